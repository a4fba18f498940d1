// Stand-in for the app's backend: the endpoints of the double-teacher index, micro-course lists, teacher paintings and the dbteacher account pages (issue 12).
package backend;

final class DbTeacherRoutes {

    private DbTeacherRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
