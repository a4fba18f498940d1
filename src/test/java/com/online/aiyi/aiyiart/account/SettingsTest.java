/*
 * Exercises the settings screen for a logged-in user. Binding QQ through the bind screen must
 * change both the label and the server's bind list, and pay the task's coins. Logout must clear
 * the app user and the IM account kept in the nim_auth preferences, and post a sticky logout
 * event. The test also covers the cache row, the wifi switch and the privacy row. Server state is
 * read back through post with the app's token.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.logIn;
import static com.online.aiyi.aiyiart.account.AccountSteps.next;
import static com.online.aiyi.aiyiart.account.AccountSteps.post;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.BindAccountActivity;
import com.online.aiyi.aiyiart.account.view.SettingActivity;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.eventBean.UserChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void bindingQqFromTheSettingsShowsItBoundAndPaysTheTask() throws Exception {
        logIn("13800000002", "paint2020");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertShown(settings.findViewById(R.id.ll_bind_account));
        tap(settings.findViewById(R.id.ll_bind_account));
        BindAccountActivity bind = next(settings, BindAccountActivity.class);
        TextView qq = bind.findViewById(R.id.tv_qq_account);
        // The label's text before binding is kept to prove it changed, rather than having read as
        // bound from the start.
        String unbound = qq.getText().toString();
        tap(bind.findViewById(R.id.tv_bind_qq));
        await(() -> "已绑定".equals(qq.getText().toString()));
        assertFalse("已绑定".equals(unbound));
        String reply = post(backend.server.address(), "mapi_v2/User/getBindUserList", MyApp.getMyApp().getToken());
        assertTrue(reply, reply.contains("\"type\":\"qq\""));
        // The reward is credited asynchronously, so the coin count is polled until it reads 30.
        await(() -> post(backend.server.address(), "rewardserver/v1/user/getCoinCount", MyApp.getMyApp().getToken())
                .contains("\"GoldCoin\":\"30\""));
    }

    @Test
    public void logoutClearsTheUserAndTheImAccount() throws Exception {
        logIn("13800000001", "aiyi2024");
        SharedPreferences im = RuntimeEnvironment.getApplication().getSharedPreferences("nim_auth", Context.MODE_PRIVATE);
        // The IM account is stored asynchronously after login, and waiting for it first gives the
        // null check after logout its meaning.
        await(() -> "aiyi_1001".equals(im.getString("account", null)));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_login_out));
        assertFalse(MyApp.getMyApp().isLogIn());
        assertNull(im.getString("account", null));
        // The logout event is sticky, so it can still be read from the default EventBus after the
        // screen posted it.
        assertEquals(UserChangeEvent.LOGOUT, EventBus.getDefault().getStickyEvent(UserChangeEvent.class).getType());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theWifiSwitchIsKeptTheCacheClearedAndThePrivacyPageOpened() throws Exception {
        logIn("13800000001", "aiyi2024");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        // A 3072-byte file in the cache directory makes the shown size non-zero before clearing.
        Files.write(cached.toPath(), new byte[3072]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertFalse("0K".equals(size.getText().toString()));
        assertShown(settings.findViewById(R.id.ll_clear_cache));
        tap(settings.findViewById(R.id.ll_clear_cache));
        // Clearing is checked with no wait: the label reads 0K and the file is gone.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());

        CompoundButton wifi = settings.findViewById(R.id.switch_wifi);
        boolean was = wifi.isChecked();
        // The switch is clicked rather than set, so the screen's own listener runs and stores the
        // value; a newly built screen must show it flipped.
        wifi.performClick();
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!was, ((CompoundButton) reopened.findViewById(R.id.switch_wifi)).isChecked());

        assertShown(reopened.findViewById(R.id.ll_privacy));
        tap(reopened.findViewById(R.id.ll_privacy));
        // Only the target of the started intent is checked; no web page is loaded.
        assertEquals(WebActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }
}
