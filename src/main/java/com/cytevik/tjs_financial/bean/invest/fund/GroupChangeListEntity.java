/*
 * Records one change in a fund portfolio's makeup: which fund, when, and its share before and
 * after. The percents are bare number strings, so a change from "20" to "25" means five points
 * more after parsing. The fields are declared after their accessors.
 */
package com.cytevik.tjs_financial.bean.invest.fund;

public class GroupChangeListEntity {
    public String getAfterPercent() {
        return afterPercent;
    }

    public void setAfterPercent(String afterPercent) {
        this.afterPercent = afterPercent;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getBeforePercent() {
        return beforePercent;
    }

    public void setBeforePercent(String beforePercent) {
        this.beforePercent = beforePercent;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /**
     * The fields below hold text only; beforePercent and afterPercent need parsing before any
     * subtraction.
     */
    private String fundCode;
    private String fundName;
    private String changeDate;
    private String beforePercent;
    private String afterPercent;
}
