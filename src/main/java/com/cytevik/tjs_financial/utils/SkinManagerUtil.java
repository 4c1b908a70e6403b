package com.cytevik.tjs_financial.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cytevik.tjs_financial.configs.UrlManager;

import java.io.File;

/**
 * Backgrounds from the downloaded skin folder ({@link UrlManager#getSkinExternalStorageDirectory}).
 */
public class SkinManagerUtil {

    /** The skin image fileName as the view's background when it exists; else the view keeps its own. */
    public static boolean setBackground(Context context, View view, String fileName) {
        File file = new File(UrlManager.getSkinExternalStorageDirectory(), fileName);
        if (!file.isFile()) {
            return false;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), file.getAbsolutePath());
        if (drawable.getBitmap() == null) {
            return false;
        }
        view.setBackground(drawable);
        return true;
    }

    /** The skin image fileName as the view's background when it exists; else defaultRes. */
    public static void setBackground(Context context, View view, String fileName, int defaultRes) {
        if (!setBackground(context, view, fileName)) {
            view.setBackgroundResource(defaultRes);
        }
    }
}
