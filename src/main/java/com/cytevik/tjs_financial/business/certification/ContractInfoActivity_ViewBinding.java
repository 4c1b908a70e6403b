/*
 * Looks up the contract-info form's views by resource id in a root view and stores them in fields
 * of a ContractInfoActivity, then loads two error strings from resources. A constructor does all
 * the lookups in one pass, so the activity can use the fields straight after it returns. unbind
 * reverses this by nulling each view field, and it may run only once. The activity's fields, the
 * layout's ids and the view types named here must all agree, or binding fails at construction time
 * rather than later.
 */
package com.cytevik.tjs_financial.business.certification;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.ScrollViewCustom;

/**
 * Holds the activity only between construction and unbind, so the binding itself carries the state
 * of whether views are attached.
 */
public class ContractInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private ContractInfoActivity target;

  @UiThread
  public ContractInfoActivity_ViewBinding(ContractInfoActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractInfoActivity_ViewBinding(ContractInfoActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup finds the id under source and casts it to the given class; a missing
    // id or a mismatched type throws, with the quoted field text in the message.
    target.eduTv = Utils.findRequiredViewAsType(source, R.id.edu_tv, "field 'eduTv'", TextView.class);
    target.eduLayout = Utils.findRequiredViewAsType(source, R.id.edu_layout, "field 'eduLayout'", LinearLayout.class);
    target.marriedLayout = Utils.findRequiredViewAsType(source, R.id.married_layout, "field 'marriedLayout'", LinearLayout.class);
    target.marriedTv = Utils.findRequiredViewAsType(source, R.id.married_tv, "field 'marriedTv'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'companyEt'", EditText.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'cityEt'", EditText.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.locationImg = Utils.findRequiredViewAsType(source, R.id.location_img, "field 'locationImg'", ImageView.class);
    target.familyEt = Utils.findRequiredViewAsType(source, R.id.family_et, "field 'familyEt'", EditText.class);
    target.familyContractImg = Utils.findRequiredViewAsType(source, R.id.family_contract_img, "field 'familyContractImg'", ImageView.class);
    target.familyLayout = Utils.findRequiredViewAsType(source, R.id.family_layout, "field 'familyLayout'", LinearLayout.class);
    target.friendEt = Utils.findRequiredViewAsType(source, R.id.friend_et, "field 'friendEt'", EditText.class);
    target.friendContractImg = Utils.findRequiredViewAsType(source, R.id.friend_contract_img, "field 'friendContractImg'", ImageView.class);
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", LinearLayout.class);
    // Bound as a TextView despite the Et suffix, so the activity's field must be declared as
    // TextView or a supertype of it.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", TextView.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.preStepBtn = Utils.findRequiredViewAsType(source, R.id.pre_step_btn, "field 'preStepBtn'", Button.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.wrongTipTv1 = Utils.findRequiredViewAsType(source, R.id.wrongTipTv1, "field 'wrongTipTv1'", TextView.class);
    target.wrongTipTv2 = Utils.findRequiredViewAsType(source, R.id.wrongTipTv2, "field 'wrongTipTv2'", TextView.class);
    target.wrongTipTv3 = Utils.findRequiredViewAsType(source, R.id.wrongTipTv3, "field 'wrongTipTv3'", TextView.class);
    target.wrongTipTv4 = Utils.findRequiredViewAsType(source, R.id.wrongTipTv4, "field 'wrongTipTv4'", TextView.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheckBox'", CheckBox.class);
    target.protocolOneTv = Utils.findRequiredViewAsType(source, R.id.protocolOneTv, "field 'protocolOneTv'", TextView.class);
    target.protocolTwoTv = Utils.findRequiredViewAsType(source, R.id.protocolTwoTv, "field 'protocolTwoTv'", TextView.class);
    // The scroll container is bound as the project's ScrollViewCustom, so the layout must use that
    // class for this id.
    target.mScrLayout = Utils.findRequiredViewAsType(source, R.id.mScrLayout, "field 'mScrLayout'", ScrollViewCustom.class);

    // Resources come from the root view's context, not from target directly.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both messages are copied once into plain String fields at bind time, and unbind does not
    // clear them.
    target.phoneNumWrongText = res.getString(R.string.error_phoneNum_length);
    target.msgCodeWrongText = res.getString(R.string.error_msgCode_wrong);
  }

  /**
   * CallSuper requires any overriding unbind to call this one, or the view fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContractInfoActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial teardown counts as unbound.
    this.target = null;

    // Only view references are dropped here; the error strings loaded in the constructor stay on
    // the activity.
    target.eduTv = null;
    target.eduLayout = null;
    target.marriedLayout = null;
    target.marriedTv = null;
    target.emailEt = null;
    target.companyEt = null;
    target.cityEt = null;
    target.locationLayout = null;
    target.locationImg = null;
    target.familyEt = null;
    target.familyContractImg = null;
    target.familyLayout = null;
    target.friendEt = null;
    target.friendContractImg = null;
    target.friendLayout = null;
    target.phoneEt = null;
    target.sendCodeBtn = null;
    target.verifyCodeEt = null;
    target.preStepBtn = null;
    target.commitBtn = null;
    target.wrongTipTv1 = null;
    target.wrongTipTv2 = null;
    target.wrongTipTv3 = null;
    target.wrongTipTv4 = null;
    target.protocolCheckBox = null;
    target.protocolOneTv = null;
    target.protocolTwoTv = null;
    target.mScrLayout = null;
  }
}
