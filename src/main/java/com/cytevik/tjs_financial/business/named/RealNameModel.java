/*
 * Turns each certification, trade-password, card-binding and card-support request into a map of
 * string parameters and sends it with HttpRequestUtil.reqToServer to a fixed endpoint path. Each
 * method hands the caller's listener to reqToServer itself, together with a callback that forwards
 * the result JSON to requestSuccess unchanged. The model adds no checks and keeps no state; the
 * presenter validates input before calling the three apply methods.
 */
package com.cytevik.tjs_financial.business.named;

import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.named.interfaces.IRealNameModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function: 实名认证/设置交易密码/绑定银行卡 界面的Model
 */

public class RealNameModel implements IRealNameModel {

    /**
     * 申请 实名认证
     *
     * @param userName 用户姓名
     * @param certId   身份证号
     */
    @Override
    public void applyCertificationRealName(String userName, String certId, final BaseListener baseListener) {
        Map<String, String> map = new HashMap<>();
        // The map keys are the request parameter names the endpoint receives, so renaming a key
        // changes what the server reads.
        map.put("userName", userName);
        map.put("certId", certId);
        HttpRequestUtil.reqToServer("personAuth/verifyIdCard.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject resultJson) {
                baseListener.requestSuccess(resultJson);
            }
        });
    }

    /**
     * 设置交易密码
     *
     * @param txnPwd        交易密码
     * @param confirmTxnPwd 确认交易密码
     * @param randKey       随机数
     */
    @Override
    public void applySetTradePassword(String txnPwd, String confirmTxnPwd, String randKey, final BaseListener baseListener) {
        Map<String, String> map = new HashMap<>();
        map.put("txnPwd", txnPwd);
        map.put("confirmTxnPwd",confirmTxnPwd);
        // randKey travels in the same map as both password strings, exactly as given by the
        // presenter.
        map.put("randKey", randKey);
        HttpRequestUtil.reqToServer("security/setPayPwd.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject resultJson) {
                baseListener.requestSuccess(resultJson);
            }
        });
    }

    /**
     * 绑定银行卡
     *
     * @param mobileNo    手机预留号码
     * @param cardNo      银行卡卡号
     * @param dynamicCode 验证码
     */
    @Override
    public void applyBindBankCard(String mobileNo, String cardNo, String dynamicCode, final BaseListener baseListener) {
        Map<String, String> map = new HashMap<>();
        // The key is "mobileNo" even though the presenter supplies the bank's reserved phone
        // number.
        map.put("mobileNo",mobileNo);
        map.put("cardNo",cardNo);
        map.put("dynamicCode",dynamicCode);
        HttpRequestUtil.reqToServer("card/bindCard.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject resultJson) {
                baseListener.requestSuccess(resultJson);
            }
        });
    }

    /**
     * 判断卡号是否支持
     *
     * @param cardNo 银行卡卡号
     */
    @Override
    public void applySupportCardJudge(String cardNo,final BaseListener baseListener) {

        Map<String, String> map = new HashMap<>();
        // The card number is the only parameter here. It arrives unvalidated from
        // willApplySupportCardJudge.
        map.put("cardNo",cardNo);
        HttpRequestUtil.reqToServer("/card/supportCardJudge.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject resultJson) {
                baseListener.requestSuccess(resultJson);
            }
        });
    }
}
