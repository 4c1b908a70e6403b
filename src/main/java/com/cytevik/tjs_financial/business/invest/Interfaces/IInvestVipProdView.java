/*
 * View contract for the VIP product screen, which receives the product list and its
 * InvestBean.VipGroup groups in one call.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IInvestVipProdView extends BaseView {
    void requestVipProductionDataSuccess(ArrayList<InvestBean.Product> products, ArrayList<InvestBean.VipGroup> vipGroups);
}
