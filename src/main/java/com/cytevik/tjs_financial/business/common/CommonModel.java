/*
 * Fetches the popup message for a page and reports how a popup was closed. Each method builds a
 * map of string parameters, sends it to one fixed endpoint through HttpRequestUtil with the
 * listener, and in the response callback hands the JSON unchanged to that listener's
 * requestSuccess.
 */
package com.cytevik.tjs_financial.business.common;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonModel implements ICommonModel {


    @Override
    public void getPopupWindowMessage(String faceImgPath, final BaseListener baseListener) {
        Map<String, String> reqParams = new HashMap<>();
        // The argument named faceImgPath is sent as pageId, the name the interface gives it.
        reqParams.put("pageId", faceImgPath);
        HttpRequestUtil.reqToServer("commonNotLogin/popupWindowMessage.do", reqParams, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject rspData) {

                baseListener.requestSuccess(rspData);
            }
        });
    }

    @Override
    public void setClosePopupWindow(String clickType, String msgId, final BaseListener baseListener) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("clickType", clickType);
        reqParams.put("msgId", msgId);
        // Closing goes to a commonLogin path, while fetching uses commonNotLogin.
        HttpRequestUtil.reqToServer("commonLogin/closePopupWindow.do", reqParams, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject rspData) {

                baseListener.requestSuccess(rspData);
            }
        });
    }

}
