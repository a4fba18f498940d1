/*
 * Covers third-party login from the login screen and the bind screen it hands off to. An unbound
 * Weixin account is bound to an existing phone through captcha and SMS code, which logs that user
 * in and pays the bind task. A second Weixin login then signs in directly. A refused code request
 * must leave the send button enabled and the screen open.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.next;
import static com.online.aiyi.aiyiart.account.AccountSteps.post;
import static com.online.aiyi.aiyiart.account.AccountSteps.solveCaptcha;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static com.online.aiyi.aiyiart.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.ThirdBindActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void anUnboundWeixinAccountIsBoundToAPhoneAndThenSignsInDirectly() throws Exception {
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.iv_weixin));
        // For an unbound account the login screen finishes and starts the bind screen, whose
        // auth_type extra names the platform.
        await(login::isFinishing);
        ThirdBindActivity bind = next(login, ThirdBindActivity.class);
        assertEquals("weixin", bind.getIntent().getStringExtra("auth_type"));

        type(bind, R.id.et_phone_input, "13800000002");
        tap(bind.findViewById(R.id.tv_send_verify));
        solveCaptcha();
        // the code is on its way: the resend countdown runs
        await(() -> !bind.findViewById(R.id.tv_send_verify).isEnabled());
        type(bind, R.id.et_verify_code, backend.server.smsCode("13800000002"));
        tap(bind.findViewById(R.id.tv_to_register2));
        await(() -> MyApp.getMyApp().isLogIn());
        // Binding to this phone logs in as the existing user 1002 rather than creating a new one.
        assertEquals("1002", MyApp.getMyApp().getUserInfo().getId());
        assertTrue(bind.isFinishing());
        // the bind task paid its points (20 + 10)
        String token = MyApp.getMyApp().getToken();
        await(() -> post(backend.server.address(), "rewardserver/v1/user/getCoinCount", token)
                .contains("\"GoldCoin\":\"30\""));

        // Clearing the user logs the app out, so the second Weixin tap must log in by the binding
        // alone, with no phone step.
        MyApp.getMyApp().clearUserBean();
        FastLoginActivity again = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        tap(again.findViewById(R.id.iv_weixin));
        await(() -> MyApp.getMyApp().isLogIn());
        assertEquals("1002", MyApp.getMyApp().getUserInfo().getId());
    }

    @Test
    public void aRefusedCodeRequestShowsTheMessageAndLeavesTheButtonUsable() throws Exception {
        // The bind screen is built straight from an intent carrying the extras this flow needs, so
        // no login run comes first.
        Intent intent = new Intent().putExtra("sms_type", "sms_bind").putExtra("access_token", "t")
                .putExtra("openId", "qq_x").putExtra("auth_type", "qq");
        ThirdBindActivity bind = Robolectric.buildActivity(ThirdBindActivity.class, intent).setup().get();
        type(bind, R.id.et_phone_input, "23800000002");
        tap(bind.findViewById(R.id.tv_send_verify));
        solveCaptcha();
        await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is still enabled, so no countdown started and the user can
        // ask again.
        assertTrue(bind.findViewById(R.id.tv_send_verify).isEnabled());
        assertTrue(!bind.isFinishing());
    }
}
