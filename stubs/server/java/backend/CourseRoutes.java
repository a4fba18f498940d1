// Stand-in for the app's backend: the endpoints of course lists, search, course detail, lessons, favourites and the offline cache (issue 8).
package backend;

final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
