/*
 * Fills an xUtils RequestParams with a fixed set of device, session and app fields, copies in the
 * caller's own fields, and signs a sorted string built only from those caller fields.
 * checkCommonKey filters the caller fields so none of them reuses a public field name. The MD5
 * signature and the timestamp fed into it are added last, so fields added to the params after this
 * call are not covered by the signature.
 */
package com.cytevik.tjs_financial.net;

import android.net.Uri;
import android.text.TextUtils;

import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DeviceInfoUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.SignatureUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class UploadUtils {
    private static final String TAG = UploadUtils.class.getSimpleName();
    public static void setPublicRequestParam(RequestParams params, Map<String, String> map, String transCode) {
        params.addParameter("clientId", DeviceInfoUtil.getSerialNumberMd5(TFApplication.getApplicationInstance()));
        params.addParameter("ip", DeviceInfoUtil.getIP(TFApplication.getApplicationInstance()));
        params.addParameter("longitude", "");
        params.addParameter("latitude", "");
        params.addParameter("mac", DeviceInfoUtil.getMac());
        params.addParameter("operators", DeviceInfoUtil.getSimOperatorInfo(TFApplication.getApplicationInstance()));
        params.addParameter("mobileType", DeviceInfoUtil.getModel());
        params.addParameter("resolution", DeviceInfoUtil.getScreen());
        params.addParameter("netType", HttpRequestUtil.getNetworkType(TFApplication.getApplicationInstance()));
        params.addParameter("deviceId", DeviceInfoUtil.getSerialNumber());
        params.addParameter("deviceName", DeviceInfoUtil.getDeviceBrand());
        params.addParameter("sessionId", UserInfo.getSessionId());
        params.addParameter("userId", UserInfo.getUserId());
        params.addParameter("phoneNo", UserInfo.getPhoneNumber());
        params.addParameter("reqDateTime", CommonUtils.getSimpleDate());
        params.addParameter("apiVersion", "1.0");
        params.addParameter("terminalType", "BEST_ADD");
        params.addParameter("appVersion", DeviceInfoUtil.getAppVersionName(TFApplication.getApplicationInstance()));
        params.addParameter("transCode", transCode);
        params.addParameter("reqNo", "");
        params.setCharset("utf-8");//设置参数编码;

        String signature = "";
        String timestamp = "";

        //去掉公共参数本身的key和value
        StringBuilder jsonStr = new StringBuilder();
        List<String> names = new ArrayList<String>();
        // A caller field is kept only when it is not a public name and its value is non-empty
        // (TextUtils.isEmpty treats null and "" alike); each kept field is sent and also named for
        // signing.
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                if (checkCommonKey(key) && !TextUtils.isEmpty(map.get(key))) {
                    names.add(key);
                    params.addParameter(key, map.get(key));
                }
            }
            // Keys sort in String natural order, so uppercase letters come before lowercase; e.g.
            // {amount=10, bankId=3, sessionId=x, note=} gives "amount=10&bankId=3&", with
            // sessionId dropped as a public name and note dropped as empty.
            Collections.sort(names);
            for (String key : names) {
                if (!TextUtils.isEmpty(map.get(key))) {
                    jsonStr.append(key).append("=").append(map.get(key)).append("&");
                }
            }
            // Drops the final '&', so the signed text becomes "amount=10&bankId=3"; with no kept
            // fields the text stays "" and this check avoids a negative length.
            if (jsonStr.length() > 0) {
                jsonStr.setLength(jsonStr.length() - 1);
            }
        }

        Map<String, String> map1 = new HashMap<String, String>();

        // The same timestamp goes into the signing map, behind a fixed prefix, and into the sent
        // timestamp field, so both uses must come from this one variable.
        timestamp = String.valueOf(System.currentTimeMillis());
        map1.put("terminalType", "BEST_ADD");
        map1.put("token", "SIGN_TOKEN_PLACEHOLDER");
        map1.put("timestamp", "SIGN_KEY_PLACEHOLDER" + timestamp);
        // How the text and map1 combine into the MD5 is decided by SignatureUtil.encyMd5; the
        // public fields are not part of the signed text.
        signature = SignatureUtil.encyMd5(jsonStr.toString(), map1);
        params.addParameter("signature", signature);
        params.addParameter("timestamp", timestamp);

        LogUtil.e(TAG, "signature  :" + signature);
        LogUtil.e(TAG, "jsonStr    :" + jsonStr.toString());
        LogUtil.e(TAG, "uri.encode :" + Uri.encode(jsonStr.toString()));
        LogUtil.e(TAG, "URLDecoder :" + URLDecoder.decode(Uri.encode(jsonStr.toString())));
        LogUtil.e(TAG, "timestamp  :" + timestamp);
    }

    /**
     * Returns true when key is not one of the public names set in setPublicRequestParam, so true
     * means the caller's field may be added. This list must match those addParameter calls, or a
     * caller value under a new public name would pass the filter and enter the signed text.
     */
    private static boolean checkCommonKey(String key) {
        String[] commonKeys = {
                "clientId",
                "ip",
                "longitude",
                "latitude",
                "mac",
                "operators",
                "mobileType",
                "resolution",
                "netType",
                "deviceId",
                "deviceName",
                "sessionId",
                "userId",
                "phoneNo",
                "reqDateTime",
                "apiVersion",
                "terminalType",
                "appVersion",
                "transCode",
                "reqNo"};

        for (String commonKey : commonKeys) {
            if (TextUtils.equals(commonKey, key)) {
                return false;
            }
        }
        return true;
    }
}
