/*
 * Receives the home data reply split by section, with one callback for each list and one for the
 * popup, alongside the base success, failure and logout callbacks.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.bean.HomeResourceBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.util.ArrayList;

public interface HomeDataListener extends BaseListener {

    void callBackBottomList(ArrayList<HomeResourceBean.HomeBottom> bottomList);

    void callBackBannerList(ArrayList<HomeResourceBean.HomeBanner> bannerList);

    void callBackNoticeList(ArrayList<HomeResourceBean.HomeNotice> noticeList) ;

    void callBackActivityList(ArrayList<HomeResourceBean.HomeActivity> activityList);

    void callBackPopupWindow(PopupMap popupMap);

}
