/*
 * Binds the register-success screen's annotated view fields to views found under a root view, and
 * clears them again on unbind. The constructor looks up ten views by id and casts each to its
 * field's type. unbind nulls those same fields and refuses a second call. desc is not handled
 * here.
 */
package com.cytevik.tjs_financial.business.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class RegisterSuccess_ViewBinding implements Unbinder {
  private RegisterSuccess target;

  @UiThread
  public RegisterSuccess_ViewBinding(RegisterSuccess target) {
    // When only the activity is given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccess_ViewBinding(RegisterSuccess target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing under source or
    // the view has a different type, so a layout missing any of these ids cannot be bound.
    target.toPersonalBtn = Utils.findRequiredViewAsType(source, R.id.register_success_toPersonalBtn, "field 'toPersonalBtn'", Button.class);
    target.toHomeBtn = Utils.findRequiredViewAsType(source, R.id.register_success_toHomeBtn, "field 'toHomeBtn'", Button.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.register_success_product, "field 'productLayout'", LinearLayout.class);
    target.prodName = Utils.findRequiredViewAsType(source, R.id.register_success_proName, "field 'prodName'", TextView.class);
    target.forceRate = Utils.findRequiredViewAsType(source, R.id.register_success_rate, "field 'forceRate'", TextView.class);
    target.minAmount = Utils.findRequiredViewAsType(source, R.id.register_success_minAmount, "field 'minAmount'", TextView.class);
    target.flagType = Utils.findRequiredViewAsType(source, R.id.register_success_flagType, "field 'flagType'", TextView.class);
    target.testBtn = Utils.findRequiredViewAsType(source, R.id.register_success_testBtn, "field 'testBtn'", TextView.class);
    target.tvSuessTicketvalue = Utils.findRequiredViewAsType(source, R.id.tv_suess_ticketvalue, "field 'tvSuessTicketvalue'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccess target = this.target;
    // The target reference also serves as the bound flag: once it is cleared, a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be garbage-collected while the activity object
    // still exists.
    target.toPersonalBtn = null;
    target.toHomeBtn = null;
    target.productLayout = null;
    target.prodName = null;
    target.forceRate = null;
    target.minAmount = null;
    target.flagType = null;
    target.testBtn = null;
    target.tvSuessTicketvalue = null;
    target.backBtn = null;
  }
}
