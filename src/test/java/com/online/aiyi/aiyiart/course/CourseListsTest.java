package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.CourseListActivity;
import com.online.aiyi.aiyiart.fragment.CommonCourseListActivity;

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
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("零基础", pager.getAdapter().getPageTitle(0).toString());

        pager.setCurrentItem(2); // 静物
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = findList(pager, "素描静物进阶")) != null);
        assertNotNull(Views.withText(list[0], "素描入门：几何体"));
        assertNull(Views.texts(list[0]), Views.withText(list[0], "色彩基础"));
    }

    @Test
    public void theFilterNarrowsTheListToTheChosenCategory() throws Exception {
        // as the task centre's share task opens it: no keyword, no category
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(com.weldemex.aiyilearning.R.id.list_rv);
        await(() -> rv.getAdapter().getItemCount() == 6);

        CourseDetailTest.click(list, R.id.right_filter);
        java.lang.reflect.Field pop = CourseListActivity.class.getDeclaredField("fPop");
        pop.setAccessible(true);
        PopupWindow filter = (PopupWindow) pop.get(list);
        assertTrue(filter.isShowing());
        RecyclerView grades = filter.getContentView().findViewById(R.id.grade_rv);
        await(() -> Views.withText(Views.laidOut(grades), "色彩与速写") != null); // the first stage's grades
        CourseDetailTest.click(Views.row(grades, "色彩与速写"));
        RecyclerView types = Views.laidOut(filter.getContentView().findViewById(R.id.type_rv));
        CourseDetailTest.click(Views.row(types, "速写"));

        assertFalse(filter.isShowing());
        assertEquals("速写", ((TextView) list.findViewById(R.id.filter_tv)).getText().toString());
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertNotNull(Views.withText(Views.laidOut(rv), "速写人物动态"));
    }

    /** The tab's list that shows this title, laid out. */
    private static RecyclerView findList(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(com.weldemex.aiyilearning.R.id.list_rv);
            if (rv != null && Views.withText(Views.laidOut(rv), title) != null) {
                return rv;
            }
        }
        return null;
    }
}
