/*
 * Holds the credit part of the profile response as plain fields with getters and setters and no
 * other logic, and MineInfoBean carries one as its creditMap. Every field is a String, the yes/no
 * flags included, and the sample shows the loan fields as null, so readers must compare text and
 * allow for null.
 */
package com.cytevik.tjs_financial.bean.mine;

/**
 * 我的-信用信息
 */
public class CreditMapEntity {

    /**
     * creditInfo1 : 2.00
     * creditInfo2 : 贷款额度2.00元
     * haveLoan : false
     * isOverdue : false
     * loanBalance : null
     * loanType : null
     * payableLoan : null
     * showLoanBalance : null
     * showLoanTag : 0
     */
    private String creditInfo1;                 //保留两位小数可用额度
    /**
     * The sample pairs creditInfo1 "2.00" with creditInfo2 "贷款额度2.00元", so the field below is
     * formatted display text, not a number to parse.
     */
    private String creditInfo2;                 //贷款额度xx元
    /**
     * Kept as text, so a check must compare with "true" or "false" rather than read a boolean, and
     * null matches neither.
     */
    private String haveLoan;                    //是否有借款，true表示有借款，false表示无借款
    private String isOverdue;                   //是否逾期，true表示逾期，false表示未逾期
    private String loanBalance;                 //贷款余额
    private String loanType;                    //贷款类型（N新客1老客2）
    private String payableLoan;                 //剩余应还金额
    private String showLoanBalance;             //是否展示贷款余额（1否，0是）
    /**
     * Same inverted code as the flag above: "0" shows and "1" hides, so the sample's 0 means the
     * loan entry is shown, and null is neither code.
     */
    private String showLoanTag;                 //是否展示借款（1否，0是）

    public String getCreditInfo1() {
        return creditInfo1;
    }

    public void setCreditInfo1(String creditInfo1) {
        this.creditInfo1 = creditInfo1;
    }

    public String getCreditInfo2() {
        return creditInfo2;
    }

    public void setCreditInfo2(String creditInfo2) {
        this.creditInfo2 = creditInfo2;
    }

    public String getHaveLoan() {
        return haveLoan;
    }

    public void setHaveLoan(String haveLoan) {
        this.haveLoan = haveLoan;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getLoanBalance() {
        return loanBalance;
    }

    public void setLoanBalance(String loanBalance) {
        this.loanBalance = loanBalance;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getPayableLoan() {
        return payableLoan;
    }

    public void setPayableLoan(String payableLoan) {
        this.payableLoan = payableLoan;
    }

    public String getShowLoanBalance() {
        return showLoanBalance;
    }

    public void setShowLoanBalance(String showLoanBalance) {
        this.showLoanBalance = showLoanBalance;
    }

    public String getShowLoanTag() {
        return showLoanTag;
    }

    public void setShowLoanTag(String showLoanTag) {
        this.showLoanTag = showLoanTag;
    }
}
