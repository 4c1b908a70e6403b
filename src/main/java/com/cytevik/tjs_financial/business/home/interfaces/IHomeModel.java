/*
 * Lists the home page requests, each answering through a listener; the home data, product and
 * popup control requests take listener types with extra callbacks for their parsed parts.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.business.base.BaseListener;

public interface IHomeModel {

    void requestHomeSignInData(BaseListener baseListener);

    void requestPopupWindowControlData(OnPopupWindowListener onPopupWindowListener);

    void requestHomeDataResource(HomeDataListener homeDataListener);

    void requestHomeRiskGradeData(BaseListener baseListener);

    void requestHomeEccountData(BaseListener baseListener);

    void requestHomeProduct(HomeProductListener homeProductListener);

}
