/*
 * Runs the home screen's account tab under Robolectric against an in-process backend server. One
 * test logs in and checks the user's counts, the daily sign-in and the feedback link; the other
 * checks what a logged-out user sees and that settings sends them to login first.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.logIn;
import static com.online.aiyi.aiyiart.account.AccountSteps.next;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FastLoginActivity;
import com.online.aiyi.aiyiart.account.view.FeedBackActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {
    /**
     * Each test gets its own server, and the rule clears the stored user after each test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheUserAndTheSignInPaysPoints() throws Exception {
        logIn("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.account));
        // The counts load through requests answered on other threads, so the test polls the main
        // looper until they show, for up to 30 seconds.
        await(() -> text(home, R.id.tv_atb_count).equals("120") && text(home, R.id.tv_integral_count).equals("350")
                && home.findViewById(R.id.tv_sign_in).getVisibility() == View.VISIBLE);
        assertEquals("小画家", text(home, R.id.tv_user_name));

        tap(home.findViewById(R.id.tv_sign_in));
        // Signing in raises the points from 350 to 355 and hides the button.
        await(() -> text(home, R.id.tv_integral_count).equals("355")
                && home.findViewById(R.id.tv_sign_in).getVisibility() == View.GONE);
        tap(home.findViewById(R.id.tv_feedback));
        next(home, FeedBackActivity.class);
    }

    @Test
    public void aLoggedOutUserIsSentToLoginFirst() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.account));
        // Checked at once: with no user the count shows its placeholder.
        assertEquals("--", text(home, R.id.tv_atb_count));
        assertEquals(View.GONE, home.findViewById(R.id.tv_sign_in).getVisibility());
        tap(home.findViewById(R.id.tv_setting));
        next(home, FastLoginActivity.class);
    }
}
