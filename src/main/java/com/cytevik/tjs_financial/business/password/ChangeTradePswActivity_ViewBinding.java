/*
 * Connects ChangeTradePswActivity's annotated fields to its layout. The constructor looks up each
 * view by id under a root view, checks its type and assigns it to the activity. unbind detaches
 * the activity and nulls those fields. Unlike the login-password binding, no drawables are loaded.
 */
package com.cytevik.tjs_financial.business.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditTradePassGuard;

public class ChangeTradePswActivity_ViewBinding implements Unbinder {
    /**
     * Kept for unbind; null after unbinding.
     */
    private ChangeTradePswActivity target;

    @UiThread
    public ChangeTradePswActivity_ViewBinding(ChangeTradePswActivity target) {
        // Uses the decor view as root, so the activity must have set its content view first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeTradePswActivity_ViewBinding(ChangeTradePswActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_phoneEdit, "field 'phoneNumEt'", EditText.class);
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_codeEdit, "field 'verifyCodeEt'", EditText.class);
        target.oldPswEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_oldPwdEdit, "field 'oldPswEt'", EditTradePassGuard.class);
        target.resetPswEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_resetPwdEdit, "field 'resetPswEt'", EditTradePassGuard.class);
        target.confirmPswEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_confirmPwdEdit, "field 'confirmPswEt'", EditTradePassGuard.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_confirmBtn, "field 'confirmBtn'", Button.class);
        target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_sendCodeBtn, "field 'sendCodeBtn'", Button.class);
        target.remindMsgText = Utils.findRequiredViewAsType(source, R.id.pswTrade_change_remindMsg, "field 'remindMsgText'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeTradePswActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated call reaches the guard.
        this.target = null;

        target.phoneNumEt = null;
        target.verifyCodeEt = null;
        target.oldPswEt = null;
        target.resetPswEt = null;
        target.confirmPswEt = null;
        target.confirmBtn = null;
        target.sendCodeBtn = null;
        target.remindMsgText = null;
        target.backBtn = null;
    }
}
