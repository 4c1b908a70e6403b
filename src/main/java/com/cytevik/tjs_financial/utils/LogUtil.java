/*
 * Offers four log levels that all pass through the same gate before reaching android.util.Log; tag
 * and message are handed on unchanged when the gate is open.
 */
package com.cytevik.tjs_financial.utils;

import android.util.Log;

import com.cytevik.tjs_financial.configs.SystemConfig;

/**
 * android.util.Log, only in the environments where {@link SystemConfig#isPrintLog} allows it.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        // The environment check runs on every call rather than once. When it is false, the message
        // is simply dropped.
        if (SystemConfig.isPrintLog(SystemConfig.ENVIRONMENT)) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (SystemConfig.isPrintLog(SystemConfig.ENVIRONMENT)) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (SystemConfig.isPrintLog(SystemConfig.ENVIRONMENT)) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (SystemConfig.isPrintLog(SystemConfig.ENVIRONMENT)) {
            Log.e(tag, msg);
        }
    }
}
