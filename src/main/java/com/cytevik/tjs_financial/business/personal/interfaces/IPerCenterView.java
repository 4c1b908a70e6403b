/*
 * Contract through which a driver pushes state into a personal-center screen. It carries the user
 * name, layout flags with page data, sign-in and message status, the sign-in result with a list,
 * and a VIP level given as a string.
 */
package com.cytevik.tjs_financial.business.personal.interfaces;

import com.cytevik.tjs_financial.bean.PerCenterPageBean;
import com.cytevik.tjs_financial.bean.SignInBean;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.List;

public interface IPerCenterView extends BaseView {
    void setUserName(String nameString);
    void settingItemText(boolean showSignInBtn,boolean vipLayoutVisible,PerCenterPageBean bean,boolean openVip);
    void isUserSignedIn(boolean isSignedIn);
    void isHaveNewMessage(boolean haveMessage);
    void userSignedInSuccess(SignInBean bean, List<Object> list);
    void  setVipIconWithVipLevel(String vipLevelStr);
}
