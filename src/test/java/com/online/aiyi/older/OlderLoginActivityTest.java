package com.online.aiyi.older;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.netease.nim.uikit.api.NimUIKit;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older version's login screen, built beside the current one. */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void olderLoginScreenLogsInAgainstTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        ((EditText) login.findViewById(R.id.account_input)).setText("138 0000 0001");
        ((EditText) login.findViewById(R.id.pwd_input)).setText("aiyi2024");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        login.findViewById(R.id.login_tv).performClick();
        await(() -> MyApp.getMyApp().isLogIn());
        assertEquals("1001", MyApp.getMyApp().getUserInfo().getId());
        assertEquals(MyApp.getMyApp().getUserInfo().getToken(), MyApp.getMyApp().getToken());
        await(login::isFinishing);
        // the login answer carries the user's IM account, which the older login signs in with
        assertEquals("aiyi_1001", NimUIKit.getAccount());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_input)).setText("138 0000 0001");
        ((EditText) login.findViewById(R.id.pwd_input)).setText("wrong2024");
        login.findViewById(R.id.login_tv).performClick();
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApp.getMyApp().isLogIn());
    }
}
