/*
 * Presenter calls for loading mine info and setting a card type's status.
 */
package com.cytevik.tjs_financial.business.mine.interfaces;

public interface IMinePresenter {
    void getMineInfoOnLogout();

    void getMineInfoOnLogin(boolean refresh);

    void setCanSeeStatus(String cardType);
}
