/*
 * View contract that drives the me page. Callers push page info for logged-in or anonymous users,
 * toggle the loan and asset groups with per-item flags, and set the VIP icon from a level string.
 */
package com.cytevik.tjs_financial.business.me.interfaces;

import com.cytevik.tjs_financial.bean.MePageInfoBean;
import com.cytevik.tjs_financial.business.base.BaseView;

public interface IMeView extends BaseView {
    void upDatePageInfoTextWithLogin(MePageInfoBean mePageInfoBean, boolean isLogin);       // 更新页面信息

    void upDatePageInfoTextWithoutLogin(MePageInfoBean.MeNoLoginPageInfoBean meNoLoginPageInfoBean);

    void isDisplayLoanItemGroup(boolean isDisplay, boolean isOrderItemShow);            // 是否显示我的贷款

    void isDisplayAssetItemGroup(boolean isDisplay, boolean seeEye, boolean isMyFund, boolean isMyTcb, boolean isMyFinancial);  // 是否显示我的资产

    void settingVipIconWithUserVipLevel(String level);                                              // 处理用户vip 信息
}
