// Stand-in for the app's backend: the account endpoints (login, captcha, SMS, sign-up, binding, profile, IM account,
// coins and points, sign-in and once-only tasks, feedback).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.RAW;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.Req;
import static backend.BackendServer.obj;
import static backend.BackendServer.v2;
import static backend.Store.str;

/**
 * Passwords are checked as typed (the app sends the login password in clear); the pay password is
 * kept as the SHA-256 digest the app's WeldeMex sends. SMS codes go to the server's outbox
 * ({@link BackendServer#smsCode}) and stdout. Fast-login failures carry the names the app's
 * LoginModel.ErrorCode maps to its own texts.
 */
final class AccountRoutes {

    /** Captcha picture sizes; the slide answer is the hole's left edge in picture pixels. */
    static final int BG_WIDTH = 300;
    static final int BG_HEIGHT = 150;
    static final int MARK_WIDTH = 50;
    static final int CAPTCHA_TOLERANCE = 6;

    /** The fields updateAppUserProfile may change. */
    private static final String[] PROFILE_FIELDS =
            {"gender", "signature", "nickname", "birthday", "city", "citycode", "school", "years"};

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // {_username, _password} -> BaseMsg<LogInMsg>
        s.route(V1, "mapi_v2/User/login", r -> {
            JsonObject u = st.userByMobile(r.need("_username").trim());
            if (u == null) {
                throw new Fail("用户不存在");
            }
            if (!r.need("_password").equals(str(u, "password"))) {
                throw new Fail("用户名或密码错误");
            }
            return st.logInMsg(u, st.issueToken(u));
        });

        // the slide captcha: a picture with a hole, and the piece -> BaseMsg<PicCodeBean>
        s.route(V1, "mapi_v2/User/getVCode", r -> {
            String vhash = st.newId();
            int x = MARK_WIDTH + st.randomInt(BG_WIDTH - 3 * MARK_WIDTH);
            int y = 10 + st.randomInt(BG_HEIGHT - MARK_WIDTH - 20);
            byte[][] pictures = Pictures.captcha(BG_WIDTH, BG_HEIGHT, MARK_WIDTH, x, y);
            String dir = FileRoutes.PREFIX + "captcha/" + vhash + "/";
            st.files.put(dir + "bg.png", new Store.StoredFile(pictures[0], "image/png"));
            st.files.put(dir + "mark.png", new Store.StoredFile(pictures[1], "image/png"));
            st.captchas.put(vhash, new Store.Captcha(x));
            return obj("bg", st.url(dir + "bg.png"), "mark", st.url(dir + "mark.png"),
                    "bgWidth", BG_WIDTH, "bgHeight", BG_HEIGHT, "markWidth", MARK_WIDTH, "markHeight", BG_HEIGHT,
                    "vhash", vhash);
        });

        // {vhash, vcode = slide position} -> BaseMsg<PicCodeBean>; one try per picture
        s.route(V1, "mapi_v2/User/vCheck", r -> {
            String vhash = r.need("vhash");
            Store.Captcha c = st.captchas.get(vhash);
            if (c == null || c.expires < System.currentTimeMillis()) {
                throw new Fail("验证已失效，请重试");
            }
            String vcode = r.need("vcode").trim();
            int pos;
            try {
                pos = Integer.parseInt(vcode);
            } catch (NumberFormatException e) {
                pos = Integer.MIN_VALUE / 2;
            }
            String dir = FileRoutes.PREFIX + "captcha/" + vhash + "/";
            st.files.remove(dir + "bg.png");
            st.files.remove(dir + "mark.png");
            if (Math.abs(pos - c.x) > CAPTCHA_TOLERANCE || c.passedCode != null) {
                st.captchas.remove(vhash);
                throw new Fail("验证失败，请重试");
            }
            c.passedCode = vcode;
            return obj("vhash", vhash);
        });

        // {phone, vhash, vcode} -> BaseMsg<FastLoginBean{data{token, ucid, robotValidate}}>; sends the code
        s.route(V1, "mapi_v2/User/getFastLoginToken", r -> {
            String phone = phone(r, "phone");
            if (!st.useCaptcha(r.p("vhash"), r.p("vcode"))) {
                throw new Fail("图形验证失败，请重试");
            }
            String token = st.sendSms(phone, "sms_login");
            JsonObject u = st.userByMobile(phone);
            return obj("data", obj("token", token,
                    "ucid", u == null ? "" : str(u, "ucid"),
                    "robotValidate", obj("type", "Sms", "data", "")));
        });

