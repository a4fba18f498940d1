// Stand-in for the app's backend: the endpoints of the start and of the home screen.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static backend.BackendServer.Kind.RAW;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.baseMsg;
import static backend.BackendServer.obj;
import static backend.BackendServer.v2;
import static backend.Store.str;

/**
 * Splash and pop-up ads, the update check, the app config, push tags and binding, the art home page,
 * the homework-notice dot and the student's school.
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // GET mapi_v2/Course/getSplashAdvert, getPopUpAdvert -> BaseMsg<Banner>
        s.route(V1, "mapi_v2/Course/getSplashAdvert", r -> ad(st, "splash"));
        s.route(V1, "mapi_v2/Course/getPopUpAdvert", r -> ad(st, "popup"));

        // {systemType, channel} -> V2BaseMsg<CheckUpdateBean>; no entry: empty newVersion (nothing to offer)
        s.route(V2, "doubleteacherapp/getApplicationNewVersion", r -> {
            String system = r.p("systemType");
            String channel = r.p("channel") == null ? "" : r.p("channel");
            JsonObject fallback = null;
            for (JsonElement e : st.list("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (system != null && !system.equalsIgnoreCase(str(v, "systemType"))) {
                    continue;
                }
                String c = str(v, "channel");
                if (channel.equals(c)) {
                    return versionOf(v);
                }
                if (c == null || c.isEmpty()) {
                    fallback = v;
                }
            }
            return fallback == null ? new JsonObject() : versionOf(fallback);
        });

        // -> V2BaseMsg<BaseContent<ConfigResult>> (hot search words, grades, course types)
        s.route(V2, "doubleteacher/dtApp/config", r -> baseContent(st.seed.get("config")));

        // {type: normal|interest} -> V2BaseMsg<BaseContent<BaseMsg<HomeData>>>
        s.route(V2, "doubleteacher/dtApp/artHomePage", r -> {
            String type = r.p("type") == null ? "normal" : r.p("type");
            JsonObject user = r.userOrNull();
            JsonObject pages = st.seed.getAsJsonObject("homePage");
            JsonArray groups = pages.has(type) ? pages.getAsJsonArray(type) : pages.getAsJsonArray("normal");
            JsonArray list = new JsonArray();
            for (JsonElement g : groups) {
                JsonObject group = g.getAsJsonObject();
                JsonArray courses = new JsonArray();
                for (JsonElement id : group.getAsJsonArray("courseIds")) {
                    JsonObject c = course(st, id.getAsString());
                    if (c != null) {
                        courses.add(courseItem(st, c, user));
                    }
                }
                list.add(obj("title", str(group, "title"), "type", str(group, "type"), "data", courses));
            }
            return baseContent(baseMsg(obj("list", list)));
        });

        // {registrationId, tagType, tag} -> V2BaseMsg<Boolean>: the device's tag of that type
        s.route(V2, "pushcenter/tag/setTag", r -> {
            String regId = r.p("registrationId") == null ? "" : r.p("registrationId");
            JsonObject tags = st.pushTags.computeIfAbsent(regId, k -> new JsonObject());
            tags.addProperty(r.need("tagType"), r.p("tag") == null ? "" : r.p("tag"));
            return BackendServer.json(true);
        });

        // {registrationId} -> PushBinder {status, data{uid}}: binds the device to the token's user
        s.route(RAW, "pushcenter/bindInfo/bind", r -> {
            String regId = r.p("registrationId") == null ? "" : r.p("registrationId");
            JsonObject user = r.userOrNull();
            String uid = user == null ? "" : str(user, "id");
            if (user != null) {
                st.pushUsers.put(regId, uid);
            } else {
                st.pushUsers.remove(regId);
            }
            return obj("status", "success", "data", obj("uid", uid));
        });

        // raw {state, content{status, result: any unread homework notice}}
        s.route(RAW, "doubleteacher/courseJob/isNotice", r -> {
            String uid = str(r.user(), "id");
            boolean unread = false;
            for (JsonElement e : st.list("jobNotices")) {
                JsonObject n = e.getAsJsonObject();
                if (uid.equals(str(n, "userId")) && !n.get("read").getAsBoolean()) {
                    unread = true;
                }
            }
            return v2(baseContent(BackendServer.json(unread)));
        });

        // raw HomeCourseBean {state, content{result{school{coverUrl}}}}; result null when not in a school
        s.route(RAW, "doubleteacher/schoolInfo/getSchoolInfoByStudent", r -> {
            JsonObject school = r.user().getAsJsonObject("studentSchool");
            return v2(baseContent(school == null ? JsonNull.INSTANCE : obj("school", school.deepCopy())));
        });
    }

    /** The first ad of that position still on show (isDisPlay 1, endtime not passed), or null. */
    private static JsonElement ad(Store st, String position) {
        long now = System.currentTimeMillis();
        for (JsonElement e : st.list("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!position.equals(str(ad, "position")) || ad.get("isDisPlay").getAsInt() != 1) {
                continue;
            }
            String end = str(ad, "endtime");
            long endMs = end.length() == 10 ? Long.parseLong(end) * 1000 : Long.parseLong(end);
            if (endMs > now) {
                JsonObject banner = ad.deepCopy();
                banner.remove("position");
                return banner;
            }
        }
        return null;
    }

    private static JsonObject versionOf(JsonObject v) {
        return obj("newVersion", str(v, "newVersion"), "versionUpdateType", str(v, "versionUpdateType"),
                "updateDescription", str(v, "updateDescription"), "apkUrl", str(v, "apkUrl"));
    }

    static JsonObject course(Store st, String id) {
        for (JsonElement e : st.list("courses")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** May the user learn the course: free, bought, or in a VIP level the user holds. */
    static boolean accessible(Store st, JsonObject course, JsonObject user) {
        if (Double.parseDouble(str(course, "price")) == 0) {
            return true;
        }
        if (user == null) {
            return false;
        }
        if (user.has("boughtCourses")) {
            for (JsonElement id : user.getAsJsonArray("boughtCourses")) {
                if (id.getAsString().equals(str(course, "id"))) {
                    return true;
                }
            }
        }
        return st.hasVip(user, str(course, "vipLevelId"));
    }

    /** bean.v1.Course as a list item. */
    static JsonObject courseItem(Store st, JsonObject c, JsonObject user) {
        return obj("id", str(c, "id"),
                "title", str(c, "title"),
                "subtitle", str(c, "subtitle"),
                "cover", obj("middle", str(c, "cover"), "large", str(c, "cover")),
                "studentNum", str(c, "studentNum"),
                "rating", str(c, "rating"),
                "vipType", str(c, "vipType"),
                "isAccessAble", accessible(st, c, user) ? "ok" : "no",
                "originPrice", str(c, "originPrice"),
                "price", str(c, "price"));
    }
}
