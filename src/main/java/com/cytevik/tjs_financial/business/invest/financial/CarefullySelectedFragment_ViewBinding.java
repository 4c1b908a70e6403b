/*
 * Fills CarefullySelectedFragment's four view fields with views found by id in the inflated
 * layout, and clears them again on unbind. The constructor sets all four fields in one pass.
 * unbind can run once: it drops the target reference, so a second call throws
 * IllegalStateException.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CarefullySelectedFragment_ViewBinding implements Unbinder {
  private CarefullySelectedFragment target;

  @UiThread
  public CarefullySelectedFragment_ViewBinding(CarefullySelectedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.mStickyListView = Utils.findRequiredViewAsType(source, R.id.invest_carefulSelect_recyclerView, "field 'mStickyListView'", StickyListHeadersListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_carefullySelected, "field 'mSwipeRefreshLayout'", SwipeRefreshCustom.class);
    target.mInvestCarefullyNoDataLayout = Utils.findRequiredViewAsType(source, R.id.invest_carefully_noDataLayout, "field 'mInvestCarefullyNoDataLayout'", LinearLayout.class);
    target.tvHttpValue = Utils.findRequiredViewAsType(source, R.id.tv_http_Value, "field 'tvHttpValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefullySelectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    // Nulling these fields drops the fragment's references to views of a layout that has been torn
    // down.
    target.mStickyListView = null;
    target.mSwipeRefreshLayout = null;
    target.mInvestCarefullyNoDataLayout = null;
    target.tvHttpValue = null;
  }
}
