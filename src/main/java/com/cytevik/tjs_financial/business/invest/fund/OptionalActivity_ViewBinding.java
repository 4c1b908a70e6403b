/*
 * Binds OptionalActivity's back button and add link by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view has to be set
 * first.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class OptionalActivity_ViewBinding implements Unbinder {
  private OptionalActivity target;

  @UiThread
  public OptionalActivity_ViewBinding(OptionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionalActivity_ViewBinding(OptionalActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
    // Both ids have to be present in the window's view tree, or this throws. unbind nulls them,
    // and a second unbind throws IllegalStateException.
    target.tvOpAdd = Utils.findRequiredViewAsType(source, R.id.tv_op1, "field 'tvOpAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvOpAdd = null;
  }
}
