/*
 * Gets the borrow page data and the apply-limit check result from the server through
 * HttpRequestUtil. For the page data, the response is turned into typed beans and handed to the
 * listener in a fixed order: top tags, then the header product if there is one, then the remaining
 * products, then the popup when the response carries a non-empty one. The limit check passes the
 * raw response JSON straight to its listener.
 */
package com.cytevik.tjs_financial.business.borrow;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.cytevik.tjs_financial.bean.BorrowPageInfoBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowModel;
import com.cytevik.tjs_financial.business.borrow.interfaces.OnBorrowProdListListener;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BorrowModel implements IBorrowModel {

    // request for BorrowFragment
    @Override
    public void requestBorrowPageInfoData(final OnBorrowProdListListener listener) {

        // Relative request path, sent with an empty parameter map because this query takes no
        // arguments.
        final String reqUrl = "product/creditProdListQry.do";

        Map<String, String> paramMap = new HashMap<>();

        // The listener is passed to reqToServer as well as being used inside the callback below.
        HttpRequestUtil.reqToServer(reqUrl, paramMap, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                String jsonData = jsonObject.toString();

                // The org.json object is serialised and parsed again as a Gson tree so that the
                // arrays can be walked and mapped to beans.
                JsonObject rootBean = new JsonParser().parse(jsonData).getAsJsonObject();

                Gson gson = new Gson();

                // top tag
                JsonArray tagListBean = rootBean.getAsJsonArray("topTagList");
                ArrayList<BorrowPageInfoBean.TopTag> tagList = new ArrayList<>();
                for (JsonElement tagJSON : tagListBean) {
                    // Each array element becomes one TopTag, in the server's order.
                    BorrowPageInfoBean.TopTag tagModal = gson.fromJson(tagJSON, new TypeToken<BorrowPageInfoBean.TopTag>(){}.getType());
                    tagList.add(tagModal);
                }

                // product
                JsonArray productListBean = rootBean.getAsJsonArray("creditProdList");
                ArrayList<BorrowPageInfoBean.Product> productList = new ArrayList<>();
                for (JsonElement productJSON : productListBean) {
                    BorrowPageInfoBean.Product productModal = gson.fromJson(productJSON, new TypeToken<BorrowPageInfoBean.Product>(){}.getType());
                    productList.add(productModal);
                }

                // Tags are delivered before any product callback, so the listener sees the tags
                // first.
                listener.callBackTopTagList(tagList);
                // The first product is the header. An empty creditProdList has no header, so the
                // header step is skipped and the remaining callbacks still run.
                if (!productList.isEmpty()) {
                    BorrowPageInfoBean.Product headerProduct = productList.get(0);
                    listener.callBackHeaderProduct(headerProduct);
                    // Removing the header leaves only the other products for the item list; for
                    // example, three products give one header and a list of two.
                    productList.remove(0);
                }
                listener.callBackItemProductList(productList);

                // optString returns an empty string when popupMap is absent, so the empty check
                // below skips the popup in that case.
                String popupStr = jsonObject.optString("popupMap");
                if (!TextUtils.isEmpty(popupStr)) {
                    PopupMap popupMap = GsonUtil.parseJsonToBean(popupStr, PopupMap.class);
                    // The popup callback is skipped when the string cannot be turned into a
                    // PopupMap.
                    if (popupMap != null) {
                        listener.callBackPopupWindow(popupMap);
                    }
                }
            }
        });
    }

    @Override
    public void requestButtonClickStatus(final String creditProdCatId, final BaseListener listener) {

        final String reqUrl = "credit/applyLimitCheck.do";

        final HashMap<String, String> paramMap = new HashMap<String, String>();
        // The only parameter is the category id that the caller passes in.
        paramMap.put("creditProdCatId", creditProdCatId);

        HttpRequestUtil.reqToServer(reqUrl, paramMap, listener, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                // The JSON is handed over unparsed; the presenter turns it into a bean.
                listener.requestSuccess(jsonObject);
            }
        });
    }
}
