/*
 * Connects the home screens to the models: each will-method starts a request on HomeModel or
 * MainModel with an anonymous listener, and that listener turns the server reply into calls on one
 * view. Each constructor fills only the view it receives and leaves the other view fields null, so
 * the constructor decides which methods can be used. Sign-in, product and home data need the
 * IHomeView constructor. Risk grade and e-account need the IHomeProView one. The env file and
 * popup close requests need the Activity constructor, which alone creates a MainModel.
 */
package com.cytevik.tjs_financial.business.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.EnvFileVersionBean;
import com.cytevik.tjs_financial.bean.HomeProductBean;
import com.cytevik.tjs_financial.bean.HomeResourceBean;
import com.cytevik.tjs_financial.bean.SignInBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.home.interfaces.HomeDataListener;
import com.cytevik.tjs_financial.business.home.interfaces.HomeProductListener;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeModel;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeProView;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeView;
import com.cytevik.tjs_financial.business.home.interfaces.IMainBusiness;
import com.cytevik.tjs_financial.business.home.interfaces.IMainModel;
import com.cytevik.tjs_financial.business.home.interfaces.IMainView;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.GsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter implements IMainBusiness {

    private static final String TAG = "MainPresenter";

    /**
     * Created by every constructor; the other model and view fields stay null unless their own
     * constructor sets them.
     */
    private final IHomeModel homeModel;
    private final IHomeView homeView;
    private final IHomeProView proView;

    private final IMainView mainView;
    private final IMainModel mainModel;

    /**
     * For the home page screen; only the sign-in, product and home data requests report to this
     * view.
     */
    public MainPresenter(IHomeView homeView) {
        this.homeView = homeView;
        this.homeModel = new HomeModel();
        this.proView = null;
        this.mainModel = null;
        this.mainView = null;
    }

    /**
     * For the product screen, which receives the risk grade and e-account results.
     */
    public MainPresenter(IHomeProView proView) {
        this.proView = proView;
        this.homeModel =new HomeModel();
        this.homeView = null;
        this.mainModel = null;
        this.mainView = null;
    }

    /**
     * The activity must implement IMainView or this cast throws ClassCastException; this instance
     * gets both a HomeModel and a MainModel.
     */
    public MainPresenter(Activity mainView) {
        this.mainView = (IMainView) mainView;
        this.homeModel = new HomeModel();
        this.mainModel = new MainModel();
        this.homeView = null;
        this.proView = null;
    }

    @Override
    public void willRequestSignInData() {
        // Every callback hides the loading indicator first. On success the whole reply is mapped
        // to a SignInBean with Gson, and the txnNumList array is copied item by item into a plain
        // list for the view.
        homeModel.requestHomeSignInData(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                //请求成功数据解析
                homeView.setLoadingIndicator(false);
                List<Object> txnNumList = new ArrayList<>();
                String dataStr = jsonObject.toString();
                //封装javabean
                SignInBean signInBean = new Gson().fromJson(dataStr, SignInBean.class);
                // optJSONArray gives null when the key is missing or is not an array, and the loop
                // condition then stops at once; for example, a reply without txnNumList sends the
                // view a list of size 0.
                JSONArray txnNumArrays = jsonObject.optJSONArray("txnNumList");
                try {
                    for (int i = 0; txnNumArrays != null && i < txnNumArrays.length(); i++) {
                        Object txnNum = txnNumArrays.get(i);
                        txnNumList.add(txnNum);
                    }
                } catch (JSONException e) {
                    // An exception ends the copy early, and the items already added are still sent
                    // to the view below.
                    e.printStackTrace();
                }
                //更新UI
                homeView.updateSignInData(signInBean, txnNumList);
            }

            @Override
            public void requestFailed(String errorMsg) {
                homeView.setLoadingIndicator(false);
                homeView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                homeView.setLoadingIndicator(false);
                homeView.logout(errorCode, errorMsg);
            }
        });
    }

    /**
     * 拉取首页产品数据
     */
    @Override
    public void willRequestHomeProduct() {
        // Either a parsed product list or a raw JSON success can arrive. The list path updates the
        // products and then hides the indicator, while the raw path only hides it and leaves the
        // product data as it was.
        homeModel.requestHomeProduct(new HomeProductListener() {
            @Override
            public void requestProductListSuccess(ArrayList<HomeProductBean> productList) {
                LogUtil.i(TAG,"willRequestHomeProduct success");
                homeView.updateProductData(productList);
                homeView.setLoadingIndicator(false);
            }

            @Override
            public void requestSuccess(JSONObject jsonObject) {
                homeView.setLoadingIndicator(false);
            }

            @Override
            public void requestFailed(String errorMsg) {
                homeView.setLoadingIndicator(false);
                homeView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                homeView.setLoadingIndicator(false);
                homeView.logout(errorCode, errorMsg);
            }
        });
    }

    /**
     * 请求首页数据源
     */
    @Override
    public void willRequestHomeDataResource(final boolean isShowPopupWindow) {
        // Splits the home data reply into one view call per section: bottom, banner, notice,
        // activity and popup. The popup is shown only if isShowPopupWindow was true when the
        // request started, since the listener captures that final parameter.
        homeModel.requestHomeDataResource(new HomeDataListener() {
            @Override
            public void callBackBottomList(ArrayList<HomeResourceBean.HomeBottom> bottomList) {
                homeView.updateBottom(bottomList);
            }

            @Override
            public void callBackBannerList(ArrayList<HomeResourceBean.HomeBanner> bannerList) {
                // Builds three parallel lists that share an index; for two banners, index 0 of all
                // three lists belongs to the first banner and index 1 to the second. A null
                // bannerList throws in the loop.
                List<String> banners = new ArrayList<>();
                List<String> realLinks = new ArrayList<>();
                List<String > linkType = new ArrayList<>();
                //处理数据，轮播条数据解析
                for (HomeResourceBean.HomeBanner banner : bannerList) {
                    //required imag Url
                    banners.add(banner.imgUrl);
                    realLinks.add(banner.dataUrl);
                    linkType.add(banner.linkType);
                }
                homeView.updateBanner(banners, realLinks,linkType);
            }

            @Override
            public void callBackNoticeList(ArrayList<HomeResourceBean.HomeNotice> noticeList) {
                homeView.updateNotice(noticeList);
            }

            @Override
            public void callBackActivityList(ArrayList<HomeResourceBean.HomeActivity> activityList) {
                homeView.updateActivity(activityList);
            }

            @Override
            public void callBackPopupWindow(PopupMap popupMap) {
                if (isShowPopupWindow) {
                    homeView.updatePopupWindow(popupMap);
                }
            }

            @Override
            public void requestSuccess(JSONObject jsonObject) {
                homeView.setLoadingIndicator(false);
                // optString gives an empty string rather than null for a missing key, so the view
                // receives a string for each flag.
                homeView.isRead(jsonObject.optString("isReadresult"));
                homeView.isSigned(jsonObject.optString("isSignIn"));
            }

            @Override
            public void requestFailed(String errorMsg) {
                homeView.setLoadingIndicator(false);
                homeView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                homeView.setLoadingIndicator(false);
                homeView.logout(errorCode, errorMsg);
            }
        });
    }

    /**
     * 提交风险测评数据
     */
    @Override
    public void willRequestRiskGradeData() {
        // On success the grade "3" is stored in UserInfo before the view is told the upload
        // succeeded; no callback here touches the loading indicator.
        homeModel.requestHomeRiskGradeData(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                UserInfo.setUserGrade("3");
                proView.uploadUserRiskGradeSuccess();
            }

            @Override
            public void requestFailed(String errorMsg) {
                proView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                proView.logout(errorCode, errorMsg);
            }
        });
    }

    /**
     * 查询是否存在电子账户
     */
    @Override
    public void willRequestHomeEAccountData() {
        // The indicator is switched on here and each callback below switches it off; success
        // always reports true and does not read the reply.
        proView.setLoadingIndicator(true);
        homeModel.requestHomeEccountData(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject jsonObject) {
                proView.setLoadingIndicator(false);
                proView.queryIsExistEAccountSuccess(true);
            }

            @Override
            public void requestFailed(String errorMsg) {
                proView.setLoadingIndicator(false);
                proView.showRequestErrorMsg(errorMsg);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {
                proView.setLoadingIndicator(false);
                proView.logout(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void willRequestEnvFileManager() {
        // Parses the reply into an EnvFileVersionBean for the activity; the failure and logout
        // callbacks make no call, so the activity hears only of success.
        mainModel.getEnvFileManager(new BaseListener() {
            @Override
            public void requestFailed(String errorMsg) {

            }

            @Override
            public void requestSuccess(JSONObject jsonObject) {
                EnvFileVersionBean data = GsonUtil.parseJsonToBean(jsonObject.toString(), EnvFileVersionBean.class);
                mainView.initH5Module(data);
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void willCloseFunAlert(String signFlag, String signType) {
        // No outcome is acted on, so the caller gets no result telling whether the server accepted
        // the close.
        mainModel.closeFunAlert(signFlag, signType, new BaseListener() {
            @Override
            public void requestFailed(String errorMsg) {

            }

            @Override
            public void requestSuccess(JSONObject jsonObject) {
            }

            @Override
            public void requestLogout(String errorCode, String errorMsg) {

            }
        });
    }


}
