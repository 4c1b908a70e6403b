/*
 * Issues the me-page network requests. Each method builds a parameter map, posts it to a fixed
 * server path through HttpRequestUtil.reqToServer, and forwards the returned JSONObject unchanged
 * to the caller's listener. The listener is also passed to reqToServer itself, and the callback
 * only relays success; no parsing happens here.
 */
package com.cytevik.tjs_financial.business.mine;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.mine.interfaces.IMineModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineModel implements IMineModel {

    @Override
    public void requestMineInfoOnLogin(final BaseListener baseListener) {
        // An empty map is passed rather than null, here and in the logged-out request.
        HttpRequestUtil.reqToServer("infoQry-app/my1_2.do", new HashMap<String, String>(), baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                baseListener.requestSuccess(jsonObject);
            }
        });
    }

    @Override
    public void requestMineInfoOnLogout(final BaseListener baseListener) {
        HttpRequestUtil.reqToServer("commonNotLogin/newCustWelfQryApp.do", new HashMap<String, String>(), baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                baseListener.requestSuccess(jsonObject);
            }
        });
    }

    @Override
    public void requestCanSeeStatus(String seeFlag, final BaseListener baseListener) {
        Map<String, String> param = new HashMap<>();
        // The caller's flag is sent under the key signFlag, not seeFlag.
        param.put("signFlag", seeFlag);
        HttpRequestUtil.reqToServer("assets/myAssetShow.do", param, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                baseListener.requestSuccess(jsonObject);
            }
        });
    }
}