        // {vhash, vcode, login_token, login_code, password} -> BaseMsg<LogInMsg>; signs up a new number
        s.route(V1, "mapi_v2/User/fastLogin", r -> {
            Store.Sms sms = takeSms(st, r.p("login_token"), r.p("login_code"), "sms_login", true);
            JsonObject u = st.userByMobile(sms.phone);
            if (u == null) {
                u = st.createUser(sms.phone, r.p("password"));
            }
            return st.logInMsg(u, st.issueToken(u));
        });

        // {openId, type "1" qq / "2" weixin} -> BaseMsg<LogInMsg>, or errorCode 300: bind a phone first
        s.route(V1, "mapi_v2/User/bindLogin", r -> {
            JsonObject u = st.userByBinding(platform(r.need("type")), r.need("openId"));
            if (u == null) {
                throw new Fail(300, "请先绑定手机号");
            }
            return st.logInMsg(u, st.issueToken(u));
        });

        // fast login plus {access_token, openId, type weixin|qq}: binds the account to the phone's user
        s.route(V1, "mapi_v2/User/fastBindLogin", r -> {
            String openId = r.need("openId");
            String type = platform(r.need("type"));
            Store.Sms sms = takeSms(st, r.p("login_token"), r.p("login_code"), "sms_login", true);
            JsonObject u = st.userByMobile(sms.phone);
            if (u == null) {
                u = st.createUser(sms.phone, r.p("password"));
            }
            st.bind(u, type, openId);
            return st.logInMsg(u, st.issueToken(u));
        });

