/*
 * Connects each invest screen to InvestModel. A constructor stores one view, and each request
 * method passes the model an anonymous listener that forwards the outcome to that view. List
 * requests forward typed results, error codes and logout notices. The three fund requests parse
 * the raw JSON themselves with GsonUtil and ignore failure and logout. Only the field for the
 * chosen constructor's view is set, so callers must invoke only the request methods that report to
 * that view.
 */
package com.cytevik.tjs_financial.business.invest;

import android.text.TextUtils;
import android.view.View;

import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.invest.fund.FundGroupQry;
import com.cytevik.tjs_financial.bean.invest.fund.FundInfo;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.FoundProductDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFoundProductView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFoundView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFundClassView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFundView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestCareSelectedView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestTProductView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestVipProdView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IOptionalView;
import com.cytevik.tjs_financial.business.invest.Interfaces.ISearchView;
import com.cytevik.tjs_financial.business.invest.Interfaces.InvestProductDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnSubTabListDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnTProdDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnVipProdDataListener;
import com.cytevik.tjs_financial.utils.GsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Description: 投资父类Presenter
 */

public class InvestPresenter implements IInvestPresenter {

    private static final String TAG = "InvestPresenter";

    /**
     * Each constructor creates a new model, so every presenter owns its own instance.
     */
    private InvestModel mInvestModel = null;

    /**
     * Each constructor sets one of these view fields, matched by its parameter type; the others
     * stay null, and any request method that reports to them needs that view.
     */
    private IInvestCareSelectedView mCarefullySelectedView = null;
    private IInvestVipProdView mVipProdView = null;
    private IInvestTProductView mTProductView = null;
    private IFoundView foundView = null;
    private IOptionalView optionalView = null;
    private ISearchView searchView = null;
    private IFoundProductView foundProductView = null;
    private IFoundProductView bestSelectedView = null;
    private IFundView iFundView = null;
    private IFundClassView iFundClassView = null;

    /**
     * 精挑细选
     *
     * @param carefullySelectedView
     */
    public InvestPresenter(IInvestCareSelectedView carefullySelectedView) {
        // Overloads are chosen by the static type of the argument. A view object implementing two
        // of these interfaces needs a cast to pick one, and then only that view's request methods
        // may be called.
        mCarefullySelectedView = carefullySelectedView;
        mInvestModel = new InvestModel();
    }

