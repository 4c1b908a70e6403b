/*
 * ButterKnife binding for GestureLoginActivity: it finds the six views by id in a view tree,
 * assigns them to the activity's fields, and sets them back to null on unbind.
 */
package com.cytevik.tjs_financial.business.password.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  private GestureLoginActivity target;

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.login_tips_tv = Utils.findRequiredViewAsType(source, R.id.ges_login_tips_tv, "field 'login_tips_tv'", TextView.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.login_lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.mGestureTips = Utils.findRequiredViewAsType(source, R.id.ges_create_tips_tv, "field 'mGestureTips'", TextView.class);
    target.mCheckTipsTv = Utils.findRequiredViewAsType(source, R.id.ges_login_status_tips_tv, "field 'mCheckTipsTv'", TextView.class);
    target.forgetGestureTv = Utils.findRequiredViewAsType(source, R.id.ges_login_forget_tv, "field 'forgetGestureTv'", TextView.class);
    target.mOtherLoginWayTv = Utils.findRequiredViewAsType(source, R.id.ges_login_other_tv, "field 'mOtherLoginWayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLoginActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated call fails at the check above.
    this.target = null;

    target.login_tips_tv = null;
    target.lockPatternView = null;
    target.mGestureTips = null;
    target.mCheckTipsTv = null;
    target.forgetGestureTv = null;
    target.mOtherLoginWayTv = null;
  }
}
