/*
 * Carries account, loan and asset values for a user page, along with string switches that say
 * whether each block should be shown. All fields are public and written directly, and most are
 * strings, so amounts and yes/no switches arrive as text and any parsing is left to the code that
 * reads them. A nested class repeats the display switches for a second page shape. toString joins
 * most fields into one line.
 */
package com.cytevik.tjs_financial.bean;

public class MePageInfoBean {

    public String userName;
    public String mobileNo;
    public String avaiBal;
    public String payableLoan;
    public String coupNum;
    public String isExistEAcct;
    public String loanBalance;
    /**
     * This is the only int counter among the fields. Left unset it reads as 0, while the String
     * fields beside it read as null.
     */
    public int tempUsageCount;
    public String isOverdue;
    public String isSignEacct;
    public String isLdFundEAcct;
    public String customerServicePhone;
    //是否显示余额
    public String showEacct;
    //是否显示当前资产
    public String showCurrentAssets;
    //是否显示基金资产
    public String showFundAssets;
    //是否显示固定资产
    public String showFixedAssets;
    //当前资产总额
    public String totalCurrentAssets;
    //基金资产总额
    public String totalFundAssets;
    //固定资产总额
    public String totalFixedAssets;
    //是否显示总资产
    public String showAssetsTag;
    //是否显示借款信息
    public String showLoanTag;
    //是否显示借款余额
    public String showLoanBalance;
    /**
     * Being a primitive boolean, it reads false until set, unlike the string switches around it,
     * which stay null.
     */
    public boolean assetShowResult;
    public String currentProdId;
    //提醒开通电子账户
    public boolean remaindRead;
    //vip用户等级
    public String vipLevel;

    public String userLevel;

    /**
     * This is a non-static inner class, so creating one needs an enclosing MePageInfoBean
     * instance. It repeats the outer display switches and phone field and adds forcastRate,
     * ticketValue and info.
     */
    public class MeNoLoginPageInfoBean {
        public String showEacct;
        public String showCurrentAssets;
        public String showFundAssets;
        public String showFixedAssets;
        public String totalFixedAssets;
        public String showAssetsTag;
        public String showLoanTag;
        public String showLoanBalance;
        public String forcastRate;
        public String ticketValue;
        public String customerServicePhone;
        public String info;
    }

    @Override
    public String toString() {
        // Fields appear in no grouped order. remaindRead and the inner class are left out. String
        // values are wrapped in single quotes, while the int and boolean are not.
        return "MePageInfoBean{" +
                ", tempUsageCount=" + tempUsageCount +
                ", showFixedAssets='" + showFixedAssets + '\'' +
                ", coupNum='" + coupNum + '\'' +
                ", assetShowResult=" + assetShowResult +
                ", customerServicePhone='" + customerServicePhone + '\'' +
                ", totalCurrentAssets='" + totalCurrentAssets + '\'' +
                ", isSignEacct='" + isSignEacct + '\'' +
                ", currentProdId='" + currentProdId + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", isLdFundEAcct='" + isLdFundEAcct + '\'' +
                ", showLoanBalance='" + showLoanBalance + '\'' +
                ", avaiBal='" + avaiBal + '\'' +
                ", isExistEAcct='" + isExistEAcct + '\'' +
                ", showCurrentAssets='" + showCurrentAssets + '\'' +
                ", totalFundAssets='" + totalFundAssets + '\'' +
                ", showLoanTag='" + showLoanTag + '\'' +
                ", totalFixedAssets='" + totalFixedAssets + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", userName='" + userName + '\'' +
                ", showFundAssets='" + showFundAssets + '\'' +
                ", showEacct='" + showEacct + '\'' +
                ", showAssetsTag='" + showAssetsTag + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", payableLoan='" + payableLoan + '\'' +
                ", loanBalance='" + loanBalance + '\'' +
                ", isOverdue='" + isOverdue + '\'' +
                '}';
    }
}
