/*
 * Binds MeFragment's view fields to views found by id in a source view, and clears them again on
 * unbind, following Butter Knife's Unbinder contract. The constructor assigns each field exactly
 * once. unbind nulls the same set of fields and drops the target, so the two lists must stay in
 * step whenever a field is added or removed. A second unbind throws instead of silently passing.
 */
package com.cytevik.tjs_financial.business.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

/**
 * Holds one fragment's bindings from construction until unbind.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have already been cleared.
   */
  private MeFragment target;

  /**
   * Marked for the UI thread, because it reads and stores views from the fragment's hierarchy.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class; it
    // fails if the view is missing or of another type. The quoted description names the field in
    // that error.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.me_personalCenter, "field 'headerLayout'", LinearLayout.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.me_userInfoLayout, "field 'userInfoLayout'", LinearLayout.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.me_headIconImg, "field 'headIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.me_clickLogin, "field 'loginText'", TextView.class);
    target.noRealNameText = Utils.findRequiredViewAsType(source, R.id.me_noRealNameText, "field 'noRealNameText'", TextView.class);
    target.haveRealNameLayout = Utils.findRequiredViewAsType(source, R.id.me_haveRealNameLayout, "field 'haveRealNameLayout'", LinearLayout.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.me_phoneNumberText, "field 'mobileNumber'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.me_userNameText, "field 'userName'", TextView.class);
    target.eAccountItem = Utils.findRequiredViewAsType(source, R.id.me_eAccountItem, "field 'eAccountItem'", LinearLayout.class);
    target.demandAsset = Utils.findRequiredViewAsType(source, R.id.me_huoQiItem, "field 'demandAsset'", LinearLayout.class);
    target.timeAsset = Utils.findRequiredViewAsType(source, R.id.me_dingQiItem, "field 'timeAsset'", LinearLayout.class);
    target.eAccountBorrowBalanceItem = Utils.findRequiredViewAsType(source, R.id.me_borrowBalanceItem, "field 'eAccountBorrowBalanceItem'", LinearLayout.class);
    target.debtItem = Utils.findRequiredViewAsType(source, R.id.me_debtItem, "field 'debtItem'", LinearLayout.class);
    target.myWealItem = Utils.findRequiredViewAsType(source, R.id.me_myWealItem, "field 'myWealItem'", LinearLayout.class);
    // These three rows are TextViews, unlike the LinearLayout items around them; the layout and
    // the field types must agree.
    target.vipItem = Utils.findRequiredViewAsType(source, R.id.me_vipItem, "field 'vipItem'", TextView.class);
    target.investBillItem = Utils.findRequiredViewAsType(source, R.id.me_investBillItem, "field 'investBillItem'", TextView.class);
    target.dealDetailItem = Utils.findRequiredViewAsType(source, R.id.me_dealDetailItem, "field 'dealDetailItem'", TextView.class);
    // A CheckBox, not a TextView, so its checked state can be read and set by the fragment.
    target.showInfoCheckBox = Utils.findRequiredViewAsType(source, R.id.me_infoIsShow, "field 'showInfoCheckBox'", CheckBox.class);
    target.fundAssetItem = Utils.findRequiredViewAsType(source, R.id.me_fundAssetLayout, "field 'fundAssetItem'", LinearLayout.class);
    target.exitBtn = Utils.findRequiredViewAsType(source, R.id.me_exitBtn, "field 'exitBtn'", Button.class);
    target.eAccountBalance = Utils.findRequiredViewAsType(source, R.id.me_eAccountBalance, "field 'eAccountBalance'", TextView.class);
    target.demandAssetBalance = Utils.findRequiredViewAsType(source, R.id.me_demandAssetsBalance, "field 'demandAssetBalance'", TextView.class);
    target.fixedAssetBalance = Utils.findRequiredViewAsType(source, R.id.me_fixedAssetsBalance, "field 'fixedAssetBalance'", TextView.class);
    target.fundAssetBalance = Utils.findRequiredViewAsType(source, R.id.me_fundAssetBalance, "field 'fundAssetBalance'", TextView.class);
    target.shallPayMonth = Utils.findRequiredViewAsType(source, R.id.me_shallPayMonthText, "field 'shallPayMonth'", TextView.class);
    target.debtAmountLayout = Utils.findRequiredViewAsType(source, R.id.me_debtAmountLayout, "field 'debtAmountLayout'", LinearLayout.class);
    target.shallPayTotal = Utils.findRequiredViewAsType(source, R.id.me_shallPayTotalText, "field 'shallPayTotal'", TextView.class);
    target.wealDescribeText = Utils.findRequiredViewAsType(source, R.id.me_myWealDescribeText, "field 'wealDescribeText'", TextView.class);
    // These ids do not use the me_ prefix; renaming any of them in the layout means changing the R
    // reference here as well.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'redPoint'", ImageView.class);
    target.mMyInvestItem = Utils.findRequiredViewAsType(source, R.id.myInvestItem, "field 'mMyInvestItem'", LinearLayout.class);
    target.mMeLoanItem = Utils.findRequiredViewAsType(source, R.id.me_loanItem, "field 'mMeLoanItem'", LinearLayout.class);
    target.mMeUserServicePhone = Utils.findRequiredViewAsType(source, R.id.me_userServicePhone, "field 'mMeUserServicePhone'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.me_vipIcon, "field 'vipIcon'", ImageView.class);
    target.toPerCenterBtn = Utils.findRequiredViewAsType(source, R.id.layout_notLoginGateToPerCenter, "field 'toPerCenterBtn'", LinearLayout.class);
    target.mTvEaccountItem = Utils.findRequiredViewAsType(source, R.id.tv_eaccountItem, "field 'mTvEaccountItem'", TextView.class);
    target.mMeShallPayIv = Utils.findRequiredViewAsType(source, R.id.me_shallPay_iv, "field 'mMeShallPayIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    // Nulling releases the view references so the fragment does not keep the old views; every
    // field bound in the constructor is cleared here in the same order.
    target.headerLayout = null;
    target.userInfoLayout = null;
    target.headIcon = null;
    target.loginText = null;
    target.noRealNameText = null;
    target.haveRealNameLayout = null;
    target.mobileNumber = null;
    target.userName = null;
    target.eAccountItem = null;
    target.demandAsset = null;
    target.timeAsset = null;
    target.eAccountBorrowBalanceItem = null;
    target.debtItem = null;
    target.myWealItem = null;
    target.vipItem = null;
    target.investBillItem = null;
    target.dealDetailItem = null;
    target.showInfoCheckBox = null;
    target.fundAssetItem = null;
    target.exitBtn = null;
    target.eAccountBalance = null;
    target.demandAssetBalance = null;
    target.fixedAssetBalance = null;
    target.fundAssetBalance = null;
    target.shallPayMonth = null;
    target.debtAmountLayout = null;
    target.shallPayTotal = null;
    target.wealDescribeText = null;
    target.redPoint = null;
    target.mMyInvestItem = null;
    target.mMeLoanItem = null;
    target.mMeUserServicePhone = null;
    target.mTextView = null;
    target.vipIcon = null;
    target.toPerCenterBtn = null;
    target.mTvEaccountItem = null;
    target.mMeShallPayIv = null;
  }
}
