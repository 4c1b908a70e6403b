/*
 * Wires an X5WebViewActivity to its layout by assigning the web view, progress bar and toolbar
 * setting icon and text from view ids, and loading the calendar and share drawables. The
 * constructor must run after the activity's content view is set, and unbind releases the views
 * once the binding is no longer needed.
 */
package com.cytevik.tjs_financial.business.web;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.web.x5.X5JBWebView;

public class X5WebViewActivity_ViewBinding implements Unbinder {
    private X5WebViewActivity target;

    @UiThread
    public X5WebViewActivity_ViewBinding(X5WebViewActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's current view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X5WebViewActivity_ViewBinding(X5WebViewActivity target, View source) {
        this.target = target;

        // A missing view or a view of another type fails here with an exception that names the
        // field in the quoted text, so layout and field types must stay in step.
        target.webView = Utils.findRequiredViewAsType(source, R.id.x5_webView, "field 'webView'", X5JBWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progressBar, "field 'progressBar'", ProgressBar.class);
        target.settingBtnIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_setting_icon, "field 'settingBtnIcon'", ImageView.class);
        target.settingBtnText = Utils.findRequiredViewAsType(source, R.id.toolbar_setting_text, "field 'settingBtnText'", TextView.class);
        Context context = source.getContext();
        // Both drawables come from the source view's context; unbind leaves them set and only
        // clears the four view fields.
        target.calendarIcon = ContextCompat.getDrawable(context, R.drawable.icon_calendar);
        target.shareIcon = ContextCompat.getDrawable(context, R.drawable.icon_share);
    }

    @Override
    @CallSuper
    public void unbind() {
        X5WebViewActivity target = this.target;
        // A second unbind call throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
        target.settingBtnIcon = null;
        target.settingBtnText = null;
    }
}
