/*
 * Builds a confirmation dialog from an inflated layout and lets callers configure it through
 * chained setters before show(). builder() must run first, because it creates the views and the
 * Dialog that every setter and show() reads; calling any of them earlier throws
 * NullPointerException. The agree box holds the only state shared between calls. getCheckState()
 * reads it, and the positive button's click handler reads it to decide whether to close.
 */
package com.cytevik.tjs_financial.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;

/**
 * A notice dialog with an agree box and up to two protocol links. The positive button runs its
 * listener and closes the dialog only once the box is ticked; a link runs its listener and leaves
 * the dialog open.
 */
public class PopupDialogCustom {
    private Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView msgTv;
    private CheckBox agreeBox;
    private TextView protocolOneTv;
    private TextView protocolTwoTv;
    private TextView positiveBtn;

    public PopupDialogCustom(Context context) {
        this.context = context;
    }

    public PopupDialogCustom builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_popup, null);
        titleTv = view.findViewById(R.id.dialog_popup_title);
        msgTv = view.findViewById(R.id.dialog_popup_msg);
        agreeBox = view.findViewById(R.id.dialog_popup_check);
        protocolOneTv = view.findViewById(R.id.dialog_popup_protocol_1);
        protocolTwoTv = view.findViewById(R.id.dialog_popup_protocol_2);
        positiveBtn = view.findViewById(R.id.dialog_popup_positive);

        dialog = new Dialog(context, R.style.widget_Dialog);
        // The dialog is 85% of the screen width, so 1080 px gives 918 px, and its height wraps the
        // content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public PopupDialogCustom setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PopupDialogCustom setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public PopupDialogCustom setMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    public PopupDialogCustom setPositiveButton(String text, final View.OnClickListener listener) {
        positiveBtn.setText(text);
        // A tap with the box unticked still runs the listener but leaves the dialog open, so the
        // listener can call getCheckState() to tell the two cases apart.
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // This check runs after the listener, so the listener sees the dialog still
                // showing.
                if (agreeBox.isChecked()) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public PopupDialogCustom setProtecol_1(String text, View.OnClickListener listener) {
        protocolOneTv.setText(text);
        // A link is made visible only when it is set, so a link that is never set keeps the
        // visibility the layout gives it.
        protocolOneTv.setVisibility(View.VISIBLE);
        protocolOneTv.setOnClickListener(listener);
        return this;
    }

    public PopupDialogCustom setProtecol_2(String text, View.OnClickListener listener) {
        protocolTwoTv.setText(text);
        protocolTwoTv.setVisibility(View.VISIBLE);
        protocolTwoTv.setOnClickListener(listener);
        return this;
    }

    public boolean getCheckState() {
        return agreeBox.isChecked();
    }

    public void show() {
        dialog.show();
    }
}
