package com.cytevik.tjs_financial.business.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.web.x5.X5JBConstants;
import com.cytevik.tjs_financial.business.web.x5.X5JBWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

import start.Device;

/**
 * Plays the part of a page's script in a web screen, where no script runs under Robolectric: it
 * announces the bridge, sends messages in the bridge's format through the JavaScript interface,
 * and reads what the app sent to the page last.
 */
public final class PageScript {

    private static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromJava(";

    private final X5JBWebView webView;

    private PageScript(X5JBWebView webView) {
        this.webView = webView;
    }

    /** The page of a web screen, after it has announced the bridge (the app then injects it). */
    public static PageScript of(Activity webScreen) {
        PageScript page = new PageScript((X5JBWebView) webScreen.findViewById(R.id.x5_webView));
        page.webView.injectJavascriptFile();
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

    private void send(JSONObject message) {
        X5JBWebView.BridgeInterface bridge =
                (X5JBWebView.BridgeInterface) shadow().getJavascriptInterface(X5JBConstants.INTERFACE);
        bridge.fetchQueue(new JSONArray().put(message).toString());
        Device.idle();
    }

    /** The last message the app sent to the page, or null when the last script was another. */
    public JSONObject lastMessage() {
        String script = shadow().getLastEvaluatedJavascript();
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
}
