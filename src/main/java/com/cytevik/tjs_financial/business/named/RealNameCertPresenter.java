/*
 * A single presenter serves three screens. The constructor used decides which view field is set,
 * and every other view field stays null, so each method may be called only by its matching screen.
 * willApplyCertificationName needs the INamedView constructor, willApplySetTradePassword needs the
 * ITradePswView one, and the bank-card methods need the IBindCardView one. Each apply method reads
 * input from its view and runs ordered checks that stop at the first failure with one message. If
 * all pass, it shows the loading indicator and calls RealNameModel with a BaseListener, which
 * hides the indicator and routes success, failure or logout back to the view.
 */
package com.cytevik.tjs_financial.business.named;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.BankCardInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.named.interfaces.IBindCardView;
import com.cytevik.tjs_financial.business.named.interfaces.INamedView;
import com.cytevik.tjs_financial.business.named.interfaces.IRealName;
import com.cytevik.tjs_financial.business.named.interfaces.IRealNameModel;
import com.cytevik.tjs_financial.business.named.interfaces.ITradePswView;
import com.cytevik.tjs_financial.business.register.VerifyAndGetCodeModel;
import com.cytevik.tjs_financial.business.register.interfaces.IVerifyAndGetCodeModel;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;

import org.json.JSONObject;

/**
 * Function: 实名认证/设置交易密码/绑定银行卡 界面的Presenter
 */

public class RealNameCertPresenter implements IRealName {
    private IRealNameModel realNameModel;
    private INamedView namedView;
    private ITradePswView setPswView;
    private IBindCardView bindCardView;
    /**
     * Only the IBindCardView constructor creates this code model. willRequestMsgCode depends on
     * it, so calling that method on an instance made by another constructor finds it null.
     */
    private IVerifyAndGetCodeModel verifyAndGetCodeModel;
    private static final String TAG = "BindCardActivity";

    public RealNameCertPresenter(INamedView namedView) {
        this.namedView = namedView;
        this.realNameModel = new RealNameModel();
    }

    public RealNameCertPresenter(ITradePswView setPswView){
        this.setPswView = setPswView;
        this.realNameModel = new RealNameModel();
    }

    public RealNameCertPresenter(IBindCardView bindCardView) {
        this.bindCardView = bindCardView;
        realNameModel = new RealNameModel();//绑定银行卡时两个都需要用到
        verifyAndGetCodeModel = new VerifyAndGetCodeModel();
    }


    /**
     * 提交前校验用户名和身份证号是否正确
     */
    @Override
    public void willApplyCertificationName() {
        // Declared final because the anonymous listener below reads it to store the user's name
        // after success.
        final String userName = namedView.getUserName();
        String certId = namedView.getCertId();
        // Name checks run before ID checks, so only the first failure is reported. For example, an
        // empty name with an empty ID shows only "请输入姓名".
        if (TextUtils.isEmpty(userName)) {
            namedView.userNameWrong("请输入姓名");
        } else if (!CheckUtils.isChineseWord(userName)) {
            namedView.userNameWrong("姓名不能包含字母、数字和字符，请重新输入后再试");
        } else if (userName.length()<2) {
            namedView.userNameWrong("姓名长度不得少于2个字，请重新输入后再试");
        }  else if (TextUtils.isEmpty(certId)) {
            namedView.certIdWrong("请输入身份证号");
        } else if (!CheckUtils.isIDCardValidate(certId, certId.length())) {
            namedView.certIdWrong("身份证号位数不正确");
        } else if (!CheckUtils.isIDCardStr(certId)) {
            namedView.certIdWrong("身份证号格式不正确");
        } else if (!CheckUtils.ifGrown_up(certId)){
            namedView.certIdWrong("您输入的身份证信息未满18岁，暂不支持认证，请重新输入后再试");
        } else {
            namedView.setLoadingIndicator(true);
            realNameModel.applyCertificationRealName(userName, certId, new BaseListener() {
                @Override
                public void requestSuccess(JSONObject returnJson) {
                    namedView.setLoadingIndicator(false);
                    String userLevel = returnJson.optString("userLevel");
                    // optString returns an empty string for an absent key, so a response with no
                    // userLevel stores "V1". The user name is saved only in the else branch, where
                    // a level was returned.
                    if(userLevel == null||TextUtils.isEmpty(userLevel)) {
                        UserInfo.setUserLevel("V1");
                    }else{
                        UserInfo.setUserLevel(userLevel);
                        UserInfo.setUserName(userName);
                    }

                    // UserInfo is updated before the view is told, so the next screen opened by
                    // certRealNameSuccess already sees the new level.
                    namedView.certRealNameSuccess();
                }

                @Override
                public void requestFailed(String errMsg) {
                    namedView.setLoadingIndicator(false);
                    namedView.showRequestErrorMsg(errMsg);
                }

                @Override
                public void requestLogout(String errCode, String errMsg) {
                    namedView.setLoadingIndicator(false);
                    namedView.logout(errCode,errMsg);
                }
            });
        }
    }

