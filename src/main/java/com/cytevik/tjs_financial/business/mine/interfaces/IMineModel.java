/*
 * Model contract for the mine screen: three requests whose results go back through the given
 * BaseListener.
 */
package com.cytevik.tjs_financial.business.mine.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IMineModel {

    public void requestMineInfoOnLogout(BaseListener listener);

    public void requestCanSeeStatus(String cardType,BaseListener listener);

    public void requestMineInfoOnLogin(BaseListener listener);
}
