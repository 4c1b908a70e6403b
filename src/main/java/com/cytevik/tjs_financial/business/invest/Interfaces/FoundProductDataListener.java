/*
 * Callback for requests that return InvestBean.FoundProduct lists. It adds a typed list delivery
 * to the BaseListener success, failure and logout hooks.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface FoundProductDataListener extends BaseListener {
    void callBackProductList(ArrayList<InvestBean.FoundProduct> foundProducts);
}