        // -> BaseMsg<AccountBindBean{data[{type}]}>
        s.route(V1, "mapi_v2/User/getBindUserList", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement b : st.binds(r.user())) {
                data.add(obj("type", str(b.getAsJsonObject(), "type")));
            }
            return obj("data", data);
        });

        // {type, openId, access_token} -> BaseMsg<Void>
        s.route(V1, "mapi_v2/User/updateUserBind", r -> {
            st.bind(r.user(), platform(r.need("type")), r.need("openId"));
            return null;
        });

        // {to, smsType, vcode, vhash} -> BaseMsg<VerifySms{to, verified_token, smsLastTime, status}>. The older screens
        // (activity/RegistActivity, FindLoginPWD2) ask with no captcha and compare the typed code with the reply's
        // sms_code before they send it back: their request is answered so, the code checked again where it is used.
        s.route(V1, "mapi_v2/User/sendVerifySms", r -> {
            String phone = phone(r, "to");
            String type = r.need("smsType");
            boolean older = r.p("vhash") == null && r.p("vcode") == null;
            if (!older && !st.useCaptcha(r.p("vhash"), r.p("vcode"))) {
                throw new Fail("图形验证失败，请重试");
            }
            boolean forReset = type.equals("sms_forget_password") || type.equals("sms_forget_pay_password");
            if (forReset && st.userByMobile(phone) == null) {
                throw new Fail("该手机号未注册");
            }
            String token = st.sendSms(phone, type);
            JsonObject reply = obj("to", phone, "verified_token", token, "smsLastTime", 120, "status", "sent");
            if (older) {
                reply.addProperty("sms_code", st.sms.get(token).code);
            }
            return reply;
        });

        // {phone, sms_code, password, smsType, vhash = the code's verified_token, type = channel, registeredWay} (the
        // fields in RequestManager.appRegister's order) -> BaseMsg<RegiterBean>: the older sign-up stores a new user
        s.route(V1, "mapi_v2/User/appRegister", r -> {
            String phone = phone(r, "phone");
            String password = password(r);
            Store.Sms sms = takeSms(st, r.p("vhash"), r.p("sms_code"), "sms_registration", false);
            if (!sms.phone.equals(phone)) {
                throw new Fail("验证码错误");
            }
            if (st.userByMobile(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            st.createUser(phone, password);
            return new JsonObject();
        });

        // {to, sms_code, password, verified_token, smsType} -> BaseMsg<Void>: new login password
        s.route(V1, "mapi_v2/User/findPassword", r -> {
            String password = password(r);
            Store.Sms sms = takeSms(st, r.p("verified_token"), r.p("sms_code"), "sms_forget_password", false);
            JsonObject u = st.userByMobile(sms.phone);
            if (!sms.phone.equals(r.p("to")) || u == null) {
                throw new Fail("验证码错误");
            }
            u.addProperty("password", password);
            return null;
        });

        // {smsType, password, verified_token, sms_code} -> BaseMsg<Void>: the token user's new pay password
        s.route(V1, "mapi_v2/User/resetPayPassword", r -> {
            JsonObject u = r.user();
            String password = password(r);
            Store.Sms sms = takeSms(st, r.p("verified_token"), r.p("sms_code"), "sms_forget_pay_password", false);
            if (!sms.phone.equals(str(u, "mobile"))) {
                throw new Fail("验证码错误");
            }
            u.addProperty("payPasswordDigest", Store.sha256(password));
            return null;
        });

        // {userId} -> BaseMsg<LogInMsg>: the token's user
        s.route(V1, "mapi_v2/User/getAppUserInfo", r -> st.logInMsg(r.user(), r.token()));

        // {gender, signature, fileId, nickname, birthday, city, citycode, school, years} -> BaseMsg<LogInMsg>
        s.route(V1, "mapi_v2/User/updateAppUserProfile", r -> {
            JsonObject u = r.user();
            String fileId = r.p("fileId");
            String avatar = null;
            if (fileId != null && !fileId.isEmpty()) {
                JsonObject upload = st.uploads.get(fileId);
                if (upload == null || !str(u, "id").equals(str(upload, "userId"))) {
                    throw new Fail("头像文件不存在");
                }
                avatar = str(upload, "url");
            }
            String nickname = r.p("nickname");
            if (nickname != null && nickname.trim().isEmpty()) {
                throw new Fail("昵称不能为空");
            }
            for (String f : PROFILE_FIELDS) {
                if (r.p(f) != null) {
                    u.addProperty(f, r.p(f));
                }
            }
            if (avatar != null) {
                u.addProperty("smallAvatar", avatar);
                u.addProperty("mediumAvatar", avatar);
                u.addProperty("largeAvatar", avatar);
            }
            u.addProperty("updatedTime", String.valueOf(System.currentTimeMillis() / 1000));
            return st.logInMsg(u, r.token());
        });

        // multipart {file} -> BaseMsg<FileUpload{id}>
        s.route(V1, "mapi_v2/User/uploadAppAvatar", r -> {
            JsonObject u = r.user();
            BackendServer.Part file = r.part("file");
            if (file == null || file.data.length == 0) {
                throw new Fail("Params missing");
            }
            String id = st.newId();
            String path = FileRoutes.PREFIX + "avatar/" + str(u, "id") + "/" + id + "_" + FileRoutes.safeName(file.fileName);
            st.files.put(path, new Store.StoredFile(file.data, FileRoutes.contentType(path, file.contentType)));
            st.uploads.put(id, obj("userId", str(u, "id"), "url", st.url(path)));
            return obj("id", id);
        });

        // {uid, invitationCode} -> V2BaseMsg<Void>: the inviter of the token's user
        s.route(V2, "rewardserver/v1/user/bindParent", r -> {
            JsonObject u = r.user();
            JsonObject parent = st.userByInviteCode(r.need("invitationCode").trim());
            if (parent == null) {
                throw new Fail("邀请码不存在");
            }
            if (parent == u) {
                throw new Fail("不能填写自己的邀请码");
            }
            if (u.has("parentId")) {
                throw new Fail("已填写过邀请码");
            }
            u.addProperty("parentId", str(parent, "id"));
            return null;
        });

        // {deviceName, resolution} -> V2BaseMsg<Void>: the devices the user signs in on
        s.route(V2, "dataanalysiscenter/user/device/save", r -> {
            JsonObject u = r.user();
            JsonObject device = obj("deviceName", r.p("deviceName"), "resolution", r.p("resolution"));
            if (!u.has("devices")) {
                u.add("devices", new JsonArray());
            }
            if (!u.getAsJsonArray("devices").contains(device)) {
                u.getAsJsonArray("devices").add(device);
            }
            return null;
        });

        // the IM (NetEase) account of the token's user: raw {state, content{accid, token}} (chat-room module)
        s.route(RAW, "neteaseservice/app/getUserAccid", r -> {
            JsonObject u = r.user();
            return v2(obj("accid", str(u, "accid"), "token", str(u, "imToken")));
        });

        // -> V2BaseMsg<String>: the IM account id
        s.route(V2, "doubleteacherapp/dbt/getAccid", r -> BackendServer.json(str(r.user(), "accid")));

        // -> BaseMsg<Record{coin}>: the token user's coin (画币) balance
        s.route(V1, "mapi_v2/User/getAppUserCoin", r -> obj("coin", str(r.user(), "coin")));

        // -> V2BaseMsg<IntegralCoinBean{GoldCoin}>: the token user's points
        s.route(V2, "rewardserver/v1/user/getCoinCount", r -> obj("GoldCoin", str(r.user(), "point")));

        // -> V2BaseMsg<Boolean>: has the token user signed in today
        s.route(V2, "rewardserver/v1/task/isSignIn", r -> BackendServer.json(signedInToday(r.user())));

        // raw {state, content{state, item{SignIn{value}}}} (TaskHelper reads it by hand): today's sign-in
        s.route(RAW, "rewardserver/v1/task/signIn", r -> {
            JsonObject u = r.user();
            if (signedInToday(u)) {
                return v2(obj("state", "Repeat", "msg", "今日已签到"));
            }
            boolean streak = LocalDate.now().minusDays(1).toString().equals(str(u, "lastSignIn"));
            u.addProperty("signInCount", streak ? u.get("signInCount").getAsInt() + 1 : 1);
            u.addProperty("lastSignIn", LocalDate.now().toString());
            return v2(reward(st, u, "SignIn"));
        });

        // {taskType} -> raw, as signIn: a task that pays once per user (FinishUserInfoOnce, UserBind*Once)
        s.route(RAW, "rewardserver/v1/task/callOnceTask", r -> {
            JsonObject u = r.user();
            String task = r.need("taskType");
            if (!u.has("doneTasks")) {
                u.add("doneTasks", new JsonArray());
            }
            JsonPrimitive key = new JsonPrimitive(task);
            if (u.getAsJsonArray("doneTasks").contains(key)) {
                return v2(obj("state", "Repeat", "msg", "任务已完成"));
            }
            JsonObject content = reward(st, u, task);
            u.getAsJsonArray("doneTasks").add(key);
            return v2(content);
        });

        // {type, contact, info} -> BaseMsg<Void>: kept in the seed's "suggestions" list with the sender
        s.route(V1, "mapi_v2/School/sendAppSuggestion", r -> {
            JsonObject u = r.user();
            String info = r.need("info").trim();
            if (!st.seed.has("suggestions")) {
                st.seed.add("suggestions", new JsonArray());
            }
            st.seed.getAsJsonArray("suggestions").add(obj("userId", str(u, "id"), "type", r.need("type"),
                    "contact", r.p("contact") == null ? "" : r.p("contact"), "info", info));
            return null;
        });
    }

    private static boolean signedInToday(JsonObject u) {
        return LocalDate.now().toString().equals(str(u, "lastSignIn"));
    }

    /** Pays the task's points (seed list "rewardTasks" {taskType, value}) to the user: {state, item{task{value}}}. */
    private static JsonObject reward(Store st, JsonObject u, String task) throws Fail {
        for (JsonElement e : st.list("rewardTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (task.equals(str(t, "taskType"))) {
                int value = t.get("value").getAsInt();
                u.addProperty("point", String.valueOf(Integer.parseInt(str(u, "point")) + value));
                return obj("state", "Success", "item", obj(task, obj("value", value)));
            }
        }
        throw new Fail("NotSupportType");
    }

    /** A phone number field: 11 digits starting with 1. */
    private static String phone(Req r, String field) throws Fail {
        String phone = r.need(field).trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private static String password(Req r) throws Fail {
        String password = r.need("password");
        if (password.length() < 6) {
            throw new Fail("密码至少6位");
        }
        return password;
    }

    /**
     * Checks and uses up a sent SMS code (token from the send step, code the user typed). The fast
     * logins answer with LoginModel.ErrorCode names, which the app turns into its texts.
     */
    private static Store.Sms takeSms(Store st, String token, String code, String type, boolean errorNames)
            throws Fail {
        Store.Sms sms = token == null ? null : st.sms.get(token);
        if (sms == null || !type.equals(sms.type)) {
            throw new Fail(errorNames ? "TokenNotMatch" : "验证码已失效，请重新获取");
        }
        if (sms.expires < System.currentTimeMillis()) {
            st.sms.remove(token);
            throw new Fail(errorNames ? "TokenMaxLimit" : "验证码已过期，请重新获取");
        }
        if (code == null || !sms.code.equals(code.trim())) {
            throw new Fail(errorNames ? "ValidateCodeError" : "验证码错误");
        }
        st.sms.remove(token);
        return sms;
    }

    /** "1"/"qq" -> qq, "2"/"weixin" -> weixin (bindLogin sends numbers, the others names). */
    private static String platform(String type) throws Fail {
        switch (type) {
            case "1":
            case "qq":
                return "qq";
            case "2":
            case "weixin":
                return "weixin";
            default:
                throw new Fail("NotSupportType");
        }
    }
}
