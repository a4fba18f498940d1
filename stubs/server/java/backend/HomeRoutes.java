// Stand-in for the app's backend: the endpoints of the home tabs: stages, live lists, micro courses (issue 5).
package backend;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
