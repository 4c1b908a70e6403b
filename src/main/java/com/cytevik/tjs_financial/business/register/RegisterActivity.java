/*
 * Runs the phone-registration screen. It collects a phone number, a 4-character image code, an SMS
 * code and an invite field, checks them locally, and hands each server round-trip to the IRegister
 * presenter, which answers through the IRegisterView callbacks below. A fresh image code is
 * fetched on each resume and verified once four characters are typed. Only a positive verdict,
 * kept in isImgCodeCorrect, lets the send button request an SMS code. A successful send starts a
 * 60-second countdown, and full verification moves on to RegisterSetPsw.
 */
package com.cytevik.tjs_financial.business.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.register.interfaces.IRegister;
import com.cytevik.tjs_financial.business.register.interfaces.view.IRegisterView;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

public class RegisterActivity extends BaseActivity implements IRegisterView {

    private static final String TAG = "RegisterActivity";

    @BindView(R.id.register_isCorrectFlagImg)
    ImageView codeCorrectedFlagImg;
    @BindView(R.id.register_editLayout)
    LinearLayout editLayout;
    @BindString(R.string.error_imgCode_wrong)
    String imgCodeWrongText;
    @BindString(R.string.error_phoneNum_length)
    String phoneNumWrongText;
    @BindString(R.string.error_phoneNum_empty)
    String phoneNumEmptyText;
    @BindString(R.string.error_msgCode_wrong)
    String msgCodeWrongText;
    @BindView(R.id.register_wrongTip)
    TextView wrongTipTv;
    @BindView(R.id.next_step_btn)
    Button nextStepBtn;
    @BindView(R.id.register_phone_et)
    EditText phoneEdit;
    @BindView(R.id.register_msgCodeEt)
    EditText msgCodeEdit;
    @BindView(R.id.register_invitePhoneEt)
    EditText invitePhoneEdit;
    @BindView(R.id.register_toLogin)
    Button toLoginBtn;
    @BindView(R.id.register_imgCode)
    ImageView imgCodeBtn;
    @BindView(R.id.register_imgCodeEt)
    EditText imgCodeEdit;
    @BindView(R.id.scr_layout)
    ScrollView mScrLayout;
    @BindView(R.id.tv_ticketValue)
    TextView tvTicketValue;
    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    /**
     * Not annotated, so ButterKnife leaves it alone and initView looks it up by id instead.
     */
    Button sendCodeBtn;

    /**
     * Verdict for the current image-code entry; it is cleared on every edit and set true only by
     * imgCodeUserInputIsCorrect, and checkImgCode reads it before asking for an SMS code.
     */
    private boolean isImgCodeCorrect;
    private IRegister registerPresenter;
    /**
     * Kept because inside the CountDownTimer callbacks `this` is the timer, not the activity, and
     * ContextCompat needs a Context.
     */
    private Context mContext;
    /**
     * Null until the first successful SMS send; onDestroy cancels it if present.
     */
    private CountDownTimer countDownTimer;

