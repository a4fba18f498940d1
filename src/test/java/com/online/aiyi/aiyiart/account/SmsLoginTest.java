/*
 * Drives the SMS-code login. codeSentTo types a phone number, sends the code through the captcha
 * and waits for the code step. A new number then gets a password and invite-code step and signs
 * up, after which the inviter sees the new user among their invited users and the chosen password
 * works. A known number gets no password step, and a wrong code shows its error without logging
 * in.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.post;
import static com.online.aiyi.aiyiart.account.AccountSteps.solveCaptcha;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static com.online.aiyi.aiyiart.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.course.Api;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.bean.eventBean.UserChangeEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The login screen in its SMS mode, the code sent to the phone through the captcha. */
    private FastLoginActivity codeSentTo(String phone) throws Exception {
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        type(login, R.id.edit_account, phone);
        tap(login.findViewById(R.id.tv_send_verify));
        solveCaptcha();
        // The code step becomes visible only after the server answers the send request, so this
        // wait stands for the code having been issued.
        await(() -> login.findViewById(R.id.ll_register_step_two).getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void aNewNumberSignsUpWithPasswordAndInviteCode() throws Exception {
        FastLoginActivity login = codeSentTo("13700000009");
        // The code is read from the server for this very number, so it is the one just issued.
        type(login, R.id.et_verify_code, backend.server.smsCode("13700000009"));
        tap(login.findViewById(R.id.tv_to_register3));
        // For a number with no account, the password step is visible right after the code is
        // accepted, with no wait.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_register_step_three).getVisibility());
        type(login, R.id.et_pwd_input, "draw2024");
        type(login, R.id.et_invite_code, "HUA01");
        // the requests the sign-up sets off run as soon as they are made (RxJava's io scheduler at once), as when
        // the io thread is quicker than the main thread: the invite code must still go with the new login's token
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            tap(login.findViewById(R.id.tv_complete));
            await(() -> MyApp.getMyApp().isLogIn());
        } finally {
            // The handler is reset in finally because RxJavaPlugins is global state, so later
            // tests get the normal io scheduler even if the wait fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals("13700000009", MyApp.getMyApp().getUserInfo().getMobile());
        assertTrue(login.isFinishing());
        assertEquals(UserChangeEvent.LOGIN, EventBus.getDefault().getStickyEvent(UserChangeEvent.class).getType());

        // the code's owner (HUA01 is 13800000001's) finds the new user among the friends they invited
        String address = backend.server.address();
        String uid = MyApp.getMyApp().getUserInfo().getId();
        // The inviter's token comes from a direct server login, so the app's logged-in user stays
        // the new one.
        String inviter = Api.post(address, "mapi_v2/User/login", null, "_username", "13800000001", "_password", "aiyi2024")
                .getAsJsonObject("data").get("token").getAsString();
        // The inviter's children are read as page 0 of size 10 and matched by the new user's uid;
        // the link may appear later, so it is polled.
        await(() -> post(address, "rewardserver/v1/user/getChildren", inviter, "size", "10", "page", "0")
                .contains("\"uid\":\"" + uid + "\""));
        // A direct server login with the chosen password proves that password was stored at
        // sign-up.
        assertTrue(post(address, "mapi_v2/User/login", null, "_username", "13700000009", "_password", "draw2024")
                .contains("\"succeed\":true"));
    }

    @Test
    public void aWrongCodeShowsItsMessage() throws Exception {
        FastLoginActivity login = codeSentTo("13800000002");
        // a known user: no password step
        assertEquals(View.GONE, login.findViewById(R.id.ll_register_step_three).getVisibility());
        String code = backend.server.smsCode("13800000002");
        // Picks whichever of the two fixed codes differs from the real one, so the entry is wrong
        // whatever the server issued.
        type(login, R.id.et_verify_code, code.equals("111111") ? "222222" : "111111");
        tap(login.findViewById(R.id.tv_to_register3));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApp.getMyApp().isLogIn());
    }
}
