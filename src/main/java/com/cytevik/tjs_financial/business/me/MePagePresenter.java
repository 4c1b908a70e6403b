/*
 * Fetches "me" page data through MePageModel, turns the server's flag strings into show/hide
 * booleans, and pushes those and the parsed bean to IMeView. The logged-in path also updates
 * UserInfo's user level and asset-visibility flag. It also uploads the asset-visibility choice,
 * ignoring every outcome, and logs out by sending LoginModel's logout request and then notifying
 * Umeng.
 */
package com.cytevik.tjs_financial.business.me;

import com.cytevik.tjs_financial.bean.MePageInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.login.LoginModel;
import com.cytevik.tjs_financial.business.me.interfaces.IMePageModel;
import com.cytevik.tjs_financial.business.me.interfaces.IMeView;
import com.cytevik.tjs_financial.business.me.interfaces.IMine;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.GsonUtil;
import com.cytevik.tjs_financial.utils.UmengUtils;

import org.json.JSONObject;

public class MePagePresenter implements IMine {

    private IMeView mMeView;
    private IMePageModel mMyAssetsModel;

    /**
     * Used only for the logout request.
     */
    private LoginModel loginModel;

    public MePagePresenter(IMeView mMeView) {
        this.mMeView= mMeView;
        mMyAssetsModel = new MePageModel();

        loginModel = new LoginModel();
    }

    @Override
    public void willRequestPageInfo() {
        mMyAssetsModel.requestMePageInfoData(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                // The whole response is parsed into MePageInfoBean with Gson.
                MePageInfoBean bean = GsonUtil.parseJsonToBean(object.toString(), MePageInfoBean.class);

                // A flag of "0" means show; any other value, including a missing one, hides the
                // item. For example, showEacct "1" gives false.
                boolean showMyAsset = "0".equals(bean.showAssetsTag);
                boolean showTCLMoney = "0".equals(bean.showEacct);
                boolean showNodeFund = "0".equals(bean.showCurrentAssets);
                boolean showTimeFund = "0".equals(bean.showFixedAssets);
                boolean showFundsFun = "0".equals(bean.showFundAssets);
                boolean showLoanText = "0".equals(bean.showLoanBalance);
                boolean showSPayMonthText = "0".equals(bean.showLoanTag);
                // This overwrites the user level stored at login with the current server value.
                UserInfo.setUserLevel(bean.userLevel);
                if(bean.assetShowResult){
                    UserInfo.setIsSeeAsset(true);
                }else{
                    UserInfo.setIsSeeAsset(false);
                }
                // Overdue uses the opposite convention: only "1" counts as true.
                boolean isOverdue = "1".equals(bean.isOverdue);

                // Visibility is applied before the texts and the VIP icon are set.
                mMeView.isDisplayAssetItemGroup(showMyAsset,showTCLMoney, showNodeFund, showTimeFund, showFundsFun);
                // The flag from showLoanTag comes first in the call, then the one from
                // showLoanBalance.
                mMeView.isDisplayLoanItemGroup(showSPayMonthText, showLoanText);
                mMeView.upDatePageInfoTextWithLogin(bean, isOverdue);
                mMeView.settingVipIconWithUserVipLevel(bean.vipLevel);
            }

            @Override
            public void requestFailed(String errCode) {
                mMeView.showRequestErrorMsg(errCode);
            }

            @Override
            public void requestLogout(String errCode, String errMes) {
                mMeView.logout(errCode,errMes);
            }
        });
    }
    @Override
    public void willRequestPageInfoWithoutLogin(){
        mMyAssetsModel.requestMePageInfoDataWithoutLogin(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                // Here the fields sit in the "info" value, which is parsed on its own; a missing
                // key gives an empty string. Unlike the logged-in path, no UserInfo fields or VIP
                // icon are updated.
                MePageInfoBean.MeNoLoginPageInfoBean bean = GsonUtil.parseJsonToBean(object.optString("info", ""), MePageInfoBean.MeNoLoginPageInfoBean.class);
                boolean showMyAsset = "0".equals(bean.showAssetsTag);
                boolean showTCLMoney = "0".equals(bean.showEacct);
                boolean showNodeFund = "0".equals(bean.showCurrentAssets);
                boolean showTimeFund = "0".equals(bean.showFixedAssets);
                boolean showFundsFun = "0".equals(bean.showFundAssets);
                boolean showLoanText = "0".equals(bean.showLoanBalance);
                boolean showSPayMonthText = "0".equals(bean.showLoanTag);

                mMeView.isDisplayAssetItemGroup(showMyAsset,showTCLMoney, showNodeFund, showTimeFund, showFundsFun);
                mMeView.isDisplayLoanItemGroup(showSPayMonthText, showLoanText);
                mMeView.upDatePageInfoTextWithoutLogin(bean);
            }

            @Override
            public void requestFailed(String errCode) {
                mMeView.showRequestErrorMsg(errCode);
            }

            @Override
            public void requestLogout(String errCode, String errMes) {
                mMeView.logout(errCode,errMes);
            }
        });
    }

    @Override
    public void willUploadCanSeeAssetStatus(String isCanSee) {
        // Every outcome is ignored, so the user sees nothing if the upload fails.
        mMyAssetsModel.requestUploadSeeAssetStatus(isCanSee, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                //do nothing
            }

            @Override
            public void requestFailed(String errCode) {
                //do nothing
            }

            @Override
            public void requestLogout(String errCode, String errMes) {
                //do nothing
            }
        });
    }


    @Override
    public void willUserLogout() {
        // The logout request reads the session id and user id from UserInfo, and Umeng is notified
        // right after the request is sent.
        loginModel.applyLogoutRequest();
        UmengUtils.onLogout();
    }


}
