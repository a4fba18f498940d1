// Stand-in for the app's backend: the endpoints of the study tab, the double-teacher class and the one-to-one lessons (issue 11).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.V1;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * Study tab: bought courses and VIP courses (the course-ask account is AccountRoutes' getAccid). Double-teacher class: a user binds
 * one student of the seed's dbtStudents (name + student number); the student's class has schedules
 * (dbtSchedules, with coursewares and a per-student evaluation) and the student has jobs (dbtJobs:
 * unsubmitted until a jobMaterial is sent, then UnEvaluate until a teacher grades it). One-to-one:
 * a booking (otoAppointments) makes the user a one-to-one user; lessons (otoSchedules), returned
 * works (otoJobs), evaluation reports and orders belong to a user id. Lists are pages from 0
 * (Spring's ListData: content, last, totalPages, totalElements).
 */
final class StudyRoutes {

    private StudyRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // the seed's coursewares are files of the store, of the size the schedule names (the app checks a download's length)
        for (JsonElement c : st.list("dbtSchedules")) {
            JsonArray wares = c.getAsJsonObject().getAsJsonArray("coursewares");
            for (JsonElement w : wares == null ? new JsonArray() : wares) {
                String url = str(w.getAsJsonObject(), "url");
                if (url != null && url.startsWith(st.base + FileRoutes.PREFIX)) {
                    byte[] data = new byte[w.getAsJsonObject().get("size").getAsInt()];
                    Arrays.fill(data, (byte) 'a');
                    String path = url.substring(st.base.length());
                    st.files.put(path, new Store.StoredFile(data, FileRoutes.contentType(path, null)));
                }
            }
        }

        // ---- study tab ------------------------------------------------------------------------

        // {start, limit} -> BaseMsg<CourseList>: the courses the user bought
        s.route(V1, "mapi_v2/Course/getAlreadyBuyCourse", r -> {
            JsonObject u = r.user();
            List<JsonObject> bought = new ArrayList<>();
            if (u.has("boughtCourses")) {
                for (JsonElement id : u.getAsJsonArray("boughtCourses")) {
                    JsonObject c = StartRoutes.course(st, id.getAsString());
                    if (c != null) {
                        bought.add(studyItem(st, c, u));
                    }
                }
            }
            return courseList(bought, r.p("start"), r.p("limit"));
        });

        // {vipLevelId, start, limit} -> BaseMsg<CourseList>: the courses of that VIP level
        s.route(V1, "mapi_v2/User/getVipCourseLists", r -> {
            JsonObject u = r.user();
            String level = r.need("vipLevelId");
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement e : st.list("courses")) {
                if (level.equals(str(e.getAsJsonObject(), "vipLevelId"))) {
                    courses.add(studyItem(st, e.getAsJsonObject(), u));
                }
            }
            return courseList(courses, r.p("start"), r.p("limit"));
        });

        // ---- double-teacher class --------------------------------------------------------------

        s.route(V2, "doubleteacherapp/dbt/existsBindStudent",
                r -> BackendServer.json(boundStudent(st, r.user()) != null));

        // {studentName, studentCode, joinStudy, joinTrain, trainingAgency} -> Success | StudentNotExist | ExistStudent
        s.route(V2, "doubleteacherapp/v2/dbt/bindStudent", r -> {
            JsonObject u = r.user();
            String uid = str(u, "id");
            JsonObject student = null;
            for (JsonElement e : st.list("dbtStudents")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "studentCode").equals(r.p("studentCode")) && str(o, "studentName").equals(r.p("studentName"))) {
                    student = o;
                }
            }
            if (student == null) {
                return BackendServer.json("StudentNotExist");
            }
            String owner = str(student, "userId");
            if (owner != null && !owner.equals(uid)) {
                return BackendServer.json("ExistStudent");
            }
            JsonObject old = boundStudent(st, u);
            if (old != null) {
                old.add("userId", JsonNull.INSTANCE);
            }
            student.addProperty("userId", uid);
            student.addProperty("joinStudy", r.p("joinStudy"));
            student.addProperty("joinTrain", r.p("joinTrain"));
            student.addProperty("trainingAgency", r.p("trainingAgency"));
            return BackendServer.json("Success");
        });

        // -> DTStudentInfo of the bound student
        s.route(V2, "doubleteacherapp/v2/dbt/getStudentInfo", r -> {
            JsonObject student = needStudent(st, r.user());
            return obj("studentName", str(student, "studentName"), "studentCode", str(student, "studentCode"),
                    "schoolName", str(student, "schoolName"), "sessionName", str(student, "sessionName"),
                    "className", str(student, "className"));
        });

        // {type: submitJob|unSubmitJob, page, size} -> ListData<JobBean>
        s.route(V2, "doubleteacherapp/dbt/getStudentJobList", r -> {
            JsonObject student = needStudent(st, r.user());
            boolean submitted = "submitJob".equals(r.need("type"));
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonObject j : jobsOf(st, student)) {
                if ((str(j, "jobMaterial") != null) == submitted) {
                    jobs.add(jobBean(j));
                }
            }
            return page(jobs, r.p("page"), r.p("size"));
        });

        // {studentJobId, jobMaterial} -> Boolean: the job is handed in and waits for grading
        s.route(V2, "doubleteacherapp/dbt/submitJob", r -> {
            JsonObject job = ownJob(st, r.user(), r.need("studentJobId"));
            job.addProperty("jobMaterial", r.need("jobMaterial"));
            job.addProperty("submit", "submitJob");
            job.addProperty("isEvaluateLevel", "UnEvaluate");
            job.addProperty("updateTime", System.currentTimeMillis());
            return BackendServer.json(true);
        });

        // {studentJobId} -> JobDetailBean: the teacher's grading
        s.route(V2, "doubleteacherapp/dbt/getJobEvaluateDetail",
                r -> jobDetail(ownJob(st, r.user(), r.need("studentJobId"))));

        // {studentJobId} -> BaseMsg<JobDetailBean>: the grading of a work handed in to a top teacher
        s.route(V1, "mapi_v2/User/getstuworksinfo", r -> DbTeacherRoutes.ownWork(st, r.user(), r.need("studentJobId")) != null
                ? DbTeacherRoutes.workDetail(DbTeacherRoutes.ownWork(st, r.user(), r.need("studentJobId")))
                : jobDetail(ownJob(st, r.user(), r.need("studentJobId"))));

        // {rankDate: All|Day|Week|Month, scheduleStatus: All|NoStart|Completed, page, size} -> ListData<ClassTimeTableBean>
        s.route(V2, "doubleteacherapp/dbt/getCourseScheduleList", r -> {
            JsonObject student = needStudent(st, r.user());
            String status = r.p("scheduleStatus") == null ? "All" : r.p("scheduleStatus");
            long[] range = range(r.p("rankDate"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.list("dbtSchedules")) {
                JsonObject c = e.getAsJsonObject();
                long start = c.get("startTime").getAsLong();
                if (str(c, "classId").equals(str(student, "classId"))
                        && ("All".equals(status) || status.equals(str(c, "scheduleStatus")))
                        && start >= range[0] && start < range[1]) {
                    list.add(schedule(c, student));
                }
            }
            list.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
            return page(list, r.p("page"), r.p("size"));
        });

        // {courseScheduleId} -> TimeTableBean {status, result, msg}
        s.route(V2, "doubleteacherapp/dbt/getCourseScheduleById", r -> {
            JsonObject student = needStudent(st, r.user());
            JsonObject c = scheduleById(st, student, r.need("courseScheduleId"));
            return c == null ? obj("status", false, "msg", "课程不存在")
                    : obj("status", true, "result", schedule(c, student), "msg", "success");
        });

        // -> String[]: what a lesson is evaluated on (one page each)
        s.route(V2, "doubleteacherapp/dbt/getEvaluateObjTypeList", r -> {
            r.user();
            JsonArray types = new JsonArray();
            for (String type : st.seed.getAsJsonObject("dbtEvaluateQuestions").keySet()) {
                types.add(type);
            }
            return types;
        });

        // {evaluateObjType} -> CourseEvaluteQsBean {questionList}
        s.route(V2, "doubleteacherapp/dbt/getCourseScheduleEvaluteQstList", r -> {
            r.user();
            JsonElement list = st.seed.getAsJsonObject("dbtEvaluateQuestions").get(r.need("evaluateObjType"));
            if (list == null) {
                throw new Fail("评价类型不存在");
            }
            return obj("questionList", list.deepCopy());
        });

        // {param: {courseScheduleId, courseScheduleEvaluateModelList: [{courseScheduleEvaluateQstId, score}]}} -> Boolean
        s.route(V2, "doubleteacherapp/dbt/evaluateCourse", r -> {
            JsonObject student = needStudent(st, r.user());
            JsonObject param = new JsonParser().parse(r.need("param")).getAsJsonObject();
            JsonObject c = scheduleById(st, student, str(param, "courseScheduleId"));
            if (c == null || !"Completed".equals(str(c, "scheduleStatus"))) {
                throw new Fail("课程未结束");
            }
            if (!c.has("evaluations")) {
                c.add("evaluations", new JsonObject());
            }
            JsonObject mine = c.getAsJsonObject("evaluations").getAsJsonObject(str(student, "studentCode"));
            if (mine == null) {
                mine = new JsonObject();
                c.getAsJsonObject("evaluations").add(str(student, "studentCode"), mine);
            }
            for (JsonElement e : param.getAsJsonArray("courseScheduleEvaluateModelList")) {
                JsonObject item = e.getAsJsonObject();
                mine.addProperty(str(item, "courseScheduleEvaluateQstId"), str(item, "score"));
            }
            return BackendServer.json(true);
        });

        // ---- one-to-one --------------------------------------------------------------------------

        // -> OneToOneStatus {status}: has the user booked
        s.route(V2, "doubleteacher/appointmentUser/exist",
                r -> obj("status", appointment(st, str(r.user(), "id")) != null));

        // {mobile, appointmentName, age, address, remark, channel} -> BaseContent: the booking is stored
        s.route(V2, "doubleteacher/appointmentUser/add", r -> {
            JsonObject u = r.user();
            String uid = str(u, "id");
            String mobile = r.need("mobile");
            JsonObject a = appointment(st, uid);
            if (a == null) {
                a = obj("id", st.newId(), "uid", uid, "createTime", System.currentTimeMillis());
                st.list("otoAppointments").add(a);
            }
            a.addProperty("mobile", mobile);
            a.addProperty("appointmentName", r.p("appointmentName"));
            a.addProperty("age", r.p("age"));
            a.addProperty("address", r.p("address"));
            a.addProperty("remark", r.p("remark"));
            a.addProperty("channel", r.p("channel"));
            a.addProperty("updateTime", System.currentTimeMillis());
            return BackendServer.baseContent(JsonNull.INSTANCE);
        });

        // -> OtoHomePageBean {status, result{lesson totals, the next lesson, bannerModels}, msg}
        s.route(V2, "doubleteacher/dtApp/otoHomePage", r -> {
            String uid = str(r.user(), "id");
            int expTotal = 0;
            int expLeft = 0;
            int formalTotal = 0;
            int formalLeft = 0;
            JsonObject next = null;
            for (JsonObject c : otoLessons(st, uid)) {
                boolean left = isAhead(c);
                if ("ExperienceLesson".equals(str(c, "courseType"))) {
                    expTotal++;
                    expLeft += left ? 1 : 0;
                } else {
                    formalTotal++;
                    formalLeft += left ? 1 : 0;
                }
                if (left && (next == null || c.get("startTime").getAsLong() < next.get("startTime").getAsLong())) {
                    next = c;
                }
            }
            JsonObject result = obj("experienceLessonTotal", expTotal, "experienceLessonSurplus", expLeft,
                    "formalLessonTotal", formalTotal, "formalLessonSurplus", formalLeft,
                    "otoCourseScheduleModel", next == null ? null : next.deepCopy(),
                    "bannerModels", st.list("otoBanners").deepCopy());
            return obj("status", true, "result", result, "msg", "success");
        });

        // {otoCourseType, courseState (names joined by |, empty = all), dateType, page, size} or
        // {courseState, page, size, sort} -> ListData<OTOCourseScheduleBean>
        s.route(V2, "doubleteacher/OTOCourseSchedule/findByCourseStatus", r -> {
            String uid = str(r.user(), "id");
            String type = r.p("otoCourseType");
            String state = r.p("courseState") == null ? "" : r.p("courseState");
            List<String> states = Arrays.asList(state.split("\\|"));
            long[] range = range(r.p("dateType"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : otoLessons(st, uid)) {
                long start = c.get("startTime").getAsLong();
                if ((type == null || type.isEmpty() || type.equals(str(c, "courseType")))
                        && (state.isEmpty() || states.contains(str(c, "otoState")))
                        && start >= range[0] && start < range[1]) {
                    list.add(c.deepCopy());
                }
            }
            list.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
            return page(list, r.p("page"), r.p("size"));
        });

        // {teacherName, teacherId, jobMaterial, courseName, courseId, appointmentName, appointmentId}
        // -> {status, msg}: the homework of that lesson is handed in
        s.route(V2, "doubleteacher/OTOjob/add", r -> {
            String uid = str(r.user(), "id");
            JsonObject lesson = null;
            for (JsonObject c : otoLessons(st, uid)) {
                if (str(c, "id").equals(r.p("courseId"))) {
                    lesson = c;
                }
            }
            if (lesson == null || !"UnSubmitJob".equals(str(lesson, "otoState"))) {
                return obj("status", false, "msg", "该课程无需提交作业");
            }
            lesson.addProperty("otoState", "SubmitJob");
            st.list("otoJobs").add(obj("id", st.newId(), "uid", uid, "courseId", str(lesson, "id"),
                    "courseName", r.p("courseName"), "teacherId", r.p("teacherId"), "teacherName", r.p("teacherName"),
                    "jobMaterial", r.need("jobMaterial"), "updateTime", System.currentTimeMillis()));
            return obj("status", true, "msg", "success");
        });

        // {page, size} -> ListData<OTOJobBean>: the works the teachers returned with their comment
        s.route(V2, "doubleteacher/OTOjob/findByUid", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.list("otoJobs")) {
                JsonObject j = e.getAsJsonObject();
                if (uid.equals(str(j, "uid")) && str(j, "returnJobMaterial") != null) {
                    list.add(obj("evaluate", str(j, "evaluate"), "updateTime", j.get("updateTime"),
                            "returnJobMaterial", str(j, "returnJobMaterial")));
                }
            }
            return page(list, r.p("page"), r.p("size"));
        });

        // {page, size} -> ListData<OTOEvalutionBean>
        s.route(V2, "doubleteacher/OTOEvaluation/findEvaluationByUser",
                r -> page(ofUser(st, "otoEvaluations", str(r.user(), "id")), r.p("page"), r.p("size")));

        // {page, size} -> ListData<OTOOrderBean>
        s.route(V2, "doubleteacher/OtoOrder/findByUser",
                r -> page(ofUser(st, "otoOrders", str(r.user(), "id")), r.p("page"), r.p("size")));
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * A course in the study lists: the list item plus the course's length (its lessons' lengths, seconds)
     * and how long the user watched it (the user's watchTimes by course id; none yet: 0).
     */
    private static JsonObject studyItem(Store st, JsonObject c, JsonObject user) {
        JsonObject item = StartRoutes.courseItem(st, c, user);
        long length = 0;
        if (c.has("lessons")) {
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                String len = str(l.getAsJsonObject(), "length");
                length += len == null ? 0 : Long.parseLong(len);
            }
        }
        JsonObject watched = user.has("watchTimes") ? user.getAsJsonObject("watchTimes") : new JsonObject();
        item.addProperty("length", String.valueOf(length));
        item.addProperty("watchTime", watched.has(str(c, "id")) ? watched.get(str(c, "id")).getAsString() : "0");
        return item;
    }

    /** bean.v1.CourseList of one window (start, limit) of the items. */
    private static JsonObject courseList(List<JsonObject> items, String startText, String limitText) {
        int start = startText == null ? 0 : Integer.parseInt(startText);
        int limit = limitText == null ? 15 : Integer.parseInt(limitText);
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + limit); i++) {
            data.add(items.get(i));
        }
        return obj("data", data, "total", String.valueOf(items.size()), "start", String.valueOf(start),
                "limit", String.valueOf(limit));
    }

    /** bean.v2.ListData of one page (from 0). */
    static JsonObject page(List<JsonObject> items, String pageText, String sizeText) {
        int page = pageText == null || pageText.isEmpty() ? 0 : Integer.parseInt(pageText);
        int size = sizeText == null || sizeText.isEmpty() ? 20 : Integer.parseInt(sizeText);
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            content.add(items.get(i));
        }
        int pages = (items.size() + size - 1) / size;
        return obj("content", content, "last", page >= pages - 1, "totalPages", pages,
                "totalElements", items.size(), "sysDate", System.currentTimeMillis());
    }

    /** [from, to) in ms for All|Day|Week|Month (this day, week from Monday, month). */
    private static long[] range(String rankDate) {
        if (rankDate == null || rankDate.isEmpty() || "All".equals(rankDate)) {
            return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        if ("Week".equals(rankDate)) {
            from.setFirstDayOfWeek(Calendar.MONDAY);
            from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            to = (Calendar) from.clone();
            to.add(Calendar.DAY_OF_MONTH, 7);
        } else if ("Month".equals(rankDate)) {
            from.set(Calendar.DAY_OF_MONTH, 1);
            to = (Calendar) from.clone();
            to.add(Calendar.MONTH, 1);
        } else {
            to.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new long[]{from.getTimeInMillis(), to.getTimeInMillis()};
    }

    private static JsonObject boundStudent(Store st, JsonObject user) {
        for (JsonElement e : st.list("dbtStudents")) {
            if (str(user, "id").equals(str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject needStudent(Store st, JsonObject user) throws Fail {
        JsonObject student = boundStudent(st, user);
        if (student == null) {
            throw new Fail("未绑定学生");
        }
        return student;
    }

    private static List<JsonObject> jobsOf(Store st, JsonObject student) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : st.list("dbtJobs")) {
            if (str(student, "studentCode").equals(str(e.getAsJsonObject(), "studentCode"))) {
                jobs.add(e.getAsJsonObject());
            }
        }
        return jobs;
    }

    private static JsonObject ownJob(Store st, JsonObject user, String id) throws Fail {
        for (JsonObject j : jobsOf(st, needStudent(st, user))) {
            if (id.equals(str(j, "id"))) {
                return j;
            }
        }
        throw new Fail("作业不存在");
    }

    /** bean.v2.JobBean (the grading list stays on the server). */
    private static JsonObject jobBean(JsonObject j) {
        JsonObject b = j.deepCopy();
        b.remove("evaluations");
        b.remove("studentCode");
        return b;
    }

    private static JsonObject jobDetail(JsonObject j) {
        return obj("jobLevel", str(j, "jobLevel"), "multipleEvaluate", str(j, "multipleEvaluate"),
                "list", j.has("evaluations") ? j.get("evaluations").deepCopy() : new JsonArray());
    }

    private static JsonObject scheduleById(Store st, JsonObject student, String id) {
        for (JsonElement e : st.list("dbtSchedules")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(id) && str(c, "classId").equals(str(student, "classId"))) {
                return c;
            }
        }
        return null;
    }

    /** bean.v1.ClassTimeTableBean for this student: score = the student has evaluated it. */
    private static JsonObject schedule(JsonObject c, JsonObject student) {
        JsonObject b = c.deepCopy();
        b.remove("evaluations");
        b.remove("classId");
        b.addProperty("score", c.has("evaluations")
                && c.getAsJsonObject("evaluations").has(str(student, "studentCode")));
        return b;
    }

    private static JsonObject appointment(Store st, String uid) {
        for (JsonElement e : st.list("otoAppointments")) {
            if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> otoLessons(Store st, String uid) {
        return ofUserLive(st, "otoSchedules", uid);
    }

    /** A lesson still to come or going on. */
    private static boolean isAhead(JsonObject c) {
        return "NoStart".equals(str(c, "otoState")) || "Starting".equals(str(c, "otoState"));
    }

    private static List<JsonObject> ofUserLive(Store st, String list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(list)) {
            if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Copies of a list's items that belong to the user. */
    private static List<JsonObject> ofUser(Store st, String list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ofUserLive(st, list, uid)) {
            out.add(o.deepCopy());
        }
        return out;
    }
}
