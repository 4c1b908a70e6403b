/*
 * Adds a callback carrying the parsed product list to the base listener callbacks for product
 * requests.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.bean.HomeProductBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface HomeProductListener extends BaseListener {

    void requestProductListSuccess(ArrayList<HomeProductBean> productList);

}
