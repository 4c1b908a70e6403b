/*
 * Callbacks for the product screen. MainPresenter calls only the risk grade upload and e-account
 * results, and the remaining methods report a product's purchase state: buyable, counting down,
 * not on sale, temporarily not selling or sold out.
 */
package com.cytevik.tjs_financial.business.home.interfaces;

import com.cytevik.tjs_financial.business.base.BaseView;

public interface IHomeProView extends BaseView {

    void uploadUserRiskGradeSuccess();

    void queryIsExistEAccountSuccess(boolean isBuy);

    void productCanBuyStatusWithTianCaiBao();

    void productCanBuyStatusWithTProduct(String productType);

    void productCanBuyStatusWithFundProduct(String productType);

    void productCanBuyStatusWithOthers(String productType,String productName,boolean isFinanceProduct);

    void productCountDownStatusWithTProduct(String productType,String productViewStatus,String productViewStatusDesc) ;

    void productCountDownStatusWithOthers(String productType,String productName,String day, String hour, String minute, boolean isDay) ;

    void productNoSaleStatus();

    void productTemporarilyNotSell();

    void productSellOutStatus();

}
