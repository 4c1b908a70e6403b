package com.cytevik.tjs_financial.business.named.interfaces;

import com.cytevik.tjs_financial.bean.BankCardInfoBean;
import com.cytevik.tjs_financial.business.base.BaseView;

/**
 * View for bank card binding. It supplies card number, reserved phone, dynamic code and agreement
 * state, and shows per-field errors, card checks, code sending and binding results.
 */
public interface IBindCardView extends BaseView {
    /**
     * 获取银行卡号
     * @return 银行卡
     */
    String getCardNo();

    /**
     * 获取银行预留手机号
     * @return 手机号
     */
    String getReservedPhone();

    /**
     * 获取动态码
     * @return 动态码
     */
    String getDynamicCode();

    /**
     * 获取是否勾选同意银行开通及服务协议
     * @return true 勾选 false 未勾选
     */
    boolean isCheck();

    /**
     * 卡号错误
     */
    void bankCardNumberWrong(String errMsg);

    /**
     * 手机号错误
     */
    void phoneNumberWrong(String errMsg);

    /**
     * 卡号校验成功
     */
    void cardJudgeSuccess(BankCardInfoBean bankCardInfoBean);

    /**
     * 卡号不支持
     */
    void bankCardNoSupport();

    /**
     * 请求发送验证码操作正常
     */
    void sendCodeSuccess();

    /**
     * 请求发送验证码操作异常
     */
    void sendCodeFailed();

    /**
     * 绑卡操作成功
     */
    void bindCardSuccess(String bankCarName, String bankCardNo, String bankPhone);
}
