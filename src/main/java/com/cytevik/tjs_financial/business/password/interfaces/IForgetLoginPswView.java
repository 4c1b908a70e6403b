/*
 * Defines what a forgotten-login-password screen must supply and handle: phone number, SMS code,
 * new and confirmed passwords, validity checks and error display for the two passwords, SMS-code
 * sending callbacks, and a final success callback.
 */
package com.cytevik.tjs_financial.business.password.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface IForgetLoginPswView extends BaseView {
    String getTelNumber();

    String getMesCode();

    String getNewPsw();

    String getConfirmPsw();

    boolean checkSetPswValidate();

    boolean checkConfirmPswValidate();

    void setPasswordWrong(String msg);

    void confirmPasswordWrong(String msg);

    void sendMsgCodeSuccess();

    void sendMsgCodeing();

    void sendMsgCodeFailed();

    void getMesCodeSuccess();

    void forgetLoginPswSuccess();
}
