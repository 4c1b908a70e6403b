/*
 * Sends certification data to server endpoints, one request per method, and passes each JSON reply
 * to the caller's BaseListener. Each method puts its inputs into a string map under fixed keys and
 * picks an endpoint path. It then calls HttpRequestUtil: reqToServer for plain fields, or
 * updateFile when File parts go along. The same listener is handed to HttpRequestUtil and also
 * gets the reply through requestSuccess in the success callback. The class keeps no state between
 * calls, so any order between uploads depends on the caller passing the serial number along.
 */
package com.cytevik.tjs_financial.business.certification;

import com.cytevik.tjs_financial.bean.UploadPersonalInfoBean;
import com.cytevik.tjs_financial.bean.UploadTsdInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertModel;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CertificateModel implements ICertModel {

    private static final String TAG = "CertificateModel";

    /**
     * 上传身份证正面和头像给服务器进行识别
     *
     * @param frontImgBase64             照片正面base64
     * @param headImgBase64              头像base64
     * @param oldOperateSerialNo         上次上传状态同步用的参数
     * @param requestActionEndCallback
     */
    @Override
    public void uploadIdCardImgFront(final String frontImgBase64, final String headImgBase64, final String oldOperateSerialNo,
                                     final BaseListener requestActionEndCallback) {
        // Both images travel as base64 text fields in the same map as the serial number, under
        // keys sent exactly as written.
        Map<String, String> params = new HashMap<>();
        params.put("frontImg", frontImgBase64);
        params.put("headImg", headImgBase64);
        params.put("oldOperateSerialNo", oldOperateSerialNo);
        LogUtil.i(TAG, "上传正面-operateSerialNo: " + oldOperateSerialNo);

        // This is the same path as the back-side and face uploads; the requests differ only in
        // which keys the map holds.
        String api = "face/certImgUpload.do";

        // The success callback only forwards the JSON, and the listener is also given to
        // reqToServer as its third argument.
        HttpRequestUtil.reqToServer(api, params, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });

    }

    /**
     * 上传身份证反面给服务器进行识别
     *
     * @param backImgBase64           照片反面base64
     * @param oldOperateSerialNo      上次上传状态同步用的参数
     * @param requestActionEndCallback
     */
    @Override
    public void uploadIdCardImgBehind(final String backImgBase64, final String oldOperateSerialNo,
                                      final BaseListener requestActionEndCallback) {
        Map<String, String> params = new HashMap<>();
        // No front or head key is set here, so this request carries only the serial number and the
        // back image.
        params.put("oldOperateSerialNo", oldOperateSerialNo);
        LogUtil.i(TAG, "上传反面-operateSerialNo: " + oldOperateSerialNo);
        params.put("backImg", backImgBase64);

        String api = "face/certImgUpload.do";
        HttpRequestUtil.reqToServer(api, params, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    /**
     * 根据上次得到的id确认上传结果
     *
     * @param oldOperateSerialNo      上次上传得到的id
     * @param requestActionEndCallback
     */
    @Override
    public void confirmUploadIdCardImgWithOperateSerialNo(final String oldOperateSerialNo,
                                                          final BaseListener requestActionEndCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldOperateSerialNo", oldOperateSerialNo);
        LogUtil.i(TAG, "确认上传-operateSerialNo: " + oldOperateSerialNo);
        // The product id is fixed to "11001" here, whereas the face uploads read it from the
        // cache.
        params.put("creditProdCatId", "11001");

        String api = "credit/certImgUploadNext.do";
        HttpRequestUtil.reqToServer(api, params, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    /**
     * 上传活体给服务器进行验证
     *
     * @param liveHeadImgBase64       人脸base64
     * @param requestActionEndCallback
     */
    @Override
    public void uploadFaceImg(String liveHeadImgBase64, final BaseListener requestActionEndCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveHeadImg", liveHeadImgBase64);
        // The product id comes from the "borrow_type" entry of the second-level cache, so it
        // reflects whatever was last stored under that key before this call.
        params.put("creditProdCatId", TFApplication.getSecondLevelCacheKit().getAsString("borrow_type"));
        String api = "face/certImgUpload.do";

        HttpRequestUtil.reqToServer(api, params, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    /**
     * File overload of the face upload: the image goes as a file part through updateFile, while
     * the product id stays a string field read from the same cache key.
     */
    @Override
    public void uploadFaceImg(File liveHeadImgFile, final BaseListener requestActionEndCallback) {
        Map<String, File> files = new HashMap<>();
        files.put("liveHeadImg", liveHeadImgFile);
        Map<String, String> params = new HashMap<>();
        params.put("creditProdCatId", TFApplication.getSecondLevelCacheKit().getAsString("borrow_type"));

        String api = "face/certImgUpload.do";

        HttpRequestUtil.updateFile(api, params, files, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    @Override
    public void uploadUserPersonalInfo(UploadPersonalInfoBean params, final BaseListener requestActionEndCallback) {
        // Each bean getter fills one request key, and the key strings are what the endpoint
        // receives, so editing a key changes the request even if the getter stays the same.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("highestEducation", params.getHighestEducation());
        paramsMap.put("marriage", params.getMarriage());
        paramsMap.put("email", params.getEmail());
        paramsMap.put("comanyName", params.getCompanyName());
        paramsMap.put("companyAddress", params.getCompanyAddress());
        paramsMap.put("coupleMobile", params.getCoupleMobile());
        paramsMap.put("friendsMobile", params.getFriendsMobile());
        paramsMap.put("mobileNo", params.getMobile());
        paramsMap.put("dynamicCode", params.getDynamicCode());

        String api = "credit/supplementUserInfoForEasyLoans.do";
        HttpRequestUtil.reqToServer(api, paramsMap, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    @Override
    public void uploadTsdContractInfo(UploadTsdInfoBean params, final BaseListener requestActionEndCallback) {
        // Follows the same pattern for the tsd form: address, contact and coworker fields, plus
        // the mobile number and dynamic code, go to their own endpoint.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mailingAddress", params.getMailingAddress());
        paramsMap.put("contactsRelation", params.getContactsRelation());
        paramsMap.put("contactsName", params.getContactsName());
        paramsMap.put("contactsMobile", params.getContactsMobile());
        paramsMap.put("coworkerName", params.getCoworkerName());
        paramsMap.put("coworkerMobile", params.getCoworkerMobile());
        paramsMap.put("mobileNo", params.getMobileNo());
        paramsMap.put("dynamicCode", params.getDynamicCode());

        String api = "credit/supplementUserInfoForIndustry.do";
        HttpRequestUtil.reqToServer(api, paramsMap, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    /**
     * Sends only the product id given by the caller to the limit endpoint, with no other fields.
     */
    @Override
    public void notifyServerUpdateUserAmount(final String creditProdCatId,
                                             final BaseListener requestActionEndCallback) {
        String api = "credit/applyLimit.do";
        Map<String, String> params = new HashMap<>();
        params.put("creditProdCatId", creditProdCatId);

        HttpRequestUtil.reqToServer(api, params, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    /**
     * File counterpart of the base64 front upload: both images become file parts keyed frontImg
     * and headImg, and the serial number stays a string field.
     */
    @Override
    public void uploadIdCardImgFront(File frontImg, File headImg, String oldOperateSerialNo, final BaseListener requestActionEndCallback) {
        Map<String, File> files = new HashMap<>();
        files.put("frontImg", frontImg);
        files.put("headImg", headImg);
        Map<String, String> params = new HashMap<>();
        params.put("oldOperateSerialNo", oldOperateSerialNo);
        LogUtil.i(TAG, "上传正面-operateSerialNo: " + oldOperateSerialNo);

        String api = "face/certImgUpload.do";

        HttpRequestUtil.updateFile(api, params, files, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }

    /**
     * File counterpart of the back upload, with backImg as the only file part next to the serial
     * number.
     */
    @Override
    public void uploadIdCardImgBehind(File backImg, String oldOperateSerialNo, final BaseListener requestActionEndCallback) {
        Map<String, File> files = new HashMap<>();
        files.put("backImg", backImg);
        Map<String, String> params = new HashMap<>();
        params.put("oldOperateSerialNo", oldOperateSerialNo);
        LogUtil.i(TAG, "上传反面-operateSerialNo: " + oldOperateSerialNo);

        String api = "face/certImgUpload.do";
        HttpRequestUtil.updateFile(api, params, files, requestActionEndCallback, new HttpRequestUtil.RequestCallBack() {

            @Override
            public void execute(JSONObject jsonObject) {
                requestActionEndCallback.requestSuccess(jsonObject);
            }
        });
    }
}
