// Stand-in for the PDF viewer library's listener for drawing over a page.
package com.lidong.pdf.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
