// Stand-in for the app's backend: the endpoints of the double-teacher index, micro-course lists, teacher paintings and the dbteacher account pages (issue 12).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * The double-teacher home page, the micro courses (by grade; the full-screen feed; praise, follow and play
 * history per user, play counts), the live courses of the double-teacher version, the followed teachers, and
 * the students' works with the teachers' reviews (levels, text, point annotations).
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
                return baseContent(page(lives(st, r.p("appVersion"), null, keyword, r.userOrNull()), r.p("page"), r.p("size")));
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

        // {appVersion, microCourseId, type: Recommend|Teacher|History, teacherUid, first} -> V2BaseMsg<BaseContent<List<MicroCourse>>>:
        // the feed from that course on (first) or the courses after it (load-more), FEED_SIZE at a time
        s.route(V2, "doubleteacher/dtApp/v1/findMicroCourseList", r -> {
            JsonObject user = r.userOrNull();
            String type = r.p("type");
            JsonArray feed = new JsonArray();
            if ("History".equals(type)) {
                if (user != null) {
                    for (JsonElement e : userSet(user, "dbPlayHistory")) {
                        feed.add(byId(st.list("microCourses"), e.getAsString()));
                    }
                }
            } else {
                for (JsonElement e : st.list("microCourses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (matches(c, r.p("appVersion"), null)
                            && (!"Teacher".equals(type) || str(c, "teacherUid").equals(r.p("teacherUid")))) {
                        feed.add(c);
                    }
                }
            }
            int at = -1;
            for (int i = 0; i < feed.size(); i++) {
                if (str(feed.get(i).getAsJsonObject(), "id").equals(r.p("microCourseId"))) {
                    at = i;
                }
            }
            boolean first = "true".equals(r.p("first"));
            JsonArray result = new JsonArray();
            if (at >= 0 || first) {
                int from = at < 0 ? 0 : first ? at : at + 1;
                for (int i = from; i < Math.min(feed.size(), from + FEED_SIZE); i++) {
                    result.add(micro(st, feed.get(i).getAsJsonObject(), user));
                }
            }
            return baseContent(result);
        });

        // {microCourseId} -> V2BaseMsg<BaseContent>: the user praises the course (once)
        s.route(V2, "doubleteacher/dtApp/praise", r -> praise(st, r.user(), r.need("microCourseId"), true));

        // {microCourseId} -> V2BaseMsg<BaseContent>: the user takes the praise back
        s.route(V2, "doubleteacher/dtApp/cancelPraise", r -> praise(st, r.user(), r.need("microCourseId"), false));

        // {microCourseId} -> V2BaseMsg<BaseContent>: one more play; a logged-in player's history gets it on top
        s.route(V2, "doubleteacher/dtApp/addPlayCount", r -> {
            JsonObject c = course(st, r.need("microCourseId"));
            c.addProperty("playCount", (c.has("playCount") ? c.get("playCount").getAsInt() : 0) + 1);
            JsonObject user = r.userOrNull();
            if (user != null) {
                JsonArray history = userSet(user, "dbPlayHistory");
                for (int i = history.size() - 1; i >= 0; i--) {
                    if (history.get(i).getAsString().equals(str(c, "id"))) {
                        history.remove(i);
                    }
                }
                JsonArray moved = new JsonArray();
                moved.add(str(c, "id"));
                moved.addAll(history);
                user.add("dbPlayHistory", moved);
                if (!user.has("dbPlayTimes")) {
                    user.add("dbPlayTimes", new JsonObject());
                }
                user.getAsJsonObject("dbPlayTimes").addProperty(str(c, "id"), System.currentTimeMillis());
            }
            return baseContent(BackendServer.json(true));
        });

        // {page (0-based, "" = 0), size} -> V2BaseMsg<ListData<MicroCourse>>: what the user played, the latest first
        s.route(V2, "doubleteacher/microCourse/getPlayHistory", r -> {
            JsonObject user = r.user();
            JsonArray played = new JsonArray();
            for (JsonElement e : userSet(user, "dbPlayHistory")) {
                JsonObject m = micro(st, byId(st.list("microCourses"), e.getAsString()), user);
                m.add("playTime", user.getAsJsonObject("dbPlayTimes").get(e.getAsString()));
                played.add(m);
            }
            return page(played, r.p("page"), r.p("size"));
        });

        // {teachid, is_focus: "" follows, "1" unfollows} -> BaseMsg: the user's followed teachers
        s.route(V1, "mapi_v2/Teacher/fans", r -> {
            JsonObject user = r.user();
            String teacher = r.need("teachid");
            JsonArray followed = userSet(user, "dbFollowed");
            for (int i = followed.size() - 1; i >= 0; i--) {
                if (followed.get(i).getAsString().equals(teacher)) {
                    followed.remove(i);
                }
            }
            if (!"1".equals(r.p("is_focus"))) {
                followed.add(teacher);
            }
            return null;
        });

        // {page (1-based)} -> BaseMsg<netmsg.ListData<ConcernBean>>: the followed teachers, total = the number of pages
        s.route(V1, "mapi_v2/Teacher/concernList", r -> {
            JsonObject user = r.user();
            JsonArray all = new JsonArray();
            for (JsonElement e : userSet(user, "dbFollowed")) {
                JsonObject t = byKey(st.list("dbTeachers"), "teachid", e.getAsString());
                if (t != null) {
                    all.add(t);
                }
            }
            int p = r.p("page") == null ? 1 : Integer.parseInt(r.p("page"));
            JsonArray data = new JsonArray();
            for (int i = (p - 1) * CONCERN_PAGE; i < Math.min(all.size(), p * CONCERN_PAGE); i++) {
                data.add(all.get(i));
            }
            return obj("data", data, "total", String.valueOf((all.size() + CONCERN_PAGE - 1) / CONCERN_PAGE));
        });

        // -> BaseMsg<List<WorksTypeBean>>: the kinds of student works (one tab each)
        s.route(V1, "mapi_v2/Teacher/worksType", r -> st.list("dbWorksTypes"));

        // {phtype, status ("" = all, "2" finished, "1" unfinished), page (1-based)} -> BaseMsg<MyPaintBean>: the user's own
        // works of that kind; a finished work is a reviewed one (its status "1"), an unfinished one not yet reviewed ("0")
        s.route(V1, "mapi_v2/Teacher/getstuWorks", r -> {
            JsonObject user = r.user();
            String status = r.p("status") == null ? "" : "2".equals(r.p("status")) ? "1" : "1".equals(r.p("status")) ? "0" : r.p("status");
            JsonArray found = new JsonArray();
            for (JsonElement e : st.list("dbStuWorks")) {
                JsonObject w = e.getAsJsonObject();
                if (str(user, "id").equals(str(w, "ucid")) && r.need("phtype").equals(str(w, "phtype"))
                        && (status.isEmpty() || status.equals(str(w, "status")))) {
                    found.add(work(st, w));
                }
            }
            JsonObject pageOf = worksPage(found, r.p("page"));
            pageOf.addProperty("total", String.valueOf(found.size()));
            pageOf.addProperty("limit", WORKS_PAGE);
            return pageOf;
        });

        // {status: "0" not reviewed | "1" reviewed, page (1-based)} -> BaseMsg<PageListData<TeacherPaintingBean>>:
        // the works handed to the teacher
        s.route(V1, "mapi_v2/Teacher/index", r -> {
            JsonObject teacher = r.user();
            JsonArray found = new JsonArray();
            for (JsonElement e : st.list("dbStuWorks")) {
                JsonObject w = e.getAsJsonObject();
                if (str(teacher, "id").equals(str(w, "teacherUcid")) && r.need("status").equals(str(w, "status"))) {
                    found.add(work(st, w));
                }
            }
            return worksPage(found, r.p("page"));
        });

        // {stuid} -> BaseMsg<TeacherPaintingBean>: one work with its review
        s.route(V1, "mapi_v2/Teacher/getNewStuworksInfo", r -> work(st, stuWork(st, r.need("stuid"))));

        // -> BaseMsg<List<PaintingLevelBean>>: the levels a review gives
        s.route(V1, "mapi_v2/Teacher/getImgLevle", r -> st.list("dbPaintingLevels"));

        // -> BaseMsg<List<PaintingLevelBean>>: what a point of a review is about
        s.route(V1, "mapi_v2/Teacher/getCanvasType", r -> st.list("dbCanvasTypes"));

        // {data: TeacherPaintingBean as JSON} -> BaseMsg<PostRequestBean>: the teacher's review of the work is stored
        s.route(V1, "mapi_v2/Teacher/postWorks", r -> {
            JsonObject teacher = r.user();
            JsonObject review = new com.google.gson.JsonParser().parse(r.need("data")).getAsJsonObject();
            JsonObject w = stuWork(st, str(review, "stuid"));
            if (!str(teacher, "id").equals(str(w, "teacherUcid"))) {
                throw new BackendServer.Fail("不是您的学生作品");
            }
            w.addProperty("levlel", str(review, "levlel"));
            w.addProperty("countenst", str(review, "countenst"));
            w.add("list", review.has("list") && review.get("list").isJsonArray() ? review.get("list") : new JsonArray());
            w.addProperty("status", "1");
            w.addProperty("lastcanvas_time", String.valueOf(System.currentTimeMillis() / 1000));
            return new JsonObject();
        });
    }

    private static final int WORKS_PAGE = 10;

    private static JsonObject stuWork(Store st, String stuid) throws BackendServer.Fail {
        JsonObject w = byKey(st.list("dbStuWorks"), "stuid", stuid);
        if (w == null) {
            throw new BackendServer.Fail("作品不存在");
        }
        return w;
    }

    /** The user's own work (MyPaint: stuid), or null (StudyRoutes answers getstuworksinfo for double-teacher jobs too). */
    static JsonObject ownWork(Store st, JsonObject user, String stuid) {
        JsonObject w = byKey(st.list("dbStuWorks"), "stuid", stuid);
        return w != null && str(user, "id").equals(str(w, "ucid")) ? w : null;
    }

    /** JobDetailBean of a reviewed work: the level, the review and its points. */
    static JsonObject workDetail(JsonObject w) {
        JsonArray points = new JsonArray();
        if (w.has("list")) {
            for (JsonElement e : w.getAsJsonArray("list")) {
                JsonObject p = e.getAsJsonObject();
                points.add(obj("specialEvaluate", str(p, "countenst"), "specialScore", str(p, "score"),
                        "specialX", str(p, "client_x"), "specialY", str(p, "client_y"), "specialType", str(p, "canvastype"),
                        "jobName", str(w, "title"), "studentJobId", str(w, "stuid")));
            }
        }
        return obj("jobLevel", str(w, "levlel"), "multipleEvaluate", str(w, "countenst"), "list", points);
    }

    /** A work as both MyPaintBean.DataBean and TeacherPaintingBean read it: with its student's name and avatar. */
    private static JsonObject work(Store st, JsonObject w) {
        JsonObject b = w.deepCopy();
        b.remove("teacherUcid");
        b.remove("phtype");
        JsonObject student = st.userById(str(w, "ucid"));
        if (student != null) {
            b.addProperty("nickname", str(student, "nickname"));
            b.addProperty("avatar", str(student, "mediumAvatar"));
        }
        return b;
    }

    /** {data, totalPage} of a 1-based page. */
    private static JsonObject worksPage(JsonArray all, String page) {
        int p = page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * WORKS_PAGE; i < Math.min(all.size(), p * WORKS_PAGE); i++) {
            data.add(all.get(i));
        }
        return obj("data", data, "totalPage", (all.size() + WORKS_PAGE - 1) / WORKS_PAGE);
    }

    private static final int FEED_SIZE = 10;
    private static final int CONCERN_PAGE = 10;

    private static JsonObject course(Store st, String id) throws BackendServer.Fail {
        JsonObject c = byId(st.list("microCourses"), id);
        if (c == null) {
            throw new BackendServer.Fail("微课不存在");
        }
        return c;
    }

    private static JsonElement praise(Store st, JsonObject user, String id, boolean praise) throws BackendServer.Fail {
        JsonObject c = course(st, id);
        if (has(user, "dbPraised", id) != praise) {
            JsonArray praised = userSet(user, "dbPraised");
            if (praise) {
                praised.add(id);
            } else {
                for (int i = praised.size() - 1; i >= 0; i--) {
                    if (praised.get(i).getAsString().equals(id)) {
                        praised.remove(i);
                    }
                }
            }
            c.addProperty("praiseCount", (c.has("praiseCount") ? c.get("praiseCount").getAsInt() : 0) + (praise ? 1 : -1));
        }
        return baseContent(BackendServer.json(true));
    }

    private static JsonObject byKey(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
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

    /** HomeLiveCourse of either version's lives (appVersion picks): with whether the user booked it. */
    private static JsonArray lives(Store st, String appVersion, String state, String keyword, JsonObject user) {
        JsonArray a = new JsonArray();
        JsonArray all = new JsonArray();
        all.addAll(st.list("liveCourses"));
        all.addAll(st.list("dbLiveCourses"));
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (matches(c, appVersion, keyword) && (state == null || state.isEmpty() || state.equals(str(c, "scheduleStatus")))) {
                JsonObject item = c.deepCopy();
                item.remove("appointUsers");
                item.addProperty("appointment", user != null && HomeRoutes.booked(c, str(user, "id")));
                a.add(item);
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
        if (c.has("courseTypeId")) {
            m.add("grade", byId(config.getAsJsonArray("gradeModels"), str(c, "gradeId")));
            m.add("courseType", byId(config.getAsJsonArray("dou_courseTypeModels"), str(c, "courseTypeId")));
        }
        m.addProperty("praiseCount", c.has("praiseCount") ? c.get("praiseCount").getAsInt() : 0);
        m.addProperty("playCount", c.has("playCount") ? c.get("playCount").getAsInt() : 0);
        int comments = 0;
        for (JsonElement e : st.list("comments")) {
            if (str(e.getAsJsonObject(), "subjectId").equals(str(c, "subjectId"))) {
                comments++;
            }
        }
        m.addProperty("commentCount", comments);
        m.addProperty("praise", has(user, "dbPraised", str(c, "id")));
        m.addProperty("follow", has(user, "dbFollowed", str(c, "teacherId")));
        return m;
    }
}
