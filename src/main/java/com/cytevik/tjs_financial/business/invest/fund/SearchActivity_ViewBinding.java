/*
 * Connects SearchActivity's six @BindView fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's whole decor view.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with this id is absent or has another type, so the
    // layout set in init must contain all six ids with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchView_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.tv_searchView_cancel, "field 'cancelTv'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_searchView, "field 'searchView'", SearchView.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.tv_search_noResultText, "field 'noResultText'", TextView.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_noResultLayout, "field 'noResultLayout'", LinearLayout.class);
    target.mSearchViewLayout = Utils.findRequiredViewAsType(source, R.id.searchView_layout, "field 'mSearchViewLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, SearchActivity code that touches these fields sees null.
    target.recyclerView = null;
    target.cancelTv = null;
    target.searchView = null;
    target.noResultText = null;
    target.noResultLayout = null;
    target.mSearchViewLayout = null;
  }
}
