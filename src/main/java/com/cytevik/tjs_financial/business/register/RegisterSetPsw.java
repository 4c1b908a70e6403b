/*
 * Activity for the second registration step: the user types and confirms a password, accepts the
 * protocol and submits. init binds the layout, gives both password widgets one shared random
 * cipher key and builds a RegisterPresenter for this view. onResume shows the ticket value from
 * the intent and attaches the listeners. The complete button checks the two ciphertexts locally,
 * then asks the presenter to submit them with the mobile number, randomString and cipher key. The
 * presenter answers through registerComplete, showRequestErrorMsg or logout, which open the
 * success screen, show an error or offer a way back to login.
 */
package com.cytevik.tjs_financial.business.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.register.interfaces.IRegister;
import com.cytevik.tjs_financial.business.register.interfaces.view.IRegisterSetPswView;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.EditPassGuard;

/**
 * <p>
 * 用户注册的第二步，设定密码。
 */
public class RegisterSetPsw extends BaseActivity implements IRegisterSetPswView {
    /**
     * The red border marks a field that failed validation; the normal border is put back when that
     * field regains focus.
     */
    @BindDrawable(R.drawable.border_shape_red1) Drawable redBorderShapeBg;
    @BindDrawable(R.drawable.border_white_shape_gray3) Drawable normalBorderShapeBg;


    // 注册过程所需的密码输入编辑框。
    @BindView(R.id.register_psw_setPswEt) EditPassGuard setPswEdit;
    // 注册过程所需的密码确认编辑框。
    @BindView(R.id.register_psw_confirmPswEt) EditPassGuard confirmPswEdit;
    // 注册过程中所需的勾选框。
    @BindView(R.id.register_psw_protocolCb) CheckBox agreeProtocolCb;
    // 注册过程中出错提示，比如输入的密码为空、密码不统一、未勾选协议等。
    @BindView(R.id.register_psw_errorTip) TextView wrongTip;
    // “完成”注册按钮。
    @BindView(R.id.register_psw_completeBtn) Button completeBtn;
    // 查看注册协议的按钮。
    @BindView(R.id.register_psw_protocol) TextView checkProtocolBtn;

    // 密码输入框布局
    @BindView(R.id.setPswLayout) LinearLayout mSetPswLayout;
    /**
     * Container of the confirm field; its background switches between the red and normal borders
     * the same way as mSetPswLayout.
     */
    @BindView(R.id.confirm_layout) LinearLayout mConfirmLayout;

    // 从上一界面传递过来的收益，注册成功后传给注册成功界面
    @BindView(R.id.tv_psw_ticketvalue) TextView tvPswTicketvalue;

    // 显示/隐藏 密码
    @BindView(R.id.iv_see) ImageView mIvSee;
    // 显示/隐藏 密码
    @BindView(R.id.iv_see_confirm) ImageView mIvSeeConfirm;
    // 返回按钮
    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;

    @BindString(R.string.error_pswSetNotValidate) String pswNotValidateText;
    @BindString(R.string.error_pswSetNotSame) String pswNotSameText;
    @BindString(R.string.error_protocolNotSelected) String protocolNotSelectedText;

    // 与当前界面对应的Presenter.
    private IRegister registerPresenter;

    private static final String TAG = "RegisterSetPsw";
    // 加密密钥
    private String cipherKey;

    // 密码 显示/隐藏 状态标识符
    private boolean eys = false;
    private boolean eysConfirm = false;

    @Override
    protected void init() {
        setContentView(R.layout.activity_register_psw);
        // Order matters: the layout must be set before ButterKnife.bind looks up the views, and
        // initEditPassGuard needs the bound password widgets.
        ButterKnife.bind(this);

        // The key is generated once per activity instance, so both fields and the later request
        // share the same value.
        initEditPassGuard();


        // The IRegisterSetPswView constructor is chosen, so only willRequestPasswordSetting
        // applies to this presenter.
        registerPresenter = new RegisterPresenter(this);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("注册");
        backBtn.setVisibility(View.VISIBLE);
    }



