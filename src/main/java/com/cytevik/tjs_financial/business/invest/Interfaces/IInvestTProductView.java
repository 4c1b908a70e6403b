/*
 * View contract for the T product screen: it receives the product list, its InvestBean.CommCat
 * tabs and a flag forwarded unchanged from the model listener.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IInvestTProductView extends BaseView {
    void requestTProductDataSuccess(ArrayList<InvestBean.Product> resultList,
                                    ArrayList<InvestBean.CommCat> tabList, boolean isAllChecked);
}
