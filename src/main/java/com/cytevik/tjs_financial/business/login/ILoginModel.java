package com.cytevik.tjs_financial.business.login;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface ILoginModel {
    /**
     * 登录请求
     * @param phoneNo       手机号
     * @param secretText    加密后的密码
     * @param baseListener
     */
    void applyLoginRequest(String phoneNo, String secretText, String cipherKey, BaseListener baseListener);

    /**
     * 退出请求
     */
    void applyLogoutRequest();

}
