/*
 * Actions a certification screen asks its presenter to start. Unlike the model calls, none of
 * these takes a listener, and the String-path uploads are deprecated in favour of the File
 * overloads.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import java.io.File;

public interface ICertPresenter {
    @Deprecated
    void willUploadIdCardImgFront(String faceImgPath, String idCardImgPath, String operateId);
    @Deprecated
    void willUploadIdCardImgBehind(String faceImgPath, String operateId);

    void willUploadIdCardImgFront(File facePic, File cardPic, String operateId);
    void willUploadIdCardImgBehind(File facePic, String operateId);
    void willConfirmUploadIdCardImg(String serialNo);
    void willApplyAmount(String amount);
    @Deprecated
    void willUploadFaceImg(String faceImgPath);
    void willUploadFaceImg(File faceImgFile);
    /**
     * Both upload calls take no arguments, unlike the model methods, which need a bean.
     */
    void willUploadUserPersonalInfo();
    void willUploadTsdContractInfo();
    void willSendVerifyCode(String phoneNumber);
}
