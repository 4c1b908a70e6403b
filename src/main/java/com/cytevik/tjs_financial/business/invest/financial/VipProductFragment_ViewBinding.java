/*
 * Binds the views for VipProductFragment and implements ButterKnife's Unbinder. The constructor
 * looks up each field's view by id inside source, checks its type and assigns it straight to the
 * fragment's package-visible fields. unbind nulls those same fields and drops the target, so the
 * fragment stops holding views from a destroyed layout. The order of assignments does not matter,
 * but each of the eight fields set here must be cleared in unbind. A second unbind call throws
 * instead of running twice.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

public class VipProductFragment_ViewBinding implements Unbinder {
  private VipProductFragment target;

  @UiThread
  public VipProductFragment_ViewBinding(VipProductFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invest_vipProd_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.invest_vipProd_vipBtn, "field 'vipBtn'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_vipProd, "field 'mSwipeRefreshLayout'", SwipeRefreshCustom.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.tv_vipProd_text, "field 'vipText'", TextView.class);
    target.investVipView = Utils.findRequiredViewAsType(source, R.id.invest_vip_noDataLayout, "field 'investVipView'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.flagImg = Utils.findRequiredViewAsType(source, R.id.type_select_flagImg, "field 'flagImg'", ImageView.class);
    target.tvHttpValue = Utils.findRequiredViewAsType(source, R.id.tv_http_Value, "field 'tvHttpValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipProductFragment target = this.target;
    // A null target means unbind has already run, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.vipBtn = null;
    target.mSwipeRefreshLayout = null;
    target.vipText = null;
    target.investVipView = null;
    target.headerLayout = null;
    target.flagImg = null;
    target.tvHttpValue = null;
  }
}
