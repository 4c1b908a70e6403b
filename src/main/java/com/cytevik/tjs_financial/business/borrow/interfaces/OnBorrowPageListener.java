/*
 * Single-method callback, getBorrowPageData, with no arguments and no result.
 */
package com.cytevik.tjs_financial.business.borrow.interfaces;

public interface OnBorrowPageListener {

    void getBorrowPageData();
}
