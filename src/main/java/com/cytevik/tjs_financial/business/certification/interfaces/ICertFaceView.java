/*
 * Face-step view callbacks: upload success, and a lock-account prompt carrying title, content and
 * phone.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface ICertFaceView extends BaseView {
    void UploadSuccess();

    void btnStatusApplyCheckLockAccount(String title, String content, String phone);

}
