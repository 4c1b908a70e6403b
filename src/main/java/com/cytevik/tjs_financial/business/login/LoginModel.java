/*
 * Sends login and logout requests to the server, and on a successful login copies the response
 * fields into the static UserInfo store before telling the caller. Login hands the caller's
 * BaseListener to HttpRequestUtil along with its own callback. Logout passes only a callback, and
 * that callback just writes a log line. Logout reads the session id and user id that an earlier
 * login stored in UserInfo, so it depends on login having run first.
 */
package com.cytevik.tjs_financial.business.login;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginModel implements ILoginModel{

    @Override
    public void applyLoginRequest(String phoneNum, String loginPsw, String randKey,
                                  final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", phoneNum);
        params.put("loginPwd", loginPsw);
        params.put("randKey", randKey);

        HttpRequestUtil.reqToServer("commonNotLogin/login.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject object) {
                // optString and optBoolean return an empty string or false when a key is missing,
                // so absent fields are stored blank instead of throwing.
                UserInfo.setIsLogin(true);
                UserInfo.setSessionId(object.optString("sessionId"));
                UserInfo.setUserName(object.optString("userName"));
                UserInfo.setUserId(object.optString("userId"));
                UserInfo.setVipLevel(object.optString("vipLevel"));
                UserInfo.setUserGrade(object.optString("userRiskGrade"));
                UserInfo.setUserLevel(object.optString("userLevel"));
                UserInfo.setPhoneNumber(object.optString("mobileNo"));
                UserInfo.setFundStatus(object.optString("isFundStatus"));
                UserInfo.setIsFundRisk(object.optBoolean("isFundRisk"));
                UserInfo.setIsSalaryPlan(object.optBoolean("isSalaryPlan"));
                UserInfo.setIsExistEAcct(object.optBoolean("isExistEAcct"));
                // This reads the phone number back from UserInfo, so it must come after
                // setPhoneNumber above; the gesture time is refreshed only when a gesture already
                // exists for that number.
                if (UserInfo.haseGesture(UserInfo.getPhoneNumber())) {
                    UserInfo.setGestureTime(UserInfo.getPhoneNumber());
                }
                // An empty vipLevel leaves isVip unchanged; "V0" sets it false and any other
                // non-empty value, such as "V2", sets it true.
                if(!UserInfo.getVipLevel().equals("")){
                    if("V0".equals(object.optString("vipLevel"))){
                        UserInfo.setIsVip(false);
                    }else{
                        UserInfo.setIsVip(true);
                    }
                }
                // The listener is called only after UserInfo is filled, so it can read the new
                // login state.
                baseListener.requestSuccess(object);
            }
        });
    }


    @Override
    public void applyLogoutRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfo.getSessionId());
        params.put("userId", UserInfo.getUserId());
        // No listener is passed, so callers of this method get no success or failure notice.
        HttpRequestUtil.reqToServer("commonLogin/logout.do", params
                , new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject object) {
                LogUtil.w("Robin", "User Logout Success");
            }
        });
    }
}
