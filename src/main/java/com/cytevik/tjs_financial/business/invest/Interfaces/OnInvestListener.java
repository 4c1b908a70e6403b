/*
 * Declares one no-argument callback, getInvestData, which passes no data.
 */
package com.cytevik.tjs_financial.business.invest.Interfaces;

public interface OnInvestListener {

    void getInvestData();

}
