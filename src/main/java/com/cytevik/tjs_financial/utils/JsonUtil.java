package com.cytevik.tjs_financial.utils;

import android.net.Uri;

import java.util.Map;

public class JsonUtil {

    /**
     * The url with each entry of the map added as an encoded query parameter (after "&" when the
     * url already has a query); a null value is sent empty.
     */
    public static String getUrlWithParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            String value = param.getValue() == null ? "" : param.getValue();
            builder.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(value));
            separator = '&';
        }
        return builder.toString();
    }
}
