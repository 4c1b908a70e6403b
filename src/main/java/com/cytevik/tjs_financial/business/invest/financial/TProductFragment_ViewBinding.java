/*
 * Connects TProductFragment's annotated fields to views in its layout. The constructor finds each
 * required view by id in the source view, casts it to the field's type and assigns it; the field
 * name is passed along for the error raised when a view is missing. unbind sets every field back
 * to null and can succeed only once per binding.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

public class TProductFragment_ViewBinding implements Unbinder {

  private TProductFragment target;

  /**
   * Runs once per inflated layout. All nine fields must resolve, or the lookup helper fails with
   * the named field.
   */
  @UiThread
  public TProductFragment_ViewBinding(TProductFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.invest_TProduct_recyclerView, "field 'recyclerView'",
            RecyclerView.class);
    target.investTNoDataLayout = Utils
        .findRequiredViewAsType(source, R.id.invest_t_noDataLayout, "field 'investTNoDataLayout'",
            LinearLayout.class);
    target.latestPublishSort = Utils
        .findRequiredViewAsType(source, R.id.invest_tProd_latestPublishSort,
            "field 'latestPublishSort'", TextView.class);
    target.minAmountSort = Utils
        .findRequiredViewAsType(source, R.id.invest_tProd_minAmountSort, "field 'minAmountSort'",
            TextView.class);
    target.sortCbImg = Utils
        .findRequiredViewAsType(source, R.id.invest_tProd_sortImg, "field 'sortCbImg'",
            CheckBox.class);
    target.sortImgNoSelect = Utils
        .findRequiredViewAsType(source, R.id.sortImg_noSelect, "field 'sortImgNoSelect'",
            ImageView.class);
    target.typeSelectedBtn = Utils
        .findRequiredViewAsType(source, R.id.invest_tProd_typeBtn, "field 'typeSelectedBtn'",
            TextView.class);
    target.mSwipeRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.swipeLayout_tProd, "field 'mSwipeRefreshLayout'",
            SwipeRefreshCustom.class);
    target.tvHttpValue = Utils
        .findRequiredViewAsType(source, R.id.tv_http_Value, "field 'tvHttpValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TProductFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.investTNoDataLayout = null;
    target.latestPublishSort = null;
    target.minAmountSort = null;
    target.sortCbImg = null;
    target.sortImgNoSelect = null;
    target.typeSelectedBtn = null;
    target.mSwipeRefreshLayout = null;
    target.tvHttpValue = null;
  }
}
