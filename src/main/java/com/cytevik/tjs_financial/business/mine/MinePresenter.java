/*
 * Turns me-page server responses into view updates. Each public method asks the MineModel built in
 * the constructor for data and passes an anonymous BaseListener. On success, Gson parses the JSON
 * into a MineInfoBean, and each section (assets, loan, user header) is pushed to the IMineView
 * only when its map is present; a whole-page update follows. Logout callbacks from any request go
 * to the view's logout. The logged-in path also records the asset-visibility flag in UserInfo and
 * may show a popup.
 */
package com.cytevik.tjs_financial.business.mine;

import android.text.TextUtils;

import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.mine.MineInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.mine.interfaces.IMineModel;
import com.cytevik.tjs_financial.business.mine.interfaces.IMinePresenter;
import com.cytevik.tjs_financial.business.mine.interfaces.IMineView;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.GsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

import org.json.JSONObject;

public class MinePresenter implements IMinePresenter {
    private final static String TAG = "MinePresenter";
    private IMineModel iMineModel;
    private IMineView iMineView;

    /**
     * The model is always a MineModel created here; only the view is supplied by the caller.
     */
    public MinePresenter(IMineView iMineView) {
        this.iMineView = iMineView;
        iMineModel = new MineModel();
    }

    @Override
    public void getMineInfoOnLogin(final boolean isShowPopupWindow) {
        iMineModel.requestMineInfoOnLogin(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                // Turned back into text because GsonUtil parses from a string; the same text is
                // logged first.
                String json = jsonObject.toString();
                LogUtil.e(TAG, json);
                MineInfoBean mineInfoBean = GsonUtil.parseJsonToBean(json, MineInfoBean.class);
                // When parsing yields null, nothing else happens: no UserInfo update and no view
                // call. Otherwise the visibility flag is stored before any view update runs.
                if (mineInfoBean != null) {
                    // 处理json
                    UserInfo.setIsSeeAsset(mineInfoBean.getAssetShowResult());
                    // A section is updated only when its map exists, so if the response lacks one,
                    // that section keeps whatever it showed before.
                    if (mineInfoBean.getMoneyMap() != null)
                        iMineView.updateMyAssetsInfoOnLogin(mineInfoBean.getMoneyMap(), mineInfoBean);    // 我的资产信息
                    if (mineInfoBean.getCreditMap() != null)
                        iMineView.updateMyLoanInfoLogin(mineInfoBean.getCreditMap(), mineInfoBean);        // 我的贷款信息
                    if (mineInfoBean.getUserCenterMap() != null) {
                        iMineView.updateUserInfoOnLogin(mineInfoBean.getUserCenterMap(), mineInfoBean);    // 用户信息
                    }

                    // Called whenever the bean parses, even if all three maps were null.
                    iMineView.updateMineView(mineInfoBean);

                    // optString gives an empty string when popupMap is absent, and isEmpty skips
                    // that case. The popup shows only when the value is non-empty, it parses, and
                    // isShowPopupWindow is true.
                    String su = jsonObject.optString("popupMap");
                    if (!TextUtils.isEmpty(su)) {
                        PopupMap popupMap = GsonUtil.parseJsonToBean(su, PopupMap.class);
                        if (popupMap != null && isShowPopupWindow) {
                            iMineView.updatePopupWindow(popupMap);
                        }
                    }
                }
            }

            @Override
            public void requestFailed(String messages) {

            }

            @Override
            public void requestLogout(String code, String messages) {
                // The server's logout code and message are passed to the view unchanged.
                iMineView.logout(code, messages);
            }
        });
    }

    @Override
    public void getMineInfoOnLogout() {
        // Same flow as the logged-in request, but without recording the visibility flag or showing
        // a popup, and it ends with updateMineViewNoLogout.
        iMineModel.requestMineInfoOnLogout(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                String json = jsonObject.toString();
                LogUtil.e(TAG, json);
                MineInfoBean mineInfoBean = GsonUtil.parseJsonToBean(json, MineInfoBean.class);
                if (mineInfoBean != null) {
                    // 处理json
                    if (mineInfoBean.getMoneyMap() != null)
                        iMineView.updateMyAssetsInfoOnLogout(mineInfoBean.getMoneyMap());    // 我的资产信息
                    if (mineInfoBean.getCreditMap() != null)
                        iMineView.updateMyLoanInfoOnLogout(mineInfoBean.getCreditMap());        // 我的贷款信息
                    if (mineInfoBean.getUserCenterMap() != null)
                        iMineView.updateUserInfoOnLogout(mineInfoBean.getUserCenterMap(), mineInfoBean);    // 用户信息
                    iMineView.updateMineViewNoLogout(mineInfoBean);
                }
            }

            @Override
            public void requestFailed(String messages) {

            }

            @Override
            public void requestLogout(String code, String messages) {
                iMineView.logout(code, messages);
            }
        });
    }

    @Override
    public void setCanSeeStatus(String seeFlag) {
        // On success the response is only logged; the view is touched only when the server reports
        // a logout.
        iMineModel.requestCanSeeStatus(seeFlag, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                LogUtil.e(TAG, jsonObject.toString());
            }

            @Override
            public void requestFailed(String messages) {

            }

            @Override
            public void requestLogout(String code, String messages) {
                iMineView.logout(code, messages);
            }
        });
    }
}
