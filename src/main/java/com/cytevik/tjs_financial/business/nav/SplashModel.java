/*
 * Builds the start-up request, sends it through HttpRequestUtil to a relative endpoint path, and
 * passes the server's JSON reply on to the listener. The parameters are a fixed app version,
 * whether this counts as a first launch, and the download channel.
 */
package com.cytevik.tjs_financial.business.nav;

import android.content.Context;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.nav.interfaces.ISplashModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashModel implements ISplashModel {
    private static final String TAG = "SplashModel";

    @Override
    public void requestSplashData(String downloadChannel, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        // A fixed literal, not read from the installed package.
        params.put("appVersion", "2.1");
        boolean isFirst = TFApplication.getApplicationInstance().getSharedPreferences("FIRST_FILENAME", Context.MODE_PRIVATE).getBoolean("FIRST", true);
        // Stays "Y" until the FIRST flag in FIRST_FILENAME is stored as false.
        params.put("firstOpen", isFirst ? "Y" : "N");
        // May be null when SplashActivity's meta-data lookup failed.
        params.put("downloadChnl", downloadChannel);

        String url = "commonNotLogin/clientStart.do";
        // The listener is also handed to reqToServer itself, and the callback forwards a reply to
        // requestSuccess.
        HttpRequestUtil.reqToServer(url, params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject obj) {
                baseListener.requestSuccess(obj);
            }

        });

    }

}
