/*
 * BaseListener extension for the T product request; it delivers products, InvestBean.CommCat tabs
 * and a boolean flag in one callback.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface OnTProdDataListener extends BaseListener{

    void callBackTProdDataResource(ArrayList<InvestBean.Product> list , ArrayList<InvestBean.CommCat> tabList, boolean isAllChecked);

}
