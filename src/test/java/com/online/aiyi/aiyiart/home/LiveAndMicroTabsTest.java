/*
 * Robolectric tests of HomeActivity's live and micro-course tabs, run against the backend from
 * BackendRule. The live test logs in and waits for the IM login, then finds each status page of
 * the live tab among the activity's fragments; it checks the rows, a booking, and the password
 * prompt for a locked room. The micro-course test checks the type list and checks that choosing a
 * type reloads the video list. The helper row lays a list out by hand before searching it, so rows
 * exist without a drawn window.
 */
package com.online.aiyi.aiyiart.home;

import static com.online.aiyi.aiyiart.home.HomeTestSupport.await;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.tap;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.logIn;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.fragment.LiveListFragment;
import com.online.aiyi.aiyiart.fragment.MircoCourseFragment;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.dbteacher.bean.MicroCourse;
import com.online.aiyi.util.SharePreferUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveAndMicroTabsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshInstall() throws Exception {
        HomeTestSupport.freshSettings();
    }

    private static HomeActivity home() {
        // The stage is stored before the activity is built, so setup already reads it.
        SharePreferUtil.getInstence().setStage("Arts_exam");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The live list page of that status (its tab in the live tab's pager). */
    private static RecyclerView livePage(HomeActivity home, String status) {
        // Walks the activity's fragments and matches a LiveListFragment by the LIVE_STATUS
        // argument it was created with; when none matches, the test fails with an AssertionError
        // naming the status.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveListFragment && status.equals(f.getArguments().getString(LiveListFragment.LIVE_STATUS))) {
                return f.getView().findViewById(R.id.live_rv);
            }
        }
        throw new AssertionError("no page " + status);
    }

    /** The names of the videos in the list (not only those on screen). */
    private static String names(RecyclerView videos) {
        List<String> names = new ArrayList<>();
        List<?> data = ((CommRecyClerAdapter<?>) videos.getAdapter()).getData();
        // A list with no data yet yields [] instead of failing, so a wait can poll before the
        // first load arrives.
        for (Object video : data == null ? new ArrayList<>() : data) {
            names.add(((MicroCourse) video).getCourseName());
        }
        return names.toString();
    }

    @Test
    public void theLiveTabListsByStatusBooksAndAsksForTheLockedRoomsPassword() throws Exception {
        logIn("13800000001", "aiyi2024");
        // The IM login follows the app login asynchronously, and the live tab is opened only after
        // it has finished.
        await(() -> MyApp.getMyApp().isIMLogin());
        HomeActivity home = home();
        tap(home.findViewById(R.id.live));
        // NoStart selects the not-started page; its list fills asynchronously, so every lookup
        // goes through row, which lays the list out again.
        RecyclerView notStarted = livePage(home, "NoStart");
        await(() -> row(notStarted, "速写直播：人物动态") != null);
        List<String> row = texts(row(notStarted, "速写直播：人物动态"));
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("速写直播：人物动态", "未开始", "预约", "56人预约")));
        row = texts(row(notStarted, "素描公开课：石膏头像"));
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("未开始", "预约", "128人预约")));

        // Books through the row's button; the test then waits for the success toast and for the
        // row to show the booked state, with the count raised by one from 56 to 57.
        tap(row(notStarted, "速写直播：人物动态").findViewById(R.id.bt_live));
        await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> texts(row(notStarted, "速写直播：人物动态")).contains("已预约"));
        assertTrue(texts(row(notStarted, "速写直播：人物动态")).contains("57人预约"));

        // Starting selects the page of courses that are live now, on the same pager as the
        // not-started page.
        RecyclerView live = livePage(home, "Starting");
        await(() -> row(live, "色彩集训直播课") != null);
        row = texts(row(live, "色彩写生直播"));
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("直播中", "观看", "1200热度")));
        // The lock icon marks a course whose room has a password; tapping its button adds a
        // fragment tagged livepwd.
        assertEquals(View.VISIBLE, row(live, "色彩集训直播课").findViewById(R.id.iv_lock).getVisibility());
        tap(row(live, "色彩集训直播课").findViewById(R.id.bt_live));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("livepwd") != null);
    }

    /** The laid-out row of the live list that shows that course name, or null. */
    private static View row(RecyclerView list, String name) {
        // measure(0, 0) passes UNSPECIFIED specs, and laying the list into a 1080 by 5000 box
        // gives it the height to bind many rows, so rows below a phone-sized screen are found too.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Only bound child views are searched, so a row that is not yet laid out returns null, and
        // callers can wait on that.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theMicroCourseTabListsTheVideosOfTheChosenType() throws Exception {
        HomeActivity home = home();
        tap(home.findViewById(R.id.category));
        // The micro-course page is found by its tag, which is the fragment class's simple name.
        View page = home.getSupportFragmentManager().findFragmentByTag(MircoCourseFragment.class.getSimpleName()).getView();
        RecyclerView types = page.findViewById(R.id.type_rv);
        RecyclerView videos = page.findViewById(R.id.rv);
        // Both lists load asynchronously, so the wait requires three type rows and the first
        // type's two videos together.
        await(() -> types.getChildCount() == 3 && "[三分钟画好正方体, 石膏头像的明暗]".equals(names(videos)));
        // texts walks the type list in layout order, so the labels must appear in this order.
        assertEquals("[素描, 色彩, 速写]", texts(types).toString());
        assertTrue(texts(videos.getChildAt(0)).contains("三分钟画好正方体"));

        // Tapping the second type row makes the video list reload with that type's videos.
        tap(types.getChildAt(1));
        await(() -> "[水粉调色小技巧]".equals(names(videos)));
    }
}
