/*
 * Fills RegisterActivity's annotated view fields from a view hierarchy and its annotated string
 * fields from resources, then clears the view fields again in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType with the field name as a label for its error report, so a missing
 * id or wrong widget type stops binding. sendCodeBtn and toolbarTitle are absent because the
 * activity finds them itself with findViewById. The field list here must match the annotations in
 * RegisterActivity: a view annotated there but not looked up here stays null.
 */
package com.cytevik.tjs_financial.business.register;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The activity form binds against the window's decor view, so the content view must already be
    // set. That is why init calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    target.toLoginBtn = Utils.findRequiredViewAsType(source, R.id.register_toLogin, "field 'toLoginBtn'", Button.class);
    target.imgCodeBtn = Utils.findRequiredViewAsType(source, R.id.register_imgCode, "field 'imgCodeBtn'", ImageView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.register_editLayout, "field 'editLayout'", LinearLayout.class);
    target.imgCodeEdit = Utils.findRequiredViewAsType(source, R.id.register_imgCodeEt, "field 'imgCodeEdit'", EditText.class);
    target.codeCorrectedFlagImg = Utils.findRequiredViewAsType(source, R.id.register_isCorrectFlagImg, "field 'codeCorrectedFlagImg'", ImageView.class);
    target.wrongTipTv = Utils.findRequiredViewAsType(source, R.id.register_wrongTip, "field 'wrongTipTv'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'phoneEdit'", EditText.class);
    target.msgCodeEdit = Utils.findRequiredViewAsType(source, R.id.register_msgCodeEt, "field 'msgCodeEdit'", EditText.class);
    target.invitePhoneEdit = Utils.findRequiredViewAsType(source, R.id.register_invitePhoneEt, "field 'invitePhoneEdit'", EditText.class);
    target.mScrLayout = Utils.findRequiredViewAsType(source, R.id.scr_layout, "field 'mScrLayout'", ScrollView.class);
    target.tvTicketValue = Utils.findRequiredViewAsType(source, R.id.tv_ticketValue, "field 'tvTicketValue'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);

    // Strings come from the source view's context resources, so they follow that context's locale
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.imgCodeWrongText = res.getString(R.string.error_imgCode_wrong);
    target.phoneNumWrongText = res.getString(R.string.error_phoneNum_length);
    target.phoneNumEmptyText = res.getString(R.string.error_phoneNum_empty);
    target.msgCodeWrongText = res.getString(R.string.error_msgCode_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw
    // IllegalStateException rather than silently clearing twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are released; the four string fields keep their values after unbind.
    target.nextStepBtn = null;
    target.toLoginBtn = null;
    target.imgCodeBtn = null;
    target.editLayout = null;
    target.imgCodeEdit = null;
    target.codeCorrectedFlagImg = null;
    target.wrongTipTv = null;
    target.phoneEdit = null;
    target.msgCodeEdit = null;
    target.invitePhoneEdit = null;
    target.mScrLayout = null;
    target.tvTicketValue = null;
    target.backBtn = null;
  }
}
