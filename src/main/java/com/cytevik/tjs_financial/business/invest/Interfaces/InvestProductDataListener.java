/*
 * BaseListener extension for the carefully selected request; it adds a callback that delivers the
 * parsed InvestBean.Product list.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface InvestProductDataListener extends BaseListener {
    void callBackProductList(ArrayList<InvestBean.Product> products);
}
