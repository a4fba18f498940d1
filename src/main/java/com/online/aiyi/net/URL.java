/*
 * Holds the full HTTPS addresses of the app's backend endpoints as string constants and declares
 * no methods. All addresses share one gateway host and are split by their first path segment into
 * doubleteacher, doubleteacherapp, commentserver, rewardserver, osscenter, pushcenter,
 * neteaseservice, dataanalysiscenter and atareviewjob.
 */
package com.online.aiyi.net;

/**
 * Every field of an interface is implicitly public, static and final, so the uppercase constants
 * with explicit modifiers and the camel-case ones without them behave identically. Each is a
 * compile-time constant that javac copies into the classes that use it, so a changed address takes
 * effect there only after those classes are recompiled.
 */
public interface URL {

    /**
     * The host prefix is written out in every string, so moving the backend to another host means
     * editing each constant separately.
     */
    public static String LIVE_DETAIL = "https://gw.courseapp.example/doubleteacher/liveCourseSchedule/getLiveCourseByCourseId";

    public static String MICRO_LIST = "https://gw.courseapp.example/doubleteacher/microCourse/getListByCourseType";

    public static String MICRO_TLIST = "https://gw.courseapp.example/doubleteacher/microCourse/getByTeacherUid";

    public static String MICRO_PLAY = "https://gw.courseapp.example/doubleteacher/dtApp/addPlayCount";
    public static String MICRO_COURSE_PRAISE = "https://gw.courseapp.example/doubleteacher/dtApp/praise";
    public static String MICRO_COURSE_UNPRAISE = "https://gw.courseapp.example/doubleteacher/dtApp/cancelPraise";

    /**
     * Comment-service endpoints: creation has two paths, brother and child, reading has three,
     * page, listAfter and listBefore, and subject/getById is a separate lookup.
     */
    public static String MIC_COMMENT = "https://gw.courseapp.example/commentserver/comment/create/brother";
    public static String MIC_COMMENT_CHILD = "https://gw.courseapp.example/commentserver/comment/create/child";
    public static String MIC_COMMENT_FIRST_PAGE = "https://gw.courseapp.example/commentserver/comment/page";
    public static String MIC_COMMENT_NEW_PAGE = "https://gw.courseapp.example/commentserver/comment/listAfter";
    public static String MIC_COMMENT_MORE_PAGE = "https://gw.courseapp.example/commentserver/comment/listBefore";
    public static String MIC_COMMENT_COUNT = "https://gw.courseapp.example/commentserver/subject/getById";

    public static String HOME_DATA = "https://gw.courseapp.example/doubleteacher/dtApp/homePage";
    public static String HOME_GRADE_PAGE = "https://gw.courseapp.example/doubleteacher/dtApp/findMicroCourseByGrade";
    public static String DB_SEARCH = "https://gw.courseapp.example/doubleteacher/dtApp/search";
    public static String OTO_EVALUTION = "https://gw.courseapp.example/doubleteacher/OTOEvaluation/findEvaluationByUser";
    public static String LIVE_LIST = "https://gw.courseapp.example/doubleteacher/liveCourseSchedule/findByCourseStatus";
    public static String LIVE_AD = "https://gw.courseapp.example/doubleteacher/liveCourseSchedule/getAd";
    /**
     * Carries a v1 segment in its path, unlike its neighbours on the same dtApp controller, so the
     * version is part of the address itself.
     */
    public static String MICRO_COURSE_PAGE = "https://gw.courseapp.example/doubleteacher/dtApp/v1/findMicroCourseList";
    public static String ART_HOME = "https://gw.courseapp.example/doubleteacher/dtApp/artHomePage";
    /**
     * The only constant in this file on the atareviewjob service.
     */
    public static String ATA_TOP = "https://gw.courseapp.example/atareviewjob/studentJobStatistic/searchAllRank";//ATA 荣耀榜
    public static String OTO_HOME_PAGE = "https://gw.courseapp.example/doubleteacher/dtApp/otoHomePage";
    public static String OtoOrder = "https://gw.courseapp.example/doubleteacher/OtoOrder/findByUser";
    /**
     * Holds the same address as appointmentUserAdd further down; the two are separate constants,
     * so editing one leaves the other on the old path.
     */
    public static String BOOK_OTO = "https://gw.courseapp.example/doubleteacher/appointmentUser/add";

