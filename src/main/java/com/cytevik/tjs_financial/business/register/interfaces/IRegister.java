/*
 * Declares the register steps a caller can trigger, from page info and image code through the SMS
 * code checks to setting the password.
 */
package com.cytevik.tjs_financial.business.register.interfaces;

/**
 * Register model interface
 */
public interface IRegister {
    void willRequestPageInfoData();
    void willRequestImgValidateCode();
    void willVerifyImgValidateCode(String phoneNum, String validateCode);
    void willRequestMsgValidateCode(String phoneNum, String sessionId);
    void willVerifyMsgValidateCode(String phoneNum, String msgValidateCode, String sessionId);
    void willRequestPasswordSetting(String phoneNum, String msgValidateCode, String password);
}
