/*
 * Builds the six-digit trade-password dialog from the dialog_trade_psw layout. builder() must run
 * before any setter, because it fills the view fields, creates the Dialog and generates the cipher
 * key shared by the field and getCipherKey(). The negative button dismisses the dialog itself. The
 * positive button only hands the dialog to the caller, who checks getPwdLength(), reads getText()
 * with getCipherKey(), and then calls showWrongTip or dismiss.
 */
package com.cytevik.tjs_financial.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.utils.CommonUtils;

/**
 * Asks for the six-digit trade password. The field encrypts under a random key made in
 * builder(); getText() gives the ciphertext and getCipherKey() the key sent with it.
 */
public class DialogSetTradePsw {
    private Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView msgTv;
    private EditTradePassGuard pswEdit;
    private TextView tipTv;
    private TextView negativeBtn;
    private TextView positiveBtn;
    /**
     * Set once per builder() call. Calling builder() again makes a new key and a new field, so
     * read getText() and getCipherKey() from the same build.
     */
    private String cipherKey;

    public DialogSetTradePsw(Context context) {
        this.context = context;
    }

    public DialogSetTradePsw builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_trade_psw, null);
        titleTv = view.findViewById(R.id.dialog_trade_psw_title);
        msgTv = view.findViewById(R.id.dialog_trade_psw_msg);
        pswEdit = view.findViewById(R.id.dialog_trade_psw_edit);
        tipTv = view.findViewById(R.id.dialog_trade_psw_tip);
        negativeBtn = view.findViewById(R.id.dialog_trade_psw_negative);
        positiveBtn = view.findViewById(R.id.dialog_trade_psw_positive);

        // A fresh 32-character random key for this dialog. The ciphertext from getText() is made
        // under it, so the two must be sent together.
        cipherKey = CommonUtils.generalRandomCharAndNumr(32);
        // The key is given to the field before the dialog is shown, so it is in place before any
        // digit can be typed.
        pswEdit.setCipherKey(cipherKey);

        dialog = new Dialog(context, R.style.widget_Dialog);
        // The dialog width is 80% of the screen; on a 720-pixel-wide screen it is 576 pixels.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public DialogSetTradePsw setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogSetTradePsw setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public DialogSetTradePsw setMsg(String msg) {
        msgTv.setText(msg);
        // An empty or null message hides the message view entirely.
        msgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Dismisses, then runs the listener.
     */
    public DialogSetTradePsw setNegativeButton(String text, final View.OnClickListener listener) {
        negativeBtn.setText(text);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Runs the listener with the dialog and leaves it open; the listener dismisses it.
     */
    public DialogSetTradePsw setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        positiveBtn.setText(text);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here. The caller decides whether to show a tip and let the
                // user retry, or to dismiss.
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        return this;
    }

    public int getPwdLength() {
        // Returns the number of digits typed, so the caller can require all six before sending.
        return pswEdit.getLength();
    }

    public void showWrongTip(String tip) {
        tipTv.setText(tip);
        // Once shown, the tip stays visible; nothing in this class hides it again.
        tipTv.setVisibility(View.VISIBLE);
    }

    /**
     * The password's ciphertext under getCipherKey().
     */
    public String getText() {
        // Returns ciphertext only; the plain digits are never exposed by this dialog.
        return pswEdit.getAESCiphertext();
    }

    public String getCipherKey() {
        return cipherKey;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Needed after a successful positive tap, since that button does not close the dialog.
        dialog.dismiss();
    }
}
