/*
 * Coordinates the registration screens with their models in three stages: image captcha, SMS code,
 * then password setting. The IRegisterView constructor creates the captcha/SMS model and the
 * page-info model, and the IRegisterSetPswView constructor creates the password model. An instance
 * should therefore only receive calls for the screen it was built with. Between calls it keeps the
 * image code serial number and the user's typed image code, which later SMS requests reuse. The
 * captcha, SMS and password callbacks hide the loading indicator before they forward success data,
 * error text or logout to the view.
 */
package com.cytevik.tjs_financial.business.register;

import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.me.MePageModel;
import com.cytevik.tjs_financial.business.me.interfaces.IMePageModel;
import com.cytevik.tjs_financial.business.register.interfaces.IRegister;
import com.cytevik.tjs_financial.business.register.interfaces.IRegisterModel;
import com.cytevik.tjs_financial.business.register.interfaces.IVerifyAndGetCodeModel;
import com.cytevik.tjs_financial.business.register.interfaces.RegisterListener;
import com.cytevik.tjs_financial.business.register.interfaces.view.IRegisterSetPswView;
import com.cytevik.tjs_financial.business.register.interfaces.view.IRegisterView;

import org.json.JSONObject;

/**
 * 关于注册的Presenter总类，负责协调注册流程中程序的执行。
 */

public class RegisterPresenter implements IRegister {
    // 注册与发送短信对应的View.
    private IRegisterView registerView;
    // 注册与发送短信对应View对应的Model.
    private IVerifyAndGetCodeModel registerModel;

    // 设置密码（注册成功）对应的View.
    private IRegisterSetPswView setPswView;
    // 设置密码（注册成功）对应的Model.
    private IRegisterModel setPswModel;

    /**
     * Created only by the IRegisterView constructor and used only by willRequestPageInfoData.
     */
    private IMePageModel pageModel;


    // 保存验证图形验证码输入时返回给本类的验证码；
    private String mImgValidateCode;
    // 保存当前图形验证码返回给本类的序列号；
    private String mImageCodeSerialNo;

    private static final String TAG = "RegisterPresenter";

    /**
     * Phone-number screen constructor; setPswView and setPswModel stay null on this instance.
     */
    public RegisterPresenter(IRegisterView registerView) {
        this.registerView = registerView;
        registerModel = new VerifyAndGetCodeModel();
        pageModel = new MePageModel();
    }

    /**
     * Password screen constructor; registerView, registerModel and pageModel stay null on this
     * instance.
     */
    public RegisterPresenter(IRegisterSetPswView setPswView) {
        this.setPswView = setPswView;
        setPswModel = new RegisterModel();
    }



    /************************ 请求图形验证码相关 ******************************************************/

