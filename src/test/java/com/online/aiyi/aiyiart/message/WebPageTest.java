/*
 * Tests the in-app web screen. The page should load with the user-agent suffix and the login token
 * cookie. A call from the page through the JS bridge should open another web page carrying its
 * share data, and following a link should set the token again without touching other sites'
 * cookies. The open helper starts the screen with the app's own static starter from a bare
 * activity. Messages are posted straight to the bridge's Java object, just as the page's script
 * would post them.
 */
package com.online.aiyi.aiyiart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.online.aiyi.BackendRule;
import com.online.aiyi.MyApp;
import com.online.aiyi.R;
import com.online.aiyi.base.WebActivity;
import com.online.aiyi.bean.v1.ShareUrlBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The web screen as the app starts it for this page. */
    private static WebActivity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // StartWebActivity packs the url into the intent, and the screen is then built from that
        // recorded intent.
        WebActivity.StartWebActivity(from, url);
        return Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePageLoadsWithTheTokenAndItsCallsReachTheApp() throws Exception {
        Login.as("13800000001", "aiyi2024");
        String url = backend.server.address() + "/files/img/event_1_320x180.png";
        WebActivity web = open(url);
        BridgeWebView page = web.findViewById(R.id.web);
        // The last loaded url must equal the one passed in, so the page is loaded with its url
        // unchanged.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().endsWith("AiYiOnline"));
        // The login token must be stored as a cookie for the page's url.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + MyApp.getMyApp().getToken()));

        // the page asks the app to open another page, handing its share data along
        BridgeWebView.NativeEnd bridge = (BridgeWebView.NativeEnd) shadowOf(page)
                .getJavascriptInterface("WebViewJavascriptBridgeNative");
        // The payload is JSON nested inside a string. The outer message names the handler, and its
        // data field is itself a JSON string holding the action, target url and share fields,
        // which is why the escaping is doubled.
        bridge.postMessage("{\"handlerName\":\"dealServiceAction\",\"data\":\"{\\\"islogin\\\":\\\"1\\\","
                + "\\\"action\\\":\\\"1\\\",\\\"url\\\":\\\"https://art.example/event\\\",\\\"share\\\":{"
                + "\\\"isShowShare\\\":\\\"true\\\",\\\"shareImageUrl\\\":\\\"https://art.example/a.png\\\","
                + "\\\"shareUrl\\\":\\\"https://art.example/event\\\",\\\"shareTitle\\\":\\\"画展\\\","
                + "\\\"shareSubTitle\\\":\\\"周六开幕\\\"}}\"}");
        // Idling the main looper runs any work the bridge posted before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        // The started screen receives the target url under URL and the share data as a
        // ShareUrlBean under SHARE.
        assertEquals("https://art.example/event", next.getStringExtra("URL"));
        assertEquals("画展", ((ShareUrlBean) next.getSerializableExtra("SHARE")).getShareTitle());
    }

    @Test
    public void aLinkOnThePageKeepsTheCookiesOfOtherSites() throws Exception {
        Login.as("13800000001", "aiyi2024");
        String url = backend.server.address() + "/files/img/event_1_320x180.png";
        WebActivity web = open(url);
        BridgeWebView page = web.findViewById(R.id.web);
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://shop.example", "session=s1"); // a site the user signed in to meanwhile

        // the user taps a link to another page of the same site
        String link = backend.server.address() + "/files/img/event_2_320x180.png";
        // The client's override is called directly, the way a tapped link would invoke it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        // The other site's cookie must survive, while the token cookie must also be present for
        // the link's url.
        assertEquals("session=s1", cookies.getCookie("https://shop.example"));
        assertTrue(cookies.getCookie(link).contains("token=" + MyApp.getMyApp().getToken()));
    }
}
