/*
 * Screen for changing the login password. init binds the views and creates a
 * PasswordManagePresenter with this activity as its view. It also generates one 32-character
 * random key and gives it to all three password fields. In onResume the confirm button passes that
 * same key to willChangeLoginPsw. The view methods below expose each field's ciphertext and match
 * checks, and they receive the outcome: success ends the session and opens login, and validation
 * errors show remindTips and redden the matching input layout.
 */
package com.cytevik.tjs_financial.business.password;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.password.interfaces.IChangeLoginPswView;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManagePresenter;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.EditPassGuard;
import com.cytevik.tjs_financial.widget.ToastCustom;

public class ChangeLoginPswActivity extends BaseActivity implements IChangeLoginPswView {
    /**
     * ButterKnife fills these from the layout in init through ChangeLoginPswActivity_ViewBinding;
     * they are null until then.
     */
    @BindView(R.id.toolbar_back) LinearLayout backBtn;
    @BindView(R.id.psw_change_confirmBtn) Button confirmBtn;
    @BindView(R.id.psw_change_confirmPwdEdit) EditPassGuard confirmPswEt;
    @BindView(R.id.psw_change_resetPwdEdit) EditPassGuard resetPswEt;
    @BindView(R.id.psw_change_originalPwdEdit) EditPassGuard oldPswEt;
    @BindView(R.id.psw_change_remindMsg) TextView remindTips;
    @BindView(R.id.psw_change_confirmPwdShow) CheckBox confirmPswCb;
    @BindView(R.id.psw_change_resetPwdShow) CheckBox resetPswCb;
    @BindView(R.id.newPswLayout) LinearLayout newPswLayout;
    @BindView(R.id.confirmPswLayout) LinearLayout confirmPswLayout;
    /**
     * Border drawables swapped onto newPswLayout and confirmPswLayout: red marks a rejected value,
     * and normal restores it on the next focus change.
     */
    @BindDrawable(R.drawable.border_white_shape_gray3) Drawable normalEditBg;
    @BindDrawable(R.drawable.border_shape_red1) Drawable redEditBg;

    private IPasswordManagePresenter passwordManagePresenter;
    /**
     * Cipher key shared by all three fields and handed to the presenter. It is made fresh in init,
     * so ciphertexts only pair with the key of this screen instance.
     */
    private String randKey;
    private static final String TAG = "ChangeLoginPswActivity";

    @Override
    protected void init(){
        // The layout must be set before ButterKnife.bind, because the binding looks views up in
        // the window's decor view and throws if a required id is absent.
        setContentView(R.layout.activity_change_login_pwd);
        ButterKnife.bind(this);
        passwordManagePresenter = new PasswordManagePresenter(this);

        // The same key is set on every field so the old, new and confirm ciphertexts are produced
        // under one key, matching the key sent with the change request.
        randKey = CommonUtils.generalRandomCharAndNumr(32);
        oldPswEt.setCipherKey(randKey);
        resetPswEt.setCipherKey(randKey);
        confirmPswEt.setCipherKey(randKey);

        //显示左上角的返回按钮
        backBtn.setVisibility(View.VISIBLE);
        // Runs after bind, since the listeners it installs use the bound fields.
        initFocused();
        //给标题栏属性赋值
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null){
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("修改登录密码");
    }

    /**
     * Installs focus listeners so that typing again clears the shown error, and makes the toolbar
     * back button close the screen.
     */
    private void initFocused() {
        oldPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The tip is hidden only when the field gains focus; losing focus leaves it as is.
                if (b) {
                    remindTips.setVisibility(View.GONE);
                }
            }
        });
        resetPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    remindTips.setVisibility(View.GONE);
                }
                // The border is reset on any focus change, gain or loss, which clears the red
                // state set by setPasswordWrong.
                newPswLayout.setBackground(normalEditBg);
            }
        });
        confirmPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    remindTips.setVisibility(View.GONE);
                }
                // Same reset for the red state set by confirmPasswordWrong.
                confirmPswLayout.setBackground(normalEditBg);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The listener is set on every resume; each call replaces the previous one, so only one
        // listener is active.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordManagePresenter.willChangeLoginPsw(randKey);
            }
        });
    }


    @Override
    public void changedLoginPswSuccess() {
        // After a successful change the local session is cleared and the user must log in again;
        // finish removes this screen from the back stack.
        ToastCustom.showLong(this, "重置登录密码成功！请重新登录");
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    public String getPastPassword() {
        // The getters return ciphertext under randKey, not the typed text.
        return oldPswEt.getAESCiphertext();
    }

    @Override
    public String getNewPassword() {
        return resetPswEt.getAESCiphertext();
    }

    @Override
    public String getNewConfirmPassword() {
        return confirmPswEt.getAESCiphertext();
    }

    @Override
    public boolean checkSetPswValidate() {
        // Validation is delegated to the field's own checkMatch.
        return resetPswEt.checkMatch();
    }

    @Override
    public boolean checkConfirmPswValidate() {
        return confirmPswEt.checkMatch();
    }

    @Override
    public void logout(String code, String message) {
        // The session is cleared before the dialog appears, so it is gone even if the user picks
        // 取消, which has no listener here.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        String msg = getResources().getString(R.string.logout);
        String title = "提示";
        DialogUtil.getAlertDialog(this, title,
                msg, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // page_type "Me" is passed to LoginActivity in the bundle.
                        bundle.putString("page_type", "Me");
                        openActivity(LoginActivity.class, bundle);
                        finish();
                    }
                }, "取消", null);
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            // mProgressHud comes from BaseActivity.
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }


    @Override
    public void showRequestErrorMsg(String message) {
        // General request errors only show the tip and leave the field borders alone.
        remindTips.setText(message);
        remindTips.setVisibility(View.VISIBLE);    }

    @Override
    public void setPasswordWrong(String message) {
        remindTips.setVisibility(View.VISIBLE);
        remindTips.setText(message);
        // The tip is hidden again on the next focus, and the border is reset on the next focus
        // change of the new-password field.
        newPswLayout.setBackground(redEditBg);
    }

    @Override
    public void confirmPasswordWrong(String message) {
        remindTips.setVisibility(View.VISIBLE);
        remindTips.setText(message);
        confirmPswLayout.setBackground(redEditBg);
    }
}
