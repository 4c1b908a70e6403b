/*
 * Borrow page model contract: loads page data into an OnBorrowProdListListener and queries a
 * button's status by operate type.
 */
package com.cytevik.tjs_financial.business.borrow.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IBorrowModel {

    void requestBorrowPageInfoData(OnBorrowProdListListener onBorrowProdListListener);

    void requestButtonClickStatus(String operateType, BaseListener onButtonApplyStatusListener);
}
