/*
 * Exercises the teacher's remote controls over the pupil's classroom: granting speech, asking who
 * holds the permission, taking the screen over, switching to courseware mode and withdrawing the
 * permission through the member list. Each teacher action goes through teacherDoes, which logs the
 * process in as the teacher for one step and then back in as the pupil; command() wraps that for
 * JSON commands sent person-to-person to the pupil. Replies the pupil sends to the teacher reach
 * the teacher's custom-notification observer and are kept in teacherHears as "sender content"
 * strings. The second test checks that a takeover while the pupil has no video leaves the
 * full-screen group hidden.
 */
package com.online.aiyi.aiyiart.oto;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.oto.OtoSteps.PUPIL;
import static com.online.aiyi.aiyiart.oto.OtoSteps.ROOM;
import static com.online.aiyi.aiyiart.oto.OtoSteps.TEACHER;
import static com.online.aiyi.aiyiart.oto.OtoSteps.pupilInClass;
import static com.online.aiyi.aiyiart.oto.OtoSteps.teacherDoes;
import static com.online.aiyi.aiyiart.oto.OtoSteps.teacherLetsThePupilSpeak;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.view.ChartRoomActivity;
import com.netease.nim.chatroom.lib.education.helper.MsgHelper;
import com.netease.nim.chatroom.lib.education.module.MeetingOptCommand;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.online.aiyi.BackendRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final List<String> teacherHears = new ArrayList<>();
    /**
     * Sender and content are joined by one space; the content is JSON and may itself hold spaces,
     * so readers split with limit 2 to get it back whole.
     */
    private final Observer<CustomNotification> teacher = n -> teacherHears.add(n.getFromAccount() + " " + n.getContent());

    @Test
    public void theTeacherAsksWhoSpeaksTakesTheScreenOverAndWithdrawsThePermission() throws Exception {
        ChartRoomActivity room = pupilInClass(() ->
                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(teacher, true));
        ViewGroup pupilVideo = room.findViewById(R.id.client_video_layout);
        View tools = room.findViewById(R.id.rts_control_group);
        teacherLetsThePupilSpeak();
        // Once speech is granted, one pupil video child and the visible board tools are awaited
        // together.
        await(() -> pupilVideo.getChildCount() == 1 && tools.getVisibility() == View.VISIBLE);
        // the pupil may mirror the teacher's picture, by the switch on screen
        assertShown(room.findViewById(R.id.iv_mirror));
        room.findViewById(R.id.iv_mirror).performClick();
        // The toast confirms that the first tap switched mirroring to true.
        assertEquals("镜像：true", ShadowToast.getTextOfLatestToast());

        // Who holds the permission? The pupil answers the teacher alone.
        teacherHears.clear();
        // GET_STATUS goes to the whole room through sendCustomMsg; teacherHears was cleared just
        // before, so the single expected entry is the pupil's reply.
        teacherDoes(() -> MsgHelper.getInstance().sendCustomMsg(ROOM, MeetingOptCommand.GET_STATUS));
        await(() -> teacherHears.size() == 1);
        assertEquals(PUPIL, teacherHears.get(0).split(" ")[0]);
        // Everything after the first space is the JSON content; its data must be a STATUS_RESPONSE
        // that names only the pupil as a member.
        JSONObject answer = JSON.parseObject(teacherHears.get(0).split(" ", 2)[1]).getJSONObject("data");
        assertEquals(MeetingOptCommand.STATUS_RESPONSE.getValue(), answer.getIntValue("command"));
        assertEquals(Collections.singletonList(PUPIL), answer.getJSONArray("members"));

        // Takeover: the teacher's video fills the screen and the pupil's taps are refused, until restored.
        command("{\"type\":105,\"command\":0,\"isFullScreen\":true}");
        // After type 105 command 0 with isFullScreen true, full_group shows with exactly one child
        // in full_contener, and the takeover label appears.
        ViewGroup full = room.findViewById(R.id.full_contener);
        await(() -> room.findViewById(R.id.full_group).getVisibility() == View.VISIBLE && full.getChildCount() == 1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.takeinfo_tv).getVisibility());
        // While the screen is taken over, a board tool tap is refused with a toast instead of
        // acting.
        room.findViewById(R.id.rts_clean).performClick();
        assertEquals("托管模式，暂勿操作", ShadowToast.getTextOfLatestToast());
        // Command 2 with isFullScreen false restores the layout: the full-screen group and label
        // go, and the master video layout has its single child back.
        command("{\"type\":105,\"command\":2,\"isFullScreen\":false}");
        await(() -> room.findViewById(R.id.full_group).getVisibility() == View.GONE);
        assertEquals(View.GONE, room.findViewById(R.id.takeinfo_tv).getVisibility());
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.master_video_layout)).getChildCount());

        // Courseware mode locks the board's tools too.
        command("{\"type\":104,\"command\":1}");
        // After type 104 command 1 the mode label shows and rts_last is refused with the
        // courseware toast; command 0 hides the label again.
        await(() -> room.findViewById(R.id.tv_model).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.rts_last).performClick();
        assertEquals("课件模式，暂勿操作", ShadowToast.getTextOfLatestToast());
        command("{\"type\":104,\"command\":0}");
        await(() -> room.findViewById(R.id.tv_model).getVisibility() == View.GONE);

        // The teacher's list leaves the pupil out: its video and board close.
        teacherDoes(() -> MsgHelper.getInstance().sendP2PCustomNotification(ROOM,
                MeetingOptCommand.ALL_STATUS.getValue(), PUPIL, Collections.singletonList(TEACHER)));
        // A status list naming only the teacher removes the pupil's video first.
        await(() -> pupilVideo.getChildCount() == 0);
        // The board tools hide on a delayed refresh, so the looper is advanced 100 ms before both
        // conditions are awaited again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the board refreshes a moment later
        await(() -> pupilVideo.getChildCount() == 0 && tools.getVisibility() == View.GONE);
    }

    @Test
    public void aTakeoverBeforeThePupilHasVideoLeavesTheLayoutAsItIs() throws Exception {
        // There is no speech grant and no observer here, so the pupil has no video when the
        // takeover arrives.
        ChartRoomActivity room = pupilInClass(() -> { });
        command("{\"type\":105,\"command\":0,\"isFullScreen\":true}");
        await(() -> room.findViewById(R.id.takeinfo_tv).getVisibility() == View.VISIBLE);
        // Command 1 is sent in between with no wait and no check; only the end state after command
        // 2 is asserted.
        command("{\"type\":105,\"command\":1,\"isFullScreen\":true}");
        command("{\"type\":105,\"command\":2,\"isFullScreen\":false}");
        await(() -> room.findViewById(R.id.takeinfo_tv).getVisibility() == View.GONE);
        assertEquals(View.GONE, room.findViewById(R.id.full_group).getVisibility());
    }

    /**
     * Parses the JSON in the test and sends it from the teacher's client straight to the pupil,
     * with no callback.
     */
    private static void command(String json) {
        teacherDoes(() -> MsgHelper.getInstance().sendP2PCommand(JSON.parseObject(json), PUPIL, null));
    }
}
