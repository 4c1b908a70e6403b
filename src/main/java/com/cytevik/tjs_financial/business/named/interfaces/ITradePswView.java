package com.cytevik.tjs_financial.business.named.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

/**
 * 设置交易密码相关
 */
public interface ITradePswView extends BaseView {

    /**
     * 设置交易密码长度
     */
    int getSetPswEtLength();

    /**
     * 设置交易确认密码密码长度
     */
    int getConfirmPswEtLength();

    /**
     * 交易密码错误
     * @param errStr 错误信息
     */
    void txnPwdWrong(String errStr);

    /**
     * 设置的交易密码不一致
     * @param errStr 错误信息
     */
    void confirmTxnPwdWrong(String errStr);

    /**
     * 获取加密后的交易密码
     * @return 加密后的密码
     */
    String getPayedPassword();

    /**
     * 获取加密后的确认交易密码
     * @return 加密后的密码
     */
    String getConfirmPassword();

    /**
     * 设置交易密码申请成功
     */
    void setTradePasswordSuccess();
}
