// Part of the Umeng share SDK stand-in: the share board, a dialog listing the entries (platforms
// and added buttons) by their words, that reports the one tapped. Each entry is a TextView that
// shows its label; a tap closes the board and reports the entry.
package com.umeng.socialize.shareboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ShareBoard extends Dialog {

    public ShareBoard(Context context, final ShareBoardConfig config, List<SnsPlatform> entries,
                      final ShareBoardlistener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout board = new LinearLayout(context);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(config.backgroundColor);
        // Each entry is a text row in one column, where the SDK's board lays out platform icons in
        // a paged grid that can carry a title and page indicator; this stub shows neither.
        for (final SnsPlatform entry : entries) {
            TextView item = row(label(context, entry));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onclick(entry, entry.mPlatform);
                    }
                }
            });
            board.addView(item);
        }
        if (config.cancelButtonVisible) {
            TextView cancel = row(config.cancelButtonText != null
                    ? config.cancelButtonText : context.getString(android.R.string.cancel));
            cancel.setBackgroundColor(config.cancelButtonBackground);
            cancel.setTextColor(config.cancelButtonTextColor);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            board.addView(cancel);
        }
        setContentView(board);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(config.backgroundColor));
            window.setGravity(config.position);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (config.onDismissListener != null) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    config.onDismissListener.onDismiss();
                }
            });
        }
    }

    /** An added button shows the string resource its word names, if there is one. */
    private static String label(Context context, SnsPlatform entry) {
        if (entry.mPlatform != null) {
            return entry.mShowWord;
        }
        int res = context.getResources().getIdentifier(entry.mShowWord, "string", context.getPackageName());
        return res != 0 ? context.getString(res) : entry.mShowWord;
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getContext().getResources().getDisplayMetrics()));
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
