/*
 * Drives the feedback screen as a logged-in user. It picks a category from the popup and fills in
 * only the contact field, then checks that sending is refused while the screen stays open. It then
 * adds the feedback text and waits for the screen to finish with the success toast.
 */
package com.online.aiyi.aiyiart.account;

import static com.online.aiyi.BackendRule.await;
import static com.online.aiyi.aiyiart.account.AccountSteps.logIn;
import static com.online.aiyi.aiyiart.account.AccountSteps.tap;
import static com.online.aiyi.aiyiart.account.AccountSteps.type;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.account.view.FeedBackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aSuggestionIsSentOnceItHasACategoryAndText() throws Exception {
        logIn("13800000001", "aiyi2024");
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertShown(feedBack.findViewById(R.id.ll_opinion));
        tap(feedBack.findViewById(R.id.ll_opinion));
        // The category list is read as the application's most recent popup window, so it must be
        // fetched right after the tap that shows it.
        PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(categories.getContentView().findViewById(R.id.tv_confirm));
        type(feedBack, R.id.et_qq, "12345");
        // With a category and a contact but empty feedback text, the refusal toast is checked at
        // once, without waiting for any server reply.
        tap(feedBack.findViewById(R.id.tv_upload));
        assertEquals("请提出您宝贵的意见反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());

        type(feedBack, R.id.et_feed_back, "视频偶尔卡顿");
        tap(feedBack.findViewById(R.id.tv_upload));
        // A successful send completes asynchronously, so the test polls until the activity
        // finishes before it reads the toast.
        await(feedBack::isFinishing);
        assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
    }
}
