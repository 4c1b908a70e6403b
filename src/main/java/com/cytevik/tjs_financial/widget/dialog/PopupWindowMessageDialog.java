/*
 * Builds and shows a new dialog on each call to show(), filling it from a Popupwindowmessage and
 * wiring every tap to two helpers. close() dismisses the dialog and reports the tap type with the
 * message id to the presenter. open() then routes the tap's address. The dialog cannot be
 * cancelled by back or by an outside touch, so the close mark, the buttons and the image are its
 * only exits.
 */
package com.cytevik.tjs_financial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;

/**
 * A page's popup message: its title, then its image when it has one, else its text, and the
 * buttons its buttonType asks for ("0" cancel and the button, "1" the button alone). The button
 * and the image go to their own address: a web address opens in the web screen, anything else
 * is an app page for BaseGoto. Every way of closing reports the message closed, with clickType
 * "0" for a plain close, "1" for the button and "2" for the image.
 */
public class PopupWindowMessageDialog {
    /**
     * These values are sent as clickType to willClosePopupWindow.
     */
    private static final String CLICK_CLOSE = "0";
    private static final String CLICK_BUTTON = "1";
    private static final String CLICK_IMAGE = "2";

    private PopupWindowMessageDialog() {
    }

    public static void show(final Context context, final Popupwindowmessage message,
                            final ICommonPresenter presenter, final BaseGoto baseGoto) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_popup_message, null);
        TextView titleTv = view.findViewById(R.id.dialog_popup_message_title);
        TextView contentTv = view.findViewById(R.id.dialog_popup_message_content);
        ImageView imageView = view.findViewById(R.id.dialog_popup_message_img);
        TextView negativeBtn = view.findViewById(R.id.dialog_popup_message_negative);
        TextView positiveBtn = view.findViewById(R.id.dialog_popup_message_positive);

        final Dialog dialog = new Dialog(context, R.style.widget_Dialog);
        dialog.setCancelable(false);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleTv.setText(message.getMsgTitle());
        // An image takes the place of the text: the text view is hidden and Glide loads the image
        // asynchronously. With no image address, the text view shows the content and the image
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(message.getImgUrl())) {
            contentTv.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.getImgUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing is reported before navigating, so the report goes out even when the
                    // address is empty and nothing opens.
                    close(dialog, presenter, message, CLICK_IMAGE);
                    open(context, baseGoto, message.getImgClickUrl());
                }
            });
        } else {
            contentTv.setText(message.getMsgContent());
        }

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(dialog, presenter, message, CLICK_CLOSE);
            }
        };
        view.findViewById(R.id.dialog_popup_message_close).setOnClickListener(closeListener);

        // Comparing from the literal keeps a null buttonType from throwing. Any value other than
        // "0" or "1", null included, hides the separator and the button row.
        if ("0".equals(message.getButtonType()) || "1".equals(message.getButtonType())) {
            // Type "0" shows cancel beside the button. Type "1" hides it, though it still gets the
            // close listener.
            negativeBtn.setVisibility("0".equals(message.getButtonType()) ? View.VISIBLE : View.GONE);
            negativeBtn.setOnClickListener(closeListener);
            positiveBtn.setText(message.getButtonMsg());
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close(dialog, presenter, message, CLICK_BUTTON);
                    open(context, baseGoto, message.getButtonClickUrl());
                }
            });
        } else {
            view.findViewById(R.id.dialog_popup_message_line).setVisibility(View.GONE);
            view.findViewById(R.id.dialog_popup_message_buttons).setVisibility(View.GONE);
        }
        dialog.show();
    }

    private static void close(Dialog dialog, ICommonPresenter presenter, Popupwindowmessage message,
                              String clickType) {
        // Dismisses first and then reports, so the dialog is gone whatever the presenter does.
        dialog.dismiss();
        presenter.willClosePopupWindow(clickType, message.getMsgId());
    }

    private static void open(Context context, BaseGoto baseGoto, String url) {
        // With a null or empty address, the tap only closes the dialog.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix test matches both http and https addresses, which open in X5WebViewActivity
        // through the web_url extra. Any other string is handed to BaseGoto as an app page.
        if (url.startsWith("http")) {
            Intent intent = new Intent(context, X5WebViewActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        } else {
            baseGoto.goTo(url);
        }
    }
}
