/*
 * Binds PersonIDCardActivity's views from a root view and wires its clicks, and unbind undoes
 * this. The two image slots and the next button each get a debouncing listener that forwards to
 * onViewClicked. Those three views are also kept in fields so unbind can remove their listeners.
 * The other eight fields are only found by id and cast. The lookup helpers take a description
 * naming the field, and the method where there is one, and ButterKnife uses it in the exception it
 * throws when a view is missing or has the wrong type.
 */
package com.cytevik.tjs_financial.business.personal;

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

public class PersonIDCardActivity_ViewBinding implements Unbinder {
  private PersonIDCardActivity target;

  private View sfzzmClickable;
  private View sfzbmClickable;
  private View nextBtnClickable;

  @UiThread
  public PersonIDCardActivity_ViewBinding(PersonIDCardActivity target) {
    // Uses the window's decor view as the root, so setContentView must run first or the ids cannot
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonIDCardActivity_ViewBinding(final PersonIDCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sfzzm, "field 'ivSfzzm' and method 'onViewClicked'");
    target.ivSfzzm = Utils.castView(view, R.id.iv_sfzzm, "field 'ivSfzzm'", ImageView.class);
    // Kept so unbind can detach this listener later.
    sfzzmClickable = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sfzbm, "field 'ivSfzbm' and method 'onViewClicked'");
    target.ivSfzbm = Utils.castView(view, R.id.iv_sfzbm, "field 'ivSfzbm'", ImageView.class);
    sfzbmClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_idCard_nextBtn, "field 'applyIdCardNextBtn' and method 'onViewClicked'");
    target.applyIdCardNextBtn = Utils.castView(view, R.id.apply_idCard_nextBtn, "field 'applyIdCardNextBtn'", Button.class);
    nextBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views take no clicks, so a single typed lookup finds and casts each one without
    // keeping a reference here.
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
    PersonIDCardActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above fire on any later call.
    this.target = null;

    target.ivSfzzm = null;
    target.ivSfzbm = null;
    target.applyIdCardNextBtn = null;
    target.tvIdCardName = null;
    target.tvIdCardNo = null;
    target.tvIdCardPSB = null;
    target.tvIdCardValidity = null;
    target.sfzfmAddImg = null;
    target.sfzzmAddImg = null;
    target.sfzzmAddText = null;
    target.sfzfmAddText = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    sfzzmClickable.setOnClickListener(null);
    sfzzmClickable = null;
    sfzbmClickable.setOnClickListener(null);
    sfzbmClickable = null;
    nextBtnClickable.setOnClickListener(null);
    nextBtnClickable = null;
  }
}
