package com.cytevik.tjs_financial.bean;

/**
 * 银行卡信息实体类
 */
public class BankCardInfoBean {
    //银行卡代号
    public String bankCode;
    //银行卡名称 中文名
    public String bankName;
    //单笔限额
    public String singlePenLimit;
    //单日限额
    public String dayTopLimit;
}
