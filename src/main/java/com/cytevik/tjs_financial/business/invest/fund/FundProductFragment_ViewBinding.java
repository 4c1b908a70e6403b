/*
 * Binds FundProductFragment's list, pull-to-refresh layout, empty-state layout and its message
 * text from the fragment's inflated view, and nulls them on unbind. Lookups by id fail with the
 * quoted field name if a view is absent or of another type. A second unbind throws because target
 * is cleared first.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

public class FundProductFragment_ViewBinding implements Unbinder {
  private FundProductFragment target;

  /**
   * source is the root view the fragment passes in from initView, so only views inside that layout
   * can be found.
   */
  @UiThread
  public FundProductFragment_ViewBinding(FundProductFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invest_foundProduct_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_found, "field 'mSwipeRefreshLayout'", SwipeRefreshCustom.class);
    target.investFoundNoDataLayout = Utils.findRequiredViewAsType(source, R.id.invest_found_noDataLayout, "field 'investFoundNoDataLayout'", LinearLayout.class);
    target.tvHttpValue = Utils.findRequiredViewAsType(source, R.id.tv_http_Value, "field 'tvHttpValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.investFoundNoDataLayout = null;
    target.tvHttpValue = null;
  }
}
