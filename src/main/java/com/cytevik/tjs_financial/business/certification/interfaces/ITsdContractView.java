/*
 * Contract form view for relative, location and colleague details: getters read each input, the
 * matching Wrong callbacks show a field error message, and further callbacks report the upload
 * result and whether sending a verify code succeeded.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface ITsdContractView extends BaseView {
    void relativeTypeWrong(String err_info);

    void relativeNameWrong(String err_info);

    void relativePhoneWrong(String err_info);

    void locationInfoWrong(String err_info);

    void colleaguesNameWrong(String err_info);

    void colleaguesPhoneWrong(String err_info);

    void verifyCodeWrong(String err_info);

    String getRelativeType();

    String getRelativeName();

    String getRelativePhone();

    String getLocationInfo();

    String getColleaguesName();

    String getColleaguesPhone();

    String getUserInputVerifyCode();

    String getUserMobileNo();

    void uploadInfoSuccess(String value);

    void sendVerifyCodeSuccess();

    void sendVerifyCodeFailed(String reason);

}