    /**
     * Order matters: ButterKnife.bind must follow setContentView so the annotated views exist, and
     * settingEvent must come last because it attaches listeners to the bound fields and to
     * sendCodeBtn from initView.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_register_phone);
        initView();
        mContext = this;
        ButterKnife.bind(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        isImgCodeCorrect = false;
        // The presenter receives this activity as its view and reports back through the
        // IRegisterView methods below.
        registerPresenter = new RegisterPresenter(this);
        backBtn.setVisibility(View.VISIBLE);
        settingEvent();
    }

    private void initView() {
        sendCodeBtn = (Button) findViewById(R.id.register_sendCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("注册");
        registerPresenter.willRequestImgValidateCode();
        // Clearing the text fires the TextWatcher, which also resets isImgCodeCorrect and the
        // border.
        imgCodeEdit.setText("");
        codeCorrectedFlagImg.setVisibility(View.INVISIBLE);
        //延迟请求页面信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                registerPresenter.willRequestPageInfoData();
            }
        }, 500);
    }

    private void settingEvent() {
        toLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means pressing back from login does not return to registration.
                openActivity(LoginActivity.class);
                finish();
            }
        });

        imgCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPresenter.willRequestImgValidateCode();
                imgCodeEdit.setText("");
                codeCorrectedFlagImg.setVisibility(View.INVISIBLE);
                // Blocks repeat taps until updateImgValidateCode makes the picture clickable again
                // when the new image arrives.
                imgCodeBtn.setClickable(false);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        imgCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.i(TAG, "afterTextChanged: " + editable.length());
                // Any edit invalidates the previous verdict before a new check can start.
                isImgCodeCorrect = false;
                // Exactly four characters triggers a server check: typing "ab3" only resets the
                // border, the fourth character sends the request, and a fifth character, if the
                // field allows one, hides the tick again.
                if (editable.length() == 4) {
                    //验证图形验证码是否正确
                    registerPresenter.willVerifyImgValidateCode(imgCodeEdit.getText().toString(), "true");
                } else {
                    editLayout.setBackgroundResource(R.drawable.border_white_shape_gray3);
                    codeCorrectedFlagImg.setVisibility(View.INVISIBLE);
                }
            }
        });

        imgCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus is handled; the image code needs no focus-loss check because
                // the watcher already validates it.
                if (hasFocus) {
                    wrongTipTv.setVisibility(View.INVISIBLE);
                    editLayout.setBackgroundResource(R.drawable.border_white_shape_gray3);
                }
            }
        });

        msgCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    wrongTipTv.setVisibility(View.INVISIBLE);
                    msgCodeEdit.setBackgroundResource(R.drawable.border_white_shape_gray3);
                } else {
                    String msgCode = msgCodeEdit.getText().toString();
                    // An empty field counts as fine so an untouched field is not flagged; a
                    // partial code such as "1234" turns the border red.
                    if (TextUtils.isEmpty(msgCode) || msgCode.length() == 6) {
                        msgCodeEdit.setBackgroundResource(R.drawable.border_white_shape_gray3);
                    } else {
                        msgCodeEdit.setBackgroundResource(R.drawable.border_shape_red1);
                    }
                }
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    //获取到焦点 红色线框变成灰色线框
                    wrongTipTv.setVisibility(View.INVISIBLE);
                    phoneEdit.setBackgroundResource(R.drawable.border_white_shape_gray3);
                } else {
                    //失去焦点 判定是否符合规范
                    String phone = phoneEdit.getText().toString();
                    // An empty number gets no red border on focus loss; emptiness is reported by
                    // the next-step check instead.
                    if (!TextUtils.isEmpty(phone)) {
                        if (CheckUtils.isMobileNumber(phone)) {
                            phoneEdit.setBackgroundResource(R.drawable.border_white_shape_gray3);
                        } else {
                            wrongTipTv.setVisibility(View.VISIBLE);
                            phoneEdit.setBackgroundResource(R.drawable.border_shape_red1);

                        }
                    }
                }
            }
        });

        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImgCode();
            }
        });

        nextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断手机号、图形验证码、验证码、邀请码
                String phone = phoneEdit.getText().toString();
                String msgCode = msgCodeEdit.getText().toString();
                String invitePhone = invitePhoneEdit.getText().toString();
                String imgCode = imgCodeEdit.getText().toString();

                // Checks run in a fixed order and stop at the first failure, each marking its own
                // field red: empty phone, invalid phone, empty image code, image code under four
                // characters, then empty SMS code. Only when all pass is the server asked to
                // verify, and the invite field is passed through unchecked.
                if (TextUtils.isEmpty(phone)) {
                    phoneEdit.setBackgroundResource(R.drawable.border_shape_red1);
                    showWrongTip(phoneNumEmptyText);
                } else {
                    if (!CheckUtils.isMobileNumber(phone)) {
                        phoneEdit.setBackgroundResource(R.drawable.border_shape_red1);
                        showWrongTip(phoneNumWrongText);
                    } else {
                        if (TextUtils.isEmpty(imgCode)) {
                            editLayout.setBackgroundResource(R.drawable.border_shape_red1);
                            showWrongTip(imgCodeWrongText);
                        } else {
                            if (imgCode.length() < 4) {
                                editLayout.setBackgroundResource(R.drawable.border_shape_red1);
                                showWrongTip(imgCodeWrongText);
                            } else {
                                if (TextUtils.isEmpty(msgCode)) {
                                    msgCodeEdit.setBackgroundResource(R.drawable.border_shape_red1);
                                    wrongTipTv.setText("请输入短信验证码");
                                    wrongTipTv.setVisibility(View.VISIBLE);
                                } else {
                                    //判断验证码正确 错误
                                    registerPresenter.willVerifyMsgValidateCode(phone, msgCode, invitePhone);
                                }
                            }
                        }
                    }
                }


            }
        });

    }

    /**
     * 获取短信验证码之前 检查图形验证码输入的是否正确
     */
    public void checkImgCode() {
        // Earlier tips are cleared first so a stale message does not sit next to a fresh result.
        wrongTipTv.setVisibility(View.INVISIBLE);
        msgCodeEdit.setBackgroundResource(R.drawable.border_white_shape_gray3);

        String phone = phoneEdit.getText().toString();
        // Only isMobileNumber decides here; there is no separate empty-phone message as in the
        // next-step handler.
        if (!CheckUtils.isMobileNumber(phone)) {
            phoneEdit.setBackgroundResource(R.drawable.border_shape_red1);
            showWrongTip(phoneNumWrongText);
        } else {
            // The stored image verdict gates the SMS request; without it the image area turns red
            // instead.
            if (isImgCodeCorrect) {
                msgCodeEdit.setText("");
                sendCodeBtn.setText("发送中...");
                registerPresenter.willRequestMsgValidateCode(phone, "false");
                // The button stays unclickable until sendMsgCodeFailed, logout or the end of the
                // countdown started by sendMsgCodeSuccess sets it back.
                sendCodeBtn.setClickable(false);
            } else {
                editLayout.setBackgroundResource(R.drawable.border_shape_red1);
                showWrongTip(imgCodeWrongText);
            }
        }
    }