    /**
     * Every rewardserver address in this file has a v1 segment right after the service name; those
     * under task/call/ differ only in their last segment.
     */
    public static String VIDEO_LEARN = "https://gw.courseapp.example/rewardserver/v1/task/call/lookVideo";
    public static String TASK_COLLECT = "https://gw.courseapp.example/rewardserver/v1/task/call/lessonsCollection";

    public static String TASK_SIGN = "https://gw.courseapp.example/rewardserver/v1/task/signIn";
    /**
     * The only pushcenter tag endpoint; jpushBind further down targets bindInfo/bind on the same
     * service.
     */
    public static String BIND_PUSH_TAG = "https://gw.courseapp.example/pushcenter/tag/setTag";
    public static String TASK_APP_COURSE = "https://gw.courseapp.example/rewardserver/v1/task/call/lessonsEstimate";
    public static String TASK_SHARE = "https://gw.courseapp.example/rewardserver/v1/task/call/lessonsShare";

    public static String INVATE_CODE = "https://gw.courseapp.example/rewardserver/v1/user/getInfo";
    /**
     * Holds the same address as bindParent further down, on the rewardserver user path.
     */
    public static String BIND_INVATE_CODE = "https://gw.courseapp.example/rewardserver/v1/user/bindParent";

    public static String CALLBACK_FRIEND = "https://gw.courseapp.example/rewardserver/v1/user/addUserBack";
    public static String FIND_FRIEND_LIST = "https://gw.courseapp.example/rewardserver/v1/user/getChildren";
    public static String FIND_USER_TASK = "https://gw.courseapp.example/rewardserver/v1/task/getDetail";
    public static String FLASH_TASK_COMMIT = "https://gw.courseapp.example/rewardserver/v1/task/callOnceTask";

    /**
     * Uses doubleteacherapp, a different first path segment from doubleteacher even though the
     * names start alike, so the two prefixes are not interchangeable.
     */
    public static String STUDY_DETAIL = "https://gw.courseapp.example/doubleteacherapp/dbt/getStudyDetail";

    public static String isSignIn = "https://gw.courseapp.example/rewardserver/v1/task/isSignIn";


    /**
     * getSTSToken and checkUpload are the only osscenter endpoints here, and only checkUpload
     * carries a v2 segment.
     */
    String getSTSToken = "https://gw.courseapp.example/osscenter/oss/getSTSToken";
    String checkUpload = "https://gw.courseapp.example/osscenter/oss/v2/uploadSuccess";
    /**
     * The only endpoint on dataanalysiscenter.
     */
    String saveDevice = "https://gw.courseapp.example/dataanalysiscenter/user/device/save";
    String getAccid = "https://gw.courseapp.example/doubleteacherapp/dbt/getAccid";
    String assignCourseJob = "https://gw.courseapp.example/doubleteacher/courseJob/assignCourseJob";

