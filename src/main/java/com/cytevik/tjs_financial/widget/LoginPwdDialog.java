/*
 * Builds the login-password dialog from the dialog_login_pwd layout; the structure matches the
 * trade-password dialog. builder() fills the view fields, creates the Dialog and generates the key
 * shared by the field and getCipherKey(), so it must come before any setter or show(). The
 * negative button dismisses the dialog itself. The positive listener runs with the dialog still
 * open, so the caller can read getPassword() with getCipherKey(), or call showWrongTip and
 * clearPassword for a retry, and finally dismiss.
 */
package com.cytevik.tjs_financial.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.utils.CommonUtils;

/**
 * Asks for the login password. The field encrypts under a random key made in builder();
 * getPassword() gives the ciphertext and getCipherKey() the key sent with it.
 */
public class LoginPwdDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView msgTv;
    private EditPassGuard pswEdit;
    private TextView tipTv;
    private TextView negativeBtn;
    private TextView positiveBtn;
    /**
     * Set once per builder() call. getPassword() is only meaningful with the key from the same
     * build.
     */
    private String cipherKey;

    public LoginPwdDialog(Context context) {
        this.context = context;
    }

    public LoginPwdDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_pwd, null);
        titleTv = view.findViewById(R.id.dialog_login_pwd_title);
        msgTv = view.findViewById(R.id.dialog_login_pwd_msg);
        pswEdit = view.findViewById(R.id.dialog_login_pwd_edit);
        tipTv = view.findViewById(R.id.dialog_login_pwd_tip);
        negativeBtn = view.findViewById(R.id.dialog_login_pwd_negative);
        positiveBtn = view.findViewById(R.id.dialog_login_pwd_positive);

        // A fresh 32-character random key, given to the field before the dialog can be shown or
        // typed into.
        cipherKey = CommonUtils.generalRandomCharAndNumr(32);
        pswEdit.setCipherKey(cipherKey);

        dialog = new Dialog(context, R.style.widget_Dialog);
        // The dialog width is 80% of the screen width; its height wraps the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public LoginPwdDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LoginPwdDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public LoginPwdDialog setMsg(String msg) {
        msgTv.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, and either one hides the message view.
        msgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Dismisses, then runs the listener.
     */
    public LoginPwdDialog setNegativeButton(String text, final View.OnClickListener listener) {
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
     * Runs the listener and leaves the dialog open.
     */
    public LoginPwdDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveBtn.setText(text);
        // The listener is attached directly, without the dismiss wrapper used for the negative
        // button. Closing the dialog is left to the caller.
        positiveBtn.setOnClickListener(listener);
        return this;
    }

    public void showWrongTip(String tip) {
        tipTv.setText(tip);
        tipTv.setVisibility(View.VISIBLE);
    }

    public void clearPassword() {
        // Empties the field so a retry starts blank. The cipher key stays the same, so a new
        // ciphertext still pairs with getCipherKey().
        pswEdit.setText("");
    }

    /**
     * The password's ciphertext under getCipherKey().
     */
    public String getPassword() {
        return pswEdit.getAESCiphertext();
    }

    public String getCipherKey() {
        return cipherKey;
    }

    public int passLength() {
        // Returns the number of characters typed, which a caller can check before sending.
        return pswEdit.getLength();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Needed after a successful login, because the positive button leaves the dialog open.
        dialog.dismiss();
    }
}