    @Override
    public void updatePageInfoData(String volume, String unit) {
        tvTicketValue.setText(volume);
    }

    @Override
    public void updateImgValidateCode(String base64Img) {
        imgCodeBtn.setClickable(true);
        editLayout.setBackgroundResource(R.drawable.border_white_shape_gray3);
        imgCodeBtn.setImageBitmap(CommonUtils.base64ToBitmap(base64Img));
    }

    @Override
    public void imgCodeUserInputIsCorrect() {
        LogUtil.i(TAG, "图形验证码正确");
        isImgCodeCorrect = true;
        codeCorrectedFlagImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void imgCodeUserInputIsWrong() {
        LogUtil.i(TAG, "图形验证码错误");
        isImgCodeCorrect = false;
        codeCorrectedFlagImg.setVisibility(View.INVISIBLE);
        editLayout.setBackgroundResource(R.drawable.border_shape_red1);
        Toast toast = Toast.makeText(this, "图形验证码不正确，请重新输入", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void sendMsgCodeSuccess() {
        // Counts down 60000 ms in 1000 ms steps. Each tick shows the whole seconds left by integer
        // division, so 45300 ms remaining reads as 45s, and onFinish restores the red style with
        // the resend text.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                // Set on every tick, so a path such as logout that makes the button clickable
                // mid-countdown is overridden on the next second.
                sendCodeBtn.setClickable(false);
                sendCodeBtn.setText("重新发送" + l / 1000 + "s");
                sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_gray30));
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setClickable(true);
                sendCodeBtn.setText(getResources().getString(R.string.register_get_new_verify_code));
                sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_red30));
            }
        };

        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void sendMsgCodeFailed() {
        // Restores the button at once with the first-time text, unlike onFinish, which uses the
        // resend text.
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
        sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_red30));
    }

    @Override
    public void msgCodeUserInputIsWrong(String msg) {
        // Routes on the exact server message text. Invite and SMS-code errors mark their own field
        // and show a local tip, an image-code error marks the image area, and any other message is
        // shown as received. The last two cases also enable the image-code picture.
        switch (msg) {
            case "无效的邀请码":
                invitePhoneEdit.setBackgroundResource(R.drawable.border_shape_red1);
                wrongTipTv.setText("无效的邀请码");
                wrongTipTv.setVisibility(View.VISIBLE);

                break;
            case "短信验证码错误":
                msgCodeEdit.setBackgroundResource(R.drawable.border_shape_red1);
                wrongTipTv.setText("请输入正确的短信验证码");
                wrongTipTv.setVisibility(View.VISIBLE);

                break;
            case "图形验证码错误":
                showWrongTip(msg);
                editLayout.setBackgroundResource(R.drawable.border_shape_red1);
                imgCodeBtn.setEnabled(true);
                break;
            default:
                showWrongTip(msg);
                imgCodeBtn.setEnabled(true);
                break;
        }
    }

    @Override
    public void allInfoVerifySuccess(String randomStr) {
        // Sends the server's random string, the phone and the displayed value to the password step
        // under the keys randomString, mobileNo and tvTicketValue; finish() takes this screen off
        // the back stack.
        Intent intent = new Intent(RegisterActivity.this, RegisterSetPsw.class);
        intent.putExtra("randomString", randomStr);
        intent.putExtra("mobileNo", phoneEdit.getText().toString());
        intent.putExtra("tvTicketValue", tvTicketValue.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void setLoadingIndicator(boolean indicator) {
        // mProgressHud is inherited, not declared in this class.
        if (indicator) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String message) {
        // Only two exact messages get feedback. An already-registered phone offers to open login
        // with the number under "numberExist", and a too-early resend marks the SMS field. Any
        // other message leaves the screen unchanged.
        if (message.equals("手机号已注册")) {
            phoneEdit.setBackgroundResource(R.drawable.border_shape_red1);
            DialogUtil.getAlertDialog(RegisterActivity.this, "提示", "手机已注册,现在登录?",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // Appending "" turns the Editable into a String for the bundle.
                            bundle.putString("numberExist", phoneEdit.getText() + "");
                            openActivity(LoginActivity.class, bundle);
                            finish();
                        }
                    }, "取消", null);
        } else if (message.equals("动态验证码未超出一分钟！")) {
            msgCodeEdit.setBackgroundResource(R.drawable.border_shape_red1);
            showWrongTip(message);
        }

    }

    @Override
    public void logout(String message, String status) {
        // Makes the send button clickable again, since checkImgCode had disabled it.
        sendCodeBtn.setClickable(true);
        DialogUtil.getAlertDialog(RegisterActivity.this, "提示", getResources().getString(R.string.logout), "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(LoginActivity.class);
                        finish();
                    }
                }, "取消", null);
        // Login state is cleared right after the dialog is shown, whatever the user then picks.
        // The activity finishes once the user confirms.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    /**
     * Shared by most error paths; the tip stays visible until a field gains focus or checkImgCode
     * hides it.
     */
    public void showWrongTip(String text) {
        wrongTipTv.setText(text);
        wrongTipTv.setVisibility(View.VISIBLE);
    }
}
