/*
 * Connects LoginActivity's nine @BindView fields to views found by id and clears them on unbind.
 * The one-argument constructor searches the activity's decor view, which is what
 * ButterKnife.bind(this) in init relies on.
 */
package com.cytevik.tjs_financial.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditPassGuard;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout set in init or the view has another
    // type. For example, the login_psw_et view must be an EditPassGuard.
    target.slv = Utils.findRequiredViewAsType(source, R.id.slv, "field 'slv'", ScrollView.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.login_phone_num_et, "field 'phoneNumEt'", EditText.class);
    target.forgetPsw = Utils.findRequiredViewAsType(source, R.id.login_forget_psw, "field 'forgetPsw'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.login_register_btn, "field 'registerBtn'", Button.class);
    target.phoneErrorTip = Utils.findRequiredViewAsType(source, R.id.login_phoneErrorTip, "field 'phoneErrorTip'", TextView.class);
    target.editDelete = Utils.findRequiredViewAsType(source, R.id.login_edit_delete, "field 'editDelete'", ImageView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'passwordEt'", EditPassGuard.class);
    target.mIvSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'mIvSee'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slv = null;
    target.phoneNumEt = null;
    target.forgetPsw = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.phoneErrorTip = null;
    target.editDelete = null;
    // LoginActivity.onDestroy also nulls passwordEt after calling destory; both steps only drop
    // the reference, so their order does not matter.
    target.passwordEt = null;
    target.mIvSee = null;
  }
}
