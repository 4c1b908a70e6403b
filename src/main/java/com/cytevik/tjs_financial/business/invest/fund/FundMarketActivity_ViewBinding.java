/*
 * Binds FundMarketActivity's tab layout, view pager and bank-tips row by id from the activity's
 * view tree, and clears them on unbind. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class FundMarketActivity_ViewBinding implements Unbinder {
  private FundMarketActivity target;

  @UiThread
  public FundMarketActivity_ViewBinding(FundMarketActivity target) {
    // Searches the whole window decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundMarketActivity_ViewBinding(FundMarketActivity target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    target.include_rl_bank_tips = Utils.findRequiredViewAsType(source, R.id.include_rl_bank_tips, "field 'include_rl_bank_tips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind hit the null check above.
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.include_rl_bank_tips = null;
  }
}
