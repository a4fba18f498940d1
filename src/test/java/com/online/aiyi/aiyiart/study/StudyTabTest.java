/*
 * Checks the study tab of HomeActivity when logged in and when logged out. When logged in, the
 * tab's child fragments are read by position: index 1 lists the bought courses and index 2 the VIP
 * courses, each checked against the backend's data. The course-ask button is tested only after the
 * IM login has finished, and its effect is seen through a log line. When logged out, the login
 * link must start FastLoginActivity.
 */
package com.online.aiyi.aiyiart.study;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.study.StudyScreens.list;
import static com.online.aiyi.aiyiart.study.StudyScreens.logIn;
import static com.online.aiyi.aiyiart.study.StudyScreens.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.study.adapter.CourseAdapter;
import com.online.aiyi.aiyiart.study.view.PurchasedCourseFragment;
import com.online.aiyi.aiyiart.study.view.StudyFragment;
import com.online.aiyi.aiyiart.study.view.VipCourseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Looks the fragment up by a tag equal to its simple class name after tapping the course tab.
     */
    private static StudyFragment studyTab(HomeActivity home) throws Exception {
        tap(home.findViewById(R.id.course));
        return (StudyFragment) home.getSupportFragmentManager().findFragmentByTag(StudyFragment.class.getSimpleName());
    }

    @Test
    public void theStudyTabListsBoughtAndVipCoursesAndOpensTheCourseAsk() throws Exception {
        logIn("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StudyFragment study = studyTab(home);
        assertEquals(View.VISIBLE, study.getView().findViewById(R.id.ll_login_parent).getVisibility());

        // Relies on the order in which the study fragment adds its pages: the bought-courses page
        // is child fragment 1 and the VIP page child fragment 2.
        PurchasedCourseFragment bought = (PurchasedCourseFragment) study.getChildFragmentManager().getFragments().get(1);
        await(() -> ((CourseAdapter) list(bought.getView()).getAdapter()).getData().size() == 1);
        assertEquals("103", ((CourseAdapter) list(bought.getView()).getAdapter()).getData().get(0).getId());
        // Spaces are stripped before comparing, so the count text matches however it is spaced.
        assertEquals("共1门课程", ((TextView) bought.getView().findViewById(R.id.tv_total_purchase)).getText().toString()
                .replace(" ", ""));

        VipCourseFragment vip = (VipCourseFragment) study.getChildFragmentManager().getFragments().get(2);
        RecyclerView vipList = vip.getView().findViewById(R.id.rv);
        // Waits for at least one VIP course, then requires every course in the list to carry the
        // same VIP type.
        await(() -> ((CourseAdapter) vipList.getAdapter()).getData().size() > 0);
        for (Object c : ((CourseAdapter) vipList.getAdapter()).getData()) {
            assertEquals("黄金", ((com.online.aiyi.bean.v1.Course) c).getVipType()); // the level, which the app names "…会员"
        }
        assertEquals("黄金会员", ((TextView) vip.getView().findViewById(R.id.tv_vip_name)).getText().toString());

        // course ask: the IM account comes from getAccid, then the UIKit's P2P session opens
        await(() -> MyApp.getMyApp().isIMLogin());
        tap(study.getView().findViewById(R.id.tv_option_right));
        // The P2P session opening is observed through the log message it writes, which begins with
        // the fixed prefix followed by the account.
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("startP2PSession aiyi_")));
    }

    @Test
    public void loggedOutTheStudyTabAsksToLogIn() throws Exception {
        // No logIn call here, so the tab shows its logged-out layout with a login link.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StudyFragment study = studyTab(home);
        assertEquals(View.VISIBLE, study.getView().findViewById(R.id.ll_not_login).getVisibility());
        tap(study.getView().findViewById(R.id.tv_login));
        StudyScreens.started(home, com.online.aiyi.aiyiart.account.view.FastLoginActivity.class);
    }
}
