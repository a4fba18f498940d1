package com.online.aiyi.aiyiart.live;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.DemoCache;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.NIMClient;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.SettingActivity;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.util.CommUtil;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveStudentRoomTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noIm() {
        LiveClass.logoutAll();
    }

    @After
    public void leaveIm() {
        LiveClass.logoutAll();
    }

    @Test
    public void theAppLoginLogsIntoTheImAndTheLogoutLogsOut() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        assertEquals("aiyi_1001", DemoCache.getAccount());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_login_out).performClick();
        await(() -> !MyApp.getMyApp().isIMLogin());
        assertFalse(MyApp.getMyApp().isLogIn());
    }

    @Test
    public void aStudentEntersAStartedLiveClass() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        LiveClass.as("aiyi_1003"); // the teacher opens the room
        LiveClass.enter("liveroom411");
        LiveClass.as("aiyi_1001");

        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        CommUtil.goLivePage(list, LiveClass.course("411"));
        LiveStudentRoomActivity room = LiveClass.started(list, LiveStudentRoomActivity.class);

        ViewPager vp = room.findViewById(R.id.vp);
        await(() -> vp.getAdapter() != null && room.findViewById(R.id.ad_iv).getVisibility() == View.VISIBLE);
        assertEquals(3, vp.getAdapter().getCount()); // intro, chat, homework: no member list for a student
        assertEquals("课程简介", vp.getAdapter().getPageTitle(0));
        assertEquals("聊天室", vp.getAdapter().getPageTitle(1));
        assertEquals("作业", vp.getAdapter().getPageTitle(2));
        PLVideoView video = room.findViewById(R.id.live_texture);
        assertTrue(video.isPlaying());
        assertEquals("直播", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
    }
}
