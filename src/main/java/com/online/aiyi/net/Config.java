/*
 * Holds app-wide constants as implicit public static final fields: production and test hosts, a
 * video cache path on external storage, network timeouts and string codes for SMS types, genders,
 * double-teacher states and coin records.
 */
package com.online.aiyi.net;

import android.os.Environment;

public interface Config {

    String HOST = "https://www.edu-portal.example";
    String HOST_WEB = "http://web.edu-portal.example";

    String HOST_V2 = "https://gw.edu-portal.example/";

    String WEB_HOST = "https://www-edu-portal.oss-cn-hangzhou.aliyuncs.com";

    String TEST_HOST_V2 = "http://api.dev.edu-portal.example/";
    String TEST_HOST = "http://www.dev.edu-portal.example";

    String TEST_WEB = "http://web.dev.edu-portal.example";

    /**
     * Not a compile-time constant, so it is computed when Config is first initialized; the plain
     * string constants are inlined into callers, so changing them means recompiling those callers.
     */
    String DEFAULT_CACHE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aiyi_videoCach";

    String popAd = "http://gss0.baidu.com/7LsWdDW5_xN3otqbppnN2DJv/space/pic/item/8435e5dde71190ef895ad81fc21b9d16fcfa6049.jpg";

    boolean ISDEBUG=false;

    long READ_TIMEOUT = 15000;
    long CONN_TIMEOUT = 30000;

    int ERROR_LOGIN_CODE=10;

    String SMS_REGISTRATION="sms_registration";

    String SMS_BIND="sms_bind";
    String SMS_FORGET_PASSWORD="sms_forget_password";
    String SMS_FORGET_PAY_PASSWORD="sms_forget_pay_password";

    String GENDER_MALE = "male";
    String GENDER_FEMALE = "female";
    String GENDER_SECRET = "secret";


    String DB_VERSION = "DoubleTeacher";
    String DoubleTeacher = "DoubleTeacher";
    String  ArtExamination = "ArtExamination";

    String  ART_VERSION = "ArtExamination";

    String DOUBLE_TEACHER_UNFINISHED = "2";
    String DOUBLE_TEACHER_COMPLETED = "1";

    String RECORD_ACTION_RECHARGE = "recharge";
    String RECORD_ACTION_REFUND = "refund";
    String RECORD_ACTION_PURCHASE = "purchase";

    String RECORD_TYPE_INFLOW = "inflow";
    String RECORD_TYPE_OUTFLOW = "outflow";
    String RECORD_TYPE_ALL = "all";

    String RECORD_TYPE_LOAD_MORE = "load_more";

}
