/*
 * Builds both segments in code inside a rounded, outlined horizontal layout and keeps them in an
 * array indexed by position 0 and 1. Each segment's click handler captures its own position, so
 * check() and the listener both receive the tapped index. The constructor ends with check(0), so
 * segment 0 starts filled.
 */
package com.cytevik.tjs_financial.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;

/**
 * Two segments side by side; the checked one is filled. A tap checks the segment, then reports
 * it; check() only changes which one looks checked.
 */
public class SegmentView extends LinearLayout {

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    private final TextView[] segments = new TextView[2];
    private final int accentColor;
    private final int fillTextColor;
    private onSegmentViewClickListener listener;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        accentColor = ContextCompat.getColor(context, R.color.widget_blue);
        fillTextColor = ContextCompat.getColor(context, R.color.widget_white);
        float density = getResources().getDisplayMetrics().density;

        GradientDrawable border = new GradientDrawable();
        // The outline is the density cast down to whole pixels, with corners of 4 dp; density 3
        // gives a 3 px stroke and a 12 px radius.
        border.setStroke((int) density, accentColor);
        border.setCornerRadius(4 * density);
        setBackground(border);

        int padding = (int) (6 * density);
        for (int i = 0; i < segments.length; i++) {
            TextView segment = new TextView(context);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding, padding, padding, padding);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(position);
                    if (listener != null) {
                        listener.onSegmentViewClick(v, position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly between the two segments.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            segments[i] = segment;
        }
        check(0);
    }

    public void setSegmentText(String text, int position) {
        // position must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        segments[position].setText(text);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }

    public void check(int position) {
        for (int i = 0; i < segments.length; i++) {
            // A position outside 0 and 1 matches no segment, so both are drawn unfilled with
            // accent text.
            boolean checked = i == position;
            // The checked segment is filled with the accent colour and uses the fill text colour.
            // The other is transparent with accent text, so the two swap colours when the check
            // moves.
            segments[i].setBackgroundColor(checked ? accentColor : Color.TRANSPARENT);
            segments[i].setTextColor(checked ? fillTextColor : accentColor);
        }
    }
}
