/*
 * Contract for the fund category screen: it receives parsed group data and the text describing a
 * subscribe result.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.invest.fund.FundGroupQry;

/**
 * 基金分类
 */

public interface IFundClassView {
    void updateFundGroup(FundGroupQry fundGroupQry);
    void updateFundGroupSubscribe(String responseCode);
}
