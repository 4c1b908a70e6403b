/*
 * Two data requests for the personal center, each reporting its outcome through the given
 * BaseListener callback.
 */
package com.cytevik.tjs_financial.business.personal.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IPerCenterModel {

    void requestPerInfo(BaseListener callback);
    void requestPersonalCenterInfoQuery(BaseListener callback);


}
