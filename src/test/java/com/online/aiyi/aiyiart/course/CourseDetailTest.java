/*
 * Exercises the course detail screen and the screens reached from it against the seeded backend:
 * joining a free course and playing its first lesson, adding and removing a favourite, opening the
 * help doc, sharing, a recreate with the share dialog open, keeping the watch time after a visit
 * without playback, and the images tab with the VIP label. openDetail builds the screen and
 * returns once its course has loaded. bound reads a view through a private field of the activity
 * by reflection. click taps after waiting out the app's one-second click gap and forcing the
 * ButterKnife guard open; the other test classes in this package tap through it too.
 */
package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.CollectActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.HelpDocActivity;
import com.online.aiyi.aiyiart.fragment.CourseImgFragment;
import com.online.aiyi.aiyiart.fragment.CourseIntroFragment;
import com.online.aiyi.widgets.CopyOrderDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.JzvdStd;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns only after getCourse is non-null, so callers read views that already show the detail
     * response.
     */
    static CourseDetailActivity openDetail(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.COURSE_ID, courseId);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        await(() -> detail.getCourse() != null);
        return detail;
    }

    /**
     * A view the detail bound (its homework tab's layout repeats the bottom bar's ids, so findViewById
     * would find the tab's copy first).
     */
    static <T extends View> T bound(CourseDetailActivity a, String field) throws Exception {
        // getDeclaredField looks only at CourseDetailActivity itself, so the field must be
        // declared there and not in a superclass; a wrong name throws NoSuchFieldException.
        java.lang.reflect.Field f = CourseDetailActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T view = (T) f.get(a);
        return view;
    }

    static void click(Activity a, int id) throws Exception {
        // findViewById returns the first match in the hierarchy; where ids repeat, pass a bound
        // view to the View overload instead.
        click(a.findViewById(id));
    }

    static void click(View v) throws Exception {
        Thread.sleep(1100); // the app drops clicks within a second of the last one
        // ButterKnife's click guard is one static flag, set back by a posted task that a screen left
        // without a frame (or an earlier test) may never run
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null receiver.
        enabled.setBoolean(null, true);
        // performClick calls the listener directly, with no touch events.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables clicks in a posted task
    }

    private static String text(CourseDetailActivity a, String field) throws Exception {
        // The explicit type argument is needed because the result is used as a TextView at once,
        // with no target type to infer it from.
        return CourseDetailTest.<TextView>bound(a, field).getText().toString();
    }

    @Test
    public void joinAFreeCourseThenPlayItsFirstLesson() throws Exception {
        String token = Api.login(backend.server.address(), "13800000002", "paint2020");
        // Course 104 is free and this account has not joined it, so the button starts with the
        // join label.
        CourseDetailActivity detail = openDetail("104");
        assertEquals("加入学习", text(detail, "mBuy"));

        click(bound(detail, "mBuy"));
        await(() -> "提交作业".equals(text(detail, "mBuy"))); // joined; the course has homework
        // The server is asked directly, so the join is proven stored and not only shown on screen.
        JsonObject d = Api.post(backend.server.address(), "mapi_v2/Course/getCourseDetailByCourseSetId", token,
                "courseSetId", "104");
        assertTrue(d.getAsJsonObject("data").get("isjoin").getAsBoolean());
        assertEquals("开始学习", text(detail, "mPlayTV"));

        // Once the player's data source is set, a lesson URL has been handed to it.
        click(bound(detail, "mPlayTV"));
        JzvdStd player = detail.findViewById(R.id.db_video);
        await(() -> player.jzDataSource != null);
        // The expected URL joins this server's address with the lesson's video path.
        assertEquals(backend.server.address() + "/files/video/3041.mp4", player.getCurrentUrl().toString());
    }

    @Test
    public void aFavouriteShowsInTheCollectListAndCanBeRemoved() throws Exception {
        String token = Api.login(backend.server.address(), "13800000001", "aiyi2024");
        CourseDetailActivity detail = openDetail("102");
        // The tap goes to mLike's parent view, not to the icon itself.
        click((View) bound(detail, "mLike").getParent());
        await(() -> "已收藏".equals(text(detail, "mLike_tv")));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView rv = collect.findViewById(R.id.rcv_course);
        // The collect screen is built after the favourite was saved, so it fetches the new list;
        // one item means only course 102 is favourited.
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertNotNull(Views.withText(Views.laidOut(rv), "色彩基础"));

        // Edit mode shows a checkbox per row; ticking the first row and tapping delete opens a
        // dialog whose confirm button is found by its text.
        click(collect, R.id.tv_edit);
        ((CheckBox) Views.laidOut(rv).getChildAt(0).findViewById(R.id.cb_delete_course)).setChecked(true);
        click(collect, R.id.rl_delete);
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_no_data).getVisibility());
        // Reading the favourites from the server proves the removal was sent, not only dropped
        // from the adapter.
        JsonObject list = Api.post(backend.server.address(), "mapi_v2/Course/getCourseFavoritList", token,
                "start", "0", "limit", "15");
        assertEquals(0, list.getAsJsonObject("data").getAsJsonArray("data").size());
    }

    @Test
    public void theHelpDocShowsTheCourseAndTheDetailStillUpdatesAfterIt() throws Exception {
        Api.login(backend.server.address(), "13800000002", "paint2020");
        // Course 106 has a help doc, so its entry is visible.
        CourseDetailActivity detail = openDetail("106");
        assertEquals(View.VISIBLE, bound(detail, "helpDoc").getVisibility());
        click(bound(detail, "helpDoc"));
        // getNextStartedActivity only returns the recorded intent; the help screen is built from
        // it by hand so that it makes its own request.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HelpDocActivity.class.getName(), next.getComponent().getClassName());
        HelpDocActivity help = Robolectric.buildActivity(HelpDocActivity.class, next).setup().get();
        TextView title = help.findViewById(com.quarato.camera.R.id.tv_title);
        await(() -> "素描静物进阶".equals(title.getText().toString()));

        // back on the detail: joining re-reads the detail, which the screen shows
        click(bound(detail, "mBuy"));
        await(() -> "提交作业".equals(text(detail, "mBuy")));
    }

    @Test
    public void shareCopiesTheCourseTextOpensWeChatAndPaysTheShareTask() throws Exception {
        Api.login(backend.server.address(), "13800000001", "aiyi2024");
        CourseDetailActivity detail = openDetail("106");
        // Calling onOptionsItemSelected with a fake item runs the share handler without a menu;
        // idling the main looper then runs whatever it posted, such as showing the dialog.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // copied is passed as the message so a failure prints the whole clipboard text, which must
        // start with the bracketed course title and hold the course id between the two ₴ marks.
        assertTrue(copied, copied.startsWith("【素描静物进阶】") && copied.contains("₴106₴"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(copied, ((TextView) dialog.findViewById(R.id.tv_order)).getText().toString());

        dialog.findViewById(R.id.iv_wechat).performClick();
        // Robolectric starts nothing real, so the target is checked by package name only.
        Intent wechat = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The toast confirms the server paid the share task's coin reward.
        await(() -> "课程分享 +10金币".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShareDialogThatCannotShareAfterARotationCloses() throws Exception {
        Api.login(backend.server.address(), "13800000001", "aiyi2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.COURSE_ID, "106");
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        await(() -> controller.get().getCourse() != null);
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.share));
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a rotation does, and the fragment manager
        // restores any dialog fragment that was showing.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the system's new dialog has no share callback: a tap on WeChat would crash
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof CopyOrderDialog);
        }
    }

    @Test
    public void aVisitWithoutPlayingKeepsTheTimeWatched() throws Exception {
        String token = Api.login(backend.server.address(), "13800000001", "aiyi2024");
        // 90 s of the bought course's first lesson were watched before
        Api.post(backend.server.address(), "mapi_v2/Course/updateTaskResultWatchTime", token, "taskId", "3031", "watchTime", "90");
        // the app's requests answered as they are made, so the position it sends on leaving has arrived after pause()
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(CourseDetailActivity.COURSE_ID, "103");
        ActivityController<CourseDetailActivity> visit = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        await(() -> visit.get().getCourse() != null);
        visit.pause(); // left without playing: the player's position 0 goes out
        RxJavaPlugins.reset();
        // Reading the first task of course 203 back from the server: 90 means the position 0 sent
        // on pause did not replace the earlier value.
        JsonObject tasks = Api.post(backend.server.address(), "mapi_v2/Lesson/getCourseTasksByCourseId", token, "courseId", "203");
        assertEquals(90, tasks.getAsJsonObject("data").getAsJsonArray("task").get(0).getAsJsonObject()
                .getAsJsonObject("task").get("watchTime").getAsInt());
    }

    @Test
    public void theImagesTabShowsTheirSizeAndTheVipTagNamesTheLevelOnce() throws Exception {
        // No login here, so the screen shows what a visitor sees for course 101.
        CourseDetailActivity detail = openDetail("101");
        TextView vip = (TextView) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseIntroFragment).findFirst().get().getView().findViewById(R.id.vip_tv);
        await(() -> "黄金会员免费".equals(vip.getText().toString()));
        // Index 2 is the third tab, the images fragment, which the pager creates only once it is
        // current or next to the current page.
        CourseDetailTest.<ViewPager>bound(detail, "mVp").setCurrentItem(2);
        View images = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseImgFragment).findFirst().get().getView();
        // Only the start of the summary is compared, so any text after the count and total size is
        // ignored.
        await(() -> ((TextView) images.findViewById(R.id.tvTotalInfo)).getText().toString().startsWith("共2张 ･ 116.45KB"));
    }
}
