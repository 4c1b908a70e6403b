/*
 * Checks a drawn lock pattern against the gesture bytes stored for the current phone number, and
 * offers a login-password dialog as a fallback. On resume it reads the "from_type" extra, which
 * sets the prompt texts and decides what success, failure and Back do. A finished pattern goes
 * through LockPatternUtil.checkPattern into updateStatus, which either counts down the shared
 * errorTimes or hands off to loginGestureSuccess. The password dialog sends its input to
 * LoginPresenter, which reads it back and reports the result through this class's LoginView
 * methods.
 */
package com.cytevik.tjs_financial.business.password.gesture;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.login.LoginPresenter;
import com.cytevik.tjs_financial.business.login.LoginView;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.LockPatternUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.UmengUtils;
import com.cytevik.tjs_financial.widget.LoginPwdDialog;
import com.cytevik.tjs_financial.widget.ToastCustom;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements LoginView so the LoginPresenter built in init can read the dialog's input and report
 * password-login results back to this screen.
 */
public class GestureLoginActivity extends BaseActivity implements LoginView {

    private static final String LOG_TAG = GestureLoginActivity.class.getSimpleName();

    //延迟时间
    private static final long DELAY_TIME = 600L;
    @BindView(R.id.ges_login_tips_tv)
    TextView login_tips_tv ;
    @BindView(R.id.login_lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.ges_create_tips_tv)
    TextView mGestureTips;
    @BindView(R.id.ges_login_status_tips_tv)
    TextView mCheckTipsTv;
    @BindView(R.id.ges_login_forget_tv)
    TextView forgetGestureTv;
    @BindView(R.id.ges_login_other_tv)
    TextView mOtherLoginWayTv;

    /**
     * Loaded again on every onResume for the current phone number, then compared with each
     * finished pattern.
     */
    private byte[] gesturePassword;//手势密码

    /**
     * Expected values are CHANGE_GESTURE, CLOSE_GESTURE and VERIFY_GESTURE; a null or any other
     * value takes the final else branch in updateStatus, loginGestureSuccess and
     * applyLoginSucceed.
     */
    private String fromType;

    private Context mContext;
    private LoginPresenter loginPresenter ;
    /**
     * Static, so every instance of this activity shares one counter; init sets it to 5 and each
     * wrong pattern takes one off.
     */
    private static int errorTimes;
    /**
     * Set to 5 each time the password dialog opens, and lowered in showRequestErrorMsg.
     */
    private static int errorLoginTimes; //登录密码输入错误次数
    private LoginPwdDialog alertDialogCustom;

