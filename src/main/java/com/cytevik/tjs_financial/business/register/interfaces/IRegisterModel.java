/*
 * Submits the phone number, SMS code, password and its confirmation with a session id, and reports
 * the result through RegisterListener.
 */
package com.cytevik.tjs_financial.business.register.interfaces;

public interface IRegisterModel {

    void requestPassWordSetting(String phoneNum, String msgValidateCode, String password,
                                String confirmPassword, String sessionId,
                                RegisterListener RegisterListener);
}
