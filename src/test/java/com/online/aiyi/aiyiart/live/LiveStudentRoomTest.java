/*
 * Drives the student live-room screens under Robolectric against the BackendRule test backend.
 * Each test logs in through LiveClass and often has the teacher account enter the chat room first.
 * It then opens the room and checks its pager tabs, title, player state and controls. Asynchronous
 * results are waited for with BackendRule.await. Robolectric's main looper is idled or advanced by
 * hand wherever the app posts its work to it, such as call-state changes and the start countdown.
 */
package com.online.aiyi.aiyiart.live;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.DemoCache;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.SettingActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.util.CommUtil;
import com.pili.pldroid.player.widget.PLVideoView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveStudentRoomTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noIm() {
        // Cleared before as well as after, so a test that stops part way cannot leave an IM login
        // behind for the next test.
        LiveClass.logoutAll();
    }

    @After
    public void leaveIm() {
        LiveClass.logoutAll();
    }

    /**
     * Puts the teacher account into the chat room so the class counts as started, then switches
     * the IM identity back to the account DemoCache reports. Callers must log in first, or the
     * identity switched back to would not be the student's.
     */
    private static void teacherOpens(String roomId) {
        LiveClass.as("aiyi_1003");
        LiveClass.enter(roomId);
        LiveClass.as(DemoCache.getAccount());
    }

    @Test
    public void theAppLoginLogsIntoTheImAndTheLogoutLogsOut() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        // The app login must map the phone login onto the IM account aiyi_1001.
        assertEquals("aiyi_1001", DemoCache.getAccount());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_login_out).performClick();
        // The logout click completes asynchronously, so the test waits for the IM flag to clear
        // and only then checks the app's own login flag.
        await(() -> !MyApp.getMyApp().isIMLogin());
        assertFalse(MyApp.getMyApp().isLogIn());
    }

    @Test
    public void aStudentEntersAStartedLiveClass() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        teacherOpens("liveroom411");

        LiveStudentRoomActivity room = LiveClass.open("411");
        ViewPager vp = room.findViewById(R.id.vp);
        // The pager adapter and the ad image appear only after the room's data has arrived, so
        // both are awaited before the pages are counted.
        await(() -> vp.getAdapter() != null && room.findViewById(R.id.ad_iv).getVisibility() == View.VISIBLE);
        assertEquals(3, vp.getAdapter().getCount()); // intro, chat, homework: no member list for a student
        assertEquals("课程简介", vp.getAdapter().getPageTitle(0));
        assertEquals("聊天室", vp.getAdapter().getPageTitle(1));
        assertEquals("作业", vp.getAdapter().getPageTitle(2));
        assertEquals("直播", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        PLVideoView video = room.findViewById(R.id.live_texture);
        // Playing at once depends on teacherOpens having put the teacher in the room beforehand.
        assertTrue(video.isPlaying());
    }

    @Test
    public void aWebPageOpensTheLiveClassItNames() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Any page on the test server serves here, because the course comes only from the bridge
        // message posted below.
        com.online.aiyi.base.WebActivity.StartWebActivity(from, backend.server.address() + "/files/img/event_1_320x180.png");
        com.online.aiyi.base.WebActivity web = LiveClass.started(from, com.online.aiyi.base.WebActivity.class);
        // The shadow WebView supplies the bridge's native interface, which is fed a
        // liveVideoAction message whose data is itself a JSON string carrying courseId 411, as a
        // page script would send it.
        com.github.lzyzsd.jsbridge.BridgeWebView page = web.findViewById(R.id.web);
        ((com.github.lzyzsd.jsbridge.BridgeWebView.NativeEnd) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .postMessage("{\"handlerName\":\"liveVideoAction\",\"data\":\"{\\\"courseId\\\":\\\"411\\\"}\"}");
        // The handler resolves the course asynchronously, so the test waits until a start intent
        // is queued. The expected room id follows the liveroom plus course id pattern the other
        // tests use.
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(LiveStudentRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("liveroom411", next.getStringExtra(LiveStudentRoomActivity.ROOMID));
    }

    @Test
    public void theRoomPausesForACallGoesFullScreenSharesAndFollowsItsAd() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        teacherOpens("liveroom411");
        LiveStudentRoomActivity room = LiveClass.open("411");
        await(() -> room.findViewById(R.id.ad_iv).getVisibility() == View.VISIBLE);
        PLVideoView video = room.findViewById(R.id.live_texture);

        TelephonyManager phone = (TelephonyManager) DemoCache.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call must pause the player and a return to idle must resume it. Idling the
        // main looper after each state change delivers the listener callback before the assertion
        // runs.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());

        room.findViewById(R.id.sw_full).performClick(); // the AiYi channel fills the screen in place
        assertEquals(View.GONE, room.findViewById(R.id.vp_group).getVisibility());
        // Back first leaves full screen and restores the pager group, instead of closing the room.
        room.onBackPressed();
        assertEquals(View.VISIBLE, room.findViewById(R.id.vp_group).getVisibility());

        room.findViewById(R.id.contorl_share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that later getLatestDialog lookups do not find this share dialog.
        ShadowDialog.getLatestDialog().dismiss();

        room.findViewById(R.id.ad_iv).performClick(); // action 5: the VIP centre
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the VIP centre stops the player as well.
        assertFalse(video.isPlaying());
    }

    @Test
    public void aClosedCourseAsksForItsPasswordThenCountsDownToTheStart() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        teacherOpens("liveroom412");
        // This course object's start time is overwritten below before it is handed to goLivePage.
        HomeLiveCourse course = LiveClass.course("412");
        // The room compares the start with the wall clock (System.currentTimeMillis: Robolectric puts its own
        // clock there only in the classes it instruments, not in the app's), then counts down on Robolectric's
        // clock (SystemClock): the start is set further ahead than the steps below can take on any machine
        // (each wait gives up after 30 s), and the countdown is run out on Robolectric's clock.
        course.setStartTime(System.currentTimeMillis() + Duration.ofMinutes(5).toMillis());
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        CommUtil.goLivePage(list, course);
        // Idling lets the password dialog fragment, tagged livepwd, be committed before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("livepwd");
        EditText pwd = dialog.getDialog().findViewById(R.id.input);

        pwd.setText("1111");
        dialog.getDialog().findViewById(R.id.ok_btn).performClick();
        // The wrong password's error is set on the input field asynchronously, so the test waits
        // for it.
        await(() -> pwd.getError() != null);
        assertEquals("密码错误", pwd.getError().toString());

        // With the right password the room is started from the list activity, and is then fetched
        // from that activity's start queue.
        pwd.setText("8642");
        dialog.getDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        LiveStudentRoomActivity room = LiveClass.started(list, LiveStudentRoomActivity.class);
        // Because the start is five minutes ahead, the room shows the countdown instead of
        // playing.
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_countdown).getVisibility());

        // Moving Robolectric's clock on by the same five minutes runs the countdown to zero. After
        // that the countdown layout hides and the stream plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await(() -> room.findViewById(R.id.rl_countdown).getVisibility() == View.GONE);
        assertTrue(((PLVideoView) room.findViewById(R.id.live_texture)).isPlaying());
    }

    @Test
    public void aPastClassPlaysItsRecording() throws Exception {
        // a build newer than 100073, which offers playback (the manifest says 81)
        shadowOf(LiveClass.app().getPackageManager())
                .getInternalMutablePackageInfo(LiveClass.app().getPackageName()).setLongVersionCode(100074);
        LiveClass.login("13800000001", "aiyi2024");
        // Course 413 lies in the past, so the room opens in playback mode.
        LiveStudentRoomActivity room = LiveClass.open("413");
        ViewPager vp = room.findViewById(R.id.vp);
        assertEquals(2, vp.getAdapter().getCount()); // intro and homework: no chat in playback
        assertEquals("色彩直播课回放：风景 回放", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        PLVideoView video = room.findViewById(R.id.live_texture);
        // Playback does not start by itself: the tvBackPlay button starts it and then hides
        // itself.
        assertFalse(video.isPlaying());

        room.findViewById(R.id.tvBackPlay).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, room.findViewById(R.id.tvBackPlay).getVisibility());
    }
}
