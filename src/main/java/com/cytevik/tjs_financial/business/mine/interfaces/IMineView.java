/*
 * Callbacks through which mine-screen data reaches the view. Assets, user info and loans each have
 * separate logged-in and logged-out updates. Every logged-in form also receives the full
 * MineInfoBean beside its section entity, and so does the logged-out user-info update. Other calls
 * refresh the whole screen, update either kind of popup, or force a logout with a remote-login
 * value and a message.
 */
package com.cytevik.tjs_financial.business.mine.interfaces;

import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.mine.CreditMapEntity;
import com.cytevik.tjs_financial.bean.mine.MineInfoBean;
import com.cytevik.tjs_financial.bean.mine.MoneyMapEntity;
import com.cytevik.tjs_financial.bean.mine.PopupMapEntity;
import com.cytevik.tjs_financial.bean.mine.UserCenterMapEntity;

public interface IMineView {

    void updateMyAssetsInfoOnLogout(MoneyMapEntity moneyMapEntity);

    void updateMyAssetsInfoOnLogin(MoneyMapEntity moneyMapEntity, MineInfoBean mMineInfoBean);

    void updateUserInfoOnLogin(UserCenterMapEntity userCenterMapEntity, MineInfoBean mMineInfoBean);

    void updateUserInfoOnLogout(UserCenterMapEntity userCenterMapEntity, MineInfoBean mMineInfoBean);

    void updateMyLoanInfoOnLogout(CreditMapEntity creditMapEntity);

    void updateMyLoanInfoLogin(CreditMapEntity creditMapEntity, MineInfoBean mMineInfoBean);

    void updateMineView(MineInfoBean mMineInfoBean);

    void updateMineViewNoLogout(MineInfoBean mMineInfoBean);

    void logout(String remoteLogin,String message);

    void updatePopup(PopupMapEntity popupMapEntity);

    void updatePopupWindow(PopupMap popupMap);
}
