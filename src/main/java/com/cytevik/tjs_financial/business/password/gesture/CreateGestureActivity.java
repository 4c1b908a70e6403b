/*
 * Lets the user set a gesture password by drawing a lock pattern twice. The first drawing of at
 * least four cells is copied into mChosenPattern and shown on the indicator. The next drawing is
 * compared with it, and on a match the pattern's hash is saved through UserInfo under the current
 * phone number before the activity finishes. updateStatus drives every change to tip text, colour
 * and view mode. The "from_type" intent extra decides whether back is allowed and whether a toast
 * is shown on success.
 */
package com.cytevik.tjs_financial.business.password.gesture;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.LockPatternUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternIndicator;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView.Cell;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView.DisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码
 */

public class CreateGestureActivity extends BaseActivity {
    private static final String TAG = "CreateGestureActivity";
    private Context mContext;

    /**
     * Null while waiting for the first drawing; once set, every later drawing is checked against
     * it as the confirmation.
     */
    private List<Cell> mChosenPattern = null;

    private static final long DELAY_TIME = 600L;                        // 错误信息显示时长

    private String fromType;
    /**
     * Static, so one value is shared by all instances; initData sets it back to 2 each time the
     * screen is created.
     */
    private static int errorTimes;


    @BindView(R.id.ges_create_tips_tv)
    TextView mGestureTips;

    @BindView(R.id.ges_create_status_tips_tv)
    TextView mCheckTipsTv;

    @BindView(R.id.ges_create_lockPatterIndicator)
    LockPatternIndicator mLockPatternIndicator;

    @BindView(R.id.ges_create_lockPatternView)
    LockPatternView mLockPatternView;

    @BindView(R.id.ges_pass_gesture_tv)
    TextView passGestureTv;

