/*
 * Validates password-form input read from a view and, when every check passes, asks a
 * PasswordManageModel to send the password change, reset or SMS-code request, then routes the
 * model's BaseListener callbacks back to that same view. Each of the four constructors stores one
 * view interface and builds a fresh model, so an instance serves a single screen: calling a will*
 * method meant for another view would dereference a null field. Validation is an if/else-if chain,
 * so only the first failing rule is reported and no request is sent. The token argument is passed
 * through to the model unchanged.
 */
package com.cytevik.tjs_financial.business.password;

import android.text.TextUtils;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.password.interfaces.IChageTradePswView;
import com.cytevik.tjs_financial.business.password.interfaces.IChangeLoginPswView;
import com.cytevik.tjs_financial.business.password.interfaces.IForgetLoginPswView;
import com.cytevik.tjs_financial.business.password.interfaces.IForgetTradePswView;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManageModel;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManagePresenter;
import com.cytevik.tjs_financial.utils.CheckUtils;

import org.json.JSONObject;

public class PasswordManagePresenter implements IPasswordManagePresenter {

    /**
     * Used by every request method; each constructor creates a new instance, so presenters never
     * share a model.
     */
    private IPasswordManageModel passwordManageModel;

    /**
     * Only the field matching the constructor that was called is set; the other three stay null,
     * and each will* method reads only its own view.
     */
    private IChageTradePswView chageTradePswView;
    private IForgetLoginPswView forgetLoginPswView;
    private IForgetTradePswView forgetTradePswView;
    private IChangeLoginPswView changeLoginPswView;

    /**
     * Java picks the overload from the argument's static type; this view is used by
     * willChangeTradePsw and willGetCtMesCode.
     */
    public PasswordManagePresenter(IChageTradePswView chageTradePswView) {
        this.chageTradePswView = chageTradePswView;
        this.passwordManageModel = new PasswordManageModel();
    }

    public PasswordManagePresenter(IChangeLoginPswView changeLoginPswView) {
        this.changeLoginPswView = changeLoginPswView;
        this.passwordManageModel = new PasswordManageModel();
    }

    /**
     * Serves willForgetLoginPsw and willGetMesCode.
     */
    public PasswordManagePresenter(IForgetLoginPswView forgetLoginPswView) {
        this.forgetLoginPswView = forgetLoginPswView;
        this.passwordManageModel = new PasswordManageModel();
    }

    /**
     * Serves willForgetTradePsw and willGetFtMesCode.
     */
    public PasswordManagePresenter(IForgetTradePswView forgetTradePswView) {
        this.forgetTradePswView = forgetTradePswView;
        this.passwordManageModel = new PasswordManageModel();

    }

    /**
     * Checks the phone number, SMS code, old password, new password and confirmation in that
     * order. A code must be non-empty and at least 6 characters: an empty code stops at the
     * emptiness check, while "12345" passes it and fails the length check. No loading indicator is
     * shown in this flow; the view hears back only through the callbacks.
     */
    @Override
    public void willChangeTradePsw(String token) {
        // phoneCode is read before the checks, but its length() is only reached after a fresh
        // getVerifyCode() call has been found non-empty, assuming the view returns the same value
        // each time.
        String phoneCode = chageTradePswView.getVerifyCode();
        if (!CheckUtils.isMobileNumber(chageTradePswView.getPhoneNum())) {
            chageTradePswView.showRequestErrorMsg("请输入正确的11位手机号");
        } else if (TextUtils.isEmpty(chageTradePswView.getVerifyCode())) {
            chageTradePswView.showRequestErrorMsg("请输入短信验证码");
        } else if (phoneCode.length() < 6) {
            chageTradePswView.showRequestErrorMsg("短信验证码错误");
        } else if (TextUtils.isEmpty(chageTradePswView.getOldPsw())) {
            chageTradePswView.showRequestErrorMsg("请输入原交易密码");
        } else if (TextUtils.isEmpty(chageTradePswView.getResetPsw())) {
            chageTradePswView.showRequestErrorMsg("请输入新交易密码");
        } else if (TextUtils.isEmpty(chageTradePswView.getConfirmPsw())) {
            chageTradePswView.showRequestErrorMsg("请输入新交易密码");
        } else if (!chageTradePswView.getResetPsw().equals(chageTradePswView.getConfirmPsw())) {
            chageTradePswView.showRequestErrorMsg("两次输入的密码不一致");
        } else {
            passwordManageModel.requestChangeTradePsw(chageTradePswView.getPhoneNum(),
                    chageTradePswView.getVerifyCode(),
                    chageTradePswView.getOldPsw(),
                    chageTradePswView.getResetPsw(),
                    chageTradePswView.getConfirmPsw(),
                    token, new BaseListener() {
                        @Override
                        public void requestSuccess(JSONObject jsonObject) {
                            chageTradePswView.changeTradePswSuccess();
                        }

                        // The model's failure message is shown as it is; requestLogout instead
                        // hands msg and type to the view's logout.
                        @Override
                        public void requestFailed(String msg) {
                            chageTradePswView.showRequestErrorMsg(msg);
                        }

                        @Override
                        public void requestLogout(String msg, String type) {
                            chageTradePswView.logout(msg, type);
                        }
                    });
        }
    }

