/*
 * Draws nine dots in a 3×3 grid, painting those named by a list of LockPatternView cells in the
 * chosen colour and the rest in the normal colour. setIndicator and setDefaultIndicator both clear
 * the shared chosen array first and then request a redraw. Each call therefore replaces the
 * previous marks rather than adding to them.
 */
package com.cytevik.tjs_financial.widget.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.cytevik.tjs_financial.R;

import java.util.List;

/**
 * A small 3×3 grid of dots that shows which cells the first gesture used.
 */
public class LockPatternIndicator extends View {

    private static final int DEFAULT_SIZE_DP = 40;

    private final boolean[][] chosen = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int chosenColor;

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.widget_line);
        chosenColor = ContextCompat.getColor(context, R.color.widget_blue);
    }

    public void setIndicator(List<LockPatternView.Cell> pattern) {
        clear();
        for (LockPatternView.Cell cell : pattern) {
            // Row and column come from the cell and are always 0 to 2, so they index the array
            // directly; order and repeats do not matter.
            chosen[cell.getRow()][cell.getColumn()] = true;
        }
        invalidate();
    }

    public void setDefaultIndicator() {
        clear();
        invalidate();
    }

    private void clear() {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                chosen[row][column] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // The default is 40 dp (80 px at density 2), unless the parent's spec fixes or caps the
        // size.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // The dot radius is 0.3 of the smaller cell side, so dots stay round and inside their
        // cells on a non-square view.
        float radius = Math.min(cellWidth, cellHeight) * 0.3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setColor(chosen[row][column] ? chosenColor : normalColor);
                canvas.drawCircle(cellWidth * (column + 0.5f), cellHeight * (row + 0.5f), radius, paint);
            }
        }
    }
}
