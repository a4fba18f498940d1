// Stand-in for the app's backend: the endpoints of VIP, wallet, coupons, orders and payment (issue 7).
package backend;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
    }
}
