/*
 * Checks entry to the one-to-one lesson from the pupil's timetable: the pupil sees the teacher's
 * video, can leave through a confirmation, and on a poor network sees the network check's warning
 * instead of entering. Tests that need the teacher present call teacherOpens first, which logs the
 * process into the teacher account and opens the chat, AV and whiteboard rooms before the pupil
 * logs in. online() asks the chat room for its online count and idles the main looper so the
 * callback can run before it returns. PoorNetwork is a Robolectric shadow of the network detector,
 * applied to one test only through its Config.
 */
package com.online.aiyi.aiyiart.oto;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.oto.OtoSteps.enterFromTimetable;
import static com.online.aiyi.aiyiart.oto.OtoSteps.grantAndEnter;
import static com.online.aiyi.aiyiart.oto.OtoSteps.logIn;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.view.ChartRoomActivity;
import com.netease.nim.chatroom.lib.aiyi.view.EnterRoomActivity;
import com.netease.nim.chatroom.lib.aiyi.view.OTOClickNetCheckDialog;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nimlib.sdk.avchat.AVChatNetDetector;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.online.aiyi.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnterClassroomTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The teacher's client opens the lesson's chat room and AV room, as the teacher's app does. */
    static void teacherOpens(String roomId) {
        // The teacher account logs in first, so the chat room entry and the AV and RTS
        // create-then-join calls that follow all run as that account.
        NIMClient.getService(AuthService.class).login(new LoginInfo("aiyi_1003", "t"));
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId));
        AVChatManager.getInstance().createRoom(roomId, "", null);
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, null);
        RTSManager2.getInstance().createSession(roomId, "test", null);
        RTSManager2.getInstance().joinSession(roomId, false, null);
    }

    @Test
    public void thePupilEntersTheLessonAndSeesTheTeacher() throws Exception {
        teacherOpens("oto_os3");
        logIn("13800000001", "aiyi2024");
        ChartRoomActivity room = grantAndEnter(enterFromTimetable()).get();
        ViewGroup master = room.findViewById(R.id.master_video_layout);
        // The master video layout gains a child once the teacher's video is attached; await polls
        // until then, and the board container must exist as well.
        await(() -> master.getChildCount() > 0);
        assertTrue(room.findViewById(R.id.doodle_fl) != null);
    }

    @Test
    public void leavingAfterTheConfirmationExitsTheRoom() throws Exception {
        teacherOpens("oto_os3");
        logIn("13800000001", "aiyi2024");
        ActivityController<ChartRoomActivity> room = grantAndEnter(enterFromTimetable());
        // Two users online means the teacher from teacherOpens and the pupil who has just entered;
        // waiting for it here makes the later drop to 1 meaningful.
        await(() -> online("oto_os3") == 2);
        assertShown(room.get().findViewById(R.id.back_arrow));
        // The back arrow opens a confirmation whose positive button confirms; idling the main
        // looper runs what the click posted before isFinishing is checked.
        room.get().findViewById(R.id.back_arrow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.get().isFinishing());
        // The lifecycle is driven to destroy before waiting for the count of 1, as Robolectric
        // does not tear down a finishing activity on its own.
        room.pause().stop().destroy();
        await(() -> online("oto_os3") == 1); // the teacher only
    }

    private static int online(String roomId) {
        // Stays -1 if the callback does not run or the room info is null, so conditions such as ==
        // 2 stay false rather than matching a stale count.
        final int[] count = {-1};
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
            @Override
            public void onResult(int code, ChatRoomInfo info, Throwable exception) {
                count[0] = info == null ? -1 : info.getOnlineUserCount();
            }
        });
        // Idling the main looper lets the posted callback run before count[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return count[0];
    }

    /** The network check measures a poor network: a fifth of the packets lost, 1.2 s round trips, a wide spread. */
    @Implements(AVChatNetDetector.class)
    public static class PoorNetwork {
        @Implementation
        protected static void startNetDetect(int type, AVChatNetDetectCallback callback) {
            // The result is posted through LocalServer rather than delivered inside the call, so
            // the check receives it asynchronously; the type argument is ignored.
            LocalServer.post(() -> callback.onDetectResult("", 200, 20, 1500, 900, 1200, 150, ""));
        }
    }

    @Test
    @Config(shadows = PoorNetwork.class)
    public void onAPoorNetworkTheCheckSaysWhyBeforeEntering() throws Exception {
        logIn("13800000001", "aiyi2024");
        EnterRoomActivity enter = enterFromTimetable();
        OtoSteps.grant(enter);
        // With PoorNetwork in place, granting the permissions starts the check, and idling the
        // looper delivers the posted poor result.
        shadowOf(Looper.getMainLooper()).idle();
        OTOClickNetCheckDialog check = null;
        // The last OTOClickNetCheckDialog among the entry screen's fragments is kept; if none was
        // added, check stays null and getView below throws.
        for (Fragment f : enter.getSupportFragmentManager().getFragments()) {
            if (f instanceof OTOClickNetCheckDialog) {
                check = (OTOClickNetCheckDialog) f;
            }
        }
        View shown = check.getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.result).getVisibility());
        assertEquals("网络状况差\n网络状况糟糕\n建议切换网络后再进入教室",
                ((TextView) shown.findViewById(R.id.net_info)).getText().toString());
        // The warning must be shown while the entry screen stays open, so the pupil is not sent
        // into the room.
        assertFalse(enter.isFinishing());
    }
}
