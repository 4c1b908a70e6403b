/*
 * Declares what the login presenter needs from its screen: input values, error tips, the login
 * outcome and the button text.
 */
package com.cytevik.tjs_financial.business.login;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface LoginView extends BaseView {

    String getPhoneNumber();

    String getPassword();

    int getLoginPswEtLength();

    void showPhoneNumErrorTip(boolean isShow);

    void applyLoginSucceed();

    void applyLoginFailed();

    void updateButtonText(String value);

}