    /**
     * 发起请求图形验证码。
     */
    @Override
    public void willRequestImgValidateCode() {
        // 进入请求图形验证码业务，显示请求框。
        registerView.setLoadingIndicator(true);
        // The serial number saved from this reply is what the image-code check and the SMS request
        // send later; until this succeeds the field is still null and is passed along as null.
        registerModel.requestImgValidateCode(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                // 校验成功，渲染请求过来的图片。
                registerView.setLoadingIndicator(false);
                // 请求成功，从返回的Json数据中解析出图片Url和图片序列号。
                String imgUrl = result.optString("imgUrl");
                mImageCodeSerialNo = result.optString("imageCodeSerialNo");
                registerView.updateImgValidateCode(imgUrl);
            }

            @Override
            public void requestFailed(String msg) {
                // 请求失败，给予用户提示。
                registerView.setLoadingIndicator(false);
                registerView.showRequestErrorMsg(msg);
            }

            @Override
            public void requestLogout(String code, String msg) {
                registerView.setLoadingIndicator(false);
                registerView.logout(code, msg);
            }
        });
    }

    /**
     * 发起验证图形验证码。
     * @param imgCode
     * @param phoneNum
     */
    @Override
    public void willVerifyImgValidateCode(String imgCode, String phoneNum) {
        // 缓存当前用户输入
        mImgValidateCode = imgCode;
        // Sends the serial number from the last image request with the typed code, so a newer
        // image request changes which image this check refers to.
        registerModel.requestVerifyImgCode(phoneNum, imgCode, mImageCodeSerialNo, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                // 校验成功
                registerView.setLoadingIndicator(false);
                // 通知View图形验证码校验成功
                registerView.imgCodeUserInputIsCorrect();
            }

            @Override
            public void requestFailed(String msg) {
                // 校验失败，给予用户提示。
                registerView.setLoadingIndicator(false);
                registerView.showRequestErrorMsg(msg);
                // 通知View图形验证码校验失败
                registerView.imgCodeUserInputIsWrong();
            }

            @Override
            public void requestLogout(String code, String msg) {
                registerView.setLoadingIndicator(false);
                registerView.logout(code, msg);
            }
        });
    }

    /************************* 获取短信验证码业务 *****************************************************/

    @Override
    public void willRequestMsgValidateCode(String areaCode, String phoneNum) {
        // Reuses the image code cached by willVerifyImgValidateCode and the serial number from
        // willRequestImgValidateCode, so both must have run first; "REGISTER_MEMBER" is passed
        // along with them as a fixed value.
        registerModel.requestMsgValidateCode(phoneNum, mImgValidateCode, mImageCodeSerialNo, areaCode, "REGISTER_MEMBER", new BaseListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                // 请求验证码成功
                registerView.setLoadingIndicator(false);
                // 通知View
                registerView.sendMsgCodeSuccess();
            }

            @Override
            public void requestFailed(String msg) {
                // 请求图形验证码成功后请求短信验证码失败
                registerView.setLoadingIndicator(false);
                registerView.showRequestErrorMsg(msg);
                // The view is told twice, once with the message text and once through
                // sendMsgCodeFailed.
                registerView.sendMsgCodeFailed();
            }

            @Override
            public void requestLogout(String code, String msg) {
                registerView.setLoadingIndicator(false);
                registerView.logout(code, msg);
            }
        });
    }

    @Override
    public void willVerifyMsgValidateCode(String phoneNum, String msgValidateCode, String areaCode) {
        // 进入提交验证业务，显示请求框。
        registerView.setLoadingIndicator(true);

        // On success the reply's randomString ("" if absent) goes to the view; RegisterSetPsw
        // later reads a "randomString" intent extra and passes it to willRequestPasswordSetting.
        registerModel.requestVerifyMsgCode(phoneNum, msgValidateCode, areaCode, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                registerView.setLoadingIndicator(false);
                // 校验短信验证码成功，返回的数据中含有 randomString：字符串对象
                String randomString = result.optString("randomString");
                // 通知View所有数据验证通过
                registerView.allInfoVerifySuccess(randomString);
            }

            @Override
            public void requestFailed(String msg) {
                // 短信验证码校验失败
                registerView.setLoadingIndicator(false);
                registerView.showRequestErrorMsg(msg);
                registerView.msgCodeUserInputIsWrong(msg);
            }

            @Override
            public void requestLogout(String code, String msg) {
                registerView.setLoadingIndicator(false);
                registerView.logout(code, msg);
            }
        });
    }

    /**************************** 注册成功，设置密码 *****************************************************/

    @Override
    public void willRequestPasswordSetting(String randomString, String randKey, String mobileNo) {
        // 进入提交验证业务，显示请求框。
        setPswView.setLoadingIndicator(true);

        // In RegisterSetPsw these getters return AES ciphertexts from the password widgets, and
        // they are read again here rather than taken from the caller's arguments.
        String pswInput = setPswView.getPasswordInput();
        String confirmPswInput = setPswView.getConfirmPswInput();


        // requestSuccess only hides the indicator, so the move to the success screen happens only
        // through registerComplete, which carries the parsed product bean.
        setPswModel.requestPassWordSetting(pswInput, confirmPswInput, randomString, mobileNo, randKey, new RegisterListener() {
            @Override
            public void registerComplete(RegisterSuccessProductBean productBean) {
                setPswView.setLoadingIndicator(false);
                setPswView.registerComplete(productBean);
            }

            @Override
            public void requestSuccess(JSONObject object) {
                setPswView.setLoadingIndicator(false);

            }

            @Override
            public void requestFailed(String msg) {
                // 设置密码失败，给予用户提示。
                setPswView.setLoadingIndicator(false);
                setPswView.showRequestErrorMsg(msg);
            }

            @Override
            public void requestLogout(String code, String msg) {
                setPswView.setLoadingIndicator(false);
                setPswView.logout(code, msg);
            }
        });
    }

    // 注册成功界面，获取活期收益
    @Override
    public void willRequestPageInfoData() {
        // Works on registerView, so it only fits an instance built with the IRegisterView
        // constructor; failures and logout are ignored and no loading indicator is shown.
        pageModel.requestMePageInfoDataWithoutLogin(new BaseListener() {
            @Override
            public void requestSuccess(JSONObject result) {
                // Both displayed values come from the nested "info" object and are passed to the
                // view as text.
                JSONObject obj = result.optJSONObject("info");
                String tvTicketValue = obj.optString("ticketValue");
                String tvForcastRate = obj.optString("forcastRate");
                registerView.updatePageInfoData(tvTicketValue, tvForcastRate);
            }

            @Override
            public void requestFailed(String msg) {
            }

            @Override
            public void requestLogout(String code, String msg) {
            }
        });
    }

}
