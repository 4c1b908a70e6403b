/*
 * Connects BorrowIDCertActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id, checks it against the field's
 * type and assigns it. The next button and the two card images also get a debouncing click
 * listener that forwards to onViewClicked. Those three views are kept in fields so unbind can
 * remove their listeners after it clears every target field.
 */
package com.cytevik.tjs_financial.business.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class BorrowIDCertActivity_ViewBinding implements Unbinder {
  private BorrowIDCertActivity target;

  /**
   * Kept so unbind can detach this view's click listener; the two fields below serve the same
   * purpose for the other clickable views.
   */
  private View view2131296556;

  private View view2131296555;

  private View view2131296304;

  @UiThread
  public BorrowIDCertActivity_ViewBinding(BorrowIDCertActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowIDCertActivity_ViewBinding(final BorrowIDCertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found, with a message naming the field and the
    // method; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.apply_idCard_nextBtn, "field 'nextStepBtn' and method 'onViewClicked'");
    target.nextStepBtn = Utils.castView(view, R.id.apply_idCard_nextBtn, "field 'nextStepBtn'", Button.class);
    view2131296304 = view;
    // The debouncing listener drops repeated taps in quick succession and passes the tapped view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sfzzm, "field 'ivSfzzm' and method 'onViewClicked'");
    target.ivSfzzm = Utils.castView(view, R.id.img_sfzzm, "field 'ivSfzzm'", ImageView.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sfzfm, "field 'ivSfzbm' and method 'onViewClicked'");
    target.ivSfzbm = Utils.castView(view, R.id.img_sfzfm, "field 'ivSfzbm'", ImageView.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdCardName = Utils.findRequiredViewAsType(source, R.id.tv_idCardName, "field 'tvIdCardName'", TextView.class);
    target.tvIdCardNo = Utils.findRequiredViewAsType(source, R.id.tv_idCardNo, "field 'tvIdCardNo'", TextView.class);
    target.tvIdCardPSB = Utils.findRequiredViewAsType(source, R.id.tv_idCardPSB, "field 'tvIdCardPSB'", TextView.class);
    target.tvIdCardValidity = Utils.findRequiredViewAsType(source, R.id.tv_idCardValidity, "field 'tvIdCardValidity'", TextView.class);
    target.sfzfmAddImg = Utils.findRequiredViewAsType(source, R.id.sfzfm_addImg, "field 'sfzfmAddImg'", ImageView.class);
    target.sfzzmAddImg = Utils.findRequiredViewAsType(source, R.id.sfzzm_addImg, "field 'sfzzmAddImg'", ImageView.class);
    target.sfzzmAddText = Utils.findRequiredViewAsType(source, R.id.sfzzm_addText, "field 'sfzzmAddText'", TextView.class);
    target.sfzfmAddText = Utils.findRequiredViewAsType(source, R.id.sfzfm_addText, "field 'sfzfmAddText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowIDCertActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextStepBtn = null;
    target.ivSfzzm = null;
    target.ivSfzbm = null;
    target.tvIdCardName = null;
    target.tvIdCardNo = null;
    target.tvIdCardPSB = null;
    target.tvIdCardValidity = null;

    target.sfzfmAddImg = null;
    target.sfzzmAddImg = null;

    target.sfzzmAddText = null;
    target.sfzfmAddText = null;

    // Removing each listener stops these views from reaching the activity through onViewClicked
    // after unbind.
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
