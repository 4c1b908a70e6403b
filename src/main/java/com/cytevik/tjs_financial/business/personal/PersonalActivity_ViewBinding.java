/*
 * Fills PersonalActivity's view fields from its layout and later clears them. The constructor
 * looks up each view by resource ID under a root view, checks that it has the expected widget type
 * and assigns it to the matching field. unbind releases the activity and sets every one of those
 * fields back to null. Calls must go constructor first, then unbind at most once.
 */
package com.cytevik.tjs_financial.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // Each lookup needs the exact widget type: perCenter__exitBtn must be a Button and
    // perCenter_headView a RelativeLayout. Otherwise the call throws and names the field in its
    // message.
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.perCenter__exitBtn, "field 'logoutBtn'", Button.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.perCenter_headView, "field 'headView'", RelativeLayout.class);
    target.userInfoLogout = Utils.findRequiredViewAsType(source, R.id.ll_user_info_logout, "field 'userInfoLogout'", LinearLayout.class);
    // Types differ from row to row; e.g. iv_icon is an ImageView while ll_user_info_left_title is
    // a RelativeLayout. Changing a widget in the layout requires changing both the field type in
    // the activity and the class passed here.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.userInfoLeftTitle = Utils.findRequiredViewAsType(source, R.id.ll_user_info_left_title, "field 'userInfoLeftTitle'", RelativeLayout.class);
    // Field and ID names differ here: userName is bound to tv_user_info_left_title, so searching
    // by ID will not turn up the field name.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_left_title, "field 'userName'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.perCenter_vipIcon, "field 'vipIcon'", ImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'userPhone'", TextView.class);
    target.userInfoRightTitle = Utils.findRequiredViewAsType(source, R.id.ll_user_info_right_title, "field 'userInfoRightTitle'", LinearLayout.class);
    target.signInBtn = Utils.findRequiredViewAsType(source, R.id.perCenter_signIn, "field 'signInBtn'", ImageView.class);
    target.msgCenterBtn = Utils.findRequiredViewAsType(source, R.id.perCenter_msgCenter, "field 'msgCenterBtn'", ImageView.class);
    // ll_perCenter_pointer, a LinearLayout, and perCenter_pointer, a TextView, are distinct views
    // bound to distinct fields.
    target.ll_perCenter_pointer = Utils.findRequiredViewAsType(source, R.id.ll_perCenter_pointer, "field 'll_perCenter_pointer'", LinearLayout.class);
    target.pointer = Utils.findRequiredViewAsType(source, R.id.perCenter_pointer, "field 'pointer'", TextView.class);
    target.pointStore = Utils.findRequiredViewAsType(source, R.id.perCenter_pointStore, "field 'pointStore'", TextView.class);
    target.getPoints = Utils.findRequiredViewAsType(source, R.id.perCenter_pointGetting, "field 'getPoints'", TextView.class);
    target.infoItem = Utils.findRequiredViewAsType(source, R.id.perCenter_userInfo, "field 'infoItem'", LinearLayout.class);
    target.pswManage = Utils.findRequiredViewAsType(source, R.id.perCenter_pwdManage, "field 'pswManage'", LinearLayout.class);
    // pwdManageText and isSalaryPlanText use IDs without the perCenter prefix; they are resolved
    // under the same root as the rest.
    target.pwdManageText = Utils.findRequiredViewAsType(source, R.id.pwdManageText, "field 'pwdManageText'", TextView.class);
    target.salaryFinance = Utils.findRequiredViewAsType(source, R.id.perCenter_payMoney, "field 'salaryFinance'", LinearLayout.class);
    target.salaryPlanTv = Utils.findRequiredViewAsType(source, R.id.isSalaryPlanText, "field 'salaryPlanTv'", TextView.class);
    target.vipCenter = Utils.findRequiredViewAsType(source, R.id.perCenter__vipCenter, "field 'vipCenter'", LinearLayout.class);
    target.myWelfare = Utils.findRequiredViewAsType(source, R.id.perCenter__myWelfare, "field 'myWelfare'", LinearLayout.class);
    target.inviteFriend = Utils.findRequiredViewAsType(source, R.id.perCenter__inviteFriend, "field 'inviteFriend'", LinearLayout.class);
    // These three rows are bound as TextViews, not LinearLayouts like the rows above, so the
    // layout must declare them that way.
    target.investBill = Utils.findRequiredViewAsType(source, R.id.perCenter__investmentBill, "field 'investBill'", TextView.class);
    target.tradeDetail = Utils.findRequiredViewAsType(source, R.id.perCenter__tradingDetails, "field 'tradeDetail'", TextView.class);
    target.helpCenter = Utils.findRequiredViewAsType(source, R.id.perCenter__helpCenter, "field 'helpCenter'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.customerServicePhoneText, "field 'servicePhone'", TextView.class);
    target.coupNumText = Utils.findRequiredViewAsType(source, R.id.coupNumText, "field 'coupNumText'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'redPoint'", ImageView.class);
    target.isUploadedIdCardText = Utils.findRequiredViewAsType(source, R.id.perCenter_isUploadedIdCardText, "field 'isUploadedIdCardText'", TextView.class);
    target.settingBtnIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_setting_icon, "field 'settingBtnIcon'", ImageView.class);
    target.settingBtnText = Utils.findRequiredViewAsType(source, R.id.toolbar_setting_text, "field 'settingBtnText'", TextView.class);
    // toolbar_back is also bound by PersonInfoActivity's binding; each binding searches only its
    // own root, so the shared ID does not clash.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A binding added above without a matching
    // line here would keep that view referenced after unbind.
    target.logoutBtn = null;
    target.headView = null;
    target.userInfoLogout = null;
    target.icon = null;
    target.userInfoLeftTitle = null;
    target.userName = null;
    target.vipIcon = null;
    target.userPhone = null;
    target.userInfoRightTitle = null;
    target.signInBtn = null;
    target.msgCenterBtn = null;
    target.ll_perCenter_pointer = null;
    target.pointer = null;
    target.pointStore = null;
    target.getPoints = null;
    target.infoItem = null;
    target.pswManage = null;
    target.pwdManageText = null;
    target.salaryFinance = null;
    target.salaryPlanTv = null;
    target.vipCenter = null;
    target.myWelfare = null;
    target.inviteFriend = null;
    target.investBill = null;
    target.tradeDetail = null;
    target.helpCenter = null;
    target.servicePhone = null;
    target.coupNumText = null;
    target.redPoint = null;
    target.isUploadedIdCardText = null;
    target.settingBtnIcon = null;
    target.settingBtnText = null;
    target.backBtn = null;
  }
}
