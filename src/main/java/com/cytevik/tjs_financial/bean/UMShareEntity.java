/*
 * Plain holder for one share action: link, title, text, image and message.
 */
package com.cytevik.tjs_financial.bean;

/**
 * 第三方分享
 */
public class UMShareEntity {

    public String data_url;
    public String title;
    public String text;
    public String image;
    public String sms_text;

}
