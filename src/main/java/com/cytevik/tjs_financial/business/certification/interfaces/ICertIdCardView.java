/*
 * View callbacks for the ID-card step: overall upload success, per-side upload results with the
 * image path and cert type, text updates for the fields read from each side, and a lock-account
 * prompt with title, content and phone.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface ICertIdCardView extends BaseView{
    void UploadSuccess();
    void frontIdCardImgUploadSuccess(String frontIDCardPath, String certType);
    void behindIdCardImgUploadSuccess(String behindIDCardPath, String certType);
    void updateFrontInfoText(String realName, String certNo);
    void updateBackInfoText(String certEfft, String certExpr);

    void btnStatusApplyCheckLockAccount(String title, String content, String phone);

}
