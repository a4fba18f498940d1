/*
 * Tests two account screens against the backend. The first is the coin wallet, with three record
 * tabs and paging. The second is the coupon screen reached from the home account tab, whose
 * exchange-code screen grants a course. Counts come from Screens.listCounts, which gives one
 * number per fragment with a list, so an expected list such as 15, 6, 6 follows fragment order. In
 * the exchange test, results are passed by hand from the code screen to the coupon screen and then
 * to home, with each hop checked.
 */
package com.online.aiyi.aiyiart.pay;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.ATBWalletActivity;
import com.online.aiyi.aiyiart.account.view.CoursesForActivity;
import com.online.aiyi.aiyiart.account.view.MyCardTicketActivity;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.study.view.StudyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WalletAndCouponTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void walletShowsTheBalanceAndPagesThroughTheRecords() throws Exception {
        Screens.logIn("13800000001", "aiyi2024");
        ATBWalletActivity wallet = Robolectric.buildActivity(ATBWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_balance);
        // all (18 records, 15 a page), recharge, purchase
        await(() -> Screens.listCounts(wallet).equals(Arrays.asList(15, 6, 6)));
        assertEquals("120", balance.getText().toString());

        // Pulling up on the refresh layout loads the next page: 15 plus 3 gives 18, and the other
        // tabs keep their counts.
        Screens.pullUp(wallet.findViewById(R.id.smart_refresh));
        await(() -> Screens.listCounts(wallet).get(0) == 18);
        assertEquals(Arrays.asList(18, 6, 6), Screens.listCounts(wallet));
    }

    @Test
    public void couponTabsFilterByStatusAndAnExchangeCodeGivesTheCourse() throws Exception {
        Screens.logIn("13800000001", "aiyi2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The account tab is shown before its coupon entry is tapped. Each tap first waits out the
        // double-tap guard.
        Screens.tap(home.findViewById(R.id.account));
        Screens.tap(home.findViewById(R.id.tv_card_ticket));
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyCardTicketActivity.class.getName(), opened.intent.getComponent().getClassName());
        ActivityController<MyCardTicketActivity> tickets = Robolectric.buildActivity(MyCardTicketActivity.class,
                opened.intent).setup();
        // all, unused, used, expired
        await(() -> Screens.listCounts(tickets.get()).equals(Arrays.asList(3, 2, 0, 1)));

        Screens.tap(tickets.get().findViewById(R.id.tv_option_right));
        Intent exchange = shadowOf(tickets.get()).getNextStartedActivityForResult().intent;
        assertEquals(CoursesForActivity.class.getName(), exchange.getComponent().getClassName());
        CoursesForActivity courses = Robolectric.buildActivity(CoursesForActivity.class, exchange).setup().get();
        ((EditText) courses.findViewById(R.id.et_course_code)).setText("EXCH2024");
        Screens.tap(courses.findViewById(R.id.tv_exchange));
        await(() -> Screens.buttonDialog() != null);
        // Confirming the success dialog closes the code screen with RESULT_OK right away, with no
        // wait needed.
        Screens.buttonDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(courses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(courses).getResultCode());

        // the code is spent: a second try is refused
        CoursesForActivity again = Robolectric.buildActivity(CoursesForActivity.class, exchange).setup().get();
        ((EditText) again.findViewById(R.id.et_course_code)).setText("EXCH2024");
        // A second screen built from the same intent submits the code again and gets the
        // spent-code toast.
        Screens.tap(again.findViewById(R.id.tv_exchange));
        await(() -> "兑换码已失效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // the result goes back through the ticket screen to the page that opened it
        shadowOf(tickets.get()).receiveResult(exchange, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        // Receiving the OK result finishes the coupon screen as well, which carries the result on.
        assertTrue(tickets.get().isFinishing());
        // and on to the home screen, which shows the study tab ("前往学习")
        shadowOf(home).receiveResult(opened.intent, shadowOf(tickets.get()).getResultCode(),
                shadowOf(tickets.get()).getResultIntent());
        // Idling commits the switch to the study fragment before it is looked up by its class-name
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment study = home.getSupportFragmentManager().findFragmentByTag(StudyFragment.class.getSimpleName());
        assertTrue(study != null && study.isVisible());
    }
}
