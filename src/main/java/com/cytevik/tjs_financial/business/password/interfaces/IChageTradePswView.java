/*
 * Defines what a trade-password change screen must supply and handle: getters for the old, new and
 * confirmed passwords, phone number and SMS code, plus callbacks for SMS-code progress and
 * success.
 */
package com.cytevik.tjs_financial.business.password.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface IChageTradePswView extends BaseView {
    String getOldPsw();

    String getResetPsw();

    String getConfirmPsw();

    String getPhoneNum();

    String getVerifyCode();

    void sendMsgCodeSuccess();

    void sendMsgCodeing();

    void sendMsgCodeFailed();

    void getMesCodeSuccess();

    void changeTradePswSuccess();
}
