/*
 * Binds FundFragment's tab bar, pager, search row and two text views by id from a given root view,
 * and clears those references again on unbind. The constructor must run on the UI thread once the
 * layout exists. Each lookup fails with the quoted field name if its id is missing or has another
 * type.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class FundFragment_ViewBinding implements Unbinder {
  private FundFragment target;

  @UiThread
  public FundFragment_ViewBinding(FundFragment target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", ViewPager.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.found_searchLayout, "field 'mSearchLayout'", LinearLayout.class);
    target.mOptional = Utils.findRequiredViewAsType(source, R.id.tv_found_optional, "field 'mOptional'", TextView.class);
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_found_search, "field 'mSearchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.mSearchLayout = null;
    target.mOptional = null;
    target.mSearchTv = null;
  }
}
