/*
 * View contract for the carefully selected product list; through BaseView it also receives error
 * and logout notices.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IInvestCareSelectedView extends BaseView{

    void requestCarefullySelectedProductSuccess(ArrayList<InvestBean.Product>products);

}
