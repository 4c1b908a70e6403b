/*
 * Collects supplementary information for a loan application: the user's location, a relative's
 * relationship type, name and phone, a colleague's name and phone, an SMS verification code and
 * agreement to protocols. The user then submits it through an ICertPresenter. While the user
 * edits, each accepted value is written to the app-wide second-level cache under a "contract_tsd_"
 * key. onResume reloads those keys into the fields, and cleanCache removes them once the upload
 * succeeds, so a draft survives leaving and returning to the page. Location comes from a Baidu
 * LocationClient once permission is granted. Phone numbers can also come from the system contact
 * picker, with isFamily deciding which field receives the result. The presenter talks back through
 * the ITsdContractView methods: getters read the current fields, the "Wrong" callbacks mark a
 * field red and toast, and the success callbacks drive the code button and navigation.
 */
package com.cytevik.tjs_financial.business.certification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.UploadTsdInfoBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.certification.interfaces.ITsdContractView;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TSD补充信息页
 */

public class ContractInfoTsdActivity extends BaseActivity implements ITsdContractView {
    private static final String TAG = "ContractInfoTsdActivity";

    /**
     * Captured at construction so the anonymous listeners and timer can resolve colors and
     * drawables without qualifying the outer class.
     */
    private Context mContext = this;

    /**
     * Created in init with this activity as its view; the send-code and commit buttons call into
     * it.
     */
    private ICertPresenter certPresenter;

    /**
     * Request codes are matched in onRequestPermissionsResult and onActivityResult, so each must
     * stay distinct within its own callback.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0x000a;
    private static final int INTO_CONTRACT_COUPLE_PAGE = 1001;
    public static final int READ_CONTACTS_REQ_CODE = 101;


    /**
     * Display labels for the relationship picker; index i pairs with index i of mRelativeCodeStr.
     */
    private String[] mRelativeStr;

    /**
     * Codes parallel to mRelativeStr; the code, not the label, is what getRelativeType hands out.
     */
    private String[] mRelativeCodeStr;

    /**
     * List copies of the two arrays, rebuilt on every picker open and indexed by the picker's
     * selected position.
     */
    private List<String> mRelativeList;
    private List<String> mRelativeCodeList;


    /**
     * Set by whichever contact icon was tapped, and read later in onActivityResult to decide
     * whether the picked number goes to the relative field (true) or the colleague field (false).
     */
    private boolean isFamily;
    /**
     * Chosen relationship code, set by the picker or restored from the cache in
     * initContractInfoData; it stays null if neither has happened.
     */
    private String mRelativeCode;

    /**
     * Fields switch between these two backgrounds to show normal versus error state.
     */
    @BindDrawable(R.drawable.edit_text_bg) Drawable normalBorderShapeBg;
    @BindDrawable(R.drawable.border_shape_red1) Drawable redBorderShapeBg;
    @BindString(R.string.error_phoneNum_length) String phoneNumWrongText;
    @BindString(R.string.error_msgCode_wrong) String msgCodeWrongText;

    @BindView(R.id.mScrLayout) ScrollView mScrLayout;
    @BindView(R.id.location_et) EditText locationEt;
    @BindView(R.id.location_img) ImageView locationImg;
    @BindView(R.id.location_layout) LinearLayout locationLayout;
    @BindView(R.id.relative_layout) LinearLayout relativeLayout;
    @BindView(R.id.relative_tv) TextView relativeTv;

    @BindView(R.id.relative_nameTv) EditText relativeNameEt;
    @BindView(R.id.relative_phoneEt) EditText relativePhoneEt;
    @BindView(R.id.relative_phoneLayout) LinearLayout relativePhoneLayout;
    @BindView(R.id.relative_phoneImg) ImageView relativePhoneImg;
    @BindView(R.id.colleagues_NameTv) EditText colleaguesNameEt;
    @BindView(R.id.colleagues_phoneEt) EditText colleaguesPhoneEt;
    @BindView(R.id.colleagues_phone_layout) LinearLayout colleaguesPhoneLayout;
    @BindView(R.id.colleagues_phone_img) ImageView colleaguesPhoneImg;

