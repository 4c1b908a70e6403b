/*
 * Binding helper that ButterKnife.bind(activity) constructs for RegisterSetPsw. It looks up the
 * twelve annotated views by id and loads the two border drawables and three error strings into the
 * activity's fields. unbind later clears the view references again. Every view must exist in the
 * layout set in init, or the lookup throws.
 */
package com.cytevik.tjs_financial.business.register;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditPassGuard;

public class RegisterSetPsw_ViewBinding implements Unbinder {
  private RegisterSetPsw target;

  @UiThread
  public RegisterSetPsw_ViewBinding(RegisterSetPsw target) {
    // The one-argument form searches the window's decor view, which holds the content from
    // setContentView, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetPsw_ViewBinding(RegisterSetPsw target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has a different type.
    target.completeBtn = Utils.findRequiredViewAsType(source, R.id.register_psw_completeBtn, "field 'completeBtn'", Button.class);
    target.setPswEdit = Utils.findRequiredViewAsType(source, R.id.register_psw_setPswEt, "field 'setPswEdit'", EditPassGuard.class);
    target.confirmPswEdit = Utils.findRequiredViewAsType(source, R.id.register_psw_confirmPswEt, "field 'confirmPswEdit'", EditPassGuard.class);
    target.agreeProtocolCb = Utils.findRequiredViewAsType(source, R.id.register_psw_protocolCb, "field 'agreeProtocolCb'", CheckBox.class);
    target.checkProtocolBtn = Utils.findRequiredViewAsType(source, R.id.register_psw_protocol, "field 'checkProtocolBtn'", TextView.class);
    target.wrongTip = Utils.findRequiredViewAsType(source, R.id.register_psw_errorTip, "field 'wrongTip'", TextView.class);
    target.mIvSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'mIvSee'", ImageView.class);
    target.mIvSeeConfirm = Utils.findRequiredViewAsType(source, R.id.iv_see_confirm, "field 'mIvSeeConfirm'", ImageView.class);
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'mConfirmLayout'", LinearLayout.class);
    target.tvPswTicketvalue = Utils.findRequiredViewAsType(source, R.id.tv_psw_ticketvalue, "field 'tvPswTicketvalue'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
    target.mSetPswLayout = Utils.findRequiredViewAsType(source, R.id.setPswLayout, "field 'mSetPswLayout'", LinearLayout.class);

    // Drawables and strings are resolved through the view's context, so they follow that context's
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getDrawable works across API levels; the activity reuses these two instances
    // for every border swap.
    target.redBorderShapeBg = ContextCompat.getDrawable(context, R.drawable.border_shape_red1);
    target.normalBorderShapeBg = ContextCompat.getDrawable(context, R.drawable.border_white_shape_gray3);
    target.pswNotValidateText = res.getString(R.string.error_pswSetNotValidate);
    target.pswNotSameText = res.getString(R.string.error_pswSetNotSame);
    target.protocolNotSelectedText = res.getString(R.string.error_protocolNotSelected);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSetPsw target = this.target;
    // A second unbind fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target link is dropped first so this binding no longer holds the activity.
    this.target = null;

    // Only view fields are nulled; the drawables and strings stay on the activity.
    target.completeBtn = null;
    target.setPswEdit = null;
    target.confirmPswEdit = null;
    target.agreeProtocolCb = null;
    target.checkProtocolBtn = null;
    target.wrongTip = null;
    target.mIvSee = null;
    target.mIvSeeConfirm = null;
    target.mConfirmLayout = null;
    target.tvPswTicketvalue = null;
    target.backBtn = null;
    target.mSetPswLayout = null;
  }
}
