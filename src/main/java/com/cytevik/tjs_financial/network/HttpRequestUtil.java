/*
 * Every request follows the same path. newParams builds the URL, timeout, retry count and common
 * parameters, and transCode names the transaction. x.http().post sends it, and a ReplyHandler gets
 * the reply. The handler parses the JSON and by retCode chooses callBack.execute,
 * listener.requestLogout or listener.requestFailed. The only state it writes is the failing code
 * stored in UserInfo.
 */
package com.cytevik.tjs_financial.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.configs.Constant;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.net.UploadUtils;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The request layer: POSTs a path with the common parameters and hands the reply on, on the main
 * thread. The server is the base URL in the system property {@value #SERVER_URL_PROPERTY} (ending
 * in "/") when it is set, else {@link UrlManager#getServerUrl()}.
 */
public class HttpRequestUtil {

    /**
     * Read on every request, so setting it at run time redirects later requests. It must end in
     * "/" because the path is appended directly.
     */
    public static final String SERVER_URL_PROPERTY = "tjs.server.url";

    private static final String TAG = "HttpRequestUtil";
    private static final String NETWORK_ERROR = "网络连接异常，请稍后重试";
    private static final String DATA_ERROR = "数据异常，请稍后重试";

    public interface RequestCallBack {
        void execute(JSONObject object);
    }

    /** A request whose failures nobody hears of. */
    public static void reqToServer(String path, Map<String, String> params, RequestCallBack callBack) {
        // Success still reaches callBack; logout and failures reach no one because the listener is
        // null.
        reqToServer(path, params, null, callBack);
    }

    public static void reqToServer(String path, Map<String, String> params, BaseListener listener,
                                   RequestCallBack callBack) {
        // callBack is called on success without a null check, so it must be given. An exception it
        // throws comes back through onError as DATA_ERROR.
        x.http().post(newParams(path, params), new ReplyHandler(listener, callBack));
    }

    /** A multipart request: each file goes as a part under its key, beside the parameters. */
    public static void updateFile(String path, Map<String, String> params, Map<String, File> files,
                                  BaseListener listener, RequestCallBack callBack) {
        RequestParams requestParams = newParams(path, params);
        requestParams.setMultipart(true);
        // files must not be null; an empty map sends a multipart body with the parameters only.
        for (Map.Entry<String, File> file : files.entrySet()) {
            requestParams.addBodyParameter(file.getKey(), file.getValue());
        }
        x.http().post(requestParams, new ReplyHandler(listener, callBack));
    }

    /** The active network's type name ("WIFI", "MOBILE", …), or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "NONE" : info.getTypeName();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is active but not connected gives false here, while getNetworkType still
        // names it.
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static RequestParams newParams(String path, Map<String, String> params) {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null) {
            base = UrlManager.getServerUrl();
        }
        // The leading "/" is dropped so that "/a/b.do" and "a/b.do" both give one slash after the
        // base, which ends in "/".
        String relative = path.startsWith("/") ? path.substring(1) : path;
        RequestParams requestParams = new RequestParams(base + relative);
        requestParams.setConnectTimeout(Constant.REQUEST_TIMEOUT);
        requestParams.setMaxRetryCount(Constant.REQUEST_MAX_RETRIES);
        UploadUtils.setPublicRequestParam(requestParams, params, transCode(relative));
        return requestParams;
    }

    /** The path's last segment without ".do": "commonNotLogin/login.do" gives "login". */
    private static String transCode(String path) {
        // With no "/", lastIndexOf returns -1, so the whole path is kept: "login.do" gives
        // "login".
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Removes the last 3 characters, ".do"; a name without that suffix, such as "a/b" giving
        // "b", is kept as it is.
        return name.endsWith(".do") ? name.substring(0, name.length() - 3) : name;
    }

    private static class ReplyHandler implements Callback.CommonCallback<String> {

        private final BaseListener listener;
        private final RequestCallBack callBack;

        ReplyHandler(BaseListener listener, RequestCallBack callBack) {
            this.listener = listener;
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject reply;
            try {
                reply = new JSONObject(result);
            } catch (JSONException e) {
                LogUtil.e(TAG, "unreadable reply: " + result);
                fail(DATA_ERROR);
                return;
            }
            // optString returns "" for a missing key, so a reply without retCode falls to the
            // error branch, and without retMsg the failure message is empty.
            String retCode = reply.optString("retCode");
            String retMsg = reply.optString("retMsg");
            if (Constant.REQUEST_SUCCESS.equals(retCode)) {
                callBack.execute(reply);
            } else if (Constant.LOGOUT_DL9998.equals(retCode) || Constant.LOGOUT_DL9999.equals(retCode)) {
                if (listener != null) {
                    listener.requestLogout(retCode, retMsg);
                }
            } else {
                // The code is stored before requestFailed runs, so it is already set when the
                // listener reacts.
                UserInfo.setResCode(retCode);
                fail(retMsg);
            }
        }

        /** Transport errors, and exceptions thrown by the callback (isOnCallback). */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.e(TAG, "request failed: " + ex);
            // isOnCallback tells a failure in this app's own handling (data error) from a
            // transport failure (network error).
            fail(isOnCallback ? DATA_ERROR : NETWORK_ERROR);
        }

        /**
         * Cancelled requests notify nobody, neither callBack nor listener.
         */
        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        private void fail(String message) {
            if (listener != null) {
                listener.requestFailed(message);
            }
        }
    }
}
