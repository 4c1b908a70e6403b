/*
 * Screen where the user enters a trade password of up to six characters twice and submits it. init
 * inflates the layout, binds views and creates a RealNameCertPresenter with this activity as its
 * ITradePswView. onResume makes a fresh 32-character cipher key, gives it to both password fields
 * and wires the listeners. The confirm button passes that key to the presenter. The view methods
 * below expose the field lengths and ciphertexts, and show field errors, request errors, progress,
 * logout or success. On success the incoming from_type is forwarded to BindCardActivity.
 */
package com.cytevik.tjs_financial.business.named;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.interfaces.IRealName;
import com.cytevik.tjs_financial.business.named.interfaces.ITradePswView;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.EditTradePassGuard;

public class SetTradePswActivity extends BaseActivity implements ITradePswView {
    private static final String TAG = "SetTradePswActivity";
    /**
     * Set at construction to the activity itself; it is used only for the color lookup in
     * onResume.
     */
    private Context mContext = SetTradePswActivity.this;

    @BindView(R.id.setPsw_confirmBtn)
    Button confirmBtn;

    @BindView(R.id.setPsw_confirmTradePwdEdit)
    EditTradePassGuard confirmPswEt;

    @BindView(R.id.setPsw_remindMsgText)
    TextView remindMsg;

    @BindView(R.id.setPsw_setTradePwdEdit)
    EditTradePassGuard setPswEt;

    @BindView(R.id.set_trade_pwd_img)
    ImageView setTradePswImg;

    @BindView(R.id.set_trade_pwd_left_img)
    ImageView setTradePswLeftLine;

    @BindView(R.id.setTradePwdText)
    TextView setTradePswText;

    @BindDrawable(R.drawable.border_shape_red1)
    Drawable redEditBg;

    @BindDrawable(R.drawable.edit_text_bg)
    Drawable normalEditBg;

    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;

    @BindView(R.id.bindingBankCardText)
    TextView bindingBankCardText;


    private IRealName certPresenter;

    /**
     * Regenerated on every onResume; the same value goes to both fields and to the presenter.
     */
    private String cipherKey;

    /**
     * The from_type extra as received, which may be null; it picks the label text and is forwarded
     * on success.
     */
    private String fromType;

    @Override
    protected void init() {
        // The layout must be inflated before ButterKnife.bind, which throws if a required view id
        // is absent.
        setContentView(R.layout.activity_trade_psw);
        ButterKnife.bind(this);
        // initView runs after binding because it writes to bindingBankCardText.
        initView();
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setPswEt.setMaxLength(6);
        backBtn.setVisibility(View.VISIBLE);
        confirmPswEt.setMaxLength(6);
        certPresenter = new RealNameCertPresenter(this);
    }

    private void initView() {
        // TextUtils.equals accepts null, so a missing extra matches neither branch and the label
        // keeps its layout text.
        fromType = this.getIntent().getStringExtra("from_type");
        if (TextUtils.equals(fromType, "E_ACCOUNT")) {
            bindingBankCardText.setText("开通e账户");
        } else if (TextUtils.equals(fromType, "BIND_CARD")) {
            bindingBankCardText.setText("绑定银行卡");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("设置交易密码");
        setTradePswImg.setImageResource(R.drawable.set_trade_pwd_has_icon);
        setTradePswText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        // Each resume replaces the key in both fields at once, so they never hold different keys.
        cipherKey = CommonUtils.generalRandomCharAndNumr(32);
        setPswEt.setCipherKey(cipherKey);
        confirmPswEt.setCipherKey(cipherKey);
        // Listeners are set again on every resume and replace the earlier ones. The handler reads
        // the cipherKey field at click time, so it sends the key set most recently.
        this.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certPresenter.willApplySetTradePassword(cipherKey);
            }
        });
        // Focusing a field clears the shared message and resets only that field's background; a
        // red border on the other field stays until that field is focused.
        this.setPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsg.setText("");
                    remindMsg.setVisibility(View.GONE);
                    setPswEt.setBackground(normalEditBg);
                }
            }
        });
        this.confirmPswEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    remindMsg.setText("");
                    remindMsg.setVisibility(View.GONE);
                    confirmPswEt.setBackground(normalEditBg);
                }
            }
        });

        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTradePasswordSuccess() {
        // fromType is passed on, so BindCardActivity receives the same from_type this screen
        // received.
        Bundle bundle = new Bundle();
        bundle.putString("from_type", fromType);
        openActivity(BindCardActivity.class, bundle);
        finish();
    }

    @Override
    public int getSetPswEtLength() {
        return setPswEt.length();
    }

    @Override
    public int getConfirmPswEtLength() {
        return confirmPswEt.length();
    }

    @Override
    public void txnPwdWrong(String errMsg) {
        // txnPwdWrong marks the first field red and confirmTxnPwdWrong marks the confirm field.
        // Both write to the single remindMsg, so the latest message replaces the earlier one.
        remindMsg.setVisibility(View.VISIBLE);
        remindMsg.setText(errMsg);
        setPswEt.setBackground(redEditBg);
    }

    @Override
    public void confirmTxnPwdWrong(String errMsg) {
        remindMsg.setVisibility(View.VISIBLE);
        remindMsg.setText(errMsg);
        confirmPswEt.setBackground(redEditBg);
    }

    @Override
    public String getPayedPassword() {
        // Returns what the field's getAESCiphertext gives, not the typed characters.
        return setPswEt.getAESCiphertext();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPswEt.getAESCiphertext();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    /**
     * Shows the message without changing either field's background.
     */
    @Override
    public void showRequestErrorMsg(String errMsg) {
        remindMsg.setVisibility(View.VISIBLE);
        remindMsg.setText(errMsg);
    }

    /**
     * Login state is cleared right away, whatever the user picks. LoginActivity opens, with
     * page_type "Me", and the screen finishes only if the user presses confirm.
     */
    @Override
    public void logout(String errCode, String errMsg) {
        DialogUtil.getAlertDialog(SetTradePswActivity.this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
