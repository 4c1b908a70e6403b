/*
 * Binds the views of the forgotten-trade-password screen to fields of a ForgetTradePswActivity and
 * routes clicks on its send-code and confirm buttons to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as the search root and delegates to the
 * two-argument one. That constructor looks up each required view by id, casts it and assigns it to
 * the target. For the two buttons it also keeps the view so unbind can detach their listeners.
 * unbind reverses all of this and may run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditTradePassGuard;

public class ForgetTradePswActivity_ViewBinding implements Unbinder {
  private ForgetTradePswActivity target;

  /**
   * Kept only so unbind can remove the send-code button's click listener, then cleared there.
   */
  private View view2131296503;

  private View view2131296519;

  @UiThread
  public ForgetTradePswActivity_ViewBinding(ForgetTradePswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetTradePswActivity_ViewBinding(final ForgetTradePswActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_phoneEdit, "field 'phoneNumEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_verifyCodeEdit, "field 'codeEt'", EditText.class);
    // findRequiredView and castView are used instead of findRequiredViewAsType because the raw
    // view is needed again below for the listener; the description names both the field and the
    // method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.pswTrade_change_sendCodeBtn, "field 'sendCodeBtn' and method 'onViewClicked'");
    target.sendCodeBtn = Utils.castView(view, R.id.pswTrade_change_sendCodeBtn, "field 'sendCodeBtn'", Button.class);
    view2131296503 = view;
    // Both buttons forward to the same onViewClicked with the clicked view; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankCardEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_bankCardEdit, "field 'bankCardEt'", EditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_idCardNumberEdit, "field 'idCardEt'", EditText.class);
    target.remindMsgText = Utils.findRequiredViewAsType(source, R.id.pswTrade_remindTips, "field 'remindMsgText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pswTrade_confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.pswTrade_confirmBtn, "field 'confirmBtn'", Button.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two new-password inputs are EditTradePassGuard widgets, not plain EditText like the
    // other inputs.
    target.confirmPswEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_confirmNewTradePwdEdit, "field 'confirmPswEt'", EditTradePassGuard.class);
    target.setPswEt = Utils.findRequiredViewAsType(source, R.id.pswTrade_resetNewTradePwdEdit, "field 'setPswEt'", EditTradePassGuard.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetTradePswActivity target = this.target;
    // Nulling this.target on the first call makes any later unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEt = null;
    target.codeEt = null;
    target.sendCodeBtn = null;
    target.bankCardEt = null;
    target.idCardEt = null;
    target.remindMsgText = null;
    target.confirmBtn = null;
    target.confirmPswEt = null;
    target.setPswEt = null;
    target.backBtn = null;

    // Clearing the listeners releases the anonymous classes, which capture the activity, so the
    // buttons no longer reference it.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
