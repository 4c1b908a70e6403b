/*
 * Model contract for fetching me-page data, logged in or not, and uploading the asset-visibility
 * flag; results arrive through BaseListener.
 */
package com.cytevik.tjs_financial.business.me.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IMePageModel {
    void requestMePageInfoData(BaseListener listener);          // 数据请求

    void requestMePageInfoDataWithoutLogin(BaseListener listener);  // 不登录的情况下请求

    void requestUploadSeeAssetStatus(String signFlag, BaseListener listener);
}
