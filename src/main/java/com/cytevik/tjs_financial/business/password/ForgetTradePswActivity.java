/*
 * Runs the "forgot trade password" screen. It collects a phone number, an SMS code, an ID card
 * number, a bank card number and a new trade password typed twice into widgets that share one
 * random key. onViewClicked, wired by @OnClick, sends taps to the presenter's willGetFtMesCode or
 * willForgetTradePsw(randKey). The presenter then reads the getters and calls back to mark the
 * send-code button as sending, start a 60-second countdown, or show errors in one remind text. On
 * success a toast is shown and the screen finishes; logout clears the session and shows a dialog.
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
import butterknife.OnClick;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.password.interfaces.IForgetTradePswView;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManagePresenter;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.EditTradePassGuard;

/**
 * Activity 忘记交易密码页面
 */
public class ForgetTradePswActivity extends BaseActivity implements IForgetTradePswView {

    private static final String TAG = "ForgetTradePswActivity";

    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    @BindView(R.id.pswTrade_phoneEdit)
    EditText phoneNumEt;
    @BindView(R.id.pswTrade_resetNewTradePwdEdit)
    EditTradePassGuard setPswEt;
    @BindView(R.id.pswTrade_verifyCodeEdit)
    EditText codeEt;
    @BindView(R.id.pswTrade_change_sendCodeBtn)
    Button sendCodeBtn;
    @BindView(R.id.pswTrade_idCardNumberEdit)
    EditText idCardEt;
    @BindView(R.id.pswTrade_confirmBtn)
    Button confirmBtn;
    @BindView(R.id.pswTrade_confirmNewTradePwdEdit)
    EditTradePassGuard confirmPswEt;
    @BindView(R.id.pswTrade_bankCardEdit)
    EditText bankCardEt;
    @BindView(R.id.pswTrade_remindTips)
    TextView remindMsgText;

    /**
     * Created in init with this activity as its view. onViewClicked is the only place it is asked
     * to act.
     */
    private IPasswordManagePresenter passwordManagePresenter;

    private CountDownTimer msgCodeCountDownTimer;//倒计时

    /**
     * Set on both trade-password widgets and passed to willForgetTradePsw on confirm.
     */
    private String randKey; //随机生成的32位密钥

    @Override
    protected void init() {
        setContentView(R.layout.activity_forget_trade_pwd);
        // Binding also wires onViewClicked to both buttons through @OnClick. Without it, taps on
        // them do nothing.
        ButterKnife.bind(this);

        passwordManagePresenter = new PasswordManagePresenter(this);

        randKey = CommonUtils.generalRandomCharAndNumr(32);
        // There is no null check here. A TextView shows empty text when given null.
        phoneNumEt.setText(UserInfo.getPhoneNumber());
        confirmPswEt.setCipherKey(randKey);
        setPswEt.setCipherKey(randKey);
        backBtn.setVisibility(View.VISIBLE);

        // Must run after binding, since it attaches listeners to the bound fields.
        initFocused();

        toolbarTitle = findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("忘记交易密码");
    }

    /**
     * Gaining focus on any of the six inputs hides the shared remind text. Unlike the
     * login-password screen, no borders change here.
     */
    private void initFocused(){
        phoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        idCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        bankCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        setPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });
        confirmPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getTelNumber() {
        return phoneNumEt.getText().toString();
    }

    @Override
    public String getMesCode() {
        return codeEt.getText().toString();
    }

    @Override
    public String getCertId() {
        // ID card and bank card values are returned as typed; only the two password widgets give
        // ciphertext.
        return idCardEt.getText().toString();
    }

    @Override
    public String getCardNow() {
        return bankCardEt.getText().toString();
    }

    @Override
    public String getTxnPwd() {
        // Ciphertext from the widget keyed with randKey.
        return setPswEt.getAESCiphertext();
    }


    @Override
    public String getConfirmTxnPwd() {
        return confirmPswEt.getAESCiphertext();
    }


    @Override
    public void forgetTradePswSuccess() {
        // Only a toast is shown and the screen is finished. The session is left as it is, unlike
        // in logout.
        Toast.makeText(ForgetTradePswActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void getMesCodeSuccess() {
        sendMsgCodeSuccess();
    }

    @Override
    public void sendMsgCodeSuccess() {
        // Cancelling any earlier timer keeps two countdowns from writing to the same button at
        // once.
        if (msgCodeCountDownTimer != null) {
            msgCodeCountDownTimer.cancel();
        }
        // The countdown runs for 60000 ms and ticks every 1000 ms. At 9999 ms left, the integer
        // division shows 9; onFinish enables the button again with the get-new-code text.
        msgCodeCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeBtn.setClickable(false);
                sendCodeBtn.setText("重新发送" + millisUntilFinished / 1000 + getResources().getString(R.string.register_verify_code_s));
                sendCodeBtn.setTextColor(getResources().getColor(R.color.gray_CACACA));
                sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_gray30));
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setClickable(true);
                sendCodeBtn.setText(getResources().getString(R.string.register_get_new_verify_code));
                sendCodeBtn.setTextColor(getResources().getColor(R.color.red_FF5A5F));
                sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_red30));
            }
        };
        msgCodeCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code was sent. Cancelling stops ticks from touching the button
        // after the screen is destroyed.
        if (msgCodeCountDownTimer != null) {
            msgCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void sendMsgCodeFailed() {
        // Restores the clickable red button with the initial get-code text.
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setTextColor(getResources().getColor(R.color.red_FF5A5F));
        sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_red30));
    }

    @Override
    public void sendMsgCodeing() {
        // Disabled until sendMsgCodeFailed or the countdown's onFinish enables it again.
        sendCodeBtn.setText("发送中...");
        sendCodeBtn.setClickable(false);
    }

    /**
     * The session is cleared at once, and the screen is finished when either button is chosen. Choosing
     * 确定 opens LoginActivity with page_type "Me".
     */
    @Override
    public void logout(String title, String message) {
        DialogUtil.getAlertDialog(this, "提示",
                getResources().getString(R.string.logout), "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Me");
                        openActivity(LoginActivity.class,bundle);
                        finish();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // This runs right after the dialog is requested, so the session is gone even if 取消 is
        // chosen.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    /**
     * The body is empty, so the presenter's loading calls have no visible effect on this screen.
     */
    @Override
    public void setLoadingIndicator(boolean is) {
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // The text stays visible until any input on the screen gains focus.
        remindMsgText.setText(msg);
        remindMsgText.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.pswTrade_confirmBtn, R.id.pswTrade_change_sendCodeBtn})
    public void onViewClicked(View view) {
        // Each ID listed in @OnClick leads to exactly one presenter call; the confirm call carries
        // randKey.
        switch (view.getId()) {
            case R.id.pswTrade_change_sendCodeBtn:
                passwordManagePresenter.willGetFtMesCode();
                break;
            case R.id.pswTrade_confirmBtn:
                passwordManagePresenter.willForgetTradePsw(randKey);
                break;
        }
    }
}
