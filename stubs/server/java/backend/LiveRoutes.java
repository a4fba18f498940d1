// Stand-in for the app's backend: the endpoints of the live class and the chat-room module's endpoints (issue 13).
package backend;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
