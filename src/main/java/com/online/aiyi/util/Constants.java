/*
 * Shared string keys for Intent extras and bundles, course-type values, activity request codes,
 * and folder-name markers used when measuring and clearing caches.
 */
package com.online.aiyi.util;

public interface Constants {
    String WX_APPID = ""; //替换成自己的WX_APPID

    String KEY_FROM_HOME = "from_home";
    String KEY_JOBBEAN = "job_bean";
    String KEY_POSITON = "position";
    String KEY_URL_LIST = "url_list";
    String KEY_COMMENT_COUNT = "comment_count";
    /**
     * NotificationUtil puts the push payload into the HomeActivity intent under this key.
     */
    String KEY_PUSH = "push_data";
    String KEY_COURSE_TIME_TABLE = "course_table";
    String KEY_OPENID = "openId";
    String KEY_ACCESS_TOKEN = "access_token";
    String KEY_SMS_TYPE = "sms_type";
    String KEY_TICKET_CODE = "ticket_code";
    String KEY_TICKET_NAME = "ticket_name";
    String KEY_REBIND_STUDENT = "re_bind_student";
    String KEY_AUTH_TYPE = "auth_type";
    String KEY_COURSE_TYPE = "course_type";

    String KEY_RECORD_TYPE = "record_type";
    /**
     * Values that go with KEY_RECORD_TYPE, which select a course category or all courses.
     */
    String EXPERIENCE = "experience";//体验课
    String FORMAL = "formal"; //正式课
    String ARTS_EXAM = "Arts_exam";//艺考课
    String DOUBLE_TEACHER = "double_teacher";//双师课
    String ALL = "all"; //全部课程

    /**
     * Request codes used to match activity results, so each one must stay distinct from the
     * others, including REQUEST_CODE_OPEN_VIP.
     */
    int REQUEST_COMMENT = 104;
    int REQUEST_PAINTING = 105;

    String KEY_OPEN_FROM_STAGE = "open_from_stage";

    String KEY_OPEN_VIP_DATA = "vip_data";
    String KEY_OPEN_VIP_TYPE = "vip_type";

    String KEY_TARGET_TYPE = "target_type";
    String KEY_TARGET_ID = "target_id";
    String KEY_TARGET_PRICE = "target_price";
    String KEY_TARGET_BEAN = "key_target_bean";

    String KEY_FILE_TYPE = "key_file_type";
    String KEY_FILE_NAME = "key_file_name";
    String KEY_FILE_SIZE = "key_file_size";
    String KEY_FILE_URL = "key_file_url";
    String KEY_FILE_PATH = "key_file_path";

    int REQUEST_CODE_OPEN_VIP = 1124;

    int MIN_DELAY_TIME = 200;
    String FINISH = "finish";
    String UNFINISHED = "unfinished";

    /**
     * CleanMessageUtil deletes the folder named by CACHE_FILE_NAME, and it skips any entry whose
     * name contains CACHE_COURSE, when both measuring and clearing.
     */
    String CACHE_FILE_NAME = "download";
    String CACHE_COURSE = "course";
    String CACHE_COURSE_ATTACH = "attach";
    String CACHE_COURSE_WARES = "wares";

}
