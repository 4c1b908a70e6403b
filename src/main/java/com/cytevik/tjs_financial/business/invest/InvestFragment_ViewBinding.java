/*
 * Fills InvestFragment's three view fields from a root view by id and type, and clears them on
 * unbind. Each description string names the field in the error raised when a view is missing or
 * has the wrong type.
 */
package com.cytevik.tjs_financial.business.invest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.SegmentView;

public class InvestFragment_ViewBinding implements Unbinder {
  private InvestFragment target;

  @UiThread
  public InvestFragment_ViewBinding(InvestFragment target, View source) {
    this.target = target;

    target.mInvestFml = Utils.findRequiredViewAsType(source, R.id.invest_fml, "field 'mInvestFml'", FrameLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mSegment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'mSegment'", SegmentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestFragment target = this.target;
    // Unbinding works once; target is nulled just below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvestFml = null;
    target.rl = null;
    target.mSegment = null;
  }
}
