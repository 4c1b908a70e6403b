/*
 * Adds a callback with parsed popup manager data for IHomeModel's popup window control request.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.bean.HomeResourceBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

public interface OnPopupWindowListener extends BaseListener {

    void callBackPopupManagerData(HomeResourceBean.HomePopupViewManager popupViewManager);

}
