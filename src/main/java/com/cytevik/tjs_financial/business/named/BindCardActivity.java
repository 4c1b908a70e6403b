/*
 * Screen for opening an e-account by binding a bank card. The user enters a card number, a
 * reserved phone, an SMS code and ticks an agreement box, and the RealNameCertPresenter created in
 * init() receives every request. The activity implements IBindCardView: the presenter reads the
 * fields through its getters, and results come back through callbacks such as sendCodeSuccess,
 * cardJudgeSuccess and bindCardSuccess. The focus listeners check formats locally and share one
 * wrongTip view for errors; each field hides that view again when it regains focus. A 60-second
 * CountDownTimer throttles the send-code button, and onDestroy cancels it.
 */
package com.cytevik.tjs_financial.business.named;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.BankCardInfoBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.interfaces.IBindCardView;
import com.cytevik.tjs_financial.business.named.interfaces.IRealName;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.AlertDialogCustom;

public class BindCardActivity extends BaseActivity implements IBindCardView {
    private static final String TAG = "BindCardActivity";
    /**
     * Holds this activity as a Context so anonymous listeners and the timer can look up colours
     * and drawables without qualifying the outer class.
     */
    private Context mContext = this;
    @BindView(R.id.certName_bankCardEdit) EditText bankCardEt;
    @BindView(R.id.certName_phoneEdit) EditText phoneNumEt;
    @BindView(R.id.certName_codeEdit) EditText codeEt;
    @BindView(R.id.certName_checkBankLimitText) TextView bankLimit;
    @BindView(R.id.certName_sendCodeBtn) Button sendCodeBtn;
    @BindView(R.id.certName_selectedBank) LinearLayout selectedBankLayout;//选中的银行信息布局
    @BindView(R.id.bank_card_img) ImageView bankCardImg;
    @BindView(R.id.certName_agreeCheckBox) CheckBox agreeCheckBox;
    @BindView(R.id.certName_protocolBindCard) TextView bindCardProtocol;
    @BindView(R.id.certName_protocolEService) TextView EAccountServiceProtocol;
    @BindView(R.id.certName_protocolEFinancial) TextView EAccountFinanceProtocol;
    @BindView(R.id.certName_confirmBtn) Button confirmBtn;
    @BindView(R.id.bind_bank_card_img) ImageView bindCardImg;//绑定银行卡图标
    @BindView(R.id.bindingBankCardText) TextView bindCardText;
    @BindView(R.id.setTradePwdText) TextView setTradePswText;
    @BindView(R.id.set_trade_pwd_img) ImageView setTradePswImg;
    @BindView(R.id.certName_wrongTip) TextView wrongTip;
    @BindView(R.id.toolbar_back) LinearLayout backBtn;

