/*
 * Defines what a forgotten-trade-password screen must supply and handle: card and ID numbers, new
 * and confirmed trade passwords, phone number and SMS code, plus SMS-code and success callbacks.
 */
package com.cytevik.tjs_financial.business.password.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface IForgetTradePswView extends BaseView {
    String getCardNow();

    String getCertId();

    String getTxnPwd();

    String getConfirmTxnPwd();

    String getTelNumber();

    String getMesCode();

    void sendMsgCodeSuccess();

    void sendMsgCodeing();

    void sendMsgCodeFailed();

    void getMesCodeSuccess();

    void forgetTradePswSuccess();
}
