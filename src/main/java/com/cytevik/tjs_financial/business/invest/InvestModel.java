/*
 * Sends requests through HttpRequestUtil.reqToServer to product and fund endpoints and hands the
 * replies to listener callbacks. Each method builds a parameter map and passes its listener both
 * to reqToServer and into a RequestCallBack whose execute gets the response JSONObject. Most
 * callbacks read "resultMap", reparse its text with Gson's JsonParser, and map each element of a
 * named array to an InvestBean type in array order. Three methods forward the whole response to
 * BaseListener.requestSuccess unparsed. No state is kept between calls, and each response builds
 * its own Gson.
 */
package com.cytevik.tjs_financial.business.invest;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.FoundProductDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestModel;
import com.cytevik.tjs_financial.business.invest.Interfaces.InvestProductDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnSubTabListDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnTProdDataListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnVipProdDataListener;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InvestModel implements IInvestModel {
    /**
     * Used only as the log tag in the LogUtil.e calls.
     */
    private static final String TAG = "InvestModel";

    //请求理财tab页面数据源
    @Override
    public void requestFinanceData(final InvestProductDataListener pListener) {
        Map<String, String> map = new HashMap<>();
        HttpRequestUtil.reqToServer("product/prodListQry1_2.do", map, pListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                LogUtil.e(TAG, "requestFinanceData response :" + jsonObject.toString());
                // optJSONObject returns null when the key is absent or not an object, so a reply
                // without popupMap yields a null bean below.
                JSONObject popupMap = jsonObject.optJSONObject("popupMap");
                JSONObject resultMap = jsonObject.optJSONObject("resultMap");
                Gson gson = new Gson();
                InvestBean.PopupMap popupMapBean = popupMap == null ? null : gson.fromJson(popupMap.toString(), InvestBean.PopupMap.class);
                JsonParser parser = new JsonParser();
                // The org.json object is printed and reparsed so that Gson can map each array
                // element straight to a bean.
                JsonElement rootElement = parser.parse(resultMap.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                JsonArray prodList = rootObject.getAsJsonArray("prodList");
                ArrayList<InvestBean.Product> productArrayList = new ArrayList<>();
                // Each prodList element becomes one Product, kept in order; an empty array gives
                // an empty list that is still delivered.
                for (JsonElement jsonElement : prodList) {
                    // For a non-generic class this TypeToken yields the same type as
                    // Product.class.
                    InvestBean.Product product = gson.fromJson(jsonElement, new TypeToken<InvestBean.Product>() {
                    }.getType());
                    productArrayList.add(product);
                }
                pListener.callBackProductList(productArrayList);
            }
        });
    }

    //请求T+商品理财列表的数据源
    @Override
    public void requestTProductionData(final OnTProdDataListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("tagId", "000002");//000002:T+商品，000003:vip商品
        HttpRequestUtil.reqToServer("product/prodListQry.do", map, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                JSONObject resultMap = jsonObject.optJSONObject("resultMap");
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(resultMap.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                JsonArray prodList = rootObject.getAsJsonArray("prodList");
                ArrayList<InvestBean.Product> productArrayList = new ArrayList<>();
                for (JsonElement element : prodList) {
                    InvestBean.Product product =
                            gson.fromJson(element, new TypeToken<InvestBean.Product>() {
                        }.getType());
                    productArrayList.add(product);
                }

                // Read from the same resultMap as prodList, so products and categories come from
                // one reply.
                JsonArray commCat = rootObject.getAsJsonArray("commCatList");
                ArrayList<InvestBean.CommCat> commCats = new ArrayList<>();
                for (JsonElement jsonElement : commCat) {
                    InvestBean.CommCat cat = gson.fromJson(jsonElement, new TypeToken<InvestBean.CommCat>() {
                    }.getType());
                    commCats.add(cat);
                }
                // optString turns a number into text, so 1 and "1" both give true; "0" or a
                // missing key gives false.
                String commCatVisible = resultMap.optString("isCommCatVisible");
                listener.callBackTProdDataResource(productArrayList, commCats, commCatVisible.equals("1"));
            }
        });
    }

    //请求Viip商品列表的数据源
    @Override
    public void requestVipProductionData(final OnVipProdDataListener listener) {
        Map<String, String> map = new HashMap<>();
        // Same endpoint as the T+ request, selecting the other tag.
        map.put("tagId", "000003");
        HttpRequestUtil.reqToServer("product/prodListQry.do", map, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                JSONObject result = jsonObject.optJSONObject("resultMap");
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(result.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                JsonArray prodList = rootObject.getAsJsonArray("prodList");
                ArrayList<InvestBean.Product> productList = new ArrayList<>();
                for (JsonElement element : prodList) {
                    InvestBean.Product product =
                            gson.fromJson(element, new TypeToken<InvestBean.Product>() {
                            }.getType());
                    productList.add(product);
                }

                // Each vipGradeList element becomes a VipGroup; both lists go to the listener
                // together in a single callback.
                JsonArray vipGradeArray = rootObject.getAsJsonArray("vipGradeList");
                ArrayList<InvestBean.VipGroup> vipGroupArrayList = new ArrayList<>();
                for (JsonElement element : vipGradeArray) {
                    InvestBean.VipGroup vipGroup = gson.fromJson(element, new TypeToken<InvestBean.VipGroup>() {
                    }.getType());
                    vipGroupArrayList.add(vipGroup);
                }
                listener.callBackVipDataSource(productList, vipGroupArrayList);
            }
        });
    }

    //请求基金tab页面的二级tab列表的数据源
    @Override
    public void requestFoundTabListData(final OnSubTabListDataListener listener) {
        // Same endpoint as requestFoundProductionData and requestSearchResultData, but called with
        // no parameters, and only tagList is read from its reply.
        HttpRequestUtil.reqToServer("fund/fundProdListQry1_2.do", new HashMap<String, String>(), listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                JSONObject resultMap = jsonObject.optJSONObject("resultMap");
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(resultMap.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                Gson gson = new Gson();
                JsonArray tagList = rootObject.getAsJsonArray("tagList");
                ArrayList<InvestBean.SubTag> subTags = new ArrayList<>();
                for (JsonElement tagElement : tagList) {
                    // Each tagList element becomes one SubTag, in array order.
                    InvestBean.SubTag subTag = gson.fromJson(tagElement, new TypeToken<InvestBean.SubTag>() {
                    }.getType());
                    subTags.add(subTag);
                }
                listener.callbackSubTabListData(subTags);
            }
        });
    }

    @Override
    public void requestFundFirstPageInfo(final BaseListener baseListener) {
        // The response is not parsed here; requestSuccess gets the full JSONObject, leaving
        // interpretation to the listener.
        HttpRequestUtil.reqToServer("product/fundFirstPageInfoQry.do", new HashMap<String, String>(), baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                LogUtil.e(TAG, jsonObject.toString());
                // An empty response object still prints as {} and so is forwarded.
                if(!TextUtils.isEmpty(jsonObject.toString()))
                    baseListener.requestSuccess(jsonObject);
            }
        });
    }

    @Override
    public void requestFundGroupQry(final BaseListener baseListener) {
        HttpRequestUtil.reqToServer("fund/fundGroupQry.do", new HashMap<String, String>(), baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                LogUtil.e(TAG, jsonObject.toString());
                // Same forwarding rule as requestFundFirstPageInfo.
                if(!TextUtils.isEmpty(jsonObject.toString()))
                    baseListener.requestSuccess(jsonObject);
            }
        });
    }

    @Override
    public void requestFundGroupSubscribe(String groupCode, String followFlag, final BaseListener baseListener) {
        Map<String, String> map = new HashMap<>();
        // groupCode is sent as fundGroup and followFlag as subscribeFlag, both unchanged.
        map.put("fundGroup", groupCode);
        map.put("subscribeFlag", followFlag);
        HttpRequestUtil.reqToServer("fundQry/fundGroupSubscribe.do", map, baseListener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                LogUtil.e(TAG, jsonObject.toString());
                // The server reply is forwarded whole, as in the other two unparsed requests.
                if(!TextUtils.isEmpty(jsonObject.toString()))
                    baseListener.requestSuccess(jsonObject);
            }
        });
    }

    //请求基金二级tab下商品列表的数据源
    @Override
    public void requestFoundProductionData(String tagId, final FoundProductDataListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("tagId", tagId);
        // Same endpoint as requestFoundTabListData, here with a tagId, and prodList is read as
        // FoundProduct rather than tagList as SubTag.
        HttpRequestUtil.reqToServer("fund/fundProdListQry1_2.do", map, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                JSONObject resultMap = jsonObject.optJSONObject("resultMap");
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(resultMap.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                JsonArray prodList = rootObject.getAsJsonArray("prodList");
                ArrayList<InvestBean.FoundProduct> productArrayList = new ArrayList<>();
                for (JsonElement element : prodList) {
                    InvestBean.FoundProduct foundProduct = gson.fromJson(element, new TypeToken<InvestBean.FoundProduct>() {
                    }.getType());
                    productArrayList.add(foundProduct);
                }
                // The same callback method that requestOptionalProductionData and
                // requestSearchResultData use, so one listener type can take any of the three
                // lists.
                listener.callBackProductList(productArrayList);
            }
        });

    }

    //请求自选列表接口
    @Override
    public void requestOptionalProductionData(final FoundProductDataListener listener) {
        Map<String, String> map = new HashMap<>();
        // The only request to fundProdSelfListQry.do; queryType is sent as a fixed string.
        map.put("queryType", "2");
        HttpRequestUtil.reqToServer("fundQry/fundProdSelfListQry.do", map, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                JSONObject resultMap = jsonObject.optJSONObject("resultMap");
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(resultMap.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                Gson gson = new Gson();
                JsonArray prodList = rootObject.getAsJsonArray("prodList");
                ArrayList<InvestBean.FoundProduct> productList = new ArrayList<>();
                for (JsonElement element : prodList) {
                    // Each prodList element becomes a FoundProduct, kept in order; an empty array
                    // still calls the listener with an empty list.
                    InvestBean.FoundProduct product = gson.fromJson(element, new TypeToken<InvestBean.FoundProduct>() {
                    }.getType());
                    productList.add(product);
                }
                listener.callBackProductList(productList);
            }
        });


    }

    //请求搜索列表数据源
    @Override
    public void requestSearchResultData(String key, final FoundProductDataListener listener) {
        Map<String, String> map = new HashMap<>();
        // queryType "1" plus nameLike on fundProdListQry1_2.do; key is sent as given, with no
        // trimming or empty check here.
        map.put("queryType", "1");
        map.put("nameLike", key);
        HttpRequestUtil.reqToServer("fund/fundProdListQry1_2.do", map, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                JSONObject resultMap = jsonObject.optJSONObject("resultMap");
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(resultMap.toString());
                JsonObject rootObject = rootElement.getAsJsonObject();
                Gson gson = new Gson();
                JsonArray prodList = rootObject.getAsJsonArray("prodList");
                ArrayList<InvestBean.FoundProduct> productList = new ArrayList<>();
                for (JsonElement element : prodList) {
                    InvestBean.FoundProduct product = gson.fromJson(element, new TypeToken<InvestBean.FoundProduct>() {
                    }.getType());
                    productList.add(product);
                }
                // Results go through the same FoundProductDataListener callback as the tag and
                // self-selected lists.
                listener.callBackProductList(productList);
            }
        });

    }


}
