/*
 * Real-name certification screen. It collects a name and an ID-card number and hands their
 * checking and submission to RealNameCertPresenter, which answers through the INamedView methods
 * below. init sets the layout and binds the views, and onResume attaches the button and focus
 * listeners. Every error callback writes to the one shared reminder TextView, and the field
 * callbacks also paint the failing field red; focusing a field hides the message and restores that
 * field's background. On success the screen passes the received "from_type" extra on to
 * SetTradePswActivity and closes itself.
 */
package com.cytevik.tjs_financial.business.named;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.interfaces.INamedView;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;

/**
 * Function: 实名认证界面
 */

public class NameCertificationActivity extends BaseActivity implements INamedView {
    @BindView(R.id.certification_confirmBtn)
    Button confirmBtn;
    @BindView(R.id.certification_idCardEdit)
    EditText idCardEt;
    @BindView(R.id.certification_userNameEdit)
    EditText userNameEt;
    @BindView(R.id.setName_remindMsgText)
    TextView remindMsg;
    @BindView(R.id.bindingBankCardText)
    TextView bindingBankCardText;
    /**
     * These two drawables are swapped in as EditText backgrounds: the red one marks the field that
     * failed a check, and the normal one restores it when the field regains focus.
     */
    @BindDrawable(R.drawable.border_shape_red1)
    Drawable redEditBg;
    @BindDrawable(R.drawable.edit_text_bg)
    Drawable normalEditBg;

    private RealNameCertPresenter certPresenter;
    private static final String TAG = "NameCertificationActivity";
    /**
     * Holds the "from_type" extra taken from the starting intent. It is null when the extra is
     * absent and is forwarded unchanged to SetTradePswActivity.
     */
    private String fromType;

    @Override
    protected void init() {
        setContentView(R.layout.activity_certification);
        fromType = getIntent().getStringExtra("from_type");
        // Must come after setContentView because the binding looks the views up in the window's
        // decor view. Before the layout is set, the required views cannot be found and binding
        // fails.
        ButterKnife.bind(this);
        // The INamedView constructor sets only the presenter's namedView, so only
        // willApplyCertificationName may be called on this presenter.
        certPresenter = new RealNameCertPresenter(this);

        initView();
    }

    private void initView() {
        // toolbarTitle and toolbarClose are not declared here, so they come from BaseActivity and
        // are filled here by hand rather than by binding.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);

        toolbarTitle.setText("实名认证");

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarClose.setVisibility(View.VISIBLE);

        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume. Each setter replaces the previous listener, so repeated
        // resumes do not stack handlers.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter reads both fields through getUserName and getCertId, checks them,
                // and then calls back into one of the methods below.
                certPresenter.willApplyCertificationName();
            }
        });

        idCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only when focus is gained, so an error stays shown until the user returns
                // to a field. Only the focused field's background is reset; a red background on
                // the other field stays.
                if (b) {
                    remindMsg.setText("");
                    remindMsg.setVisibility(View.GONE);
                    idCardEt.setBackground(normalEditBg);
                }
            }
        });
        userNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    remindMsg.setText("");
                    remindMsg.setVisibility(View.GONE);
                    userNameEt.setBackground(normalEditBg);
                }
            }
        });
    }


    /**
     * 实名认证成功回调
     */
    @Override
    public void certRealNameSuccess() {
        // 认证成功后，跳转到设置交易密码界面
        Bundle bundle = new Bundle();
        bundle.putString("from_type", fromType);
        // The trade-password step is reached only through this success path, which also carries
        // fromType forward.
        openActivity(SetTradePswActivity.class, bundle);
        finish(); // 跳转完成后 关闭实名认证页面
    }

    /**
     * 实名 失败回调 --姓名格式错误
     */
    @Override
    public void userNameWrong(String err) {
        remindMsg.setVisibility(View.VISIBLE);
        remindMsg.setText(err);
        userNameEt.setBackground(redEditBg);
    }


    /**
     * 实名 失败回调--身份证号格式错误
     */
    @Override
    public void certIdWrong(String err) {
        remindMsg.setVisibility(View.VISIBLE);
        remindMsg.setText(err);
        idCardEt.setBackground(redEditBg);
    }

    /**
     * @return 用户名
     */
    @Override
    public String getUserName() {
        // Returns the raw, untrimmed text, which is an empty string when nothing was typed. The
        // presenter's isEmpty check catches that case.
        return userNameEt.getText().toString();
    }

    /**
     * @return 身份证号
     */
    @Override
    public String getCertId() {
        return idCardEt.getText().toString();
    }


    /**
     * 显示蒙层
     *
     * @param active Boolean
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        // mProgressHud is inherited from BaseActivity. The presenter turns it on before each
        // request and off at the start of every listener branch.
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    /**
     * 实名认证失败 --错误码为非需要重新登录错误码时
     *
     * @param errorMsg 错误原因
     */
    @Override
    public void showRequestErrorMsg(String errorMsg) {
        // Unlike the field callbacks, a server error leaves both field backgrounds unchanged.
        remindMsg.setVisibility(View.VISIBLE);
        remindMsg.setText(errorMsg);
    }


    /**
     * The user state is cleared right after the dialog is shown, not when a button is tapped.
     * Only "确定" opens the login page, with page_type "Me", and finishes this screen. "取消" has no
     * listener.
     */
    @Override
    public void logout(String errorCode, String errorMsg) {
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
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
}
