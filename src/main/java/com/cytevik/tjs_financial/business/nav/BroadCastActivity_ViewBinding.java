/*
 * Connects BroadCastActivity's three view fields to the views with matching ids in its layout, and
 * later clears them. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails with an error that names the field when a view is missing or has
 * another type. unbind sets the fields back to null.
 */
package com.cytevik.tjs_financial.business.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class BroadCastActivity_ViewBinding implements Unbinder {
    private BroadCastActivity target;

    @UiThread
    public BroadCastActivity_ViewBinding(BroadCastActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadCastActivity_ViewBinding(BroadCastActivity target, View source) {
        this.target = target;

        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        target.mLlCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'mLlCountdown'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadCastActivity target = this.target;
        // The first unbind clears target, so any later call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSplash = null;
        target.mTvCountdown = null;
        target.mLlCountdown = null;
    }
}
