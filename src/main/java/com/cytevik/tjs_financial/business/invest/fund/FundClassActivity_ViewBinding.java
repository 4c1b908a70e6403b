/*
 * Binds FundClassActivity's annotated view fields to their views and clears them again. The
 * constructor looks up each id under a source view, by default the window's decor view, and stores
 * the view in the matching field. unbind sets each of those fields to null and can run only once
 * per binding.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.MyListView;

public class FundClassActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; a null value means the bindings are
     * already cleared.
     */
    private FundClassActivity target;

    @UiThread
    public FundClassActivity_ViewBinding(FundClassActivity target) {
        // The decor view is the root of the whole window, so the lookups cover the content set by
        // setContentView, which must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundClassActivity_ViewBinding(FundClassActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts the view to the field's type. Butter
        // Knife's helper throws IllegalStateException naming the field when the id is absent, so a
        // layout missing any of these ids fails at bind time rather than at first use.
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.tv_fund_group_name = Utils.findRequiredViewAsType(source, R.id.tv_fund_group_name, "field 'tv_fund_group_name'", TextView.class);
        target.tv_check_more = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'tv_check_more'", TextView.class);
        target.tv_group_rate = Utils.findRequiredViewAsType(source, R.id.tv_group_rate, "field 'tv_group_rate'", TextView.class);
        target.tv_net_value = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tv_net_value'", TextView.class);
        target.tv_net_value_date = Utils.findRequiredViewAsType(source, R.id.tv_net_value_date, "field 'tv_net_value_date'", TextView.class);
        target.tv_min_amount = Utils.findRequiredViewAsType(source, R.id.tv_min_amount, "field 'tv_min_amount'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.tv_group_change = Utils.findRequiredViewAsType(source, R.id.tv_group_change, "field 'tv_group_change'", TextView.class);
        target.tv_subscribe_desc = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_desc, "field 'tv_subscribe_desc'", TextView.class);
        target.btn_subscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
        target.rl_group_change_title = Utils.findRequiredViewAsType(source, R.id.rl_group_change_title, "field 'rl_group_change_title'", RelativeLayout.class);
        // These two fields are declared as plain View, so no cast is needed.
        target.line_group_change_top = Utils.findRequiredView(source, R.id.line_group_change_top, "field 'line_group_change_top'");
        target.line_group_change_bottom = Utils.findRequiredView(source, R.id.line_group_change_bottom, "field 'line_group_change_bottom'");
        target.lv_group_change = Utils.findRequiredViewAsType(source, R.id.lv_group_change, "field 'lv_group_change'", MyListView.class);
        target.lv_fund_class = Utils.findRequiredViewAsType(source, R.id.lv_fund_class, "field 'lv_fund_class'", MyListView.class);
        target.ll_group_rate = Utils.findRequiredViewAsType(source, R.id.ll_group_rate, "field 'll_group_rate'", LinearLayout.class);
        target.ll_net_value = Utils.findRequiredViewAsType(source, R.id.ll_net_value, "field 'll_net_value'", LinearLayout.class);
        target.ll_min_amount = Utils.findRequiredViewAsType(source, R.id.ll_min_amount, "field 'll_min_amount'", LinearLayout.class);
        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields are touched, so a second unbind throws instead of
        // running again.
        FundClassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the activity's references to its views; any later read
        // of them gets null.
        target.nsv = null;
        target.tv_fund_group_name = null;
        target.tv_check_more = null;
        target.tv_group_rate = null;
        target.tv_net_value = null;
        target.tv_net_value_date = null;
        target.tv_min_amount = null;
        target.btn_submit = null;
        target.tv_group_change = null;
        target.tv_subscribe_desc = null;
        target.btn_subscribe = null;
        target.rl_group_change_title = null;
        target.line_group_change_top = null;
        target.line_group_change_bottom = null;
        target.lv_group_change = null;
        target.lv_fund_class = null;
        target.ll_group_rate = null;
        target.ll_net_value = null;
        target.ll_min_amount = null;
        target.ll_btn = null;
    }
}
