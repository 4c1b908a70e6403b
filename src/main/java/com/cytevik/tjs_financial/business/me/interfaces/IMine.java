/*
 * Entry points a me-page presenter exposes: load page info before or after login, upload the
 * asset-visibility flag, and log out.
 */
package com.cytevik.tjs_financial.business.me.interfaces;

public interface IMine {
    /**
     * 登录前直接调用登录之前的方法
     */
    void willRequestPageInfoWithoutLogin();

    /**
     * 请求用户资产 信息(登录)，并展示页面，此处是处理用户处理些信息的入口
     */
    void willRequestPageInfo();

    /**
     * 上传是否查看资产
     */
    void willUploadCanSeeAssetStatus(String seeFlag);

    /**
     * 退出调用接口
     */
    void willUserLogout();
}
