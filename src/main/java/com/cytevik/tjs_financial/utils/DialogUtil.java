/*
 * Builds and shows a fresh dialog on each call and does not return it. The alert forms chain
 * AlertDialogCustom's builder and differ only in accent color, close mark, cancelability and the
 * number of buttons. getPopupDialog uses PopupDialogCustom. The web forms share showWebDialog,
 * which assembles a plain Dialog around a WebView here and frees the WebView when the dialog goes
 * away.
 */
package com.cytevik.tjs_financial.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.widget.AlertDialogCustom;
import com.cytevik.tjs_financial.widget.PopupDialogCustom;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's standard dialogs, shown at once. A button dismisses its dialog, then runs its
 * listener; a null listener only dismisses. In the two-button forms the first button is on the
 * left.
 */
public class DialogUtil {

    /**
     * Never instantiated, since every member is static.
     */
    private DialogUtil() {
    }

    /**
     * One-button form with default colors, using the positive button.
     */
    public static void getAlertDialog(Context context, String title, String msg,
                                      String btn, View.OnClickListener listener) {
        new AlertDialogCustom(context).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(btn, listener)
                .show();
    }

    /**
     * The left label and listener go to the negative button, and the right ones go to the positive
     * button.
     */
    public static void getAlertDialog(Context context, String title, String msg,
                                      String leftBtn, View.OnClickListener leftListener,
                                      String rightBtn, View.OnClickListener rightListener) {
        new AlertDialogCustom(context).builder()
                .setTitle(title)
                .setMsg(msg)
                .setNegativeButton(leftBtn, leftListener)
                .setPositiveButton(rightBtn, rightListener)
                .show();
    }

    /**
     * Red title bar with a close mark.
     */
    public static void getRedAlertDialog(Context context, String title, CharSequence msg,
                                         String leftBtn, View.OnClickListener leftListener,
                                         String rightBtn, View.OnClickListener rightListener) {
        // Like the plain two-button form, plus the red accent from R.color.widget_red and a close
        // mark.
        new AlertDialogCustom(context).builder()
                .setAccentColor(ContextCompat.getColor(context, R.color.widget_red))
                .setCloseButton()
                .setTitle(title)
                .setMsg(msg)
                .setNegativeButton(leftBtn, leftListener)
                .setPositiveButton(rightBtn, rightListener)
                .show();
    }

    /**
     * Red title bar, no close mark, and back does not close it: only the button does.
     */
    public static void getRedAlertDialogNoClose(Activity activity, String title, String msg,
                                                String btn, View.OnClickListener listener) {
        // Takes an Activity where the other red forms take a Context, and setCancelable(false)
        // keeps back from closing it.
        new AlertDialogCustom(activity).builder()
                .setAccentColor(ContextCompat.getColor(activity, R.color.widget_red))
                .setCancelable(false)
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(btn, listener)
                .show();
    }

    /**
     * Red title bar, no close mark, and back does not close it: only the buttons do.
     */
    public static void getRedAlertDialogNoClose(Activity activity, String title, String msg,
                                                String leftBtn, View.OnClickListener leftListener,
                                                String rightBtn, View.OnClickListener rightListener) {
        // Two-button variant of the form above, with the same order: left is negative, right is
        // positive.
        new AlertDialogCustom(activity).builder()
                .setAccentColor(ContextCompat.getColor(activity, R.color.widget_red))
                .setCancelable(false)
                .setTitle(title)
                .setMsg(msg)
                .setNegativeButton(leftBtn, leftListener)
                .setPositiveButton(rightBtn, rightListener)
                .show();
    }

    public static void getBlueAlertDialog2(Context context, String title, String msg,
                                           String btn, View.OnClickListener listener) {
        // Blue accent without a close mark, and unlike the NoClose forms it stays cancelable.
        new AlertDialogCustom(context).builder()
                .setAccentColor(ContextCompat.getColor(context, R.color.widget_blue))
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(btn, listener)
                .show();
    }

    public static void getBluesAlertDialog(Context context, String title, String msg,
                                           String leftBtn, View.OnClickListener leftListener,
                                           String rightBtn, View.OnClickListener rightListener) {
        // Blue two-button form in which the left button is the negative one.
        new AlertDialogCustom(context).builder()
                .setAccentColor(ContextCompat.getColor(context, R.color.widget_blue))
                .setTitle(title)
                .setMsg(msg)
                .setNegativeButton(leftBtn, leftListener)
                .setPositiveButton(rightBtn, rightListener)
                .show();
    }

    /**
     * The message with a phone number under it; tapping the number runs phoneListener.
     */
    public static void getTelPhoneAlertDialog(Context context, String title, String msg, String phone,
                                              View.OnClickListener phoneListener,
                                              String btn, View.OnClickListener listener) {
        // The phone line gets its own listener, separate from the button's.
        new AlertDialogCustom(context).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPhone(phone, phoneListener)
                .setPositiveButton(btn, listener)
                .show();
    }

    /**
     * A notice with the agree box and one protocol link; see PopupDialogCustom.
     */
    public static void getPopupDialog(Activity activity, String title, String msg,
                                      String btn, View.OnClickListener listener,
                                      String linkText, View.OnClickListener linkListener) {
        // Only the first protocol link is set, and the popup is built on an Activity.
        new PopupDialogCustom(activity).builder()
                .setTitle(title)
                .setMsg(msg)
                .setPositiveButton(btn, listener)
                .setProtecol_1(linkText, linkListener)
                .show();
    }

    /**
     * Shows the page in a dialog with a close mark.
     */
    public static void getWebDialog(Context context, String url) {
        // Null headers make showWebDialog use the one-argument loadUrl.
        showWebDialog(context, url, null);
    }

    /**
     * Shows the page in a dialog with a close mark, asking for it with the given HTTP headers.
     */
    public static void getWebDialog2(Context context, String url, HashMap<String, String> headers) {
        // The map is passed on as given and goes with the load request.
        showWebDialog(context, url, headers);
    }

    /**
     * Inflates R.layout.dialog_web, puts a new WebView into its container, sizes the dialog from
     * the display and wires the close mark. It ties WebView teardown to dismissal before loading
     * and showing. It creates views, so it must run on the UI thread.
     */
    private static void showWebDialog(Context context, String url, Map<String, String> headers) {
        // With no parent, the layout's root params are dropped, so the size comes from
        // setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_web, null);
        final FrameLayout container = view.findViewById(R.id.dialog_web_container);
        // A new WebView for each dialog, held in a final local so the dismiss listener can destroy
        // it.
        final WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the dialog.
        webView.setWebViewClient(new WebViewClient());
        // Fills the container in both directions.
        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final Dialog dialog = new Dialog(context, R.style.widget_Dialog);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The content is 90% of the display width by 75% of its height, truncated to pixels; for
        // example a 1080×1920 display gives 972×1440.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (metrics.widthPixels * 0.9), (int) (metrics.heightPixels * 0.75)));
        view.findViewById(R.id.dialog_web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses. Cleanup lives in the dismiss listener, so every way of closing,
                // this mark or back, frees the WebView.
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The WebView is detached from its container before destroy is called on it.
                container.removeAllViews();
                webView.destroy();
            }
        });
        if (headers == null) {
            // The page starts loading before the dialog is shown.
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
        dialog.show();
    }
}
