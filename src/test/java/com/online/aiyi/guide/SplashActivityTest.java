/*
 * Tests the splash flow from a fresh install: the agreement text with its two links, cancel
 * without consent, and confirm through the permission, guide and stage screens to home. It also
 * covers later launches: the cached splash ad, the skip button and the countdown. Each test runs
 * after HomeTestSupport.freshSettings. next() asserts the class of the activity just started and
 * builds it from that intent, so the screens can be chained one after another.
 */
package com.online.aiyi.guide;

import static com.online.aiyi.aiyiart.home.HomeTestSupport.assertShown;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.await;
import static com.online.aiyi.aiyiart.home.HomeTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.online.aiyi.BackendRule;
import com.online.aiyi.R;
import com.online.aiyi.aiyiart.activity.HomeActivity;
import com.online.aiyi.aiyiart.activity.PermissionActivity;
import com.online.aiyi.aiyiart.activity.StageActivity;
import com.online.aiyi.aiyiart.home.HomeTestSupport;
import com.online.aiyi.aiyiart.account.view.VipCenterActivity;
import com.online.aiyi.util.LinkSpan;
import com.online.aiyi.util.SharePreferUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshInstall() throws Exception {
        HomeTestSupport.freshSettings();
    }

    /** The activity the given one started last, built and shown (the way the system would). */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // activity is read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsTheAgreementWithItsTwoLinks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the start command does: the manifest's launcher
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(cls, intent).setup().get();

        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_verify_agreement).getVisibility());
        TextView content = splash.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        // Exactly two LinkSpans are expected, in text order: the service agreement first, then the
        // privacy policy.
        assertEquals(2, links.length);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }

    @Test
    public void cancelClosesTheAppWithoutStoringTheConsent() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        // The consent stays unstored and no activity is started.
        assertTrue(SharePreferUtil.getInstence().notVerifyAgreement());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void confirmGoesThroughPermissionsAndGuideToTheStageAndHome() throws Exception {
        // Every permission listed here is granted before the splash starts, so the permission
        // screen's confirm is exercised with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.tv_confirm));
        assertFalse(SharePreferUtil.getInstence().notVerifyAgreement());
        Activity permission = next(splash, PermissionActivity.class);
        tap(permission.findViewById(R.id.tv_confirm));
        Activity guide = next(permission, GuideActivity.class);
        // By the time the guide is shown, the first-launch flag has been cleared.
        assertFalse(SharePreferUtil.getInstence().isFirstLaunch());
        tap(guide.findViewById(R.id.btn));
        Activity stage = next(guide, StageActivity.class);
        tap(stage.findViewById(R.id.layout_art));
        // Choosing layout_art stores the stage as Arts_exam before home opens.
        assertEquals("Arts_exam", SharePreferUtil.getInstence().getStage());
        next(stage, HomeActivity.class);
    }

    @Test
    public void laterLaunchShowsTheCachedSplashAdThenGoesHomeByTheStoredStage() throws Exception {
        // a first start caches the splash ad the server has on show
        tap(Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.tv_confirm));
        // The ad arrives from the server after the confirm, so it is awaited.
        await(() -> SharePreferUtil.getInstence().getSplashAd() != null);
        // This setup makes the next launch count as a later one with a stored stage.
        SharePreferUtil.getInstence().setFirstLaunch(false);
        SharePreferUtil.getInstence().setStage("double_teacher");

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> splash.findViewById(R.id.ad_group).getVisibility() == View.VISIBLE);
        tap(splash.findViewById(R.id.ad_iv)); // its action "5": the VIP centre
        next(splash, VipCenterActivity.class);

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> again.findViewById(R.id.ad_group).getVisibility() == View.VISIBLE);
        // The skip button must be shown, and with double_teacher stored it leads straight to home.
        assertShown(again.findViewById(R.id.skip_btn));
        tap(again.findViewById(R.id.skip_btn));
        next(again, HomeActivity.class);

        // the countdown goes on by itself; no stage stored yet: the stage choice
        SharePreferUtil.getInstence().setStage("");
        Activity counting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The wait here covers the countdown running out with no tap.
        await(() -> counting.isFinishing());
        next(counting, StageActivity.class);
    }
}
