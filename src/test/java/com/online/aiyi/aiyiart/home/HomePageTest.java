/*
 * Robolectric tests of HomeActivity's home page, run against the backend that BackendRule
 * provides. They cover the course sections loaded for the stored stage, the error view shown when
 * loading fails, and the screens that the search, message and stage entries open. Each test clears
 * the settings first, and the helper home stores a stage before it builds and shows the activity.
 * The tests wait through HomeTestSupport.await, which runs main-looper frames until the list has
 * filled.
 */
package com.online.aiyi.aiyiart.home;

import static com.online.aiyi.aiyiart.home.HomeTestSupport.await;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.tap;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.MessagActivity;
import com.online.aiyi.aiyiart.activity.SearchActivity;
import com.online.aiyi.aiyiart.activity.StageActivity;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.bean.v1.TypeCourses;
import com.online.aiyi.util.SharePreferUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Provides the backend server the app talks to; aFailedLoadShowsTheErrorView stops this rule's
     * server field so that loading fails.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshInstall() throws Exception {
        // Drops the cached SharePreferUtil instance, so the stage and other settings start empty
        // for the new Application that Robolectric makes for each test.
        HomeTestSupport.freshSettings();
    }

    private static HomeActivity home(String stage) {
        // The stage is stored before buildActivity, so it is already in place when setup runs
        // create, start and resume.
        SharePreferUtil.getInstence().setStage(stage);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The titles of the sections in the list (not only those on screen). */
    private static String titles(RecyclerView sections) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data instead of the child views, so sections scrolled off screen
        // count too; the casts require a CommRecyClerAdapter holding TypeCourses and throw
        // ClassCastException otherwise.
        for (Object group : ((CommRecyClerAdapter<?>) sections.getAdapter()).getData()) {
            titles.add(((TypeCourses) group).getTitle());
        }
        // List.toString gives the bracketed, comma-separated form the assertions compare against,
        // e.g. a list of A and B becomes [A, B].
        return titles.toString();
    }

    @Test
    public void theHomePageShowsTheStagesCourseSections() throws Exception {
        HomeActivity home = home("Arts_exam");
        RecyclerView sections = home.findViewById(R.id.content_rv);
        // The sections arrive asynchronously from the backend, so the test waits until the list
        // has laid out at least one row.
        await(() -> sections.getChildCount() > 0);
        assertEquals("[精品课程, 免费好课]", titles(sections));
        // texts collects only visible TextViews, so the course title has to be on show in the
        // first section row, not merely bound.
        List<String> shown = texts(sections.getChildAt(0));
        assertTrue(shown.toString(), shown.contains("素描入门：几何体"));
        // the first course of a section has no divider above it, the next ones have
        RecyclerView courses = sections.getChildAt(0).findViewById(R.id.rv);
        // getChildAt(1) requires the first section's nested list to have laid out at least two
        // course rows.
        assertEquals(View.GONE, courses.getChildAt(0).findViewById(R.id.divider).getVisibility());
        assertEquals(View.VISIBLE, courses.getChildAt(1).findViewById(R.id.divider).getVisibility());

        // the double-teacher stage gets the interest page (after the cached page)
        RecyclerView interest = home("double_teacher").findViewById(R.id.content_rv);
        // Waits for the exact titles rather than a non-empty list, because the list can first show
        // the cached page before the interest page replaces it.
        await(() -> "[少儿美术, 进阶课程]".equals(titles(interest)));
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        // Stopping the server before the activity is built makes its first load fail.
        backend.server.stop();
        HomeActivity home = home("Arts_exam");
        await(() -> home.findViewById(R.id.ll_service_error).getVisibility() == View.VISIBLE);
        // The content list is hidden while the error view is shown.
        assertEquals(View.GONE, home.findViewById(R.id.content_rv).getVisibility());
    }

    @Test
    public void theSearchMessageAndStageEntriesOpenTheirScreens() throws Exception {
        HomeActivity home = home("Arts_exam");
        // tap resets the double-tap guards before each click, so three taps in quick succession
        // are not dropped as repeats.
        tap(home.findViewById(R.id.search_tv));
        // getNextStartedActivity removes the intent it returns, so each assertion reads the start
        // caused by the tap just before it.
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.msg));
        assertEquals(MessagActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.tv_change_stage));
        Intent stage = shadowOf(home).getNextStartedActivity();
        assertEquals(StageActivity.class.getName(), stage.getComponent().getClassName());
        // The from_home extra tells StageActivity it was opened from home; the check reads false
        // when the extra is missing.
        assertTrue(stage.getBooleanExtra("from_home", false));
    }
}
