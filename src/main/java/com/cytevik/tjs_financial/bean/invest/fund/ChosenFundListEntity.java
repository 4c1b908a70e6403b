package com.cytevik.tjs_financial.bean.invest.fund;

/**
 * One entry of chosenFundList in fundFirstPageInfoQry.do; fundRate is a plain decimal.
 */
public class ChosenFundListEntity {

    private String fundName;
    private String fundRate;
    private String fundRateDesc;
    private String fundCode;

    public String getFundName() {
        return fundName;
    }

    public String getFundRate() {
        return fundRate;
    }

    public String getFundRateDesc() {
        return fundRateDesc;
    }

    public String getFundCode() {
        return fundCode;
    }
}
