/*
 * Fills FinanceFragment's tab layout and view pager fields with views found by id, and clears them
 * on unbind. unbind works only once; a second call throws IllegalStateException.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class FinanceFragment_ViewBinding implements Unbinder {
  private FinanceFragment target;

  @UiThread
  public FinanceFragment_ViewBinding(FinanceFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or a view has a different type, naming the field in the
    // message.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mTabs = null;
    target.mVpView = null;
  }
}
