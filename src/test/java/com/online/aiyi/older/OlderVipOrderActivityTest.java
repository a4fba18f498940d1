/*
 * Checks the older VIP order screen for a yearly purchase. It logs in, opens VipOrderActivity with
 * a hand-built level carrying a month and a year price, and checks the shown price, the wallet
 * balance from the server and the remainder to pay. It then agrees to the terms, picks Alipay and
 * pays. It expects the screen to open AlipayActivity with an order page for 168.00 while the
 * user's VIP record still reports level 1 with the same deadline.
 */
package com.online.aiyi.older;

import static com.online.aiyi.BackendRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.activity.account.VipOrderActivity;
import com.online.aiyi.base.AlipayActivity;
import com.online.aiyi.bean.v1.VipListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older VIP order screen: a year of a VIP level, paid through Alipay, which leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OlderVipOrderActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void buyingAYearByAlipayOrdersTheYearPriceAndStaysUnpaid() throws Exception {
        OlderScreens.logIn("13800000001", "aiyi2024");
        VipListBean level = new VipListBean();
        level.setId("1");
        level.setName("黄金会员");
        level.setMonthPrice("30.00");
        level.setYearPrice("168.00");
        Intent open = new Intent().putExtra("vip_type", 34).putExtra("vip_data", level);
        VipOrderActivity order = Robolectric.buildActivity(VipOrderActivity.class, open).setup().get();
        // The year price, not the month price, is the amount shown.
        assertEquals("168.00", ((TextView) order.findViewById(R.id.tv_pay_price)).getText().toString());
        // the wallet balance from the server, and what it leaves to pay
        await(() -> "120".contentEquals(((TextView) order.findViewById(R.id.balance)).getText()));
        // The remainder is the price less the balance: 168.00 - 120 = 48.
        assertEquals("48", ((TextView) order.findViewById(R.id.need)).getText().toString());

        order.findViewById(R.id.agree_check).performClick();
        // Lets the checkbox click's posted work run before Alipay is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        order.findViewById(R.id.alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) order.findViewById(R.id.alipay_check)).isChecked());
        // By this point the terms are agreed and Alipay is checked, and the test expects the pay
        // button to be enabled.
        assertTrue(order.findViewById(R.id.pay).isEnabled());
        order.findViewById(R.id.pay).performClick();

        // The order reply arrives later. peek does not consume the intent, so
        // getNextStartedActivity on the next line still returns it.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent page = shadowOf(order).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("urlData").contains("应付 168.00 元"));
        assertEquals("vip", page.getStringExtra("targetType"));
        // Nothing was paid, so the user's first VIP entry keeps the level and deadline it had
        // before the order.
        assertEquals("1", MyApp.getMyApp().getUserInfo().getVipList().get(0).getLevelId());
        assertEquals("4102444800", MyApp.getMyApp().getUserInfo().getVipList().get(0).getDeadline());
    }
}
