// Stand-in for the app's backend: the endpoints of the live class and the chat-room module's endpoints (issue 13).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.RAW;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.BackendServer.v2;
import static backend.Store.str;

/**
 * The live courses are the seed's liveCourses (HomeLiveCourse fields) plus keys only the server reads:
 * password (a course that is not open), assistants (user ids whose role is "Assistant"), ad (the
 * banner of the live room). Whole-room mute is kept here per chat room; homework pictures added
 * from the live room are kept per course. The batch OSS permits follow FileRoutes' single ones.
 */
final class LiveRoutes {

    /** Keys of a course the app is not given. */
    private static final String[] SERVER_KEYS = {"password", "assistants", "ad", "jobs"};

    private LiveRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        Map<String, Boolean> roomMuted = new HashMap<>();

        // {id, password} -> raw {state, content: true when the password is the course's}
        s.route(RAW, "doubleteacher/liveCourseSchedule/verification", r -> {
            r.user();
            JsonObject c = course(st, r.need("id"));
            return v2(BackendServer.json(c.has("password") && str(c, "password").equals(r.p("password"))));
        });

        // {courseId} -> V2BaseMsg<BaseContent<HomeLiveCourse>> (also read raw as CourseInfoBean)
        s.route(V2, "doubleteacher/liveCourseSchedule/getLiveCourseByCourseId",
                r -> baseContent(forApp(course(st, r.need("courseId")))));

        // {courseId} -> V2BaseMsg<LiveCourseScheduleBean{result: the user's role}>
        s.route(V2, "doubleteacher/liveCourseSchedule/getRole", r -> {
            JsonObject u = r.user();
            return obj("result", isAssistant(course(st, r.need("courseId")), str(u, "id")) ? "Assistant" : "Student");
        });

        // {courseId} -> V2BaseMsg<BaseContent<Banner>>: the course's live-room ad, if it has one
        s.route(V2, "doubleteacher/liveCourseSchedule/getAd",
                r -> baseContent(course(st, r.need("courseId")).get("ad")));

        // {id} -> V2BaseMsg<BaseContent>: one more view of the course
        s.route(V2, "doubleteacher/liveCourseSchedule/addLiveFever", r -> {
            JsonObject c = course(st, r.need("id"));
            c.addProperty("liveFever", c.has("liveFever") ? c.get("liveFever").getAsInt() + 1 : 1);
            return baseContent(null);
        });

        // {roomId} -> raw boolean: whether the whole chat room is muted
        s.route(RAW, "neteaseservice/liveCourse/findChatRoomMute", r -> {
            r.user();
            return BackendServer.json(Boolean.TRUE.equals(roomMuted.get(r.need("roomId"))));
        });

        // {roomId, mute} -> V2BaseMsg<Boolean>: by an assistant of the room's course only
        s.route(V2, "neteaseservice/liveCourse/chatroomMuteRoom", r -> {
            JsonObject u = r.user();
            String roomId = r.need("roomId");
            if (!isAssistant(courseOfRoom(st, roomId), str(u, "id"))) {
                throw new Fail("您没有权限进行此操作");
            }
            boolean mute = Boolean.parseBoolean(r.need("mute"));
            roomMuted.put(roomId, mute);
            return BackendServer.json(mute);
        });

        // {courseId, jobMaterial = picture url} -> raw {state, content{status, msg}}
        s.route(RAW, "doubleteacher/liveJob/add", r -> {
            JsonObject u = r.user();
            JsonObject c = course(st, r.need("courseId"));
            if (!c.has("jobs")) {
                c.add("jobs", new JsonArray());
            }
            c.getAsJsonArray("jobs").add(obj("userId", str(u, "id"), "jobMaterial", r.need("jobMaterial")));
            return v2(obj("status", true, "msg", "提交成功"));
        });

        // {params = [{storageName, path}]} -> BaseMsg<BaseContent<OssSTSBean>>: one permit per file
        s.route(V2, "osscenter/oss/getBatchSTSToken", r -> {
            JsonObject u = r.user();
            JsonArray permits = new JsonArray();
            for (JsonElement e : new JsonParser().parse(r.need("params")).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String id = st.newId();
                String filepath = "Live/" + str(u, "id") + "/" + id + "_" + str(f, "storageName").replaceAll("[^A-Za-z0-9._-]", "_");
                String token = st.newId();
                st.sts.put(id, new Store.Sts(id, str(u, "id"), filepath, token));
                permits.add(obj("id", id, "filepath", filepath, "bucket", FileRoutes.BUCKET, "endPoint", st.base,
                        "accessKeyId", "STS." + st.newId().substring(0, 16), "accessKeySecret", st.newId(),
                        "stsToken", token, "expiration", ""));
            }
            return obj("status", true, "result", permits);
        });

        // {params = [{id, filepath}]} -> BaseMsg<BaseContent<OssSTSResult{url}>> once every object was PUT
        s.route(V2, "osscenter/oss/v2/batchUploadSuccess", r -> {
            JsonObject u = r.user();
            List<JsonElement> urls = new ArrayList<>();
            for (JsonElement e : new JsonParser().parse(r.need("params")).getAsJsonArray()) {
                Store.Sts permit = st.sts.get(str(e.getAsJsonObject(), "id"));
                if (permit == null || !permit.userId.equals(str(u, "id"))
                        || !permit.filepath.equals(str(e.getAsJsonObject(), "filepath"))) {
                    throw new Fail("上传记录不存在");
                }
                if (!st.files.containsKey(FileRoutes.PREFIX + permit.filepath)) {
                    throw new Fail("文件未上传");
                }
                urls.add(obj("url", st.url(FileRoutes.PREFIX + permit.filepath)));
            }
            return obj("status", true, "result", BackendServer.array(urls));
        });
    }

    private static JsonObject course(Store st, String id) throws Fail {
        for (JsonElement e : st.list("liveCourses")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("课程不存在");
    }

    private static JsonObject courseOfRoom(Store st, String roomId) throws Fail {
        for (JsonElement e : st.list("liveCourses")) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("liveCourseModel");
            if (m != null && roomId.equals(str(m, "chatRoomId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("聊天室不存在");
    }

    private static boolean isAssistant(JsonObject course, String userId) {
        JsonArray a = course.getAsJsonArray("assistants");
        return a != null && a.contains(BackendServer.json(userId));
    }

    private static JsonObject forApp(JsonObject course) {
        JsonObject c = course.deepCopy();
        for (String key : SERVER_KEYS) {
            c.remove(key);
        }
        return c;
    }
}
