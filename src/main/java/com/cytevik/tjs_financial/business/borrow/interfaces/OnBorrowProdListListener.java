/*
 * Callback that receives the borrow page result in four pieces on top of BaseListener: the top tag
 * list, one header product, the normal product list and the popup map.
 */
package com.cytevik.tjs_financial.business.borrow.interfaces;

import com.cytevik.tjs_financial.bean.BorrowPageInfoBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface OnBorrowProdListListener extends BaseListener {

    void callBackTopTagList(ArrayList<BorrowPageInfoBean.TopTag> topTagList);

    void callBackHeaderProduct(BorrowPageInfoBean.Product headerProduct);

    void callBackItemProductList(ArrayList<BorrowPageInfoBean.Product> normalProductList);

    void callBackPopupWindow(PopupMap popupMap);

}
