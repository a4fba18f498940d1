// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the WebViewClient that puts the bridge's JS
// into each page when it has loaded.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Bridge messages go through a JS interface, not through URLs, so every URL loads normally. */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onBridgePageFinished();
    }
}
