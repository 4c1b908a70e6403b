/*
 * Connects the splash screen to SplashModel. It creates the model itself, starts the request, and
 * turns each listener callback into a call on the view. A successful reply is parsed from JSON
 * into a SplashBean before the view sees it, while failure messages and logout replies pass
 * through unchanged.
 */
package com.cytevik.tjs_financial.business.nav;

import com.cytevik.tjs_financial.bean.SplashBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.nav.interfaces.ISplashModel;
import com.cytevik.tjs_financial.business.nav.interfaces.ISplashPresenter;
import com.cytevik.tjs_financial.business.nav.interfaces.ISplashView;
import com.cytevik.tjs_financial.utils.GsonUtil;

import org.json.JSONObject;

public class SplashPresenter implements ISplashPresenter {
    private static final String TAG = "SplashPresenter";

    private ISplashView splashView;
    private ISplashModel splashModel;

    public SplashPresenter(ISplashView splashView) {
        this.splashView = splashView;
        splashModel = new SplashModel();
    }

    @Override
    public void willRequestSplashData(String downloadChannel) {
        splashModel.requestSplashData(downloadChannel, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                // The reply is turned back into a string so GsonUtil can map it onto SplashBean,
                // and the view checks the result for null before using it.
                SplashBean bean = GsonUtil.parseJsonToBean(result.toString(), SplashBean.class);
                splashView.updateSplashData(bean);
            }

            @Override
            public void requestFailed(String msg) {
                splashView.showRequestErrorMsg(msg);
            }

            @Override
            public void requestLogout(String msg,String code) {
                splashView.logout(msg,code);
            }

        });
    }
}
