// Stand-in for the app's backend: the endpoints of course lists, search, course detail, lessons, favourites and the offline cache (issue 8).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.baseContent;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * A course ("course set", id) has one default course (defaultCourseId) holding its lessons; the app
 * sends either id depending on the call. Per user the server keeps the joined courses (joinedCourses),
 * the favourites (favoriteCourses, newest first) and the watch time per lesson (watchTimes). Lesson
 * files (the seed's mediaUrl under /files/video/) are put in the file store when the server starts.
 * Threads (questions) and reviews are kept in the seed lists courseThreads / courseReviews; the teachers
 * found by the search in the seed list teachers (teachid: their micro courses' teacherId, ucid: their teacherUid).
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        for (JsonElement c : st.list("courses")) {
            for (JsonElement l : lessons(c.getAsJsonObject())) {
                String url = str(l.getAsJsonObject(), "mediaUrl");
                if (url != null && url.startsWith(st.base + FileRoutes.PREFIX)) {
                    st.files.put(url.substring(st.base.length()), new Store.StoredFile(
                            lessonBytes(str(l.getAsJsonObject(), "id")), "video/mp4"));
                }
            }
        }

        // {courseSetId} -> BaseMsg<CourseDetial>
        s.route(V1, "mapi_v2/Course/getCourseDetailByCourseSetId", r -> {
            JsonObject c = course(st, r.need("courseSetId"));
            if (c == null) {
                throw new Fail("课程不存在");
            }
            return detail(st, c, r.userOrNull());
        });

        // {courseId = defaultCourseId} -> BaseMsg<TaskData> (also read as CacheTaskData by the cache screen)
        s.route(V1, "mapi_v2/Lesson/getCourseTasksByCourseId", r -> {
            JsonObject c = course(st, r.need("courseId"));
            if (c == null) {
                throw new Fail("课程不存在");
            }
            JsonObject user = r.userOrNull();
            JsonArray tasks = new JsonArray();
            for (JsonElement l : lessons(c)) {
                JsonObject lesson = l.getAsJsonObject();
                tasks.add(obj("type", "task", "title", str(lesson, "title"), "tryLook", tryLook(lesson),
                        "task", task(st, c, lesson, user)));
            }
            JsonArray recommended = new JsonArray();
            for (JsonElement e : st.list("courses")) {
                if (e.getAsJsonObject() != c && recommended.size() < 3) {
                    recommended.add(StartRoutes.courseItem(st, e.getAsJsonObject(), user));
                }
            }
            return obj("task", tasks, "course", recommended);
        });

        // {courseId = defaultCourseId, lessonId} -> BaseMsg<AppLesson{mediaUri}>: trial lessons, or joined
        s.route(V1, "mapi_v2/Lesson/getAppLesson", r -> {
            JsonObject c = course(st, r.need("courseId"));
            JsonObject lesson = c == null ? null : lesson(c, r.need("lessonId"));
            if (lesson == null) {
                throw new Fail("课时不存在");
            }
            JsonObject user = r.userOrNull();
            if (!tryLook(lesson) && !joined(st, c, user)) {
                throw new Fail("请先加入学习");
            }
            return obj("mediaUri", str(lesson, "mediaUrl"));
        });

        // ?taskId&watchTime (seconds) -> BaseMsg: the user's furthest place in the lesson (a lower one, e.g. the 0 of
        // a visit without playing, leaves it)
        s.route(V1, "mapi_v2/Course/updateTaskResultWatchTime", r -> {
            JsonObject user = r.user();
            String taskId = r.need("taskId");
            long seconds = Long.parseLong(r.need("watchTime").trim());
            if (lessonAnywhere(st, taskId) == null) {
                throw new Fail("课时不存在");
            }
            JsonObject times = member(user, "watchTimes");
            if (times.has(taskId)) {
                seconds = Math.max(seconds, times.get(taskId).getAsLong());
            }
            times.addProperty(taskId, seconds);
            return null;
        });

        // ?courseId = defaultCourseId -> BaseMsg: free, bought or VIP courses only
        s.route(V1, "mapi_v2/Course/appJoinCourse", r -> {
            JsonObject user = r.user();
            JsonObject c = course(st, r.need("courseId"));
            if (c == null) {
                throw new Fail("课程不存在");
            }
            if (!StartRoutes.accessible(st, c, user)) {
                throw new Fail("请先购买该课程");
            }
            JsonArray joined = array(user, "joinedCourses");
            if (!joined.contains(c.get("id"))) {
                joined.add(str(c, "id"));
                c.addProperty("studentNum", String.valueOf(Long.parseLong(str(c, "studentNum")) + 1));
            }
            return null;
        });

        // {courseId, courseType} -> V2BaseMsg<BaseContent>: gives the joined user the course's homework,
        // with an unread notice (the home screen's dot) of that courseType (a RecordCourse notice opens its course)
        s.route(V2, "doubleteacher/courseJob/assignCourseJob", r -> {
            JsonObject user = r.user();
            boolean live = "LiveCourse".equals(r.p("courseType")); // a live class's homework: for whoever is in the class
            JsonObject c = live ? MessageRoutes.liveCourse(st, r.need("courseId")) : course(st, r.need("courseId"));
            if (c == null || !live && !joined(st, c, user)) {
                // the app reads the outcome from the inner state
                return obj("status", false, "state", "NotJoin", "msg", "请先加入学习", "result", null);
            }
            JsonArray assigned = array(user, "assignedJobs");
            for (JsonElement e : st.list("homeworkJobs")) {
                JsonObject job = e.getAsJsonObject();
                if (str(c, "id").equals(str(job, "courseId")) && !assigned.contains(job.get("id"))) {
                    assigned.add(str(job, "id"));
                    st.list("jobNotices").add(obj("id", st.newId(), "userId", str(user, "id"),
                            "content", "新作业：" + str(job, "jobName"), "read", false,
                            "courseType", live ? "LiveCourse" : "RecordCourse", "courseId", str(c, "id")));
                }
            }
            return baseContent(BackendServer.json("Success"));
        });

        // {defaultCourseId, type: 1 = is a favourite now (remove), 0 = add} -> BaseMsg
        s.route(V1, "mapi_v2/Course/CourseFaviorit", r -> {
            JsonObject user = r.user();
            JsonObject c = course(st, r.need("defaultCourseId"));
            if (c == null) {
                throw new Fail("课程不存在");
            }
            JsonArray favs = array(user, "favoriteCourses");
            favs.remove(c.get("id"));
            if ("0".equals(r.need("type"))) {
                favs.add(str(c, "id"));
            }
            return null;
        });

        // {start, limit} -> BaseMsg<CourseList{data, total, start, limit}>, newest favourite first
        s.route(V1, "mapi_v2/Course/getCourseFavoritList", r -> {
            JsonObject user = r.user();
            List<JsonObject> list = new ArrayList<>();
            JsonArray favs = array(user, "favoriteCourses");
            for (int i = favs.size() - 1; i >= 0; i--) {
                JsonObject c = course(st, favs.get(i).getAsString());
                if (c != null) {
                    list.add(StartRoutes.courseItem(st, c, user));
                }
            }
            return page(list, r, true);
        });

        // {ids: comma list of course ids} -> BaseMsg<Void>
        s.route(V1, "mapi_v2/Course/delCourseFavoritByIds", r -> {
            JsonArray favs = array(r.user(), "favoriteCourses");
            for (String id : r.need("ids").split(",")) {
                JsonObject c = course(st, id.trim());
                if (c != null) {
                    favs.remove(c.get("id"));
                }
            }
            return null;
        });

        // {search, tagId, categoryId, type 1 hot / 2 newest, start, limit} -> BaseMsg<BaseListData<Course>>
        s.route(V1, "mapi_v2/Course/appSearchCourses", r -> {
            String search = r.p("search") == null ? "" : r.p("search").trim();
            String tagId = r.p("tagId");
            String categoryId = r.p("categoryId");
            JsonObject user = r.userOrNull();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (!search.isEmpty() && !(str(c, "title").contains(search) || str(c, "subtitle").contains(search))) {
                    continue;
                }
                if (tagId != null && !tagId.isEmpty() && !tagged(st, c, tagId)) {
                    continue;
                }
                if (categoryId != null && !categoryId.isEmpty() && !inCategory(st, str(c, "categoryId"), categoryId)) {
                    continue;
                }
                found.add(c);
            }
            if ("1".equals(r.p("type"))) {
                found.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(str(c, "studentNum"))).reversed());
            } else if ("2".equals(r.p("type"))) {
                found.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(str(c, "id"))).reversed());
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : found) {
                items.add(StartRoutes.courseItem(st, c, user));
            }
            return page(items, r, false);
        });

        // {groupId} -> BaseMsg<List<CourseTag>>
        s.route(V1, "mapi_v2/Course/getSearchTagGroups", r -> {
            JsonArray tags = new JsonArray();
            for (JsonElement e : st.list("courseTags")) {
                JsonObject t = e.getAsJsonObject();
                if (r.p("groupId") == null || r.p("groupId").isEmpty() || r.p("groupId").equals(str(t, "groupId"))) {
                    tags.add(obj("id", str(t, "id"), "name", str(t, "name")));
                }
            }
            return tags;
        });

        // -> BaseMsg<CategorieTreeData>: the seed's tree, each leaf with its courses
        s.route(V1, "mapi_v2/Category/getAppCategorieTree", r -> {
            JsonObject user = r.userOrNull();
            JsonArray tree = new JsonArray();
            for (JsonElement e : st.list("courseCategories")) {
                tree.add(categoryNode(st, e.getAsJsonObject(), user));
            }
            return obj("depth", "3", "realityDepth", "3", "data", tree);
        });

        // -> BaseMsg<BaseListData<SearchRecord{k}>>
        s.route(V1, "mapi_v2/Course/findHotLabels", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : st.list("hotLabels")) {
                data.add(obj("k", e.getAsString()));
            }
            return obj("data", data, "total", data.size(), "start", 0, "limit", data.size());
        });

        // {type, start, limit} -> BaseMsg<MoreCourseData{data, total}>: the home page's "more" passes its
        // section's type (every course of the sections of that type); else 0 flash / 1 excellent / 2 newest
        s.route(V1, "mapi_v2/Course/getDsjHierarchyCourseByHcId", r -> {
            JsonObject user = r.userOrNull();
            List<JsonObject> items = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (java.util.Map.Entry<String, JsonElement> page : st.seed.getAsJsonObject("homePage").entrySet()) {
                for (JsonElement g : page.getValue().getAsJsonArray()) {
                    if (r.need("type").equals(str(g.getAsJsonObject(), "type"))) {
                        for (JsonElement id : g.getAsJsonObject().getAsJsonArray("courseIds")) {
                            if (!ids.contains(id.getAsString()) && course(st, id.getAsString()) != null) {
                                ids.add(id.getAsString());
                                items.add(StartRoutes.courseItem(st, course(st, id.getAsString()), user));
                            }
                        }
                    }
                }
            }
            for (JsonElement e : ids.isEmpty() ? st.list("courses") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                boolean free = Double.parseDouble(str(c, "price")) == 0;
                String type = r.need("type");
                if (type.equals("0") && Double.parseDouble(str(c, "price")) >= Double.parseDouble(str(c, "originPrice"))
                        || type.equals("1") && free) {
                    continue;
                }
                items.add(StartRoutes.courseItem(st, c, user));
            }
            if ("2".equals(r.p("type"))) {
                items.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(str(c, "id"))).reversed());
            }
            JsonObject page = page(items, r, true);
            return obj("data", page.get("data"), "total", page.get("total"));
        });

        // {nickname, label, page from 1} -> BaseMsg<ListData<TeacherBean>{data, total}>: the teachers whose name holds
        // the nickname (and whose labels hold the label), with their followers and micro-course count
        s.route(V1, "mapi_v2/Teacher/teacherList", r -> {
            String name = r.p("nickname") == null ? "" : r.p("nickname").trim();
            String label = r.p("label") == null ? "" : r.p("label").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.list("teachers")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (!str(t, "nickname").contains(name) || !label.isEmpty() && !java.util.Arrays.asList(str(t, "label").split(",")).contains(label)) {
                    continue;
                }
                int fans = 0;
                for (JsonObject u : st.users) {
                    fans += u.has("dbFollowed") && u.getAsJsonArray("dbFollowed").contains(t.get("teachid")) ? 1 : 0;
                }
                int works = 0;
                for (JsonElement m : st.list("microCourses")) {
                    works += str(t, "teachid").equals(str(m.getAsJsonObject(), "teacherId")) ? 1 : 0;
                }
                t.addProperty("fans_num", String.valueOf(fans));
                t.addProperty("ph_num", String.valueOf(works));
                found.add(t);
            }
            int size = 20;
            int page = r.p("page") == null || r.p("page").trim().isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.p("page").trim()));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
                data.add(found.get(i));
            }
            return obj("data", data, "total", String.valueOf(found.size()));
        });

        // {courseId, start, limit} -> BaseMsg<BaseListData<CourseThread>>
        s.route(V1, "mapi_v2/Course/getThreadList", r -> {
            JsonObject c = course(st, r.need("courseId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.list("courseThreads")) {
                JsonObject t = e.getAsJsonObject();
                if (c != null && str(c, "id").equals(str(t, "courseId"))) {
                    JsonObject author = st.userById(str(t, "userId"));
                    list.add(0, obj("id", str(t, "id"), "title", str(t, "title"), "content", str(t, "content"),
                            "createdTime", str(t, "createdTime"), "postNum", String.valueOf(t.getAsJsonArray("posts").size()),
                            "nickname", str(author, "nickname"), "smallAvatar", str(author, "smallAvatar")));
                }
            }
            return page(list, r, false);
        });

        // {content ≤150, courseId, title ≤20} -> BaseMsg: a question in the course
        s.route(V1, "mapi_v2/Course/appAddThread", r -> {
            JsonObject user = r.user();
            JsonObject c = course(st, r.need("courseId"));
            if (c == null) {
                throw new Fail("课程不存在");
            }
            String title = r.need("title").trim();
            String content = r.need("content").trim();
            if (title.length() > 20 || content.length() > 150) {
                throw new Fail("内容过长");
            }
            seedList(st, "courseThreads").add(obj("id", st.newId(), "courseId", str(c, "id"), "userId", str(user, "id"),
                    "title", title, "content", content, "createdTime", String.valueOf(System.currentTimeMillis() / 1000),
                    "posts", new JsonArray()));
            return null;
        });

        // {threadId, start, limit} -> BaseMsg<BaseListData<PostThread>>
        s.route(V1, "mapi_v2/Course/getAppPostThread", r -> {
            JsonObject t = thread(st, r.need("threadId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("posts")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject author = st.userById(str(p, "userId"));
                list.add(obj("content", str(p, "content"), "nickname", str(author, "nickname"),
                        "smallAvatar", str(author, "smallAvatar"), "createdTime", p.get("createdTime").getAsLong()));
            }
            return page(list, r, false);
        });

        // {threadId, content} -> BaseMsg: a reply, by a user who joined the course
        s.route(V1, "mapi_v2/Course/postAppThread", r -> {
            JsonObject user = r.user();
            JsonObject t = thread(st, r.need("threadId"));
            if (!joined(st, course(st, str(t, "courseId")), user)) {
                throw new Fail("请先加入学习");
            }
            t.getAsJsonArray("posts").add(obj("userId", str(user, "id"), "content", r.need("content"),
                    "createdTime", System.currentTimeMillis() / 1000));
            return null;
        });

        // {courseId, rating 1-5, content} -> BaseMsg: one review per user and course (a new one replaces it)
        s.route(V1, "mapi_v2/Course/addRating", r -> {
            JsonObject user = r.user();
            JsonObject c = course(st, r.need("courseId"));
            if (c == null) {
                throw new Fail("课程不存在");
            }
            int rating = Integer.parseInt(r.need("rating").trim());
            if (rating < 1 || rating > 5) {
                throw new Fail("请选择评分");
            }
            JsonArray reviews = seedList(st, "courseReviews");
            for (int i = reviews.size() - 1; i >= 0; i--) {
                JsonObject rv = reviews.get(i).getAsJsonObject();
                if (str(c, "id").equals(str(rv, "courseId")) && str(user, "id").equals(str(rv, "userId"))) {
                    reviews.remove(i);
                }
            }
            reviews.add(obj("courseId", str(c, "id"), "userId", str(user, "id"), "rating", String.valueOf(rating),
                    "content", r.need("content"), "updatedTime", String.valueOf(System.currentTimeMillis() / 1000)));
            return null;
        });

        // {courseId} -> V2BaseMsg<CourseImg{state, result{courseId, size, imgs[{url, size}]}}>: the course's pictures
        s.route(V2, "doubleteacher/courseImg/get", r -> {
            JsonObject c = course(st, r.need("courseId"));
            JsonArray imgs = new JsonArray();
            for (JsonElement e : st.list("courseImages")) {
                JsonObject img = e.getAsJsonObject();
                if (c != null && str(c, "id").equals(str(img, "courseId"))) {
                    imgs.add(obj("url", str(img, "url"), "size", img.get("size").getAsInt()));
                }
            }
            long bytes = 0;
            for (JsonElement img : imgs) {
                bytes += img.getAsJsonObject().get("size").getAsLong();
            }
            // size: the pictures' bytes together (the app shows it as a file size)
            return obj("state", "1", "result", obj("courseId", c == null ? null : str(c, "id"), "size", bytes, "imgs", imgs));
        });

        // {courseSetId} -> BaseMsg<CourseReviewData{count, review}>
        s.route(V1, "mapi_v2/Course/getCourseReviewByCourseSetId", r -> {
            JsonObject c = course(st, r.need("courseSetId"));
            int[] stars = new int[6];
            int sum = 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("courseReviews")) {
                JsonObject rv = e.getAsJsonObject();
                if (c != null && str(c, "id").equals(str(rv, "courseId"))) {
                    int rating = Integer.parseInt(str(rv, "rating"));
                    stars[rating]++;
                    sum += rating;
                    JsonObject author = st.userById(str(rv, "userId"));
                    list.add(obj("content", str(rv, "content"), "rating", str(rv, "rating"),
                            "updatedTime", str(rv, "updatedTime"), "nickname", str(author, "nickname"),
                            "smallAvatar", str(author, "smallAvatar")));
                }
            }
            int total = list.size();
            JsonObject count = obj("totalNum", String.valueOf(total), "fiveStart", String.valueOf(stars[5]),
                    "fourStart", String.valueOf(stars[4]), "threeStart", String.valueOf(stars[3]),
                    "twoStart", String.valueOf(stars[2]), "oneStart", String.valueOf(stars[1]),
                    "avgRate", total == 0 ? "0" : String.format("%.1f", sum / (double) total));
            return obj("count", count, "review", list);
        });
    }

    /** A course by its id or its defaultCourseId. */
    static JsonObject course(Store st, String id) {
        for (JsonElement e : st.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(str(c, "id")) || id.equals(str(c, "defaultCourseId"))) {
                return c;
            }
        }
        return null;
    }

    /** Joined, or bought (a bought course counts as joined). */
    static boolean joined(Store st, JsonObject c, JsonObject user) {
        if (c == null || user == null) {
            return false;
        }
        return user.has("joinedCourses") && user.getAsJsonArray("joinedCourses").contains(c.get("id"))
                || user.has("boughtCourses") && user.getAsJsonArray("boughtCourses").contains(c.get("id"));
    }

    private static JsonObject detail(Store st, JsonObject c, JsonObject user) {
        JsonObject trial = null;
        for (JsonElement l : lessons(c)) {
            if (trial == null && tryLook(l.getAsJsonObject())) {
                trial = task(st, c, l.getAsJsonObject(), user);
            }
        }
        boolean favorite = user != null && user.has("favoriteCourses")
                && user.getAsJsonArray("favoriteCourses").contains(c.get("id"));
        String vipLevel = str(c, "vipLevelId") == null ? "" : str(c, "vipLevelId");
        return obj("id", str(c, "id"),
                "title", str(c, "title"),
                "subtitle", str(c, "subtitle"),
                "defaultCourseId", str(c, "defaultCourseId"),
                "firstTrailTask", trial,
                "tryLookable", trial == null ? "0" : "1",
                "minCoursePrice", str(c, "price"),
                "price", str(c, "price"),
                "originPrice", str(c, "originPrice"),
                "isVip", vipLevel.isEmpty() ? "0" : "1",
                "isjoin", joined(st, c, user),
                "needWork", str(c, "needWork"),
                "favorite", favorite,
                "cover", obj("large", str(c, "cover"), "middle", str(c, "cover")),
                "helpDocs", str(c, "helpDocs"),
                "isAccessAble", StartRoutes.accessible(st, c, user) ? "ok" : "no",
                "vipType", str(c, "vipType"),
                "vipLevelId", vipLevel,
                "accid", str(c, "accid"),
                "studentNum", str(c, "studentNum"),
                "summary", str(c, "summary"),
                "rating", str(c, "rating"));
    }

    /** bean.v1.Task (plus the cache screen's fcsize/filesize): the lesson with the user's watch time. */
    private static JsonObject task(Store st, JsonObject c, JsonObject lesson, JsonObject user) {
        String id = str(lesson, "id");
        JsonObject times = user == null ? null : user.getAsJsonObject("watchTimes");
        long watched = times != null && times.has(id) ? times.get(id).getAsLong() : 0;
        String url = str(lesson, "mediaUrl");
        Store.StoredFile file = url == null || !url.startsWith(st.base) ? null : st.files.get(url.substring(st.base.length()));
        long size = file == null ? 0 : file.data.length;
        return obj("id", id, "courseId", str(c, "defaultCourseId"), "type", str(lesson, "type"),
                "watchTime", watched, "length", str(lesson, "length"), "fcurl", url, "canSeekTo", true,
                "fcsize", size, "filesize", String.format("%.2fMB", size / 1024.0 / 1024.0));
    }

    private static JsonArray lessons(JsonObject c) {
        return c.has("lessons") ? c.getAsJsonArray("lessons") : new JsonArray();
    }

    private static JsonObject lesson(JsonObject c, String id) {
        for (JsonElement l : lessons(c)) {
            if (id.equals(str(l.getAsJsonObject(), "id"))) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject lessonAnywhere(Store st, String id) {
        for (JsonElement c : st.list("courses")) {
            JsonObject l = lesson(c.getAsJsonObject(), id);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private static boolean tryLook(JsonObject lesson) {
        return lesson.has("tryLook") && lesson.get("tryLook").getAsBoolean();
    }

    /** The bytes served for a lesson file (the stand-in has no real video). */
    private static byte[] lessonBytes(String lessonId) {
        byte[] head = ("aiyi lesson " + lessonId + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[64 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = head[i % head.length];
        }
        return data;
    }

    private static boolean tagged(Store st, JsonObject c, String tagId) {
        for (JsonElement e : st.list("courseTags")) {
            JsonObject t = e.getAsJsonObject();
            if (tagId.equals(str(t, "id")) && t.getAsJsonArray("courseIds").contains(c.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Is the course's category the given one or below it in the seed's tree. */
    private static boolean inCategory(Store st, String courseCategory, String categoryId) {
        if (categoryId.equals(courseCategory)) {
            return true;
        }
        JsonObject node = findCategory(st.list("courseCategories"), categoryId);
        return node != null && findCategory(children(node), courseCategory) != null;
    }

    private static JsonObject findCategory(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (id != null && id.equals(str(n, "id"))) {
                return n;
            }
            JsonObject below = findCategory(children(n), id);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    private static JsonArray children(JsonObject node) {
        return node.has("childs") ? node.getAsJsonArray("childs") : new JsonArray();
    }

    /** bean.v1.CategorieChilds with the courses of that category and below. */
    private static JsonObject categoryNode(Store st, JsonObject n, JsonObject user) {
        JsonArray childs = new JsonArray();
        for (JsonElement e : children(n)) {
            childs.add(categoryNode(st, e.getAsJsonObject(), user));
        }
        JsonArray courses = new JsonArray();
        for (JsonElement e : st.list("courses")) {
            if (inCategory(st, str(e.getAsJsonObject(), "categoryId"), str(n, "id"))) {
                courses.add(StartRoutes.courseItem(st, e.getAsJsonObject(), user));
            }
        }
        return obj("id", str(n, "id"), "name", str(n, "name"), "code", str(n, "code"), "childs", childs,
                "course", courses);
    }

    private static JsonObject thread(Store st, String id) throws Fail {
        for (JsonElement e : st.list("courseThreads")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("问题不存在");
    }

    /** One page {data, total, start, limit} from the start/limit fields (as strings for CourseList). */
    private static JsonObject page(List<JsonObject> all, BackendServer.Req r, boolean strings) {
        int start = r.p("start") == null ? 0 : Math.max(0, Integer.parseInt(r.p("start").trim()));
        int limit = r.p("limit") == null ? all.size() : Integer.parseInt(r.p("limit").trim());
        JsonArray data = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            data.add(all.get(i));
        }
        return strings
                ? obj("data", data, "total", String.valueOf(all.size()), "start", String.valueOf(start), "limit", String.valueOf(limit))
                : obj("data", data, "total", all.size(), "start", start, "limit", limit);
    }

    /** The user's list of that name (made on first use). */
    private static JsonArray array(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonArray());
        }
        return user.getAsJsonArray(name);
    }

    private static JsonObject member(JsonObject user, String name) {
        if (!user.has(name)) {
            user.add(name, new JsonObject());
        }
        return user.getAsJsonObject(name);
    }

    /** A seed list that lives in the seed (made on first use, so additions are kept). */
    private static JsonArray seedList(Store st, String name) {
        if (!st.seed.has(name)) {
            st.seed.add(name, new JsonArray());
        }
        return st.seed.getAsJsonArray(name);
    }
}
