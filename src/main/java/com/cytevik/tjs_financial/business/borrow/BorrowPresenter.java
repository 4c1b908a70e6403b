/*
 * Connects the borrow screen's view to BorrowModel by asking the model for data and turning each
 * model callback into view calls. Loading the page passes on tags, header product state, the item
 * list, the popup, request errors and logout. The apply check shows a loading indicator, and each
 * of its three listener callbacks hides that indicator before doing anything else. The view is
 * held for the presenter's whole lifetime, and the model is created in the constructor.
 */
package com.cytevik.tjs_financial.business.borrow;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.BorrowBtnStatusBean;
import com.cytevik.tjs_financial.bean.BorrowPageInfoBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowModel;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowPresenter;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowView;
import com.cytevik.tjs_financial.business.borrow.interfaces.OnBorrowProdListListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class BorrowPresenter implements IBorrowPresenter {

    private static final String TAG = "BorrowPresenter";

    private IBorrowView borrowView;
    private IBorrowModel borrowModel;

    /**
     * The model is created here, so every presenter talks to a BorrowModel instance of its own.
     */
    public BorrowPresenter(IBorrowView view) {
        borrowView = view;
        borrowModel = new BorrowModel();
    }

    @Override
    public void willRequestBorrowPageInfoData(final boolean isNeedShowPopupWindow) {

        borrowModel.requestBorrowPageInfoData(new OnBorrowProdListListener() {
            @Override
            public void callBackTopTagList(ArrayList<BorrowPageInfoBean.TopTag> topTagList) {
                // The tags are only updated when at least two are present, and only the first two
                // are used; with zero or one tag the view keeps what it already shows.
                if (topTagList.size() > 1) {
                    borrowView.updateTag(topTagList.get(0), topTagList.get(1));
                }
            }

            @Override
            public void callBackHeaderProduct(BorrowPageInfoBean.Product headerProduct) {
                // Header details are pushed to the view before the status branch, so the status
                // methods below run on a header that is already filled in.
                borrowView.updateHeaderProductInfo(headerProduct);

                String creditProdStatus = headerProduct.creditProdStatus;

                // Maps the product status code to one view state; for an unknown code no status
                // method runs, but the button status below is still updated.
                switch (creditProdStatus) {
                    case "00":
                        borrowView.creditProdStatusWithoutLogin();
                        break;
                    // Codes 01 through 05 all lead to the same view state.
                    case "01":
                    case "02":
                    case "03":
                    case "04":
                    case "05":
                        borrowView.creditProdStatusWithLoginNoAmountNotWhiteList();
                        break;
                    case "06":
                        borrowView.creditProdStatusWithLoginNoAmountInWhiteList();
                        break;
                    case "07":
                        // Only the two states that have an amount, 07 and 08, get the product
                        // passed along.
                        borrowView.creditProdStatusWithLoginHadAmountNotZero(headerProduct);
                        break;
                    case "08":
                        borrowView.creditProdStatusWithLoginHadAmountZero(headerProduct);
                        break;
                    default:
                        break;
                }

                borrowView.updateOperateBtnStatus(headerProduct.operateBtnStatus);
            }

            @Override
            public void callBackItemProductList(ArrayList<BorrowPageInfoBean.Product> normalProductList) {
                borrowView.updateNormalProductListInfo(normalProductList);
            }

            @Override
            public void callBackPopupWindow(PopupMap popupMap) {
                // The flag captured from this call decides whether a popup sent by the server is
                // actually shown.
                if (isNeedShowPopupWindow) {
                    borrowView.updatePopupWindow(popupMap);
                }
            }

            // Does nothing; the page data reaches the view only through the typed callbacks above.
            @Override
            public void requestSuccess(JSONObject jsonObject) {
            }

            @Override
            public void requestFailed(String errorMsg) {
                borrowView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                borrowView.logout(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void willRequestButtonApplyStatus(String prodCatId) {
        // The indicator is turned on before the request, and every listener callback below turns
        // it off as its first step.
        borrowView.setLoadingIndicator(true);

        borrowModel.requestButtonClickStatus(prodCatId, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                borrowView.setLoadingIndicator(false);

                Gson gson = new Gson();
                // The JSONObject is serialised to a string so that Gson can map it onto the status
                // bean.
                BorrowBtnStatusBean borrowBtnStatusBean = gson.fromJson(jsonObject.toString(), BorrowBtnStatusBean.class);

                String checkRetTitle = borrowBtnStatusBean.checkRetTitle;
                String checkRetMsg = borrowBtnStatusBean.checkRetMsg;
                String creditProdCatId = borrowBtnStatusBean.creditProdCatId;
                String checkTelphone = borrowBtnStatusBean.checkTelphone;
                String checkRetFlag = borrowBtnStatusBean.checkRetFlag;

                // Routes on the check flag; 05 and 07 give the same view call, 06 and 08 do too,
                // and 99 and YZ9898 both report failure with the contact phone number. Any other
                // flag only hides the indicator.
                switch (checkRetFlag) {
                    case "01":
                        borrowView.btnStatusNoRealName(checkRetTitle, checkRetMsg);
                        break;
                    case "02":
                        borrowView.btnStatusNoSetTradePsw(checkRetTitle, checkRetMsg);
                        break;
                    case "03":
                        borrowView.btnStatusNoBindCard(checkRetTitle, checkRetMsg);
                        break;
                    case "04":
                        // These branches pass the category id from the response rather than the
                        // prodCatId this method was called with.
                        borrowView.btnStatusNoUploadIDCardImg(checkRetTitle, checkRetMsg, creditProdCatId);
                        break;
                    case "05":
                        borrowView.btnStatusNoFaceCertificate(checkRetTitle, checkRetMsg, creditProdCatId);
                        break;
                    case "06":
                        borrowView.btnStatusNoUploadContractInfo(checkRetTitle, checkRetMsg, creditProdCatId);
                        break;
                    case "07":
                        borrowView.btnStatusNoFaceCertificate(checkRetTitle, checkRetMsg, creditProdCatId);
                        break;
                    case "08":
                        borrowView.btnStatusNoUploadContractInfo(checkRetTitle, checkRetMsg, creditProdCatId);
                        break;
                    case "88":
                        borrowView.btnStatusApplyCheckSuccess(checkRetTitle, checkRetMsg);
                        break;
                    case "99":
                        borrowView.btnStatusApplyCheckFailed(checkRetTitle, checkRetMsg, checkTelphone);
                        break;
                    case "YZ9898":
                        borrowView.btnStatusApplyCheckFailed(checkRetTitle, checkRetMsg, checkTelphone);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestFailed(String errorMsg) {
                // The indicator is hidden before the error is shown, so a failed check does not
                // leave the screen in a loading state.
                borrowView.setLoadingIndicator(false);

                borrowView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                borrowView.setLoadingIndicator(false);

                // Logout receives the server's code and message unchanged.
                borrowView.logout(errorCode, errorMsg);
            }
        });
    }
}
