/*
 * Declares the server calls used in identity certification: ID-card front and back uploads paired
 * with face images, a serial-number confirmation, an amount update, a face upload, and personal
 * and contract info uploads. Image uploads come in path-based and File-based overloads that carry
 * the same data. Each call reports its outcome only through the BaseListener it is given.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import com.cytevik.tjs_financial.bean.UploadPersonalInfoBean;
import com.cytevik.tjs_financial.bean.UploadTsdInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;

import java.io.File;

/**
 * 用户实名认证相关接口
 */
public interface ICertModel {

    void uploadIdCardImgFront(String faceImgPath, String idCardImgPath, String operateId, BaseListener baseListener);
    void uploadIdCardImgBehind(String faceImgPath, String operateId, BaseListener baseListener);

    void uploadIdCardImgFront(File faceImgFile, File idCardImgFile, String operateId, BaseListener baseListener);
    void uploadIdCardImgBehind(File faceImgFile, String operateId, BaseListener baseListener);
    /**
     * Confirms the earlier ID-card uploads by the operation serial number.
     */
    void confirmUploadIdCardImgWithOperateSerialNo(String serialNo, BaseListener baseListener);
    void notifyServerUpdateUserAmount(String amount, BaseListener baseListener);
    void uploadFaceImg(String imgPath, BaseListener baseListener);
    void uploadFaceImg(File faceImgFile, BaseListener baseListener);
    void uploadUserPersonalInfo(UploadPersonalInfoBean uploadPersonalInfoBean, BaseListener baseListener);
    void uploadTsdContractInfo(UploadTsdInfoBean uploadTsdInfoBean, BaseListener baseListener);

}
