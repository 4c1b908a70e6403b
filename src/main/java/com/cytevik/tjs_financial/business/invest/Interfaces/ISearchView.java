/*
 * View contract that receives the InvestBean.FoundProduct list matching the search condition given
 * to the presenter.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface ISearchView extends BaseView {

    void searchResultCallBackSuccess(ArrayList<InvestBean.FoundProduct> foundProducts);

}
