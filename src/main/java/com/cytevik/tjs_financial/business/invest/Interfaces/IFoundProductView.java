/*
 * View contract that receives the InvestBean.FoundProduct list for one category. InvestPresenter
 * calls it when requestFoundProductionData delivers results.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IFoundProductView extends BaseView {
    void requestFoundProductionSuccess(ArrayList<InvestBean.FoundProduct> foundProducts);
}
