/*
 * Declares the model requests for fetching and checking image codes and SMS codes; each returns
 * void and hands its outcome to the BaseListener passed in.
 */
package com.cytevik.tjs_financial.business.register.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IVerifyAndGetCodeModel {
    void requestImgValidateCode(BaseListener callBack);

    void requestVerifyImgCode(String phoneNum, String imgValidateCode, String sessionId,
                              BaseListener callBack);

    void requestSendMsgCode(String phoneNum, String sessionId, BaseListener callBack);

    void requestMsgValidateCode(String phoneNum, String businessType, String imgValidateCodeFlag,
                                String newSessionId, String deviceSource,
                                BaseListener baseListener);

    /**
     * Takes an smsToken instead of a session id, unlike the image code check and the send request
     * above.
     */
    void requestVerifyMsgCode(String phoneNum, String smsToken, String msgValidateCode,
                              BaseListener baseListener);
}
