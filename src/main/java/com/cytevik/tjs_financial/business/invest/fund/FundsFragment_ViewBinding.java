/*
 * Connects FundsFragment's twenty view fields to the views in an inflated layout, and later
 * releases them. The constructor looks up each id in the given root and stores the view in the
 * matching package-private field of the fragment, so none of those fields can be private. unbind
 * nulls the same fields and the stored target. A second unbind therefore fails, and a fresh
 * binding is needed whenever the view is inflated again.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.MyGridView;
import com.cytevik.tjs_financial.widget.MyListView;

public class FundsFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as cleared.
   */
  private FundsFragment target;

  @UiThread
  public FundsFragment_ViewBinding(FundsFragment target, View source) {
    this.target = target;

    // mSearchLayout is the only field whose name differs from its id; the description string
    // carries the field name rather than the id.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchLayout'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_fund_market = Utils.findRequiredViewAsType(source, R.id.ll_fund_market, "field 'll_fund_market'", LinearLayout.class);
    target.tv_fund_market = Utils.findRequiredViewAsType(source, R.id.tv_fund_market, "field 'tv_fund_market'", TextView.class);
    target.ll_fund_theme = Utils.findRequiredViewAsType(source, R.id.ll_fund_theme, "field 'll_fund_theme'", LinearLayout.class);
    target.tv_fund_theme = Utils.findRequiredViewAsType(source, R.id.tv_fund_theme, "field 'tv_fund_theme'", TextView.class);
    target.ll_fund_classroom = Utils.findRequiredViewAsType(source, R.id.ll_fund_classroom, "field 'll_fund_classroom'", LinearLayout.class);
    target.tv_fund_classroom = Utils.findRequiredViewAsType(source, R.id.tv_fund_classroom, "field 'tv_fund_classroom'", TextView.class);
    target.ll_fund_select = Utils.findRequiredViewAsType(source, R.id.ll_fund_select, "field 'll_fund_select'", LinearLayout.class);
    target.tv_fund_select = Utils.findRequiredViewAsType(source, R.id.tv_fund_select, "field 'tv_fund_select'", TextView.class);
    target.tv_wealth_express_check_more = Utils.findRequiredViewAsType(source, R.id.tv_wealth_express_check_more, "field 'tv_wealth_express_check_more'", TextView.class);
    target.tv_hot_theme_check_more = Utils.findRequiredViewAsType(source, R.id.tv_hot_theme_check_more, "field 'tv_hot_theme_check_more'", TextView.class);
    target.tv_fund_classroom_check_more = Utils.findRequiredViewAsType(source, R.id.tv_fund_classroom_check_more, "field 'tv_fund_classroom_check_more'", TextView.class);
    target.ll_chosen_fund = Utils.findRequiredViewAsType(source, R.id.ll_chosen_fund, "field 'll_chosen_fund'", LinearLayout.class);
    target.gv_chosen_fund = Utils.findRequiredViewAsType(source, R.id.gv_chosen_fund, "field 'gv_chosen_fund'", MyGridView.class);
    target.ll_hot_subject = Utils.findRequiredViewAsType(source, R.id.ll_hot_subject, "field 'll_hot_subject'", LinearLayout.class);
    target.lv_hot_theme = Utils.findRequiredViewAsType(source, R.id.lv_hot_theme, "field 'lv_hot_theme'", MyListView.class);
    target.ll_fund_class = Utils.findRequiredViewAsType(source, R.id.ll_fund_class, "field 'll_fund_class'", LinearLayout.class);
    target.lv_fund_classroom = Utils.findRequiredViewAsType(source, R.id.lv_fund_classroom, "field 'lv_fund_classroom'", MyListView.class);
    // The bank-tips layout is found like the rest, so it has to sit in the same view tree as
    // source.
    target.include_rl_bank_tips = Utils.findRequiredViewAsType(source, R.id.include_rl_bank_tips, "field 'include_rl_bank_tips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated unbind throws IllegalStateException instead of running twice.
    FundsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any listener or presenter callback that
    // touches them later throws a NullPointerException.
    target.mSearchLayout = null;
    target.ll_title = null;
    target.ll_fund_market = null;
    target.tv_fund_market = null;
    target.ll_fund_theme = null;
    target.tv_fund_theme = null;
    target.ll_fund_classroom = null;
    target.tv_fund_classroom = null;
    target.ll_fund_select = null;
    target.tv_fund_select = null;
    target.tv_wealth_express_check_more = null;
    target.tv_hot_theme_check_more = null;
    target.tv_fund_classroom_check_more = null;
    target.ll_chosen_fund = null;
    target.gv_chosen_fund = null;
    target.ll_hot_subject = null;
    target.lv_hot_theme = null;
    target.ll_fund_class = null;
    target.lv_fund_classroom = null;
    target.include_rl_bank_tips = null;
  }
}
