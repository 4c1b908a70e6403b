/*
 * Contract for fetching splash-screen data for an action and reporting it to a listener.
 */
package com.cytevik.tjs_financial.business.nav.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface ISplashModel {
    /**
     * 请求闪屏页数据
     */
    void requestSplashData(String action, BaseListener listener);
}
