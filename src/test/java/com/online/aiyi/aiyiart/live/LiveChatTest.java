/*
 * Robolectric tests of a student's live room: chat messages sent both ways between the app and a
 * teacher IM client, the toast a muted student sees, and a question picture from the chat that is
 * uploaded. The process holds one IM login at a time, so LiveClass.as switches accounts:
 * teacherDoes logs in as the teacher, runs its step, then logs back in as the student. The
 * teacher's incoming text messages are collected by an observer registered on the chat-room
 * observer service. Before and after each test, every opened room is destroyed and all IM accounts
 * are logged out, and after the test the teacher's observer is also unregistered.
 */
package com.online.aiyi.aiyiart.live;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    /**
     * Chat room id the teacher client enters; the student's room screen is opened for course 411.
     */
    private static final String ROOM = "liveroom411";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Filled by the teacher observer on each batch of messages; each entry reads account: content,
     * e.g. aiyi_1001: 老师好.
     */
    private final List<String> teacherReads = new ArrayList<>();
    private final Observer<List<ChatRoomMessage>> teacher = messages -> {
        for (ChatRoomMessage m : messages) {
            // Only text messages are recorded, so other message types arriving in the room leave
            // the count unchanged.
            if (m.getMsgType() == MsgTypeEnum.text) {
                teacherReads.add(m.getFromAccount() + ": " + m.getContent());
            }
        }
    };

    @Before
    public void noIm() {
        // Starts with no IM login and no room activities left over from an earlier test.
        LiveClass.logoutAll();
    }

    @After
    public void leaveIm() {
        // The observer is unregistered while logged in as the teacher, the account it was
        // registered under.
        LiveClass.as("aiyi_1003");
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(teacher, false);
        LiveClass.logoutAll();
    }

    /**
     * Runs r under the teacher account, then logs back in as aiyi_1001, so the app's steps that
     * follow run as the student.
     */
    private static void teacherDoes(Runnable r) {
        LiveClass.as("aiyi_1003");
        r.run();
        LiveClass.as("aiyi_1001");
    }

    @Test
    public void chatMessagesGoBothWaysAndAMutedStudentIsTold() throws Exception {
        // The student's app login, including the IM login, finishes before any teacher step runs.
        LiveClass.login("13800000001", "aiyi2024");
        teacherDoes(() -> {
            LiveClass.enter(ROOM);
            // The observer is registered while the teacher is logged in and in ROOM, so it
            // receives what reaches the teacher there.
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(teacher, true);
        });
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        // Opens the room the way a live list does; started reads the list's recorded start and
        // builds the room activity from it.
        CommUtil.goLivePage(list, LiveClass.course("411"));
        LiveStudentRoomActivity room = LiveClass.started(list, LiveStudentRoomActivity.class);
        ViewPager vp = room.findViewById(R.id.vp);
        await(() -> vp.getAdapter() != null);
        // relayout measures the window at 1080 by 1920, so the pager and the chat list have a
        // size.
        LiveClass.relayout(room);
        // The chat is the pager adapter's second page, index 1.
        Fragment chat = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1);

        // The first EditText in the chat page is the message field; the send button is found by
        // its text.
        LiveClass.views(chat.getView(), EditText.class).get(0).setText("老师好");
        LiveClass.withText(chat.getView(), "发送").performClick();
        await(() -> teacherReads.size() == 1);
        assertEquals("aiyi_1001: 老师好", teacherReads.get(0));

        teacherDoes(() -> NIMClient.getService(ChatRoomService.class)
                .sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(ROOM, "同学们好"), false));
        // Lays out again inside the poll, so the chat list binds rows for messages that have
        // arrived since the last pass.
        await(() -> {
            LiveClass.relayout(room);
            return LiveClass.texts(chat.getView()).contains("同学们好");
        });
        // The student's own message stays listed next to the teacher's.
        assertTrue(LiveClass.texts(chat.getView()).contains("老师好"));

        // The teacher mutes the student in ROOM; the next send is refused with a toast, and the
        // teacher's record stays at one message.
        teacherDoes(() -> NIMClient.getService(ChatRoomService.class)
                .markChatRoomMutedList(true, new MemberOption(ROOM, "aiyi_1001")));
        LiveClass.views(chat.getView(), EditText.class).get(0).setText("我还能说话吗");
        LiveClass.withText(chat.getView(), "发送").performClick();
        await(() -> "用户被禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, teacherReads.size());
        // Lifts the mute, so the student account leaves this test unmuted in ROOM.
        teacherDoes(() -> NIMClient.getService(ChatRoomService.class)
                .markChatRoomMutedList(false, new MemberOption(ROOM, "aiyi_1001")));
    }

    @Test
    public void aQuestionPictureFromTheChatIsUploadedAsHomework() throws Exception {
        LiveClass.login("13800000001", "aiyi2024");
        // The teacher only enters the room; this test registers no observer.
        teacherDoes(() -> LiveClass.enter(ROOM));
        LiveStudentRoomActivity room = LiveClass.open("411");
        ViewPager vp = room.findViewById(R.id.vp);
        await(() -> vp.getAdapter() != null);
        Fragment chat = ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1);

        // Writes a 40 by 30 PNG to the room's cache directory; its path is returned below as the
        // camera's result.
        java.io.File picture = new java.io.File(room.getCacheDir(), "question.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The ask button starts CameraActivity for a result; the returned image_path points at the
        // written picture, and a successful upload ends with the success toast.
        LiveClass.withText(chat.getView(), "提问").performClick();
        android.content.Intent camera = org.robolectric.Shadows.shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(com.quarato.camera.CameraActivity.class.getName(), camera.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(room).receiveResult(camera, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("image_path", picture.getPath()));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
