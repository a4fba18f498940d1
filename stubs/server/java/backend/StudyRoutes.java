// Stand-in for the app's backend: the endpoints of the study tab, the double-teacher class and the one-to-one lessons (issue 11).
package backend;

final class StudyRoutes {

    private StudyRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
