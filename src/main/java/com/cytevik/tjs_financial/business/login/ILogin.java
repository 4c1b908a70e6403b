/*
 * Presenter calls the login screen makes: register-button text, then login with a cipher key.
 */
package com.cytevik.tjs_financial.business.login;

public interface ILogin {

    void willRequestButtonTextData();

    void willApplyLogin(String cipherKey);

}
