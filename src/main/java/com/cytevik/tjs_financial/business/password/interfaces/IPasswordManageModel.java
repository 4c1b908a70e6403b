/*
 * Declares the password requests: recovering or changing the login or trade password, and fetching
 * the SMS code that each flow needs. Every method returns void and takes a BaseListener last, so
 * results can only come back through that listener.
 */
package com.cytevik.tjs_financial.business.password.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IPasswordManageModel {
    void requestForgetLoginPsw(String telNumber, String verify, String psw, String confirmPsw, String authTouCheCode, BaseListener l);

    void requestForgetLoginPswMesCode(String telNumber, BaseListener l);

    void requestForgetTradePsw(String certId, String cardNo, String authTouCheCode, String verify, String psw, String confirmPsw, BaseListener l);

    void requestTradePswMesCode(String personId, BaseListener l);

    void requestChangeLoginPsw(String oldPsw, String newPsw, String authTouCheCode, String confirmPsw, BaseListener l);

    void requestChangeTradePswMesCode(String personId, BaseListener l);

    /**
     * Argument order differs from requestForgetTradePsw: the SMS code comes third here and
     * confirmPsw last, so callers must match arguments by position.
     */
    void requestChangeTradePsw(String OldPsw, String newPsw, String verifyCode, String personId, String authTouCheCode, String confirmPsw, BaseListener l);

}
