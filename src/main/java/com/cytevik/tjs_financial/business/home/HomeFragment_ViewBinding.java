/*
 * Binds the views of a HomeFragment layout into the fragment's fields and later clears them. The
 * constructor looks up each field by its resource id in the given root view and checks it against
 * the field's type. unbind nulls the same fields and the stored target, so the fragment no longer
 * holds those views. Each binding may be unbound only once.
 */
package com.cytevik.tjs_financial.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.AdvertisingViewCustom;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * source must be the inflated layout that contains every id below; findRequiredViewAsType throws
   * if an id is missing or the view is of another class, and the quoted description names the
   * field in that error.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The target is kept so that unbind can clear the same fragment later.
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_product_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_recycler_view, "field 'linearLayout'", LinearLayout.class);
    target.activityRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_activityRecyclerView, "field 'activityRecyclerView'", RecyclerView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_bottomRecycleView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.broadcastBtn = Utils.findRequiredViewAsType(source, R.id.home_broadcast_layout, "field 'broadcastBtn'", LinearLayout.class);
    target.broadcastDate = Utils.findRequiredViewAsType(source, R.id.home_broadcast_date, "field 'broadcastDate'", TextView.class);
    // broadcastContent is typed as AdvertisingViewCustom, so the view at this id must be that
    // class or a subclass of it.
    target.broadcastContent = Utils.findRequiredViewAsType(source, R.id.home_broadcast_content, "field 'broadcastContent'", AdvertisingViewCustom.class);
    target.personalBtn = Utils.findRequiredViewAsType(source, R.id.home_personal_img, "field 'personalBtn'", ImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.home_loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.home_loginBtn, "field 'loginBtn'", Button.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.home_registerBtn, "field 'registerBtn'", Button.class);
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.home_messageBtn, "field 'messageBtn'", ImageView.class);
    target.signInBtn = Utils.findRequiredViewAsType(source, R.id.home_signInBtn, "field 'signInBtn'", ImageView.class);
    target.mProductIndicatorGroup = Utils.findRequiredViewAsType(source, R.id.product_indicator_group, "field 'mProductIndicatorGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind fails the null check and throws IllegalStateException instead of running
    // again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same fifteen fields the constructor sets; a view added to one list must be
    // added to the other.
    target.mViewPager = null;
    target.mBanner = null;
    target.linearLayout = null;
    target.activityRecyclerView = null;
    target.bottomRecyclerView = null;
    target.broadcastBtn = null;
    target.broadcastDate = null;
    target.broadcastContent = null;
    target.personalBtn = null;
    target.loginLayout = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.messageBtn = null;
    target.signInBtn = null;
    target.mProductIndicatorGroup = null;
  }
}
