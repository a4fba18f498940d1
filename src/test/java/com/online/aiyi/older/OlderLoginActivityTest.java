/*
 * Drives the older account screens against the test backend. The login tests cover a good
 * password, a wrong password, and a WeChat login opened from the stage screen. Sign-up and
 * password reset take an SMS code: sendCode waits until the screen holds the server's answer, and
 * the code is then read from the rule's server with smsCode. Both of those tests then log in with
 * the new credentials through OlderScreens to prove the server kept the change. Every test waits
 * for a visible outcome (a finishing screen, a toast or the logged-in state) before it asserts.
 */
package com.online.aiyi.older;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nim.uikit.api.NimUIKit;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.FindLoginPWD2;
import com.online.aiyi.activity.LoginActivity;
import com.online.aiyi.activity.RegistActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.home.HomeTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The older version's login screen, built beside the current one. */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void olderLoginScreenLogsInAgainstTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the login button starts disabled. After both are filled, the next
        // check expects it to be enabled.
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        ((EditText) login.findViewById(R.id.account_input)).setText("138 0000 0001");
        ((EditText) login.findViewById(R.id.pwd_input)).setText("aiyi2024");
        // The number was typed with spaces, as a person might enter it. The login must still reach
        // user 1001.
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        login.findViewById(R.id.login_tv).performClick();
        await(() -> MyApp.getMyApp().isLogIn());
        assertEquals("1001", MyApp.getMyApp().getUserInfo().getId());
        // The token kept on MyApp must be the same one the user record carries.
        assertEquals(MyApp.getMyApp().getUserInfo().getToken(), MyApp.getMyApp().getToken());
        // The screen closes itself once the login has succeeded.
        await(login::isFinishing);
        // the login answer carries the user's IM account, which the older login signs in with
        assertEquals("aiyi_1001", NimUIKit.getAccount());
    }

    /** Asks for the SMS code on an older screen; the screen has the server's answer. */
    private static void sendCode(Activity screen) throws Exception {
        HomeTestSupport.tap(screen.findViewById(R.id.send_tv));
        // getDeclaredField looks only at the concrete screen class. If mVerifySms is inherited
        // rather than declared there, this throws NoSuchFieldException.
        Field sent = screen.getClass().getDeclaredField("mVerifySms");
        sent.setAccessible(true);
        // The field turns non-null when the server has answered the code request, so the server
        // has issued the code before a caller reads it with smsCode.
        await(() -> sent.get(screen) != null);
    }

    @Test
    public void aNewUserSignsUpOnTheOlderScreenThenLogsIn() throws Exception {
        RegistActivity sign = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) sign.findViewById(R.id.phone_input)).setText("13700000009");
        // The code must be requested first; otherwise the server would have no code to hand back
        // for this number.
        sendCode(sign);
        ((EditText) sign.findViewById(R.id.verifi_input)).setText(backend.server.smsCode("13700000009"));
        ((EditText) sign.findViewById(R.id.pwd_input)).setText("sketch77");
        HomeTestSupport.tap(sign.findViewById(R.id.regist_tv));
        await(sign::isFinishing);
        // The toast is read only after the screen has finished, so it is the result of the
        // sign-up.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // A real login with the new phone and password proves the account now exists on the
        // server.
        OlderScreens.logIn("13700000009", "sketch77");
        assertEquals("13700000009", MyApp.getMyApp().getUserInfo().getMobile());
    }

    @Test
    public void theOlderResetScreenChangesTheLoginPassword() throws Exception {
        // the older first step hands the phone number on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindLoginPWD2.class)
                .putExtra("sms_type", "sms_forget_password").putExtra("verifyPhone", "13800000002");
        // FindLoginPWD2 takes the phone number and SMS type from the intent, standing in for the
        // first reset step.
        FindLoginPWD2 reset = Robolectric.buildActivity(FindLoginPWD2.class, intent).setup().get();
        sendCode(reset);
        ((EditText) reset.findViewById(R.id.verifi_input)).setText(backend.server.smsCode("13800000002"));
        ((EditText) reset.findViewById(R.id.pwd_input)).setText("inkwash66");
        HomeTestSupport.tap(reset.findViewById(R.id.updatepwd_tv));
        await(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password must land on user 1002, the account whose password was
        // reset.
        OlderScreens.logIn("13800000002", "inkwash66");
        assertEquals("1002", MyApp.getMyApp().getUserInfo().getId());
    }

    @Test
    public void anUnboundWeixinLoginFromTheStageOpensRegistrationAboveTheHomeScreen() throws Exception {
        // the stage screen opens login with this flag: closing login leads on to the home screen
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("open_from_stage", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // The backend treats this WeChat login as unbound. The login screen then finishes and
        // opens further screens.
        HomeTestSupport.tap(login.findViewById(R.id.wechart_iv));
        await(login::isFinishing);
        // the screen started last is on top
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("sms_bind", bind.getStringExtra("sms_type"));
        // The next pop is the screen started before registration: the home screen, which
        // open_from_stage leads on to.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText("138 0000 0001");
        ((EditText) login.findViewById(R.id.pwd_input)).setText("wrong2024");
        login.findViewById(R.id.login_tv).performClick();
        // Waits for the exact server message as a toast. The next line then checks that no login
        // state was set.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApp.getMyApp().isLogIn());
    }
}
