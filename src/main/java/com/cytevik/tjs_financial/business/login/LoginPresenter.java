/*
 * Checks the phone number and password from the LoginView, then runs the login through LoginModel
 * and reports the outcome back to the view. A validation failure shows a message and stops before
 * any network call. A separate flow asks MePageModel for the not-logged-in page data only to set a
 * button's text.
 */
package com.cytevik.tjs_financial.business.login;

import android.app.Application;
import android.text.TextUtils;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.me.MePageModel;
import com.cytevik.tjs_financial.business.me.interfaces.IMePageModel;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CheckUtils;

import org.json.JSONObject;

public class LoginPresenter implements ILogin {
    private static final String TAG = "LoginPresenter";
    private LoginView loginView;
    private ILoginModel loginModel;
    private IMePageModel pageModel;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
        this.loginModel = new LoginModel();
        this.pageModel = new MePageModel();
    }

    @Override
    public void willApplyLogin(String randKey) {
        // The inputs are read from the view each time this is called, not cached.
        String phoneNum = loginView.getPhoneNumber();
        String loginPsw = loginView.getPassword();
        if (legitimacyCheck(phoneNum, loginPsw)) {
            // The indicator is switched on before the request, and each of the three callbacks
            // switches it off again.
            loginView.setLoadingIndicator(true);
            loginModel.applyLoginRequest(phoneNum, loginPsw, randKey, new BaseListener() {
                @Override
                public void requestSuccess(JSONObject object) {
                    loginView.setLoadingIndicator(false);
                    loginView.applyLoginSucceed();
                }

                @Override
                public void requestFailed(String errCode) {
                    // On failure the error code is shown as the message before the view is told
                    // the login failed.
                    loginView.setLoadingIndicator(false);
                    loginView.showRequestErrorMsg(errCode);
                    loginView.applyLoginFailed();
                }

                @Override
                public void requestLogout(String errCode, String errMes) {
                    loginView.setLoadingIndicator(false);
                    loginView.logout(errCode, errMes);
                }
            });
        }
    }

    @Override
    public void willRequestButtonTextData() {
        pageModel.requestMePageInfoDataWithoutLogin(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                // ticketValue is taken from the nested "info" object; optString gives an empty
                // string if the key is missing.
                String ticketValue = object.optJSONObject("info").optString("ticketValue");
                loginView.updateButtonText(ticketValue);
            }

            // Failures and forced logouts are ignored here, so the button keeps whatever text it
            // already had.
            @Override
            public void requestFailed(String errCode) {

            }

            @Override
            public void requestLogout(String errCode, String errMes) {

            }
        });
    }


    /**
     * 合法性检查
     */
    private boolean legitimacyCheck(String phoneNum, String loginPsw) {
        // The application context supplies the localized error strings.
        Application application = TFApplication.getApplicationInstance();

        // The checks run in order and the first one that fails returns false; the phone-number tip
        // is shown only for the two phone errors.
        if (TextUtils.isEmpty(phoneNum)) {
            loginView.showRequestErrorMsg(application.getResources().getString(R.string.error_phoneNum_empty));
            loginView.showPhoneNumErrorTip(true);
            return false;
        } else if (!CheckUtils.isMobileNumber(phoneNum) || !(phoneNum.length() >= 11)) {
            loginView.showRequestErrorMsg(application.getResources().getString(R.string.error_phoneNum_length));
            loginView.showPhoneNumErrorTip(true);
            return false;
        } else if (TextUtils.isEmpty(loginPsw)) {
            loginView.showRequestErrorMsg(application.getResources().getString(R.string.error_psw_empty));
            return false;
        } else if (loginView.getLoginPswEtLength() < 6) {
            loginView.showRequestErrorMsg("请输入正确的登录密码");
            return false;
        }
        return true;
    }
}
