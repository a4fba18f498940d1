/*
 * Tests a teacher's review of a student painting from start to end, and the one-to-one evaluation
 * reports page. The review test goes from the home account tab to the painting lists, into the job
 * screen, and then into the detailed review screen, where a touch places a point. Each screen's
 * result is handed back by hand with receiveResult, because Robolectric does not pass results
 * between activities built separately. The reviewed painting then moves from the not-reviewed list
 * to the reviewed one, and its detail shows the level, the review text and the point's fields. The
 * reports tests share reports(), which opens the one-to-one tab and finds its fragment.
 */
package com.online.aiyi.dbteacher;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.dbteacher.DbSupport.awaitFrames;
import static com.online.aiyi.dbteacher.DbSupport.items;
import static com.online.aiyi.dbteacher.DbSupport.next;
import static com.online.aiyi.dbteacher.DbSupport.nextIntent;
import static com.online.aiyi.dbteacher.DbSupport.row;
import static com.online.aiyi.dbteacher.DbSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.dbteacher.activity.DetailReviewActivity;
import com.online.aiyi.dbteacher.activity.EvalutionPicActivity;
import com.online.aiyi.dbteacher.activity.IndexActivity;
import com.online.aiyi.dbteacher.fragment.OTOEvaluationFragment;
import com.online.aiyi.util.CommUtil;
import com.online.aiyi.dbteacher.activity.TPaintingDetailActivity;
import com.online.aiyi.dbteacher.activity.TPaintingJobActivity;
import com.online.aiyi.dbteacher.activity.TeacherPaintingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeacherPaintingTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds one MotionEvent stamped with the current uptime, dispatches it to v and recycles it.
     * x and y are in v's own coordinates.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void aReviewWithPointsIsStoredAndShownBack() throws Exception {
        DbSupport.logIn("13900000003", "teacher88"); // 王老师, a teacher
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.account));
        tap(home.findViewById(R.id.tv_my_paint));
        TeacherPaintingActivity paintings = next(home, TeacherPaintingActivity.class);
        RecyclerView not = paintings.findViewById(R.id.rcv_not);
        RecyclerView had = paintings.findViewById(R.id.rcv_had);
        // Before the review, 2 paintings wait and 1 has been reviewed.
        await(() -> items(not) == 2 && items(had) == 1);

        tap(row(not, 0)); // 我的小猫, by 小画家
        Intent toJob = nextIntent(paintings, TPaintingJobActivity.class);
        TPaintingJobActivity job = Robolectric.buildActivity(TPaintingJobActivity.class, toJob).setup().get();
        ViewGroup levels = job.findViewById(R.id.al_ranking_parent);
        // The level choices arrive from the backend, so the three children are awaited before the
        // tap.
        await(() -> levels.getChildCount() == 3);
        tap(levels.getChildAt(1)); // 良好
        ((EditText) job.findViewById(R.id.edit_review)).setText("线条很流畅");

        tap(job.findViewById(R.id.tv_detail_review));
        Intent toReview = nextIntent(job, DetailReviewActivity.class);
        DetailReviewActivity review = Robolectric.buildActivity(DetailReviewActivity.class, toReview).setup().get();
        ViewGroup types = review.findViewById(R.id.al_ranking_parent);
        await(() -> types.getChildCount() == 3);
        // The picture is laid out at 600 by 400, so a touch at (150, 300) falls at 150/600 = 0.25
        // across and 300/400 = 0.75 down.
        review.findViewById(R.id.iv_show).layout(0, 0, 600, 400);
        View points = review.findViewById(R.id.rl_point_parent);
        touch(points, MotionEvent.ACTION_DOWN, 150, 300);
        touch(points, MotionEvent.ACTION_UP, 150, 300); // a point at a quarter across, three quarters down
        // Placing a point opens the panel where its type, score and text are entered.
        assertEquals(View.VISIBLE, review.findViewById(R.id.review_parent).getVisibility());
        tap(types.getChildAt(2)); // 线条
        ((EditText) review.findViewById(R.id.edit_core)).setText("92");
        ((EditText) review.findViewById(R.id.edit_review)).setText("尾巴的弧线很好");
        // The point is saved before the review is completed, and completing sets the result handed
        // back just below.
        tap(review.findViewById(R.id.tv_save));
        tap(review.findViewById(R.id.tv_complete));
        shadowOf(job).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());

        tap(job.findViewById(R.id.tv_post));
        await(() -> job.isFinishing());
        // The job's result code is passed on with no data. The lists then change from 2 and 1 to 1
        // and 2.
        shadowOf(paintings).receiveResult(toJob, shadowOf(job).getResultCode(), null);
        await(() -> items(not) == 1 && items(had) == 2);

        tap(row(had, 0)); // 我的小猫, now reviewed
        TPaintingDetailActivity detail = next(paintings, TPaintingDetailActivity.class);
        await(() -> text(detail, R.id.tv_review).equals("线条很流畅"));
        assertEquals("良好", text(detail, R.id.tv_level));
        ViewGroup marks = detail.findViewById(R.id.rl_point_parent);
        awaitFrames(() -> marks.getChildCount() == 1); // once the picture is in
        // Tapping the mark shows the saved point's type, its score with the 分 suffix, and its
        // text.
        tap(marks.getChildAt(0));
        assertEquals("线条", text(detail, R.id.tv_point_type));
        assertEquals("92分", text(detail, R.id.tv_point_score));
        assertEquals("尾巴的弧线很好", text(detail, R.id.tv_point_content));
    }

    @Test
    public void anEvaluationReportOpensAtFullWidth() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024"); // booked for one-to-one lessons, with one report
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        OTOEvaluationFragment reports = reports(index);
        RecyclerView list = reports.getView().findViewById(R.id.rec_content);
        tap(row(list, 0));
        EvalutionPicActivity picture = next(index, EvalutionPicActivity.class);
        ImageView photo = picture.findViewById(R.id.iv_photo);
        // The photo's width is awaited until it matches the window width reported by CommUtil.
        awaitFrames(() -> photo.getLayoutParams().width == CommUtil.getWindow_W(picture.getApplication()));
        tap(picture.findViewById(R.id.contorl_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share panel
    }

    @Test
    public void aReloadOfTheReportsThatCannotReachTheServerEnds() throws Exception {
        DbSupport.logIn("13800000001", "aiyi2024"); // booked for one-to-one lessons, with one report
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        OTOEvaluationFragment reports = reports(index);
        RecyclerView list = reports.getView().findViewById(R.id.rec_content);
        SmartRefreshLayout pull = reports.getView().findViewById(R.id.smart_refresh);
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1920);
        backend.server.stop(); // the network is gone
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. Twelve moves from y 60 to y 610 in steps of 50 give a
        // drag of 600 pixels down from y 10.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        // The refresh must have started by the time the touch is released.
        assertEquals(RefreshState.Refreshing, pull.getState());
        awaitFrames(() -> pull.getState() == RefreshState.None); // the pull closes on the error
        // After the failed reload, the one report is still listed.
        assertEquals(1, items(list));
    }

    /** The one-to-one tab's reports page, once its one report is listed. */
    private static OTOEvaluationFragment reports(IndexActivity index) throws Exception {
        // The last OTOEvaluationFragment found among the tabs' child fragments wins. If none is
        // found, reports stays null and the getView call below throws.
        tap(index.findViewById(R.id.p2p));
        OTOEvaluationFragment reports = null;
        for (Fragment tab : index.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof OTOEvaluationFragment) {
                    reports = (OTOEvaluationFragment) page;
                }
            }
        }
        RecyclerView list = reports.getView().findViewById(R.id.rec_content);
        await(() -> items(list) == 1);
        return reports;
    }
}
