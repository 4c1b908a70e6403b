/*
 * Runs the "forgot login password" screen: the user enters a phone number, an SMS code and a new
 * password twice, and a PasswordManagePresenter drives the exchange. The presenter reads input
 * through the getters here and reports back through the view callbacks. Those callbacks mark the
 * send-code button as sending, start a 60-second resend countdown, or show errors in one shared
 * remind text and red password borders. On success, forgetLoginPswSuccess clears the stored
 * session and opens LoginActivity. Focus listeners set in init hide the remind text and reset the
 * borders, and onDestroy cancels any running countdown.
 */
package com.cytevik.tjs_financial.business.password;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.password.interfaces.IForgetLoginPswView;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManagePresenter;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.EditPassGuard;
import com.cytevik.tjs_financial.widget.ToastCustom;

/**
 * Activity "登录密码找回" 界面
 */

public class ForgetLoginPswActivity extends BaseActivity implements IForgetLoginPswView{

    private static final String TAG = "LoginActivity";

    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    @BindView(R.id.forgetPsw_checkBox1)
    CheckBox resetPswCb;
    @BindView(R.id.forgetPsw_checkBox2)
    CheckBox confirmPswCb;
    @BindView(R.id.pswTrade_change_sendCodeBtn)
    Button sendCodeBtn;
    @BindView(R.id.forgetPsw_codeEdit)
    EditText verifyCodeEt;
    @BindView(R.id.forgetPsw_confirmBtn)
    Button confirmBtn;
    @BindView(R.id.forgetPsw_phoneEdit)
    EditText phoneNumEt;
    @BindView(R.id.forgetPsw_resetPswEdit)
    EditPassGuard confirmPswEt;
    @BindView(R.id.forgetPsw_setPswEdit)
    EditPassGuard resetPswEt;

    @BindView(R.id.remindMsgText)
    TextView remindMsgText;

    /**
     * Created in init with this activity as its view. Every request on this screen goes through
     * it, and the results come back through the callback methods below.
     */
    private IPasswordManagePresenter passwordManagePresenter;

    @BindView(R.id.setPswLayout)
    LinearLayout newPswLayout;
    @BindView(R.id.confirmPswLayout)
    LinearLayout confirmPswLayout;
    @BindDrawable(R.drawable.border_white_shape_gray3)
    Drawable normalEditBg;
    @BindDrawable(R.drawable.border_shape_red1)
    Drawable redEditBg;

    private CountDownTimer msgCodeCountDownTimer;//倒计时

    /**
     * Set on both password widgets in init and passed to willForgetLoginPsw when confirm is
     * clicked.
     */
    private String randKey; //随机生成的32位密钥

    @Override
    protected void init() {
        setContentView(R.layout.activity_forget_psw);
        // Binding must run before any bound field is touched; until then every @BindView field is
        // null.
        ButterKnife.bind(this);

        passwordManagePresenter = new PasswordManagePresenter(this);

        // A new key is made each time init runs. Both widgets get the same one, so getNewPsw and
        // getConfirmPsw return ciphertext made with one key.
        randKey = CommonUtils.generalRandomCharAndNumr(32);
        resetPswEt.setCipherKey(randKey);
        confirmPswEt.setCipherKey(randKey);
        backBtn.setVisibility(View.VISIBLE);
        // The field is prefilled only when a stored number exists; otherwise it stays empty for
        // the user to type.
        if(UserInfo.getPhoneNumber() != null){
            phoneNumEt.setText(UserInfo.getPhoneNumber());
        }

        initFocused();

        // toolbarTitle and mToolBar are fields inherited from BaseActivity.
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("忘记登录密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on every resume. setOnClickListener replaces the previous
        // listener, so repeated resumes never stack handlers.
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordManagePresenter.willGetMesCode();

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordManagePresenter.willForgetLoginPsw(randKey);
            }
        });
    }

    @Override
    public String getTelNumber() {
        return phoneNumEt.getText().toString();
    }

    @Override
    public String getMesCode() {
        return verifyCodeEt.getText().toString();
    }

    @Override
    public String getNewPsw() {
        // Returns the widget's ciphertext, never the plain text the user typed.
        return resetPswEt.getAESCiphertext();
    }

    @Override
    public String getConfirmPsw() {
        return confirmPswEt.getAESCiphertext();
    }

    @Override
    public boolean checkSetPswValidate() {
        // The validity check is done by the widget's own checkMatch; this view only forwards its
        // answer.
        return resetPswEt.checkMatch();
    }

    @Override
    public boolean checkConfirmPswValidate() {
        return confirmPswEt.checkMatch();
    }

    @Override
    public void forgetLoginPswSuccess() {
        ToastCustom.showLong(ForgetLoginPswActivity.this,"重置登录密码成功！请重新登录");
        // The session is cleared before LoginActivity opens with page_type "Me". finish removes
        // this screen so Back does not return to it.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Me");
        openActivity(LoginActivity.class, bundle);
        finish();
    }

    @Override
    public void getMesCodeSuccess() {
        sendMsgCodeSuccess();
    }



    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever sent. Cancelling stops onTick from updating the
        // button after the screen is gone.
        if (msgCodeCountDownTimer != null) {
            msgCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Gaining focus on any input hides the shared remind text. The two password fields also reset
     * their layout border on every focus change, gained or lost, which undoes the red set by
     * setPasswordWrong or confirmPasswordWrong.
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
        confirmPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
                confirmPswLayout.setBackground(normalEditBg);
            }
        });
        resetPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsgText.setVisibility(View.GONE);
                }
                newPswLayout.setBackground(normalEditBg);
            }
        });

        verifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
    public void sendMsgCodeSuccess() {
        // The countdown runs for 60000 ms and ticks every 1000 ms. The seconds shown use integer
        // division: at 42300 ms left, the button reads 重新发送 + 42 + the suffix string. onFinish
        // makes the button clickable again with the red style.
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
    public void sendMsgCodeFailed() {
        // The button becomes clickable again with the initial get-code text. This differs from the
        // get-new-code text that the countdown's onFinish shows.
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setTextColor(getResources().getColor(R.color.red_FF5A5F));
        sendCodeBtn.setBackground(getResources().getDrawable(R.drawable.border_shape_red30));
    }

    @Override
    public void sendMsgCodeing() {
        // The button is disabled while the request is in flight, so repeated taps send nothing
        // more. sendMsgCodeFailed or the end of the countdown enables it again.
        sendCodeBtn.setText("发送中...");
        sendCodeBtn.setClickable(false);
    }

    /**
     * The session is cleared right after the dialog is requested, and the screen finishes
     * whichever button is chosen. Only 确定 opens LoginActivity.
     */
    @Override
    public void logout(String title, String message) {
        DialogUtil.getAlertDialog(this, "提示",
                getResources().getString(R.string.logout), "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(LoginActivity.class);
                        finish();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void setLoadingIndicator(boolean is) {
        if(is){
            // mProgressHud is inherited from BaseActivity.
            mProgressHud.show();
        }else{
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // The message stays visible until any input on the screen gains focus.
        remindMsgText.setText(msg);
        remindMsgText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPasswordWrong(String msg) {
        remindMsgText.setText(msg);
        remindMsgText.setVisibility(View.VISIBLE);
        // The red border on the new-password layout stays until that field's focus changes.
        newPswLayout.setBackground(redEditBg);

    }

    @Override
    public void confirmPasswordWrong(String msg) {
        remindMsgText.setText(msg);
        remindMsgText.setVisibility(View.VISIBLE);
        // The red border on the confirm layout stays until the confirm field's focus changes.
        confirmPswLayout.setBackground(redEditBg);
    }

}
