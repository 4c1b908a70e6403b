/*
 * Shows a full-screen ad image with a running countdown, then moves on to the guide screen on
 * first launch or to the main screen otherwise. init reads the image URL, click-through URL,
 * duration in milliseconds and first-launch flag from the intent extras, then posts the first
 * tick. The handler re-posts itself once a second until the time runs out. Tapping the image opens
 * the main screen with a web page on top, and tapping the countdown skips ahead; flag records
 * which of these happened so the timer does not navigate a second time.
 */
package com.cytevik.tjs_financial.business.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;

public class BroadCastActivity extends BaseActivity {
    private static final String TAG = "BroadCastActivity";
    private boolean isFirst;
    String imgUrl;
    String dataUrl;
    private int seconds;
    private ActionBar mToolbar;

    /**
     * Captured so the anonymous listeners can pass the activity as a Context.
     */
    private Context mContext = this;
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.ll_countdown)
    LinearLayout mLlCountdown;
    /**
     * 0 while the countdown runs untouched, 1 after an ad tap and 2 after a skip tap; only 0 lets
     * the final tick navigate.
     */
    private int flag = 0;


    @Override
    protected void init() {
        setContentView(R.layout.activity_broadcast);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            mToolbar = getSupportActionBar();
            mToolbar.hide();
        }

        imgUrl = getIntent().getStringExtra("imgurl");
        dataUrl = getIntent().getStringExtra("dataurl");
        // The extra holds milliseconds, not seconds, and the cast keeps the countdown arithmetic
        // in int.
        seconds = (int) getIntent().getLongExtra("seconds", 0);
        // Defaults to true when the extra is absent, so such a launch ends on the guide screen.
        isFirst = getIntent().getBooleanExtra("isfirst",true);
        Message message = handler.obtainMessage();
        message.what = 666;
        message.obj = seconds;
        // The first tick is delayed by one second, so the countdown row appears only after that
        // second.
        handler.sendMessageDelayed(message, 1000);
    }

    // Counts down the remaining milliseconds once per second, then leaves the ad screen
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 666) {
                // Each tick carries the remaining milliseconds in obj. With 3000 the screen shows
                // 3s, 2s, 1s and then 0s, and at 0 the else branch runs at once, so the ad stays
                // for about four seconds in all.
                int msec = (int) message.obj;
                mLlCountdown.setVisibility(View.VISIBLE);
                mTvCountdown.setText(msec / 1000 + "s");

                // A fresh message is needed because the looper recycles the one being handled once
                // this method returns.
                Message msg = Message.obtain();
                msg.what = 666;
                msg.obj = msec - 1000;
                if (msec > 0) {
                    sendMessageDelayed(msg,1000);
                } else {
                    mLlCountdown.setVisibility(View.GONE);
                    // Skipped when a tap has already chosen the next screen, because a tick queued
                    // before onDestroy clears the queue would otherwise open a second activity.
                    if (flag == 0) eitherGuide();
                    finish();
                }
            }
        }
    };



    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the image is reloaded and both listeners are set again each
        // time the screen comes back.
        initData();
    }

    private void initData() {
        Glide.with(this).load(imgUrl).into(mIvSplash);
        mIvSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no click-through URL the image tap does nothing and the countdown carries
                // on.
                if (!TextUtils.isEmpty(dataUrl)) {
                    flag = 1;
                    Intent intent1 = new Intent(mContext, MainActivity.class);
                    Intent intent2 = new Intent(mContext, X5WebViewActivity.class);
                    intent2.putExtras(getWebUrl(dataUrl));
                    // The main screen starts beneath the web screen, so leaving the web page
                    // returns to the main screen instead of the ad.
                    startActivities(new Intent[]{intent1, intent2});
                    finish();
                }
            }
        });
        mLlCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before navigating so that a tick still in the queue does not navigate again.
                flag = 2;
                eitherGuide();
            }
        });

    }

    /**
     * Picks the guide or the main screen from the isfirst extra and closes the ad screen; both the
     * last tick and the skip tap use it.
     */
    private void eitherGuide() {
        if (isFirst) {
            openActivity(NavigationActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        finish();
    }

}
