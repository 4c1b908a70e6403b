/*
 * Connects an ICommonView to CommonModel for popup messages. A fetch parses the response with Gson
 * into a Popupwindowmessage and passes it to the view only when its message type is not empty. A
 * close tells the view to close on any successful response. Failure and logout replies are
 * ignored, so the view gets no call for them.
 */
package com.cytevik.tjs_financial.business.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonModel;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonView;
import com.cytevik.tjs_financial.utils.LogUtil;

import org.json.JSONObject;

public class CommonPresenter implements ICommonPresenter {

    private static final String TAG = "CommonPresenter";
    private ICommonModel commonModel;
    private ICommonView commonView;

    /**
     * The presenter creates its own CommonModel, so the model cannot be passed in from outside.
     */
    public CommonPresenter(ICommonView certBagView) {
        this.commonView = certBagView;
        commonModel = new CommonModel();
    }


    @Override
    public void willPopupWindowMessage(String faceImgPath) {
        commonModel.getPopupWindowMessage(faceImgPath, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject rspData) {
                LogUtil.e(TAG,"rspData :"+rspData.toString());
                // The effective gate is the msgType check below: a response object with no popup
                // fields still parses, and only a popup with a non-empty msgType reaches the view.
                if (!TextUtils.isEmpty(rspData.toString())) {
                    Gson gson = new Gson();
                    Popupwindowmessage popWindow = gson.fromJson(rspData.toString(), Popupwindowmessage.class);
                    if (!TextUtils.isEmpty(popWindow.getMsgType())) {
                        commonView.popupWindowMessage(popWindow);
                    }
                }
            }

            // Failed requests are dropped without informing the view.
            @Override
            public void requestFailed(String errMsg) {

            }

            @Override
            public void requestLogout(String status, String errMsg) {

            }
        });
    }

    @Override
    public void willClosePopupWindow(String clickType, String msgId) {
        commonModel.setClosePopupWindow(clickType, msgId, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject rspData) {
                LogUtil.e(TAG,"rspData :"+rspData.toString());

                // The view closes whenever the request succeeds; the response content is only
                // logged.
                commonView.closePopupWindow();
            }

            @Override
            public void requestFailed(String errMsg) {

            }

            @Override
            public void requestLogout(String status, String errMsg) {

            }
        });
    }

}
