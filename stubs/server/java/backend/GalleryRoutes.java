// Stand-in for the app's backend: the endpoints of the gallery (issue 10).
package backend;

final class GalleryRoutes {

    private GalleryRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
