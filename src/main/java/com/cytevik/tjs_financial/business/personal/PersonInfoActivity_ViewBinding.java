/*
 * Connects PersonInfoActivity's annotated view fields to views in its layout, and disconnects them
 * again. The constructor finds each view by resource ID under a root view, checks its type and
 * assigns it to the field. unbind drops the activity reference and nulls every field, and may run
 * only once.
 */
package com.cytevik.tjs_financial.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The one-argument form searches the window's decor view, so it works only after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the ID is absent or has the
    // wrong type, and the quoted field name appears in that message. Each field here must match an
    // @BindView declaration in the activity.
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.per_info_bankCard, "field 'bankCard'", LinearLayout.class);
    target.eAccount = Utils.findRequiredViewAsType(source, R.id.per_info_e_account, "field 'eAccount'", LinearLayout.class);
    target.certIdCardImg = Utils.findRequiredViewAsType(source, R.id.per_info_certIdCard, "field 'certIdCardImg'", LinearLayout.class);
    target.riskGrade = Utils.findRequiredViewAsType(source, R.id.per_info_userRiskGrade, "field 'riskGrade'", LinearLayout.class);
    target.lluserName = Utils.findRequiredViewAsType(source, R.id.per_info_userName, "field 'lluserName'", LinearLayout.class);
    target.mPerInfoUserAdress = Utils.findRequiredViewAsType(source, R.id.per_info_userAdress, "field 'mPerInfoUserAdress'", LinearLayout.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvCertId = Utils.findRequiredViewAsType(source, R.id.tv_certId, "field 'tvCertId'", TextView.class);
    target.tvCertIdImg = Utils.findRequiredViewAsType(source, R.id.tv_certIdImg, "field 'tvCertIdImg'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tvCardNo'", TextView.class);
    target.tvUserRiskGrade = Utils.findRequiredViewAsType(source, R.id.tv_userRiskGrade, "field 'tvUserRiskGrade'", TextView.class);
    target.tvUserAdress = Utils.findRequiredViewAsType(source, R.id.tv_userAdress, "field 'tvUserAdress'", TextView.class);
    target.certIdCard = Utils.findRequiredViewAsType(source, R.id.certIdLayout, "field 'certIdCard'", LinearLayout.class);
    target.mUserNameTriangle = Utils.findRequiredViewAsType(source, R.id.userNameTriangle, "field 'mUserNameTriangle'", ImageView.class);
    target.mCertIdTriangle = Utils.findRequiredViewAsType(source, R.id.certIdTriangle, "field 'mCertIdTriangle'", ImageView.class);
    // backBtn is bound last although it is declared first; the order of these assignments has no
    // effect.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself is still
    // referenced.
    target.bankCard = null;
    target.eAccount = null;
    target.certIdCardImg = null;
    target.riskGrade = null;
    target.lluserName = null;
    target.mPerInfoUserAdress = null;
    target.tvMobileNo = null;
    target.tvUserName = null;
    target.tvCertId = null;
    target.tvCertIdImg = null;
    target.tvCardNo = null;
    target.tvUserRiskGrade = null;
    target.tvUserAdress = null;
    target.certIdCard = null;
    target.mUserNameTriangle = null;
    target.mCertIdTriangle = null;
    target.backBtn = null;
  }
}
