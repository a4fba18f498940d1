/*
 * Robolectric tests of HomeActivity's shell: the five bottom tabs and the page each shows in
 * group_fl, a start that opens the study tab, the homework dot and pop-up ad for a logged-in user,
 * the double back press, QR scan results, and the course offer made from a course command on the
 * clipboard. Before each test the settings are reset and the Arts_exam stage is stored, so every
 * activity here is built with that stage. Two tests recreate the activity through its
 * ActivityController and check that the shown tab and the clipboard offer survive. tap and frames
 * run the main looper after each step, and await polls until the app's asynchronous work shows.
 */
package com.online.aiyi.aiyiart.home;

import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.await;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.frames;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.logIn;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.AccountFragment;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.fragment.ArtHomeFragment;
import com.online.aiyi.aiyiart.fragment.CommonLiveListFragment;
import com.online.aiyi.aiyiart.fragment.MircoCourseFragment;
import com.online.aiyi.aiyiart.study.view.StudyFragment;
import com.online.aiyi.util.SharePreferUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void artStage() throws Exception {
        HomeTestSupport.freshSettings();
        // Every activity in this class is built after this stage is stored.
        SharePreferUtil.getInstence().setStage("Arts_exam");
    }

    /**
     * Returns the simple class name of the one non-hidden fragment placed in group_fl, or null
     * when there is none; a second visible fragment there fails the test, which holds the tabs to
     * one page at a time.
     */
    private static String shown(Activity home) {
        String shown = null;
        for (Fragment f : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.group_fl && !f.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = f.getClass().getSimpleName();
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchTheirPagesAlsoAfterTheScreenIsRecreated() throws Exception {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Lets the first fragment transaction commit before the shown page is read.
        frames();
        assertEquals(ArtHomeFragment.class.getSimpleName(), shown(home));
        tap(home.findViewById(R.id.live));
        assertEquals(CommonLiveListFragment.class.getSimpleName(), shown(home));
        tap(home.findViewById(R.id.category));
        assertEquals(MircoCourseFragment.class.getSimpleName(), shown(home));
        tap(home.findViewById(R.id.course));
        assertEquals(StudyFragment.class.getSimpleName(), shown(home));
        tap(home.findViewById(R.id.account));
        assertEquals(AccountFragment.class.getSimpleName(), shown(home));

        // a recreated screen finds its pages again by their tags
        HomeActivity again = controller.recreate().get();
        // Runs the recreated activity's restored fragment transactions; the account page, which
        // was shown last, is expected back instead of the default home page.
        frames();
        assertEquals(AccountFragment.class.getSimpleName(), shown(again));
        // If a tab added a new page beside a restored one and left both visible, shown would fail
        // its one-tab check.
        tap(again.findViewById(R.id.live));
        assertEquals(CommonLiveListFragment.class.getSimpleName(), shown(again));
    }

    @Test
    public void aStartForTheStudyTabShowsTheStudyPage() throws Exception {
        // PAGETYPE set to STUDY in the start intent selects the study tab in place of the home
        // page shown by default.
        Intent study = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.PAGETYPE, HomeActivity.STUDY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, study).setup().get();
        frames();
        assertEquals(StudyFragment.class.getSimpleName(), shown(home));
    }

    @Test
    public void aLoggedInUserSeesTheHomeworkDotAndThePopUpAd() throws Exception {
        logIn("13800000001", "aiyi2024"); // has an unread homework notice
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The dot appears only after the account's data has loaded, so the test polls with frames
        // running.
        await(() -> home.findViewById(R.id.circle).getVisibility() == View.VISIBLE);
        FragmentManager fm = home.getSupportFragmentManager();
        // The pop-up ad is a fragment tagged ad; its data is also stored through SharePreferUtil,
        // which the next line reads.
        await(() -> fm.findFragmentByTag("ad") != null);
        assertEquals("102", SharePreferUtil.getInstence().getPopAd().getUrl());
    }

    @Test
    public void backTwiceClosesTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // onKeyUp is called directly with a back key-up event; the first press only shows the
        // toast and leaves the activity running.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("连续点击两次关闭程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press with no clock advance since the first one finishes the activity.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aScannedCourseLinkOpensTheCourseAndOtherCodesAreRefused() throws Exception {
        // The camera permission is granted before the tap, so tapping the QR entry can start the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.qr));
        // The scanner is started for a result; its intent is kept so that results can be delivered
        // back to the activity.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity(); // the same start, in the list the wait below reads
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanned text travels in the codedContent extra; a course link makes the activity
        // start the course's detail screen.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "http://www.scan-host.example/course/201"));
        // The detail screen starts after asynchronous work, so the test peeks, without removing
        // the intent, until a start is recorded.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra(CourseDetailActivity.COURSE_ID));

        // Text that is not a course link is refused with a toast.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "hello"));
        assertEquals("暂不支持该类型二维码", ShadowToast.getTextOfLatestToast());
    }

    /** The home screen, opened with a course command on the clipboard, once it offers that course. */
    private static ActivityController<HomeActivity> offeringACopiedCourse() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        // Reports one running task whose top activity is HomeActivity, so the activity manager
        // sees the app's own screen on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", "【素描静物进阶】👉艾艺在线👈₴106₴"));
        // The clipboard holds the course command before the activity is built, so it is there when
        // the screen starts.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        awaitOffer(controller.get());
        return controller;
    }

    private static void awaitOffer(HomeActivity home) throws Exception {
        // The offer is a fragment tagged copy; the wait also requires its view, so the buttons
        // inside it can be looked up afterwards.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("copy") != null
                && home.getSupportFragmentManager().findFragmentByTag("copy").getView() != null);
    }

    /** Taps the offer's open button: the course's detail screen starts. */
    private static void openTheOffer(HomeActivity home) throws Exception {
        View open = home.getSupportFragmentManager().findFragmentByTag("copy").getView().findViewById(R.id.bt_open);
        // performClick alone would reach a button that is hidden or has no size, so assertShown
        // first checks that a user could tap it.
        assertShown(open);
        tap(open);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives 106, the same number that stands between the ₴ signs of the
        // clipboard text.
        assertEquals("106", detail.getStringExtra("courseId"));
    }

    @Test
    public void aCopiedCourseCommandOffersTheCourseOnTheHomeScreen() throws Exception {
        openTheOffer(offeringACopiedCourse().get());
    }

    @Test
    public void theOfferedCourseStillOpensAfterTheScreenIsRotated() throws Exception {
        ActivityController<HomeActivity> controller = offeringACopiedCourse();
        // Recreating the activity, as a rotation does, rebuilds its fragments, so the test waits
        // for the offer again and then opens it from the new activity.
        controller.recreate();
        awaitOffer(controller.get());
        openTheOffer(controller.get());
    }
}
