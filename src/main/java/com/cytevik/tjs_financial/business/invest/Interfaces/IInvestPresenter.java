/*
 * Presenter contract with one trigger per invest request. Implementations start the matching model
 * request and route its result to a view. The methods take only request inputs, such as a category
 * id, search text or subscribe status.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

public interface IInvestPresenter {
    //精挑细选
    void willRequestInvestDataResource();

    //投资-特色产品
    void willRequestTProductionData();

    //投资-VIP产品
    void willRequestVipProductionData();

    //理财 自选
    void willRequestOptionalProductionData();

    //理财 搜索详情
    void willRequestSearchResultData(String code);

    //投资-发现子栏目
    void willRequestFoundTabListData();

    //投资-发现产品
    void willRequestFoundProductionData(String catid);

    //首页-基金页面信息
    void willRequestFoundFirstPageInfo(boolean isShowPopupWindow);

    //首页-基金分类-基金组信息
    void willRequestFundGroupQry();

    //首页-基金分类-基金组订阅
    void willRequestFundGroupSubscribe(String fundGroupCode, String subscribeStatus);
}
