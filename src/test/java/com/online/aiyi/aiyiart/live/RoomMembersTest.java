/*
 * Tests the member-list tab that an assistant account sees in a live room: searching online
 * members, muting one member, muting the whole room, and polling the online count. Both tests
 * share chat room liveroom411. Other users are acted out by switching accounts with LiveClass.as,
 * and the first test undoes the member mute and the manager role at the end. The package's long
 * version code is raised before each test, and IM logins are cleared before and after.
 */
package com.online.aiyi.aiyiart.live;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomMembersTest {
    /**
     * Chat-room id of course 411, used both for the IM calls and for the backend mute query.
     */
    private static final String ROOM = "liveroom411";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void noIm() {
        LiveClass.logoutAll();
        // a build newer than 100073, which shows the member list to assistants (the manifest says 81)
        shadowOf(LiveClass.app().getPackageManager())
                .getInternalMutablePackageInfo(LiveClass.app().getPackageName()).setLongVersionCode(100074);
    }

    @After
    public void leaveIm() {
        LiveClass.logoutAll();
    }

    /**
     * Finds the view showing a nickname and returns its parent, taken to be the whole row, so the
     * row's status button can be looked up.
     */
    private static View row(View list, String nick) {
        View name = LiveClass.withText(list, nick);
        return (View) name.getParent();
    }

    @Test
    public void anAssistantSearchesMutesOneAndMutesTheRoom() throws Exception {
        LiveClass.login("13800000002", "paint2020"); // 1002 assists course 411
        // The teacher and then the student enter the room so the student shows as online. The
        // identity ends on the assistant, who drives the screen.
        LiveClass.as("aiyi_1003");
        LiveClass.enter(ROOM);
        LiveClass.as("aiyi_1001");
        LiveClass.enter(ROOM);
        LiveClass.as("aiyi_1002");

        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        // Entered through the live list, unlike the second test, which opens the room directly.
        CommUtil.goLivePage(list, LiveClass.course("411"));
        LiveStudentRoomActivity room = LiveClass.started(list, LiveStudentRoomActivity.class);
        ViewPager vp = room.findViewById(R.id.vp);
        await(() -> vp.getAdapter() != null);
        // For an assistant, page 2 holds the member list.
        assertEquals("用户列表", vp.getAdapter().getPageTitle(2));
        Fragment users = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2);
        View online = users.getView().findViewById(R.id.recyclerOnline);
        await(() -> {
            // Each poll lays the room out again, since rows of the online list exist only after
            // layout.
            LiveClass.relayout(room);
            return LiveClass.texts(online).contains("aiyi_1001");
        });

        // the assistant is no chat-room manager yet: the IM refuses
        row(online, "aiyi_1001").findViewById(R.id.tvStatus).performClick();
        // The IM refusal surfaces only as a toast.
        await(() -> "您没有权限进行此操作".equals(ShadowToast.getTextOfLatestToast()));

        LiveClass.as("aiyi_1003"); // the teacher makes the assistant a manager
        // The manager role is granted through the IM service directly, acting as the teacher, not
        // through the app's screens.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(true, new MemberOption(ROOM, "aiyi_1002"));
        LiveClass.as("aiyi_1002");
        // a frame the app ran meanwhile may have laid the list out at Robolectric's small window (one row)
        LiveClass.relayout(room);
        // The same tap now succeeds, and the row's status button switches to its unmute label.
        row(online, "aiyi_1001").findViewById(R.id.tvStatus).performClick();
        await(() -> {
            LiveClass.relayout(room);
            return "取消禁言".equals(((TextView) row(online, "aiyi_1001").findViewById(R.id.tvStatus)).getText().toString());
        });
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        EditText search = users.getView().findViewById(R.id.editSearch);
        // Searching for the numeric part must list aiyi_1001 but not the teacher aiyi_1003, so the
        // search filters the members instead of listing them all.
        search.setText("1001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = users.getView().findViewById(R.id.recyclerSearch);
        LiveClass.relayout(room);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertTrue(LiveClass.texts(found).contains("aiyi_1001"));
        assertTrue(!LiveClass.texts(found).contains("aiyi_1003"));

        TextView muteAll = users.getView().findViewById(R.id.tvMutedAll);
        // Muting everyone flips the button to its undo label, and the backend's mute query for the
        // room must then report true, so the state is checked on both sides.
        muteAll.performClick();
        await(() -> "取消全体禁言".equals(muteAll.getText().toString()));
        assertTrue(RequestManager.getIntance().serviceV2()
                .getRoomMuted("https://gw.example/neteaseservice/liveCourse/findChatRoomMute", ROOM).blockingFirst());

        LiveClass.as("aiyi_1003"); // leave the room as the other tests find it
        // Runs as the teacher, who holds the right to lift the member mute and withdraw the
        // manager role.
        NIMClient.getService(ChatRoomService.class).markChatRoomMutedList(false, new MemberOption(ROOM, "aiyi_1001"));
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(false, new MemberOption(ROOM, "aiyi_1002"));
    }

    @Test
    public void theOnlineCountKeepsPollingAfterTheRoomWasPaused() throws Exception {
        LiveClass.login("13800000002", "paint2020");
        LiveClass.as("aiyi_1003");
        LiveClass.enter(ROOM);
        LiveClass.as("aiyi_1002");
        LiveStudentRoomActivity room = LiveClass.open("411");
        ViewPager vp = room.findViewById(R.id.vp);
        await(() -> vp.getAdapter() != null);
        TextView count = ((FragmentPagerAdapter) vp.getAdapter()).getItem(2).getView().findViewById(R.id.tvOnlineCount);
        // The count text starts empty and is first filled by a poll.
        await(() -> !count.getText().toString().isEmpty());
        int before = Integer.parseInt(count.getText().toString());

        // Pauses the room for 21 seconds of looper time, then resumes it. A visitor entering after
        // the resume must show in the count after another 21 seconds, so polling has to have
        // restarted. For example, a count of 2 beforehand must read 3.
        LiveClass.controller(room).pause();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        LiveClass.controller(room).resume();
        LiveClass.as("visitor_poll"); // someone comes in while the list is shown again
        LiveClass.enter(ROOM);
        LiveClass.as("aiyi_1002");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        LiveClass.as("visitor_poll");
        // The visitor leaves so other tests find the room's count as before.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(ROOM);
    }
}
