package com.cytevik.tjs_financial.business.base;

/**
 * 定义回调函数
 */
public interface BaseView {
    /**
     * 请求失败的处理
     */
    void showRequestErrorMsg(String errorMsg);

    /**
     * 设置加载状态的显示
     */
    void setLoadingIndicator(boolean show);

    /**
     * Token过期的退出处理
     */
    void logout(String code, String message);
}
