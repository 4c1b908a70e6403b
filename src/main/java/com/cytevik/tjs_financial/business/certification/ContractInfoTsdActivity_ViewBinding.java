/*
 * Binds the views of the second contract-info form into a ContractInfoTsdActivity by id, and loads
 * two border drawables and two error strings from resources. Construction does every lookup at
 * once, and unbind later nulls only the view fields and can be called just once. Fields, layout
 * ids and view classes must match, or construction throws.
 */
package com.cytevik.tjs_financial.business.certification;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

/**
 * Keeps a reference to the activity until unbind, which doubles as the record of whether the
 * bindings are still live.
 */
public class ContractInfoTsdActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private ContractInfoTsdActivity target;

  @UiThread
  public ContractInfoTsdActivity_ViewBinding(ContractInfoTsdActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be inflated
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractInfoTsdActivity_ViewBinding(ContractInfoTsdActivity target, View source) {
    this.target = target;

    // Unlike the other form, the scroll container here is bound as a plain ScrollView.
    target.mScrLayout = Utils.findRequiredViewAsType(source, R.id.mScrLayout, "field 'mScrLayout'", ScrollView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.locationEt = Utils.findRequiredViewAsType(source, R.id.location_et, "field 'locationEt'", EditText.class);
    target.locationImg = Utils.findRequiredViewAsType(source, R.id.location_img, "field 'locationImg'", ImageView.class);
    target.relativeTv = Utils.findRequiredViewAsType(source, R.id.relative_tv, "field 'relativeTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", LinearLayout.class);
    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error.
    target.relativeNameEt = Utils.findRequiredViewAsType(source, R.id.relative_nameTv, "field 'relativeNameEt'", EditText.class);
    target.relativePhoneEt = Utils.findRequiredViewAsType(source, R.id.relative_phoneEt, "field 'relativePhoneEt'", EditText.class);
    target.relativePhoneImg = Utils.findRequiredViewAsType(source, R.id.relative_phoneImg, "field 'relativePhoneImg'", ImageView.class);
    target.relativePhoneLayout = Utils.findRequiredViewAsType(source, R.id.relative_phoneLayout, "field 'relativePhoneLayout'", LinearLayout.class);
    target.colleaguesNameEt = Utils.findRequiredViewAsType(source, R.id.colleagues_NameTv, "field 'colleaguesNameEt'", EditText.class);
    target.colleaguesPhoneEt = Utils.findRequiredViewAsType(source, R.id.colleagues_phoneEt, "field 'colleaguesPhoneEt'", EditText.class);
    target.colleaguesPhoneImg = Utils.findRequiredViewAsType(source, R.id.colleagues_phone_img, "field 'colleaguesPhoneImg'", ImageView.class);
    target.colleaguesPhoneLayout = Utils.findRequiredViewAsType(source, R.id.colleagues_phone_layout, "field 'colleaguesPhoneLayout'", LinearLayout.class);
    // Bound as a TextView although the name ends in Et, so the field's declared type must accept a
    // TextView.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", TextView.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.preStepBtn = Utils.findRequiredViewAsType(source, R.id.pre_step_btn, "field 'preStepBtn'", Button.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheckBox'", CheckBox.class);
    target.protocolOneTv = Utils.findRequiredViewAsType(source, R.id.protocolOneTv, "field 'protocolOneTv'", TextView.class);
    target.protocolTwoTv = Utils.findRequiredViewAsType(source, R.id.protocol_twoTv, "field 'protocolTwoTv'", TextView.class);
    target.protocolThreeTv = Utils.findRequiredViewAsType(source, R.id.protocol_threeTv, "field 'protocolThreeTv'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The red and normal border drawables are loaded once here, so the activity can swap a view's
    // background between them without further resource lookups.
    target.redBorderShapeBg = ContextCompat.getDrawable(context, R.drawable.border_shape_red1);
    target.normalBorderShapeBg = ContextCompat.getDrawable(context, R.drawable.edit_text_bg);

    // These messages are stored as plain Strings at bind time and are left in place by unbind.
    target.phoneNumWrongText = res.getString(R.string.error_phoneNum_length);
    target.msgCodeWrongText = res.getString(R.string.error_msgCode_wrong);

  }

  /**
   * Subclasses that override this must call it, because CallSuper marks it as required.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContractInfoTsdActivity target = this.target;
    // Guards against a double unbind: after the first call target is null, so the next one throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound views are nulled; the drawables and strings assigned in the constructor
    // remain on the activity.
    target.mScrLayout = null;
    target.locationLayout = null;
    target.locationEt = null;
    target.locationImg = null;
    target.relativeTv = null;
    target.relativeLayout = null;
    target.relativeNameEt = null;
    target.relativePhoneEt = null;
    target.relativePhoneImg = null;
    target.relativePhoneLayout = null;
    target.colleaguesNameEt = null;
    target.colleaguesPhoneEt = null;
    target.colleaguesPhoneImg = null;
    target.colleaguesPhoneLayout = null;
    target.phoneEt = null;
    target.sendCodeBtn = null;
    target.verifyCodeEt = null;
    target.preStepBtn = null;
    target.commitBtn = null;
    target.protocolCheckBox = null;
    target.protocolOneTv = null;
    target.protocolTwoTv = null;
    target.protocolThreeTv = null;
  }
}
