// Stand-in for the app's backend: the endpoints of the one-to-one classroom (issue 14).
package backend;

final class OtoRoutes {

    private OtoRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
