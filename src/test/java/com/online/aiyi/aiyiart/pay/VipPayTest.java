/*
 * Tests buying VIP membership against the backend in two ways. One is renewing from
 * VipCenterActivity into OpenVipActivity and paying on the Alipay page; the other is paying with
 * coins behind a pay-password dialog. Each test logs in as its own user and reads MyApp's
 * in-memory user info before and after. Whether the VIP deadline, VIP list or coin balance changed
 * shows whether anything was bought. Both flows are expected to end with membership and balance as
 * they were.
 */
package com.online.aiyi.aiyiart.pay;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.OpenVipActivity;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.base.AlipayActivity;
import com.online.aiyi.bean.v1.VipListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads the deadline of the first VIP entry in user info. An empty list would throw, so it is
     * called only after logging in a user who has one.
     */
    private static String vipDeadline() {
        return MyApp.getMyApp().getUserInfo().getVipList().get(0).getDeadline();
    }

    @Test
    public void renewingVipByAlipayLeavesTheMembershipUnpaid() throws Exception {
        Screens.logIn("13800000001", "aiyi2024");
        // Kept from before the renewal so it can be compared after the dialog is confirmed.
        String deadline = vipDeadline();
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // The centre fills in from the backend, so the test waits for the renew label before
        // checking the level and expiry texts.
        await(() -> Screens.texts(centre.getWindow().getDecorView()).contains("续费"));
        assertTrue(Screens.texts(centre.getWindow().getDecorView()).contains("黄金会员"));
        assertTrue(Screens.texts(centre.getWindow().getDecorView()).contains("有效期至2100-01-01"));
        await(() -> Screens.texts(centre.getWindow().getDecorView()).contains("4.8分")); // the level's course, rated

        assertShown(centre.findViewById(R.id.tv_renew));
        centre.findViewById(R.id.tv_renew).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        // The renew tap passes the chosen level as a serialized VipListBean, and its id must be 1.
        assertEquals("1", ((VipListBean) open.getSerializableExtra("chooseVipInfo")).getId());
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class, open).setup().get();
        assertEquals("30.00", ((TextView) vip.findViewById(R.id.tv_pay_price)).getText().toString());
        // Pay is tapped and then Alipay is picked. The Alipay page starts only after the backend
        // answers, hence the wait that follows.
        vip.findViewById(R.id.tv_pay).performClick();
        vip.findViewById(R.id.alipay).performClick();

        await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent page = shadowOf(vip).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), page.getComponent().getClassName());
        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, page).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) alipay.findViewById(R.id.web));
        // This page loads HTML data rather than a URL, and that HTML must state the 30.00 amount
        // due.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("应付 30.00 元"));

        // "payment finished?" -> paid: the app reads the user again, who is no VIP longer than before
        Screens.buttonDialog().findViewById(R.id.tv_right).performClick();
        await(vip::isFinishing);
        // An unchanged deadline and a single VIP entry show that confirming "paid" granted
        // nothing.
        assertEquals(deadline, vipDeadline());
        assertEquals(1, MyApp.getMyApp().getUserInfo().getVipList().size());
    }

    @Test
    public void coinPaymentRefusesAWrongPayPasswordAndStaysUnpaidWithTheRightOne() throws Exception {
        Screens.logIn("13900000003", "teacher88");
        OpenVipActivity vip = Robolectric.buildActivity(OpenVipActivity.class,
                new Intent().putExtra("chooseVipID", "2")).setup().get();
        TextView balance = vip.findViewById(R.id.balance);
        // For this user, level 2 costs 60.00 and the balance is 560 coins. Both load
        // asynchronously, so the test waits for both.
        await(() -> "60.00".contentEquals(((TextView) vip.findViewById(R.id.tv_pay_price)).getText())
                && "560".contentEquals(balance.getText()));

        vip.findViewById(R.id.tv_pay).performClick();
        vip.findViewById(R.id.wallet).performClick();
        enterPayPassword(vip, "000000");
        // A wrong password yields the error toast. The pay and wallet taps are then repeated to
        // bring the dialog back.
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        vip.findViewById(R.id.tv_pay).performClick();
        vip.findViewById(R.id.wallet).performClick();
        enterPayPassword(vip, "135790");
        // The right password passes the check, but the purchase itself fails. The screen stays
        // open and user info still holds 560 coins.
        await(() -> "购买失败,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertEquals("560", MyApp.getMyApp().getUserInfo().getCoin());
    }

    /**
     * Idles the main looper so the pay-password DialogFragment added by the wallet tap is attached
     * and can be found by its tag. Nothing is tapped after the text is set, so the dialog acts on
     * the entered text itself.
     */
    private static void enterPayPassword(OpenVipActivity vip, String password) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("支付密码");
        ((EditText) dialog.getDialog().findViewById(R.id.et_pay_psw)).setText(password);
    }
}