    /**
     * 设置交易密码
     *
     * @param randKey 随机数
     */
    @Override
    public void willApplySetTradePassword(String randKey) {
        String txnPwd = setPswView.getPayedPassword();
        String confirmTxnPwd = setPswView.getConfirmPassword();
        // Lengths come from the view separately from the text. Only a length below 6 is rejected
        // here: "12345" has length 5 and fails, while longer input passes this check.
        int txnPwdLength = setPswView.getSetPswEtLength();
        int confirmTxnPwdLength = setPswView.getConfirmPswEtLength();
        if (TextUtils.isEmpty(txnPwd)) {
            setPswView.txnPwdWrong("交易密码未输入");
        } else if (txnPwdLength < 6) {
            setPswView.txnPwdWrong("请输入6位数字密码");
        } else if (TextUtils.isEmpty(confirmTxnPwd)) {
            setPswView.confirmTxnPwdWrong("确认交易密码未输入");
        } else if (confirmTxnPwdLength < 6) {
            setPswView.confirmTxnPwdWrong("请输入6位数字密码");
        } else if (!txnPwd.equals(confirmTxnPwd)) {
            setPswView.confirmTxnPwdWrong("两次输入的交易密码不一致");
        } else {
            setPswView.setLoadingIndicator(true);
            // randKey is passed through from the caller unchanged, along with both password
            // strings.
            realNameModel.applySetTradePassword(txnPwd, confirmTxnPwd, randKey, new BaseListener() {
                @Override
                public void requestSuccess(JSONObject returnJson) {
                    setPswView.setLoadingIndicator(false);
                    // 设置交易密码成功，未返回等级时按V2处理
                    String userLevel = returnJson.optString("userLevel");
                    if(userLevel == null || TextUtils.isEmpty(userLevel)) {
                        // Without a returned level, a successful password setup records "V2", one
                        // step above the "V1" fallback used after certification.
                        UserInfo.setUserLevel("V2");
                    }else{
                        UserInfo.setUserLevel(userLevel);
                    }
                    setPswView.setTradePasswordSuccess();
                }

                @Override
                public void requestFailed(String errMsg) {
                    setPswView.setLoadingIndicator(false);
                    setPswView.showRequestErrorMsg(errMsg);
                }

                @Override
                public void requestLogout(String errCode, String errMsg) {
                    setPswView.setLoadingIndicator(false);
                    setPswView.logout(errCode,errMsg);
                }
            });
        }
    }

    /**
     * 绑定银行卡
     *
     * @param context 用于弹出协议提示框
     */

