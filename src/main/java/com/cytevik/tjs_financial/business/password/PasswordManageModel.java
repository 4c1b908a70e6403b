/*
 * Sends the password requests to the server: three SMS verification-code requests and four
 * submissions that change or recover the login or trade password. Each method puts its arguments
 * into a new HashMap under the server's parameter names and calls HttpRequestUtil.reqToServer with
 * an endpoint path. The listener goes both to reqToServer and to a callback that hands the
 * response JSON unchanged to requestSuccess. No method checks its arguments or inspects the
 * response.
 */
package com.cytevik.tjs_financial.business.password;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.password.interfaces.IPasswordManageModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("all")
public class PasswordManageModel implements IPasswordManageModel {
    @Override
    public void requestChangeLoginPsw(String oldLoginPwd, String loginPwd, String confirmLoginPwd, String randKey, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("oldLoginPwd", oldLoginPwd);
        params.put("loginPwd", loginPwd);
        params.put("confirmLoginPwd", confirmLoginPwd);
        params.put("randKey", randKey);
        // execute receives the response JSON, which is passed to requestSuccess without
        // inspection.
        HttpRequestUtil.reqToServer("security/modifyLoginPwd.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }

    @Override
    public void requestForgetLoginPswMesCode(String mobileNo, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        // Each code request sends only tempCode and mobileNo; tempCode differs per request:
        // FIND_LOGIN_PWD here, MODIFY_PAY_PWD and FIND_PAY_PWD in the two trade-password code
        // requests.
        params.put("tempCode", "FIND_LOGIN_PWD");
        params.put("mobileNo", mobileNo);
        // Both login-recovery requests use the commonNotLogin path; every other request in this
        // class goes under security.
        HttpRequestUtil.reqToServer("commonNotLogin/findLoginPwdSendDynamicCode.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }

    @Override
    public void requestChangeTradePswMesCode(String mobileNo, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("tempCode", "MODIFY_PAY_PWD");
        params.put("mobileNo", mobileNo);
        HttpRequestUtil.reqToServer("security/modifyPayPwdSendDynamicCode.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }

    @Override
    public void requestTradePswMesCode(String mobileNo, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("tempCode", "FIND_PAY_PWD");
        params.put("mobileNo", mobileNo);
        HttpRequestUtil.reqToServer("security/findPayPwdSendDynamicCode.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }

    /**
     * This is the only submission carrying both an SMS code and the old password; randKey goes
     * with each of the four password submissions.
     */
    @Override
    public void requestChangeTradePsw(String mobileNo, String dynamicCode, String oldTxnPwd, String txnPwd,
                                      String confirmTxnPwd, String randKey, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        params.put("dynamicCode", dynamicCode);
        params.put("oldTxnPwd", oldTxnPwd);
        params.put("txnPwd", txnPwd);
        params.put("confirmTxnPwd", confirmTxnPwd);
        params.put("randKey", randKey);
        HttpRequestUtil.reqToServer("security/modifyPayPwd.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }

    @Override
    public void requestForgetLoginPsw(String mobileNo, String dynamicCode, String loginPwd, String confirmLoginPwd,
                                      String randKey, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        params.put("dynamicCode", dynamicCode);
        params.put("loginPwd", loginPwd);
        params.put("confirmLoginPwd", confirmLoginPwd);
        params.put("randKey", randKey);
        // Sends mobileNo and the SMS code with the new password, but no old password.
        HttpRequestUtil.reqToServer("commonNotLogin/findLoginPwd.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }

    /**
     * Unlike requestChangeTradePsw, no mobileNo is sent; the request carries certId and cardNo
     * alongside the SMS code instead.
     */
    @Override
    public void requestForgetTradePsw(String dynamicCode, String certId, String cardNo, String txnPwd,
                                      String confirmTxnPwd, String randKey, final BaseListener baseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("dynamicCode", dynamicCode);
        params.put("certId", certId);
        params.put("cardNo", cardNo);
        params.put("txnPwd", txnPwd);
        params.put("confirmTxnPwd", confirmTxnPwd);
        params.put("randKey", randKey);
        // Same handling as the other requests: the response JSON goes unchanged to requestSuccess.
        HttpRequestUtil.reqToServer("security/findPayPwd.do", params, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject json) {
                baseListener.requestSuccess(json);
            }
        });
    }
}