    /**
     * Each state pairs a string resource with a color resource for mCheckTipsTv; the ERROR string
     * is a format that receives the remaining attempt count.
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.login_gesture_default, R.color.black_282828),

        //手势密码错误
        ERROR(R.string.login_gesture_error_time, R.color.red_fe353e),

        //手势密码正确
        CORRECT(R.string.login_gesture_correct, R.color.black_282828);

        private int strId ;
        private int colorId ;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_gesture_login);
        ButterKnife.bind(this);
        errorTimes = 5;
        mContext = this;
        loginPresenter = new LoginPresenter(this);
        initView();
    }

    private void initView() {
        // The toolbar fields come from the base class and are looked up by id here, because they
        // are not among this class's ButterKnife bindings.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);

        toolbarClose.setVisibility(View.VISIBLE);
        toolbarTitle.setText("验证手势密码");
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume rather than init, so the prompts are set up again each time the screen
        // returns; an unknown value leaves the views as the layout defines them.
        fromType = getIntent().getStringExtra("from_type");
        if (TextUtils.equals(fromType, "CHANGE_GESTURE")) { //修改
            mGestureTips.setText("请输入原手势密码");
            mGestureTips.setVisibility(View.VISIBLE);
            toolbarClose.setVisibility(View.VISIBLE);
            mOtherLoginWayTv.setVisibility(View.GONE);
        } else if(TextUtils.equals(fromType, "CLOSE_GESTURE")){
            mGestureTips.setText("请输入手势密码");
            mGestureTips.setVisibility(View.VISIBLE);
            toolbarClose.setVisibility(View.VISIBLE);
            mOtherLoginWayTv.setVisibility(View.GONE);
        } else if(TextUtils.equals(fromType, "VERIFY_GESTURE")) { // 验证密码
            login_tips_tv.setText(CommonUtils.setPhoneWithStart(UserInfo.getPhoneNumber()));
            login_tips_tv.setVisibility(View.VISIBLE);
            // In verify mode the back button is hidden, and onBackPressed also ignores Back, so
            // the user must pass the check or choose another way to log in.
            toolbarClose.setVisibility(View.INVISIBLE);
            mOtherLoginWayTv.setVisibility(View.VISIBLE);
        }

        gesturePassword = UserInfo.getGesture(UserInfo.getPhoneNumber());
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);

        // throttleFirst drops further taps for 2 seconds after the first one, so a double tap does
        // not rebuild the dialog twice.
        RxView.clicks(forgetGestureTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {

                        openVerifyLoginPwd();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        mOtherLoginWayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is not clickable while openActivity runs, which blocks taps during the
                // launch.
                v.setClickable(false);
                Bundle bundle = new Bundle();
                bundle.putString("from_type", "FROM_GESTURE");
                openActivity(LoginActivity.class, bundle);
                v.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In verify mode Back does nothing; in every other mode the screen closes.
        if(!TextUtils.equals(fromType, "VERIFY_GESTURE")){
            closeActivityDown();
        }
    }

    @Override
    public void logout(String userId, String message) {
        // Both branches clear the current phone's gesture and open LoginActivity, whatever userId
        // holds.
        if(userId.equals("")){
            UserInfo.clearGesture(UserInfo.getPhoneNumber());
            openActivity(LoginActivity.class);
        } else {
            UserInfo.clearGesture(UserInfo.getPhoneNumber());
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // The check runs before the decrement: starting from 5, failures one to five show the tip
        // and bring the count to 0, and the sixth failure locks the user out and returns to
        // LoginActivity.
        if(errorLoginTimes == 0) {
            ToastCustom.showShort(mContext, "密码输入错误次数太多，您的账户已被锁定，请3小时以后重试或联系客服");
            alertDialogCustom.dismiss();
            UserInfo.setIsLogin(false);
            UserInfo.clearUserInfoByLogout();
            openActivity(LoginActivity.class);
            finish();
            return;
        }
        alertDialogCustom.showWrongTip(msg);
        alertDialogCustom.clearPassword();
        --errorLoginTimes;
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        // A new stroke cancels any pending clear left by an earlier wrong pattern, so the clear
        // cannot wipe the pattern now being drawn.
        @Override
        public void onPatternStart() {
            //开始绘制，移除事件
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and leaves the status unchanged.
            if (pattern != null) {
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };


    private void updateStatus(Status status) {
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                // Example: the first wrong pattern turns 5 into 4 and the tip shows 4; the fifth
                // wrong pattern reaches 0 and takes the failure path.
                --errorTimes;
                if(errorTimes <= 0){
                    ToastCustom.showShort(mContext, getResources().getString(R.string.login_gesture_failed));
                    // Verify mode clears all login data and the gesture, close mode clears only
                    // the gesture, and other modes only log; after that, openVerifyError always
                    // logs the user out.
                    if(TextUtils.equals(fromType, "VERIFY_GESTURE")) {
                        UserInfo.normalLogoutclearAll();
                        UserInfo.clearGesture(UserInfo.getPhoneNumber());
                    } else if(TextUtils.equals(fromType, "CLOSE_GESTURE")) {
                        //手势密码的关闭/开启都对应具体的电话
                        UserInfo.clearGesture(UserInfo.getPhoneNumber());
                    } else {
                        //对应登录页面的相关操作
                        LogUtil.i(LOG_TAG,"返回上一页");
                    }

                    mCheckTipsTv.setVisibility(View.INVISIBLE);

                    lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                    openVerifyError();
                } else {
                    // Substitutes the remaining count into the ERROR string's format, for example
                    // 3 after two wrong patterns.
                    String message = getResources().getString(status.strId);
                    String formatMsg = String.format(Locale.getDefault() ,message, errorTimes);
                    mCheckTipsTv.setText(formatMsg);
                    mCheckTipsTv.setTextColor(ContextCompat.getColor(mContext, status.colorId));
                    mCheckTipsTv.setVisibility(View.VISIBLE);
                    // Shows the pattern in error mode, then schedules its clearing; onPatternStart
                    // cancels that clear if the user starts drawing again first.
                    lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                    //延迟后清除错误的手势
                    lockPatternView.postClearPatternRunnable(DELAY_TIME);
                }
                break;
            case CORRECT:
                mCheckTipsTv.setVisibility(View.VISIBLE);
                mCheckTipsTv.setText(status.strId);
                mCheckTipsTv.setTextColor(ContextCompat.getColor(mContext, status.colorId));
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Every branch ends with finish(); change mode moves on to CreateGestureActivity to set a new
     * gesture, close mode removes the stored gesture, and other modes record the gesture time for
     * this phone number.
     */
    private void loginGestureSuccess() {
        Bundle bundle = new Bundle();
        if (TextUtils.equals(fromType, "CHANGE_GESTURE")) {
            //修改密码 进入设置手势页面
            bundle.putString("from_type", "SETTING_GESTURE");
            openActivity(CreateGestureActivity.class, bundle);
        } else if(TextUtils.equals(fromType, "CLOSE_GESTURE")){
            //关闭手势密码
            UserInfo.clearGesture(UserInfo.getPhoneNumber());
            LogUtil.i(LOG_TAG,"关闭手势密码");
        }else {
            UserInfo.setGestureTime(UserInfo.getPhoneNumber());
            LogUtil.i(LOG_TAG,"返回上一页");
        }
        finish();
    }


