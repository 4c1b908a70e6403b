package com.cytevik.tjs_financial.bean;

/**
 * 签到信息Bean
 */

public class SignInBean {

    /**
     * retMsg : 签到成功
     * continueDay : 7
     * extraIntegral : 0
     * dayNum : 7
     */

    public String retMsg;
    /**
     * All counts arrive as strings, so parse them before doing arithmetic.
     */
    public String continueDay;
    public String extraIntegral;
    public String dayNum;
}
