/*
 * Contract for the borrow page screen, extending BaseView with methods that take page data: top
 * tags, one header product, the normal product list and a popup map. Six credit-state methods
 * cover login, e-account, white-list and amount cases; only the two amount cases take a product.
 * The button-status methods take dialog text.
 */
package com.cytevik.tjs_financial.business.borrow.interfaces;

import com.cytevik.tjs_financial.bean.BorrowPageInfoBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseView;

import java.util.ArrayList;

public interface IBorrowView extends BaseView {

    void updateTag(BorrowPageInfoBean.TopTag oldTag, BorrowPageInfoBean.TopTag topTag);

    void updateHeaderProductInfo(BorrowPageInfoBean.Product product);

    void updateNormalProductListInfo(ArrayList<BorrowPageInfoBean.Product> productList);

    void updatePopupWindow(PopupMap popupMap);

    void creditProdStatusWithoutLogin();

    void creditProdStatusWithLoginNoEAccount();

    void creditProdStatusWithLoginNoAmountInWhiteList();

    void creditProdStatusWithLoginNoAmountNotWhiteList();

    void creditProdStatusWithLoginHadAmountZero(BorrowPageInfoBean.Product product);

    void creditProdStatusWithLoginHadAmountNotZero(BorrowPageInfoBean.Product product);

    void updateOperateBtnStatus(String status);

    /**
     * Each btnStatus method gets its dialog title and then its content; the four that also take a
     * customer-service phone pass it last.
     */
    void btnStatusNoSetTradePsw(String title, String content);

    void btnStatusNoRealName(String title, String content);

    void btnStatusNoBindCard(String title, String content);

    void btnStatusNoUploadIDCardImg(String title, String content, String customServicePhone);

    void btnStatusNoFaceCertificate(String title, String content, String customServicePhone);

    void btnStatusApplyCheckFailed(String title, String content, String customServicePhone);

    void btnStatusNoUploadContractInfo(String title, String content, String customServicePhone);

    void btnStatusApplyCheckSuccess(String title, String content);
}
