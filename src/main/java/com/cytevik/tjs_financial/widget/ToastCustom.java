package com.cytevik.tjs_financial.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts shown through the application context, so they outlive the screen that
 * showed them.
 */
public class ToastCustom {

    private ToastCustom() {
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
