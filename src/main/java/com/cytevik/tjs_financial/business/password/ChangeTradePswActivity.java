/*
 * Screen for changing the trade password, confirmed with an SMS code. init binds the views and
 * creates the presenter. It also prefills the phone field from UserInfo and gives one 32-character
 * random key to the three trade-password fields. onResume wires the send-code button to
 * willGetCtMesCode and the confirm button to willChangeTradePsw with that key. The getters supply
 * phone, code and ciphertexts. The callbacks drive the send button through sending, a 60-second
 * countdown and failure states, and put errors into remindMsgText. onDestroy cancels any running
 * countdown.
 */
package com.cytevik.tjs_financial.business.password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.password.interfaces.IChageTradePswView;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManagePresenter;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.EditTradePassGuard;

public class ChangeTradePswActivity extends BaseActivity implements IChageTradePswView {
    @BindView(R.id.pswTrade_change_phoneEdit) EditText phoneNumEt;
    @BindView(R.id.pswTrade_change_codeEdit) EditText verifyCodeEt;
    @BindView(R.id.pswTrade_change_oldPwdEdit) EditTradePassGuard oldPswEt;
    @BindView(R.id.pswTrade_change_resetPwdEdit) EditTradePassGuard resetPswEt;
    @BindView(R.id.pswTrade_change_confirmPwdEdit) EditTradePassGuard confirmPswEt;
    @BindView(R.id.pswTrade_change_confirmBtn) Button confirmBtn;
    @BindView(R.id.pswTrade_change_sendCodeBtn) Button sendCodeBtn;
    @BindView(R.id.pswTrade_change_remindMsg) TextView remindMsgText;
    @BindView(R.id.toolbar_back) LinearLayout backBtn;

    private IPasswordManagePresenter passwordManagePresenter;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it; null until a code send
     * succeeds.
     */
    private CountDownTimer msgCodeCountDownTimer;
    /**
     * Shared cipher key for the three password fields and the change request; regenerated each
     * time init runs.
     */
    private String randKey;
    private static final String TAG = "ChangeTradePswActivity";

    @Override
    protected void init() {
        setContentView(R.layout.activity_change_trade_pwd);
        ButterKnife.bind(this);
        passwordManagePresenter = new PasswordManagePresenter(this);

        randKey = CommonUtils.generalRandomCharAndNumr(32);
        // Prefilled from the stored number; getPhoneNum returns whatever the field holds when the
        // presenter asks.
        phoneNumEt.setText(UserInfo.getPhoneNumber());
        // All three fields use the same key, so their ciphertexts match the key passed to
        // willChangeTradePsw.
        oldPswEt.setCipherKey(randKey);
        resetPswEt.setCipherKey(randKey);
        confirmPswEt.setCipherKey(randKey);
        //显示左上角的返回按钮
        backBtn.setVisibility(View.VISIBLE);
        initFocused();
        //给标题栏属性赋值
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null){
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("修改交易密码");
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Listeners are reassigned on every resume; each assignment replaces the previous one, so
        // a click fires once.
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordManagePresenter.willGetCtMesCode();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordManagePresenter.willChangeTradePsw(randKey);
            }
        });
    }


    /**
     * 当交易密码正确修改时，提示正确信息并返回
     */
    @Override
    public void changeTradePswSuccess() {
        // Unlike the login-password screen, success here keeps the session and just closes the
        // screen.
        Toast.makeText(this, "密码重置成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public void getMesCodeSuccess() {
        // Both success callbacks lead to the same countdown.
        sendMsgCodeSuccess();
    }

    @Override
    public void sendMsgCodeSuccess() {
        // Runs 60,000 ms with a tick every 1,000 ms. The label shows whole seconds left, for
        // example l = 42,500 gives 42.
        msgCodeCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // The lock is reapplied on each tick, so the button stays unclickable for the
                // whole countdown.
                sendCodeBtn.setClickable(false);
                //每过1000毫秒，按钮内容修改
                sendCodeBtn.setText("重新发送" + l/1000
                        + getResources().getString(R.string.register_verify_code_s));
                //发送按钮不可点击
                sendCodeBtn.setTextColor(getResources().getColor(R.color.gray_CACACA));
                //发送验证码倒计时按钮背景
                sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_gray30));
            }

            @Override
            public void onFinish() {
                // Re-enables sending with the "get new code" text, which differs from the initial
                // text that sendMsgCodeFailed restores.
                sendCodeBtn.setClickable(true);
                //当发送按钮可点击时，修改内容为：获取新验证码
                sendCodeBtn.setText(getResources().getString(R.string.register_get_new_verify_code));
                //发送按钮可点击，字体颜色修改
                sendCodeBtn.setTextColor(getResources().getColor(R.color.red_FF5A5F));
                //发送验证码按钮背景
                sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_red30));
            }
        };
        msgCodeCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks do not update the button after the activity is torn
        // down.
        if (msgCodeCountDownTimer != null) {
            msgCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送验证码失败时跳动按钮可点击
     */
    @Override
    public void sendMsgCodeFailed() {
        // Restores the button to its starting state so the user can request a code again at once,
        // with no countdown.
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        //是按钮字体可点击
        sendCodeBtn.setTextColor(getResources().getColor(R.color.red_FF5A5F));
        //是按钮背景可点击
        sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_red30));
    }

    @Override
    public void logout(String code, String message) {
        // The session is cleared right after the dialog is requested, not when a button is
        // pressed. 确定 opens LoginActivity and finishes the screen.
        String title = "提示";
        DialogUtil.getAlertDialog(this, title,
                getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Me");
                        openActivity(LoginActivity.class, bundle);
                        finish();
                    }
                }, "取消", null);
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void showRequestErrorMsg(String message) {
        // Shown until one of the fields in initFocused gains focus.
        remindMsgText.setText(message);
        remindMsgText.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPhoneNum() {
        // Read as plain text at call time; the phone number and SMS code are not encrypted here.
        return phoneNumEt.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return verifyCodeEt.getText().toString();
    }


    @Override
    public String getOldPsw() {
        // These return AES ciphertext under randKey, not the typed digits.
        return oldPswEt.getAESCiphertext();
    }

    @Override
    public String getResetPsw() {
        return resetPswEt.getAESCiphertext();
    }

    @Override
    public String getConfirmPsw() {
        return confirmPswEt.getAESCiphertext();
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {

    }

    @Override
    public void sendMsgCodeing() {
        // Locks the button while the request is in flight; it is unlocked by sendMsgCodeFailed or
        // by the end of the countdown started on success.
        sendCodeBtn.setText("发送中...");
        sendCodeBtn.setClickable(false);
    }

    /**
     * 设置输入框获得焦点时隐藏提示语句
     */
    private void initFocused() {
        oldPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        resetPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        confirmPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        verifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        phoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        // The toolbar back button only closes the screen, with no confirmation.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
