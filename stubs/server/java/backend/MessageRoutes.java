// Stand-in for the app's backend: the endpoints of messages, homework, the task centre, friends and comments (issue 9).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.RAW;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.BackendServer.v2;
import static backend.Store.str;

/**
 * The message centre (one row per notification type with its unread count), the notifications of a
 * type (listing them reads them), the articles, and the study-task notices (listed by page, read one by one).
 * The homework of a recorded course (seed "homeworkJobs"; what a user hands in, its grading and the messages
 * about it in "courseJobWorks"), the task centre (points, sign-in streak, tasks of "taskCenterTasks", banners of
 * "taskBanners"), the friends a user invited (users whose parentId is the user) and comments ("comments":
 * parentId is the subject for a comment on it, else the comment replied to).
 */
final class MessageRoutes {

    /** The message centre's rows, by notification type (NotificationActivity's MYQA .. WX). */
    private static final String[] TYPE_TITLES = {null, "我的提问", "课程动态", "系统通知", "最新资讯", "网校通知"};
    private static final int NEWEST = 4;

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // -> BaseMsg<ListData<SysMessage>>: per type the latest notice, its time and the unread count
        s.route(V1, "mapi_v2/User/appMessageCenter", r -> {
            String uid = str(r.user(), "id");
            JsonArray rows = new JsonArray();
            for (int type = 1; type < TYPE_TITLES.length; type++) {
                List<JsonObject> items = type == NEWEST ? articles(st) : notifications(st, uid, type);
                if (items.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (JsonObject n : items) {
                    if (n.has("read") && !n.get("read").getAsBoolean()) {
                        unread++;
                    }
                }
                JsonObject latest = items.get(0);
                JsonElement content = latest.get(type == NEWEST ? "title" : "content");
                String subTitle = content.isJsonObject()
                        ? str(content.getAsJsonObject(), "threadTitle") : content.getAsString();
                rows.add(obj("type", type, "title", TYPE_TITLES[type], "subTitle", subTitle,
                        "createTime", str(latest, "createdTime"), "noReadNum", String.valueOf(unread)));
            }
            return obj("data", rows, "total", String.valueOf(rows.size()));
        });

        // {type, start, limit} -> BaseMsg<BaseListData<SysNotific | MyQANotification>>; the page sent is read
        s.route(V1, "mapi_v2/User/searchAppNotifications", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> items = notifications(st, uid, Integer.parseInt(r.need("type")));
            return page(items, r, n -> {
                n.addProperty("read", true);
                JsonObject item = n.deepCopy();
                item.remove("userId");
                item.remove("read");
                return item;
            });
        });

        // {start, limit} -> BaseMsg<BaseListData<NewestNotification>>, newest first
        s.route(V1, "mapi_v2/User/getArticles", r -> page(articles(st), r, JsonObject::deepCopy));

