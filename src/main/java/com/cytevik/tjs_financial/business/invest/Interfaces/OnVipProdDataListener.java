/*
 * BaseListener extension for the VIP request; it delivers the product list and its
 * InvestBean.VipGroup groups together in one callback.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface OnVipProdDataListener extends BaseListener {
    void callBackVipDataSource(ArrayList<InvestBean.Product>products, ArrayList<InvestBean.VipGroup>groups);
}
