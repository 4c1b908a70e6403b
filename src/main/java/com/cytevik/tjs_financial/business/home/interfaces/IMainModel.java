/*
 * Requests used by the main activity, each answering through the listener it receives.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IMainModel {

    void getEnvFileManager(BaseListener baseListener);

    void closeFunAlert(String signFlag, String signType, BaseListener baseListener);

}
