/*
 * Converts a dp value to whole pixels for the given context by delegating to DensityUtil.dp2px.
 */
package com.cytevik.tjs_financial.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, int dip) {
        return DensityUtil.dp2px(context, dip);
    }
}
