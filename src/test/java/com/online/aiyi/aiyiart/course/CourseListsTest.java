package com.online.aiyi.aiyiart.course;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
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
