/*
 * Checks the course list screens against the seeded backend: one tab per tag of a tag group on two
 * activities, the category filter popup of the course list, the home screen's more link, and the
 * category tree fragment. Each next screen is built by hand from the intent the previous one
 * recorded, which started finds by class. home clears the cached SharePreferUtil instance before
 * setting the stage, since that instance outlives an earlier test's Application. findList searches
 * the pager's created pages for the list that shows a given title.
 */
package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.ComonCurseListActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.MoreCourseActivity;
import com.online.aiyi.aiyiart.fragment.CategoryFragment;
import com.online.aiyi.aiyiart.fragment.CommonCourseListActivity;
import com.online.aiyi.dbteacher.activity.SearchActivity1;
import com.online.aiyi.util.SharePreferUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aTagGroupGivesOneTabATagEachListingItsCourses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCourseListActivity.class).putExtra("groupId", "1");
        CommonCourseListActivity lists = Robolectric.buildActivity(CommonCourseListActivity.class, intent).setup().get();
        ViewPager pager = lists.findViewById(R.id.vp_courselist);
        // The adapter is set only after the tags arrive, so both the null check and the count of
        // three tabs for group 1 are awaited together.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("零基础", pager.getAdapter().getPageTitle(0).toString());

        pager.setCurrentItem(2); // 静物
        // A one-element array lets the lambda store the found list, since a lambda can capture
        // only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = findList(pager, "素描静物进阶")) != null);
        assertNotNull(Views.withText(list[0], "素描入门：几何体"));
        // The first argument is the failure message: all of the list's texts, printed if the
        // colour course shows up.
        assertNull(Views.texts(list[0]), Views.withText(list[0], "色彩基础"));
    }

    @Test
    public void theFilterNarrowsTheListToTheChosenCategory() throws Exception {
        // as the task centre's share task opens it: no keyword, no category
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        // Six rows is the full list with no keyword and no category.
        await(() -> rv.getAdapter().getItemCount() == 6);

        PopupWindow filter = openFilter(list);
        RecyclerView grades = filter.getContentView().findViewById(R.id.grade_rv);
        await(() -> Views.withText(Views.laidOut(grades), "色彩与速写") != null); // the first stage's grades
        // Choosing a grade fills the type list with that grade's types; the type list is laid out
        // afterwards so its rows exist to be found.
        CourseDetailTest.click(Views.row(grades, "色彩与速写"));
        RecyclerView types = Views.laidOut(filter.getContentView().findViewById(R.id.type_rv));
        CourseDetailTest.click(Views.row(types, "速写"));

        // Picking a type closes the popup, puts the type's name in the filter label and reloads
        // the list down to its one course.
        assertFalse(filter.isShowing());
        assertEquals("速写", ((TextView) list.findViewById(R.id.filter_tv)).getText().toString());
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertNotNull(Views.withText(Views.laidOut(rv), "速写人物动态"));
    }

    private static PopupWindow openFilter(CourseListActivity list) throws Exception {
        CourseDetailTest.click(list, R.id.right_filter);
        // The popup is read from the private field fPop by reflection, since a PopupWindow is not
        // part of the activity's view tree.
        java.lang.reflect.Field pop = CourseListActivity.class.getDeclaredField("fPop");
        pop.setAccessible(true);
        PopupWindow filter = (PopupWindow) pop.get(list);
        // Asserting it is showing proves the click opened it.
        assertTrue(filter.isShowing());
        return filter;
    }

    @Test
    public void allTypesOfAStageFilterByTheGradeWhoseTypesAreShown() throws Exception {
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        PopupWindow filter = openFilter(list);
        RecyclerView stages = filter.getContentView().findViewById(R.id.stage_rv);
        await(() -> Views.withText(Views.laidOut(stages), "少儿兴趣") != null);
        CourseDetailTest.click(Views.row(stages, "少儿兴趣"));
        RecyclerView types = Views.laidOut(filter.getContentView().findViewById(R.id.type_rv));
        assertNotNull(Views.withText(types, "书法")); // the types of its first grade, 创意与书法
        // Choosing the all entry filters by the grade instead of a type, so the label shows the
        // grade's name.
        CourseDetailTest.click(Views.row(types, "全部"));

        assertFalse(filter.isShowing());
        assertEquals("创意与书法", ((TextView) list.findViewById(R.id.filter_tv)).getText().toString());
    }

    /** The next started screen of that class (passing over others the screen may have started). */
    static Intent started(Activity from, Class<?> screen) {
        // Each getNextStartedActivity call removes one intent from the recorded queue, so intents
        // of other classes are used up while searching; null means the queue is empty.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Throwing instead of returning null makes a missing start fail with the screen's name.
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The home screen of the art-exam stage on a fresh install. */
    private static HomeActivity home() throws Exception {
        java.lang.reflect.Field settings = SharePreferUtil.class.getDeclaredField("mInstence");
        settings.setAccessible(true);
        settings.set(null, null); // the class keeps the preferences of an earlier test's Application
        // Setting Arts_exam after the reset writes it into the current Application's preferences,
        // so this test's home screen starts in that stage.
        SharePreferUtil.getInstence().setStage("Arts_exam");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void aHomeSectionsMoreListsItsCoursesAndOpensOne() throws Exception {
        HomeActivity home = home();
        RecyclerView sections = home.findViewById(R.id.content_rv);
        // A child count above zero means section rows were laid out after the home data arrived.
        await(() -> sections.getChildCount() > 0);
        CourseDetailTest.click(sections.getChildAt(0).findViewById(R.id.tv_more));

        // The more screen is built from the intent the home screen recorded, so its extras decide
        // its title and list.
        MoreCourseActivity more = Robolectric.buildActivity(MoreCourseActivity.class, started(home, MoreCourseActivity.class)).setup().get();
        assertEquals("精品课程", ((TextView) more.findViewById(R.id.center_tv)).getText().toString());
        RecyclerView rv = more.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 3);
        Views.row(Views.laidOut(rv), "色彩基础").performClick();
        // The detail intent carries the course id as the string extra courseId.
        assertEquals("102", started(more, CourseDetailActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void theTagListScreenGivesATabATag() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComonCurseListActivity.class).putExtra("groupId", "1");
        ComonCurseListActivity lists = Robolectric.buildActivity(ComonCurseListActivity.class, intent).setup().get();
        ViewPager pager = lists.findViewById(R.id.vp_live);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // getPageTitle(1) is the title of the second tag's tab.
        assertEquals("高考冲刺", pager.getAdapter().getPageTitle(1).toString());
        CourseDetailTest.click(lists, R.id.search_tv);
        assertEquals("ArtExamination", started(lists, SearchActivity1.class).getStringExtra("appversion"));
    }

    @Test
    public void theCategoryTreeShowsALabelsCoursesAndOpensASubcategory() throws Exception {
        // shown where the home screen expects it (nothing in the app creates it now)
        HomeActivity home = home();
        CategoryFragment category = new CategoryFragment();
        // commitNow adds the fragment into group_fl synchronously, so its view exists on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(R.id.group_fl, category).commitNow();
        RecyclerView labels = category.getView().findViewById(R.id.category_1_rv);
        RecyclerView courses = category.getView().findViewById(R.id.bottom_rv);
        await(() -> Views.withText(Views.laidOut(labels), "少儿兴趣") != null);
        assertEquals(4, courses.getAdapter().getItemCount()); // the first label's: 101, 102, 103, 106

        // Selecting the label narrows the bottom list to that label's two courses.
        CourseDetailTest.click(Views.row(labels, "少儿兴趣"));
        assertEquals(2, courses.getAdapter().getItemCount());
        RecyclerView subs = Views.laidOut(category.getView().findViewById(R.id.category_2_rv));
        // The subcategory list holds only the chosen label's entries, so the sketch entry must not
        // be there.
        assertNull(Views.withText(subs, "素描"));
        // Each subcategory row has its own grid of types; tapping a type opens the course list
        // with that type's category id.
        RecyclerView grid = Views.row(subs, "创意与书法").findViewById(R.id.rv);
        CourseDetailTest.click(Views.row(grid, "书法"));
        assertEquals("22", started(home, CourseListActivity.class).getStringExtra("categoryId"));
    }

    /** The tab's list that shows this title, laid out. */
    private static RecyclerView findList(ViewPager pager, String title) {
        // Only pages the pager has created are its children, so a tab far from the current one is
        // not searched.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(com.weldemex.aiyilearning.R.id.list_rv);
            if (rv != null && Views.withText(Views.laidOut(rv), title) != null) {
                return rv;
            }
        }
        // Null lets the caller's await try again until a page shows the title.
        return null;
    }
}