    @Override
    public void willApplyBindBankCard(Context context) {
        String reservedPhone = bindCardView.getReservedPhone();
        String cardNo = bindCardView.getCardNo();
        String dynamicCode = bindCardView.getDynamicCode();
        // The agreement checkbox state from the view. It is tested last, after all field checks.
        boolean check = bindCardView.isCheck();
        // The first five checks match check(). Card number length is tested before the phone:
        // "123456789012345" has 15 digits and gets "银行卡号位数不对".
        if (TextUtils.isEmpty(cardNo)) {
            bindCardView.bankCardNumberWrong("请输入银行卡号");
        } else if (cardNo.length() < 16) {
            bindCardView.bankCardNumberWrong("银行卡号位数不对");
        } else if (TextUtils.isEmpty(reservedPhone)) {
            bindCardView.phoneNumberWrong("请输入银行预留手机号");
        } else if (reservedPhone.length() < 11) {
            bindCardView.phoneNumberWrong("请输入正确的11位手机号码");
        } else if (!CheckUtils.isMobileNumber(reservedPhone)) {
            bindCardView.phoneNumberWrong("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(dynamicCode)) {
            // SMS code problems have no field callback, so they go to the general error message. A
            // code shorter than 6 characters is rejected.
            bindCardView.showRequestErrorMsg("请输入短信验证码");
        } else if (dynamicCode.length() < 6) {
            bindCardView.showRequestErrorMsg("短信验证码错误");
        } else if (!check) {
            // An unaccepted agreement shows only a dialog, built on the passed-in context with no
            // button listener. No view callback and no request follow.
            DialogUtil.getAlertDialog(context, "提示", "请阅读并同意相关协议", "确定", null);
        } else {
            bindCardView.setLoadingIndicator(true);
            realNameModel.applyBindBankCard(reservedPhone, cardNo, dynamicCode, new BaseListener() {
                @Override
                public void requestSuccess(JSONObject returnJson) {
                    bindCardView.setLoadingIndicator(false);
                    String userLevel = returnJson.optString("userLevel");
                    // The three display fields become empty strings when missing and are handed
                    // straight to bindCardSuccess. The level falls back to "V3" below.
                    String showType = returnJson.optString("showType");
                    String goldWhiteFlag = returnJson.optString("goldWhiteFlag");
                    String goldWhiteDesc = returnJson.optString("goldWhiteDesc");
                    if(userLevel == null || TextUtils.isEmpty(userLevel)) {
                        UserInfo.setUserLevel("V3");
                    }else{
                        UserInfo.setUserLevel(userLevel);
                    }
                    bindCardView.setLoadingIndicator(false);
                    bindCardView.bindCardSuccess(showType,goldWhiteFlag,goldWhiteDesc);
                }

                @Override
                public void requestFailed(String errMsg) {
                    bindCardView.setLoadingIndicator(false);
                    bindCardView.showRequestErrorMsg(errMsg);
                }

                @Override
                public void requestLogout(String errCode, String errMsg) {
                    bindCardView.setLoadingIndicator(false);
                    bindCardView.logout(errCode,errMsg);
                }
            });
        }
    }

    /**
     * 点击发送验证码
     */
    @Override
    public void willRequestMsgCode() {
        // check() has already shown its own field error when it fails, so this method returns
        // silently without sending a request.
        if(!check()){
            return;
        }
        String reservedPhone = bindCardView.getReservedPhone();
        // Unlike the apply methods, no loading indicator is shown here. On failure the view gets
        // the error message first and then sendCodeFailed.
        verifyAndGetCodeModel.requestSendMsgCode(reservedPhone, "BINDIND_CARD", new BaseListener() {
            @Override
            public void requestSuccess(JSONObject returnJson) {
                bindCardView.sendCodeSuccess();
            }

            @Override
            public void requestFailed(String errMsg) {
                bindCardView.showRequestErrorMsg( errMsg);
                bindCardView.sendCodeFailed();
            }

            @Override
            public void requestLogout(String errCode, String errMsg) {
                bindCardView.logout(errCode,errMsg);
            }
        });
    }

    /**
     * 判断卡号是否支持
     */
    @Override
    public void willApplySupportCardJudge() {
        // The card number is sent without any local check, so an empty or short number still
        // reaches the server.
        String cardNo = bindCardView.getCardNo();
        bindCardView.setLoadingIndicator(true);
        realNameModel.applySupportCardJudge(cardNo, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject returnJson) {
                bindCardView.setLoadingIndicator(false);

                Gson gson = new Gson();
                // The result JSON is turned back into text and mapped by Gson onto
                // BankCardInfoBean by field name before being handed to the view.
                BankCardInfoBean bean = gson.fromJson(returnJson.toString(), BankCardInfoBean.class);

                bindCardView.cardJudgeSuccess(bean);
            }

            @Override
            public void requestFailed(String errMsg) {
                bindCardView.setLoadingIndicator(false);
                // Any failure marks the card as unsupported before the message is shown, including
                // failures that are not about the card itself.
                bindCardView.bankCardNoSupport();
                bindCardView.showRequestErrorMsg(errMsg);
            }

            @Override
            public void requestLogout(String errCode, String errMsg) {
                bindCardView.setLoadingIndicator(false);
                bindCardView.logout(errCode,errMsg);
            }
        });
    }

    /**
     * 校验银行卡号和预留手机号
     */
    private boolean check() {
        // Returns true only when all five card and phone checks pass. Otherwise it reports the
        // first failing check to the view and returns false.
        boolean isPass = false;
        String reservedPhone = bindCardView.getReservedPhone();
        String cardNo = bindCardView.getCardNo();

        if (TextUtils.isEmpty(cardNo)) {
            bindCardView.bankCardNumberWrong("请输入银行卡号");
        } else if (cardNo.length() < 16) {
            bindCardView.bankCardNumberWrong("银行卡号位数不对");
        } else if (TextUtils.isEmpty(reservedPhone)) {
            bindCardView.phoneNumberWrong("请输入银行预留手机号");
        } else if (reservedPhone.length() < 11) {
            bindCardView.phoneNumberWrong("请输入正确的11位手机号码");
        } else if (!CheckUtils.isMobileNumber(reservedPhone)) {
            bindCardView.phoneNumberWrong("请输入正确的手机号码");
        } else {
            isPass = true;
        }
        return isPass;
    }
}
