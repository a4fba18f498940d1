/*
 * Walks the password-reset screen through phone, captcha, SMS code and new password. It reaches
 * that screen either from the login screen's forgotten-password link or from the settings'
 * change-password row. The shared reset helper waits on the stored SMS token and on the activity
 * finishing, because both follow server replies. After a reset from the login side the user stays
 * logged out, and a fresh login with the new password proves it was stored.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.logIn;
import static com.online.aiyi.aiyiart.account.AccountSteps.next;
import static com.online.aiyi.aiyiart.account.AccountSteps.solveCaptcha;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static com.online.aiyi.aiyiart.account.AccountSteps.type;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.FindLoginPWDActivity;
import com.online.aiyi.aiyiart.account.view.SettingActivity;
import com.online.aiyi.util.SharePreferUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Phone, captcha, the code from the SMS, the new password, done. */
    private void reset(FindLoginPWDActivity find, String phone, String password) throws Exception {
        // The token is read before the request so the wait below can tell the newly stored one
        // apart; if the server handed back an equal token, the wait would never end.
        String before = SharePreferUtil.getInstence().getSmsToken();
        type(find, R.id.phone_input, phone);
        tap(find.findViewById(R.id.tv_to_pwd2));
        solveCaptcha();
        // the app has the code's token from the server
        await(() -> !SharePreferUtil.getInstence().getSmsToken().equals(before));
        // The code is taken from the rule's server for this phone, so it always matches the code
        // that server issued.
        type(find, R.id.et_verify_code, backend.server.smsCode(phone));
        tap(find.findViewById(R.id.tv_to_pwd3));
        type(find, R.id.et_new_psw, password);
        tap(find.findViewById(R.id.tv_complete));
        await(find::isFinishing);
    }

    @Test
    public void theNewLoginPasswordWorksAtTheNextLogin() throws Exception {
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_change_login_type));
        tap(login.findViewById(R.id.tv_forget_psw));
        FindLoginPWDActivity find = next(login, FindLoginPWDActivity.class);
        // The sms_type extra tells the reset screen which SMS flow it is in, and the login link
        // must set the forgotten-password one.
        assertEquals("sms_forget_password", find.getIntent().getStringExtra("sms_type"));
        reset(find, "13800000002", "newDraw99");
        // Resetting does not log anyone in, so the login that follows is what shows the new
        // password took effect.
        assertFalse(MyApp.getMyApp().isLogIn());
        logIn("13800000002", "newDraw99");
    }

    @Test
    public void thePayPasswordIsResetFromTheSettings() throws Exception {
        logIn("13800000001", "aiyi2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertShown(settings.findViewById(R.id.ll_change_psw));
        tap(settings.findViewById(R.id.ll_change_psw));
        FindLoginPWDActivity find = next(settings, FindLoginPWDActivity.class);
        // The same screen and helper serve the settings path with a six-digit password, and
        // success is read from the toast rather than from a new login.
        reset(find, "13800000001", "112233");
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }
}
