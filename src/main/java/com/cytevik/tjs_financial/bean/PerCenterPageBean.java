package com.cytevik.tjs_financial.bean;

/**
 * 个人中心数据bean
 */
public class PerCenterPageBean {
    //欢迎信息
    public String welcome;
    //可用余额
    public String balanceNum;
    //可用优惠券个数
    public String coupNum;
    public String isReadresult;
    public String mobileNo;
    //是否白名单客户
    public String whiteFinance;
    /**
     * remaindRead and isSalaryPlan are primitives, so an absent value reads as false, which means
     * not activated for isSalaryPlan.
     */
    public boolean remaindRead;
    //判断是否已激活  false为未激活
    public boolean isSalaryPlan;
    //isSignIn == “1”用户第一次签到
    public String isSignIn;
    public String customerServicePhone;
    //vip用户等级
    public String vipLevel;
    //是否需要上传证件照片
    public String isUploadCertImg;
}
