/*
 * Fills the target activity's view fields by looking up each id in a given root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. Each lookup is required and typed: a missing id
 * or a view of another class throws during construction rather than leaving a null field. unbind
 * works once, because the target reference is cleared first and a second call throws
 * IllegalStateException.
 */
package com.cytevik.tjs_financial.business.certification;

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

public class CertSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it also serves as the flag for whether the
   * bindings are still live.
   */
  private CertSuccessActivity target;

  @UiThread
  public CertSuccessActivity_ViewBinding(CertSuccessActivity target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the content layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertSuccessActivity_ViewBinding(CertSuccessActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view is missing or has the
    // wrong type.
    target.backToBorrowBtn = Utils.findRequiredViewAsType(source, R.id.back_to_borrow_btn, "field 'backToBorrowBtn'", Button.class);
    target.auditDayTv = Utils.findRequiredViewAsType(source, R.id.auditDayTv, "field 'auditDayTv'", TextView.class);
    target.xjdContentLayout = Utils.findRequiredViewAsType(source, R.id.xjd_contentLayout, "field 'xjdContentLayout'", RelativeLayout.class);
    target.tsdImageView = Utils.findRequiredViewAsType(source, R.id.tsd_imageView, "field 'tsdImageView'", ImageView.class);
    target.tsdApplySuccessTip1 = Utils.findRequiredViewAsType(source, R.id.tsd_apply_success_tip1, "field 'tsdApplySuccessTip1'", TextView.class);
    target.tsdApplySuccessTip2 = Utils.findRequiredViewAsType(source, R.id.tsd_apply_success_tip2, "field 'tsdApplySuccessTip2'", TextView.class);
    target.tsdAuditDay = Utils.findRequiredViewAsType(source, R.id.tsd_auditDay, "field 'tsdAuditDay'", TextView.class);
    target.tsdApplySuccessTip3 = Utils.findRequiredViewAsType(source, R.id.tsd_apply_success_tip3, "field 'tsdApplySuccessTip3'", TextView.class);
    target.tsdTipLayout1 = Utils.findRequiredViewAsType(source, R.id.tsd_tip_layout1, "field 'tsdTipLayout1'", LinearLayout.class);
    target.tsdApplySuccessTip4 = Utils.findRequiredViewAsType(source, R.id.tsd_apply_success_tip4, "field 'tsdApplySuccessTip4'", TextView.class);
    target.tsdContentLayout = Utils.findRequiredViewAsType(source, R.id.tsd_contentLayout, "field 'tsdContentLayout'", RelativeLayout.class);
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.protocol_checkBox, "field 'protocolCheckBox'", CheckBox.class);
    target.protocolOneTv = Utils.findRequiredViewAsType(source, R.id.protocolOneTv, "field 'protocolOneTv'", TextView.class);
    target.protocolTwoTv = Utils.findRequiredViewAsType(source, R.id.protocol_twoTv, "field 'protocolTwoTv'", TextView.class);
    target.protocolThreeTv = Utils.findRequiredViewAsType(source, R.id.protocol_threeTv, "field 'protocolThreeTv'", TextView.class);
    target.protocolLayout = Utils.findRequiredViewAsType(source, R.id.protocol_layout, "field 'protocolLayout'", LinearLayout.class);
    target.servicePhoneTv = Utils.findRequiredViewAsType(source, R.id.tsd_servicePhone, "field 'servicePhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    CertSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references into the view tree, so any use of
    // these fields after unbind sees null.
    target.backToBorrowBtn = null;
    target.auditDayTv = null;
    target.xjdContentLayout = null;
    target.tsdImageView = null;
    target.tsdApplySuccessTip1 = null;
    target.tsdApplySuccessTip2 = null;
    target.tsdAuditDay = null;
    target.tsdApplySuccessTip3 = null;
    target.tsdTipLayout1 = null;
    target.tsdApplySuccessTip4 = null;
    target.tsdContentLayout = null;
    target.protocolCheckBox = null;
    target.protocolOneTv = null;
    target.protocolTwoTv = null;
    target.protocolThreeTv = null;
    target.protocolLayout = null;
    target.servicePhoneTv = null;
  }
}
