package com.cytevik.tjs_financial.bean;

import java.io.Serializable;

/**
 * 注册成功页面产品列表实体类
 */
public class RegisterSuccessProductBean implements Serializable {

    //产品id
    public String prodId;
    //产品类型
    public String prodCatId;
    //产品简称
    public String prodName;
    //起投金额
    public String minAmount;
    //产品期限
    public String prodDueTime;
    //预估收益
    public String forcatsProfitRate;
    //标签
    public String displayTag;
}
