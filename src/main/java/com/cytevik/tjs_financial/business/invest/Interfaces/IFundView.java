/*
 * Contract for the fund home page, which InvestPresenter drives from one page-info response. The
 * four switch setters take an android View visibility constant. The four list updaters and the
 * popup updater receive content parsed from that same response.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.invest.fund.ChosenFundListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.FundClassListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.HotSubjectListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.TitleListEntity;

import java.util.List;

/**
 * 基金FundPage
 */

public interface IFundView {
    //是否在首页-基金页面展示快速入口栏目
    void setFundClassSwitch(int visibility);

    //是否在首页-基金页面展示投资标签栏目
    void setTitleSwitch(int visibility);

    //是否在首页-基金页面展示精选基金栏目
    void setChosenFundSwitch(int visibility);

    //是否在首页-基金页面展示今日热点栏目
    void setHotSubjectSwitch(int visibility);

    /**
     * Called only with a non-empty list; a null or empty list leaves the section's previous
     * content untouched.
     */
    void updateTitle(List<TitleListEntity> titleList);

    void updateFundClass(List<FundClassListEntity> fundClassList);

    void updateChosenFund(List<ChosenFundListEntity> chosenFundList);

    void updateHotSubject(List<HotSubjectListEntity> hotSubjectList);

    void updatePopupWindow(PopupMap popupMap);
}
