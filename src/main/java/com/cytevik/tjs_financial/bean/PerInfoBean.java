package com.cytevik.tjs_financial.bean;

/**
 * The reply of infoQry/userInfo.do (Gson; field names are the JSON keys).
 */
public class PerInfoBean {

    private String cardNo;
    private String certId;
    private String userRiskGrade;
    private String mobileNo;
    private String userName;
    /** "Y" or "N": whether the ID card images were uploaded. */
    private String isUploadCertImg;

    public String getCardNo() {
        return cardNo;
    }

    public String getCertId() {
        return certId;
    }

    public String getUserRiskGrade() {
        return userRiskGrade;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getIsUploadCerImg() {
        return isUploadCertImg;
    }
}
