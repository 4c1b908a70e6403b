/*
 * Home-screen model that fetches page data from the server and converts it for listeners. Each
 * method sends a parameter map to one endpoint through HttpRequestUtil, passing the listener
 * along, and in the response callback either hands the raw JSON on or parses it with Gson into
 * beans. The home page endpoint is used twice: once for the four content lists plus popup data,
 * and once only for popup control data. Products arrive as a typed list, while the risk grade,
 * e-account and sign-in results go on as raw JSON.
 */
package com.cytevik.tjs_financial.business.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.cytevik.tjs_financial.bean.HomeProductBean;
import com.cytevik.tjs_financial.bean.HomeResourceBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.home.interfaces.HomeDataListener;
import com.cytevik.tjs_financial.business.home.interfaces.HomeProductListener;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeModel;
import com.cytevik.tjs_financial.business.home.interfaces.OnPopupWindowListener;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.gson.NullStringToEmptyAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeModel implements IHomeModel {

    private static final String TAG = "HomeModel";


    @Override
    public void requestHomeDataResource(final HomeDataListener dataListener) {
        Map<String, String> reqParams = new HashMap<>();
        HttpRequestUtil.reqToServer("commonNotLogin/homePage.do", reqParams,
                dataListener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject rspData) {
                        Gson gson = new Gson();
                        String result = rspData.toString();
                        // The org.json response is turned back into text and re-parsed with Gson's
                        // JsonParser so that the arrays can be walked as JsonElements.
                        JsonObject rspJsonObj = new JsonParser().parse(result).getAsJsonObject();

                        // Each of the four arrays must be present: getAsJsonArray returns null for
                        // a missing key, and iterating null throws inside this callback.
                        JsonArray bottomsJsonArray = rspJsonObj.getAsJsonArray("bottomList");
                        ArrayList<HomeResourceBean.HomeBottom> bottoms = new ArrayList<>();
                        for (JsonElement mJson : bottomsJsonArray) {
                            // Each element is converted on its own with a TypeToken for its class;
                            // an empty array gives an empty list, and the matching callback still
                            // fires with it.
                            bottoms.add((HomeResourceBean.HomeBottom) gson.fromJson(mJson, new TypeToken<HomeResourceBean.HomeBottom>() {
                            }.getType()));
                        }

                        JsonArray bannerJsonArray = rspJsonObj.getAsJsonArray("bannerList");
                        ArrayList<HomeResourceBean.HomeBanner> banners = new ArrayList<>();
                        for (JsonElement mJson : bannerJsonArray) {
                            banners.add((HomeResourceBean.HomeBanner) gson.fromJson(mJson, new TypeToken<HomeResourceBean.HomeBanner>() {
                            }.getType()));
                        }

                        JsonArray activityJsonArray = rspJsonObj.getAsJsonArray("activityList");
                        ArrayList<HomeResourceBean.HomeActivity> activities = new ArrayList<>();
                        for (JsonElement mJson : activityJsonArray) {
                            activities.add((HomeResourceBean.HomeActivity) gson.fromJson(mJson, new TypeToken<HomeResourceBean.HomeActivity>() {
                            }.getType()));
                        }

                        // The key read is noticList exactly; a response that uses any other
                        // spelling would not match it.
                        JsonArray noticeJsonArray = rspJsonObj.getAsJsonArray("noticList");
                        ArrayList<HomeResourceBean.HomeNotice> notices = new ArrayList<>();
                        for (JsonElement mJson : noticeJsonArray) {
                            notices.add((HomeResourceBean.HomeNotice) gson.fromJson(mJson, new TypeToken<HomeResourceBean.HomeNotice>() {
                            }.getType()));
                        }

                        //弹窗数据
                        String popupMap = rspData.optString("popupMap");
                        // optString gives an empty result for a missing key, so the popup step is
                        // skipped; a popupMap that is present is read as its text and parsed into
                        // a PopupMap.
                        if (!TextUtils.isEmpty(popupMap)) {
                            PopupMap popupMap1 = gson.fromJson(popupMap, PopupMap.class);
                            // Guards against fromJson returning null, so the popup callback only
                            // receives a parsed object.
                            if (popupMap1 != null) {
                                dataListener.callBackPopupWindow(popupMap1);
                            }
                        }

                        // The order is fixed: activities, banners, bottoms, notices, then success.
                        dataListener.callBackActivityList(activities);
                        dataListener.callBackBannerList(banners);
                        dataListener.callBackBottomList(bottoms);
                        dataListener.callBackNoticeList(notices);
                        dataListener.requestSuccess(rspData);
                    }
                });
    }

    @Override
    public void requestPopupWindowControlData(final OnPopupWindowListener popupWindowListener) {
        Map<String, String> reqParams = new HashMap<>();
        HttpRequestUtil.reqToServer("commonNotLogin/homePage.do", reqParams,
                popupWindowListener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject rspData) {
                        Gson gson = new Gson();
                        String result = rspData.toString();
                        JsonObject rspJsonObj = new JsonParser().parse(result).getAsJsonObject();

                        // popupMap is read as a JSON object. When it is absent, no popup callback
                        // is made.
                        JsonObject popupMapJson = rspJsonObj.getAsJsonObject("popupMap");
                        // If popupMap is present but is not an object, getAsJsonObject throws
                        // rather than returning null.
                        if (popupMapJson == null) {
                            return;
                        }

                        // The object is written back to text and parsed by Gson, which ignores
                        // keys with no matching field and leaves fields at their defaults when
                        // keys are missing.
                        HomeResourceBean.HomePopupViewManager homePopupViewManager = gson.fromJson(popupMapJson.toString(), HomeResourceBean.HomePopupViewManager.class);

                        popupWindowListener.callBackPopupManagerData(homePopupViewManager);
                    }
                });
    }

    @Override
    public void requestHomeRiskGradeData(final BaseListener riskGradeListener) {
        Map<String, String> reqParams = new HashMap<>();
        // Every risk grade request sends the fixed type quick and score 40; the caller cannot
        // change either value.
        reqParams.put("userRiskType", "quick");
        reqParams.put("totalScore", "40");

        HttpRequestUtil.reqToServer("commonLogin/userRiskGrade.do", reqParams,
                riskGradeListener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject rspData) {
                        riskGradeListener.requestSuccess(rspData);
                    }
                });
    }

    @Override
    public void requestHomeEccountData(final BaseListener eAccountListener) {
        Map<String, String> reqParams = new HashMap<>();
        // The user id is read from UserInfo each time a request is built, not when the model is
        // created.
        reqParams.put("userId", UserInfo.getUserId());
        HttpRequestUtil.reqToServer("trade/eAcctInfo.do", reqParams,
                eAccountListener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject rspData) {
                        eAccountListener.requestSuccess(rspData);
                    }
                });
    }

    @Override
    public void requestHomeProduct(final HomeProductListener baseListener) {
        Map<String, String> reqParam = new HashMap<>();
        HttpRequestUtil.reqToServer("product/homePageProdQry.do", reqParam, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject rspData) {
                String result = rspData.toString();
                JsonObject rspJsonObj = null;
                rspJsonObj = new JsonParser().parse(result).getAsJsonObject();
                JsonArray productJsonArray;
                productJsonArray = rspJsonObj.getAsJsonArray("prodList");
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<HomeProductBean>()).create();
                ArrayList<HomeProductBean> products = new ArrayList<>();
                // prodList must be present in the response; an empty array delivers an empty list.
                for (JsonElement mJson : productJsonArray) {
                    products.add((HomeProductBean) gson.fromJson(mJson, new TypeToken<HomeProductBean>() {
                    }.getType()));
                }
                baseListener.requestProductListSuccess(products);
            }
        });

    }

    @Override
    public void requestHomeSignInData(final BaseListener signInListener) {
        Map<String, String> reqParams = new HashMap<>();
        HttpRequestUtil.reqToServer("activityLogin/userSignIn.do", reqParams,
                signInListener, new HttpRequestUtil.RequestCallBack() {
                    @Override
                    public void execute(JSONObject rspData) {
                        String result = rspData.toString();
                        JsonObject rspJsonObj = new JsonParser().parse(result).getAsJsonObject();
                        signInListener.requestSuccess(rspData);
                    }
                });
    }

}
