/*
 * Saves, reads and deletes cached response text in the local database through the application's
 * DbManager, using the request URL as the row id. Separately, it builds a query string with its
 * keys in sorted order, so equal parameter maps always produce the same text.
 */
package com.cytevik.tjs_financial.net;

import com.cytevik.tjs_financial.service.TFApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class HttpCacheUtils {

    /**
     * saveOrUpdate replaces an existing row with the same id, so calling this twice for one URL
     * keeps only the latest JSON.
     */
    public static void insertResult(String url, String jsonString) throws DbException {
        HttpCache httpCache = new HttpCache(url, jsonString);
        TFApplication.getDbManager().saveOrUpdate(httpCache);
    }

    public static void updateResult(String url, String jsonString) {
    }

    /**
     * Matches on the id column, the same column findById uses in getResult, so the URL is the key
     * for save, lookup and delete alike.
     */
    public static void deleteResult(String url) throws DbException {
        WhereBuilder whereBuilder = WhereBuilder.b("id", "=", url);
        TFApplication.getDbManager().delete(HttpCache.class, whereBuilder);
    }

    public static HttpCache getResult(String url) throws DbException{
        return TFApplication.getDbManager().findById(HttpCache.class, url);
    }

    /**
     * 获取请求参数和url
     */
    public static String getParams(String baseUrl, Map<String, String> paramsMap) {
        // Copying into a HashMap and then sorting the keys makes the output independent of the
        // caller's map order; e.g. baseUrl "u" with {b=2, a=1} gives "u?a=1&b=2&". Values are
        // appended without URL encoding, and a null or empty map yields just "u?".
        Map<String, String> paramsTemp = new HashMap<String, String>();
        StringBuilder retBuilder = new StringBuilder();
        retBuilder.append(baseUrl);
        retBuilder.append("?");

        try {
            if (paramsMap != null && !paramsMap.isEmpty()) {
                for (String key : paramsMap.keySet()) {
                    paramsTemp.put(key, paramsMap.get(key));

                }
                List<String> names = new ArrayList<String>();
                names.addAll(paramsTemp.keySet());
                Collections.sort(names);
                for (String key : names) {
                    String value = paramsTemp.get(key);
                    retBuilder.append(key);
                    retBuilder.append("=");
                    retBuilder.append(value);
                    retBuilder.append("&");
                }
            }
        } catch (Exception e) {
            // If anything in the try block throws, the exception is printed and whatever text was
            // appended so far is returned.
            e.printStackTrace();
        }
        return retBuilder.toString();
    }
}
