/*
 * Tests the micro-course play feed: a praise and a follow kept for the user, the comment dialog
 * and share panel, paging to the end, a follow event from a teacher's page, and a comment list
 * that is not duplicated when shown again. The feed's courses live in MicPlayListVM's LiveData, so
 * the tests check the course fields there as well as the row views. openFeed is called again
 * whenever a test needs a fresh feed whose state comes back from the backend.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.dbteacher.DbSupport.openFeed;
import static com.online.aiyi.dbteacher.DbSupport.row;
import static com.online.aiyi.dbteacher.DbSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.bean.eventBean.FollowTeacherEvent;
import com.online.aiyi.dbteacher.activity.MicPlayListActivity;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.dbteacher.viewmodel.MicPlayListVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MicPlayListTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads the first course from the view model's current list. It throws if the list is still
     * null or empty, so call it only once the feed has loaded.
     */
    private static MicroCourse first(MicPlayListActivity feed) {
        return ViewModelProviders.of(feed).get(MicPlayListVM.class).getVM().getValue().get(0);
    }

    @Test
    public void aPraiseAndAFollowAreKeptForTheUser() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024");
        MicPlayListActivity feed = openFeed();
        RecyclerView rv = feed.findViewById(R.id.rv);
        View cat = row(rv, 0); // 画一只猫, 王老师
        tap(cat.findViewById(R.id.praise_iv));
        await(() -> "1".equals(((TextView) cat.findViewById(R.id.praise_count)).getText().toString()));
        // Tapping the teacher view (R.id.tv) follows that teacher. The flag is awaited in the view
        // model, not on screen.
        tap(cat.findViewById(R.id.tv));
        await(() -> first(feed).isFollow());

        // A second feed reloads from the backend, so the checks below prove the praise and the
        // follow were stored, not only shown.
        MicPlayListActivity again = openFeed();
        assertEquals("画一只猫", first(again).getCourseName());
        assertTrue(first(again).isPraise());
        assertEquals(1, first(again).getPraiseCount());
        assertTrue(first(again).isFollow());
        View catAgain = row(again.findViewById(R.id.rv), 0);
        tap(catAgain.findViewById(R.id.praise_iv)); // the praise taken back
        await(() -> "0".equals(((TextView) catAgain.findViewById(R.id.praise_count)).getText().toString()));
        // A third feed confirms that the withdrawn praise was stored too.
        assertFalse(first(openFeed()).isPraise());
    }

    @Test
    public void theCommentsOfACourseOpenAndItIsShared() throws Exception {
        MicPlayListActivity feed = openFeed();
        View cat = row(feed.findViewById(R.id.rv), 0);
        tap(cat.findViewById(R.id.iv_comment));
        Dialog comments = ShadowDialog.getLatestDialog(); // its pages come from the comment server (commentserver routes)
        assertTrue(comments.isShowing());
        // The dialog header and the row's comment count must both read 2.
        assertEquals("2条评论", ((TextView) comments.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("2", ((TextView) cat.findViewById(R.id.comment_count)).getText().toString());
        comments.dismiss();

        tap(cat.findViewById(R.id.share));
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The share panel is an AlertDialog list, and its first option is checked by its text.
        assertEquals("WEIXIN", panel.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void theFeedLoadsOnFromItsLastCourseToTheEnd() throws Exception {
        MicPlayListActivity feed = openFeed(); // from 画一只猫: the first ten double-teacher courses
        MicPlayListVM vm = ViewModelProviders.of(feed).get(MicPlayListVM.class);
        assertEquals(10, vm.getVM().getValue().size());
        SmartRefreshLayout smart = feed.findViewById(R.id.smartrefresh);
        // Each onLoadMore call appends one page of ten until the last page adds five: 10, then 20,
        // 30, 40 and 45.
        for (int size : new int[]{20, 30, 40, 45}) {
            feed.onLoadMore(smart);
            await(() -> vm.getVM().getValue().size() == size);
        }
        // Index 44 is the last of the 45 courses and carries the id M45.
        assertEquals("M45", vm.getVM().getValue().get(44).getId());
        // One more load past the end shows the end toast and leaves the size at 45.
        feed.onLoadMore(smart);
        await(() -> "同学 到底了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(45, vm.getVM().getValue().size());
    }

    @Test
    public void aFollowOnTheTeachersPageShowsInTheFeed() throws Exception {
        MicPlayListActivity feed = openFeed();
        List<MicroCourse> courses = ViewModelProviders.of(feed).get(MicPlayListVM.class).getVM().getValue();
        // The sticky event is removed in finally, so it cannot reach later tests that register
        // with the default bus.
        try {
            EventBus.getDefault().postSticky(new FollowTeacherEvent("T1", "1")); // 王老师's page: followed
            // These asserts run with no wait, so the test relies on the feed handling the event
            // during postSticky.
            assertTrue(courses.get(0).isFollow()); // 画一只猫
            assertTrue(courses.get(1).isFollow()); // 水彩的晕染
            assertFalse(courses.get(2).isFollow()); // 楷书横画, another teacher's
        } finally {
            EventBus.getDefault().removeStickyEvent(FollowTeacherEvent.class);
        }
    }

    @Test
    public void theCommentsShownAgainAreListedOnce() throws Exception {
        MicPlayListActivity feed = openFeed();
        tap(row(feed.findViewById(R.id.rv), 0).findViewById(R.id.iv_comment));
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.comment_list);
        await(() -> DbSupport.items(list) == 2); // 画一只猫's two comments
        comments.dismiss();
        // A one-element array lets the anonymous observer set a flag that the await lambda can
        // read.
        boolean[] pageIn = {false}; // the first page, in again
        // The observer is registered after the first load, so only the reload triggered by showing
        // the dialog again sets the flag.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pageIn[0] = true;
            }
        });
        comments.show();
        await(() -> pageIn[0]);
        // After the page comes in again the list still holds 2 comments, not 4.
        assertEquals(2, DbSupport.items(list));
    }
}
