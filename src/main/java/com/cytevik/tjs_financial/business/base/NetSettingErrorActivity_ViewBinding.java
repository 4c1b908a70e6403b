/*
 * Binds NetSettingErrorActivity's ll_net_setting_error view and clears it on unbind.
 */
package com.cytevik.tjs_financial.business.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class NetSettingErrorActivity_ViewBinding implements Unbinder {
  private NetSettingErrorActivity target;

  @UiThread
  public NetSettingErrorActivity_ViewBinding(NetSettingErrorActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetSettingErrorActivity_ViewBinding(NetSettingErrorActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a LinearLayout, so the layout must contain it.
    target.ll_net_setting_error = Utils.findRequiredViewAsType(source, R.id.ll_net_setting_error, "field 'll_net_setting_error'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSettingErrorActivity target = this.target;
    // target is set to null before the field is cleared, so a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_net_setting_error = null;
  }
}
