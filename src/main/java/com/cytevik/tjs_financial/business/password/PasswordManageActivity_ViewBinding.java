/*
 * Assigns the seven views of the password management layout to PasswordManageActivity's fields and
 * nulls them again on unbind. Unlike the trade-password binding it attaches no listeners, because
 * the activity sets its own in settingEvent. The one-argument constructor uses the window's decor
 * view as the search root.
 */
package com.cytevik.tjs_financial.business.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.zcw.togglebutton.ToggleButton;

@SuppressWarnings("all")
public class PasswordManageActivity_ViewBinding implements Unbinder {
  private PasswordManageActivity target;

  @UiThread
  public PasswordManageActivity_ViewBinding(PasswordManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordManageActivity_ViewBinding(PasswordManageActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // quoting the field name in the message.
    target.changeTradePsw = Utils.findRequiredViewAsType(source, R.id.psw_changeTradePwd, "field 'changeTradePsw'", TextView.class);
    target.changeLoginPsw = Utils.findRequiredViewAsType(source, R.id.psw_changeLoginPwd, "field 'changeLoginPsw'", TextView.class);
    target.changeGesturePsw = Utils.findRequiredViewAsType(source, R.id.psw_changeGesturePsw, "field 'changeGesturePsw'", TextView.class);
    target.forgetTradePsw = Utils.findRequiredViewAsType(source, R.id.psw_forgetTradePwd, "field 'forgetTradePsw'", TextView.class);
    target.forgetLoginPsw = Utils.findRequiredViewAsType(source, R.id.psw_forgetLoginPwd, "field 'forgetLoginPsw'", TextView.class);
    target.ll_gesture = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'll_gesture'", LinearLayout.class);
    target.toggle_button = Utils.findRequiredViewAsType(source, R.id.toggle_button, "field 'toggle_button'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordManageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeTradePsw = null;
    target.changeLoginPsw = null;
    target.changeGesturePsw = null;
    target.forgetTradePsw = null;
    target.forgetLoginPsw = null;
    target.ll_gesture = null;
    target.toggle_button = null;
  }
}
