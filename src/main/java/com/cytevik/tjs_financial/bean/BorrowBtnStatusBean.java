package com.cytevik.tjs_financial.bean;

/**
 * 借款按钮的状态检测接口的实体类
 */
public class BorrowBtnStatusBean {

    //借款产品类别ID：01：可借款额度在100-3000 ；02：可借款额度在5000-100000；
    public String creditProdCatId;
    //返回标志  1:可点击按钮 可去最后界面申请借款  2：不可点击按钮 ，空值：正常情况
    public String checkRetFlag;
    //弹窗标题 不可点击按钮时弹窗提示标题
    public String checkRetTitle;
    //弹窗提示信息 不可点击按钮时弹窗提示信息
    public String checkRetMsg;
    //客服电话
    public String checkTelphone;
}
