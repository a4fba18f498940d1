// Stand-in for the app's backend: the endpoints of messages, homework, the task centre, friends and comments (issue 9).
package backend;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
