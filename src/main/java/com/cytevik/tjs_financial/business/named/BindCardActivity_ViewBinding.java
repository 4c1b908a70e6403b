/*
 * Binds and releases the views of BindCardActivity for ButterKnife. With only the activity given,
 * the window's decor view is the root for the search. The two-argument constructor looks up each
 * id and assigns the view directly into the activity's package-private fields. unbind() nulls the
 * stored target first and then every field, so it works only once.
 */
package com.cytevik.tjs_financial.business.named;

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

public class BindCardActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind(); null afterwards, which marks the binding as cleared.
     */
    private BindCardActivity target;

    @UiThread
    public BindCardActivity_ViewBinding(BindCardActivity target) {
        // The lookups find views only after setContentView, which init() calls before binding.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BindCardActivity_ViewBinding(BindCardActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the layout or
        // the view has another type. The quoted string is used only in that message.
        target.bankCardEt = Utils.findRequiredViewAsType(source, R.id.certName_bankCardEdit, "field 'bankCardEt'", EditText.class);
        target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.certName_phoneEdit, "field 'phoneNumEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.certName_codeEdit, "field 'codeEt'", EditText.class);
        target.bankLimit = Utils.findRequiredViewAsType(source, R.id.certName_checkBankLimitText, "field 'bankLimit'", TextView.class);
        target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.certName_sendCodeBtn, "field 'sendCodeBtn'", Button.class);
        target.selectedBankLayout = Utils.findRequiredViewAsType(source, R.id.certName_selectedBank, "field 'selectedBankLayout'", LinearLayout.class);
        target.bankCardImg = Utils.findRequiredViewAsType(source, R.id.bank_card_img, "field 'bankCardImg'", ImageView.class);
        target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.certName_agreeCheckBox, "field 'agreeCheckBox'", CheckBox.class);
        target.bindCardProtocol = Utils.findRequiredViewAsType(source, R.id.certName_protocolBindCard, "field 'bindCardProtocol'", TextView.class);
        target.EAccountServiceProtocol = Utils.findRequiredViewAsType(source, R.id.certName_protocolEService, "field 'EAccountServiceProtocol'", TextView.class);
        target.EAccountFinanceProtocol = Utils.findRequiredViewAsType(source, R.id.certName_protocolEFinancial, "field 'EAccountFinanceProtocol'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.certName_confirmBtn, "field 'confirmBtn'", Button.class);
        target.bindCardImg = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_img, "field 'bindCardImg'", ImageView.class);
        target.bindCardText = Utils.findRequiredViewAsType(source, R.id.bindingBankCardText, "field 'bindCardText'", TextView.class);
        target.setTradePswText = Utils.findRequiredViewAsType(source, R.id.setTradePwdText, "field 'setTradePswText'", TextView.class);
        target.setTradePswImg = Utils.findRequiredViewAsType(source, R.id.set_trade_pwd_img, "field 'setTradePswImg'", ImageView.class);
        target.wrongTip = Utils.findRequiredViewAsType(source, R.id.certName_wrongTip, "field 'wrongTip'", TextView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy allows the fields to be cleared after this.target is nulled. A second
        // call finds null and throws IllegalStateException.
        BindCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views; after this the activity must not read
        // these fields.
        target.bankCardEt = null;
        target.phoneNumEt = null;
        target.codeEt = null;
        target.bankLimit = null;
        target.sendCodeBtn = null;
        target.selectedBankLayout = null;
        target.bankCardImg = null;
        target.agreeCheckBox = null;
        target.bindCardProtocol = null;
        target.EAccountServiceProtocol = null;
        target.EAccountFinanceProtocol = null;
        target.confirmBtn = null;
        target.bindCardImg = null;
        target.bindCardText = null;
        target.setTradePswText = null;
        target.setTradePswImg = null;
        target.wrongTip = null;
        target.backBtn = null;
    }
}
