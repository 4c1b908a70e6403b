package com.cytevik.tjs_financial.bean;

import java.util.List;

public class SplashBean {

    /**
     * updType : 0
     * updContent : 发现有了新版本啦，现在就去体验吧
     * title : 更新提示
     * downLoadUrl : 下载地址
     * seconds : 倒计时等待秒数
     * imgUrl : 开屏广告图片url
     * appVersion : 最新版本号，示例:1.0.0
     * dataUrl : 开屏广告点击后要打开的页面地址
     */

    public String updType;
    public String updContent;
    public String title;
    public String downLoadUrl;
    /**
     * seconds is text, so parse it before counting down.
     */
    public String seconds;
    public String imgUrl;
    public String appVersion;
    public String dataUrl;

    public List<GuideImgListBean> guideImgList;

    /**
     * Static nested, so it can be created without a SplashBean. seqNo is a string, so sorting by
     * text puts "10" before "2".
     */
    public static class GuideImgListBean {
        /**
         * seqNo : 1
         * imgUrl : 引导页图片url
         */

        public String seqNo;
        public String imgUrl;
    }
}
