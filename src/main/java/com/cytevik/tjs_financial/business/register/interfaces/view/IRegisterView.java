/*
 * View contract for the register screen, with callbacks for the image code, page title and tip
 * text, and the pass or fail outcome of each check.
 */
package com.cytevik.tjs_financial.business.register.interfaces.view;

import com.cytevik.tjs_financial.business.base.BaseView;

/**
 * 注册界面的View层处理
 */
public interface IRegisterView extends BaseView{
    void updateImgValidateCode(String result);
    void updatePageInfoData(String title, String tipData);
    void imgCodeUserInputIsCorrect();
    void imgCodeUserInputIsWrong();
    void allInfoVerifySuccess(String sessionId);
    void sendMsgCodeSuccess();
    void sendMsgCodeFailed();
    void msgCodeUserInputIsWrong(String result);
}
