/*
 * Catches page navigations so that URLs in the bridge scheme trigger bridge actions on the owning
 * X5JBWebView instead of loading as pages.
 */
package com.cytevik.tjs_financial.business.web.x5;

import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5JBWebViewClient extends WebViewClient {
    private X5JBWebView x5jbWebView;

    public X5JBWebViewClient(X5JBWebView webView) {
        super();
        this.x5jbWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL outside the bridge scheme keeps the default loading behaviour.
        if (!url.startsWith(X5JBConstants.SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // The check is greater than zero, not zero or more; because the URL starts with the
        // scheme, a marker can never sit at position zero, so nothing is missed.
        if (url.indexOf(X5JBConstants.BRIDGE_LOADED) > 0) {
            x5jbWebView.injectJavascriptFile();
        } else if (url.indexOf(X5JBConstants.MESSAGE) > 0) {
            x5jbWebView.flushMessageQueue();
        } else {
            Log.d(X5JBConstants.TAG, "UnknownMessage:" + url);
        }
        // Returning true keeps the web view from loading any bridge-scheme URL, including unknown
        // ones, which are only logged.
        return true;

    }
}
