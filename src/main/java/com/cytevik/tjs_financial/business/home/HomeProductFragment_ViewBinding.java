/*
 * Binds the views of a HomeProductFragment layout into its fields and clears them again. The
 * constructor finds each of ten views by resource id in the given root and assigns it to the
 * matching field with a type check. unbind nulls those ten fields and the stored target, and each
 * binding can be unbound once.
 */
package com.cytevik.tjs_financial.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class HomeProductFragment_ViewBinding implements Unbinder {
  private HomeProductFragment target;

  /**
   * source must contain every id used below; a missing id or a view of another class makes
   * findRequiredViewAsType throw, and the quoted description names the field in that error.
   * buyNowBtn is bound as a LinearLayout while the second buy button is a TextView, so each id
   * must keep its view type in the layout.
   */
  @UiThread
  public HomeProductFragment_ViewBinding(HomeProductFragment target, View source) {
    this.target = target;

    target.productTitle = Utils.findRequiredViewAsType(source, R.id.home_product_title, "field 'productTitle'", TextView.class);
    target.displayFlag = Utils.findRequiredViewAsType(source, R.id.home_product_flag, "field 'displayFlag'", TextView.class);
    target.minAmount = Utils.findRequiredViewAsType(source, R.id.home_product_minAmount, "field 'minAmount'", TextView.class);
    target.disRate = Utils.findRequiredViewAsType(source, R.id.home_product_disRate, "field 'disRate'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.home_product_percent, "field 'percent'", TextView.class);
    target.buyNowBtn = Utils.findRequiredViewAsType(source, R.id.home_product_buyNowBtn, "field 'buyNowBtn'", LinearLayout.class);
    target.productContentLayout = Utils.findRequiredViewAsType(source, R.id.home_product_contentLayout, "field 'productContentLayout'", LinearLayout.class);
    target.mCountdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'mCountdown'", TextView.class);
    target.mHomeProductBuyNowBtn2 = Utils.findRequiredViewAsType(source, R.id.home_product_buyNowBtn_2, "field 'mHomeProductBuyNowBtn2'", TextView.class);
    target.mHomeProductDes = Utils.findRequiredViewAsType(source, R.id.home_product_des, "field 'mHomeProductDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields, so a second call to unbind throws
    // IllegalStateException rather than running again.
    HomeProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same ten fields the constructor sets; keep both lists in step when a view is
    // added or removed.
    target.productTitle = null;
    target.displayFlag = null;
    target.minAmount = null;
    target.disRate = null;
    target.percent = null;
    target.buyNowBtn = null;
    target.productContentLayout = null;
    target.mCountdown = null;
    target.mHomeProductBuyNowBtn2 = null;
    target.mHomeProductDes = null;
  }
}
