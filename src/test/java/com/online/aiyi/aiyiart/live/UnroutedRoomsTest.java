/*
 * Starts screens directly from intents built by hand and checks what each does with its extras.
 * The PC live room must enter its chat room and play. EnterLiveRoomActivity must finish and pass
 * the entered room, the creator flag and the room data on to LiveRoomActivity. That is checked
 * both when the permissions are granted in advance and when they are granted through the request
 * callback. IM logins are cleared before and after each test.
 */
package com.online.aiyi.aiyiart.live;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.netease.nim.chatroom.lib.aiyi.view.EnterLiveRoomActivity;
import com.netease.nim.chatroom.lib.aiyi.view.LiveRoomActivity;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.PCLiveStudentRoomActivity;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Screens nothing in the app opens, started with their extras. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedRoomsTest {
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
    public void thePcLiveRoomEntersTheChatRoomAndPlays() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        // The room id, course id, stream path and remark are passed as the activity's extras,
        // under its own key constants.
        Intent intent = new Intent(LiveClass.app(), PCLiveStudentRoomActivity.class)
                .putExtra(PCLiveStudentRoomActivity.ROOMID, "liveroom413")
                .putExtra(PCLiveStudentRoomActivity.COURSEID, "413")
                .putExtra(PCLiveStudentRoomActivity.LIVEPATH, "rtmp://live.example/aiyi/413")
                .putExtra(PCLiveStudentRoomActivity.REMARK, "上周色彩直播的回放");
        PCLiveStudentRoomActivity room = LiveClass.build(PCLiveStudentRoomActivity.class, intent);
        ViewPager vp = room.findViewById(R.id.vp);
        await(() -> vp.getAdapter() != null);
        // Two pages, with the chat room second.
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("聊天室", vp.getAdapter().getPageTitle(1));
        assertTrue(((PLVideoView) room.findViewById(R.id.live_texture)).isPlaying());
    }

    @Test
    public void enterLiveRoomHandsTheEnteredRoomToTheLiveRoom() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        // Camera and microphone are granted in advance, so the activity goes on to enter the room
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = enterLiveRoom("liveroom414");
        EnterLiveRoomActivity enter = Robolectric.buildActivity(EnterLiveRoomActivity.class, intent).setup().get();
        // Entering the chat room is asynchronous; the activity finishing shows it has queued the
        // next screen.
        await(enter::isFinishing);
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("liveroom414", next.getStringExtra(LiveRoomActivity.ROOMID));
        // The creator flag set in enterLiveRoom must be passed on unchanged.
        assertTrue(next.getBooleanExtra(LiveRoomActivity.ISCREATER, false));
        EnterChatRoomResultData data = next.getParcelableExtra(LiveRoomActivity.ROOMDATA);
        // The room data returned by the IM entry must name aiyi_1001 as the room's creator.
        assertEquals("aiyi_1001", data.getRoomInfo().getCreator());
        LiveRoomActivity live = LiveClass.build(LiveRoomActivity.class, next); // its board is the LiveRTSFragment
        assertTrue(live.findViewById(com.netease.nim.chatroom.lib.R.id.doodle_view) != null);
    }

    @Test
    public void enterLiveRoomEntersOnceTheUserGrantsThePermissions() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        Intent intent = enterLiveRoom("liveroom415");
        EnterLiveRoomActivity enter = Robolectric.buildActivity(EnterLiveRoomActivity.class, intent).setup().get();
        // Nothing was granted in advance, so the activity asks. The test grants exactly what was
        // asked and replays the result callback with one grant for each of the two expected
        // permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(enter).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        enter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(enter::isFinishing);
        assertEquals(LiveRoomActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    /** What a live lesson's entry hands EnterLiveRoomActivity: the room, its creator flag, the course and the assistant. */
    private static Intent enterLiveRoom(String room) {
        // Every call marks the user as creator, with course 411 and aiyi_1001 as assistant; only
        // the room id varies.
        return new Intent(LiveClass.app(), EnterLiveRoomActivity.class)
                .putExtra(EnterLiveRoomActivity.ROOMKEY, room)
                .putExtra(EnterLiveRoomActivity.ISCREATER, true)
                .putExtra(EnterLiveRoomActivity.COURESID, "411")
                .putExtra(EnterLiveRoomActivity.ASS_ACCID, "aiyi_1001");
    }
}
