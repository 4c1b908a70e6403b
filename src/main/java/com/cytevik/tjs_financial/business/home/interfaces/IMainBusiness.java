/*
 * Operations the views call to start requests; MainPresenter implements them, and each reports its
 * result to a view instead of returning it.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

public interface IMainBusiness {

    void willRequestSignInData();

    void willRequestHomeProduct();

    void willRequestHomeDataResource(boolean isShowPopupWindow);

    void willRequestRiskGradeData();

    void willRequestHomeEAccountData();

    void willRequestEnvFileManager();

    /**
     * 关闭功能弹框
     */
    void willCloseFunAlert(String signFlag, String signType);

}
