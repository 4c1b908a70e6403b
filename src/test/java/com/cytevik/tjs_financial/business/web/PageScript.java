package com.cytevik.tjs_financial.business.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.business.web.x5.X5JBConstants;
import com.cytevik.tjs_financial.business.web.x5.X5JBWebView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

import start.Device;

/**
 * Plays the part of a page's script in a web screen, where no script runs under Robolectric. As
 * the bridge script does, it navigates to the bridge's URLs, which reach the app through the web
 * view's client: to announce the bridge, and to tell that messages wait, which it hands over
 * through the JavaScript interface once the app has asked for them. It fails when the app does
 * not do its part. It also reads what the app sent to the page last.
 */
public final class PageScript {

    private static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromJava(";
    private static final String FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";

    private final X5JBWebView webView;
    /** The script evaluated last before the app asked for the queue, which is no message. */
    private String beforeFetch;

    private PageScript(X5JBWebView webView) {
        this.webView = webView;
    }

    /**
     * The page of a web screen, after it has announced the bridge and the app has injected the
     * bridge script (the screen must not have called the page before: those calls would follow).
     */
    public static PageScript of(Activity webScreen) {
        PageScript page = new PageScript((X5JBWebView) webScreen.findViewById(R.id.x5_webView));
        page.navigate(X5JBConstants.BRIDGE_LOADED);
        if (!bridgeScript(webScreen).equals(page.shadow().getLastEvaluatedJavascript())) {
            throw new AssertionError("the app did not inject the bridge script when the page announced it");
        }
        return page;
    }

    public ShadowWebView shadow() {
        return shadowOf((WebView) webView.getView());
    }

    /** Calls a handler of the app; an answer, if any, comes back under the callback id. */
    public void call(String handlerName, Object data, String callbackId) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.putOpt("data", data);
            message.putOpt("callbackId", callbackId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(message);
    }

    /** Answers a call the app made to the page. */
    public void answer(String callbackId, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", callbackId);
            message.putOpt("responseData", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(message);
    }

    /** Queues the message and tells the app; hands the queue over when the app asks for it. */
    private void send(JSONObject message) {
        String before = lastScript();
        navigate(X5JBConstants.MESSAGE);
        if (!FETCH_QUEUE.equals(shadow().getLastEvaluatedJavascript())) {
            throw new AssertionError("the app did not ask for the page's queued messages");
        }
        beforeFetch = before;
        X5JBWebView.BridgeInterface bridge =
                (X5JBWebView.BridgeInterface) shadow().getJavascriptInterface(X5JBConstants.INTERFACE);
        bridge.fetchQueue(new JSONArray().put(message).toString());
        Device.idle();
    }

    /**
     * Navigates to the bridge URL with the marker, as the system web view hands the navigation to
     * the client that X5 set on it around the app's.
     */
    private void navigate(String marker) {
        String url = X5JBConstants.SCHEME + "://" + marker;
        if (!shadow().getWebViewClient().shouldOverrideUrlLoading((WebView) webView.getView(), url)) {
            throw new AssertionError("the web view would load " + url);
        }
        Device.idle();
    }

    /** The script evaluated last, other than the app's asking for the queue. */
    private String lastScript() {
        String script = shadow().getLastEvaluatedJavascript();
        return FETCH_QUEUE.equals(script) ? beforeFetch : script;
    }

    /** The last message the app sent to the page, or null when the last script was another. */
    public JSONObject lastMessage() {
        String script = lastScript();
        if (script == null || !script.startsWith(TO_PAGE)) {
            return null;
        }
        try {
            String quoted = script.substring(TO_PAGE.length(), script.lastIndexOf(')'));
            return new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
        } catch (JSONException e) {
            throw new IllegalStateException(script, e);
        }
    }

    private static String bridgeScript(Activity webScreen) {
        try {
            return Screens.read(webScreen.getAssets().open("WebViewJavascriptBridge.js"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
