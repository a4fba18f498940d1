/*
 * Checks the account-and-password login against the rule's server. A success stores the user and
 * token in the app and closes the screen. A wrong password, or input refused locally, leaves the
 * user logged out. A later splash start either refreshes the stored user, keeping roles and VIP
 * level in the database, or logs the user out when the token has expired. Each test builds a fresh
 * login screen through loginWith.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.guide.SplashActivity;
import com.online.aiyi.util.SharePreferUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private FastLoginActivity loginWith(String account, String password) {
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_change_login_type).performClick(); // to the account/password mode
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_pwd_input)).setText(password);
        // performClick is called directly and nothing waits here, so each test waits for the
        // outcome it expects.
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheUserAndToken() throws Exception {
        // The spaced account number still resolves to user 1001, so spaces in the number are
        // accepted.
        FastLoginActivity login = loginWith("138 0000 0001", "aiyi2024");
        await(() -> MyApp.getMyApp().isLogIn());
        assertEquals("1001", MyApp.getMyApp().getUserInfo().getId());
        assertFalse(MyApp.getMyApp().getUserInfo().getToken().isEmpty());
        // The token kept on the user and the one the app returns must be the same value.
        assertEquals(MyApp.getMyApp().getUserInfo().getToken(), MyApp.getMyApp().getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theUserRefreshedAtAStartIsStoredWithItsRolesAndVipLevel() throws Exception {
        loginWith("13800000001", "aiyi2024");
        await(() -> MyApp.getMyApp().isLogIn());
        UserBean loggedIn = MyApp.getMyApp().getUserInfo();
        SharePreferUtil.getInstence().setVerifyAgreement(false);
        // a later start refreshes the user with the stored token
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The refresh is detected by identity, so it passes only if the app replaces the user
        // object rather than changing the logged-in one in place.
        await(() -> MyApp.getMyApp().getUserInfo() != loggedIn);
        // the user as the start after that reads it from the table
        UserBean stored = MyApp.getMyApp().getAiYiDatabase().getUserDao().getAllUsers().get(0);
        // Roles and the VIP list are read from the database row, so both must survive being
        // stored, not only exist on the in-memory user.
        assertEquals(Arrays.asList("ROLE_USER"), stored.getRoles());
        assertEquals("黄金会员", stored.getVipList().get(0).getName());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStaysLoggedOut() throws Exception {
        FastLoginActivity login = loginWith("13800000001", "nope");
        // The refusal arrives with the server reply, so the test first waits for any toast and
        // then checks its text.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.getMyApp().isLogIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredTokenLogsTheUserOut() throws Exception {
        loginWith("13800000001", "aiyi2024");
        await(() -> MyApp.getMyApp().isLogIn());
        // The server marks the app's current token as expired, so the refresh at the next start is
        // refused.
        backend.server.expireToken(MyApp.getMyApp().getToken());
        SharePreferUtil.getInstence().setVerifyAgreement(false);
        // a later start refreshes the user with the stored token
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> !MyApp.getMyApp().isLogIn());
        assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordOrAShortAccountIsRefusedBeforeAnyRequest() throws Exception {
        // Both refusals appear without any wait, which shows they are checked before a request is
        // made: first the empty password, then the seven-digit account.
        FastLoginActivity login = loginWith("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edit_account)).setText("1380000");
        ((EditText) login.findViewById(R.id.edit_pwd_input)).setText("aiyi2024");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的账号", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApp.getMyApp().isLogIn());
    }
}
