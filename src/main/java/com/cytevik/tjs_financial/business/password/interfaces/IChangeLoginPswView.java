/*
 * Defines what a login-password change screen must supply and handle: getters for the three
 * password fields, checks on the new and confirmed values, error display for each, and a success
 * callback.
 */
package com.cytevik.tjs_financial.business.password.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface IChangeLoginPswView extends BaseView {
    String getPastPassword();

    String getNewPassword();

    String getNewConfirmPassword();

    boolean checkSetPswValidate();

    boolean checkConfirmPswValidate();

    void setPasswordWrong(String msg);

    void confirmPasswordWrong(String msg);

    void changedLoginPswSuccess();
}
