/*
 * Tracks a touch gesture across the grid and draws it. onTouchEvent turns each touch position,
 * including the batched history of a move, into addHit calls. addHit uses cellAt to find a cell,
 * fills in a skipped middle cell, and records each cell once in both the ordered pattern list and
 * the drawn grid. onDraw reads those two structures, displayMode and the last touch point.
 * setPattern(DEFAULT) empties them again and is called on each new touch-down, on cancel and by
 * the delayed clear runnable.
 */
package com.cytevik.tjs_financial.widget.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytevik.tjs_financial.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3×3 grid of points that the user joins by touch into a gesture. Each third of the view's width
 * and height holds one column and one row; a touch within 0.4 of a cell's size from a cell's
 * centre picks that cell.
 */
public class LockPatternView extends View {

    private static final int DEFAULT_SIZE_DP = 280;
    /**
     * The hit radius, ring radius and dot radius are fractions of a cell's size.
     */
    private static final float HIT_FACTOR = 0.4f;
    private static final float RING_FACTOR = 0.3f;
    private static final float DOT_FACTOR = 0.1f;

    /**
     * One point of the grid. There are only nine, so equal gestures give equal lists.
     */
    public static final class Cell {
        /**
         * One shared instance per cell, built once when the class loads. of() returns these, and
         * any row or column outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",column=" + column + ")";
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        /**
         * The first cell of a new gesture is about to be added.
         */
        void onPatternStart();

        /**
         * The finger is lifted; the list is a copy of the cells in drawing order.
         */
        void onPatternComplete(List<Cell> pattern);
    }

    /**
     * Holds at most nine cells, because drawn blocks a cell from being added twice. pattern and
     * drawn always change together in add() and setPattern.
     */
    private final List<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    /**
     * True from the first added cell until the finger lifts or the gesture is cancelled. It gates
     * onPatternStart, onPatternComplete and the line that follows the finger.
     */
    private boolean inProgress;
    private float touchX;
    private float touchY;
    private OnPatternListener listener;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int selectedColor;
    private final int errorColor;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.widget_line);
        selectedColor = ContextCompat.getColor(context, R.color.widget_blue);
        errorColor = ContextCompat.getColor(context, R.color.widget_red);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * DEFAULT clears the gesture; ERROR shows the drawn cells in the error colour.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        // ERROR keeps the cells so they show in the error colour until a later DEFAULT clears
        // them.
        if (mode == DisplayMode.DEFAULT) {
            pattern.clear();
            for (boolean[] row : drawn) {
                Arrays.fill(row, false);
            }
        }
        invalidate();
    }

    /**
     * Clears the gesture after the delay, unless removePostClearPatternRunnable comes first.
     */
    public void postClearPatternRunnable(long delayMillis) {
        // Removing first leaves only one pending clear, so a second call restarts the delay.
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty grid, which also drops any ERROR display.
                setPattern(DisplayMode.DEFAULT);
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Points batched since the last event are replayed in order, so a fast swipe still
                // passes every cell it crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                addHit(touchX, touchY);
                // A gesture that never hit a cell reports nothing. The listener gets a copy, so
                // clearing the view later does not change the list it holds.
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                setPattern(DisplayMode.DEFAULT);
                break;
            // Other actions, such as a second finger, are left unhandled and return false.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void addHit(float x, float y) {
        Cell cell = cellAt(x, y);
        // Touches between cells or on an already drawn cell add nothing.
        if (cell == null || drawn[cell.row][cell.column]) {
            return;
        }
        if (!inProgress) {
            inProgress = true;
            // Called before the cell is added, so a listener that clears the view keeps it.
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        if (!pattern.isEmpty()) {
            // A straight jump over a cell takes the cell in between.
            Cell last = pattern.get(pattern.size() - 1);
            int rowGap = cell.row - last.row;
            int columnGap = cell.column - last.column;
            // A middle cell exists only when each gap is 0 or ±2. From (0,0), going to (0,2) gives
            // (0,1) and going to (2,2) gives (1,1). A gap of 1 in either direction, as from (0,0)
            // to (1,2), has none.
            if (Math.abs(rowGap) != 1 && Math.abs(columnGap) != 1) {
                Cell middle = Cell.of(last.row + rowGap / 2, last.column + columnGap / 2);
                if (!drawn[middle.row][middle.column]) {
                    add(middle);
                }
            }
        }
        add(cell);
    }

    private void add(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    private Cell cellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Casting truncates toward zero, so a point just left of or above the view would land in
        // column or row 0; the negative checks reject it.
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (x < 0 || y < 0 || column > 2 || row > 2) {
            return null;
        }
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        float hitRadius = Math.min(cellWidth, cellHeight) * HIT_FACTOR;
        // On a 300×300 view, a touch at (130, 40) lies in cell (0,1), 22.4 px from its centre
        // (150, 50) and within the 40 px hit radius, so it is taken. At (195, 40) it is over 45 px
        // away and missed.
        return dx * dx + dy * dy <= hitRadius * hitRadius ? Cell.of(row, column) : null;
    }

    private float centerX(int column) {
        return getWidth() / 3f * (column + 0.5f);
    }

    private float centerY(int row) {
        return getHeight() / 3f * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radii use the smaller side so rings stay round, while centres still use width and height
        // separately.
        float cellSize = Math.min(getWidth(), getHeight()) / 3f;
        int drawnColor = displayMode == DisplayMode.ERROR ? errorColor : selectedColor;

        linePaint.setColor(drawnColor);
        // Lines are drawn before the circles, so the rings and dots paint over their ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        // While the finger is down, a line runs from the last cell to the latest touch point.
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int color = drawn[row][column] ? drawnColor : normalColor;
                ringPaint.setColor(color);
                canvas.drawCircle(centerX(column), centerY(row), cellSize * RING_FACTOR, ringPaint);
                if (drawn[row][column]) {
                    dotPaint.setColor(color);
                    canvas.drawCircle(centerX(column), centerY(row), cellSize * DOT_FACTOR, dotPaint);
                }
            }
        }
    }
}
