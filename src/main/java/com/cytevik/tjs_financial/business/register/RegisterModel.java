/*
 * Sends the password-setting registration request and, on success, turns the server reply into
 * login state and a product bean. requestPassWordSetting packs both password inputs, the
 * verification tokens and the cached invite code into one parameter map for
 * HttpRequestUtil.reqToServer. Its RequestCallBack writes the reply's session and account fields
 * into UserInfo and derives the VIP flag. It then parses the whole reply with Gson and hands the
 * resulting bean to the listener's registerComplete.
 */
package com.cytevik.tjs_financial.business.register;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.register.interfaces.IRegisterModel;
import com.cytevik.tjs_financial.business.register.interfaces.RegisterListener;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 注册界面中设定密码业务对应的Model。
 */

public class RegisterModel implements IRegisterModel {
    /**
     * 请求设定注册密码。
     * @param pswInput
     * @param confirmPswInput
     * @param randomString
     * @param mobileNo
     * @param randKey
     * @param listener
     */
    @Override
    public void requestPassWordSetting(String pswInput, String confirmPswInput, String randomString, String mobileNo, String randKey, final RegisterListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("loginPwd", pswInput);              // 输入框1 中的密码
        map.put("confirmLoginPwd", confirmPswInput);            // 输入框2 中的密码
        map.put("randomString", randomString);
        map.put("mobileNo", mobileNo);
        map.put("randKey", randKey);
        // The invite code comes from the app-wide second-level cache, not from a parameter, so
        // whatever is stored under "inviteCode" when this runs is what gets sent.
        map.put("inviteCode", TFApplication.getSecondLevelCacheKit().getAsString("inviteCode")); // 缓存中的邀请码


        HttpRequestUtil.reqToServer("commonNotLogin/register.do", map, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject result) {

                UserInfo.setIsLogin(true); // 设置登录状态

                // optString and optBoolean return "" and false for absent keys, so a reply missing
                // a field stores an empty string or false in UserInfo instead of throwing.
                UserInfo.setSessionId(result.optString("sessionId"));
                UserInfo.setUserId(result.optString("userId"));
                UserInfo.setUserGrade(result.optString("userRiskGrade"));
                UserInfo.setUserLevel(result.optString("userLevel"));
                UserInfo.setPhoneNumber(result.optString("mobileNo"));
                UserInfo.setUserName(result.optString("userName"));
                UserInfo.setVipLevel(result.optString("vipLevel"));
                UserInfo.setFundStatus(result.optString("isFundStatus"));
                UserInfo.setIsFundRisk(result.optBoolean("isFundRisk"));
                UserInfo.setIsExistEAcct(result.optBoolean("isExistEAcct"));
                UserInfo.setIsSalaryPlan(result.optBoolean("isSalaryPlan"));
                // isVip is only touched when the VIP level just stored is non-empty: "V0" gives
                // false, any other level such as "V2" gives true, and an empty level leaves the
                // previous flag as it was.
                if(!UserInfo.getVipLevel().equals("")){
                    // 缓存数据
                    if("V0".equals(result.optString("vipLevel"))) {
                        UserInfo.setIsVip(false);
                    }else {
                        UserInfo.setIsVip(true);
                    }
                }

                // 解析注册成功返回的产品信息，并通知监听者
                String json = result.toString();
                Gson gson = new Gson();

                // Gson reads the full reply object, so the bean's fields are matched against the
                // top-level keys of the same JSON that filled UserInfo.
                RegisterSuccessProductBean productBean = gson.fromJson(json,RegisterSuccessProductBean.class);
                listener.registerComplete(productBean);

            }
        });
    }
}
