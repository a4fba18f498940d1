// Stand-in for the app's backend: the server's state, in memory, started from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * Everything the server knows. The seed's lists (users, ads, courses, ...) are kept as JSON objects
 * and changed in place. Seed strings that start with "/files/" are turned into full addresses on
 * this server when loaded. A user object carries its UserBean fields plus keys only the server
 * reads (password, payPasswordDigest, accid, imToken, binds, studentSchool, parentId, devices);
 * {@link #userBean} picks the UserBean fields for replies.
 */
final class Store {

    /** A code "sent" by SMS, with what it was sent for. */
    static final class Sms {
        final String phone;
        final String type;
        final String code;
        final long expires;

        Sms(String phone, String type, String code) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.expires = System.currentTimeMillis() + SMS_LIFETIME_MS;
        }
    }

    /** A slide captcha: the hole's left edge, and the code once the slide was checked. */
    static final class Captcha {
        final int x;
        final long expires = System.currentTimeMillis() + SMS_LIFETIME_MS;
        String passedCode;

        Captcha(int x) {
            this.x = x;
        }
    }

    /** An OSS upload permit from getSTSToken. */
    static final class Sts {
        final String id;
        final String userId;
        final String filepath;
        final String securityToken;

        Sts(String id, String userId, String filepath, String securityToken) {
            this.id = id;
            this.userId = userId;
            this.filepath = filepath;
            this.securityToken = securityToken;
        }
    }

    /** A stored file (served back with GET). */
    static final class StoredFile {
        final byte[] data;
        final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    static final long SMS_LIFETIME_MS = 5 * 60 * 1000L;

    static final String[] USER_BEAN_FIELDS = {"id", "nickname", "title", "type", "point", "coin", "smallAvatar",
            "mediumAvatar", "largeAvatar", "createdTime", "updatedTime", "inviteCode", "registeredWay", "truename",
            "gender", "birthday", "city", "citycode", "mobile", "verifiedMobile", "qq", "signature", "school",
            "years", "isteacher", "ucid", "roles", "vipList"};

    final String base;
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    final Map<String, Sts> sts = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** Avatar uploads: file id -> {userId, url}. */
    final Map<String, JsonObject> uploads = new HashMap<>();
    /** Push: registration id -> {tagType: tag}, and registration id -> user id. */
    final Map<String, JsonObject> pushTags = new HashMap<>();
    final Map<String, String> pushUsers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 1;

    Store(String seedPath, String base) throws IOException {
        this.base = base;
        seed = read(Paths.get(seedPath));
        // each area's seed data stands in a file of its own in seed/ beside the seed file; lists add up
        Path more = Paths.get(seedPath).toAbsolutePath().getParent().resolve("seed");
        if (Files.isDirectory(more)) {
            try (java.util.stream.Stream<Path> files = Files.list(more)) {
                for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                    for (Map.Entry<String, JsonElement> e : read(file).entrySet()) {
                        JsonElement have = seed.get(e.getKey());
                        if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                            have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                        } else {
                            seed.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            users.add(u);
            nextUserId = Math.max(nextUserId, Long.parseLong(str(u, "id")) + 1);
            if (u.has("payPassword")) {
                u.addProperty("payPasswordDigest", sha256(str(u, "payPassword")));
                u.remove("payPassword");
            }
            if (!u.has("imToken")) {
                u.addProperty("imToken", newId());
            }
        }
    }

    private JsonObject read(Path file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return localise(new JsonParser().parse(in)).getAsJsonObject();
        }
    }

    /** "/files/..." seed values become full addresses on this server. */
    private JsonElement localise(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith(FileRoutes.PREFIX)) {
            return new JsonPrimitive(base + e.getAsString());
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(localise(x));
            }
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), localise(x.getValue()));
            }
            return o;
        }
        return e;
    }

    String url(String path) {
        return base + path;
    }

    /** A seed list (empty when the seed has none). */
    JsonArray list(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // --- users and tokens -------------------------------------------------------------------------

    JsonObject userById(String id) {
        for (JsonObject u : users) {
            if (id != null && id.equals(str(u, "id"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) {
            if (mobile != null && mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByInviteCode(String code) {
        for (JsonObject u : users) {
            if (code != null && code.equalsIgnoreCase(str(u, "inviteCode"))) {
                return u;
            }
        }
        return null;
    }

    /** The user bound to this QQ/WeChat account ("qq"/"weixin"), or null. */
    JsonObject userByBinding(String type, String openId) {
        for (JsonObject u : users) {
            for (JsonElement b : binds(u)) {
                JsonObject o = b.getAsJsonObject();
                if (type.equals(str(o, "type")) && openId.equals(str(o, "openId"))) {
                    return u;
                }
            }
        }
        return null;
    }

    JsonArray binds(JsonObject u) {
        if (!u.has("binds")) {
            u.add("binds", new JsonArray());
        }
        return u.getAsJsonArray("binds");
    }

    /** Binds a QQ/WeChat account to the user, taking it from whoever had it and replacing the user's old one. */
    void bind(JsonObject user, String type, String openId) {
        for (JsonObject u : users) {
            JsonArray kept = new JsonArray();
            for (JsonElement b : binds(u)) {
                JsonObject o = b.getAsJsonObject();
                boolean sameAccount = type.equals(str(o, "type")) && openId.equals(str(o, "openId"));
                boolean sameSlot = u == user && type.equals(str(o, "type"));
                if (!sameAccount && !sameSlot) {
                    kept.add(o);
                }
            }
            u.add("binds", kept);
        }
        binds(user).add(BackendServer.obj("type", type, "openId", openId));
    }

    JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    String issueToken(JsonObject user) {
        String token = newId();
        tokens.put(token, str(user, "id"));
        return token;
    }

    /** Signs up a phone number (fast login / bind login of a new number). */
    JsonObject createUser(String mobile, String password) {
        String id = String.valueOf(nextUserId++);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject u = BackendServer.obj(
                "id", id,
                "nickname", "艾艺" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "mobile", mobile,
                "verifiedMobile", mobile,
                "gender", "secret",
                "coin", "0",
                "point", "0",
                "isteacher", "0",
                "registeredWay", "android",
                "createdTime", now,
                "updatedTime", now,
                "ucid", "uc" + id,
                "inviteCode", newInviteCode(),
                "accid", "aiyi_" + id,
                "imToken", newId());
        u.add("roles", BackendServer.array(java.util.Collections.singletonList(new JsonPrimitive("ROLE_USER"))));
        u.add("vipList", new JsonArray());
        if (password != null && !password.isEmpty()) {
            u.addProperty("password", password);
        }
        users.add(u);
        return u;
    }

    /** The user as bean.v1.UserBean reads it (no password, IM or binding keys). */
    JsonObject userBean(JsonObject u) {
        JsonObject bean = new JsonObject();
        for (String f : USER_BEAN_FIELDS) {
            if (u.has(f)) {
                bean.add(f, u.get(f).deepCopy());
            }
        }
        return bean;
    }

    /** bean.netmsg.LogInMsg (accid, wytoken: the user's IM account, which the older login signs in with). */
    JsonObject logInMsg(JsonObject u, String token) {
        return BackendServer.obj("user", userBean(u), "token", token, "accid", str(u, "accid"), "wytoken", str(u, "imToken"));
    }

    /** The pay password check: the app sends com.online.aiyi.util.WeldeMex's digest (SHA-256, hex). */
    boolean payPasswordMatches(JsonObject u, String digest) {
        String stored = str(u, "payPasswordDigest");
        return stored != null && stored.equalsIgnoreCase(digest);
    }

    /** The user's VIP membership of that level, when its deadline (seconds) has not passed. */
    boolean hasVip(JsonObject u, String levelId) {
        if (u == null || levelId == null || !u.has("vipList")) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : u.getAsJsonArray("vipList")) {
            JsonObject v = e.getAsJsonObject();
            String deadline = str(v, "deadline");
            if (levelId.equals(str(v, "levelId")) && deadline != null && Long.parseLong(deadline) > now) {
                return true;
            }
        }
        return false;
    }

    // --- SMS and captcha --------------------------------------------------------------------------

    /** "Sends" a 6-digit code to the phone: kept for the check, put in the outbox, printed. */
    String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        String token = newId();
        sms.put(token, new Sms(phone, type, code));
        lastSms.put(phone, code);
        System.out.println("backend stand-in: SMS to " + phone + " (" + type + "): " + code);
        return token;
    }

    /** Takes a passed captcha (vhash + the checked code); each pass is good for one request. */
    boolean useCaptcha(String vhash, String vcode) {
        Captcha c = vhash == null ? null : captchas.get(vhash);
        if (c == null || c.passedCode == null || !c.passedCode.equals(vcode)
                || c.expires < System.currentTimeMillis()) {
            return false;
        }
        captchas.remove(vhash);
        return true;
    }

    // --- helpers ----------------------------------------------------------------------------------

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            if (userByInviteCode(sb.toString()) == null) {
                return sb.toString();
            }
        }
    }

    static String sha256(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