    /**
     * Vip产品
     *
     * @param vipProdView
     */
    public InvestPresenter(IInvestVipProdView vipProdView) {
        mVipProdView = vipProdView;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestTProductionData, the request that reports to mTProductView.
     */
    public InvestPresenter(IInvestTProductView tProductView) {
        mTProductView = tProductView;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestFoundTabListData, the request that reports to foundView.
     */
    public InvestPresenter(IFoundView foundView) {
        this.foundView = foundView;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestOptionalProductionData, the request that reports to optionalView.
     */
    public InvestPresenter(IOptionalView optionalView) {
        this.optionalView = optionalView;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestSearchResultData, the request that reports to searchView.
     */
    public InvestPresenter(ISearchView view) {
        this.searchView = view;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestFoundProductionData, the request that reports to foundProductView.
     */
    public InvestPresenter(IFoundProductView view) {
        this.foundProductView = view;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestFoundFirstPageInfo, whose success path drives every IFundView
     * method.
     */
    public InvestPresenter(IFundView iFundView) {
        this.iFundView = iFundView;
        mInvestModel = new InvestModel();
    }

    /**
     * Pair this with willRequestFundGroupQry and willRequestFundGroupSubscribe, which both report
     * to iFundClassView.
     */
    public InvestPresenter(IFundClassView focusFundView) {
        this.iFundClassView = focusFundView;
        mInvestModel = new InvestModel();
    }

    /**
     * 精挑细选
     */
    @Override
    public void willRequestInvestDataResource() {
        // Results reach the view only through callBackProductList. The raw requestSuccess hook is
        // empty, so any JSON passed there is dropped.
        mInvestModel.requestFinanceData(new InvestProductDataListener() {
            @Override
            public void requestSuccess(JSONObject response) {
            }

            @Override
            public void requestFailed(String code) {
                // The error code goes to the view unchanged, and the view decides how to present
                // it.
                mCarefullySelectedView.showRequestErrorMsg(code);
            }

            @Override
            public void requestLogout(String code, String desc) {
                // Code and description are forwarded unchanged to the view's logout handling.
                mCarefullySelectedView.logout(code, desc);
            }

            @Override
            public void callBackProductList(ArrayList<InvestBean.Product> list) {
                // The list is handed over as received, with no null or empty check here.
                mCarefullySelectedView.requestCarefullySelectedProductSuccess(list);
            }
        });
    }

    @Override
    public void willRequestTProductionData() {
        // This follows the same forwarding pattern as the carefully selected request, but the
        // typed callback carries three values.
        mInvestModel.requestTProductionData(new OnTProdDataListener() {
            @Override
            public void requestSuccess(JSONObject response) {

            }

            @Override
            public void requestFailed(String code) {
                mTProductView.showRequestErrorMsg(code);
            }

            @Override
            public void requestLogout(String code, String desc) {
                mTProductView.logout(code, desc);
            }

            @Override
            public void callBackTProdDataResource(ArrayList<InvestBean.Product> list, ArrayList<InvestBean.CommCat> tabList, boolean isEnd) {
                // The boolean arrives as the interface's isAllChecked argument and passes
                // unchanged as the third argument of requestTProductDataSuccess.
                mTProductView.requestTProductDataSuccess(list, tabList, isEnd);
            }
        });
    }

    /**
     * Vip产品
     */
    @Override
    public void willRequestVipProductionData() {
        // Products and VIP groups arrive in one callback and are forwarded in one view call, so
        // this path delivers them together.
        mInvestModel.requestVipProductionData(new OnVipProdDataListener() {
            @Override
            public void requestSuccess(JSONObject response) {
            }

            @Override
            public void requestFailed(String code) {
                mVipProdView.showRequestErrorMsg(code);
            }

            @Override
            public void callBackVipDataSource(ArrayList<InvestBean.Product> list, ArrayList<InvestBean.VipGroup> groups) {
                // Both lists pass through unchanged; pairing products with groups is left to the
                // view.
                mVipProdView.requestVipProductionDataSuccess(list, groups);
            }

            @Override
            public void requestLogout(String code, String desc) {
                mVipProdView.logout(code, desc);
            }
        });
    }

    @Override
    public void willRequestOptionalProductionData() {
        mInvestModel.requestOptionalProductionData(new FoundProductDataListener() {
            @Override
            public void requestSuccess(JSONObject response) {
            }

            @Override
            public void requestFailed(String code) {
                // This path has no retry; a failure only shows the code on the optional list view.
                optionalView.showRequestErrorMsg(code);
            }

            @Override
            public void requestLogout(String code, String desc) {
                optionalView.logout(code, desc);
            }

            @Override
            public void callBackProductList(ArrayList<InvestBean.FoundProduct> list) {
                optionalView.requestOptionalDataSuccess(list);
            }
        });
    }

    @Override
    public void willRequestSearchResultData(String condition) {
        // The condition string goes to the model as is. Nothing here trims it or checks for empty,
        // so an empty search is sent like any other.
        mInvestModel.requestSearchResultData(condition, new FoundProductDataListener() {
            @Override
            public void requestSuccess(JSONObject response) {
            }

            @Override
            public void requestFailed(String code) {
                searchView.showRequestErrorMsg(code);
            }

            @Override
            public void requestLogout(String code, String desc) {
                searchView.logout(code, desc);
            }

            @Override
            public void callBackProductList(ArrayList<InvestBean.FoundProduct> foundProducts) {
                // The view receives the matching list, with no reference to the condition that
                // produced it.
                searchView.searchResultCallBackSuccess(foundProducts);
            }
        });
    }

    @Override
    public void willRequestFoundTabListData() {
        // The tab list, error code and logout are all forwarded to foundView; the raw JSON hook
        // does nothing.
        mInvestModel.requestFoundTabListData(new OnSubTabListDataListener() {
            @Override
            public void callbackSubTabListData(ArrayList<InvestBean.SubTag> list) {
                foundView.requestTabDataSuccess(list);
            }

            @Override
            public void requestFailed(String code) {
                foundView.showRequestErrorMsg(code);
            }

            @Override
            public void requestLogout(String code, String desc) {
                foundView.logout(code, desc);
            }

            @Override
            public void requestSuccess(JSONObject response) {

            }
        });
    }

    @Override
    public void willRequestFoundProductionData(String catid) {
        // catid goes to the model unchecked. Results carry no category id, so with two overlapping
        // requests the view cannot tell which category a list answers.
        mInvestModel.requestFoundProductionData(catid, new FoundProductDataListener() {
            @Override
            public void requestSuccess(JSONObject response) {
            }

            @Override
            public void requestFailed(String code) {
                foundProductView.showRequestErrorMsg(code);
            }

            @Override
            public void requestLogout(String code, String desc) {
                foundProductView.logout(code, desc);
            }

            @Override
            public void callBackProductList(ArrayList<InvestBean.FoundProduct> list) {
                foundProductView.requestFoundProductionSuccess(list);
            }
        });
    }

    @Override
    public void willRequestFoundFirstPageInfo(final boolean isShowPopupWindow) {
        // isShowPopupWindow is final so the anonymous listener can read it; it gates only the
        // popup, not the section data.
        mInvestModel.requestFundFirstPageInfo(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                // The whole response is parsed into FundInfo. If that yields null, every section
                // update is skipped, but the popup check below still runs on the raw JSON.
                FundInfo fundInfo = GsonUtil.parseJsonToBean(jsonObject.toString(), FundInfo.class);
                if (fundInfo != null) {
                    //是否在首页展示基金分类
                    if (TextUtils.equals(fundInfo.getFundClassSwitch(), "ON")) {
                        iFundView.setFundClassSwitch(View.VISIBLE);
                    } else {
                        iFundView.setFundClassSwitch(View.GONE);
                    }
                    //是否在首页展示投资标签
                    if (TextUtils.equals(fundInfo.getTitleSwitch(), "ON")) {
                        iFundView.setTitleSwitch(View.VISIBLE);
                    } else {
                        iFundView.setTitleSwitch(View.GONE);
                    }
                    //是否在首页展示精选基金
                    if (TextUtils.equals(fundInfo.getChosenFundSwitch(), "ON")) {
                        iFundView.setChosenFundSwitch(View.VISIBLE);
                    } else {
                        iFundView.setChosenFundSwitch(View.GONE);
                    }
                    //是否在首页展示今日热点
                    if (TextUtils.equals(fundInfo.getHotSubjectSwitch(), "ON")) {
                        iFundView.setHotSubjectSwitch(View.VISIBLE);
                    } else {
                        iFundView.setHotSubjectSwitch(View.GONE);
                    }
                    //首页投资标签
                    if (fundInfo.getTitleList() != null && !fundInfo.getTitleList().isEmpty()) {
                        iFundView.updateTitle(fundInfo.getTitleList());
                    }
                    //首页基金分类
                    if (fundInfo.getFundClassList() != null && !fundInfo.getFundClassList().isEmpty()) {
                        iFundView.updateFundClass(fundInfo.getFundClassList());
                    }
                    //首页精选基金
                    if (fundInfo.getChosenFundList() != null && !fundInfo.getChosenFundList().isEmpty()) {
                        iFundView.updateChosenFund(fundInfo.getChosenFundList());
                    }
                    //首页今日热点
                    if (fundInfo.getHotSubjectList() != null && !fundInfo.getHotSubjectList().isEmpty()) {
                        iFundView.updateHotSubject(fundInfo.getHotSubjectList());
                    }
                }
                //弹窗
                String json = jsonObject.optString("popupMap");
                if (!TextUtils.isEmpty(json)) {
                    // With the flag false, the popup is skipped even when the response contains
                    // one, so a caller can refresh the page without showing it again.
                    if (isShowPopupWindow) {
                        PopupMap popupMap = GsonUtil.parseJsonToBean(json, PopupMap.class);
                        if (popupMap != null) {
                            iFundView.updatePopupWindow(popupMap);
                        }
                    }
                }
            }

            // Failures and logouts are ignored, so the fund page keeps its current sections and
            // switch states.
            @Override
            public void requestFailed(String code) {
            }

            @Override
            public void requestLogout(String code, String desc) {
            }
        });
    }

    @Override
    public void willRequestFundGroupQry() {
        // The whole response is parsed into FundGroupQry and handed over only when parsing gives a
        // non-null object.
        mInvestModel.requestFundGroupQry(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                FundGroupQry fundGroupQry = GsonUtil.parseJsonToBean(jsonObject.toString(), FundGroupQry.class);
                if (fundGroupQry != null) {
                    iFundClassView.updateFundGroup(fundGroupQry);
                }
            }

            // No error or logout reaches iFundClassView, and IFundClassView has no method that
            // could receive one.
            @Override
            public void requestFailed(String code) {
            }

            @Override
            public void requestLogout(String code, String desc) {
            }
        });
    }

    @Override
    public void willRequestFundGroupSubscribe(String fundGroupCode, String subscribeStatus) {
        // Both arguments go to the model unchecked. On success the view gets only the response's
        // resultDesc text, not a status code.
        mInvestModel.requestFundGroupSubscribe(fundGroupCode, subscribeStatus, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    String resultDesc = jsonObject.optString("resultDesc");
                    // When resultDesc is missing or empty, the view hears nothing, even though the
                    // request succeeded.
                    if (!TextUtils.isEmpty(resultDesc)) iFundClassView.updateFundGroupSubscribe(resultDesc);
                }
            }

            @Override
            public void requestFailed(String code) {
            }

            @Override
            public void requestLogout(String code, String desc) {
            }
        });
    }

}
