// Stand-in for the app's backend: the endpoints of the home tabs: stages, live lists, micro courses (issue 5).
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
 * The live lists by status and their booking, the micro courses by course type, and the course a
 * scanned course link names.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // {courseState ("" = all), appVersion, keyword, page, size} -> V2BaseMsg<ListData<HomeLiveCourse>>
        s.route(V2, "doubleteacher/liveCourseSchedule/findByCourseStatus", r -> {
            String state = r.p("courseState");
            String version = r.p("appVersion");
            String keyword = r.p("keyword");
            JsonObject user = r.userOrNull();
            JsonArray found = new JsonArray();
            JsonArray all = new JsonArray();
            all.addAll(st.list("liveCourses"));
            all.addAll(st.list("dbLiveCourses"));
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if ((state == null || state.isEmpty() || state.equals(str(c, "scheduleStatus")))
                        && (version == null || version.isEmpty() || version.equals(str(c, "appVersion")))
                        && (keyword == null || str(c, "courseName").contains(keyword))) {
                    JsonObject item = c.deepCopy();
                    item.remove("appointUsers");
                    item.addProperty("appointment", user != null && booked(c, str(user, "id")));
                    found.add(item);
                }
            }
            return page(found, r.p("page"), r.p("size"));
        });

        // {id} -> V2BaseMsg<BaseContent>: books the live course for the token's user
        s.route(V2, "doubleteacher/liveCourseSchedule/appointment", r -> {
            String uid = str(r.user(), "id");
            String id = r.need("id");
            JsonArray all = new JsonArray();
            all.addAll(st.list("liveCourses"));
            all.addAll(st.list("dbLiveCourses"));
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if (id.equals(str(c, "id"))) {
                    if (!booked(c, uid)) {
                        if (!c.has("appointUsers")) {
                            c.add("appointUsers", new JsonArray());
                        }
                        c.getAsJsonArray("appointUsers").add(uid);
                        c.addProperty("appointmentShowNum", c.get("appointmentShowNum").getAsInt() + 1);
                    }
                    return baseContent(BackendServer.json(true));
                }
            }
            throw new BackendServer.Fail("直播课不存在");
        });

        // {appVersion, courseTypeId, page, size} -> V2BaseMsg<ListData<MicroCourse>>
        s.route(V2, "doubleteacher/microCourse/getListByCourseType", r -> {
            String version = r.p("appVersion");
            String type = r.p("courseTypeId");
            JsonArray found = new JsonArray();
            for (JsonElement e : st.list("microCourses")) {
                JsonObject m = e.getAsJsonObject();
                // the double-teacher area's micro courses name their type by courseTypeId
                boolean dbStyle = m.has("courseTypeId");
                String mType = dbStyle ? str(m, "courseTypeId") : str(m.getAsJsonObject("courseType"), "id");
                if ((version == null || version.isEmpty() || version.equals(str(m, "appVersion")))
                        && (type == null || type.isEmpty() || type.equals(mType))) {
                    found.add(dbStyle ? DbTeacherRoutes.micro(st, m, r.userOrNull()) : m.deepCopy());
                }
            }
            return page(found, r.p("page"), r.p("size"));
        });

        // {courseId} (a lesson-plan course of a scanned link) -> BaseMsg<CourseSetIdBean>
        s.route(V1, "mapi_v2/Course/getCourseSetId", r -> {
            String id = r.need("courseId");
            for (JsonElement e : st.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (id.equals(str(c, "defaultCourseId"))) {
                    return obj("courseSetId", str(c, "id"));
                }
            }
            throw new BackendServer.Fail("课程不存在");
        });
    }

    static boolean booked(JsonObject liveCourse, String uid) {
        if (liveCourse.has("appointUsers")) {
            for (JsonElement u : liveCourse.getAsJsonArray("appointUsers")) {
                if (u.getAsString().equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** bean.v2.ListData: page (0-based) of size items, with last, totalPages and totalElements. */
    private static JsonObject page(JsonArray all, String pageParam, String sizeParam) {
        int page = pageParam == null ? 0 : Integer.parseInt(pageParam);
        int size = sizeParam == null ? 20 : Integer.parseInt(sizeParam);
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.add(all.get(i));
        }
        int totalPages = (all.size() + size - 1) / size;
        return obj("content", content, "last", page + 1 >= totalPages, "totalPages", totalPages,
                "totalElements", all.size());
    }
}
