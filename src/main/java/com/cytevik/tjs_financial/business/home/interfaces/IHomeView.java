/*
 * Callbacks through which MainPresenter pushes home page data into the view: sign-in data, each
 * resource section, the popup, products, and the read and signed flags, which arrive as strings.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.bean.HomeProductBean;
import com.cytevik.tjs_financial.bean.HomeResourceBean;
import com.cytevik.tjs_financial.bean.SignInBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface IHomeView extends BaseView {

    void updateSignInData(SignInBean signInBean, List<Object> txnNumList);

    void updateBottom(ArrayList<HomeResourceBean.HomeBottom> list);

    /**
     * The three lists are parallel, with one entry per banner at the same index.
     */
    void updateBanner(List<String> bannerList,List<String> realLinkList,List<String> linkTypeList);

    void updateNotice(ArrayList<HomeResourceBean.HomeNotice> list);

    void updateActivity(ArrayList<HomeResourceBean.HomeActivity> list);

    void updatePopupWindow(PopupMap popupMap);

    void updateProductData(ArrayList<HomeProductBean> list);

    void isRead(String isRead);

    void isSigned(String isSigned);

}
