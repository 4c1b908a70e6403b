/*
 * Connects NameCertificationActivity's annotated fields to the views and drawables of its layout.
 * The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor fills each view field from the given root and then loads both drawables through that
 * root's context. unbind may run only once: it drops the target reference and nulls the five view
 * fields, and a second call throws.
 */
package com.cytevik.tjs_financial.business.named;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class NameCertificationActivity_ViewBinding implements Unbinder {
  private NameCertificationActivity target;

  @UiThread
  public NameCertificationActivity_ViewBinding(NameCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameCertificationActivity_ViewBinding(NameCertificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root or has another type, and the quoted
    // field name appears in that error. A layout lacking any of these five ids therefore fails at
    // bind time.
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.certification_confirmBtn, "field 'confirmBtn'", Button.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.certification_idCardEdit, "field 'idCardEt'", EditText.class);
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.certification_userNameEdit, "field 'userNameEt'", EditText.class);
    target.remindMsg = Utils.findRequiredViewAsType(source, R.id.setName_remindMsgText, "field 'remindMsg'", TextView.class);
    target.bindingBankCardText = Utils.findRequiredViewAsType(source, R.id.bindingBankCardText, "field 'bindingBankCardText'", TextView.class);
    Context context = source.getContext();
    // Drawables are resolved through ContextCompat from the source view's context, not looked up
    // as views. unbind leaves these two fields set.
    target.redEditBg = ContextCompat.getDrawable(context, R.drawable.border_shape_red1);
    target.normalEditBg = ContextCompat.getDrawable(context, R.drawable.edit_text_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameCertificationActivity target = this.target;
    // The target reference is the guard against double unbinding. It is nulled before the fields,
    // so a second call hits this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmBtn = null;
    target.idCardEt = null;
    target.userNameEt = null;
    target.remindMsg = null;
    target.bindingBankCardText = null;
  }
}