    /**
     * This constant and appointmentUserAdd share the appointmentUser path and differ only in their
     * final segment, exist versus add.
     */
    String appointmentUser = "https://gw.courseapp.example/doubleteacher/appointmentUser/exist";
    String appointmentUserAdd = "https://gw.courseapp.example/doubleteacher/appointmentUser/add";
    String getCourseScheduleById = "https://gw.courseapp.example/doubleteacherapp/dbt/getCourseScheduleById";
    String liveCourseSchedule = "https://gw.courseapp.example/doubleteacher/liveCourseSchedule/getRole";
    String gallaryType = "https://gw.courseapp.example/doubleteacher/picTitle/getTitleByApp";
    String courseImg = "https://gw.courseapp.example/doubleteacher/schoolInfo/getSchoolInfoByStudent";
    /**
     * getBindStudentInfo and bindStudent use the v2/dbt path while existsBindStudent keeps the
     * unversioned dbt path, so the three do not share one prefix.
     */
    String getBindStudentInfo = "https://gw.courseapp.example/doubleteacherapp/v2/dbt/getStudentInfo";
    String existsBindStudent = "https://gw.courseapp.example/doubleteacherapp/dbt/existsBindStudent";
    String bindStudent = "https://gw.courseapp.example/doubleteacherapp/v2/dbt/bindStudent";
    String getOTOVedioUrl = "https://gw.courseapp.example/doubleteacher/OTOCourseSchedule/getVedioUrl";
    String getCourseScheduleList = "https://gw.courseapp.example/doubleteacherapp/dbt/getCourseScheduleList";
    String findOTOJobByUid = "https://gw.courseapp.example/doubleteacher/OTOjob/findByUid";
    String addOTOjob = "https://gw.courseapp.example/doubleteacher/OTOjob/add";
    String findByOTOCourseStatus = "https://gw.courseapp.example/doubleteacher/OTOCourseSchedule/findByCourseStatus";
    String getCourseScheduleEvaluteQstList = "https://gw.courseapp.example/doubleteacherapp/dbt/getCourseScheduleEvaluteQstList";
    String bindParent = "https://gw.courseapp.example/rewardserver/v1/user/bindParent";
    String evaluateCourse = "https://gw.courseapp.example/doubleteacherapp/dbt/evaluateCourse";
    String getEvaluateObjTypeList = "https://gw.courseapp.example/doubleteacherapp/dbt/getEvaluateObjTypeList";
    String getJobEvaluateDetail = "https://gw.courseapp.example/doubleteacherapp/dbt/getJobEvaluateDetail";
    String getStudentJobList = "https://gw.courseapp.example/doubleteacherapp/dbt/getStudentJobList";
    /**
     * Holds the same address as findByOTOCourseStatus above; editing one leaves the other
     * unchanged.
     */
    String findByCourseStatus = "https://gw.courseapp.example/doubleteacher/OTOCourseSchedule/findByCourseStatus";
    /**
     * Not the same address as submitHomeWork further down, which targets courseJob/submitJob on
     * doubleteacher rather than dbt/submitJob on doubleteacherapp.
     */
    String submitJob = "https://gw.courseapp.example/doubleteacherapp/dbt/submitJob";
    String getAppointment = "https://gw.courseapp.example/doubleteacher/liveCourseSchedule/appointment";
    String jpushBind = "https://gw.courseapp.example/pushcenter/bindInfo/bind";
    String getCourseImg = "https://gw.courseapp.example/doubleteacher/courseImg/get";
    String GLOBLE_CONFIG = "https://gw.courseapp.example/doubleteacher/dtApp/config";


    /**
     * Three notice endpoints on the courseJob path that differ only in their final segment.
     */
    String getNoticeList = "https://gw.courseapp.example/doubleteacher/courseJob/getNoticeList";
    String isNotice = "https://gw.courseapp.example/doubleteacher/courseJob/isNotice";
    String readNotice = "https://gw.courseapp.example/doubleteacher/courseJob/readNotice";


    /**
     * Picture endpoints sit under pic/ on doubleteacher, while gallaryType above uses the picTitle
     * path instead.
     */
    String gallaryList = "https://gw.courseapp.example/doubleteacher/pic/findPicList";
    String gallaryRecommnd = "https://gw.courseapp.example/doubleteacher/pic/findPicListByTagRecommend";
    String gallaryDetails = "https://gw.courseapp.example/doubleteacher/pic/findPicBIds";
    /**
     * Sits directly under doubleteacherapp with no controller segment between the service and the
     * method name.
     */
    String getApplicationNewVersion = "https://gw.courseapp.example/doubleteacherapp/getApplicationNewVersion";
    String collectPic = "https://gw.courseapp.example/doubleteacher/pic/collect";
    String myGallaryCollect = "https://gw.courseapp.example/doubleteacher/pic/myCollect";
    String cancelCollect = "https://gw.courseapp.example/doubleteacher/pic/cancelCollect";
    /**
     * The two neteaseservice endpoints, both under liveCourse, with the paths findChatRoomMute and
     * chatroomMuteRoom.
     */
    String getRoomMuted = "https://gw.courseapp.example/neteaseservice/liveCourse/findChatRoomMute";
    String setRoomMuted = "https://gw.courseapp.example/neteaseservice/liveCourse/chatroomMuteRoom";
    String submitHomeWork = "https://gw.courseapp.example/doubleteacher/courseJob/submitJob";
    String getPlayHistory = "https://gw.courseapp.example/doubleteacher/microCourse/getPlayHistory";
    String leaveWord = "https://gw.courseapp.example/doubleteacher/courseJob/leaveWord";
    /**
     * Shares the rewardserver v1/user path with getInfo, bindParent, addUserBack and getChildren
     * above.
     */
    String getIntegralCoinCount = "https://gw.courseapp.example/rewardserver/v1/user/getCoinCount";
    String addLiveFever = "https://gw.courseapp.example/doubleteacher/liveCourseSchedule/addLiveFever";
    /**
     * New endpoints can be appended in either declaration style with the same effect, since the
     * interface makes each field a public static final constant.
     */
    String getStudentCourseJob = "https://gw.courseapp.example/doubleteacher/courseJob/getStudentCourseJob";
}
