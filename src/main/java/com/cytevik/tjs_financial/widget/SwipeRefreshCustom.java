package com.cytevik.tjs_financial.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh type the product lists name; it behaves as a plain SwipeRefreshLayout.
 */
public class SwipeRefreshCustom extends SwipeRefreshLayout {

    public SwipeRefreshCustom(Context context) {
        super(context);
    }

    public SwipeRefreshCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
