/*
 * Holds share title and message texts as static, non-final strings shared process-wide.
 */
package com.cytevik.tjs_financial.bean;

/**
 * 友盟分享内容管理
 */
public class UMShareContentEntity {
    public static String title = "好友邀您来TCL金服领投资券";
    public static String text = "TCL金服";
    public static String sms_text = "TCL金服为您准备了一份135元注册礼包，快来领取吧！ ";

}
