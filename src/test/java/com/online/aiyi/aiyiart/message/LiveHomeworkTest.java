/*
 * Tests handing in homework from the live class room. The student logs in to both the app and the
 * IM, then opens a class replay the way the live list does. The test goes to the room's last pager
 * page, where the homework fragment sits, takes a photo and uploads it. The class data is fetched
 * with the app's own RequestManager and passed to CommUtil.goLivePage, so the room is started with
 * the intent the app itself builds. The controller is kept in a field so the @After method can
 * destroy the room. That method also logs out of the IM until no account remains, leaving the
 * SDK's shared state empty for the next test.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.message.Taps.field;
import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMSDK;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.LiveStudentRoomActivity;
import com.online.aiyi.aiyiart.fragment.LiveJobFragment;
import com.online.aiyi.bean.netmsg.V2BaseMsg;
import com.online.aiyi.dbteacher.activity.LiveListActivity;
import com.online.aiyi.dbteacher.bean.BaseContent;
import com.online.aiyi.dbteacher.bean.HomeLiveCourse;
import com.online.aiyi.net.RequestManager;
import com.online.aiyi.util.CommUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class LiveHomeworkTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set only once the room has been built, and still null if the test failed before that point.
     */
    private ActivityController<LiveStudentRoomActivity> room;

    /** Leaves the IM as the test found it: the room closed, nobody logged in. */
    @After
    public void leave() {
        if (room != null) {
            // The room is torn down before the IM logout below.
            room.pause().stop().destroy();
        }
        // Looping until account() returns null means the method ends only when nobody is logged
        // in.
        while (LocalServer.account() != null) {
            NIMSDK.getAuthService().logout();
        }
    }

    @Test
    public void aPhotoHandedInFromTheLiveClassShowsAsSubmitted() throws Exception {
        // a build newer than 100073, which offers the replay (the manifest says 81)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).setLongVersionCode(100074);
        Login.as("13800000001", "aiyi2024");
        // Waits for the IM login that the app login starts before the room is opened.
        await(() -> MyApp.getMyApp().isIMLogin());
        // the class's replay as a live list opens it
        V2BaseMsg<BaseContent<HomeLiveCourse>> course = RequestManager.getIntance().serviceV2()
                .getLiveCourse("https://gw.example/doubleteacher/liveCourseSchedule/getLiveCourseByCourseId", "413")
                .blockingFirst();
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        CommUtil.goLivePage(list, course.getContent().getResult());
        Intent open = shadowOf(list).getNextStartedActivity();
        // goLivePage must pick the student room for this class, not some other screen.
        assertEquals(LiveStudentRoomActivity.class.getName(), open.getComponent().getClassName());
        room = Robolectric.buildActivity(LiveStudentRoomActivity.class, open).setup();
        LiveStudentRoomActivity r = room.get();
        ViewPager pages = r.findViewById(R.id.vp);
        await(() -> pages.getAdapter() != null);
        // The last pager page holds the homework; its index is known only once the adapter has
        // been set.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        LiveJobFragment job = null;
        for (Fragment f : r.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveJobFragment) {
                // There is no break, so the last match wins, and job stays null if there is no
                // match.
                job = (LiveJobFragment) f;
            }
        }
        View tab = job.getView();
        TextView title = tab.findViewById(com.quarato.camera.R.id.tv_title);
        await(() -> "作业安排".equals(title.getText().toString()));
        assertEquals("课后画一张风景色彩小稿", MessagesTest.text(tab, R.id.tv_q));

        TextView buy = tab.findViewById(R.id.buy);
        assertEquals("提交作业", buy.getText().toString());
        tap(buy);
        tap(field(job, "imageView"));
        Taps.photoFromCamera(r, "sketch.png");
        LiveJobFragment j = job;
        // Both null and an empty string count as not yet uploaded.
        await(() -> field(j, "imgUrl") != null && !"".equals(field(j, "imgUrl")));
        tap(field(job, "btUpload"));

        // After the hand-in, the title turns to 已交作业, the button to 作业提问, and the subtitle shows
        // the work is waiting for the teacher.
        await(() -> "已交作业".equals(title.getText().toString()));
        assertEquals("作业提问", buy.getText().toString());
        assertEquals("等待老师点评", MessagesTest.text(tab, R.id.tv_title2));
    }
}
