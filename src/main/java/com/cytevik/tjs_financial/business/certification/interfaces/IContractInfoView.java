/*
 * Contact-info form view: one getter per input (marriage, education, company, family and friend
 * mobiles, email, city, verify code, user mobile), a matching Wrong callback to show each field's
 * error message, and callbacks for the upload result and verify-code sending.
 */
package com.cytevik.tjs_financial.business.certification.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface IContractInfoView extends BaseView {
    void marriageInfoWrong(String err_info);

    void eduInfoWrong(String err_info);

    void companyInfoWrong(String err_info);

    void coupleMobileWrong(String err_info);

    void friendMobileWrong(String err_info);

    void emailInfoWrong(String err_info);

    void companyAddressWrong(String err_info);

    void verifyCodeWrong(String err_info);

    String getMarriedInfo();

    String getEducationInfo();

    String getCompanyInfo();

    String getFamilyMobileNo();

    String getFriendMobileNo();

    String getEmailInfo();

    String getCityLocation();

    String getUserInputVerifyCode();

    String getUserMobileNo();

    void uploadInfoSuccess(String value);

    void sendVerifyCodeSuccess();

    void sendVerifyCodeFailed(String reason);
}