    /**
     * Unlike the trade flows, an empty phone number gets its own message before the format check.
     * The new password's format is checked before the equality test and the confirmation's format
     * only after it, so a mismatched pair whose new value is badly formed reports setPasswordWrong
     * rather than the mismatch.
     */
    @Override
    public void willForgetLoginPsw(String token) {
        String mesCode = forgetLoginPswView.getMesCode();
        if (TextUtils.isEmpty(forgetLoginPswView.getTelNumber())) {
            forgetLoginPswView.showRequestErrorMsg("请输入手机号");
        } else if (!CheckUtils.isMobileNumber(forgetLoginPswView.getTelNumber())) {
            forgetLoginPswView.showRequestErrorMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(forgetLoginPswView.getMesCode())) {
            forgetLoginPswView.showRequestErrorMsg("请输入短信验证码");
        } else if (mesCode.length() < 6) {
            forgetLoginPswView.showRequestErrorMsg("短信验证码错误");
        } else if (TextUtils.isEmpty(forgetLoginPswView.getNewPsw())) {
            forgetLoginPswView.showRequestErrorMsg("输入信息不完整");
        } else if (TextUtils.isEmpty(forgetLoginPswView.getConfirmPsw())) {
            forgetLoginPswView.showRequestErrorMsg("输入信息不完整");
        } else if (!forgetLoginPswView.checkSetPswValidate()){
            forgetLoginPswView.setPasswordWrong("密码必须为6-18位数字字母组合");
        } else if (!forgetLoginPswView.getNewPsw().equals(forgetLoginPswView.getConfirmPsw())) {
            forgetLoginPswView.confirmPasswordWrong("两次密码输入的不一致");
        } else if (!forgetLoginPswView.checkConfirmPswValidate()){
            forgetLoginPswView.confirmPasswordWrong("密码必须为6-18位数字字母组合");
        } else {
            // The indicator is turned on only once every check has passed; each of the three
            // callbacks below turns it off first, so it is cleared whichever outcome the model
            // reports.
            forgetLoginPswView.setLoadingIndicator(true);
            passwordManageModel.requestForgetLoginPsw(forgetLoginPswView.getTelNumber(),
                    forgetLoginPswView.getMesCode(),
                    forgetLoginPswView.getNewPsw(),
                    forgetLoginPswView.getConfirmPsw(),
                    token, new BaseListener() {
                        @Override
                        public void requestSuccess(JSONObject jsonObject) {
                            forgetLoginPswView.setLoadingIndicator(false);
                            forgetLoginPswView.forgetLoginPswSuccess();
                        }

                        @Override
                        public void requestFailed(String msg) {
                            forgetLoginPswView.setLoadingIndicator(false);
                            forgetLoginPswView.showRequestErrorMsg(msg);
                        }

                        @Override
                        public void requestLogout(String msg, String type) {
                            forgetLoginPswView.setLoadingIndicator(false);
                            forgetLoginPswView.logout(msg, type);
                        }
                    });
        }
    }

