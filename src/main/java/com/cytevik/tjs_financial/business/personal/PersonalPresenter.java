/*
 * Loads data for the personal center and personal info screens through model objects and turns
 * each JSON reply into view calls. Each request method hands its model a BaseListener: the success
 * branch parses the reply with Gson and updates the view, while failure and logout replies go
 * straight to the view's error and logout methods. Which constructor is used decides which fields
 * are set, so each request method works only on an instance built with the matching constructor.
 */
package com.cytevik.tjs_financial.business.personal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.PerCenterPageBean;
import com.cytevik.tjs_financial.bean.PerInfoBean;
import com.cytevik.tjs_financial.bean.SignInBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.home.HomeModel;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeModel;
import com.cytevik.tjs_financial.business.login.ILoginModel;
import com.cytevik.tjs_financial.business.login.LoginModel;
import com.cytevik.tjs_financial.business.personal.interfaces.IPerCenterModel;
import com.cytevik.tjs_financial.business.personal.interfaces.IPerCenterView;
import com.cytevik.tjs_financial.business.personal.interfaces.IPerInfoView;
import com.cytevik.tjs_financial.business.personal.interfaces.IPersonalInfo;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用户中心数据请求中间件
 */

public class PersonalPresenter implements IPersonalInfo {

    private IPerCenterView centerView;
    private IHomeModel signInModel;
    private IPerCenterModel centerModel;
    private ILoginModel loginModel;
    private IPerCenterModel perCenterModel;
    private IPerInfoView perInfoView;

    /**
     * Builds a presenter for the center screen. willQueryPersonalInfo, willRequestSignedIn and
     * willUserLogout need the fields set here, while perCenterModel stays null, so
     * willQueryPersonal cannot run on this instance.
     */
    public PersonalPresenter(IPerCenterView centerView){
        centerModel = new PersonalCenterModel();
        this.centerView = centerView;
        signInModel = new HomeModel();
        loginModel = new LoginModel();
    }

    /**
     * Builds a presenter for the info screen. Only willQueryPersonal can run on it, since
     * centerModel, signInModel, loginModel and centerView stay null.
     */
    public PersonalPresenter(IPerInfoView perInfoView) {
        perCenterModel = new PersonalCenterModel();
        this.perInfoView = perInfoView;
    }

    @Override
    public void willQueryPersonalInfo() {
        centerModel.requestPersonalCenterInfoQuery(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject obj) {

                Gson gson = new Gson();
                PerCenterPageBean bean = gson.fromJson(obj.toString(), PerCenterPageBean.class);

                boolean salaryPlan = bean.isSalaryPlan;
                // Any value other than exactly "N", null included, counts as certified, so both
                // "Y" and a missing field give true.
                boolean isReadresult = !TextUtils.equals(bean.isUploadCertImg, "N");//认证中心N表示未认证，Y表示已认证

                //用户是否读取最新通知消息
                boolean isNotice = !TextUtils.equals(bean.isReadresult, "false");//true表示待读，false表示已读

                // As with the notice flag, only the exact string "false" yields false, and a null
                // field reads as signed in.
                boolean isSignIn = !TextUtils.equals(bean.isSignIn, "false");//true表示已经签到，false表示未签到

                boolean isWhiteFinance = TextUtils.equals(bean.whiteFinance, "1");

                centerView.setUserName(bean.welcome);

                centerView.isHaveNewMessage(isNotice);

                centerView.isUserSignedIn(isSignIn);

                centerView.settingItemText(isReadresult,salaryPlan,bean,isWhiteFinance);

                // The level is stored in UserInfo first, and the icon is chosen from the value
                // read back from there, so the stored level and the shown icon stay in step.
                UserInfo.setVipLevel(bean.vipLevel);
                centerView.setVipIconWithVipLevel(UserInfo.getVipLevel());
            }

            @Override
            public void requestFailed(String msg) {

                centerView.showRequestErrorMsg(msg);
            }

            @Override
            public void requestLogout(String code, String msg) {
                centerView.logout(code, msg);
            }
        });
    }

    @Override
    public void willRequestSignedIn() {
        signInModel.requestHomeSignInData(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject obj) {
                List<Object> object = new ArrayList<Object>();
                String result = obj.toString();
                SignInBean bean = new Gson().fromJson(result, SignInBean.class);
                // The whole reply is parsed into SignInBean above. The txnNumList array is then
                // copied element by element into a plain list that is passed to the view alongside
                // the bean.
                JSONArray array = obj.optJSONArray("txnNumList");
                int i = 0;
                // Only JSONException is caught. If it is thrown, the elements copied so far are
                // kept and the view is still notified below.
                try {
                    for (i = 0; i < array.length(); i++) {
                        object.add(array.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //页面设置签到提示
                centerView.userSignedInSuccess(bean, object);
            }

            @Override
            public void requestFailed(String msg) {
                centerView.showRequestErrorMsg(msg);
            }

            @Override
            public void requestLogout(String code, String msg) {
                centerView.logout(code, msg);
            }
        });
    }

    @Override
    public void willQueryPersonal() {
        perCenterModel.requestPerInfo(new BaseListener() {
           @Override
           public void requestSuccess(JSONObject obj) {
               PerInfoBean bean = new Gson().fromJson(obj.toString(), PerInfoBean.class);
               perInfoView.setPerInfoSuccess(bean);

           }

           @Override
           public void requestFailed(String msg) {
               perInfoView.showRequestErrorMsg(msg);
           }

           @Override
           public void requestLogout(String code, String msg) {
               perInfoView.logout(code, msg);
           }
       });
    }


    @Override
    public void willUserLogout() {
        // The logout request is sent without a listener, so the analytics logout below runs at
        // once, without waiting for the server's answer.
        loginModel.applyLogoutRequest();
        UmengUtils.onLogout();
    }
}
