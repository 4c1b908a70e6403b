/*
 * Wires a MainActivity to its layout: the constructor finds the toolbar title and tab layout under
 * a root view and copies five strings from resources into the activity's fields. Construction must
 * run before the activity reads those fields, and unbind may run only once.
 */
package com.cytevik.tjs_financial.business.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cytevik.tjs_financial.R;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw instead of leaving the
        // field null; the quoted text names the field in that error.
        target.mToolBarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolBarTitle'", TextView.class);

        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.main_tab, "field 'mTabLayout'", CommonTabLayout.class);
        Context context = view.getContext();
        Resources res = context.getResources();
        target.mTitleHome = res.getString(R.string.title_home);
        target.mTitleInvest = res.getString(R.string.title_invest);
        target.mTitleBorrowing = res.getString(R.string.title_borrowing);
        target.mTitleMe = res.getString(R.string.title_me);

        target.exitStr = res.getString(R.string.tip_double_click_exit);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Because target is set to null below, a second unbind call fails here; only the two view
        // fields are cleared, and the strings stay set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mToolBarTitle = null;
        target.mTabLayout = null;
    }
}