    /**
     * Runs on every resume, so listeners are set again each time; each setter replaces the
     * previous listener, so no handler is added twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 显示从上一界面传递过来的收益
        String tvTicketValue = getIntent().getStringExtra("tvTicketValue");
        tvPswTicketvalue.setText(tvTicketValue);
        // 绑定触屏事件
        settingEvent();
    }

    /**
     * 绑定触屏事件。
     */
    private void settingEvent() {
        // 返回按钮来自ToolBar
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterSetPsw.this.finish();
            }
        });
        // 完成按钮触屏事件，根据当前的校验结果来触发对应的事件
        completeBtn.setOnClickListener(new View.OnClickListener() {
            // Fields of the anonymous listener, overwritten on each click.
            String password, confirmPsw;
            @Override
            public void onClick(View view) {
                // A missing widget yields an empty string, so the null checks in checkOutValidate
                // only fire when getAESCiphertext itself returns null.
                if(setPswEdit!=null){
                    password = setPswEdit.getAESCiphertext();
                }else{
                    password = "";
                }
                if (confirmPswEdit!=null){
                    confirmPsw = confirmPswEdit.getAESCiphertext();
                }else{
                    confirmPsw = "";
                }

                // 从上一个界面获取的mobileNo
                String mobileNo = getIntent().getStringExtra("mobileNo");
                // 从上一界面获取的randomString
                String randomString = getIntent().getStringExtra("randomString");
                // 校验通过，触发设置密码的请求
                if (checkOutValidate(password, confirmPsw)){
                    // The cipher key goes to the server as randKey, paired with ciphertexts made
                    // under it; the presenter re-reads the ciphertexts from the widgets instead of
                    // using the ones checked here.
                    registerPresenter.willRequestPasswordSetting(randomString, cipherKey, mobileNo);
                }
            }
        });

        // 密码输入编辑框获取焦点的触屏事件，此时把边框颜色变成正常的边框颜色
        setPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus clears the error state, and it hides the shared tip even if
                // that tip was about the other field; losing focus changes nothing.
                if (b){
                    mSetPswLayout.setBackground(normalBorderShapeBg);
                    wrongTip.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 密码确认编辑框获取焦点的触屏事件，此时把边框颜色变成正常的边框颜色
        confirmPswEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    mConfirmLayout.setBackground(normalBorderShapeBg);
                    wrongTip.setVisibility(View.INVISIBLE);
                }
            }
        });


        // 触发弹出注册协议事件
        checkProtocolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the registration protocol page in a web dialog built from the URL in
                // UrlManager.
                DialogUtil.getWebDialog(RegisterSetPsw.this, UrlManager.getRegisterProtocolUrl());
            }
        });

    }

    /**
     * 密码设置成功，执行该方法，注册流程完成。
     */
    @Override
    public void registerComplete(RegisterSuccessProductBean productBean) {
        // 跳转到注册成功页面，把注册成功产品信息和收益回显字段，这两个信息回显在注册成功界面
        LogUtil.i(TAG,"注册成功-产品: " + productBean.toString() + "+ proName: " + productBean.prodName);
        // Passes the product bean and the shown ticket value to RegisterSuccess, then finishes so
        // that Back does not return to the password form.
        Intent intent = new Intent(this, RegisterSuccess.class);
        intent.putExtra("productBean", productBean);
        intent.putExtra("tvPswTicketvalue", tvPswTicketvalue.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public String getPasswordInput() {
        // The ciphertext is made under the cipherKey set in initEditPassGuard; the presenter sends
        // it as loginPwd.
        return setPswEdit.getAESCiphertext();
    }

    @Override
    public String getConfirmPswInput() {
        return confirmPswEdit.getAESCiphertext();
    }

    @Override
    public int getSetPswEditLength() {
        return setPswEdit.getLength();
    }

    @Override
    public int getConfirmPswEditLength() {
        return confirmPswEdit.getLength();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // mProgressHud belongs to BaseActivity; the presenter pairs each show with a dismiss in
        // its callbacks.
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // Only this exact message text opens the dialog that leads to login. Any other error
        // message is shown as a tip on the panel.
        if(msg.equals("请求不合法，请重新验证手机号和短信验证码")){
            // 请求不合法的对话框，确定后跳转到登陆界面
            DialogUtil.getAlertDialog(RegisterSetPsw.this,
                    "提示",
                    "请求不合法，请重新验证手机号和短信验证码",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openActivity(LoginActivity.class);
                        }
                    },
                    "取消",
                    null
            );
        }else{
            showWrongTip(msg);
        }
    }

    @Override
    public void logout(String code, String msg) {
        // 重置登录状态
        UserInfo.setIsLogin(false);
        // 清空缓存的登陆后信息
        UserInfo.clearUserInfoByLogout();
        // Login state is cleared before the dialog appears, so Cancel still leaves the user logged
        // out; only Confirm opens login and closes this screen.
        DialogUtil.getAlertDialog(RegisterSetPsw.this,
                "提示",
                getResources().getString(R.string.logout),
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(LoginActivity.class);
                        RegisterSetPsw.this.finish();
                    }
                },
                "取消",
                null
        );
    }
    /**
     * 在面板上显示错误提示。
     * @param msg
     */
    public void showWrongTip(String msg){
        // wrongTip is one line shared by all validation and server errors, so each call replaces
        // the previous text.
        wrongTip.setText(msg);
        wrongTip.setVisibility(View.VISIBLE);
    }

    /**********************************************************************************************/

    /**
     * 初始化密码控件，设定加密密钥。
     */
    private void initEditPassGuard() {
        // 获取随机密钥
        cipherKey = CommonUtils.generalRandomCharAndNumr(32);
        // 设置密钥
        setPswEdit.setCipherKey(cipherKey);
        // Both widgets must share the key, because checkOutValidate compares their ciphertexts and
        // the server receives only this one key.
        confirmPswEdit.setCipherKey(cipherKey);
    }

    /**
     * 输出结果后的有效性校验，符合校验规范方可允许设定注册密码。
     * @param password
     * @param confirmPsw
     * @return
     */
    private boolean checkOutValidate(String password,String confirmPsw) {
        // 先判断密码是否为空，如果为空，显示错误提示
        if(password == null){
            // Checks run in a fixed order and stop at the first failure, so only one tip shows at
            // a time; for example, a valid password with a different valid confirmation passes
            // both checkMatch steps, fails the equality step and reddens only the confirm layout.
            showWrongTip(getResources().getString(R.string.register_psw_cant_null));
            mSetPswLayout.setBackground(redBorderShapeBg);
            return false;
        }
        // 再判断确认密码是否为空，如果为空，显示错误提示
        else if(confirmPsw == null){
            showWrongTip(getResources().getString(R.string.register_psw_cant_null));
            mConfirmLayout.setBackground(redBorderShapeBg);
            return false;
        }

        // 再判断密码是否有效
        if(!setPswEdit.checkMatch()) {
            showWrongTip(getResources().getString(R.string.error_pswSetNotValidate));
            mSetPswLayout.setBackground(redBorderShapeBg);
            return false;
        }
        // 再判断确认密码是否有效
        if(!confirmPswEdit.checkMatch()){
            showWrongTip(getResources().getString(R.string.error_pswSetNotValidate));
            mConfirmLayout.setBackground(redBorderShapeBg);
            return false;
        }
        // 再判断密码是否一致，情况不一致时，显示错误提示
        if(!TextUtils.equals(confirmPsw, password)){
            // The comparison is between ciphertexts made under one shared key, not between plain
            // passwords.
            showWrongTip(pswNotSameText);
            mConfirmLayout.setBackground(redBorderShapeBg);
            return false;
        }
        // 最后判断是否勾选了协议，没有勾选显示错误提示
        if(!agreeProtocolCb.isChecked()){
            // The protocol box is checked last, so a valid matching pair is still rejected until
            // it is ticked; no border changes for this case.
            showWrongTip(protocolNotSelectedText);
            return false;
        }
        return true;
    }


}
