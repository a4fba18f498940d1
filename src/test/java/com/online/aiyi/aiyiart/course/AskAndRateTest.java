package com.online.aiyi.aiyiart.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.AskListActivity;
import com.online.aiyi.aiyiart.activity.CourseDetailActivity;
import com.online.aiyi.aiyiart.activity.TakeEvalutionActivity;
import com.online.aiyi.aiyiart.activity.TakeQuestionActivity;
import com.online.aiyi.aiyiart.fragment.CourseAppraiseFragment;
import com.online.aiyi.aiyiart.fragment.CourseAskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The question and rating screens (no current screen opens them; the detail's older copy opened them
 * with the course's defaultCourseId) and the detail's ask and appraise fragments that list the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AskAndRateTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * BackendRule.await, moving the clock on: a frame still to come holds back the main looper's
     * other messages (the app's replies) until it runs.
     */
    private static void awaitFrames(BackendRule.Condition condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; !condition.holds(); Thread.sleep(10)) {
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Both screens keep a counter above the soft keyboard by setting its margin in a global-layout
     * listener, which asks for another layout each time; Robolectric would run those frames for ever
     * while it idles. So from here on frames run only as the test moves the clock on.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, String courseId) {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseId", courseId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the listener's passes
        return activity;
    }

    /** The fragment shown on the detail (its older tabs), given the detail's course as the tab switch does. */
    private static void show(CourseDetailActivity detail, Fragment f) {
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        if (f instanceof CourseAskFragment) {
            ((CourseAskFragment) f).setCourse(detail.getCourse());
        } else {
            ((CourseAppraiseFragment) f).setCourse(detail.getCourse());
        }
    }

    @Test
    public void aQuestionPostedIsListedInTheCourseAndOpensItsThread() throws Exception {
        Api.login(backend.server.address(), "13800000001", "aiyi2024"); // has bought course 103
        CourseDetailActivity detail = CourseDetailTest.openDetail("103");

        TakeQuestionActivity ask = open(TakeQuestionActivity.class, detail.getCourse().getDefaultCourseId());
        ((EditText) ask.findViewById(R.id.q_input)).setText("速写本选多大");
        ((EditText) ask.findViewById(R.id.qc_input)).setText("外出写生用A4还是8开？");
        CourseDetailTest.click(ask, R.id.next_tv);
        awaitFrames(ask::isFinishing);

        CourseAskFragment questions = new CourseAskFragment();
        show(detail, questions);
        RecyclerView rv = questions.getView().findViewById(R.id.ask_rv);
        awaitFrames(() -> Views.withText(Views.laidOut(rv), "速写本选多大") != null);
        assertNotNull(Views.withText(rv, "动态线怎么找")); // the thread already there

        Views.row(rv, "速写本选多大").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AskListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("外出写生用A4还是8开？", next.getStringExtra("content"));
        assertEquals("1", next.getStringExtra("isjoin"));
    }

    @Test
    public void aRatingPostedShowsInTheCoursesAppraisals() throws Exception {
        Api.login(backend.server.address(), "13800000002", "paint2020");
        CourseDetailActivity detail = CourseDetailTest.openDetail("101");

        TakeEvalutionActivity rate = open(TakeEvalutionActivity.class, detail.getCourse().getDefaultCourseId());
        ((EditText) rate.findViewById(R.id.qc_input)).setText("老师示范很细致，跟着画进步很快。");
        CourseDetailTest.click(rate, R.id.next_tv); // no star yet: refused
        assertEquals("最低一颗心", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) rate.findViewById(R.id.sgv)).getChildAt(3).performClick(); // four stars
        CourseDetailTest.click(rate, R.id.next_tv);
        awaitFrames(rate::isFinishing);

        CourseAppraiseFragment appraisals = new CourseAppraiseFragment();
        show(detail, appraisals);
        RecyclerView rv = appraisals.getView().findViewById(R.id.apprais_list);
        awaitFrames(() -> Views.withText(Views.laidOut(rv), "老师示范很细致，跟着画进步很快。") != null);
        assertNotNull(Views.withText(rv, "讲得很清楚，几何体终于画对了。"));
        assertEquals("4.5分", ((TextView) appraisals.getView().findViewById(R.id.score)).getText().toString());
    }
}
