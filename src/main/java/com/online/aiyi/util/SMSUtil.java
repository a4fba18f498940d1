/*
 * Forwards verification-code requests to RequestManager, and checks whether a string looks like an
 * 11-digit number starting with 1.
 */
package com.online.aiyi.util;

import android.text.TextUtils;

import com.online.aiyi.base.BaseObserver;
import com.online.aiyi.bean.v1.VerifySms;
import com.online.aiyi.net.RequestManager;

public class SMSUtil {
    public static void sendSMSByType(String phone,
                                     String type,
                                     String captchaVerifyParam,
                                     String captchaKey,
                                     BaseObserver<VerifySms> baseObserver) {

        RequestManager.getIntance().sendVerifyCode(phone, type, captchaVerifyParam, captchaKey, baseObserver);
    }


    /**
     * Returns true for empty input, a first character other than '1', or a length other than 11,
     * so "13800000000" gives false. No other character is checked.
     */
    public static boolean isNotPhoneNumber(String content) {
        if (TextUtils.isEmpty(content)) {
            return true;
        }

        if (!content.startsWith("1")) {
            return true;
        }

        if (content.length() != 11) {
            return true;
        }

        return false;


    }

}
