/*
 * Tests the daily sign-in on the task center. Signing in pays once and shows the streak, and
 * opening the screen again on the same day keeps the button disabled and the points unchanged. The
 * open helper taps the task center entry on the home screen and builds the screen from the intent
 * started for it, skipping any other intents recorded before it.
 */
package com.online.aiyi.aiyiart.message;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.message.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.TaskCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static TaskCenterActivity open(HomeActivity home) throws Exception {
        // The entry is reached from the account tab, which the test selects before calling open.
        tap(home.findViewById(R.id.tv_task_center));
        Intent next = shadowOf(home).getNextStartedActivity();
        while (!TaskCenterActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        return Robolectric.buildActivity(TaskCenterActivity.class, next).setup().get();
    }

    @Test
    public void theDailySignInPaysOnceAndIsShown() throws Exception {
        Login.as("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.account));
        TaskCenterActivity tasks = open(home);
        View root = tasks.getWindow().getDecorView();
        // 350 points is the seed user's balance before signing in.
        await(() -> "350积分".equals(text(root, R.id.integral_tv)));
        assertEquals("签到", text(root, R.id.sign_btn));
        assertEquals("您已连续签到0天", text(root, R.id.sign_count_tv));
        RecyclerView once = root.findViewById(R.id.tasks_rv1);
        // Four one-off tasks are listed.
        assertEquals(4, once.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mzb).getVisibility());

        tap(root.findViewById(R.id.sign_btn));
        // Signing in adds 5 points, so 350 becomes 355, and the streak goes from 0 days to 1.
        await(() -> "355积分".equals(text(root, R.id.integral_tv)));
        assertEquals("已签到", text(root, R.id.sign_btn));
        assertEquals("您已连续签到1天", text(root, R.id.sign_count_tv));

        // the same day again: counted already, nothing more paid
        TaskCenterActivity again = open(home);
        View root2 = again.getWindow().getDecorView();
        await(() -> "已签到".equals(text(root2, R.id.sign_btn)));
        // The button is disabled so that a second sign-in cannot be sent.
        assertFalse(root2.findViewById(R.id.sign_btn).isEnabled());
        assertEquals("355积分", text(root2, R.id.integral_tv));
    }
}
