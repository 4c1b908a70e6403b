/*
 * Login screen: the user enters a phone number and a password in an EditPassGuard. LoginPresenter,
 * built with this activity as its LoginView, is asked to log in with the same cipher key that was
 * given to the password field. Each onResume fetches the register button text, creates a new
 * cipher key and attaches the listeners again. On success the page_type extra decides the next
 * screen. On failure, a counter kept in UserInfo rises for two specific result codes, and from
 * three onward a dialog offers password recovery.
 */
package com.cytevik.tjs_financial.business.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.password.ForgetLoginPswActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.UmengUtils;
import com.cytevik.tjs_financial.widget.EditPassGuard;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginView {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.slv) ScrollView slv;
    @BindView(R.id.login_phone_num_et) EditText phoneNumEt;         //手机号
    @BindView(R.id.login_forget_psw) TextView forgetPsw;            //忘记密码
    @BindView(R.id.login_btn) Button loginBtn;                      //登录按钮
    @BindView(R.id.login_register_btn) Button registerBtn;          //登录界面的注册按钮
    @BindView(R.id.login_phoneErrorTip) TextView phoneErrorTip;     //输入异常Tip
    @BindView(R.id.login_edit_delete) ImageView editDelete;         //编辑框删除按钮
    @BindView(R.id.login_psw_et) EditPassGuard passwordEt;
    @BindView(R.id.iv_see) ImageView mIvSee;

    private ILogin loginPresenter;
    /**
     * Reused to carry page_type, so MainActivity opens on the requested tab.
     */
    private Bundle bundle;
    private String resCode;
    /**
     * Local copy of the failure counter; the stored value lives in UserInfo and is read again on
     * every failure.
     */
    private int resCodeInt;
    private String cipherKey;

    /**
     * Tracks which eye drawable is shown; each tap swaps the drawable and flips this flag.
     */
    private boolean eys = false;

    @Override
    protected void init() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarClose = findViewById(R.id.toolbar_back);

        bundle = new Bundle();
        loginPresenter = new LoginPresenter(this);
        passwordEt.needScrollView(true);
        passwordEt.setScrollView(slv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginPresenter.willRequestButtonTextData();
        // A new key is made on each resume. It goes to the password field now and to the presenter
        // when login is tapped, so both use the same key for that visit.
        cipherKey = CommonUtils.generalRandomCharAndNumr(32);
        passwordEt.setCipherKey(cipherKey);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("登录");
        toolbarClose.setVisibility(View.VISIBLE);
        settingEditTextOn();
        settingEvent();

        // Prefills the phone field when the caller passed a numberExist extra.
        String numberExist = getIntent().getStringExtra("numberExist");
        if (numberExist != null){
            phoneNumEt.setText(numberExist);
        }
    }

    private void settingEvent() {
        mIvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!eys){
                    mIvSee.setBackgroundResource(R.drawable.proguardsee);
                }else {
                    mIvSee.setBackgroundResource(R.drawable.proguardnosee);
                }
                eys = !eys;
            }
        });
        //登录按钮
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginPresenter.willApplyLogin(cipherKey);
            }
        });

        //注册按钮点击
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegisterActivity.class);
                // Registration replaces this screen, while forgot-password opens on top of it, so
                // pressing back there returns to login.
                finish();
            }
        });

        //忘记密码点击
        forgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ForgetLoginPswActivity.class);
            }
        });

        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void updateButtonText(String textData) {
        registerBtn.setText(CommonUtils.appendString("注册领", textData, "元"));
    }

    @Override
    public int getLoginPswEtLength() {
        return passwordEt.length();
    }

    @Override
    public void applyLoginSucceed() {
        // Login state is set before routing, so the next screen already sees the user as logged
        // in.
        UserInfo.setIsLogin(true);
        //开启友盟用户统计
        UmengUtils.onLogin(UserInfo.getUserId());
        String pageType = getIntent().getStringExtra("page_type");
        if (pageType != null) {
            goToPageWithPageType(pageType);
        } else {
            // Without page_type the activity just closes and the previous screen shows again.
            LoginActivity.this.finish();
        }
    }

    @Override
    public void applyLoginFailed() {

        resCode = UserInfo.getResCode();
        resCodeInt = UserInfo.getResCodeInt();

        // Only these two result codes raise the counter; any other failure leaves it unchanged but
        // still reaches the check below. For example, a stored count of 2 plus code DL1999 gives
        // 3, which is saved to UserInfo and shows the recovery dialog. Every later failure while
        // the count is 3 or more shows the dialog again.
        if (resCode.equals("700013") || resCode.equals("DL1999")) {
            resCodeInt += 1;
            UserInfo.setResCodeInt(resCodeInt);
        }

        if (resCodeInt>= 3) {
            DialogUtil.getAlertDialog(LoginActivity.this, "提示", "找回登录密码吗？", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(ForgetLoginPswActivity.class);
                }
            }, "取消", null);
        }

    }

    /**
     * 设置输入框监听
     */
    private void settingEditTextOn() {

        editDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumEt.setText("");
            }
        });

        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the tip, including server messages placed there by
                // showRequestErrorMsg.
                phoneErrorTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon needs at least four characters and focus: "138" hides it, while
                // "1380" in the focused field shows it.
                if (s.toString().length() < 4) {
                    editDelete.setVisibility(View.INVISIBLE);
                } else {
                    if (phoneNumEt.hasFocus()) {
                        phoneErrorTip.setVisibility(View.INVISIBLE);
                        editDelete.setVisibility(View.VISIBLE);
                    } else {
                        editDelete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 展示手机号输入不正确
     */
    @Override
    public void showPhoneNumErrorTip(boolean show) {
        if (show) {
            phoneErrorTip.setVisibility(View.VISIBLE);
        } else {
            phoneErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回手机号字段
     *
     * @return
     */
    @Override
    public String getPhoneNumber() {
        // Raw field text, with no trimming or checks here.
        return phoneNumEt.getText().toString();
    }

    /**
     * 返回密码字段
     *
     * @return
     */
    @Override
    public String getPassword() {

        // Hands over the field's AES ciphertext instead of the typed text.
        return passwordEt.getAESCiphertext();
    }

    /**
     * 根据跳转页面，进入不同的Activity
     *
     * @param pageType
     */
    private void goToPageWithPageType(String pageType) {
        // "Personal" opens PersonalActivity with no bundle. The four tab names open MainActivity
        // with the same page_type, and any other value opens nothing. This screen finishes in
        // every case.
        switch (pageType) {
            case "Personal":
                this.openActivity(PersonalActivity.class);
                break;
            case "Home":
                bundle.putString("page_type", "Home");
                this.openActivity(MainActivity.class, bundle);
                break;
            case "Invest":
                bundle.putString("page_type", "Invest");
                this.openActivity(MainActivity.class, bundle);
                break;
            case "Borrow":
                bundle.putString("page_type", "Borrow");
                this.openActivity(MainActivity.class, bundle);
                break;
            case "Me":
                bundle.putString("page_type", "Me");
                this.openActivity(MainActivity.class, bundle);
                break;
            default:
                break;
        }
        this.finish();
    }

    @Override
    public void showRequestErrorMsg(String requestMsg) {
        // Server messages reuse the phone error tip, so the next edit of the phone number hides
        // them.
        phoneErrorTip.setVisibility(View.VISIBLE);
        phoneErrorTip.setText(requestMsg);
    }

    @Override
    public void setLoadingIndicator(boolean isShow) {
        if (isShow) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void logout(String requestMsg, String requestCode) {
        // Shows the prompt and clears login state right away. Confirming opens a fresh login screen
        // and finishes this one.
        DialogUtil.getAlertDialog(LoginActivity.this, "提示", this.getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new login screen gets no page_type, so a later successful login there just
                // closes it.
                openActivity(LoginActivity.class);
                LoginActivity.this.finish();
            }
        }, "取消", null);
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard's own destory is called while the field is still bound, and the reference is
        // dropped afterwards.
        if (passwordEt != null){
            passwordEt.destory();
        }

        passwordEt = null;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
