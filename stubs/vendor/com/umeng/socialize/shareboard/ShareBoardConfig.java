// Stand-in for the Umeng share SDK's share board settings: where the board shows, its colours,
// cancel button, and who hears it close.
package com.umeng.socialize.shareboard;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.PopupWindow;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_BOTTOM = Gravity.BOTTOM;

    int position = Gravity.CENTER;
    boolean cancelButtonVisible;
    String cancelButtonText;
    int cancelButtonBackground = Color.WHITE;
    int cancelButtonTextColor = Color.BLACK;
    int backgroundColor = Color.WHITE;
    PopupWindow.OnDismissListener onDismissListener;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    /** The board has no title. */
    public void setTitleVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
    }

    public void setCancelButtonText(String text) {
        cancelButtonText = text;
    }

    public void setCancelButtonBackground(int color) {
        cancelButtonBackground = color;
    }

    public void setCancelButtonTextColor(int color) {
        cancelButtonTextColor = color;
    }

    public void setShareboardBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** The board holds all its entries on one page, so it has no page indicator to colour. */
    public void setIndicatorColor(int selectedColor, int unselectedColor) {
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }
}
