/*
 * Actions a presenter offers to the real-name screens; SetTradePswActivity calls only
 * willApplySetTradePassword, with the key it set on both fields.
 */
package com.cytevik.tjs_financial.business.named.interfaces;

import android.content.Context;

public interface IRealName {
    /**
     * 申请绑定银行卡
     */
    void willApplyBindBankCard(Context context);

    /**
     * 申请请求短信验证码
     */
    void willRequestMsgCode();

    /**
     * 申请实名认证
     */
    void willApplyCertificationName();

    /**
     * 申请支持的卡片信息
     */
    void willApplySupportCardJudge();

    /**
     * 申请设置交易密码
     */
    void willApplySetTradePassword(String cipherKey);
}
