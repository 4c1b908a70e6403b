/*
 * Connects MineFragment's view fields to the widgets of an inflated layout, and later disconnects
 * them. The constructor looks up each widget by resource id inside the source view and assigns it,
 * cast to the declared type, straight into the fragment's fields. Those fields must therefore be
 * at least package-visible, and they hold nothing until the constructor has run. unbind() is the
 * matching teardown: it first drops the back-reference, then nulls every field the constructor
 * set, so the fragment no longer holds its widgets. The expected order is to construct once and
 * then unbind once.
 */
package com.cytevik.tjs_financial.business.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

/**
 * Implements Butter Knife's Unbinder, so the holder can release all of these bindings with one
 * unbind() call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get bound. unbind() sets it to null, which is how a repeated
   * unbind() is detected.
   */
  private MineFragment target;

  /**
   * Runs on the UI thread because it touches views. source is the root view, and every id looked
   * up below must be inside it.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the widget is not of the
    // given class, and the quoted text names the field in that error. A layout change that removes
    // or retypes a widget therefore fails here at bind time, not later as a null or cast error in
    // the fragment.
    target.userInfoNoLoginView = Utils.findRequiredViewAsType(source, R.id.rl_user_info_no_login, "field 'userInfoNoLoginView'", RelativeLayout.class);
    target.userInfoRightNoLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_info_right_no_login_title, "field 'userInfoRightNoLoginTitle'", TextView.class);
    target.userInfoNoLoginContent = Utils.findRequiredViewAsType(source, R.id.tv_user_info_no_login_content, "field 'userInfoNoLoginContent'", TextView.class);
    target.userInfoNoLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_user_info_no_login, "field 'userInfoNoLoginButton'", Button.class);
    // Both a not-logged-in and a logged-in variant are bound for the user header here, and
    // likewise for assets and loan below. Binding happens whatever the login state, so choosing
    // which variant is visible is up to the fragment.
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'userInfoView'", RelativeLayout.class);
    target.userInfoLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_info_left_title, "field 'userInfoLeftTitle'", TextView.class);
    target.userInfoRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_info_right_title, "field 'userInfoRightTitle'", TextView.class);
    target.userLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'userLevelIcon'", ImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'userPhone'", TextView.class);
    target.userInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_user_info_content, "field 'userInfoContent'", TextView.class);
    target.userInfoButton = Utils.findRequiredViewAsType(source, R.id.btn_user_info, "field 'userInfoButton'", Button.class);
    target.myAssetsNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_my_assets_no_login, "field 'myAssetsNoLogin'", RelativeLayout.class);
    target.myAssetsNoLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_assets_no_login_title, "field 'myAssetsNoLoginTitle'", TextView.class);
    target.myAssetsNoLoginContent = Utils.findRequiredViewAsType(source, R.id.tv_my_assets_no_login_content, "field 'myAssetsNoLoginContent'", TextView.class);
    target.myAssetsNoLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_my_assets_no_login, "field 'myAssetsNoLoginButton'", Button.class);
    target.myAssets = Utils.findRequiredViewAsType(source, R.id.rl_my_assets, "field 'myAssets'", RelativeLayout.class);
    // Bound as CheckBox, so the layout widget must be a CheckBox or a subclass; any other widget
    // type there fails the type check. The same holds for myLoanSee.
    target.myAssetsSeeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_my_assets_see, "field 'myAssetsSeeCheckBox'", CheckBox.class);
    target.myAssetsRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_assets_right_title, "field 'myAssetsRightTitle'", TextView.class);
    target.myAssetsTotal = Utils.findRequiredViewAsType(source, R.id.tv_my_assets_total, "field 'myAssetsTotal'", TextView.class);
    target.myAssetsProfitsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_my_assets_profits_yesterday, "field 'myAssetsProfitsYesterday'", TextView.class);
    target.myAssetsProfitsTotal = Utils.findRequiredViewAsType(source, R.id.tv_my_assets_profits_total, "field 'myAssetsProfitsTotal'", TextView.class);
    target.tcbView = Utils.findRequiredViewAsType(source, R.id.rl_tcb, "field 'tcbView'", RelativeLayout.class);
    target.tcbTitle = Utils.findRequiredViewAsType(source, R.id.tv_tcb_title, "field 'tcbTitle'", TextView.class);
    target.tcb = Utils.findRequiredViewAsType(source, R.id.tv_tcb, "field 'tcb'", TextView.class);
    target.fundView = Utils.findRequiredViewAsType(source, R.id.rl_fund, "field 'fundView'", RelativeLayout.class);
    target.fund = Utils.findRequiredViewAsType(source, R.id.tv_fund, "field 'fund'", TextView.class);
    target.financialView = Utils.findRequiredViewAsType(source, R.id.rl_financial, "field 'financialView'", RelativeLayout.class);
    target.financial = Utils.findRequiredViewAsType(source, R.id.tv_financial, "field 'financial'", TextView.class);
    target.myLoanNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_my_loan_no_login, "field 'myLoanNoLogin'", RelativeLayout.class);
    target.myLoanNoLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_no_login_title, "field 'myLoanNoLoginTitle'", TextView.class);
    target.myLoanNoLoginContent = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_no_login_content, "field 'myLoanNoLoginContent'", TextView.class);
    target.myLoanNoLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_my_loan_no_login, "field 'myLoanNoLoginButton'", Button.class);
    target.myLoan = Utils.findRequiredViewAsType(source, R.id.rl_my_loan, "field 'myLoan'", RelativeLayout.class);
    target.myLoanSee = Utils.findRequiredViewAsType(source, R.id.cb_my_loan_see, "field 'myLoanSee'", CheckBox.class);
    target.myLoanIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_loan_icon, "field 'myLoanIcon'", ImageView.class);
    target.myLoanTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_total_title, "field 'myLoanTotalTitle'", TextView.class);
    target.myLoanTotalTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_total_title_right, "field 'myLoanTotalTitleRight'", TextView.class);
    target.myLoanRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_right_title, "field 'myLoanRightTitle'", TextView.class);
    target.myLoanTotal = Utils.findRequiredViewAsType(source, R.id.tv_my_loan_total, "field 'myLoanTotal'", TextView.class);
    target.myLoanButton = Utils.findRequiredViewAsType(source, R.id.btn_my_loan, "field 'myLoanButton'", Button.class);
    target.myUserServicePhoneView = Utils.findRequiredViewAsType(source, R.id.ll_my_user_service_phone, "field 'myUserServicePhoneView'", LinearLayout.class);
    target.myUserServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_my_user_service_phone, "field 'myUserServicePhone'", TextView.class);
    // This is the last binding. If any lookup above throws, this field and the ones after the
    // failure stay unset and the constructor never returns, so no partly bound Unbinder exists.
    target.button = Utils.findRequiredViewAsType(source, R.id.btn, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is reset, so the nulling below still has a target after
    // this.target becomes null.
    MineFragment target = this.target;
    // A second unbind() finds null here and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the views are nulled, so this object stops referencing the fragment; the null
    // check above depends on this.
    this.target = null;

    // Each field set in the constructor is nulled here. After unbind, the fragment sees null in
    // all of them, so any code that touches them later must check for null.
    target.userInfoNoLoginView = null;
    target.userInfoRightNoLoginTitle = null;
    target.userInfoNoLoginContent = null;
    target.userInfoNoLoginButton = null;
    target.userInfoView = null;
    target.userInfoLeftTitle = null;
    target.userInfoRightTitle = null;
    target.userLevelIcon = null;
    target.userPhone = null;
    target.userInfoContent = null;
    target.userInfoButton = null;
    target.myAssetsNoLogin = null;
    target.myAssetsNoLoginTitle = null;
    target.myAssetsNoLoginContent = null;
    target.myAssetsNoLoginButton = null;
    target.myAssets = null;
    target.myAssetsSeeCheckBox = null;
    target.myAssetsRightTitle = null;
    target.myAssetsTotal = null;
    target.myAssetsProfitsYesterday = null;
    target.myAssetsProfitsTotal = null;
    target.tcbView = null;
    target.tcbTitle = null;
    target.tcb = null;
    target.fundView = null;
    target.fund = null;
    target.financialView = null;
    target.financial = null;
    target.myLoanNoLogin = null;
    target.myLoanNoLoginTitle = null;
    target.myLoanNoLoginContent = null;
    target.myLoanNoLoginButton = null;
    target.myLoan = null;
    target.myLoanSee = null;
    target.myLoanIcon = null;
    target.myLoanTotalTitle = null;
    target.myLoanTotalTitleRight = null;
    target.myLoanRightTitle = null;
    target.myLoanTotal = null;
    target.myLoanButton = null;
    target.myUserServicePhoneView = null;
    target.myUserServicePhone = null;
    target.button = null;
  }
}
