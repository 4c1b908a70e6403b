/*
 * Contract for a splash view, built on BaseView, that receives the loaded SplashBean to display.
 */
package com.cytevik.tjs_financial.business.nav.interfaces;

import com.cytevik.tjs_financial.bean.SplashBean;
import com.cytevik.tjs_financial.business.base.BaseView;

public interface ISplashView extends BaseView{
    /**
     * 设置闪屏页数据
     * */
    void updateSplashData(SplashBean data);
}
