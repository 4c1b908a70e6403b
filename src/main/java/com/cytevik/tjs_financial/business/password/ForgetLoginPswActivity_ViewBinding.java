/*
 * Fills the activity's bound fields by looking up view IDs under a root view and loads its two
 * drawables. unbind later nulls the view fields, and a second unbind throws.
 */
package com.cytevik.tjs_financial.business.password;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditPassGuard;

public class ForgetLoginPswActivity_ViewBinding implements Unbinder {
  private ForgetLoginPswActivity target;

  @UiThread
  public ForgetLoginPswActivity_ViewBinding(ForgetLoginPswActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetLoginPswActivity_ViewBinding(ForgetLoginPswActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the ID is missing or the view has
    // another type. Each ID matches the @BindView on the same field in the activity.
    target.resetPswCb = Utils.findRequiredViewAsType(source, R.id.forgetPsw_checkBox1, "field 'resetPswCb'", CheckBox.class);
    target.confirmPswCb = Utils.findRequiredViewAsType(source, R.id.forgetPsw_checkBox2, "field 'confirmPswCb'", CheckBox.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_sendCodeBtn, "field 'sendCodeBtn'", Button.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.forgetPsw_codeEdit, "field 'verifyCodeEt'", EditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.forgetPsw_confirmBtn, "field 'confirmBtn'", Button.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.forgetPsw_phoneEdit, "field 'phoneNumEt'", EditText.class);
    target.confirmPswEt = Utils.findRequiredViewAsType(source, R.id.forgetPsw_resetPswEdit, "field 'confirmPswEt'", EditPassGuard.class);
    target.resetPswEt = Utils.findRequiredViewAsType(source, R.id.forgetPsw_setPswEdit, "field 'resetPswEt'", EditPassGuard.class);
    target.remindMsgText = Utils.findRequiredViewAsType(source, R.id.remindMsgText, "field 'remindMsgText'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
    target.newPswLayout = Utils.findRequiredViewAsType(source, R.id.setPswLayout, "field 'newPswLayout'", LinearLayout.class);
    target.confirmPswLayout = Utils.findRequiredViewAsType(source, R.id.confirmPswLayout, "field 'confirmPswLayout'", LinearLayout.class);

    // The drawables are resolved through the root view's context with ContextCompat. They
    // correspond to the @BindDrawable fields.
    Context context = source.getContext();
    target.normalEditBg = ContextCompat.getDrawable(context, R.drawable.border_white_shape_gray3);
    target.redEditBg = ContextCompat.getDrawable(context, R.drawable.border_shape_red1);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetLoginPswActivity target = this.target;
    // target is nulled right after this check, so a second unbind reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are reset here; the drawable fields keep their values.
    target.resetPswCb = null;
    target.confirmPswCb = null;
    target.sendCodeBtn = null;
    target.verifyCodeEt = null;
    target.confirmBtn = null;
    target.phoneNumEt = null;
    target.confirmPswEt = null;
    target.resetPswEt = null;
    target.remindMsgText = null;
    target.backBtn = null;
    target.newPswLayout = null;
    target.confirmPswLayout = null;
  }
}
