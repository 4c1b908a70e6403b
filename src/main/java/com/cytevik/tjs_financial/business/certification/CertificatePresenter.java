/*
 * Runs the identity-certification screens of the app: ID-card front and back upload and
 * confirmation, face photo upload, personal or contact info submission with an SMS code, and the
 * amount request. It connects each screen's view interface to CertificateModel, and for the info
 * screens also to VerifyAndGetCodeModel. Each request shows the view's loading indicator, calls
 * the model with an anonymous BaseListener, and routes the result to success, error or logout
 * handling on the same view. Info forms are checked field by field before anything is sent. Some
 * upload responses carry a checkRetFlag that diverts them to a lock-account display instead of the
 * normal success path.
 */
package com.cytevik.tjs_financial.business.certification;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.bean.BorrowBtnStatusBean;
import com.cytevik.tjs_financial.bean.IdCardBean;
import com.cytevik.tjs_financial.bean.UploadPersonalInfoBean;
import com.cytevik.tjs_financial.bean.UploadTsdInfoBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertFaceView;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertIdCardView;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertModel;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertSuccessView;
import com.cytevik.tjs_financial.business.certification.interfaces.IContractInfoView;
import com.cytevik.tjs_financial.business.certification.interfaces.ITsdContractView;
import com.cytevik.tjs_financial.business.register.VerifyAndGetCodeModel;
import com.cytevik.tjs_financial.business.register.interfaces.IVerifyAndGetCodeModel;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Each constructor stores exactly one view and leaves the other view fields null, so an instance
 * only serves the methods that talk to the view it was built with.
 */
public class CertificatePresenter implements ICertPresenter {
    private static final String TAG = "CertificatePresenter";

    private ICertSuccessView certSuccessView;
    private ICertIdCardView certIdCardView;
    private ICertFaceView faceView;
    private IContractInfoView infoView;
    private ITsdContractView tsdInfoView;
    /**
     * Assigned only by the IContractInfoView and ITsdContractView constructors, which are the only
     * views willSendVerifyCode uses.
     */
    private IVerifyAndGetCodeModel sendCodeModel;
    /**
     * Every constructor creates its own CertificateModel, so presenters for different screens
     * share no model state.
     */
    private ICertModel certModel;

    /**
     * Serves the ID-card screen: both overloads of willUploadIdCardImgFront and
     * willUploadIdCardImgBehind, and willConfirmUploadIdCardImg.
     */
    public CertificatePresenter(ICertIdCardView certIdCardView) {
        this.certIdCardView = certIdCardView;
        certModel = new CertificateModel();
    }

    /**
     * Serves the face screen through the two willUploadFaceImg overloads.
     */
    public CertificatePresenter(ICertFaceView faceView) {
        this.faceView = faceView;
        certModel = new CertificateModel();
    }

    /**
     * Serves the personal info form, willUploadUserPersonalInfo and the "11001" branch of
     * willSendVerifyCode, so it also needs the SMS code model.
     */
    public CertificatePresenter(IContractInfoView infoView) {
        this.infoView = infoView;
        certModel = new CertificateModel();
        sendCodeModel = new VerifyAndGetCodeModel();
    }

    /**
     * Serves the contact info form, willUploadTsdContractInfo and the "12001" branch of
     * willSendVerifyCode, so it also needs the SMS code model.
     */
    public CertificatePresenter(ITsdContractView tsdInfoView) {
        this.tsdInfoView = tsdInfoView;
        certModel = new CertificateModel();
        sendCodeModel = new VerifyAndGetCodeModel();
    }

    /**
     * Serves the success screen, where willApplyAmount is the only call it supports.
     */
    public CertificatePresenter(ICertSuccessView certSuccessView) {
        this.certSuccessView = certSuccessView;
        certModel = new CertificateModel();
    }

