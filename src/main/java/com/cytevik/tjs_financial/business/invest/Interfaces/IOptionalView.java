/*
 * View contract for the optional product list: it receives InvestBean.FoundProduct results plus
 * BaseView error and logout notices.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IOptionalView extends BaseView {

    void requestOptionalDataSuccess(ArrayList<InvestBean.FoundProduct>foundProducts);
}
