package com.cytevik.tjs_financial.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /** The version name of an installed package, or "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
