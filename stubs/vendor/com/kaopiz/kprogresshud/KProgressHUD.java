// Stand-in for the KProgressHUD library's loading indicator: a small dialog that shows the given
// view on a rounded background. Written from the app's calls only.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class KProgressHUD {

    private final Context mContext;
    private final Dialog mDialog;
    private final FrameLayout mContainer;
    private final GradientDrawable mBackground = new GradientDrawable();

    private KProgressHUD(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = new FrameLayout(context);
        mBackground.setCornerRadius(dp(10));
        mBackground.setColor(Color.argb(180, 0, 0, 0));
        mContainer.setBackground(mBackground);
        mDialog.setContentView(mContainer);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Speed of the built-in spinner, which is not rebuilt here; a custom view runs its own
     * animation.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    /** Width and height of the indicator, in dp. */
    public KProgressHUD setSize(int width, int height) {
        mContainer.setMinimumWidth(dp(width));
        mContainer.setMinimumHeight(dp(height));
        return this;
    }

    public KProgressHUD setBackgroundColor(int color) {
        mBackground.setColor(color);
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return this;
    }

    /** Shows the dialog, unless it already shows or its activity is finishing or gone. */
    public KProgressHUD show() {
        if (!mDialog.isShowing() && !isOwnerGone()) {
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private boolean isOwnerGone() {
        if (!(mContext instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) mContext;
        return activity.isFinishing() || activity.isDestroyed();
    }

    private int dp(float value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
