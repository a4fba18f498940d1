// Stand-in for the app's backend: the endpoints of the one-to-one classroom (issue 14).
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.RAW;
import static backend.BackendServer.obj;
import static backend.BackendServer.v2;
import static backend.Store.str;

/**
 * A one-to-one lesson (otoSchedules, by id) has its classroom in otoRooms (courseId, roomId,
 * channelId, roomIsOpen, channelIsOpen); the room's creator is the lesson's teacher (its IM account).
 * Entries into the AV channel are kept in otoLogs.
 */
final class OtoRoutes {

    private OtoRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // raw {state, content{result{roomId, accid, roomIsOpen, channelIsOpen, channelId, broadcasturl}}}:
        // the classroom of the token user's lesson
        s.route(RAW, "neteaseservice/app/queryChatRoomId", r -> {
            JsonObject u = r.user();
            JsonObject course = lesson(st, str(u, "id"), r.need("courseId"));
            JsonObject room = room(st, str(course, "id"));
            JsonObject teacher = st.userById(str(course, "teacherId"));
            return v2(obj("result", obj("roomId", str(room, "roomId"),
                    "accid", teacher == null ? null : str(teacher, "accid"),
                    "roomIsOpen", room.get("roomIsOpen").getAsBoolean(),
                    "channelIsOpen", room.get("channelIsOpen").getAsBoolean(),
                    "channelId", str(room, "channelId"),
                    "broadcasturl", str(room, "broadcasturl"))));
        });

        // raw {state, content}: a pupil's (role) entry into the lesson's AV channel, kept in otoLogs
        s.route(RAW, "doubleteacher/OTOlog/save", r -> {
            JsonObject u = r.user();
            JsonObject course = lesson(st, str(u, "id"), r.need("courseId"));
            JsonObject log = obj("uid", str(u, "id"), "courseId", str(course, "id"), "role", r.p("role"),
                    "channel", r.p("channel"), "createTime", System.currentTimeMillis());
            st.list("otoLogs").add(log);
            return v2(obj("status", true, "result", log));
        });
    }

    private static JsonObject lesson(Store st, String uid, String courseId) throws Fail {
        for (int i = 0; i < st.list("otoSchedules").size(); i++) {
            JsonObject c = st.list("otoSchedules").get(i).getAsJsonObject();
            if (courseId.equals(str(c, "id")) && uid.equals(str(c, "uid"))) {
                return c;
            }
        }
        throw new Fail("课程不存在");
    }

    private static JsonObject room(Store st, String courseId) throws Fail {
        for (int i = 0; i < st.list("otoRooms").size(); i++) {
            JsonObject room = st.list("otoRooms").get(i).getAsJsonObject();
            if (courseId.equals(str(room, "courseId"))) {
                return room;
            }
        }
        throw new Fail("课程还没有教室");
    }
}