    /**
     * Called by the presenter after the password login succeeds; it follows loginGestureSuccess
     * except that change mode does nothing, and it also dismisses the dialog and reports the login
     * through UmengUtils.
     */
    @Override
    public void applyLoginSucceed() {
            //判断登录的类型
        if (TextUtils.equals(fromType, "CHANGE_GESTURE")) {
            //修改密码时不做处理
        } else if(TextUtils.equals(fromType, "CLOSE_GESTURE")){
            UserInfo.clearGesture(UserInfo.getPhoneNumber());
            LogUtil.i(LOG_TAG,"关闭手势密码");
        }else {
            UserInfo.setGestureTime(UserInfo.getPhoneNumber());
            LogUtil.i(LOG_TAG,"返回上一页");
        }

        alertDialogCustom.dismiss();
        UmengUtils.onLogin(UserInfo.getUserId());

        finish();
    }


    @Override
    public void applyLoginFailed() {

    }

    @Override
    public String getPhoneNumber() {
        return UserInfo.getPhoneNumber();
    }

    @Override
    public String getPassword() {
        // Needs openVerifyLoginPwd to have run first, because alertDialogCustom stays null until
        // then.
        return alertDialogCustom.getPassword();
    }

    @Override
    public void showPhoneNumErrorTip(boolean show) {
    }

    @Override
    public void updateButtonText(String str) {
        alertDialogCustom.showWrongTip(str);
    }

    @Override
    public int getLoginPswEtLength() {
        return alertDialogCustom.passLength();
    }


    /**
     * 验证失败
     */
    private void openVerifyError(){
        ToastCustom.showShort(mContext, "手势密码已失效，请重新登录");
        //启用普通登录
        UserInfo.clearUserInfoByLogout();
        openActivity(LoginActivity.class);
        finish();
    }

    /**
     * open login pwd
     */
    private void openVerifyLoginPwd() {
        // Each new dialog starts with five password attempts, and any earlier dialog is dismissed
        // so only one is shown.
        errorLoginTimes = 5;
        if (alertDialogCustom != null) {
            alertDialogCustom.dismiss();
        }
        alertDialogCustom = new LoginPwdDialog(this);
        alertDialogCustom.builder();
        alertDialogCustom.setCancelable(false);
        alertDialogCustom.setMsg("");
        alertDialogCustom.setTitle("请输入登录密码");
        alertDialogCustom.setNegativeButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
            }
        });
        alertDialogCustom.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks length before any request: an empty field gets a prompt, 5 or 19
                // characters get the 6 to 18 range tip, and 6 through 18 send the dialog's cipher
                // key to the presenter.
                if (alertDialogCustom.passLength() == 0) {
                    alertDialogCustom.showWrongTip("请输入登录密码");
                } else if (alertDialogCustom.passLength() < 6 || alertDialogCustom.passLength() > 18) {
                    alertDialogCustom.showWrongTip("请输入6-18位登录密码");
                } else {
                    loginPresenter.willApplyLogin(alertDialogCustom.getCipherKey());
                }
            }
        });
        alertDialogCustom.show();
    }

}
