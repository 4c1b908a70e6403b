/*
 * Fills SetTradePswActivity's annotated fields when ButterKnife.bind(this) runs in init. The
 * constructor looks up each view by id in a source view and loads the two drawables. unbind later
 * nulls the view fields. Binding must run after setContentView, because lookups go through the
 * window's decor view.
 */
package com.cytevik.tjs_financial.business.named;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditTradePassGuard;

public class SetTradePswActivity_ViewBinding implements Unbinder {
    private SetTradePswActivity target;

    @UiThread
    public SetTradePswActivity_ViewBinding(SetTradePswActivity target) {
        // The one-argument form searches the whole window through its decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetTradePswActivity_ViewBinding(SetTradePswActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error.
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.setPsw_confirmBtn, "field 'confirmBtn'", Button.class);
        target.confirmPswEt = Utils.findRequiredViewAsType(source, R.id.setPsw_confirmTradePwdEdit, "field 'confirmPswEt'", EditTradePassGuard.class);
        target.remindMsg = Utils.findRequiredViewAsType(source, R.id.setPsw_remindMsgText, "field 'remindMsg'", TextView.class);
        target.setPswEt = Utils.findRequiredViewAsType(source, R.id.setPsw_setTradePwdEdit, "field 'setPswEt'", EditTradePassGuard.class);
        target.setTradePswImg = Utils.findRequiredViewAsType(source, R.id.set_trade_pwd_img, "field 'setTradePswImg'", ImageView.class);
        target.setTradePswLeftLine = Utils.findRequiredViewAsType(source, R.id.set_trade_pwd_left_img, "field 'setTradePswLeftLine'", ImageView.class);
        target.setTradePswText = Utils.findRequiredViewAsType(source, R.id.setTradePwdText, "field 'setTradePswText'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
        target.bindingBankCardText = Utils.findRequiredViewAsType(source, R.id.bindingBankCardText, "field 'bindingBankCardText'", TextView.class);

        // The drawables come from the source view's context and not from the layout.
        Context context = source.getContext();
        target.redEditBg = ContextCompat.getDrawable(context, R.drawable.border_shape_red1);
        target.normalEditBg = ContextCompat.getDrawable(context, R.drawable.edit_text_bg);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetTradePswActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled; redEditBg and normalEditBg keep their drawables.
        target.confirmBtn = null;
        target.confirmPswEt = null;
        target.remindMsg = null;
        target.setPswEt = null;
        target.setTradePswImg = null;
        target.setTradePswLeftLine = null;
        target.setTradePswText = null;
        target.backBtn = null;
        target.bindingBankCardText = null;
    }
}
