/*
 * Callbacks for reloading home page data and setting whether notices run.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

public interface OnHomePageListener {

    void getHomePageData() ;

    void setNoticeRunning(boolean isRunning);

}
