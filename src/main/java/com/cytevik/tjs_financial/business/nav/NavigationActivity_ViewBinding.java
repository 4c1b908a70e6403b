/*
 * Connects NavigationActivity's pager, button and root layout fields to the views with matching
 * ids, and later clears them. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails with an error that names the field when a view is missing or has
 * another type. unbind sets the three fields back to null.
 */
package com.cytevik.tjs_financial.business.nav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    private NavigationActivity target;

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;

        target.mIvViewpager = Utils.findRequiredViewAsType(source, R.id.iv_viewpager, "field 'mIvViewpager'", ViewPager.class);
        target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
        target.mActivityGuideYk = Utils.findRequiredViewAsType(source, R.id.activity_guide_yk, "field 'mActivityGuideYk'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationActivity target = this.target;
        // The first unbind clears target, so a repeated call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvViewpager = null;
        target.mBt = null;
        target.mActivityGuideYk = null;
    }
}
