/*
 * Connects SettingActivity's annotated fields to the views in its layout and sends clicks on six
 * of those views to onViewClicked. The constructor looks each view up in the source view and
 * assigns it to the activity. For the clickable views it also stores the view in a field and sets
 * a debouncing listener, and unbind reverses all of this once. The one-argument constructor uses
 * the activity window's decor view as the source, so it must run after setContentView.
 */
package com.cytevik.tjs_financial.business.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SettingActivity target;

  /**
   * These six fields keep the views that received click listeners, so unbind can remove the
   * listeners without looking the views up again.
   */
  private View view2131296771;

  private View view2131296404;

  private View view2131296272;

  private View view2131297185;

  private View view2131296778;

  private View view2131296352;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, and castView
    // fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.notice, "field 'mNotice' and method 'onViewClicked'");
    target.mNotice = Utils.castView(view, R.id.notice, "field 'mNotice'", ImageView.class);
    view2131296771 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled. It then forwards the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.currentVersion, "field 'mCurrentVersion' and method 'onViewClicked'");
    target.mCurrentVersion = Utils.castView(view, R.id.currentVersion, "field 'mCurrentVersion'", LinearLayout.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUs, "field 'mAboutUs' and method 'onViewClicked'");
    target.mAboutUs = Utils.castView(view, R.id.aboutUs, "field 'mAboutUs'", LinearLayout.class);
    view2131296272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wellJudge, "field 'mWellJudge' and method 'onViewClicked'");
    target.mWellJudge = Utils.castView(view, R.id.wellJudge, "field 'mWellJudge'", LinearLayout.class);
    view2131297185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.opnion, "field 'mOpnion' and method 'onViewClicked'");
    target.mOpnion = Utils.castView(view, R.id.opnion, "field 'mOpnion'", LinearLayout.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cachClear, "field 'mCachClear' and method 'onViewClicked'");
    target.mCachClear = Utils.castView(view, R.id.cachClear, "field 'mCachClear'", LinearLayout.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views get no listener, so they are only looked up and typed, not stored in this
    // class.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'mTvCash'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
    target.mIvVersion = Utils.findRequiredViewAsType(source, R.id.iv_version, "field 'mIvVersion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that may be
    // discarded.
    target.mNotice = null;
    target.mCurrentVersion = null;
    target.mAboutUs = null;
    target.mWellJudge = null;
    target.mOpnion = null;
    target.mCachClear = null;
    target.mTvVersion = null;
    target.mTvCash = null;
    target.backBtn = null;
    target.mIvVersion = null;

    // The listeners are removed so the views no longer hold callbacks that call into the activity.
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;
    view2131297185.setOnClickListener(null);
    view2131297185 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