    /**
     * No phone number or SMS code is involved: only the old password's presence is checked, then
     * the new pair goes through the same format, equality and confirmation-format order as the
     * forget-login flow. An empty new or confirm value shares one message.
     */
    @Override
    public void willChangeLoginPsw(String token) {
        if (TextUtils.isEmpty(changeLoginPswView.getPastPassword())) {
            changeLoginPswView.showRequestErrorMsg("输入信息不完整");
        } else if (TextUtils.isEmpty(changeLoginPswView.getNewPassword())
                || TextUtils.isEmpty(changeLoginPswView.getNewConfirmPassword())) {
            changeLoginPswView.showRequestErrorMsg("输入信息不完整");
        } else if (!changeLoginPswView.checkSetPswValidate()){
            changeLoginPswView.setPasswordWrong("密码必须为6-18位数字字母组合");
        } else if (!changeLoginPswView.getNewPassword().equals(changeLoginPswView.getNewConfirmPassword())) {
            changeLoginPswView.confirmPasswordWrong("两次密码输入的不一致");
        } else if (!changeLoginPswView.checkConfirmPswValidate()){
            changeLoginPswView.confirmPasswordWrong("密码必须为6-18位数字字母组合");
        } else {
            changeLoginPswView.setLoadingIndicator(true);
            // Old, new and confirm passwords are sent with the token, using the same indicator
            // on/off pairing as the forget-login request.
            passwordManageModel.requestChangeLoginPsw(changeLoginPswView.getPastPassword(),
                    changeLoginPswView.getNewPassword(),
                    changeLoginPswView.getNewConfirmPassword(),
                    token, new BaseListener() {
                        @Override
                        public void requestSuccess(JSONObject jsonObject) {
                            changeLoginPswView.setLoadingIndicator(false);
                            changeLoginPswView.changedLoginPswSuccess();
                        }

                        @Override
                        public void requestFailed(String msg) {
                            changeLoginPswView.setLoadingIndicator(false);
                            changeLoginPswView.showRequestErrorMsg(msg);
                        }
                        @Override
                        public void requestLogout(String msg, String type) {
                            changeLoginPswView.setLoadingIndicator(false);
                            changeLoginPswView.logout(msg, type);
                        }
                    });
        }
    }

    /**
     * Requires the phone number, SMS code, ID number, bank card number and the new trade password
     * pair, checked in that order; as in willChangeTradePsw, no loading indicator is shown.
     */
    @Override
    public void willForgetTradePsw(String token) {
        String ftMesCode = forgetTradePswView.getMesCode();
        // cardNow is captured up front, but its length is only tested after getCardNow() has been
        // found non-empty.
        String cardNow = forgetTradePswView.getCardNow();
        if (!CheckUtils.isMobileNumber(forgetTradePswView.getTelNumber())) {
            forgetTradePswView.showRequestErrorMsg("请输入正确的11位手机号");
        } else if (TextUtils.isEmpty(forgetTradePswView.getMesCode())) {
            forgetTradePswView.showRequestErrorMsg("请输入短信验证码");
        } else if (ftMesCode.length() < 6) {
            forgetTradePswView.showRequestErrorMsg("短信验证码错误");
        } else if (TextUtils.isEmpty(forgetTradePswView.getCertId())) {
            forgetTradePswView.showRequestErrorMsg("请输入身份证号码");
        } else if (!CheckUtils.isIdCard(forgetTradePswView.getCertId())) {
            forgetTradePswView.showRequestErrorMsg("身份证号格式不正确");
        } else if (TextUtils.isEmpty(forgetTradePswView.getCardNow())) {
            forgetTradePswView.showRequestErrorMsg("请输入银行卡号");
        } else if (cardNow.length() < 16) {
            forgetTradePswView.showRequestErrorMsg("银行卡号不少于16位");
        } else if (!CheckUtils.isNumber(forgetTradePswView.getCardNow())) {
            forgetTradePswView.showRequestErrorMsg("银行卡号不匹配");
        } else if (TextUtils.isEmpty(forgetTradePswView.getTxnPwd())) {
            forgetTradePswView.showRequestErrorMsg("请输入新交易密码");
        } else if (TextUtils.isEmpty(forgetTradePswView.getConfirmTxnPwd())) {
            forgetTradePswView.showRequestErrorMsg("请输入新交易密码");
        } else if (!forgetTradePswView.getTxnPwd().equals(forgetTradePswView.getConfirmTxnPwd())) {
            forgetTradePswView.showRequestErrorMsg("交易密码不一致");
        } else {
            // The phone number is validated above, but this call passes only the code, ID number,
            // card number, password pair and token.
            passwordManageModel.requestForgetTradePsw(forgetTradePswView.getMesCode(),
                    forgetTradePswView.getCertId(),
                    forgetTradePswView.getCardNow(),
                    forgetTradePswView.getTxnPwd(),
                    forgetTradePswView.getConfirmTxnPwd(),
                    token, new BaseListener() {
                        @Override
                        public void requestSuccess(JSONObject jsonObject) {
                            forgetTradePswView.forgetTradePswSuccess();
                        }

                        @Override
                        public void requestFailed(String msg) {
                            forgetTradePswView.showRequestErrorMsg(msg);
                        }

                        @Override
                        public void requestLogout(String msg, String type) {
                            forgetTradePswView.logout(msg, type);
                        }
                    });
        }
    }

