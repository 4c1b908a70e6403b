/*
 * Lists the actions a password screen can trigger: three SMS-code requests and four password
 * submissions, each taking the entered password.
 */
package com.cytevik.tjs_financial.business.password.interfaces;

public interface IPasswordManagePresenter {
    void willGetMesCode();

    void willGetFtMesCode();

    void willGetCtMesCode();

    void willForgetLoginPsw(String psw);

    void willForgetTradePsw(String psw);

    void willChangeTradePsw(String psw);

    void willChangeLoginPsw(String psw);
}
