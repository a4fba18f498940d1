/*
 * Checks what happens when the pupil's IM account logs in on another device during a lesson: the
 * classroom shows the kick-out dialog, the app's IM session ends, and the teacher's client sees
 * the pupil leave the chat room. The teacher's observer is registered while the process is still
 * the teacher, and it collects the accounts named in every member-exit notification into left,
 * which the test polls. Confirming the dialog finishes the classroom.
 */
package com.online.aiyi.aiyiart.oto;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.oto.OtoSteps.PUPIL;
import static com.online.aiyi.aiyiart.oto.OtoSteps.pupilInClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.netease.nim.chatroom.lib.R;
import com.netease.nim.chatroom.lib.aiyi.view.ChartRoomActivity;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KickOutTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final List<String> left = new ArrayList<>();
    /**
     * Only chat-room notifications of type ChatRoomMemberExit count; all targets of each are
     * appended, so an account can appear more than once.
     */
    private final Observer<List<ChatRoomMessage>> teacher = messages -> {
        for (ChatRoomMessage m : messages) {
            if (m.getAttachment() instanceof ChatRoomNotificationAttachment
                    && ((ChatRoomNotificationAttachment) m.getAttachment()).getType() == NotificationType.ChatRoomMemberExit) {
                left.addAll(((ChatRoomNotificationAttachment) m.getAttachment()).getTargets());
            }
        }
    };

    @Test
    public void aLoginOfTheAccountOnAnotherDeviceEndsTheLessonHere() throws Exception {
        ChartRoomActivity room = pupilInClass(() ->
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(teacher, true));
        assertTrue(MyApp.getMyApp().isIMLogin());

        // LocalServer simulates the second login for PUPIL; the kick-out arrives asynchronously,
        // so the dialog is awaited until it is showing.
        LocalServer.loginOnOtherDevice(PUPIL);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must be the app's kickout_content string, read from the room's
        // resources.
        assertEquals(room.getString(R.string.kickout_content),
                ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        // Both the app's flag and LocalServer's current account are checked, so the process must
        // really be logged out, not just showing the dialog.
        assertFalse(MyApp.getMyApp().isIMLogin());
        assertNull(LocalServer.account());
        await(() -> left.contains(PUPIL)); // the teacher sees the pupil leave the room

        // Confirming the dialog must leave the classroom finishing at once, with no wait.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(room.isFinishing());
    }
}
