package com.cytevik.tjs_financial.business.web.x5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An X5 WebView with a JavaScript bridge to the page. Java handlers are registered by name and
 * called from the page; callHandler calls the page's handlers. Messages travel as JSON objects
 * with the fields of X5JBMessage. The page's script (assets/WebViewJavascriptBridge.js) is
 * injected when the page announces the bridge; until then messages to the page wait. The page
 * hands over its queue by calling fetchQueue on the "WebViewJavascriptBridgeInterface" object
 * with a JSON array of messages. Handlers and callbacks run on the main thread.
 */
public class X5JBWebView extends WebView {
    private static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";
    private static final String JAVA_CALLBACK_PREFIX = "java_cb_";

    public interface X5JBHandler {
        /**
         * data is a String, JSONObject, JSONArray, number or boolean, or null when the page sent
         * none.
         */
        void request(Object data, X5JBResponseCallback callback);
    }

    public interface X5JBResponseCallback {
        void callback(Object data);
    }

    private final Map<String, X5JBHandler> handlers = new HashMap<>();
    private final Map<String, X5JBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages to the page sent before the first injection; null afterwards.
     */
    private List<X5JBMessage> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public X5JBWebView(Context context) {
        super(context);
        init();
    }

    public X5JBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new BridgeInterface(), X5JBConstants.INTERFACE);
        setWebViewClient(new X5JBWebViewClient(this));
    }

    public void registerHandler(String handlerName, X5JBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler; its answer goes to the callback, which may be null.
     */
    public void callHandler(String handlerName, Object data, X5JBResponseCallback callback) {
        X5JBMessage message = new X5JBMessage();
        message.handlerName = handlerName;
        message.data = data;
        if (callback != null) {
            message.callbackId = JAVA_CALLBACK_PREFIX + (++uniqueId);
            responseCallbacks.put(message.callbackId, callback);
        }
        queueMessage(message);
    }

    /**
     * Runs the bridge script in the page, then sends the messages that waited for it.
     */
    public void injectJavascriptFile() {
        evaluateJavascript(readBridgeScript(), null);
        if (startupMessages != null) {
            List<X5JBMessage> messages = startupMessages;
            startupMessages = null;
            for (X5JBMessage message : messages) {
                queueMessage(message);
            }
        }
    }

    /**
     * Asks the page for its queued messages; they come back through fetchQueue.
     */
    public void flushMessageQueue() {
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", null);
    }

    private void queueMessage(final X5JBMessage message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (startupMessages != null) {
                    startupMessages.add(message);
                    return;
                }
                String json = JSONObject.quote(toJson(message).toString());
                evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + json + ");", null);
            }
        });
    }

    private void handleMessages(String messagesJson) {
        JSONArray messages;
        try {
            messages = new JSONArray(messagesJson);
        } catch (JSONException e) {
            Log.e(X5JBConstants.TAG, "Bad message queue: " + messagesJson, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject json = messages.optJSONObject(i);
            if (json == null) {
                Log.e(X5JBConstants.TAG, "Bad message: " + messages.opt(i));
                continue;
            }
            handleMessage(toMessage(json));
        }
    }

    private void handleMessage(X5JBMessage message) {
        if (message.responseId != null) {
            X5JBResponseCallback callback = responseCallbacks.remove(message.responseId);
            if (callback != null) {
                callback.callback(message.responseData);
            }
            return;
        }
        X5JBHandler handler = handlers.get(message.handlerName);
        if (handler == null) {
            Log.d(X5JBConstants.TAG, "No handler for " + message.handlerName);
            return;
        }
        final String callbackId = message.callbackId;
        handler.request(message.data, new X5JBResponseCallback() {
            @Override
            public void callback(Object data) {
                // The page answers only calls that asked for an answer.
                if (callbackId != null) {
                    X5JBMessage response = new X5JBMessage();
                    response.responseId = callbackId;
                    response.responseData = data;
                    queueMessage(response);
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private String readBridgeScript() {
        try {
            InputStream in = getContext().getAssets().open(BRIDGE_SCRIPT);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Missing asset " + BRIDGE_SCRIPT, e);
        }
    }

    private static JSONObject toJson(X5JBMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("handlerName", message.handlerName);
            json.putOpt("callbackId", message.callbackId);
            json.putOpt("responseId", message.responseId);
            json.putOpt("data", wrap(message.data));
            json.putOpt("responseData", wrap(message.responseData));
        } catch (JSONException e) {
            // Only a non-finite number can fail here.
            Log.e(X5JBConstants.TAG, "Bad message value", e);
        }
        return json;
    }

    /**
     * The value as JSON; null stays null, so the field is left out.
     */
    private static Object wrap(Object value) {
        return value == null ? null : JSONObject.wrap(value);
    }

    private static X5JBMessage toMessage(JSONObject json) {
        X5JBMessage message = new X5JBMessage();
        message.handlerName = text(json, "handlerName");
        message.callbackId = text(json, "callbackId");
        message.responseId = text(json, "responseId");
        message.data = value(json, "data");
        message.responseData = value(json, "responseData");
        return message;
    }

    private static String text(JSONObject json, String name) {
        Object value = value(json, name);
        return value == null ? null : value.toString();
    }

    /**
     * The field's value; null when absent or JSON null.
     */
    private static Object value(JSONObject json, String name) {
        Object value = json.opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * The object the page's script calls as window.WebViewJavascriptBridgeInterface.
     */
    public class BridgeInterface {
        /**
         * messages: a JSON array of message objects (fields of X5JBMessage).
         */
        @JavascriptInterface
        public void fetchQueue(final String messages) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handleMessages(messages);
                }
            });
        }
    }
}