    /**
     * Bank code from the last successful card-support check; cardJudgeSuccess picks the icon from
     * it.
     */
    private String bankCard;
    /**
     * Only the most recently started countdown is held here, and that is the one onDestroy
     * cancels.
     */
    private CountDownTimer msgCodeCountDownTimer;
    /**
     * Created in init(). It is the target of code sending, the card-support check and binding.
     */
    private IRealName certPresenter;

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind, because the binding looks up every
        // @BindView id in it and fails on a missing one.
        setContentView(R.layout.activity_bind_card);
        // ButterKnife.bind locates BindCardActivity_ViewBinding by name, and that class fills the
        // annotated fields from the window's decor view.
        ButterKnife.bind(BindCardActivity.this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        backBtn.setVisibility(View.VISIBLE);
        // toolbarTitle and mToolBar are inherited fields. mToolBar is assigned only when an action
        // bar is attached; otherwise it keeps its previous value.
        if(getSupportActionBar()!=null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("开通e账户");
        // The presenter is handed this activity, which implements IBindCardView.
        certPresenter = new RealNameCertPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, both the bind-card and the trade-password indicators are set to their
        // has_icon images and black text.
        bindCardImg.setImageResource(R.drawable.bind_bank_card_has_icon);
        bindCardText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        setTradePswImg.setImageResource(R.drawable.set_trade_pwd_has_icon);
        setTradePswText.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        // Listeners are installed again on every resume. Each setter replaces the previous
        // listener, so repeated resumes do not stack handlers.
        settingEvent();
    }

    /**
     * Wires all clicks and focus checks. The focus checks only test length or phone format; the
     * card-support check and the binding itself go through the presenter.
     */
    private void settingEvent(){
        bankLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built fresh on each click, so the query reflects the UserInfo values at that
                // moment.
                StringBuilder builder = new StringBuilder(UrlManager.getBankLimitProtocolUrl());
                // Each parameter is joined with '&', so they extend whatever query the base
                // address already holds. A null String value would appear as the text "null".
                builder.append("&userId=").append(UserInfo.getUserId())
                        .append("&sessionId=").append(UserInfo.getSessionId())
                        .append("&mobileNo=").append(UserInfo.getPhoneNumber())
                        .append("&terminalType=").append("BEST_ADD")
                        .append("&userLevel=").append(UserInfo.getUserLevel())
                        .append("&userRiskGrade=").append(UserInfo.getUserGrade())
                        .append("&isFundRisk=").append(UserInfo.isFundRisk())
                        .append("&isFundStatus=").append(UserInfo.getFundStatus());
                // only the base address is logged, the query carries the session
                LogUtil.i(TAG,"url: "+UrlManager.getBankLimitProtocolUrl());
                DialogUtil.getWebDialog(BindCardActivity.this, builder.toString());
            }
        });

        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps cannot send several
                // codes. sendCodeFailed, bankCardNumberWrong and phoneNumberWrong re-enable it,
                // while sendCodeSuccess keeps it disabled through the countdown.
                sendCodeBtn.setText("正在发送...");
                sendCodeBtn.setClickable(false);
                certPresenter.willRequestMsgCode();
            }
        });

        bindCardProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = UrlManager.getBindProtocolUrl();
                DialogUtil.getWebDialog(BindCardActivity.this, url);
            }
        });

        EAccountServiceProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = UrlManager.getEacctProtocolUrl();
                DialogUtil.getWebDialog(BindCardActivity.this, url);
            }
        });

        EAccountFinanceProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = UrlManager.getBalanceProtocolUrl();
                DialogUtil.getWebDialog(BindCardActivity.this, url);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binding is delegated entirely to the presenter. This screen never blocks confirm
                // on the checkbox or on empty fields itself.
                certPresenter.willApplyBindBankCard(BindCardActivity.this);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bankCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){ //失去焦点
                    // The icon hides on every focus loss and becomes visible again only when
                    // cardJudgeSuccess runs.
                    bankCardImg.setVisibility(View.GONE); //隐藏银行图标
                    // Length is the only local check. A 15-character entry is rejected with a red
                    // border. A 19-character entry goes to the presenter's support check. An empty
                    // field does nothing.
                    if(bankCardEt.getText().length()>0 && bankCardEt.getText().length()<16){
                        showRequestErrorMsg("银行卡号位数不对");
                        bankCardEt.setBackgroundResource(R.drawable.border_shape_red1);
                    }else if(!TextUtils.isEmpty(bankCardEt.getText())){
                        certPresenter.willApplySupportCardJudge();
                    }
                }else{ //获得焦点
                    // Regaining focus clears the shared error tip and any red border left by an
                    // earlier failure.
                    wrongTip.setVisibility(View.GONE);
                    bankCardEt.setBackgroundResource(R.drawable.edit_text_bg);
                }
            }
        });

        phoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) { //获得焦点
                    wrongTip.setVisibility(View.GONE);
                    phoneNumEt.setBackgroundResource(R.drawable.edit_text_bg);
                }else{ //失去焦点
                      // Only a non-empty value that fails CheckUtils.isMobileNumber is flagged; an
                      // empty field passes this check.
                      if(!TextUtils.isEmpty(phoneNumEt.getText().toString()) && !CheckUtils.isMobileNumber(phoneNumEt.getText().toString())){
                         wrongTip.setVisibility(View.VISIBLE);
                         wrongTip.setText("请输入正确手机号");
                         phoneNumEt.setBackgroundResource(R.drawable.border_shape_red1);
                      }
                }
            }
        });

        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code field is never validated locally; focus only clears the shared tip.
                if(hasFocus){  //获得焦点
                    wrongTip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void sendCodeSuccess() {
        // 60,000 ms in total with a 1,000 ms tick. Each successful send creates a new timer and
        // stores it in the field.
        msgCodeCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is set again on every tick so the button stays disabled for the
                // whole countdown.
                sendCodeBtn.setClickable(false);
                // Whole seconds by integer division: 59,400 ms left shows "59s", and anything
                // under 1,000 ms shows "0s".
                sendCodeBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");
                sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_shape_gray30));
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setClickable(true);  // 计时结束时恢复重新获取字样
                // On finish the button shows the register_get_new_verify_code string, unlike
                // sendCodeFailed, which restores register_get_verify_code.
                sendCodeBtn.setText(getResources().getString(R.string.register_get_new_verify_code));
                sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_shape_red30));
            }
        };
        msgCodeCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null until the first successful send. Cancelling stops ticks that would
        // otherwise touch this activity's views after destruction.
        if (msgCodeCountDownTimer != null) {
            msgCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void sendCodeFailed() {
        // Restores the initial label and red style, so the user can retry at once.
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
        sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_shape_red30));
    }

    @Override
    public void cardJudgeSuccess(BankCardInfoBean bankCardIfo) {
        bankCardImg.setVisibility(View.VISIBLE);
        // bankCardIfo and its bankCode must be non-null, because a switch on a null String throws
        // NullPointerException.
        bankCard = bankCardIfo.bankCode;
        // A code not listed keeps whatever image the view already had, but the view has already
        // been made visible.
        switch(bankCard){
            case "102100099996": //工商
                bankCardImg.setImageResource(R.drawable.bank_icbc);
                break;
            case "103100000026": //农业
                bankCardImg.setImageResource(R.drawable.bank_nongye);
                break;
            case "104100000004": //中国
                bankCardImg.setImageResource(R.drawable.bank_china);
                break;
            case "105100000017": //建设
                bankCardImg.setImageResource(R.drawable.bank_jianshe);
                break;
            case "302100011000": //中信
                bankCardImg.setImageResource(R.drawable.bank_citic);
                break;
            case "303100000006": //光大
                bankCardImg.setImageResource(R.drawable.bank_ank);
                break;
            case "304100040000": //华夏
                bankCardImg.setImageResource(R.drawable.bank_huaxia);
                break;
            case "305100000013": //民生
                bankCardImg.setImageResource(R.drawable.bank_minsheng);
                break;
            case "306581000003": //广发
                bankCardImg.setImageResource(R.drawable.bank_cgb);
                break;
            case "310290000013": //浦发
                bankCardImg.setImageResource(R.drawable.bank_pudong);
                break;
            case "301290000007": //交通
                bankCardImg.setImageResource(R.drawable.bank_bc);
                break;
            case "403100000004": //邮政
                bankCardImg.setImageResource(R.drawable.bank_pc);
                break;
            case "325290000012": //上海银行
                bankCardImg.setImageResource(R.drawable.bank_shanghai);
                break;
            case "308584000013": //招行
                bankCardImg.setImageResource(R.drawable.bank_cmb);
                break;
            case "307584007998": //平安
                bankCardImg.setImageResource(R.drawable.bank_pingan);
                break;
            case "309391000011": //兴业
                bankCardImg.setImageResource(R.drawable.bank_cib);
                break;
        }
    }

    @Override
    public void bindCardSuccess(String showType, String resultCode,String resultMsg) {
        // One dialog object is prepared up front. It is shown on the plain-success path and on the
        // non-zero-result path, while the other success path uses DialogUtil's red dialog.
        final AlertDialogCustom builder = new AlertDialogCustom(this);
        builder.builder();
        // Not cancellable, so the user must press a button; each button on these dialogs finishes
        // the activity.
        builder.setCancelable(false);
        // TextUtils.equals tolerates a null resultCode, which then falls to the else branch.
        if(TextUtils.equals(resultCode, "0")){
            builder.setCancelable(false);
            // Only the exact text "no" gives the plain dialog. Any other showType, including null,
            // offers the ID-card upload instead.
            if("no".equals(showType)){
                builder.setTitle("提示");
                builder.setMsg("绑卡成功!");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindCardActivity.this.finish();
                    }
                });
                builder.show();
            }else{
                DialogUtil.getRedAlertDialog(this, "绑卡成功", getResources().getString(R.string.bindCard_dialog_msg), "稍后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, "立即上传", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens PersonIDCardActivity and then finishes, so going back from there
                        // does not return to this form.
                        openActivity(PersonIDCardActivity.class);
                        finish();
                    }
                });
            }
        }else{
            // Any resultCode other than "0" shows the server's resultMsg, with a single button
            // that closes the screen.
            builder.setTitle("绑卡成功");
            builder.setMsg(resultMsg);
            builder.setNegativeButton("好的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.show();
        }
    }

    @Override
    public void bankCardNoSupport() {
        // Only the border marks an unsupported card; no tip text is set here.
        bankCardEt.setBackgroundResource(R.drawable.border_shape_red1);
    }

    @Override
    public String getReservedPhone() {
        // The getters return the raw field text, untrimmed, read at call time, and an empty string
        // for a blank field.
        return phoneNumEt.getText().toString();
    }

    @Override
    public String getCardNo() {
        return bankCardEt.getText().toString();
    }

    @Override
    public boolean isCheck() {
        // Only reports the checkbox; nothing in this activity stops confirm when it is unticked.
        return agreeCheckBox.isChecked();
    }

    @Override
    public String getDynamicCode() {
        return codeEt.getText().toString();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // Toggles the inherited mProgressHud.
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String showMsg) {
        wrongTip.setVisibility(View.VISIBLE);
        // All errors share the single wrongTip view, so a new message replaces any earlier one.
        wrongTip.setText(showMsg);
    }

    @Override
    public void logout(String button, String msg) {
        // Login state is cleared before the dialog appears, so the user is logged out whichever
        // button is pressed.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // LoginActivity receives page_type "Me". Both buttons finish this screen.
                bundle.putString("page_type", "Me");
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void bankCardNumberWrong(String msg) {
        wrongTip.setVisibility(View.VISIBLE);
        wrongTip.setText(msg);
        bankCardEt.setBackgroundResource(R.drawable.border_shape_red1);
        // Re-enables send-code after the card number is rejected. The tip and the red border stay
        // until the card field regains focus.
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
    }

    @Override
    public void phoneNumberWrong(String msg) {
        wrongTip.setVisibility(View.VISIBLE);
        wrongTip.setText(msg);
        phoneNumEt.setBackgroundResource(R.drawable.border_shape_red1);
        // Same as the card case, for the phone field: the tip and red border stay until the phone
        // field regains focus.
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setClickable(true);
    }

}
