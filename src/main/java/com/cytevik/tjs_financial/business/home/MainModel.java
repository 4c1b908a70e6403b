/*
 * Sends the two main-screen requests to the server through HttpRequestUtil: one fetches file
 * version data with no parameters, and the other reports closing a function popup with two flags.
 */
package com.cytevik.tjs_financial.business.home;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.home.interfaces.IMainModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainModel implements IMainModel {

    /**
     * 获取文件版本信息
     */
    @Override
    public void getEnvFileManager(final BaseListener baseListener) {
        // Sends an empty parameter map; the listener is also handed to reqToServer itself, and
        // this callback only forwards the returned JSON unchanged to requestSuccess.
        HttpRequestUtil.reqToServer("commonNotLogin/envFileManager.do",
                new HashMap<String,String>(),baseListener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject jsonObject) {
                        baseListener.requestSuccess(jsonObject);
                    }

                });
    }

    /**
     * 关闭功能弹框
     */
    @Override
    public void closeFunAlert(String signFlag, String signType, final BaseListener baseListener) {
        // Both values go in as given; HashMap accepts null, so a null argument becomes a null
        // entry.
        Map<String, String> param = new HashMap<>();
        param.put("signFlag", signFlag);
        param.put("signType", signType);
        HttpRequestUtil.reqToServer("commonLogin/closeFunAlert.do", param, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                baseListener.requestSuccess(jsonObject);
            }
        });
    }

}
