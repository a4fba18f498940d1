// Stand-in for the app's backend: the endpoints of VIP, wallet, coupons, orders and payment (issue 7).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.RAW;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Req;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * VIP levels with their courses, the coin wallet (balance and records, seed "coinRecords"), the coupons
 * (seed "coupons": coupon_status receive/used/expired, deadline in seconds), and orders (kept in the
 * seed's "orders" list, per user). Coins count one to one against the yuan price. The payment centre is
 * the billing service: it never settles an order (status "created"), so nothing is granted here.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // GET -> BaseMsg<VipCenterBean{list: levels with their courses, vip: the user's memberships}>
        s.route(V1, "mapi_v2/Vip/getVipCourse", r -> {
            JsonObject user = r.userOrNull();
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("vipLevels")) {
                JsonObject level = e.getAsJsonObject().deepCopy();
                JsonArray courses = new JsonArray();
                for (JsonElement c : st.list("courses")) {
                    JsonObject course = c.getAsJsonObject();
                    if (str(level, "id").equals(str(course, "vipLevelId"))) {
                        courses.add(obj("id", str(course, "id"), "courseid", str(course, "defaultCourseId"),
                                "title", str(course, "title"), "subtitle", str(course, "subtitle"),
                                "cover", str(course, "cover"), "originPrice", str(course, "originPrice"),
                                "price", str(course, "price"), "coursePrice", str(course, "price"),
                                "studentNum", str(course, "studentNum"), "ratingnum", str(course, "rating"),
                                "isAccessAble", StartRoutes.accessible(st, course, user) ? "ok" : "no"));
                    }
                }
                // the price a day of each period (a month of 30 days, a year of 365)
                level.addProperty("dayOfMonthPrice", money(number(str(level, "monthPrice")) / 30));
                level.addProperty("dayOfYearPrice", money(number(str(level, "yearPrice")) / 365));
                level.add("list", courses);
                list.add(level);
            }
            JsonArray vip = new JsonArray();
            if (user != null && user.has("vipList")) {
                for (JsonElement e : user.getAsJsonArray("vipList")) {
                    JsonObject v = e.getAsJsonObject();
                    vip.add(obj("levelId", str(v, "levelId"), "name", str(v, "name"), "userId", str(user, "id"),
                            "deadline", str(v, "deadline")));
                }
            }
            return obj("list", list, "vip", vip);
        });

        // {userId, type: ""|recharge|purchase, start, limit} -> BaseMsg<Record{data, total, start, limit}>
        s.route(V1, "mapi_v2/User/getAppUserCoinDetail", r -> {
            String uid = str(r.user(), "id");
            String type = r.p("type") == null ? "" : r.p("type");
            JsonArray all = new JsonArray();
            for (JsonElement e : st.list("coinRecords")) {
                JsonObject rec = e.getAsJsonObject();
                if (uid.equals(str(rec, "userId")) && (type.isEmpty() || type.equals(str(rec, "action")))) {
                    all.add(obj("type", str(rec, "type"), "amount", str(rec, "amount"), "action", str(rec, "action"),
                            "title", str(rec, "title"), "created_time", str(rec, "created_time")));
                }
            }
            return page(r, all, 15);
        });

        // {status "0" all, "1" unused, "2" used, "3" expired, start, limit} -> BaseMsg<BaseListData<BatchBean>>
        s.route(V1, "mapi_v2/Order/getCouponListByUserId", r -> {
            String status = r.p("status") == null ? "0" : r.p("status");
            String want = status.equals("1") ? "receive" : status.equals("2") ? "used" : status.equals("3") ? "expired" : null;
            JsonArray all = new JsonArray();
            for (JsonObject c : coupons(st, r.user())) {
                if (want == null || want.equals(str(c, "coupon_status"))) {
                    all.add(batch(c));
                }
            }
            return page(r, all, 10);
        });

        // {targetType, targetId, price, start, limit} -> BaseMsg<BaseListData<BatchBean>>: the unused coupons that apply
        s.route(V1, "mapi_v2/Order/getAvailableCouponListByUserId", r -> {
            JsonObject user = r.user();
            double price = number(r.need("price"));
            JsonArray all = new JsonArray();
            for (JsonObject c : coupons(st, user)) {
                if (applies(st, c, r.need("targetType"), r.need("targetId"), price)) {
                    all.add(batch(c));
                }
            }
            return page(r, all, 30);
        });

        // the order fields, no payment -> BaseMsg<CalculateOrderBean{discountAble, discountPrice}>
        s.route(V1, "mapi_v2/Order/calculate", r -> {
            JsonObject user = r.user();
            double price = price(st, r);
            JsonObject c = coupon(st, user, r.p("couponCode"));
            boolean able = c != null && applies(st, c, r.need("targetType"), r.need("targetId"), price);
            return obj("discountAble", able, "discountPrice", money(able ? discounted(c, price) : price));
        });

        // {couponCode} -> BaseMsg<CouponBean>: an exchange code gives its course to the user
        s.route(V1, "mapi_v2/Order/changeCourse", r -> {
            JsonObject user = r.user();
            String code = r.need("couponCode").trim();
            JsonObject c = null;
            for (JsonElement e : st.list("coupons")) {
                JsonObject x = e.getAsJsonObject();
                if (code.equalsIgnoreCase(str(x, "code")) && "exchange".equals(str(x, "type"))) {
                    c = x;
                }
            }
            if (c == null) {
                throw new Fail("兑换码不存在");
            }
            String owner = str(c, "userId");
            if (!"receive".equals(status(c)) || (owner != null && !owner.isEmpty() && !owner.equals(str(user, "id")))) {
                throw new Fail("兑换码已失效");
            }
            c.addProperty("userId", str(user, "id"));
            c.addProperty("coupon_status", "used");
            bought(user).add(str(c, "targetId"));
            return obj("code", str(c, "code"), "targetId", str(c, "targetId"), "targetName", str(c, "targetName"));
        });

        // {targetType, targetId} -> PayOrderInfoBean{account{cash}, totalPrice, coinPayAmount} (no envelope)
        BackendServer.Handler orderInfo = r -> {
            JsonObject user = r.userOrNull();
            if (user == null) {
                return payError(10, "请先登录");
            }
            String price;
            try {
                price = money(price(st, r));
            } catch (Fail f) {
                return payError(f.code, f.getMessage());
            }
            return obj("account", obj("cash", coin(user)), "totalPrice", price, "coinPayAmount", price);
        };
        s.route(RAW, "api/order_info", orderInfo);
        s.route(RAW, "mapi_v2/Order/getPayOrder", orderInfo);

        // {appPay, targetType, targetId, payment, coinAmount, payPassword, num, unit, couponCode} -> PayOrderId{id}
        // or {error{code, message}}; the order is kept unpaid for the payment centre
        s.route(RAW, "api/orders", r -> {
            JsonObject user = r.userOrNull();
            if (user == null) {
                return payError(10, "请先登录");
            }
            String payment = r.p("payment");
            if (!"coin".equals(payment) && !"alipay".equals(payment) && !"wechat".equals(payment)) {
                return payError(400, "不支持的支付方式");
            }
            double amount;
            try {
                amount = price(st, r);
            } catch (Fail f) {
                return payError(f.code, f.getMessage());
            }
            String code = r.p("couponCode");
            JsonObject c = coupon(st, user, code);
            if (code != null && !code.isEmpty()) {
                if (c == null || !applies(st, c, r.p("targetType"), r.p("targetId"), amount)) {
                    return payError(400, "优惠券不可用");
                }
                amount = discounted(c, amount);
            }
            if ("coin".equals(payment)) {
                if (!st.payPasswordMatches(user, r.p("payPassword"))) {
                    return payError(401, "支付密码错误");
                }
                if (number(coin(user)) < amount) {
                    return payError(402, "余额不足");
                }
            }
            String id = st.newId();
            JsonObject order = obj("id", id, "userId", str(user, "id"), "targetType", r.p("targetType"),
                    "targetId", r.p("targetId"), "payment", payment, "amount", money(amount),
                    "num", r.p("num"), "unit", r.p("unit"), "couponCode", code, "status", "created");
            orders(st).add(order);
            return obj("id", id);
        });

        // {orderId, targetType, payment} -> {id, status, paymentUrl | paymentHtml}: the billing service, which
        // never settles an order here (status stays "created")
        s.route(RAW, "api/pay_center", r -> {
            JsonObject user = r.user();
            JsonObject order = null;
            for (JsonElement e : orders(st)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(r.need("orderId")) && str(user, "id").equals(str(o, "userId"))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new Fail("订单不存在");
            }
            String page = "<html><body><h3>订单 " + str(order, "id") + "</h3><p>应付 " + str(order, "amount")
                    + " 元</p><p>等待支付</p></body></html>";
            JsonObject reply = obj("id", str(order, "id"), "status", str(order, "status"));
            if ("wechat".equals(str(order, "payment"))) {
                // the H5 page hands the payment to the WeChat app by this link
                page = page.replace("</body>", "<a href=\"weixin://wap/pay?prepayid=" + str(order, "id")
                        + "\">微信支付</a></body>");
                String path = FileRoutes.PREFIX + "pay/" + str(order, "id") + ".html";
                st.files.put(path, new Store.StoredFile(page.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        "text/html;charset=UTF-8"));
                reply.addProperty("paymentUrl", st.url(path));
            } else if ("alipay".equals(str(order, "payment"))) {
                reply.addProperty("paymentHtml", page);
            }
            return reply;
        });
    }

    private static JsonObject payError(int code, String message) {
        return obj("error", obj("code", code, "message", message));
    }

    private static String coin(JsonObject user) {
        String coin = str(user, "coin");
        return coin == null ? "0" : coin;
    }

    private static JsonArray bought(JsonObject user) {
        if (!user.has("boughtCourses")) {
            user.add("boughtCourses", new JsonArray());
        }
        return user.getAsJsonArray("boughtCourses");
    }

    static JsonArray orders(Store st) {
        if (!st.seed.has("orders")) {
            st.seed.add("orders", new JsonArray());
        }
        return st.seed.getAsJsonArray("orders");
    }

    /** A BaseListData/Record page of the list: {data, total, start, limit}. */
    private static JsonObject page(Req r, JsonArray all, int defaultLimit) {
        int start = r.p("start") == null ? 0 : Integer.parseInt(r.p("start"));
        int limit = r.p("limit") == null ? defaultLimit : Integer.parseInt(r.p("limit"));
        JsonArray data = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            data.add(all.get(i));
        }
        return obj("data", data, "total", all.size(), "start", start, "limit", limit);
    }

    /** A course by its id or its default (purchase) course id. */
    static JsonObject course(Store st, String id) {
        for (JsonElement e : st.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && (id.equals(str(c, "id")) || id.equals(str(c, "defaultCourseId")))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject vipLevel(Store st, String id) {
        for (JsonElement e : st.list("vipLevels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The full price of the order's target: a course's price, or a VIP level's month/year price times num. */
    private static double price(Store st, Req r) throws Fail {
        String type = r.need("targetType");
        String id = r.need("targetId");
        if (type.equals("course")) {
            JsonObject c = course(st, id);
            if (c == null) {
                throw new Fail(404, "课程不存在");
            }
            return number(str(c, "price"));
        } else if (type.equals("vip")) {
            JsonObject level = vipLevel(st, id);
            if (level == null) {
                throw new Fail(404, "会员等级不存在");
            }
            String num = r.p("num");
            int n = num == null || num.isEmpty() ? 1 : Integer.parseInt(num);
            return n * number(str(level, "year".equals(r.p("unit")) ? "yearPrice" : "monthPrice"));
        }
        throw new Fail(400, "不支持的商品类型");
    }

    /** The user's coupons, each with its status brought up to date (an unused one past its deadline has expired). */
    private static java.util.List<JsonObject> coupons(Store st, JsonObject user) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : st.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(user, "id").equals(str(c, "userId"))) {
                c.addProperty("coupon_status", status(c));
                mine.add(c);
            }
        }
        return mine;
    }

    private static String status(JsonObject c) {
        String s = str(c, "coupon_status");
        if ("receive".equals(s) && Long.parseLong(str(c, "deadline")) < System.currentTimeMillis() / 1000) {
            return "expired";
        }
        return s;
    }

    private static JsonObject coupon(Store st, JsonObject user, String code) {
        for (JsonObject c : coupons(st, user)) {
            if (code != null && code.equals(str(c, "code"))) {
                return c;
            }
        }
        return null;
    }

    /** An unused minus/discount coupon for this kind of target (id "0" = any), the price reaching its threshold. */
    private static boolean applies(Store st, JsonObject c, String targetType, String targetId, double price) {
        if (!"receive".equals(status(c)) || !str(c, "targetType").equals(targetType)
                || !("minus".equals(str(c, "type")) || "discount".equals(str(c, "type")))) {
            return false;
        }
        String id = str(c, "targetId");
        boolean target = id.equals("0") || id.equals(targetId);
        if (!target && "course".equals(targetType)) {
            JsonObject course = course(st, targetId);
            target = course != null && id.equals(str(course, "id"));
        }
        return target && price >= number(str(c, "overprice"));
    }

    private static double discounted(JsonObject c, double price) {
        double rate = number(str(c, "rate"));
        double p = "discount".equals(str(c, "type")) ? price * rate / 10 : price - rate;
        return Math.max(0, p);
    }

    private static JsonObject batch(JsonObject c) {
        JsonObject b = c.deepCopy();
        b.remove("userId");
        return b;
    }

    private static double number(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }
}
