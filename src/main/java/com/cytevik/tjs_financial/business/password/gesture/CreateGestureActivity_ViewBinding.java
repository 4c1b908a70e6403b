/*
 * Binds the five view fields of CreateGestureActivity to views found by id, as
 * ButterKnife.bind(this) in its init expects. The constructors look up each id under a root view
 * and cast it to the field's type. unbind clears the same fields.
 */
package com.cytevik.tjs_financial.business.password.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternIndicator;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

public class CreateGestureActivity_ViewBinding implements Unbinder {
  private CreateGestureActivity target;

  @UiThread
  public CreateGestureActivity_ViewBinding(CreateGestureActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGestureActivity_ViewBinding(CreateGestureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has another type, and
    // names the field in the error.
    target.passGestureTv = Utils.findRequiredViewAsType(source, R.id.ges_pass_gesture_tv, "field 'passGestureTv'", TextView.class);
    target.mCheckTipsTv = Utils.findRequiredViewAsType(source, R.id.ges_create_status_tips_tv, "field 'mCheckTipsTv'", TextView.class);
    target.mGestureTips = Utils.findRequiredViewAsType(source, R.id.ges_create_tips_tv, "field 'mGestureTips'", TextView.class);
    target.mLockPatternIndicator = Utils.findRequiredViewAsType(source, R.id.ges_create_lockPatterIndicator, "field 'mLockPatternIndicator'", LockPatternIndicator.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.ges_create_lockPatternView, "field 'mLockPatternView'", LockPatternView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGestureActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passGestureTv = null;
    target.mCheckTipsTv = null;
    target.mGestureTips = null;
    target.mLockPatternIndicator = null;
    target.mLockPatternView = null;
  }
}