    @Override
    public void willUploadIdCardImgFront(String imagePath, String imageType, String imageKey) {
        // The indicator goes on before the asynchronous call, and each of the three callbacks
        // below turns it off first, so it clears on success, failure and logout alike.
        certIdCardView.setLoadingIndicator(true);
        certModel.uploadIdCardImgFront(imagePath, imageType, imageKey, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                certIdCardView.setLoadingIndicator(false);

                // The front-side details arrive as a JSON string in the verifyFrontImgMap field,
                // not as a nested object, so they are read as text and parsed by Gson into
                // IdCardBean.FrontInfo.
                String frontImgMap = object.optString("verifyFrontImgMap");
                IdCardBean.FrontInfo frontInfo = new Gson().fromJson(frontImgMap, IdCardBean.FrontInfo.class);
                // Two separate view calls follow: the serial number and result flag go to the
                // upload callback, while the name and ID number fill the displayed text.
                certIdCardView.frontIdCardImgUploadSuccess(frontInfo.operateSerialNo, frontInfo.retFlag);
                certIdCardView.updateFrontInfoText(frontInfo.custName, frontInfo.certId);
            }

            @Override
            public void requestFailed(String msgBody) {
                certIdCardView.setLoadingIndicator(false);
                // The server's message body goes to the view unchanged, with no local wording
                // added.
                certIdCardView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                certIdCardView.setLoadingIndicator(false);
                // A logout response bypasses the success and error paths, and the view gets the
                // server's title and content for its dialog.
                certIdCardView.logout(msgTitle, msgContent);
            }
        });
    }

    @Override
    public void willUploadIdCardImgBehind(String imagePath, String imageType) {
        certIdCardView.setLoadingIndicator(true);
        certModel.uploadIdCardImgBehind(imagePath, imageType, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                certIdCardView.setLoadingIndicator(false);

                // Like the front side, the back-side details arrive as a JSON string, here in
                // verifyBackImgMap, and are parsed into IdCardBean.BackInfo.
                String backImgMap = object.optString("verifyBackImgMap");
                IdCardBean.BackInfo backInfo = new Gson().fromJson(backImgMap, IdCardBean.BackInfo.class);
                certIdCardView.behindIdCardImgUploadSuccess(backInfo.operateSerialNo, backInfo.retFlag);

                // Each raw date goes through CommonUtils.getCompleteDate separately, and the two
                // results are then joined with " - ", so a start value A and a due value B show as
                // "A' - B'", where A' and B' are the completed forms.
                String startDate = CommonUtils.getCompleteDate(backInfo.startDate);
                String dueDate = CommonUtils.getCompleteDate(backInfo.dueDate);
                String validDate = CommonUtils.appendString(startDate, " - ", dueDate);
                certIdCardView.updateBackInfoText(backInfo.certOrgan, validDate);
            }

            @Override
            public void requestFailed(String msgBody) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.logout(msgTitle, msgContent);
            }
        });

    }

    @Override
    public void willConfirmUploadIdCardImg(String operateSerialNo) {
        certIdCardView.setLoadingIndicator(true);
        certModel.confirmUploadIdCardImgWithOperateSerialNo(operateSerialNo, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                certIdCardView.setLoadingIndicator(false);
                // The view is told the ID-card step is complete, with no data passed along.
                certIdCardView.UploadSuccess();
            }

            @Override
            public void requestFailed(String msgBody) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.logout(msgTitle, msgContent);
            }
        });


    }


    @Override
    public void willUploadFaceImg(String imagePath) {
        faceView.setLoadingIndicator(true);
        certModel.uploadFaceImg(imagePath, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                faceView.setLoadingIndicator(false);
                faceView.UploadSuccess();
            }

            @Override
            public void requestFailed(String msgBody) {
                faceView.setLoadingIndicator(false);
                faceView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                faceView.setLoadingIndicator(false);
                faceView.logout(msgTitle, msgContent);
            }
        });
    }

    @Override
    public void willUploadFaceImg(File imageFile) {
        faceView.setLoadingIndicator(true);
        certModel.uploadFaceImg(imageFile, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                faceView.setLoadingIndicator(false);
                // optString returns an empty string when checkRetFlag is missing, so absent flags
                // take the else branch. Only the exact value "YZ9898" selects the lock path.
                if (TextUtils.equals(object.optString("checkRetFlag"), "YZ9898")) {
                    // In this case the whole response object, not a nested map, is re-serialised
                    // and parsed into BorrowBtnStatusBean to pick up its title, message and
                    // telephone fields.
                    BorrowBtnStatusBean borrowBtnStatusBean = new Gson().fromJson(object.toString(), BorrowBtnStatusBean.class);
                    String title = borrowBtnStatusBean.checkRetTitle;
                    String powerTime = borrowBtnStatusBean.checkRetMsg;
                    String hotNumber = borrowBtnStatusBean.checkTelphone;
                    // When the lock path is taken, UploadSuccess is not called, so the screen
                    // never treats the photo as accepted.
                    faceView.btnStatusApplyCheckLockAccount(title, powerTime, hotNumber);
                } else {
                    faceView.UploadSuccess();
                }
            }

            @Override
            public void requestFailed(String msgBody) {
                faceView.setLoadingIndicator(false);
                faceView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                faceView.setLoadingIndicator(false);
                faceView.logout(msgTitle, msgContent);
            }
        });
    }

    @Override
    public void willUploadUserPersonalInfo() {
        UploadPersonalInfoBean bean = new UploadPersonalInfoBean();

        String education = infoView.getEducationInfo();
        String marriage = infoView.getMarriedInfo();
        String email = infoView.getEmailInfo();
        String company = infoView.getCompanyInfo();
        String location = infoView.getCityLocation();
        String familyMobile = infoView.getFamilyMobileNo();
        String friendsMobile = infoView.getFriendMobileNo();
        // The mobile number and SMS code go into the bean, but only the code is checked locally,
        // inside verifyPersonalInfo.
        String mobileNo = infoView.getUserMobileNo();
        String dynamicCode = infoView.getUserInputVerifyCode();

        bean.setHighestEducation(education);
        bean.setMarriage(marriage);
        bean.setEmail(email);
        bean.setCompanyName(company);
        bean.setCompanyAddress(infoView.getCityLocation());
        bean.setCoupleMobile(familyMobile);
        bean.setFriendsMobile(friendsMobile);
        bean.setMobile(mobileNo);
        bean.setDynamicCode(dynamicCode);

        // The bean is built before validation, and when validation fails it is simply dropped.
        boolean isDataValidateSatisfied = verifyPersonalInfo(education, marriage, email, company, location, familyMobile, friendsMobile);

        if (isDataValidateSatisfied) {
            infoView.setLoadingIndicator(true);
            certModel.uploadUserPersonalInfo(bean, new BaseListener() {
                @Override
                public void requestSuccess(JSONObject object) {
                    infoView.setLoadingIndicator(false);
                    // optString yields an empty string when auditDay is absent, and that empty
                    // value is passed on as is, with no default as in the contact form.
                    String auditDay = object.optString("auditDay");
                    infoView.uploadInfoSuccess(auditDay);
                }

                @Override
                public void requestFailed(String msgBody) {
                    infoView.setLoadingIndicator(false);
                    infoView.showRequestErrorMsg(msgBody);
                }

                @Override
                public void requestLogout(String msgTitle, String msgContent) {
                    infoView.setLoadingIndicator(false);
                    infoView.logout(msgTitle, msgContent);
                }
            });
        }
    }

    @Override
    public void willUploadTsdContractInfo() {
        UploadTsdInfoBean bean = new UploadTsdInfoBean();

        String location = tsdInfoView.getLocationInfo();
        String contactsName = tsdInfoView.getRelativeName();
        String contactsMobile = tsdInfoView.getRelativePhone();
        String contactsRelation = tsdInfoView.getRelativeType();
        String coworkerName = tsdInfoView.getColleaguesName();
        String coworkerMobile = tsdInfoView.getColleaguesPhone();
        String mobileNo = tsdInfoView.getUserMobileNo();
        String dynamicCode = tsdInfoView.getUserInputVerifyCode();

        LogUtil.i("info", "location: " + location);
        LogUtil.i("info", "relativeName: " + contactsName);
        LogUtil.i("info", "relativePhone: " + contactsMobile );
        LogUtil.i("info", "relativeType: " + contactsRelation);
        LogUtil.i("info", "colleaguesName: " + coworkerName);
        LogUtil.i("info", "colleaguesPhone: " + coworkerMobile);
        LogUtil.i("info", "mobileNo: " + mobileNo);

        bean.setMailingAddress(location);
        bean.setContactsRelation(contactsRelation);
        bean.setContactsName(contactsName);
        bean.setContactsMobile(contactsMobile);
        bean.setCoworkerName(coworkerName);
        bean.setCoworkerMobile(coworkerMobile);
        bean.setMobileNo(mobileNo);
        bean.setDynamicCode(dynamicCode);

        // The argument order must match verifyTsdPersonalInfo's parameters (location, relation,
        // name, mobile, coworker name, coworker mobile), which differs from the order in which the
        // bean setters ran above.
        boolean isDataValidateSatisfied = verifyTsdPersonalInfo(location, contactsRelation, contactsName,
                                                                contactsMobile, coworkerName, coworkerMobile);

        if (isDataValidateSatisfied) {
            tsdInfoView.setLoadingIndicator(true);
            certModel.uploadTsdContractInfo(bean, new BaseListener() {
                @Override
                public void requestSuccess(JSONObject object) {
                    tsdInfoView.setLoadingIndicator(false);

                    // A missing or empty auditDay falls back to "1", so the view always receives a
                    // non-empty value on success.
                    if (!TextUtils.isEmpty(object.optString("auditDay"))) {
                        String auditDay = object.optString("auditDay");
                        tsdInfoView.uploadInfoSuccess(auditDay);
                    } else {
                        String auditDay = "1";
                        tsdInfoView.uploadInfoSuccess(auditDay);
                    }

                }

                @Override
                public void requestFailed(String msgBody) {
                    tsdInfoView.setLoadingIndicator(false);
                    tsdInfoView.showRequestErrorMsg(msgBody);
                }

                @Override
                public void requestLogout(String msgTitle, String msgContent) {
                    tsdInfoView.setLoadingIndicator(false);
                    tsdInfoView.logout(msgTitle, msgContent);
                }
            });
        }

    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, reporting it through the
     * matching field's error method. For example, a filled education and marriage but an empty
     * email calls emailInfoWrong once and returns false, and no later field is examined. Emptiness
     * is always checked before format, so the format helpers and the equals calls below only ever
     * see non-empty strings.
     */
    private boolean verifyPersonalInfo(String education, String marriage, String email, String company, String location, String familyMobile, String friendsMobile) {

        if (TextUtils.isEmpty(education)) {
            infoView.eduInfoWrong("请选择您的学历");
            return false;
        }

        if (TextUtils.isEmpty(marriage)) {
            infoView.marriageInfoWrong("请选择您的婚姻状况");
            return false;
        }
        if (TextUtils.isEmpty(email)) {
            infoView.emailInfoWrong("请填写您的邮箱");
            return false;
        }
        // Format is checked only after emptiness, so an empty email gets the "fill in" message and
        // never the "wrong format" one.
        if (!CheckUtils.isEmail(email)) {
            infoView.emailInfoWrong("请输入正确的邮箱格式");
            return false;
        }
        if (TextUtils.isEmpty(company)) {
            infoView.companyInfoWrong("请填写您的公司名称");
            return false;
        }
        if (TextUtils.isEmpty(location)) {
            infoView.companyAddressWrong("请填写或者定位您所在的城市");
            return false;
        }
        if (TextUtils.isEmpty(familyMobile)) {
            infoView.coupleMobileWrong("请输入您父母或者配偶的电话");
            return false;
        }

        // The match against the logged-in user's number uses plain String.equals, so only an exact
        // textual match counts as the same person, and it runs before the format check.
        if (familyMobile.equals(UserInfo.getPhoneNumber())) {
            infoView.coupleMobileWrong("联系人不能是您本人");
            return false;
        }

        if (!CheckUtils.isMobileNumber(familyMobile)) {
            infoView.coupleMobileWrong("请输入正确格式的手机号码");
            return false;
        }

        // The friend number goes through the same three steps as the family number: present, not
        // the user's own number, then a valid mobile format.
        if (TextUtils.isEmpty(friendsMobile)) {
            infoView.friendMobileWrong("请输入您其他朋友的电话");
            return false;
        }

        if (friendsMobile.equals(UserInfo.getPhoneNumber())) {
            infoView.friendMobileWrong("联系人不能是您本人");
            return false;
        }

        if (!CheckUtils.isMobileNumber(friendsMobile)) {
            infoView.friendMobileWrong("请输入正确格式的电话号码");
            return false;
        }

        // The duplicate check runs only after both numbers are individually valid, and it is
        // reported on the friend field.
        if (friendsMobile.equals(familyMobile)) {
            infoView.friendMobileWrong("两个联系人不能相同");
            return false;
        }
        // verify mobile code
        if (TextUtils.isEmpty(infoView.getUserInputVerifyCode())) {
            infoView.verifyCodeWrong("手机验证码输入不正确");
            return false;
        }
        // The code is fetched from the view again rather than taken from the bean. Any length of 6
        // or more passes, so a 5-character code fails and a 6- or 7-character code is accepted
        // here.
        if (infoView.getUserInputVerifyCode().length() < 6) {
            infoView.verifyCodeWrong("手机验证码输入不正确");
            return false;
        }
        return true;

    }

    /**
     * Uses the same stop-at-first-failure scheme for the contact form. Both names must also pass
     * CheckUtils.isChineseName, and an empty name and a rejected name show the same message.
     */
    private boolean verifyTsdPersonalInfo(String location, String relativeType, String relativeName,
                                          String contactsMobile, String coworkerName, String coworkerMobile) {
        if(TextUtils.isEmpty(location)) {
            tsdInfoView.locationInfoWrong("请填写或者定位您所在的城市");
            return false;
        }
        if(TextUtils.isEmpty(relativeType)) {
            tsdInfoView.relativeTypeWrong("请选择亲属关系");
            return false;
        }
        if(TextUtils.isEmpty(relativeName)) {
            tsdInfoView.relativeNameWrong("请填写您的亲属姓名");
            return false;
        }
        // Reached only for a non-empty name, so isChineseName decides format alone.
        if(!CheckUtils.isChineseName(relativeName)) {
            tsdInfoView.relativeNameWrong("请填写您的亲属姓名");
            return false;
        }
        if(TextUtils.isEmpty(contactsMobile)) {
            tsdInfoView.relativePhoneWrong("请输入您亲属的电话");
            return false;
        }
        // Like the personal form, each contact number is compared with the user's own number
        // before its format is checked.
        if (contactsMobile.equals(UserInfo.getPhoneNumber())) {
            tsdInfoView.relativePhoneWrong("联系人不能是您本人");
            return false;
        }
        if (!CheckUtils.isMobileNumber(contactsMobile)) {
            tsdInfoView.relativePhoneWrong("请输入正确格式的电话号码");
            return false;
        }
        if(TextUtils.isEmpty(coworkerName)) {
            tsdInfoView.colleaguesNameWrong("请输入您同事的姓名");
            return false;
        }
        if(!CheckUtils.isChineseName(coworkerName)) {
            tsdInfoView.colleaguesNameWrong("请输入您同事的姓名");
            return false;
        }
        if(TextUtils.isEmpty(coworkerMobile)) {
            tsdInfoView.colleaguesPhoneWrong("请输入您同事的电话");
            return false;
        }
        if (coworkerMobile.equals(UserInfo.getPhoneNumber())) {
            tsdInfoView.colleaguesPhoneWrong("联系人不能是您本人");
            return false;
        }
        if (!CheckUtils.isMobileNumber(coworkerMobile)) {
            tsdInfoView.colleaguesPhoneWrong("请输入正确格式的电话号码");
            return false;
        }
        // The relative and colleague numbers are compared only after both are valid, and a clash
        // is reported on the colleague phone field.
        if (contactsMobile.equals(coworkerMobile)) {
            tsdInfoView.colleaguesPhoneWrong("同事和亲属两个联系人不能相同");
            return false;
        }
        if (TextUtils.isEmpty(tsdInfoView.getUserInputVerifyCode())) {
            tsdInfoView.verifyCodeWrong("手机验证码输入不正确");
            return false;
        }

        // As in verifyPersonalInfo, the code is re-read from the view and must be at least 6
        // characters long.
        if (tsdInfoView.getUserInputVerifyCode().length() < 6) {
            tsdInfoView.verifyCodeWrong("手机验证码输入不正确");
            return false;
        }

        return true;

    }

    @Override
    public void willSendVerifyCode(String bizCode) {
        if ("11001".equals(bizCode)) {
            // Unlike the upload methods, no loading indicator is shown here, so the callbacks go
            // straight to the view.
            sendCodeModel.requestSendMsgCode(infoView.getUserMobileNo(), "CREDIT_APPLY_LIMIT",
                    new BaseListener() {
                        @Override
                        public void requestSuccess(JSONObject object) {
                            infoView.sendVerifyCodeSuccess();
                        }

                        @Override
                        public void requestFailed(String msgBody) {
                            infoView.sendVerifyCodeFailed(msgBody);
                        }

                        @Override
                        public void requestLogout(String msgTitle, String msgContent) {
                            infoView.logout(msgTitle, msgContent);
                        }
                    });
        } else if ("12001".equals(bizCode)) {
            // Requires a presenter built with ITsdContractView, since tsdInfoView and
            // sendCodeModel are set only by that constructor in this branch's case.
            sendCodeModel.requestSendMsgCode((tsdInfoView.getUserMobileNo()), "CREDIT_APPLY_LIMIT",
                    new BaseListener() {
                        @Override
                        public void requestSuccess(JSONObject object) {
                            tsdInfoView.sendVerifyCodeSuccess();
                        }

                        @Override
                        public void requestFailed(String msgBody) {
                            tsdInfoView.sendVerifyCodeFailed(msgBody);
                        }

                        @Override
                        public void requestLogout(String msgTitle, String msgContent) {
                            tsdInfoView.logout(msgTitle, msgContent);
                        }
                    });

        }

    }

    @Override
    public void willApplyAmount(String amount) {
        certSuccessView.setLoadingIndicator(true);
        certModel.notifyServerUpdateUserAmount(amount, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                certSuccessView.setLoadingIndicator(false);
                // On success the view only gets a signal, and nothing is read from the response.
                certSuccessView.updateUserAmountSuccess();
            }

            @Override
            public void requestFailed(String msgBody) {
                certSuccessView.setLoadingIndicator(false);
                certSuccessView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                certSuccessView.setLoadingIndicator(false);
                certSuccessView.logout(msgTitle, msgContent);
            }
        });
    }

    @Override
    public void willUploadIdCardImgFront(File frontImageFile, File thumbImageFile, String isFourPhotos) {
        certIdCardView.setLoadingIndicator(true);
        certModel.uploadIdCardImgFront(frontImageFile, thumbImageFile, isFourPhotos, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                certIdCardView.setLoadingIndicator(false);

                // This is the same checkRetFlag test as in the File face upload, so a locked
                // account never reaches frontIdCardImgUploadSuccess.
                if (TextUtils.equals(object.optString("checkRetFlag"), "YZ9898")) {
                    BorrowBtnStatusBean borrowBtnStatusBean = new Gson().fromJson(object.toString(), BorrowBtnStatusBean.class);
                    String title = borrowBtnStatusBean.checkRetTitle;
                    String powerTime = borrowBtnStatusBean.checkRetMsg;
                    String hotNumber = borrowBtnStatusBean.checkTelphone;
                    certIdCardView.btnStatusApplyCheckLockAccount(title, powerTime, hotNumber);
                } else {
                    // For any other flag, the front details are parsed and shown exactly as in the
                    // path-based overload.
                    String frontImgMap = object.optString("verifyFrontImgMap");
                    IdCardBean.FrontInfo frontInfo = new Gson().fromJson(frontImgMap, IdCardBean.FrontInfo.class);
                    certIdCardView.frontIdCardImgUploadSuccess(frontInfo.operateSerialNo, frontInfo.retFlag);
                    certIdCardView.updateFrontInfoText(frontInfo.custName, frontInfo.certId);
                }
            }

            @Override
            public void requestFailed(String msgBody) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.logout(msgTitle, msgContent);
            }
        });
    }

    @Override
    public void willUploadIdCardImgBehind(File imageFile, String isFourPhotos) {
        certIdCardView.setLoadingIndicator(true);
        certModel.uploadIdCardImgBehind(imageFile, isFourPhotos, new BaseListener() {
            @Override
            public void requestSuccess(JSONObject object) {
                certIdCardView.setLoadingIndicator(false);

                if (TextUtils.equals(object.optString("checkRetFlag"), "YZ9898")) {
                    BorrowBtnStatusBean borrowBtnStatusBean = new Gson().fromJson(object.toString(), BorrowBtnStatusBean.class);
                    String title = borrowBtnStatusBean.checkRetTitle;
                    String powerTime = borrowBtnStatusBean.checkRetMsg;
                    String hotNumber = borrowBtnStatusBean.checkTelphone;
                    certIdCardView.btnStatusApplyCheckLockAccount(title, powerTime, hotNumber);
                } else {
                    // In the non-lock branch, the back side is parsed, the dates are completed and
                    // joined with " - ", and the issuing authority is shown, as in the path-based
                    // overload.
                    String backImgMap = object.optString("verifyBackImgMap");
                    IdCardBean.BackInfo backInfo = new Gson().fromJson(backImgMap, IdCardBean.BackInfo.class);
                    certIdCardView.behindIdCardImgUploadSuccess(backInfo.operateSerialNo, backInfo.retFlag);

                    String startDate = CommonUtils.getCompleteDate(backInfo.startDate);
                    String dueDate = CommonUtils.getCompleteDate(backInfo.dueDate);
                    String validDate = CommonUtils.appendString(startDate, " - ", dueDate);
                    certIdCardView.updateBackInfoText(backInfo.certOrgan, validDate);
                }
            }

            @Override
            public void requestFailed(String msgBody) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.showRequestErrorMsg(msgBody);
            }

            @Override
            public void requestLogout(String msgTitle, String msgContent) {
                certIdCardView.setLoadingIndicator(false);
                certIdCardView.logout(msgTitle, msgContent);
            }
        });
    }


}
