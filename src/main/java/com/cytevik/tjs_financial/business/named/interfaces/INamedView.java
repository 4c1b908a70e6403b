package com.cytevik.tjs_financial.business.named.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

/**
 * View for real-name verification. It supplies name and ID number and shows per-field errors or
 * success.
 */
public interface INamedView extends BaseView{
    /**
     * 获取用户输入的姓名
     * @return 用户姓名
     */
    String getUserName();

    /**
     * 获取用户输入的证件号码
     * @return 证件号码
     */
    String getCertId();

    /**
     * 姓名错误
     * @param errMsg 错误信息
     */
    void userNameWrong(String errMsg);

    /**
     * 证件号码错误
     * @param errMsg 错误信息
     */
    void certIdWrong(String errMsg);

    /**
     * 实名认证成功
     */
    void certRealNameSuccess();
}