        // {page (from 0), size} -> V2BaseMsg<ListData<StudyTaskBean>>: the user's study-task notices
        s.route(V2, "doubleteacher/courseJob/getNoticeList", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : st.list("jobNotices")) {
                if (uid.equals(str(e.getAsJsonObject(), "userId"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            int page = Integer.parseInt(r.need("page"));
            int size = Integer.parseInt(r.need("size"));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
                JsonObject n = mine.get(i).deepCopy();
                n.remove("userId");
                content.add(n);
            }
            int totalPages = (mine.size() + size - 1) / size;
            return obj("content", content, "last", page >= totalPages - 1, "totalPages", totalPages,
                    "totalElements", mine.size());
        });

        // {id} -> V2BaseMsg<BaseContent>: the user's notice stays read
        s.route(V2, "doubleteacher/courseJob/readNotice", r -> {
            String uid = str(r.user(), "id");
            String id = r.need("id");
            for (JsonElement e : st.list("jobNotices")) {
                JsonObject n = e.getAsJsonObject();
                if (id.equals(str(n, "id")) && uid.equals(str(n, "userId"))) {
                    n.addProperty("read", true);
                    return baseContent(null);
                }
            }
            throw new Fail("通知不存在");
        });

        // {courseId, courseType RecordCourse|LiveCourse} -> V2BaseMsg<HomeWorkDetailsBean{result}>: the homework
        // of a course the user joined (or of a live class), with what the user handed in, its grading and the messages about it
        s.route(V2, "doubleteacher/courseJob/getStudentCourseJob", r -> {
            JsonObject user = r.user();
            boolean live = "LiveCourse".equals(r.p("courseType"));
            JsonObject c = live ? liveCourse(st, r.need("courseId")) : CourseRoutes.course(st, r.need("courseId"));
            JsonObject job = c == null ? null : courseJob(st, str(c, "id"));
            JsonObject work = job == null ? null : work(st, str(user, "id"), str(job, "id"));
            JsonArray assigned = user.getAsJsonArray("assignedJobs");
            if (job == null || !live && !CourseRoutes.joined(st, c, user)
                    || work == null && (assigned == null || !assigned.contains(job.get("id")))) {
                throw new Fail("暂无作业");
            }
            String accid = live ? str(st.userById(str(c, "teacherId")), "accid") : str(c, "accid");
            JsonObject result = obj("id", str(job, "id"), "submit", work != null, "accid", accid,
                    "jobDemandModel", obj("content", str(job, "jobReqire"),
                            "img", BackendServer.array(java.util.Collections.singletonList(obj("url", str(job, "jobExample"))))));
            if (work != null) {
                result.addProperty("evaluate", work.has("jobLevel"));
                for (String key : new String[]{"jobLevel", "multipleEvaluate", "specialRating", "jobMaterial", "leaveWord"}) {
                    if (work.has(key)) {
                        result.add(key, work.get(key).deepCopy());
                    }
                }
            }
            return obj("result", result);
        });

        // {courseId (a recorded course or a live class), img.url, img.height, img.width} -> V2BaseMsg<BaseContent>:
        // the user's work for the course's homework (handed in once)
        s.route(V2, "doubleteacher/courseJob/submitJob", r -> {
            JsonObject user = r.user();
            JsonObject c = CourseRoutes.course(st, r.need("courseId"));
            JsonObject job = courseJob(st, c == null ? r.need("courseId") : str(c, "id")); // else a live class's
            JsonArray assigned = user.getAsJsonArray("assignedJobs");
            if (job == null || assigned == null || !assigned.contains(job.get("id"))) {
                throw new Fail("暂无作业");
            }
            if (work(st, str(user, "id"), str(job, "id")) != null) {
                throw new Fail("作业已提交");
            }
            seedList(st, "courseJobWorks").add(obj("userId", str(user, "id"), "jobId", str(job, "id"),
                    "jobMaterial", img(r), "leaveWord", new JsonArray()));
            return baseContent(BackendServer.json("Success"));
        });

        // {courseJobId, role, content, img.url, img.height, img.width} -> V2BaseMsg<BaseContent>: a message
        // about the user's handed-in work
        s.route(V2, "doubleteacher/courseJob/leaveWord", r -> {
            JsonObject user = r.user();
            JsonObject work = work(st, str(user, "id"), r.need("courseJobId"));
            if (work == null) {
                throw new Fail("请先提交作业");
            }
            JsonObject word = obj("role", r.need("role"), "content", r.need("content"));
            if (r.p("img.url") != null && !r.p("img.url").isEmpty()) {
                word.add("img", img(r));
            }
            work.getAsJsonArray("leaveWord").add(word);
            return baseContent(BackendServer.json("Success"));
        });

        // -> V2BaseMsg<TaskCenterContent>: the user's points, sign-in streak with the reward of each day of
        // the week, the one-off tasks not yet done and the recurring tasks
        s.route(V2, "rewardserver/v1/task/getDetail", r -> {
            JsonObject user = r.user();
            LocalDate last = user.has("lastSignIn") ? LocalDate.parse(str(user, "lastSignIn")) : null;
            boolean today = LocalDate.now().equals(last);
            int count = today || LocalDate.now().minusDays(1).equals(last) ? user.get("signInCount").getAsInt() : 0;
            JsonArray reward = new JsonArray();
            for (int day = 0; day < 7; day++) {
                reward.add(taskValue(st, "SignIn"));
            }
            JsonObject tasks = st.seed.getAsJsonObject("taskCenterTasks");
            JsonArray cycle = new JsonArray();
            for (JsonElement t : tasks.getAsJsonArray("cycle")) {
                if (earnedToday(user, t.getAsString()) < taskCap(st, t.getAsString())) {
                    cycle.add(t);
                }
            }
            JsonArray once = new JsonArray();
            for (JsonElement t : tasks.getAsJsonArray("once")) {
                if (!user.has("doneTasks") || !user.getAsJsonArray("doneTasks").contains(t)) {
                    once.add(t);
                }
            }
            return obj("coinCount", Integer.parseInt(str(user, "point")),
                    "signIn", obj("count", count, "reward", reward, "signIn", today),
                    "onceTask", once, "cycleTask", cycle);
        });

        // raw {state, content{state, item{Task{value}}}} (TaskHelper reads it by hand; videoLearn as V2BaseMsg):
        // a recurring task pays its value each time until the day's cap (seed "rewardTasks" value, cap)
        for (String[] task : new String[][]{{"lookVideo", "LookVideo"}, {"lessonsEstimate", "LessonsEstimate"},
                {"lessonsShare", "LessonsShare"}, {"lessonsCollection", "LessonsCollection"}}) {
            s.route(RAW, "rewardserver/v1/task/call/" + task[0], r -> {
                JsonObject u = r.user();
                int value = taskValue(st, task[1]);
                int earned = earnedToday(u, task[1]);
                if (earned + value > taskCap(st, task[1])) {
                    return v2(obj("state", "Repeat", "msg", "今日已达上限"));
                }
                if (!u.has("earnedToday") || !LocalDate.now().toString().equals(str(u.getAsJsonObject("earnedToday"), "day"))) {
                    u.add("earnedToday", obj("day", LocalDate.now().toString()));
                }
                u.getAsJsonObject("earnedToday").addProperty(task[1], earned + value);
                u.addProperty("point", String.valueOf(Integer.parseInt(str(u, "point")) + value));
                return v2(obj("state", "Success", "item", obj(task[1], obj("value", value))));
            });
        }

        // -> BaseMsg<ListData<TaskBanner>>: the task centre's activity banners
        s.route(V1, "mapi_v2/PhasedActivity/getAllAct", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : st.list("taskBanners")) {
                JsonObject b = e.getAsJsonObject();
                data.add(obj("id", str(b, "id"), "image", str(b, "image"), "link", str(b, "link")));
            }
            return obj("data", data, "total", String.valueOf(data.size()));
        });

        // {id} -> BaseMsg: a banner's click is logged with the user
        s.route(V1, "mapi_v2/PhasedActivity/saveLog", r -> {
            JsonObject user = r.userOrNull();
            for (JsonElement e : st.list("taskBanners")) {
                JsonObject b = e.getAsJsonObject();
                if (r.need("id").equals(str(b, "id"))) {
                    seedList(st, "taskBannerClicks").add(obj("id", str(b, "id"), "userId", str(user, "id"),
                            "time", System.currentTimeMillis()));
                    return null;
                }
            }
            throw new Fail("活动不存在");
        });

        // {size, page (from 0), sort} -> V2BaseMsg<ListData<FriendBean>>: the users who joined with the user's
        // invite code, last seen first
        s.route(V2, "rewardserver/v1/user/getChildren", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject u : st.users) {
                if (uid.equals(str(u, "parentId"))) {
                    children.add(u);
                }
            }
            children.sort((a, b) -> Long.compare(lastAccess(b), lastAccess(a)));
            int page = Integer.parseInt(r.need("page"));
            int size = Integer.parseInt(r.need("size"));
            JsonArray content = new JsonArray();
            for (int i = page * size; i < Math.min(children.size(), (page + 1) * size); i++) {
                JsonObject u = children.get(i);
                content.add(obj("uid", str(u, "id"), "nickName", str(u, "nickname"),
                        "smallAvatar", str(u, "smallAvatar"), "lastAccessTime", lastAccess(u)));
            }
            int totalPages = (children.size() + size - 1) / size;
            return obj("content", content, "last", page >= totalPages - 1, "totalPages", totalPages,
                    "totalElements", children.size());
        });

        // -> V2BaseMsg<UserCode>: the user's invite code
        s.route(V2, "rewardserver/v1/user/getInfo", r -> obj("invitationCode", str(r.user(), "inviteCode")));

        // {oldUserId} -> V2BaseMsg: a recall of an invited friend is logged
        s.route(V2, "rewardserver/v1/user/addUserBack", r -> {
            JsonObject user = r.user();
            JsonObject friend = st.userById(r.need("oldUserId"));
            if (friend == null || !str(user, "id").equals(str(friend, "parentId"))) {
                throw new Fail("好友不存在");
            }
            seedList(st, "friendRecalls").add(obj("userId", str(user, "id"), "friendId", str(friend, "id"),
                    "time", System.currentTimeMillis()));
            return null;
        });

        // Comments (commentserver): a subject's comments, replies under a comment. Replies are
        // {state "Ok", result} inside the v2 envelope.

        // {id = subject} -> BaseCommentBean<SubjectBean>: the subject's count of comments and replies
        s.route(V2, "commentserver/subject/getById", r -> {
            String subject = r.need("id");
            int count = 0;
            for (JsonElement e : st.list("comments")) {
                if (subject.equals(str(e.getAsJsonObject(), "subjectId"))) {
                    count++;
                }
            }
            return obj("state", "Ok", "msg", "", "result", obj("commentCount", count));
        });

        // {id = subject or comment, size, time (0 = newest), exclude[]} -> BaseCommentBean<ListData<CommentBean>>:
        // the comments under it older than time, newest first, without the excluded ones
        s.route(V2, "commentserver/comment/listBefore", r -> {
            String parent = r.need("id");
            long time = Long.parseLong(r.need("time"));
            int size = Integer.parseInt(r.need("size"));
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject c : under(st, parent)) {
                if ((time == 0 || c.get("createTime").getAsLong() < time) && !r.all("exclude").contains(str(c, "id"))) {
                    older.add(c);
                }
            }
            JsonArray content = new JsonArray();
            for (int i = 0; i < Math.min(size, older.size()); i++) {
                content.add(comment(st, older.get(i)));
            }
            return obj("state", "Ok", "msg", "", "result", obj("content", content, "last", older.size() <= size,
                    "totalPages", older.size() <= size ? 1 : 2, "totalElements", older.size()));
        });

        // {subjectId = subject or comment, content, at[]} -> BaseCommentBean<CommentBean>: a comment on the
        // subject, or a reply under the comment
        s.route(V2, "commentserver/comment/create/child", r -> {
            JsonObject user = r.user();
            String target = r.need("subjectId");
            JsonObject on = commentById(st, target);
            return obj("state", "Ok", "msg", "", "result", comment(st, addComment(st, user, r,
                    on == null ? target : str(on, "subjectId"), target)));
        });

        // {subjectId = a reply, content, at[]} -> BaseCommentBean<CommentBean>: a reply beside it, under the same comment
        s.route(V2, "commentserver/comment/create/brother", r -> {
            JsonObject user = r.user();
            JsonObject beside = commentById(st, r.need("subjectId"));
            if (beside == null) {
                throw new Fail("评论不存在");
            }
            return obj("state", "Ok", "msg", "", "result", comment(st, addComment(st, user, r,
                    str(beside, "subjectId"), str(beside, "parentId"))));
        });
    }

    /** The points a task pays (seed list "rewardTasks"), 0 if it pays none. */
    private static int taskValue(Store st, String task) {
        for (JsonElement e : st.list("rewardTasks")) {
            if (task.equals(str(e.getAsJsonObject(), "taskType"))) {
                return e.getAsJsonObject().get("value").getAsInt();
            }
        }
        return 0;
    }

    /** The day's cap of a recurring task (seed "rewardTasks" cap; none without one). */
    private static int taskCap(Store st, String task) {
        for (JsonElement e : st.list("rewardTasks")) {
            if (task.equals(str(e.getAsJsonObject(), "taskType"))) {
                return e.getAsJsonObject().has("cap") ? e.getAsJsonObject().get("cap").getAsInt() : Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    /** The points a recurring task paid the user today. */
    private static int earnedToday(JsonObject u, String task) {
        JsonObject today = u.has("earnedToday") ? u.getAsJsonObject("earnedToday") : null;
        if (today == null || !LocalDate.now().toString().equals(str(today, "day")) || !today.has(task)) {
            return 0;
        }
        return today.get(task).getAsInt();
    }

    /** When the user was last seen (ms): the last change of the account. */
    private static long lastAccess(JsonObject u) {
        return Long.parseLong(str(u, "updatedTime")) * 1000;
    }

    private static JsonObject commentById(Store st, String id) {
        for (JsonElement e : st.list("comments")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The comments directly under a subject or comment, newest first. */
    private static List<JsonObject> under(Store st, String parent) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : st.list("comments")) {
            if (parent.equals(str(e.getAsJsonObject(), "parentId"))) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return items;
    }

    private static JsonObject addComment(Store st, JsonObject user, BackendServer.Req r, String subject, String parent)
            throws Fail {
        JsonArray at = new JsonArray();
        for (String id : r.all("at")) {
            at.add(id);
        }
        JsonObject c = obj("id", st.newId(), "subjectId", subject, "parentId", parent, "userId", str(user, "id"),
                "content", r.need("content"), "at", at, "createTime", System.currentTimeMillis());
        seedList(st, "comments").add(c);
        return c;
    }

    /** A CommentBean: the author, the users named, the count of replies and, on a comment of the subject, its newest reply. */
    private static JsonObject comment(Store st, JsonObject c) {
        List<JsonObject> replies = under(st, str(c, "id"));
        JsonArray children = new JsonArray();
        if (str(c, "subjectId").equals(str(c, "parentId")) && !replies.isEmpty()) {
            children.add(comment(st, replies.get(0)));
        }
        JsonArray atList = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("at")) {
            atList.add(person(st.userById(id.getAsString())));
        }
        return obj("id", str(c, "id"), "subjectId", str(c, "subjectId"), "parentId", str(c, "parentId"),
                "userId", str(c, "userId"), "content", str(c, "content"), "createTime", c.get("createTime"),
                "updateTime", c.get("createTime"), "self", person(st.userById(str(c, "userId"))), "atListInfo", atList,
                "commentCount", replies.size(), "children", children, "isLast", replies.size() <= children.size());
    }

    private static JsonObject person(JsonObject u) {
        return obj("userId", str(u, "id"), "userName", str(u, "nickname"), "smallAvatar", str(u, "smallAvatar"),
                "mediumAvatar", str(u, "mediumAvatar"), "largeAvatar", str(u, "largeAvatar"));
    }

    /** A live class (seed list "liveCourses"), or null. */
    static JsonObject liveCourse(Store st, String id) {
        for (JsonElement e : st.list("liveCourses")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The homework of a recorded course or a live class (seed list "homeworkJobs"). */
    private static JsonObject courseJob(Store st, String courseId) {
        for (JsonElement e : st.list("homeworkJobs")) {
            if (courseId.equals(str(e.getAsJsonObject(), "courseId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the user handed in for the homework, or null. */
    private static JsonObject work(Store st, String uid, String jobId) {
        for (JsonElement e : st.list("courseJobWorks")) {
            JsonObject w = e.getAsJsonObject();
            if (uid.equals(str(w, "userId")) && jobId.equals(str(w, "jobId"))) {
                return w;
            }
        }
        return null;
    }

    private static JsonObject img(BackendServer.Req r) throws Fail {
        return obj("url", r.need("img.url"), "height", r.p("img.height"), "width", r.p("img.width"));
    }

    /** The seed's list of that name, made when missing. */
    private static JsonArray seedList(Store st, String name) {
        if (!st.seed.has(name)) {
            st.seed.add(name, new JsonArray());
        }
        return st.seed.getAsJsonArray(name);
    }

    interface Item {
        JsonObject of(JsonObject stored);
    }

    /** BaseListData {data, total, start, limit} of the items from start, limit of them. */
    private static JsonObject page(List<JsonObject> items, BackendServer.Req r, Item item) throws Fail {
        int start = Integer.parseInt(r.need("start"));
        int limit = Integer.parseInt(r.need("limit"));
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + limit); i++) {
            data.add(item.of(items.get(i)));
        }
        return obj("data", data, "total", items.size(), "start", start, "limit", limit);
    }

    /** The user's notifications of a type, newest first. */
    private static List<JsonObject> notifications(Store st, String uid, int type) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : st.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (uid.equals(str(n, "userId")) && n.get("type").getAsInt() == type) {
                items.add(n);
            }
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createdTime")), Long.parseLong(str(a, "createdTime"))));
        return items;
    }

    private static List<JsonObject> articles(Store st) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : st.list("articles")) {
            items.add(e.getAsJsonObject());
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createdTime")), Long.parseLong(str(a, "createdTime"))));
        return items;
    }
}
