/*
 * Presenter entry points that request borrow page data or a button's status.
 */
package com.cytevik.tjs_financial.business.borrow.interfaces;

public interface IBorrowPresenter {

    void willRequestBorrowPageInfoData(boolean loadingDialogShow);

    void willRequestButtonApplyStatus(String operateType);
}
