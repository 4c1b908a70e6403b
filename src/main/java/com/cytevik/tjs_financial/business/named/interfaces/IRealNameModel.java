/*
 * Requests for real-name certification, card support checks, trade password setup and card
 * binding; each returns nothing and takes a BaseListener for its outcome.
 */
package com.cytevik.tjs_financial.business.named.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IRealNameModel {
    /**
     * 申请实名认证
     */
    void applyCertificationRealName(String userName, String certId,
                                    BaseListener listener);


    /**
     * 获取支持的银行
     * @param cardNo 银行卡号
     */
    void applySupportCardJudge(String cardNo,
                                       BaseListener listener);


    /**
     * 设置交易密码
     */
    void applySetTradePassword(String tradePassword,
                               String tradeConfirmPassword,
                               String cipherKey,
                               BaseListener listener);

    /**
     * Binds a card from its number, the phone and the SMS code, reporting through the listener
     * like the other requests.
     */
    void applyBindBankCard(String bankCardNo,
                           String phone,
                           String smsCode,
                           BaseListener listener);
}
