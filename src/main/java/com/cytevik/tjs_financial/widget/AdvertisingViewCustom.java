package com.cytevik.tjs_financial.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cytevik.tjs_financial.R;

import java.util.List;

/**
 * A notice bar that shows one line at a time and rolls up to the next line by itself. A tap on a
 * line reports it with its index in the list.
 */
public class AdvertisingViewCustom extends ViewAnimator {

    public interface OnItemClickListener {
        void onItemClick(TextView textView, int position);
    }

    private OnItemClickListener listener;
    private int noticeDuration = 3000;

    private final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, noticeDuration);
        }
    };

    public AdvertisingViewCustom(Context context) {
        super(context);
    }

    public AdvertisingViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoticeList(List<String> notices) {
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            TextView notice = new TextView(getContext());
            notice.setText(notices.get(i));
            notice.setSingleLine(true);
            notice.setEllipsize(TextUtils.TruncateAt.END);
            notice.setGravity(Gravity.CENTER_VERTICAL);
            notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            notice.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_text));
            final int position = i;
            notice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick((TextView) v, position);
                    }
                }
            });
            addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * How long one line takes to roll out and the next to roll in, in milliseconds.
     */
    public void setAnimationDuration(int duration) {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(duration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(duration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * How long each line stays, in milliseconds.
     */
    public void setNoticeDuration(int duration) {
        noticeDuration = duration;
    }

    /**
     * Rolls only when there is more than one line.
     */
    public void start() {
        removeCallbacks(rollRunnable);
        if (getChildCount() > 1) {
            postDelayed(rollRunnable, noticeDuration);
        }
    }

    public void pause() {
        removeCallbacks(rollRunnable);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
