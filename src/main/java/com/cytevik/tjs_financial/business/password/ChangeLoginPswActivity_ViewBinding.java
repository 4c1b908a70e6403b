/*
 * Connects ChangeLoginPswActivity's annotated fields to its layout. The constructor resolves each
 * view by id from a root view, casts it to the field's type and writes it into the activity. It
 * also loads the two border drawables from that view's context. unbind detaches the target and
 * nulls the view fields, and a second call throws.
 */
package com.cytevik.tjs_financial.business.password;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.EditPassGuard;

public class ChangeLoginPswActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the same activity's fields; null after unbinding.
     */
    private ChangeLoginPswActivity target;

    @UiThread
    public ChangeLoginPswActivity_ViewBinding(ChangeLoginPswActivity target) {
        // Defaults the root to the window's decor view, so the content view must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeLoginPswActivity_ViewBinding(ChangeLoginPswActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted field name is used in that error message.
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.psw_change_confirmBtn, "field 'confirmBtn'", Button.class);
        target.confirmPswEt = Utils.findRequiredViewAsType(source, R.id.psw_change_confirmPwdEdit, "field 'confirmPswEt'", EditPassGuard.class);
        target.resetPswEt = Utils.findRequiredViewAsType(source, R.id.psw_change_resetPwdEdit, "field 'resetPswEt'", EditPassGuard.class);
        target.oldPswEt = Utils.findRequiredViewAsType(source, R.id.psw_change_originalPwdEdit, "field 'oldPswEt'", EditPassGuard.class);
        target.remindTips = Utils.findRequiredViewAsType(source, R.id.psw_change_remindMsg, "field 'remindTips'", TextView.class);
        target.confirmPswCb = Utils.findRequiredViewAsType(source, R.id.psw_change_confirmPwdShow, "field 'confirmPswCb'", CheckBox.class);
        target.resetPswCb = Utils.findRequiredViewAsType(source, R.id.psw_change_resetPwdShow, "field 'resetPswCb'", CheckBox.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'backBtn'", LinearLayout.class);
        target.newPswLayout = Utils.findRequiredViewAsType(source, R.id.newPswLayout, "field 'newPswLayout'", LinearLayout.class);
        target.confirmPswLayout = Utils.findRequiredViewAsType(source, R.id.confirmPswLayout, "field 'confirmPswLayout'", LinearLayout.class);
        // The drawables are resolved with the root view's context, so the theme of that context
        // applies.
        Context context = source.getContext();
        target.normalEditBg = ContextCompat.getDrawable(context, R.drawable.border_white_shape_gray3);
        target.redEditBg = ContextCompat.getDrawable(context, R.drawable.border_shape_red1);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeLoginPswActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so any repeated call reaches the guard above.
        this.target = null;

        // Only view references are cleared; normalEditBg and redEditBg keep their drawables.
        target.confirmBtn = null;
        target.confirmPswEt = null;
        target.resetPswEt = null;
        target.oldPswEt = null;
        target.remindTips = null;
        target.confirmPswCb = null;
        target.resetPswCb = null;
        target.backBtn = null;
        target.newPswLayout = null;
        target.confirmPswLayout = null;
    }
}
