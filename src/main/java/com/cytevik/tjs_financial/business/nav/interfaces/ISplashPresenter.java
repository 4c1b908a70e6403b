/*
 * Contract for a presenter that starts loading splash-screen data for a given action.
 */
package com.cytevik.tjs_financial.business.nav.interfaces;

public interface ISplashPresenter {
    /**
     * 获取闪屏页数据
     */
    void willRequestSplashData(String action);
}
