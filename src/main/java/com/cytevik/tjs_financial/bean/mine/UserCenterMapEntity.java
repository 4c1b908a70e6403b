/*
 * User identity and greeting text for the profile screen; MineInfoBean carries one as
 * userCenterMap. It only stores and returns strings. The sample shows the phone, name and first
 * greeting already masked with asterisks.
 */
package com.cytevik.tjs_financial.bean.mine;

/**
 * 我的-用户信息
 */
public class UserCenterMapEntity {

    /**
     * mobileNo : 000001****000001
     * showInfo : null
     * showInfoType : null
     * showInfoUrl : null
     * userLevel : null
     * userName : ****00
     * vipLevel : null
     * welcome1 : T00****C00
     * welcome2 : null
     */
    private String mobileNo;                //用户手机号
    /**
     * showInfo, showInfoType and showInfoUrl are null in the sample and have no documented values,
     * so any use must allow for null.
     */
    private String showInfo;
    private String showInfoType;
    private String showInfoUrl;
    /**
     * Both level fields are null in the sample, so a label built from them needs a fallback.
     */
    private String userLevel;               //用户等级
    private String userName;                //用户姓名
    private String vipLevel;                //用户vip等级
    private String welcome1;                //欢迎语1
    private String welcome2;                //欢迎语2
    /**
     * Not part of the sample, which lists only welcome1 and welcome2; it is a separate field and
     * is not derived from them.
     */
    private String welcome;                 //欢迎语

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public String getShowInfoType() {
        return showInfoType;
    }

    public void setShowInfoType(String showInfoType) {
        this.showInfoType = showInfoType;
    }

    public String getShowInfoUrl() {
        return showInfoUrl;
    }

    public void setShowInfoUrl(String showInfoUrl) {
        this.showInfoUrl = showInfoUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getWelcome1() {
        return welcome1;
    }

    public void setWelcome1(String welcome1) {
        this.welcome1 = welcome1;
    }

    public String getWelcome2() {
        return welcome2;
    }

    public void setWelcome2(String welcome2) {
        this.welcome2 = welcome2;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }
}
