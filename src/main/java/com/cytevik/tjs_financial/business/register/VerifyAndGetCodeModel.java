/*
 * Sends the verification requests of the registration flow to the server. Each method fills a
 * string map with its form fields and hands it to HttpRequestUtil.reqToServer together with an
 * endpoint path and the caller's listener. The callback then passes the returned JSON unchanged to
 * listener.requestSuccess. No state is kept between calls apart from the invite code written to
 * the second-level cache.
 */
package com.cytevik.tjs_financial.business.register;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.register.interfaces.IVerifyAndGetCodeModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyAndGetCodeModel implements IVerifyAndGetCodeModel {

    /**
     * 发送手机短信验证码
     */
    @Override
    public void requestSendMsgCode(String phoneNumber,String token,BaseListener baseListener){
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo",phoneNumber);
        // The token argument is sent as tempCode here, but as dynamicCode in requestVerifyMsgCode.
        params.put("tempCode",token);
        HttpRequestUtil.reqToServer("commonNotLogin/sendDynamicCode.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject data) {
                baseListener.requestSuccess(data);
            }
        });
    }

    /**
     * 获取图片验证码
     */
    @Override
    public void requestImgValidateCode(BaseListener listener){
        // No fields are sent; the whole reply is forwarded to the listener.
        Map<String, String> params = new HashMap<>();
        HttpRequestUtil.reqToServer("activityNotLogin/getValiadateCode.do", params, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject data) {
                listener.requestSuccess(data);
            }
        });
    }

    /**
     * 校验图片验证码
     */
    @Override
    public void requestVerifyImgCode(String phoneNumber,String imgCode,String imgToken,BaseListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("validateCode",imgCode);
        params.put("imageCodeSerialNo", imgToken);
        // The phone number goes under onlyImgCode, and neither mobileNo nor tempCode is sent,
        // unlike requestMsgValidateCode, which posts to the same endpoint.
        params.put("onlyImgCode",phoneNumber);
        HttpRequestUtil.reqToServer("commonNotLogin/registerMobileCheck.do", params, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject data) {
                listener.requestSuccess(data);
            }
        });
    }

    /**
     * 校验图片验证码及手机号
     */
    @Override
    public void requestMsgValidateCode(String onlyImgCode, String imgCode, String imgToken, String phoneNumber,String token,BaseListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("validateCode",imgCode);
        params.put("imageCodeSerialNo", imgToken);
        params.put("onlyImgCode",onlyImgCode);
        params.put("mobileNo",phoneNumber);
        params.put("tempCode",token);
        // This uses the same endpoint as requestVerifyImgCode but sends all five fields, so the
        // server receives both the image-code details and the phone details.
        HttpRequestUtil.reqToServer("commonNotLogin/registerMobileCheck.do", params, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject data) {
                listener.requestSuccess(data);
            }
        });
    }

    /**
     * 校验短信验证码
     */
    @Override
    public void requestVerifyMsgCode(String phoneNumber,String token,String inviteCode,BaseListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("dynamicCode",token);
        params.put("inviteCode",inviteCode);
        params.put("mobileNo",phoneNumber);
        // The invite code is cached before the request is sent, so it stays stored whatever the
        // verification result.
        TFApplication.getSecondLevelCacheKit().put("inviteCode",inviteCode);
        HttpRequestUtil.reqToServer("commonNotLogin/mobileCheck.do", params, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject data) {
                listener.requestSuccess(data);
            }
        });
    }
}