    /**
     * Each state pairs a tip string with a colour, and updateStatus applies colorId to
     * mCheckTipsTv for every state. OLDCORRECT has no case in updateStatus, so passing it would
     * change only that colour.
     */
    private enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.black_282828),
        CORRECT(R.string.create_gesture_correct, R.color.black_282828),
        LESSERROR(R.string.create_gesture_less_error, R.color.red_fe353e),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_fe353e),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.black_282828),
        OLDCORRECT(R.string.old_gesture_correct, R.color.black_282828),
        // hint message when two times pattern does not equals.
        TWOTIMESUNEQUAL(R.string.create_gesture_two_times, R.color.red_fe353e);


        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;

        private int colorId;
    }

    @Override
    protected void init() {
        // Views must be bound before initView and initData touch them.
        setContentView(R.layout.activity_create_gesture);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);

        toolbarTitle.setText("设置手势密码");
        toolbarClose.setVisibility(View.VISIBLE);

        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the toolbar button obeys the same VERIFY_GESTURE
                // rule as the system back key.
                onBackPressed();
            }
        });
    }

    protected void initData() {
        // Null when the extra is absent; TextUtils.equals then reports no match in onBackPressed
        // and correctGotoActivity.
        fromType = getIntent().getStringExtra("from_type");

        mGestureTips.setText(R.string.create_gesture_default);
        mLockPatternView.setOnPatternListener(mPatternListener);


        // 重新绘制手势
        passGestureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are blocked while the reset runs. Clearing mChosenPattern returns the
                // flow to the first-drawing stage.
                view.setClickable(false);
                mChosenPattern = null;
                updateStatus(Status.DEFAULT, null);
                mLockPatternView.setPattern(DisplayMode.DEFAULT);
                passGestureTv.setVisibility(View.VISIBLE);
                mCheckTipsTv.setVisibility(View.INVISIBLE);
                view.setClickable(true);
            }
        });

        // 设置可尝试的次数，初始化为2
        errorTimes=2;

    }

    @Override
    public void onBackPressed() {
        // When opened with "VERIFY_GESTURE" the back press is ignored, so the user cannot leave
        // before the setup is finished.
        if (!TextUtils.equals(fromType, "VERIFY_GESTURE")) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a clear that CONFIRMERROR may have scheduled, so it cannot wipe the drawing
            // now in progress.
            mLockPatternView.removePostClearPatternRunnable();
            mLockPatternView.setPattern(DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // The list is copied so later changes to the list passed in cannot alter the stored
            // pattern. Example: a 3-cell first drawing gives LESSERROR, and mChosenPattern stays
            // null.
            if (mChosenPattern == null && pattern.size() >= 4) {
                // 绘制密码至少大于等于4
                mChosenPattern = new ArrayList<Cell>(pattern);

                // 获取到需要确认的密码
                updateStatus(Status.CORRECT, pattern);
            } else if (mChosenPattern == null && pattern.size() < 4) {

                // 提示手绘不能小于4个点
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                // A mismatch always decrements errorTimes. Starting from 2 it drops to 1, takes
                // the reset branch and is set back to 2, so the user sees TWOTIMESUNEQUAL.
                // mChosenPattern is kept, so the next drawing is still compared with the first
                // one; only the redraw button clears it.
                if (!mChosenPattern.equals(pattern) || errorTimes <= 1) {
                    errorTimes--;
                    if (errorTimes == 1) {

                        // 两次绘制密码不同, 需要清除第一次输入密码显示的输入结果;
                        updateLockPatternIndicator();

                        // 重置值
                        resetLockPattern();

                        // 恢复为2次机会
                        errorTimes = 2;
                    } else {
                        updateStatus(Status.CONFIRMERROR, pattern);
                    }
                } else {
                    // List.equals is used for the match, so the same cells in the same order are
                    // required.
                    updateStatus(Status.CONFIRMCORRECT, pattern);

                }
            }
        }
    };


    private void updateStatus(Status status, List<Cell> pattern) {

        // 更新不同状态下的显示
        mCheckTipsTv.setTextColor(ContextCompat.getColor(mContext,
                status.colorId));

        switch (status) {
            case DEFAULT:
                mGestureTips.setText(status.strId);
                mLockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CORRECT:
                mGestureTips.setTextColor(ContextCompat.getColor(mContext,
                        status.colorId));
                mGestureTips.setText(status.strId);
                updateLockPatternIndicator();
                mLockPatternView.setPattern(DisplayMode.DEFAULT);
                mCheckTipsTv.setVisibility(View.INVISIBLE);
                break;
            case LESSERROR: {
                mCheckTipsTv.setVisibility(View.VISIBLE);
                mCheckTipsTv.setText(status.strId);
                mGestureTips.setTextColor(ContextCompat.getColor(mContext, R.color.black_282828));
                mLockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            }
            case CONFIRMERROR: {
                mCheckTipsTv.setVisibility(View.VISIBLE);
                mCheckTipsTv.setText(status.strId);
                // The error display stays for DELAY_TIME (600 ms) before the scheduled clear
                // resets the view.
                mLockPatternView.setPattern(DisplayMode.ERROR);
                mLockPatternView.postClearPatternRunnable(DELAY_TIME);
                break;
            }
            case TWOTIMESUNEQUAL: {
                mCheckTipsTv.setTextColor(ContextCompat.getColor(mContext,
                        status.colorId));
                mCheckTipsTv.setVisibility(View.VISIBLE);
                mCheckTipsTv.setText(status.strId);
                // Redraws the indicator from mChosenPattern after resetLockPattern has cleared it
                // with setDefaultIndicator.
                updateLockPatternIndicator();
                break;
            }
            case CONFIRMCORRECT:

                mCheckTipsTv.setVisibility(View.INVISIBLE);
                // Saving comes before correctGotoActivity, which finishes the activity.
                saveChosenPattern(pattern);

                // 清除坐标及终点
                mLockPatternView.setPattern(DisplayMode.DEFAULT);

                correctGotoActivity();

                break;
            default:
                break;
        }
    }

    private void correctGotoActivity() {

        // Only the "SETTING_GESTURE" entry shows a toast and stamps the gesture time again; every
        // entry finishes the activity.
        if (TextUtils.equals(fromType, "SETTING_GESTURE")) {

            ToastCustom.showShort(mContext, (mContext.getString(R.string.create_gesture_confirm_correct)));

            // Together with saveChosenPattern, this entry writes the gesture time twice for the
            // same phone.
            String phone = UserInfo.getPhoneNumber();
            UserInfo.setGestureTime(phone);
        }

        finish();
    }


    private void updateLockPatternIndicator() {
        // Without a first pattern there is nothing to show, so the indicator keeps its current
        // state.
        if (mChosenPattern == null)
            return;
        mLockPatternIndicator.setIndicator(mChosenPattern);
    }

    // 重置手势信息
    void resetLockPattern() {

        // 清除上次设置的密码
        mLockPatternIndicator.setDefaultIndicator();
        updateStatus(Status.TWOTIMESUNEQUAL, null);

        mLockPatternView.setPattern(DisplayMode.DEFAULT);

    }

    /*************************************************************************************************************
     *                                    保存Gesture到本地
     ************************************************************************************************************/
    private void saveChosenPattern(List<Cell> cells) {
        // The hash of the cells is stored with the time it was set, keyed by phone number.
        final byte[] bytes = LockPatternUtil.patternToHash(cells);

        // The hash and the time are stored under the same phone key, so the two values stay paired
        // for one user.
        String phone = UserInfo.getPhoneNumber();
        UserInfo.setGesture(phone, bytes);
        UserInfo.setGestureTime(phone);

    }

}
