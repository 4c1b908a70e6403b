package com.cytevik.tjs_financial.business.base;

import org.json.JSONObject;

/**
 * 定义回调函数
 */
public interface BaseListener {
    /**
     * 请求成功后的处理
     * @param json
     */
    void requestSuccess(JSONObject json);

    /**
     * 请求失败的处理
     * @param errMsg
     */
    void requestFailed(String errMsg);

    /**
     * 请求时Token过期的退出处理
     * @param code
     * @param message
     */
    void requestLogout(String code, String message);
}
