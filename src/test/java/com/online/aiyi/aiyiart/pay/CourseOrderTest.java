/*
 * Drives the course-order flow against the test backend: a logged-in user opens OrderActivity for
 * a course, picks a coupon in PickTicketActivity, chooses WeChat pay and lands on the
 * AlipayActivity web page. Each activity is built by hand with Robolectric from the intent the
 * previous one started, and results are handed back to the opener by hand. The test cancels at the
 * payment-finished dialog, then opens a second order screen to show that the price and coupon
 * count have not changed.
 */
package com.online.aiyi.aiyiart.pay;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.OrderActivity;
import com.online.aiyi.aiyiart.activity.PickTicketActivity;
import com.online.aiyi.base.AlipayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CourseOrderTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own BackendRule.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void buyingACourseWithACouponByWeChatLeavesItUnpaid() throws Exception {
        // Logging in happens before any screen is built, so every screen below runs as this user.
        Screens.logIn("13800000001", "aiyi2024");
        // as CourseDetailActivity opens it
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("courseId", "102")).setup();
        OrderActivity order = controller.get();
        TextView total = order.findViewById(R.id.tv_total_money);
        TextView tickets = order.findViewById(R.id.tickte_tv);
        // Price and coupon count arrive after the screen loads, so the test waits for both before
        // tapping. 129.00 is the full price that the last check compares against.
        await(() -> "129.00".contentEquals(total.getText()) && "1张可用".contentEquals(tickets.getText()));

        Screens.tap(order.findViewById(R.id.tickte_rl));
        // Taking the intent-for-result checks where the tap went and removes it from the queue, so
        // the later peek sees only newer starts.
        ShadowActivity.IntentForResult pickIntent = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(PickTicketActivity.class.getName(), pickIntent.intent.getComponent().getClassName());
        PickTicketActivity pick = Robolectric.buildActivity(PickTicketActivity.class, pickIntent.intent).setup().get();
        RecyclerView list = pick.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_use) != null);
        Screens.tap(list.getChildAt(0).findViewById(R.id.tv_use));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picker's result is passed back by hand, along with the original request intent.
        shadowOf(order).receiveResult(pickIntent.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // With the coupon applied, the total falls from 129.00 to 109.00, which is 20.00 off.
        await(() -> "109.00".contentEquals(total.getText()));
        assertEquals("新人抵价券", tickets.getText().toString());

        Screens.tap(order.findViewById(R.id.wxpay));
        Screens.tap(order.findViewById(R.id.pay));
        // The pay page starts only after a backend round trip. The test peeks without consuming
        // until the intent shows up, then takes it.
        await(() -> shadowOf(order).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(order).getNextStartedActivityForResult().intent;
        AlipayActivity page = Robolectric.buildActivity(AlipayActivity.class, payIntent).setup().get();
        WebView web = page.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(web);
        String url = payIntent.getStringExtra("wechat_url");
        // The page must have loaded exactly the URL given in the wechat_url extra.
        assertEquals(url, shadowWeb.getLastLoadedUrl());
        // the page's WeChat link goes to the WeChat app, not into the web view
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).getNextStartedActivity().getDataString());
        // The web view's last loaded URL is still the original, so the link did not replace the
        // page.
        assertEquals(url, shadowWeb.getLastLoadedUrl());

        // "payment finished?" -> cancel: the user is read again and the screen closes; nothing was paid
        Screens.buttonDialog().findViewById(R.id.tv_left).performClick();
        await(order::isFinishing);
        // Draining the main looper lets work left by the finishing screen run before the second
        // order screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("courseId", "102")).setup().get();
        TextView againTotal = again.findViewById(R.id.tv_total_money);
        TextView againTickets = again.findViewById(R.id.tickte_tv);
        // the order stays unpaid: full price, and the coupon is still there to use
        await(() -> "129.00".contentEquals(againTotal.getText()) && "1张可用".contentEquals(againTickets.getText()));
    }
}