    /**
     * Requests an SMS code for the forget-login screen once the phone number passes
     * CheckUtils.isMobileNumber. sendMsgCodeing is called before the request is sent; success
     * calls getMesCodeSuccess, and failure shows the message and then calls sendMsgCodeFailed. The
     * logout callback calls only logout.
     */
    @Override
    public void willGetMesCode() {
        if (!CheckUtils.isMobileNumber(forgetLoginPswView.getTelNumber())) {
            forgetLoginPswView.showRequestErrorMsg("请输入正确的手机号");
        } else {
            forgetLoginPswView.sendMsgCodeing();
            passwordManageModel.requestForgetLoginPswMesCode(forgetLoginPswView.getTelNumber(), new BaseListener() {
                @Override
                public void requestSuccess(JSONObject jsonObject) {
                    forgetLoginPswView.getMesCodeSuccess();
                }

                @Override
                public void requestFailed(String msg) {
                    // Both calls run on failure, the message first and then sendMsgCodeFailed.
                    forgetLoginPswView.showRequestErrorMsg(msg);
                    forgetLoginPswView.sendMsgCodeFailed();
                }

                @Override
                public void requestLogout(String msg, String type) {
                    forgetLoginPswView.logout(msg, type);
                }
            });

        }
    }

    /**
     * Same sequence as willGetMesCode, but it reads getPhoneNum from the trade-password change
     * view and uses the model's change-trade code request.
     */
    @Override
    public void willGetCtMesCode() {
        if (!CheckUtils.isMobileNumber(chageTradePswView.getPhoneNum())) {
            chageTradePswView.showRequestErrorMsg("请输入正确的手机号");
        } else {
            chageTradePswView.sendMsgCodeing();
            passwordManageModel.requestChangeTradePswMesCode(chageTradePswView.getPhoneNum(), new BaseListener() {
                @Override
                public void requestSuccess(JSONObject jsonObject) {
                    chageTradePswView.getMesCodeSuccess();
                }

                @Override
                public void requestFailed(String msg) {
                    // Failure again shows the message before sendMsgCodeFailed; a logout skips
                    // sendMsgCodeFailed.
                    chageTradePswView.showRequestErrorMsg(msg);
                    chageTradePswView.sendMsgCodeFailed();
                }

                @Override
                public void requestLogout(String msg, String type) {
                    chageTradePswView.logout(msg, type);
                }
            });
        }
    }

    /**
     * Same sequence for the forget-trade view, reading getTelNumber and calling
     * requestTradePswMesCode.
     */
    @Override
    public void willGetFtMesCode() {
        if (!CheckUtils.isMobileNumber(forgetTradePswView.getTelNumber())) {
            forgetTradePswView.showRequestErrorMsg("请输入正确的手机号");
        } else {
            forgetTradePswView.sendMsgCodeing();
            passwordManageModel.requestTradePswMesCode(forgetTradePswView.getTelNumber(), new BaseListener() {
                @Override
                public void requestSuccess(JSONObject jsonObject) {
                    forgetTradePswView.getMesCodeSuccess();
                }

                @Override
                public void requestFailed(String msg) {
                    forgetTradePswView.showRequestErrorMsg(msg);
                    // As in the other code requests, sendMsgCodeFailed follows the error message,
                    // and the logout path below calls only logout.
                    forgetTradePswView.sendMsgCodeFailed();
                }

                @Override
                public void requestLogout(String msg, String type) {
                    forgetTradePswView.logout(msg, type);
                }
            });
        }
    }
}