    /**
     * Read-only display of the user's own number, filled from UserInfo on every resume.
     */
    @BindView(R.id.phone_et) TextView phoneEt;
    @BindView(R.id.verify_code_et) EditText verifyCodeEt;
    @BindView(R.id.send_code_btn) Button sendCodeBtn;
    @BindView(R.id.protocol_checkBox) CheckBox protocolCheckBox;
    @BindView(R.id.protocolOneTv) TextView protocolOneTv;
    @BindView(R.id.protocol_twoTv) TextView protocolTwoTv;
    @BindView(R.id.protocol_threeTv) TextView protocolThreeTv;

    @BindView(R.id.commit_btn) Button commitBtn;
    @BindView(R.id.pre_step_btn) Button preStepBtn;

    /**
     * A new timer is built on each successful send; onDestroy cancels the current one.
     */
    private CountDownTimer msgCodeCountDownTimer;

    /**
     * Must be assigned in init before initLocationClient and settingEvent, both of which
     * dereference it.
     */
    public LocationClient mLocationClient = null;
    private UploadTsdInfoBean infoBean;


    @Override
    protected void init() {
        // The content view has to be set before ButterKnife.bind, which resolves the @BindView
        // fields against it.
        setContentView(R.layout.activity_contract_tsd);
        ButterKnife.bind(this);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbarClose.setVisibility(View.VISIBLE);
        toolbarTitle.setText("补充信息");

        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The presenter gets this activity as its view, so it can call the getters and callbacks
        // defined below.
        certPresenter = new CertificatePresenter(this);
        mLocationClient = new LocationClient(getApplicationContext());  //声明LocationClient类

        initLocationClient();
        settingEvent();
        // Posted so the scroll runs after the first layout pass, when the content height is known;
        // run immediately, fullScroll would have nothing measured to scroll.
        mScrLayout.post(new Runnable() {
            @Override
            public void run() {
                mScrLayout.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, including after the contact picker;
        // onActivityResult runs before onResume, so a picked number it has just cached is read
        // back here.
        super.onResume();
        initContractInfoData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps onTick from touching the button after the activity is gone;
        // the location client is stopped for the same reason.
        if (msgCodeCountDownTimer != null) msgCodeCountDownTimer.cancel();
        if (mLocationClient != null) mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    public void uploadInfoSuccess(String auditDay) {
        // The draft is cleared first so a later visit starts empty; finish then removes this page
        // from the back stack behind the success screen.
        cleanCache();
        Bundle bundle = new Bundle();
        bundle.putString("auditDay", auditDay);
        bundle.putString("type", "12001");
        openActivity(CertSuccessActivity.class, bundle);
        finish();
    }

    /**
     * Removes the same seven keys that the listeners write and initContractInfoData reads; a new
     * cached field must be added to all three places, or it will reappear on the next visit.
     */
    private void cleanCache() {
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_location");
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_relative_type");
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_relative_code");
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_relative_name");
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_relative_phone");
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_colleagues_phone");
        TFApplication.getSecondLevelCacheKit().remove("contract_tsd_colleagues_name");
    }

    @Override
    public void sendVerifyCodeSuccess() {
        // 60 s countdown with 1 s ticks; the label uses integer seconds, so with 45,300 ms left it
        // shows 45s. Each tick also re-applies the disabled look.
        msgCodeCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeBtn.setClickable(false);
                sendCodeBtn.setText("重新发送" + (millisUntilFinished / 1000) + "s");
                sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_gray30));
            }
            @Override
            public void onFinish() {
                sendCodeBtn.setClickable(true);
                sendCodeBtn.setText(getResources().getString(R.string.register_get_new_verify_code));
                sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_blue));
            }
        };
        msgCodeCountDownTimer.start();
    }

    @Override
    public void sendVerifyCodeFailed(String message) {
        // Unlike the countdown finish, the button goes straight back to the plain "get code" text,
        // because no code was sent.
        showToast(message);
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
        sendCodeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_blue));
    }

    /**
     * Wires every listener; it relies on ButterKnife.bind having run and mLocationClient being
     * non-null, which init guarantees by call order.
     */
    private void settingEvent() {
        locationEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires on both gaining and losing focus, so typed text is cached without any
                // validation and any error border is cleared.
                TFApplication.getSecondLevelCacheKit().put("contract_tsd_location", locationEt.getText().toString());
                locationLayout.setBackground(normalBorderShapeBg);
            }
        });
        locationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationLayout.setBackground(normalBorderShapeBg);
                // The error border is cleared before the permission flow, which may end either in
                // a location fix or in a toast.
                requestLocationPerm();
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt from resources on every tap rather than kept between taps.
                initRelativePicker();
                relativeLayout.setBackground(normalBorderShapeBg);
            }
        });
        relativeNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggered by the keyboard action key; only a name that passes
                // CheckUtils.isChineseName is cached, otherwise the field turns red.
                if (!CheckUtils.isChineseName(relativeNameEt.getText().toString())) {
                    relativeNameEt.setBackground(redBorderShapeBg);
                } else {
                    TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_name", relativeNameEt.getText().toString());
                    relativeNameEt.setBackground(normalBorderShapeBg);

                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        relativeNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On any focus change a valid name is cached, but the border is reset to normal
                // even when the name is invalid.
                if (CheckUtils.isChineseName(relativeNameEt.getText().toString())) {
                    TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_name", relativeNameEt.getText().toString());
                }
                relativeNameEt.setBackground(normalBorderShapeBg);
            }
        });
        relativePhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final String colleaguesPhone = colleaguesPhoneEt.getText().toString();
                final String relativePhone = relativePhoneEt.getText().toString();
                // Validation happens only when the field loses focus; gaining focus just clears
                // the error border.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(relativePhone)) {
                        // Checks run in order: mobile format, the user's own number, then equality
                        // with the colleague number. Only a number that passes all three is
                        // cached; for example, if both contact fields hold the same valid number,
                        // the "two contacts cannot be the same" toast shows and nothing is cached.
                        if (!CheckUtils.isMobileNumber(relativePhone)) {
                            showToast("请输入正确格式的手机号码");
                            relativePhoneLayout.setBackground(redBorderShapeBg);
                        } else if (android.text.TextUtils.equals(relativePhone, UserInfo.getPhoneNumber())) {
                            relativePhoneLayout.setBackground(redBorderShapeBg);
                            showToast("联系人不能是您本人");
                        } else if (android.text.TextUtils.equals(colleaguesPhone, relativePhone)) {
                            relativePhoneLayout.setBackground(redBorderShapeBg);
                            showToast("两个联系人不能相同");
                        } else {
                            TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_phone", relativePhoneEt.getText().toString());
                            relativePhoneLayout.setBackground(normalBorderShapeBg);
                        }
                    } else {
                        // An empty field is not an error here, so the border is reset without a
                        // toast.
                        relativePhoneLayout.setBackground(normalBorderShapeBg);
                    }
                } else relativePhoneLayout.setBackground(normalBorderShapeBg);

            }
        });
        // Same three checks as on focus loss, but triggered by the keyboard action; with an empty
        // field the border is left as it was. Every branch returns false.
        relativePhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String colleaguesPhone = colleaguesPhoneEt.getText().toString();
                final String relativePhone = relativePhoneEt.getText().toString();
                if (!TextUtils.isEmpty(relativePhone)) {
                    if (!CheckUtils.isMobileNumber(relativePhone)) {
                        showToast("请输入正确格式的手机号码");
                        relativePhoneLayout.setBackground(redBorderShapeBg);
                    } else if (android.text.TextUtils.equals(relativePhone, UserInfo.getPhoneNumber())) {
                        relativePhoneLayout.setBackground(redBorderShapeBg);
                        showToast("联系人不能是您本人");
                        return false;
                    } else if (android.text.TextUtils.equals(colleaguesPhone, relativePhone)) {
                        relativePhoneLayout.setBackground(redBorderShapeBg);
                        showToast("两个联系人不能相同");
                        return false;
                    } else {
                        TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_phone", relativePhoneEt.getText().toString());
                        relativePhoneLayout.setBackground(normalBorderShapeBg);
                    }
                }
                return false;
            }
        });
        relativePhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the permission request because the contact result arrives
                // asynchronously in onActivityResult and is routed by this flag.
                isFamily = true;
                requestContractPerm();
                relativePhoneLayout.setBackground(normalBorderShapeBg);
            }
        });
        colleaguesNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Mirrors the relative-name action: the name is cached only if it passes the
                // Chinese-name check.
                if (!CheckUtils.isChineseName(colleaguesNameEt.getText().toString())) {
                    colleaguesNameEt.setBackground(redBorderShapeBg);
                } else {
                    TFApplication.getSecondLevelCacheKit().put("contract_tsd_colleagues_name",  colleaguesNameEt.getText().toString());
                    colleaguesNameEt.setBackground(normalBorderShapeBg);

                }
                return false;
            }
        });
        colleaguesNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the relative-name focus listener, any non-empty colleague name is cached
                // here without the Chinese-name check.
                colleaguesNameEt.setBackground(normalBorderShapeBg);
                if (!TextUtils.isEmpty(colleaguesNameEt.getText().toString())) {
                    TFApplication.getSecondLevelCacheKit().put("contract_tsd_colleagues_name", colleaguesNameEt.getText().toString());
                }
            }
        });
        colleaguesPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the coming contact result to the colleague field; both colleague borders
                // are cleared.
                isFamily = false;
                requestContractPerm();
                colleaguesNameEt.setBackground(normalBorderShapeBg);
                colleaguesPhoneLayout.setBackground(normalBorderShapeBg);
            }
        });
        colleaguesPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final String colleaguesPhone = colleaguesPhoneEt.getText().toString();
                final String relativePhone = relativePhoneEt.getText().toString();
                // Mirror of the relative-phone focus check with the fields swapped: format, own
                // number, then equality with the relative number, caching only on success.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(colleaguesPhone)) {
                        if (!CheckUtils.isMobileNumber(colleaguesPhone)) {
                            showToast("请输入正确格式的手机号码");
                            colleaguesPhoneLayout.setBackground(redBorderShapeBg);
                        } else if (android.text.TextUtils.equals(colleaguesPhone, UserInfo.getPhoneNumber())) {
                            colleaguesPhoneLayout.setBackground(redBorderShapeBg);
                            showToast("联系人不能是您本人");
                        } else if (android.text.TextUtils.equals(colleaguesPhone, relativePhone)) {
                            colleaguesPhoneLayout.setBackground(redBorderShapeBg);
                            showToast("两个联系人不能相同");
                        } else {
                            TFApplication.getSecondLevelCacheKit().put("contract_tsd_colleagues_phone", colleaguesPhoneEt.getText().toString());
                            colleaguesPhoneLayout.setBackground(normalBorderShapeBg);

                        }
                    } else colleaguesPhoneLayout.setBackground(normalBorderShapeBg);
                } else colleaguesPhoneLayout.setBackground(normalBorderShapeBg);
            }
        });
        colleaguesPhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String colleaguesPhone = colleaguesPhoneEt.getText().toString();
                final String relativePhone = relativePhoneEt.getText().toString();
                // Keyboard-action version of the colleague check; unlike the relative version, an
                // empty field here also resets the border.
                if (!TextUtils.isEmpty(colleaguesPhone)) {
                    if (!CheckUtils.isMobileNumber(colleaguesPhone)) {
                        showToast("请输入正确格式的手机号码");
                        colleaguesPhoneLayout.setBackground(redBorderShapeBg);
                    } else if (android.text.TextUtils.equals(colleaguesPhone, UserInfo.getPhoneNumber())) {
                        showToast("联系人不能是您本人");
                        colleaguesPhoneLayout.setBackground(redBorderShapeBg);
                        return false;
                    } else if (android.text.TextUtils.equals(colleaguesPhone, relativePhone)) {
                        showToast("两个联系人不能相同");
                        colleaguesPhoneLayout.setBackground(redBorderShapeBg);
                        return false;
                    } else {
                        TFApplication.getSecondLevelCacheKit().put("contract_tsd_colleagues_phone", colleaguesPhoneEt.getText().toString());
                        colleaguesPhoneLayout.setBackground(normalBorderShapeBg);
                    }
                } else colleaguesPhoneLayout.setBackground(normalBorderShapeBg);
                return false;
            }
        });
        verifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        verifyCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A code of 1 to 5 characters is marked red; an empty field or one with 6 or more
                // characters is shown normal. For example, "1234" turns red and "" does not.
                if (v.getText().length() > 0 && v.getText().length() < 6) {
                    verifyCodeEt.setBackground(redBorderShapeBg);
                } else {
                    verifyCodeEt.setBackground(normalBorderShapeBg);
                }
                return false;
            }
        });
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old code is cleared and the button disabled until the presenter answers
                // through sendVerifyCodeSuccess or sendVerifyCodeFailed.
                verifyCodeEt.setText("");
                sendCodeBtn.setText("发送中...");
                certPresenter.willSendVerifyCode("12001");
                sendCodeBtn.setClickable(false);
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the protocol box is checked; field validation failures
                // come back through the "Wrong" callbacks below.
                if (protocolCheckBox.isChecked()) {
                    certPresenter.willUploadTsdContractInfo();
                } else {
                    ToastCustom.showLong(ContractInfoTsdActivity.this, "请阅读并同意相关协议");

                }
            }
        });
        protocolOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first protocol page in a web dialog.
                DialogUtil.getWebDialog(ContractInfoTsdActivity.this, UrlManager.getIndustryLoanApplyProtocolUrl());

            }
        });

        protocolTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the second protocol page in a web dialog.
                DialogUtil.getWebDialog(ContractInfoTsdActivity.this, UrlManager.getWithHoldProtocolUrl());
            }
        });

        protocolThreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from the launching intent's "type" extra, and null if the caller did not
                // set it.
                String catId = getIntent().getStringExtra("type");
                StringBuilder sb = new StringBuilder(UrlManager.getLoanCreditProt());

                // Every parameter starts with '&', so they are appended after whatever query the
                // base URL already has.
                sb.append("&userId=").append(UserInfo.getUserId())
                        .append("&userLevel=").append(UserInfo.getUserLevel())
                        .append("&mobileNo=").append(UserInfo.getPhoneNumber())
                        .append("&isFundRisk=").append(UserInfo.isFundRisk())
                        .append("&sessionId=").append(UserInfo.getSessionId())
                        .append("&userRiskGrade=").append(UserInfo.getUserGrade())
                        .append("&terminalType=BEST_ADD")
                        .append("&isFundStatus=").append(UserInfo.getFundStatus());
                HashMap<String, String> params = new HashMap<>();

                // The category id is passed to the dialog separately in the map rather than in the
                // URL string.
                params.put("creditProdCatId", catId);
                // the full url carries the session id, so only its base is logged
                LogUtil.i(TAG, "url: " + UrlManager.getLoanCreditProt());
                DialogUtil.getWebDialog2(ContractInfoTsdActivity.this, sb.toString(), params);
            }
        });

        preStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // With no city in the fix, the client is started again to get another one; once a
                // city is present it is stopped, so the 3000 ms scan span does not keep delivering
                // updates.
                if(location.getCity() == null) {
                    mLocationClient.start();
                } else {
                    mLocationClient.stop();
                }

                String longitude = String.valueOf(location.getLongitude());
                String latitude = String.valueOf(location.getLatitude());
                String city = location.getCity();
                String district = location.getDistrict();
                String street = location.getStreet();
                String cName = String.valueOf(location.getBuildingName());
                String floor = String.valueOf(location.getFloor());

                LogUtil.i(TAG, "GetLocation Success");
                LogUtil.i(TAG, "longitude: " + longitude);
                LogUtil.i(TAG, "latitude: " + latitude);
                LogUtil.i(TAG, "city: " + location.getCity());
                LogUtil.i(TAG, "stress: " + location.getStreet());
                LogUtil.i(TAG, "district: " + location.getDistrict());
                LogUtil.i(TAG, "building: " + location.getBuildingName());
                LogUtil.i(TAG, "floor: " + location.getFloor());

                // Coordinates are saved to UserInfo on every callback, including ones without a
                // city.
                UserInfo.setLongitude(longitude);
                UserInfo.setLatitude(latitude);

                // Missing parts become empty strings, so appendString always receives the three
                // entries city, district and street in that order.
                if (city == null) city = "";
                if (district == null) district = "";
                if (street == null) street = "";
                List<String> locationArr = new ArrayList<>();
                locationArr.add(city);
                locationArr.add(district);
                locationArr.add(street);
                locationEt.setText(CommonUtils.appendString(locationArr));
                // The composed address is cached immediately so it survives leaving the page.
                TFApplication.getSecondLevelCacheKit().put("contract_tsd_location", locationEt.getText().toString());
            }
        });
    }

    /**
     * 灵活设置百度的各项定位参数
     */
    private void initLocationClient() {
        // Address output is enabled so the BDLocation passed to the listener carries the city,
        // district and street it reads. The 3000 ms scan span makes the client request fixes
        // repeatedly until the listener stops it.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        option.setScanSpan(3000);
        mLocationClient.setLocOption(option);
    }

    private void initRelativePicker() {
        // The lists are rebuilt from scratch, so repeated taps do not accumulate duplicates.
        mRelativeList = new ArrayList<>();
        mRelativeCodeList = new ArrayList<>();
        mRelativeStr = getResources().getStringArray(R.array.relative_type);
        mRelativeCodeStr = getResources().getStringArray(R.array.relative_type_code);
        // The loop is bounded by the label array, so the code array must have at least as many
        // items or the lookup throws.
        for (int i = 0; i < mRelativeStr.length; i++) {
            mRelativeList.add(mRelativeStr[i]);
            mRelativeCodeList.add(mRelativeCodeStr[i]);
        }
        LogUtil.i(TAG, "mRelativeList size:" + mRelativeList.size());
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ContractInfoTsdActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both lists. For example, picking the third entry (options1 = 2)
                // shows label 2, stores code 2 in mRelativeCode, and caches both.
                relativeTv.setText(mRelativeList.get(options1));
                relativeTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
                relativeTv.setTextSize(14);
                mRelativeCode = mRelativeCodeList.get(options1);
                TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_type", mRelativeList.get(options1));
                TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_code", mRelativeCodeList.get(options1));
            }
        }).build();
        pvOptions.setPicker(mRelativeList);
        pvOptions.show();
    }

    private void requestLocationPerm() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // From API 23 both coarse and fine location must already be granted to start right away.
        // Otherwise both are requested and onRequestPermissionsResult continues the flow. Older
        // versions grant at install time, so the client starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
            } else {
                ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE);

            }
        } else {
            mLocationClient.start();
        }
    }



    private void requestContractPerm() {
        // Same pattern for contacts: start the picker if READ_CONTACTS is held, otherwise request
        // it and continue in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        READ_CONTACTS_REQ_CODE);
            } else {
                enterNextPage();
            }
        } else {
            enterNextPage();
        }
    }

    private void enterNextPage() {
        Intent intent = new Intent();
        // Opens the system contact picker; the chosen contact's URI returns to onActivityResult
        // under INTO_CONTRACT_COUPLE_PAGE.
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, INTO_CONTRACT_COUPLE_PAGE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS_REQ_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enterNextPage();
                } else {
                    showToast( "请在权限管理中授权读取联系人");
                }
                break;
            case LOCATION_PERMISSION_REQUEST_CODE:
                // Only the first result decides, which for the location request is the
                // coarse-location permission because it is listed first.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationClient.start();
                } else {
                    showToast( "请在权限管理中授权定位");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as from a cancelled picker, returns before super.onActivityResult is
        // called.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == INTO_CONTRACT_COUPLE_PAGE) {
                Map<String, String> contactsMap = getContractData(data.getData());
                String number = contactsMap.get("phoneNumber");
                // Redundant characters are stripped from the stored number before any comparison,
                // so they do not affect the checks.
                String phoneNumber = CommonUtils.delPhoneNumRedundantChar(number);
                String name = contactsMap.get("name");
                LogUtil.i(TAG, "name: " + name);
                // Checks run in order: mobile format, equality with the other contact field, then
                // the user's own number. A duplicate or own number clears the target field, while
                // a badly formatted number leaves it unchanged with only a toast.
                if (isFamily) {
                    if (CheckUtils.isMobileNumber(phoneNumber)) {
                        if (phoneNumber.equals(colleaguesPhoneEt.getText().toString())) {
                            ToastCustom.showLong(this, "两个联系人不能相同");
                            relativePhoneEt.setText("");
                        } else if (phoneNumber.equals(UserInfo.getPhoneNumber())) {
                            ToastCustom.showLong(this, "联系人不能是本人");
                            relativePhoneEt.setText("");
                        } else {
                            // The accepted number is written to the field and cached; the
                            // contact's name is only logged and never fills a name field.
                            relativePhoneEt.setText(phoneNumber);
                            TFApplication.getSecondLevelCacheKit().put("contract_tsd_relative_phone", relativePhoneEt.getText().toString());
                        }
                    } else {
                        ToastCustom.showLong(this, "请输入正确的手机号");
                    }
                } else {
                    if (CheckUtils.isMobileNumber(phoneNumber)) {
                        if (phoneNumber.equals(relativePhoneEt.getText().toString())) {
                            ToastCustom.showLong(this, "两个联系人不能相同");
                            colleaguesPhoneEt.setText("");
                        } else if (phoneNumber.equals(UserInfo.getPhoneNumber())) {
                            ToastCustom.showLong(this, "联系人不能是本人");
                            colleaguesPhoneEt.setText("");
                        } else {
                            colleaguesPhoneEt.setText(phoneNumber);
                            TFApplication.getSecondLevelCacheKit().put("contract_tsd_colleagues_phone", colleaguesPhoneEt.getText().toString());
                        }
                    } else {
                        ToastCustom.showLong(this, "请输入正确的手机号");
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Map<String, String> getContractData(Uri contactData) {
        // Returns a map with "name" and "phoneNumber" when the contact has a phone, and an empty
        // map when the cursor is null, has no row, or the contact has no number.
        Map<String, String> contactsMap = new ArrayMap<>();
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        LogUtil.i(TAG, "getPhoneNumber cursor:" + cursor);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                String isHas = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is compared case-insensitively with "1"; any other value is
                // treated as no phone.
                boolean isHasPhone = Boolean.parseBoolean(isHas.equalsIgnoreCase("1") ? "true" : "false");
                if (isHasPhone) {
                    // Phone rows are selected by matching CONTACT_ID to the id read from the
                    // picked contact.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = " + contactId, null, null);
                    // only the first number of the contact is taken
                    if (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        contactsMap.put("name", name);
                        contactsMap.put("phoneNumber", phoneNumber);
                    }
                    phones.close();
                }
            }
        }
        // The outer cursor is closed after the inner one, on every path where it was opened.
        if (cursor != null) cursor.close();
        LogUtil.i(TAG, "contactsMap:" + contactsMap);
        return contactsMap;
    }

    private void initContractInfoData() {
        // Each key is read independently, and a field is overwritten only when its cached value is
        // non-empty, so an absent key leaves whatever the field already shows.
        String location = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_location");
        String relativeType = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_relative_type");
        String relativeName = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_relative_name");
        String relativePhone = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_relative_phone");
        String colleaguesPhone = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_colleagues_phone");
        String colleaguesName = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_colleagues_name");
        // Assigned directly, so a missing key sets the code to null even if the label field still
        // shows text.
        mRelativeCode = TFApplication.getSecondLevelCacheKit().getAsString("contract_tsd_relative_code");
        if (!TextUtils.isEmpty(location)) {
            locationEt.setText(location);
            // A restored location gets the same dark 14sp style that the picker gives a chosen
            // relationship.
            locationEt.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
            locationEt.setTextSize(14);
        }
        if (!TextUtils.isEmpty(relativeType)) relativeTv.setText(relativeType);
        if (!TextUtils.isEmpty(relativeName)) relativeNameEt.setText(relativeName);
        if (!TextUtils.isEmpty(relativePhone)) relativePhoneEt.setText(relativePhone);
        if (!TextUtils.isEmpty(colleaguesName)) colleaguesNameEt.setText(colleaguesName);
        if (!TextUtils.isEmpty(colleaguesPhone)) colleaguesPhoneEt.setText(colleaguesPhone);
        // Always refreshed from UserInfo regardless of the cache.
        phoneEt.setText(UserInfo.getPhoneNumber());

    }

    @Override
    public String getUserMobileNo() {
        // Returns the stored account number rather than the text in phoneEt.
        return UserInfo.getPhoneNumber();
    }

    @Override
    public String getUserInputVerifyCode() {
        // Getters read the widgets at call time, so the presenter sees whatever the user has
        // typed, validated or not.
        return verifyCodeEt.getText().toString();
    }

    @Override
    public String getLocationInfo() {
        return locationEt.getText().toString();
    }

    @Override
    public String getRelativeName() {
        return relativeNameEt.getText().toString();
    }

    @Override
    public String getRelativePhone() {
        return relativePhoneEt.getText().toString();
    }

    @Override
    public String getRelativeType() {
        // Returns the relationship code rather than the displayed label, and null if no type was
        // chosen or restored.
        return mRelativeCode;
    }

    @Override
    public String getColleaguesName() {
        return colleaguesNameEt.getText().toString();
    }

    @Override
    public String getColleaguesPhone() {
        return colleaguesPhoneEt.getText().toString();
    }

    @Override
    public void locationInfoWrong(String message) {
        // Each "Wrong" callback marks its field red and toasts; the matching focus, click or
        // editor listeners later reset the border.
        locationLayout.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void relativeNameWrong(String message) {
        relativeNameEt.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void relativePhoneWrong(String message) {
        relativePhoneLayout.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void relativeTypeWrong(String message) {
        relativeLayout.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void colleaguesNameWrong(String message) {
        colleaguesNameEt.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void colleaguesPhoneWrong(String message) {
        colleaguesPhoneLayout.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void verifyCodeWrong(String message) {
        verifyCodeEt.setBackground(redBorderShapeBg);
        showToast(message);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // mProgressHud comes from BaseActivity.
        if (active) mProgressHud.show();
        else mProgressHud.dismiss();
    }

    @Override
    public void showRequestErrorMsg(String message) {
        showToast(message);
    }

    @Override
    public void logout(String code, String userId) {
        // 1 退出登录
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        // 2 弹窗跳转登录页
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout),
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Borrow");
                        openActivity(LoginActivity.class, bundle);
                        // On confirm, LoginActivity opens with page_type "Borrow" and this page is
                        // closed.
                        finish();
                    }
                }, "取消", null);
    }

    private void showToast(String message) {
        // Centered short toast used by most messages here, while the picker and commit paths use
        // ToastCustom.showLong instead.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
