/*
 * Checks the older course tab against the test backend. It logs in through the older login screen,
 * hosts CourseFragment in MainActivity, and waits for the bought-course list, then checks its one
 * title and the count line. It then taps the VIP switch and checks that the VIP panel replaces the
 * bought panel and lists the course of the user's level. Both lists are read through titles(),
 * which reads the adapter's data rather than drawn rows.
 */
package com.online.aiyi.older;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MainActivity;
import com.online.aiyi.R;
import com.online.aiyi.base.adapter.commadapter.CommRecyClerAdapter;
import com.online.aiyi.bean.v1.Course;
import com.online.aiyi.fragment.CourseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older "my courses" tab: the bought courses, then the courses of the user's VIP level. */
@RunWith(RobolectricTestRunner.class)
public class OlderCourseFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void listsTheBoughtCoursesThenTheVipLevelsCourses() throws Exception {
        // The tab is built only after logIn has returned, so the user is already logged in when
        // the fragment first loads.
        OlderScreens.logIn("13800000001", "aiyi2024");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        CourseFragment tab = new CourseFragment();
        // commitNow runs the transaction at once. The fragment's view therefore exists for
        // getView() on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View v = tab.getView();

        // The list fills in after a backend reply. Waiting for a non-empty adapter first keeps the
        // exact-list assertion from racing the load.
        await(() -> titles(v, R.id.rcv_purchase_course).size() > 0);
        assertEquals("[速写人物动态]", titles(v, R.id.rcv_purchase_course).toString());
        assertEquals("共1门课程", ((TextView) v.findViewById(R.id.tv_total_purchase)).getText().toString());

        v.findViewById(R.id.rl_vip).performClick();
        // Runs the work the click posted on the main thread before the wait on the VIP list
        // starts.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        await(() -> titles(v, R.id.rcv_vip_course).size() > 0);
        assertEquals("黄金会员", ((TextView) v.findViewById(R.id.tv_vip_style)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_purchase).getVisibility());
        assertEquals("[素描入门：几何体]", titles(v, R.id.rcv_vip_course).toString());
    }

    /**
     * Unwraps the pull-to-refresh wrapper to its inner RecyclerView and returns the titles in
     * adapter order. The casts assume a CommRecyClerAdapter holding Course items; any other
     * adapter throws ClassCastException.
     */
    private static List<String> titles(View root, int listId) {
        RecyclerView list = ((PullToRefreshRecyclerView) root.findViewById(listId)).getRefreshableView();
        List<String> out = new ArrayList<>();
        for (Object c : ((CommRecyClerAdapter<?>) list.getAdapter()).getData()) {
            out.add(((Course) c).getTitle());
        }
        return out;
    }
}
