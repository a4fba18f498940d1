// Stand-in for the app's backend: the endpoints of the double-teacher index, micro-course lists, teacher paintings and the dbteacher account pages (issue 12).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * The double-teacher home page, the micro courses (by grade; praise, follow and play counts per user) and
 * the live courses of the double-teacher version.
 */
final class DbTeacherRoutes {

    private DbTeacherRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // -> V2BaseMsg<BaseContent<HomeResult>>: banners/labels/ads, the live and micro courses shown on the home page, the grades
        s.route(V2, "doubleteacher/dtApp/homePage", r -> {
            JsonObject user = r.userOrNull();
            JsonObject home = new JsonObject();
            home.add("bannerModels", ads(st, "banner"));
            home.add("labelModels", ads(st, "label"));
            home.add("adModels", ads(st, "ad"));
            JsonArray lives = new JsonArray();
            for (JsonElement e : st.list("dbLiveCourses")) {
                if (e.getAsJsonObject().has("inHome") && e.getAsJsonObject().get("inHome").getAsBoolean()) {
                    lives.add(e);
                }
            }
            home.add("liveCourseModels", lives);
            JsonArray micros = new JsonArray();
            for (JsonElement e : st.list("microCourses")) {
                if (e.getAsJsonObject().has("inHome") && e.getAsJsonObject().get("inHome").getAsBoolean()) {
                    micros.add(micro(st, e.getAsJsonObject(), user));
                }
            }
            home.add("microCourseModels", micros);
            home.add("gradeModels", st.seed.getAsJsonObject("config").get("gradeModels"));
            return baseContent(home);
        });

        // {gradeId, page, size} -> V2BaseMsg<BaseContent<HomeGradeResult>>: that grade's micro courses, paged
        s.route(V2, "doubleteacher/dtApp/findMicroCourseByGrade", r -> {
            String grade = r.need("gradeId");
            JsonObject user = r.userOrNull();
            JsonArray all = new JsonArray();
            for (JsonElement e : st.list("microCourses")) {
                if (grade.equals(str(e.getAsJsonObject(), "gradeId"))) {
                    all.add(micro(st, e.getAsJsonObject(), user));
                }
            }
            return baseContent(obj("pages", page(all, r.p("page"), r.p("size"))));
        });

        // doubleteacher/liveCourseSchedule/findByCourseStatus and microCourse/getListByCourseType: HomeRoutes
        // answers them over this area's courses too

        // {teacherUid, page, size} -> V2BaseMsg<ListData<MicroCourse>>: one teacher's micro courses
        s.route(V2, "doubleteacher/microCourse/getByTeacherUid", r -> {
            String teacher = r.need("teacherUid");
            JsonObject user = r.userOrNull();
            JsonArray found = new JsonArray();
            for (JsonElement e : st.list("microCourses")) {
                if (teacher.equals(str(e.getAsJsonObject(), "teacherUid"))) {
                    found.add(micro(st, e.getAsJsonObject(), user));
                }
            }
            return page(found, r.p("page"), r.p("size"));
        });

        // {appVersion, keyword, searchType: Live|MicroCourse, page, size} -> V2BaseMsg<BaseContent<ListData<..>>>
        s.route(V2, "doubleteacher/dtApp/search", r -> {
            String keyword = r.p("keyword") == null ? "" : r.p("keyword");
            if ("Live".equals(r.need("searchType"))) {
                return baseContent(page(lives(st, r.p("appVersion"), null, keyword), r.p("page"), r.p("size")));
            }
            JsonObject user = r.userOrNull();
            JsonArray found = new JsonArray();
            for (JsonElement e : st.list("microCourses")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(c, r.p("appVersion"), keyword)) {
                    found.add(micro(st, c, user));
                }
            }
            return baseContent(page(found, r.p("page"), r.p("size")));
        });
    }

    /** A ListData page (content, last, totalPages, totalElements) of a whole list. */
    static JsonObject page(JsonArray all, String page, String size) {
        int p = page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
        int n = size == null || size.isEmpty() ? 20 : Integer.parseInt(size);
        JsonArray content = new JsonArray();
        for (int i = p * n; i < Math.min(all.size(), (p + 1) * n); i++) {
            content.add(all.get(i));
        }
        int pages = (all.size() + n - 1) / n;
        return obj("content", content, "last", p + 1 >= pages, "totalPages", pages, "totalElements", all.size(),
                "sysDate", System.currentTimeMillis());
    }

    private static boolean matches(JsonObject c, String appVersion, String keyword) {
        return (appVersion == null || appVersion.isEmpty() || appVersion.equals(str(c, "appVersion")))
                && (keyword == null || str(c, "courseName").contains(keyword));
    }

    private static JsonArray lives(Store st, String appVersion, String state, String keyword) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("dbLiveCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (matches(c, appVersion, keyword) && (state == null || state.isEmpty() || state.equals(str(c, "scheduleStatus")))) {
                a.add(c);
            }
        }
        return a;
    }

    private static JsonArray ads(Store st, String place) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("dbBanners")) {
            if (place.equals(str(e.getAsJsonObject(), "place"))) {
                a.add(e);
            }
        }
        return a;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A set of ids kept on the user (praised courses, followed teachers, ...). */
    static JsonArray userSet(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    static boolean has(JsonObject user, String name, String id) {
        if (user == null || id == null) {
            return false;
        }
        for (JsonElement e : userSet(user, name)) {
            if (id.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** MicroCourse as the app reads it: its grade and type, counts, and this user's praise and follow. */
    static JsonObject micro(Store st, JsonObject c, JsonObject user) {
        JsonObject m = c.deepCopy();
        JsonObject config = st.seed.getAsJsonObject("config");
        m.add("grade", byId(config.getAsJsonArray("gradeModels"), str(c, "gradeId")));
        JsonObject type = byId(config.getAsJsonArray("dou_courseTypeModels"), str(c, "courseTypeId"));
        m.add("courseType", type);
        m.addProperty("praiseCount", c.has("praiseCount") ? c.get("praiseCount").getAsInt() : 0);
        m.addProperty("playCount", c.has("playCount") ? c.get("playCount").getAsInt() : 0);
        m.addProperty("praise", has(user, "dbPraised", str(c, "id")));
        m.addProperty("follow", has(user, "dbFollowed", str(c, "teacherId")));
        return m;
    }
}
