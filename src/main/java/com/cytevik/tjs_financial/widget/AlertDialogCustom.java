/*
 * Builds a styled message dialog from the dialog_alert layout and configures it through chained
 * setters. builder() must run first: it inflates the view, fills every view field and creates the
 * Dialog, and until then those fields are null, so any setter or show() would throw
 * NullPointerException. The title bar, close mark, phone line and both buttons all sit in one
 * inflated view. Every clickable part is wired through dismissThen, so a tap closes the dialog
 * before the caller's listener runs. The divider between the buttons is recomputed whenever a
 * button is set.
 */
package com.cytevik.tjs_financial.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;

/**
 * A message dialog with a title and one or two buttons. Call builder() first, then the setters,
 * then show(). A button dismisses the dialog, then runs its listener; a null listener only
 * dismisses.
 */
public class AlertDialogCustom {
    /**
     * Used for inflating the layout, creating the Dialog, measuring the screen and looking up
     * colours.
     */
    private Context context;
    private Dialog dialog;
    private View titleBar;
    private TextView titleTv;
    private TextView closeTv;
    private TextView msgTv;
    private TextView phoneTv;
    private TextView negativeBtn;
    private TextView positiveBtn;
    private View buttonLine;

    public AlertDialogCustom(Context context) {
        this.context = context;
    }

    public AlertDialogCustom builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        titleBar = view.findViewById(R.id.dialog_alert_title_bar);
        titleTv = view.findViewById(R.id.dialog_alert_title);
        closeTv = view.findViewById(R.id.dialog_alert_close);
        msgTv = view.findViewById(R.id.dialog_alert_msg);
        phoneTv = view.findViewById(R.id.dialog_alert_phone);
        negativeBtn = view.findViewById(R.id.dialog_alert_negative);
        positiveBtn = view.findViewById(R.id.dialog_alert_positive);
        buttonLine = view.findViewById(R.id.dialog_alert_button_line);

        dialog = new Dialog(context, R.style.widget_Dialog);
        // The dialog width is 80% of the screen; on a 1080-pixel-wide screen it is 864 pixels. The
        // height follows the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogCustom setCancelable(boolean cancelable) {
        // Controls whether the back key or an outside tap can close the dialog. It needs builder()
        // first, because that is where the dialog is created.
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogCustom setTitle(String title) {
        titleTv.setText(title);
        // TextUtils.isEmpty is true for both null and "", so either one hides the title text
        // instead of leaving a blank row.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialogCustom setMsg(CharSequence msg) {
        msgTv.setText(msg);
        return this;
    }

    public AlertDialogCustom setPositiveButton(String text, View.OnClickListener listener) {
        positiveBtn.setText(text);
        // Setting a button makes it visible. A button that is never set keeps whatever visibility
        // the layout gives it.
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setOnClickListener(dismissThen(listener));
        // This runs after the visibility change so the divider check sees the new state.
        updateButtonLine();
        return this;
    }

    public AlertDialogCustom setNegativeButton(String text, View.OnClickListener listener) {
        negativeBtn.setText(text);
        negativeBtn.setVisibility(View.VISIBLE);
        negativeBtn.setOnClickListener(dismissThen(listener));
        updateButtonLine();
        return this;
    }

    /**
     * The colour of the title bar (the title turns white) and of the positive button's text.
     */
    public AlertDialogCustom setAccentColor(int color) {
        titleBar.setBackgroundColor(color);
        // The title and close mark turn white to stand out on the coloured bar. The phone line
        // also takes the accent colour.
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.widget_white));
        closeTv.setTextColor(ContextCompat.getColor(context, R.color.widget_white));
        positiveBtn.setTextColor(color);
        phoneTv.setTextColor(color);
        return this;
    }

    /**
     * Shows a close mark in the title bar that only dismisses.
     */
    public AlertDialogCustom setCloseButton() {
        closeTv.setVisibility(View.VISIBLE);
        // Passing null gives a listener that only dismisses.
        closeTv.setOnClickListener(dismissThen(null));
        return this;
    }

    /**
     * Shows a phone number under the message; tapping it dismisses, then runs the listener.
     */
    public AlertDialogCustom setPhone(String phone, View.OnClickListener listener) {
        phoneTv.setText(phone);
        phoneTv.setVisibility(View.VISIBLE);
        phoneTv.setOnClickListener(dismissThen(listener));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void updateButtonLine() {
        // The divider between the buttons shows only when both are visible. With a single button
        // it is hidden.
        boolean both = negativeBtn.getVisibility() == View.VISIBLE && positiveBtn.getVisibility() == View.VISIBLE;
        buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener dismissThen(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when the caller's code runs,
                // even if that code throws.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
