/*
 * Finds each view the borrow fragment uses inside a given root view and stores it in that
 * fragment's fields, then clears those fields again in unbind. Binding happens in the constructor,
 * so it has to run after the layout exists and before the fragment reads any of these fields. Each
 * binding object supports one unbind call.
 */
package com.cytevik.tjs_financial.business.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class BorrowFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is set to null in unbind, and that null marks the
   * bindings as already cleared.
   */
  private BorrowFragment target;

  /**
   * Must run on the UI thread, because it reads the view hierarchy directly.
   */
  @UiThread
  public BorrowFragment_ViewBinding(BorrowFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception that names the field if the id is missing from
    // source or the view has another type, so a layout change surfaces here rather than as a null
    // later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.borrow_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvHeaderTag = Utils.findRequiredViewAsType(source, R.id.tv_headerTag, "field 'tvHeaderTag'", TextView.class);
    target.tvNormalTag = Utils.findRequiredViewAsType(source, R.id.tv_normalTag, "field 'tvNormalTag'", TextView.class);
    target.tvAmountText = Utils.findRequiredViewAsType(source, R.id.tv_amountText, "field 'tvAmountText'", TextView.class);
    target.tvBorrowAmount = Utils.findRequiredViewAsType(source, R.id.tv_borrowAmount, "field 'tvBorrowAmount'", TextView.class);
    target.btnBorrowStatus = Utils.findRequiredViewAsType(source, R.id.btn_borrowStatus, "field 'btnBorrowStatus'", Button.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvDayRate = Utils.findRequiredViewAsType(source, R.id.tv_dayRate, "field 'tvDayRate'", TextView.class);
    target.borrowRateLayout = Utils.findRequiredViewAsType(source, R.id.borrow_rateLayout, "field 'borrowRateLayout'", LinearLayout.class);
    target.tvDebtNum = Utils.findRequiredViewAsType(source, R.id.tv_debtNum, "field 'tvDebtNum'", TextView.class);
    target.overDueLayout = Utils.findRequiredViewAsType(source, R.id.overDueLayout, "field 'overDueLayout'", LinearLayout.class);
    target.borrowTipsLayout = Utils.findRequiredViewAsType(source, R.id.borrow_tipsLayout, "field 'borrowTipsLayout'", LinearLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.borrow_feature_tagLayout, "field 'tagLayout'", LinearLayout.class);
    target.currencyFlagTv = Utils.findRequiredViewAsType(source, R.id.currency_flag_tv, "field 'currencyFlagTv'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.borrow_tipLayout, "field 'tipLayout'", TextView.class);
    target.overdueNumTv = Utils.findRequiredViewAsType(source, R.id.overdueNumTv, "field 'overdueNumTv'", TextView.class);
    target.creditProdFeature1 = Utils.findRequiredViewAsType(source, R.id.tv_credit_prod_feature_1, "field 'creditProdFeature1'", TextView.class);
    target.creditProdFeature2 = Utils.findRequiredViewAsType(source, R.id.tv_credit_prod_feature_2, "field 'creditProdFeature2'", TextView.class);
    target.creditProdFeature3 = Utils.findRequiredViewAsType(source, R.id.tv_credit_prod_feature_3, "field 'creditProdFeature3'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it, because this method is what drops the
   * fragment's view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    BorrowFragment target = this.target;
    // A second unbind on the same object throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so that this object no longer points at
    // the fragment either.
    this.target = null;

    // Nulling every field means the fragment no longer holds the old view hierarchy, so any access
    // after unbind finds null rather than a stale view.
    target.recyclerView = null;
    target.tvHeaderTag = null;
    target.tvNormalTag = null;
    target.tvAmountText = null;
    target.tvBorrowAmount = null;
    target.btnBorrowStatus = null;
    target.tvTotalAmount = null;
    target.tvDayRate = null;
    target.borrowRateLayout = null;
    target.tvDebtNum = null;
    target.overDueLayout = null;
    target.borrowTipsLayout = null;
    target.tagLayout = null;
    target.currencyFlagTv = null;
    target.tipLayout = null;
    target.overdueNumTv = null;
    target.creditProdFeature1 = null;
    target.creditProdFeature2 = null;
    target.creditProdFeature3 = null;
  }
}
