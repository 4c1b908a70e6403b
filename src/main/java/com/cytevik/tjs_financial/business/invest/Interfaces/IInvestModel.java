/*
 * Data-source contract for the invest screens: each method starts one request and reports through
 * the listener passed in, so callers get no return value. List requests take typed listeners that
 * add a parsed-list callback. The fund home, group and subscribe requests take a plain
 * BaseListener, and callers parse the raw JSON themselves.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IInvestModel {

    //精挑细选
    void requestFinanceData(InvestProductDataListener listener);

    //投资-特色
    void requestTProductionData(OnTProdDataListener listener);

    //投资-VIP产品
    void requestVipProductionData(OnVipProdDataListener listener);

    //理财 自选
    void requestOptionalProductionData(FoundProductDataListener listener);

    //理财 搜索详情
    void requestSearchResultData(String msg, FoundProductDataListener listener);

    //投资-发现子栏目
    void requestFoundTabListData(OnSubTabListDataListener listener);

    //投资-发现产品
    void requestFoundProductionData(String catid, FoundProductDataListener listener);

    //首页-基金页面信息
    void requestFundFirstPageInfo(BaseListener listener);

    //首页-基金分类-基金组信息
    void requestFundGroupQry(BaseListener listener);

    //首页-基金分类-基金组订阅
    void requestFundGroupSubscribe(String fundGroupCode, String subscribeStatus, BaseListener listener);

}
