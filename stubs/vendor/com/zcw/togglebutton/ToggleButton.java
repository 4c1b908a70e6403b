// Stand-in for the zcw ToggleButton switch view: an on/off switch drawn as a track and a knob;
// a tap flips it and reports the new state.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flips its state on each click, redraws, then tells the listener; the knob jumps into place
 * without the library's animation.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Sets the switch on without calling the listener. */
    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    /** Sets the switch off without calling the listener. */
    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(50 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        mTrack.set(0, 0, getWidth(), height);
        // Colours are fixed here; unlike the library, colour attributes given in XML are ignored.
        mPaint.setColor(mToggleOn ? Color.rgb(76, 217, 100) : Color.rgb(225, 225, 225));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float knobX = mToggleOn ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 2, mPaint);
    }
}
