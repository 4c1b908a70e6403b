/*
 * Issues three requests for the "me" page: logged-in info, not-logged-in info, and an upload of
 * the asset-visibility flag. The two info requests pass the raw response object straight to the
 * listener's requestSuccess. The upload also hands its listener to HttpRequestUtil, but its
 * success callback is empty, so requestSuccess is never called for it from here.
 */
package com.cytevik.tjs_financial.business.me;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.me.interfaces.IMePageModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MePageModel implements IMePageModel {

    @Override
    public void requestMePageInfoData(final BaseListener listener) {
        // No parameters of its own are added for this request.
        Map<String, String> params = new HashMap<>();
        HttpRequestUtil.reqToServer("infoQry-app/my.do", params
                , listener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject object) {
                        listener.requestSuccess(object);
                    }
                });
    }

    @Override
    public void requestMePageInfoDataWithoutLogin(final BaseListener listener) {
        Map<String, String> params = new HashMap<>();
        // Same flow as the logged-in request, only against the not-logged-in endpoint.
        HttpRequestUtil.reqToServer("commonNotLogin/newCustWelfQry.do", params
                , listener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject object) {
                        listener.requestSuccess(object);
                    }
                });
    }

    @Override
    public void requestUploadSeeAssetStatus(String isSeeAsset, BaseListener listener) {
        Map<String, String> params = new HashMap<>();
        // The caller's value is sent unchanged as signFlag.
        params.put("signFlag", isSeeAsset);
        HttpRequestUtil.reqToServer("assets/myAssetShow.do", params
                , listener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject object) {
                        //do nothing
                    }
                });
    }
}
