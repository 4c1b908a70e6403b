/*
 * Collects a supplementary profile for a certification step and hands its submission to a
 * presenter. The profile covers education and marital status chosen from pickers, email, company,
 * a city that is typed or filled from a location fix, two contact numbers that are typed or picked
 * from the device contacts, and an SMS code. Each field is checked when it loses focus or its
 * editor action fires, and values that pass are written to the application's second-level cache
 * under contract_* keys. initContractInfoData reads those keys back on every onResume, so entries
 * survive leaving the page and coming back. The view-interface methods let the presenter built
 * with this activity read the current field values, outline a bad field in red with a message, or
 * finish with uploadInfoSuccess, which clears the cache and opens the success page.
 */
package com.cytevik.tjs_financial.business.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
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
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.UploadPersonalInfoBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.certification.interfaces.IContractInfoView;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ScrollViewCustom;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代表补充信息页面实现部分
 */
public class ContractInfoActivity extends BaseActivity implements IContractInfoView {

    /**
     * Log tag passed to every LogUtil call in this activity.
     */
    private static final String TAG = "ContractInfoActivity";
    /**
     * Set to this in init and used for colour lookups; other lookups use mApplicationContext,
     * which is inherited and not declared here.
     */
    private Context mContext;
    /**
     * Code paired with the chosen education label. It is set by the picker or reloaded from
     * contract_edu_code on each resume, and getEducationInfo returns it instead of the label text.
     */
    private String eduCode;
    private String marriageCode;
    /**
     * Must differ from READ_CONTACTS_REQ_CODE, because onRequestPermissionsResult tells the two
     * flows apart only by this value.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 10;
    public final static int READ_CONTACTS_REQ_CODE = 101;//申请读取联系人权限

    /**
     * Both contact icons launch the same picker with the same request code, so this flag is the
     * only way onActivityResult knows whether to fill familyEt (true) or friendEt (false).
     */
    private boolean isCouple;//点击的是否是配偶联系人图标

    //从联系人页面回来的标识
    private static final int INTO_CONTRACT_COUPLE_PAGE = 1001;

    /**
     * 定位相关成员变量
     */
    public LocationClient mLocationClient = null;
    /**
     * Created and registered once in settingEvent. The null check there stops a second
     * registration, since settingEvent runs on every onResume.
     */
    private BDAbstractLocationListener mLocationListener;

    /**
     * These row layouts carry the field outline: a red border marks invalid input and edit_text_bg
     * restores the normal look.
     */
    @BindView(R.id.edu_layout)
    LinearLayout eduLayout;
    @BindView(R.id.married_layout)
    LinearLayout marriedLayout;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.family_layout)
    LinearLayout familyLayout;
    @BindView(R.id.friend_layout)
    LinearLayout friendLayout;
    /**
     * Read-only display of the logged-in user's number, filled from UserInfo in
     * initContractInfoData. It is not what getUserMobileNo returns.
     */
    @BindView(R.id.phone_et)
    TextView phoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.company_et)
    EditText companyEt;
    @BindView(R.id.city_et)
    EditText cityEt;
    @BindView(R.id.family_et)
    EditText familyEt;
    @BindView(R.id.friend_et)
    EditText friendEt;
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheckBox;
    @BindView(R.id.protocolOneTv)
    TextView protocolOneTv;
    @BindView(R.id.protocolTwoTv)
    TextView protocolTwoTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.pre_step_btn)
    Button preStepBtn;
    @BindView(R.id.family_contract_img)
    ImageView familyContractImg;
    @BindView(R.id.friend_contract_img)
    ImageView friendContractImg;
    @BindView(R.id.location_img)
    ImageView locationImg;
    /**
     * Its text, colour, background and clickability are driven by the send click, the countdown
     * timer and the failure callback.
     */
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.edu_tv)
    TextView eduTv;//学历
    @BindView(R.id.married_tv)
    TextView marriedTv;//婚姻
    /**
     * Scrolled to the top once after the first layout in init.
     */
    @BindView(R.id.mScrLayout)
    ScrollViewCustom mScrLayout;

    @BindView(R.id.wrongTipTv1)TextView wrongTipTv1;
    @BindView(R.id.wrongTipTv2)TextView wrongTipTv2;
    @BindView(R.id.wrongTipTv3)TextView wrongTipTv3;
    @BindView(R.id.wrongTipTv4)TextView wrongTipTv4;

    @BindString(R.string.error_msgCode_wrong)
    String msgCodeWrongText;
    @BindString(R.string.error_phoneNum_length)
    String phoneNumWrongText;


    /**
     * Parallel lists: index i of mEduList is the label for code i of mEduCodeList. Both are
     * rebuilt from resources each time the picker opens.
     */
    private List<String> mEduList;
    private List<String> mEduCodeList;
    private List<String> mMarriageList;
    private List<String> mMarriageCodeList;

    /**
     * Raw resource arrays copied into the lists. The copy loop runs over the label array's length,
     * so each code array must be at least as long as its label array.
     */
    private String[] mEduStr;
    private String[] mEduCodeStr;
    private String[] mMarriageStr;
    private String[] mMarriageCodeStr;

    /**
     * A new timer is made on each successful send and is cancelled in onDestroy.
     */
    private CountDownTimer msgCodeCountDownTimer;

    /**
     * Built in init with this activity as its view; the send-code and commit clicks forward to it.
     */
    private ICertPresenter certPresenter;

    private UploadPersonalInfoBean infoBean;


    /**
     * Runs the one-time setup: layout, view binding, title bar, presenter, protocol links and
     * location client. The field listeners are attached in onResume instead.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_certificate_info);

        // Must follow setContentView, because the bound ids are looked up in the layout that call
        // inflates.
        ButterKnife.bind(this);

        //绑定变量
        mContext = this;
        //初始化标题栏控件
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // toolbarTitle and toolbarClose are not declared in this class, so they come from
        // BaseActivity.
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbarClose.setVisibility(View.VISIBLE);
        // The back arrow and the previous-step button both end in onBackPressed.
        toolbarTitle.setText("补充信息");
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The presenter receives this activity as its IContractInfoView.
        certPresenter = new CertificatePresenter(this);

        //添加协议点击事件
        protocolOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first protocol in a web dialog with no extra headers.
                DialogUtil.getWebDialog(ContractInfoActivity.this, UrlManager.getEasyLoanApplyProtocolUrl());
            }
        });
        // Builds the second protocol URL from the user's session values. The product category id
        // comes from the launching intent's "type" extra and travels as an HTTP header, not as a
        // query parameter.
        protocolTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String creditProdCatId = getIntent().getStringExtra("type");
                StringBuilder url = new StringBuilder(UrlManager.getLoanCreditProt());
                // Every parameter is appended with "&", so the base URL from getLoanCreditProt
                // must already contain a query part.
                url.append("&userId=").append(UserInfo.getUserId())
                        .append("&userLevel=").append(UserInfo.getUserLevel())
                        .append("&mobileNo=").append(UserInfo.getPhoneNumber())
                        .append("&isFundRisk=").append(UserInfo.isFundRisk())
                        .append("&sessionId=").append(UserInfo.getSessionId())
                        .append("&userRiskGrade=").append(UserInfo.getUserGrade())
                        .append("&terminalType=").append("BEST_ADD")  // terminalType:BEST_ADD（终端类型，固定）
                        .append("&isFundStatus=").append(UserInfo.getFundStatus());
                HashMap<String, String> httpHeader = new HashMap<>();
                httpHeader.put("creditProdCatId", creditProdCatId);
                // Logs only the base URL, not the one carrying the session values.
                LogUtil.i(TAG, "url: " + UrlManager.getLoanCreditProt());
                DialogUtil.getWebDialog2(ContractInfoActivity.this, url.toString(), httpHeader);
            }
        });

        // 百度定位
        mLocationClient = new LocationClient(getApplicationContext());
        // The options must be set before the client is started. Starting happens later, from the
        // location icon or the permission result.
        initLocationClient();

        // Queues the scroll on the UI thread so it runs after init returns and the scroll view has
        // been laid out.
        mScrLayout.post(new Runnable() {
            @Override
            public void run() {
                mScrLayout.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    //界面逻辑
    @Override
    protected void onResume() {
        // Listeners are reattached and cached values reloaded on each resume. onActivityResult
        // runs before onResume, so a number picked from contacts is cached first and then shown
        // again here.
        super.onResume();

        settingEvent();

        initContractInfoData();
    }

    @Override
    public void onBackPressed() {
        // Plain delegation; kept as the single exit used by both back controls.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching the button after the activity is gone.
        if (msgCodeCountDownTimer != null) {
            msgCodeCountDownTimer.cancel();
        }
        if (mLocationClient != null) {
            // The location client repeats fixes on its scan interval, so it is stopped here if it
            // is still running.
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Requests high-accuracy fixes with an address, which fills getCity, and with GPS enabled; the
     * existing comment notes that high-accuracy mode needs GPS on.
     */
    private void initLocationClient() {
        /**
         * 设置定位参数
         */  
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //定位模式:高精度
        locationOption.setCoorType("bd09ll");   //可选,默认gcj02，设置返回的定位结果坐标系 
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);  //可选,设置是否使用gps,默认false,使用高精度和仅用设备两种定位模式的，参数必须设置为true  
        // A non-zero span makes the client report a fix every 3000 ms until stopped; the listener
        // stops it once a fix carries a city.
        locationOption.setScanSpan(3000);   //定时定位时间间隔
        mLocationClient.setLocOption(locationOption);
    }

    //验证码发送成功，启动计数器
    @Override
    public void sendVerifyCodeSuccess() {
        // Counts 60 s in 1 s ticks. For example, millisUntilFinished of 45300 shows 45 (45300 /
        // 1000 with integer division) followed by the seconds suffix string.
        msgCodeCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is set again on every tick, so the button stays disabled for the
                // whole countdown.
                sendCodeBtn.setClickable(false);
                sendCodeBtn.setText("重新发送" + (millisUntilFinished / 1000) + getResources().getString(R.string.register_verify_code_s));
                sendCodeBtn.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.gray_CACACA));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mApplicationContext, R.drawable.border_shape_gray30));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button shows the get-new-code text, not the
                // first-time text used on failure.
                sendCodeBtn.setClickable(true);
                sendCodeBtn.setText(getResources().getString(R.string.register_get_new_verify_code));
                sendCodeBtn.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.blue_3DADEF));
                sendCodeBtn.setBackground(ContextCompat.getDrawable(mApplicationContext, R.drawable.border_shape_blue));
            }
        };

        msgCodeCountDownTimer.start();
    }

    //验证码发送失败
    @Override
    public void sendVerifyCodeFailed(String msg) {
        // On failure the button goes back to its initial text and becomes clickable, so the user
        // can retry at once.
        ToastCustom.showLong(this, msg);
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getResources().getString(R.string.register_get_verify_code));
        sendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
        sendCodeBtn.setBackground(ContextCompat.getDrawable(mApplicationContext, R.drawable.border_shape_blue));
    }

    //信息上传成功
    @Override
    public void uploadInfoSuccess(String auditDay) {
        // The cache is cleared before moving on, so a later visit to this page starts with blank
        // fields.
        cleanCache();

        Bundle bundle = new Bundle();
        bundle.putString("auditDay", auditDay);
        // The same "11001" value that the send-code click passes to the presenter.
        bundle.putString("type", "11001");
        openActivity(CertSuccessActivity.class, bundle);
        // Finishing removes this page, so back from the success page does not return here.
        finish();
    }

    //清除缓存
    private void cleanCache() {
        // The displayed values are removed here, together with the contract_edu_code and
        // contract_marriage_code keys written by the pickers.
        TFApplication.getSecondLevelCacheKit().remove("contract_edu");
        TFApplication.getSecondLevelCacheKit().remove("contract_marriage");
        TFApplication.getSecondLevelCacheKit().remove("contract_edu_code");
        TFApplication.getSecondLevelCacheKit().remove("contract_marriage_code");
        // Only the contract_* form keys are removed. The coordinates stored in UserInfo by the
        // location listener are left as they are.
        TFApplication.getSecondLevelCacheKit().remove("contract_email");
        TFApplication.getSecondLevelCacheKit().remove("contract_company");
        TFApplication.getSecondLevelCacheKit().remove("contract_city");
        TFApplication.getSecondLevelCacheKit().remove("contract_coupleMobile");
        TFApplication.getSecondLevelCacheKit().remove("contract_friendMobile");
    }

    //事件控制
    private void settingEvent() {
        //学历，婚姻选项选择，汇总并传递信息，地址获取，联系人选择
        eduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any red outline left by eduInfoWrong before the picker opens.
                eduLayout.setBackgroundResource(R.drawable.edit_text_bg);
                initEduOptionPicker();
            }
        });
        marriedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marriedLayout.setBackgroundResource(R.drawable.edit_text_bg);
                initMarriagePicker();
            }
        });

        // On losing focus, non-empty text is checked with CheckUtils.isEmail. A valid address is
        // cached and the outline reset; an invalid one is outlined red with a toast. Empty text is
        // never written to the cache, and gaining focus always clears the outline.
        emailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(emailEt.getText().toString())) {
                        if (!CheckUtils.isEmail(emailEt.getText().toString())) {
                            emailEt.setBackgroundResource(R.drawable.border_shape_red1);
                            showToast("请输入正确的邮箱");
                        } else {
                            TFApplication.getSecondLevelCacheKit().put("contract_email", emailEt.getText().toString());
                            emailEt.setBackgroundResource(R.drawable.edit_text_bg);
                        }
                    } else {
                        emailEt.setBackgroundResource(R.drawable.edit_text_bg);
                    }
                } else {
                    emailEt.setBackgroundResource(R.drawable.edit_text_bg);
                }
            }
        });
        // Unlike the focus listener, an empty field is outlined red here. Returning false leaves
        // the action unconsumed, so the keyboard's default action still runs.
        emailEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(emailEt.getText().toString())) {
                    if (!CheckUtils.isEmail(v.getText().toString())) {
                        emailEt.setBackgroundResource(R.drawable.border_shape_red1);
                        showToast("请输入正确的邮箱");
                        emailEt.setBackgroundResource(R.drawable.border_shape_red1);
                    } else {
                        TFApplication.getSecondLevelCacheKit().put("contract_email", emailEt.getText().toString());
                        emailEt.setBackgroundResource(R.drawable.edit_text_bg);
                    }
                } else {
                    emailEt.setBackgroundResource(R.drawable.border_shape_red1);
                }
                return false;
            }
        });

        // Caches non-empty text on both gaining and losing focus and always resets the outline;
        // the company field is not otherwise validated here.
        companyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(companyEt.getText().toString())) {
                    TFApplication.getSecondLevelCacheKit().put("contract_company", companyEt.getText().toString());
                }
                companyEt.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        companyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(companyEt.getText().toString())) {
                    companyEt.setBackgroundResource(R.drawable.edit_text_bg);
                    TFApplication.getSecondLevelCacheKit().put("contract_company", companyEt.getText().toString());
                } else {
                    companyEt.setBackgroundResource(R.drawable.border_shape_red1);
                }
                return false;
            }
        });

        // The outline for the city lives on locationLayout, not on the EditText itself.
        cityEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(cityEt.getText().toString())) {
                    TFApplication.getSecondLevelCacheKit().put("contract_city", cityEt.getText().toString());
                }
                locationLayout.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        cityEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(cityEt.getText().toString())) {
                    locationLayout.setBackgroundResource(R.drawable.edit_text_bg);
                    TFApplication.getSecondLevelCacheKit().put("contract_city", cityEt.getText().toString());
                } else {
                    locationLayout.setBackgroundResource(R.drawable.border_shape_red1);
                }
                return false;
            }
        });
        // On losing focus the checks run in order: mobile format, then not the user's own number,
        // then not equal to the friend number. The first failing check outlines the row red and
        // stops before caching. For example, entering the user's own number shows the own-number
        // toast and leaves contract_coupleMobile unchanged.
        familyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String strFriend = friendEt.getText().toString();
                String strFamily = familyEt.getText().toString();
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(strFamily)) {
                        if (!CheckUtils.isMobileNumber(strFamily)) {
                            showToast("请输入正确格式的手机号码");
                            familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                        } else {
                            if (TextUtils.equals(strFamily, UserInfo.getPhoneNumber())) {
                                familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                                showToast("联系人不能是您本人");
                                return;
                            }
                            if (TextUtils.equals(strFriend, strFamily)) {
                                familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                                showToast("两个联系人不能相同");
                                return;
                            }
                            TFApplication.getSecondLevelCacheKit().put("contract_coupleMobile", familyEt.getText().toString());
                            familyLayout.setBackgroundResource(R.drawable.edit_text_bg);
                        }
                    } else {
                        familyLayout.setBackgroundResource(R.drawable.edit_text_bg);
                    }
                } else {
                    familyLayout.setBackgroundResource(R.drawable.edit_text_bg);
                }
            }
        });
        // Same order as the focus check, but a bad format only outlines the row, with no toast,
        // and an empty field is outlined red.
        familyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String strFriend = friendEt.getText().toString();
                String strFamily = familyEt.getText().toString();
                if (!TextUtils.isEmpty(strFamily)) {
                    if (!CheckUtils.isMobileNumber(v.getText().toString())) {
                        familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                    } else {
                        if (TextUtils.equals(strFamily, UserInfo.getPhoneNumber())) {
                            familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                            showToast("联系人不能是您本人");
                            return false;
                        }
                        if (TextUtils.equals(strFriend, strFamily)) {
                            familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                            showToast("两个联系人不能相同");
                            return false;
                        }
                        TFApplication.getSecondLevelCacheKit().put("contract_coupleMobile", familyEt.getText().toString());
                        familyLayout.setBackgroundResource(R.drawable.edit_text_bg);
                    }
                } else {
                    familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
                }
                return false;
            }
        });

        // Mirrors the family number check with the roles swapped: it compares against familyEt and
        // caches under contract_friendMobile.
        friendEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String strFriend = friendEt.getText().toString();
                String strFamily = familyEt.getText().toString();
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(strFriend)) {
                        if (!CheckUtils.isMobileNumber(strFriend)) {
                            showToast("请输入正确格式的手机号码");
                            friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                        } else {
                            if (TextUtils.equals(strFriend, UserInfo.getPhoneNumber())) {
                                friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                                showToast("联系人不能是您本人");
                                return;
                            }
                            if (TextUtils.equals(strFriend, strFamily)) {
                                friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                                showToast("两个联系人不能相同");
                                return;
                            }
                            TFApplication.getSecondLevelCacheKit().put("contract_friendMobile", friendEt.getText().toString());
                            friendLayout.setBackgroundResource(R.drawable.edit_text_bg);
                        }
                    } else {
                        friendLayout.setBackgroundResource(R.drawable.edit_text_bg);
                    }
                } else {
                    friendLayout.setBackgroundResource(R.drawable.edit_text_bg);
                }
            }
        });
        // Like the family editor action, except a bad format also shows a toast.
        friendEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String strFriend = friendEt.getText().toString();
                String strFamily = familyEt.getText().toString();
                if (!TextUtils.isEmpty(strFriend)) {
                    if (!CheckUtils.isMobileNumber(friendEt.getText().toString())) {
                        showToast("请输入正确格式的手机号码");
                        friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                    } else {
                        if (TextUtils.equals(strFriend, UserInfo.getPhoneNumber())) {
                            friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                            showToast("联系人不能是您本人");
                            return false;
                        }
                        if (TextUtils.equals(strFriend, strFamily)) {
                            friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                            showToast("两个联系人不能相同");
                            return false;
                        }
                        TFApplication.getSecondLevelCacheKit().put("contract_friendMobile", friendEt.getText().toString());
                        friendLayout.setBackgroundResource(R.drawable.edit_text_bg);
                    }
                } else {
                    friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
                }
                return false;
            }
        });

        // Only lengths 1 to 5 are outlined red. For example, "123" turns red, while "" or "123456"
        // keeps the normal look.
        verifyCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (v.getText().length() > 0 && v.getText().length() < 6) {
                    verifyCodeEt.setBackgroundResource(R.drawable.border_shape_red1);
                } else {
                    verifyCodeEt.setBackgroundResource(R.drawable.edit_text_bg);
                }
                return false;
            }
        });


        //验证码发送
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old code and disables the button while sending. sendVerifyCodeSuccess
                // or sendVerifyCodeFailed re-enables it later.
                verifyCodeEt.setText("");
                sendCodeBtn.setText("发送中...");
                sendCodeBtn.setClickable(false);

                certPresenter.willSendVerifyCode("11001");
            }
        });

        //补充信息提交
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocol checkbox gates the upload; the field values are then available
                // through the getters below.
                if (protocolCheckBox.isChecked()) {
                    certPresenter.willUploadUserPersonalInfo();

                } else {
                    showToast("请阅读并同意相关协议");
                }
            }
        });

        //添加配偶联系人
        familyContractImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the permission request because the picker may only open
                // later, from onRequestPermissionsResult.
                isCouple = true;
                requestContractPerm();
                familyLayout.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });

        //添加朋友联系人
        friendContractImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCouple = false;
                requestContractPerm();
                friendLayout.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });

        //定位
        locationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any red outline from companyAddressWrong before a new fix is requested.
                locationLayout.setBackgroundResource(R.drawable.edit_text_bg);
                requestLocationPerm();
            }
        });

        preStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //定位监听逻辑
        if (mLocationListener != null) {
            return;
        }
        mLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix without a city calls start again so retries continue; the first fix with a
                // city stops the client.
                if (location.getCity() == null) {
                    mLocationClient.start();
                } else {
                    mLocationClient.stop();
                }

                // String.valueOf turns a null field into the text "null"; these strings only feed
                // the logs and UserInfo.
                String longitudeStr = String.valueOf(location.getLongitude());
                String latitudeStr = String.valueOf(location.getLatitude());
                String cityStr = location.getCity();
                String districtStr = String.valueOf(location.getDistrict());
                String streetStr = String.valueOf(location.getStreet());
                String buildingStr = String.valueOf(location.getBuildingName());
                String floorStr = String.valueOf(location.getFloor());

                LogUtil.i(TAG, "GetLocation Success");
                LogUtil.i(TAG, "longitude: " + longitudeStr);
                LogUtil.i(TAG, "latitude: " + latitudeStr);
                LogUtil.i(TAG, "city: " + location.getCity());
                LogUtil.i(TAG, "stress: " + location.getStreet());
                LogUtil.i(TAG, "district: " + location.getDistrict());
                LogUtil.i(TAG, "building: " + location.getBuildingName());
                LogUtil.i(TAG, "floor: " + location.getFloor());

                // Coordinates are stored on every fix, including fixes that have no city.
                UserInfo.setLongitude(longitudeStr);
                UserInfo.setLatitude(latitudeStr);
                // A missing city becomes "", so the field is cleared. initContractInfoData ignores
                // the empty cached value on the next resume.
                if (cityStr == null) {
                    cityStr = "";
                }
                cityEt.setText(cityStr);
                TFApplication.getSecondLevelCacheKit().put("contract_city", cityEt.getText().toString());
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
    }

    //请求地理位置权限
    private void requestLocationPerm() {
        // Both coarse and fine location must be granted before the client starts; otherwise both
        // are requested together.
        String[] performs = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // Below API 23 runtime permissions do not exist, so the client starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, performs[0]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, performs[1]) == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
            } else {
                ActivityCompat.requestPermissions(this, performs, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            //低于6.0的手机
            mLocationClient.start();
        }
    }

    //请求读取联系人权限
    private void requestContractPerm() {
        // Same pattern as the location request: open the picker directly when allowed, otherwise
        // ask and continue from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            //校验是否已具有读取联系人权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_REQ_CODE);
            } else {
                enterNextPage();
            }
        } else {
            enterNextPage();
        }
    }

    /**
     * Opens the system contact picker. The chosen contact's URI comes back in onActivityResult
     * under INTO_CONTRACT_COUPLE_PAGE.
     */
    private void enterNextPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, INTO_CONTRACT_COUPLE_PAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array, which the platform delivers when the request is interrupted, is
        // treated as a denial, the same as a refused permission.
        if (requestCode == READ_CONTACTS_REQ_CODE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("请在权限管理中授权读取联系人");
            } else {
                //跳转联系人界面
                enterNextPage();
            }
        }

        // grantResults[0] is ACCESS_COARSE_LOCATION, the first permission in the requested array.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("请在权限管理中授权定位");
            } else {
                mLocationClient.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when the picker sends back no data, such as when the user backs out; in
        // that case super is not called.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case INTO_CONTRACT_COUPLE_PAGE:
                        //处理联系人信息返回
                        Uri uri = data.getData();
                        Map<String, String> map = getPhoneNumber(uri);
                        // The returned map may lack a phone number when the contact has none; the
                        // number is normalised by CommonUtils before it is validated.
                        String contractPhoneNumber = CommonUtils.delPhoneNumRedundantChar(map.get("phoneNumber"));
                        // The picked number must pass the mobile format check, differ from the
                        // other contact field, and differ from the user's own number. A clash
                        // clears the target field, while a bad format leaves it as it was.
                        if (isCouple) {
                            if (CheckUtils.isMobileNumber(contractPhoneNumber)) {
                                if (contractPhoneNumber.equals(friendEt.getText().toString())) {
                                    showToast("两个联系人不能相同");
                                    familyEt.setText("");
                                } else if (contractPhoneNumber.equals(UserInfo.getPhoneNumber())) {
                                    showToast("联系人不能是本人");
                                    familyEt.setText("");
                                } else {
                                    familyEt.setText(contractPhoneNumber);
                                    // Cached right away, because onResume reloads the fields from
                                    // the cache just after this returns.
                                    TFApplication.getSecondLevelCacheKit().put("contract_coupleMobile", familyEt.getText().toString());
                                }
                            } else {
                                showToast("请输入正确的手机号");
                            }
                        } else {
                            if (CheckUtils.isMobileNumber(contractPhoneNumber)) {
                                if (contractPhoneNumber.equals(familyEt.getText().toString())) {
                                    showToast("两个联系人不能相同");
                                    friendEt.setText("");
                                } else if (contractPhoneNumber.equals(UserInfo.getPhoneNumber())) {
                                    showToast("联系人不能是本人");
                                    friendEt.setText("");
                                } else {
                                    friendEt.setText(contractPhoneNumber);
                                    TFApplication.getSecondLevelCacheKit().put("contract_friendMobile", friendEt.getText().toString());
                                }
                            } else {
                                showToast("请输入正确的手机号");
                            }
                        }
                        break;
                }
                break;
        }
        // The parent class sees the result only after this page has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //学历选项数据绑定并显示
    private void initEduOptionPicker() {
        // Both lists are rebuilt on every open, so the labels and codes always match the current
        // resource arrays.
        mEduList = new ArrayList<>();
        mEduCodeList = new ArrayList<>();
        mEduStr = getResources().getStringArray(R.array.edu_degree);
        mEduCodeStr = getResources().getStringArray(R.array.edu_degree_code);
        for (int i = 0; i < mEduStr.length; i++) {
            mEduList.add(mEduStr[i]);
            mEduCodeList.add(mEduCodeStr[i]);
        }
        LogUtil.i(TAG, "mEduList size:" + mEduList.size());
        OptionsPickerView<String> eduOptionsPickerView = new OptionsPickerView.Builder(ContractInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both parallel lists. Caching the label and the code together
                // lets onResume restore the shown text and the submitted code as one pair.
                eduTv.setText(mEduList.get(options1));
                eduTv.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
                eduTv.setTextSize(14);

                //获取学历编号；
                eduCode = mEduCodeList.get(options1);

                TFApplication.getSecondLevelCacheKit().put("contract_edu", mEduList.get(options1));
                TFApplication.getSecondLevelCacheKit().put("contract_edu_code", mEduCodeList.get(options1));
            }
        }).build();

        eduOptionsPickerView.setPicker(mEduList);
        eduOptionsPickerView.show();
    }

    //婚姻选项数据绑定并显示
    private void initMarriagePicker() {
        // Same parallel-list build as the education picker, using the marital status arrays.
        mMarriageList = new ArrayList<>();
        mMarriageCodeList = new ArrayList<>();
        mMarriageStr = getResources().getStringArray(R.array.marital_status);
        mMarriageCodeStr = getResources().getStringArray(R.array.marital_status_code);
        for (int i = 0; i < mMarriageStr.length; i++) {
            mMarriageList.add(mMarriageStr[i]);
            mMarriageCodeList.add(mMarriageCodeStr[i]);
        }
        LogUtil.i(TAG, "mMarriageList size:" + mMarriageList.size());
        OptionsPickerView<String> marriageOptionsPickerView = new OptionsPickerView.Builder(ContractInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Shows the chosen label, sets its code and caches both, so the marital status
                // survives a later resume.
                marriedTv.setText(mMarriageList.get(options1));
                marriedTv.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
                marriedTv.setTextSize(14);

                //获取婚姻编号；
                marriageCode = mMarriageCodeList.get(options1);

                TFApplication.getSecondLevelCacheKit().put("contract_marriage", mMarriageList.get(options1));
                TFApplication.getSecondLevelCacheKit().put("contract_marriage_code", mMarriageCodeList.get(options1));
            }
        }).build();

        marriageOptionsPickerView.setPicker(mMarriageList);
        marriageOptionsPickerView.show();
    }

    //从缓存读取数据来初始化界面
    private void initContractInfoData() {
        // Loads every cached form value. Empty values leave their fields untouched, so text the
        // user has typed but not yet cached is kept.
        String eduStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_edu");
        String marriageStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_marriage");
        String emailStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_email");
        String companyStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_company");
        String cityStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_city");
        String coupleStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_coupleMobile");
        String friendStr = TFApplication.getSecondLevelCacheKit().getAsString("contract_friendMobile");

        // The codes are assigned straight from the cache, even when no choice has been made, so a
        // cached code always replaces the in-memory one.
        eduCode = TFApplication.getSecondLevelCacheKit().getAsString("contract_edu_code");
        marriageCode = TFApplication.getSecondLevelCacheKit().getAsString("contract_marriage_code");

        if (!TextUtils.isEmpty(eduStr)) {
            eduTv.setText(eduStr);
            eduTv.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
            eduTv.setTextSize(14);
        }
        if (!TextUtils.isEmpty(marriageStr)) {
            marriedTv.setText(marriageStr);
            marriedTv.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
            marriedTv.setTextSize(14);
        }
        if (!TextUtils.isEmpty(emailStr)) {
            emailEt.setText(emailStr);
        }
        if (!TextUtils.isEmpty(companyStr)) {
            companyEt.setText(companyStr);
        }
        if (!TextUtils.isEmpty(cityStr)) {
            cityEt.setText(cityStr);
        }
        if (!TextUtils.isEmpty(coupleStr)) {
            familyEt.setText(coupleStr);
        }
        if (!TextUtils.isEmpty(friendStr)) {
            friendEt.setText(friendStr);
        }
        // Always shows the user's own number, whatever is cached.
        phoneEt.setText(UserInfo.getPhoneNumber());
    }


    /*********************** 接口实现区 ********************************/
    @Override
    public String getUserMobileNo() {
        // Returns the number from UserInfo, not the text of phoneEt.
        return UserInfo.getPhoneNumber();
    }

    @Override
    public String getUserInputVerifyCode() {
        String verifyStr = verifyCodeEt.getText().toString();
        // Only the length of the code is logged, never its digits.
        LogUtil.i(TAG, "getUserInputVerifyCode length: " + verifyStr.length());
        return verifyStr;
    }

    @Override
    public String getEducationInfo() {
        // The log shows the visible label, but the method returns the code that matches it.
        LogUtil.i(TAG, "getEducationInfo: " + eduTv.getText() + "eduCode: " + eduCode);
        return eduCode;
    }

    @Override
    public String getMarriedInfo() {
        LogUtil.i(TAG, "getMarriedInfo: " + marriedTv.getText() + "marriageCode: " + marriageCode);
        return marriageCode;
    }

    @Override
    public String getEmailInfo() {
        // These getters read the live field text, not the cache, so text that failed validation is
        // returned as typed.
        String emailStr = emailEt.getText().toString();
        LogUtil.i(TAG, "getEmailInfo: " + emailEt.getText());
        return emailStr;
    }

    @Override
    public String getCompanyInfo() {
        String companyStr = companyEt.getText().toString();
        LogUtil.i(TAG, "getCompanyInfo: " + companyEt.getText());
        return companyStr;
    }

    @Override
    public String getCityLocation() {
        String cityStr = cityEt.getText().toString();
        LogUtil.i(TAG, "getCityLocation: " + cityEt.getText());
        return cityStr;
    }

    @Override
    public String getFamilyMobileNo() {
        String coupleStr = familyEt.getText().toString();
        LogUtil.i(TAG, "getFamilyMobileNo: " + familyEt.getText());
        return coupleStr;
    }

    @Override
    public String getFriendMobileNo() {
        String friendStr = friendEt.getText().toString();
        LogUtil.i(TAG, "getFriendMobileNo: " + friendEt.getText());
        return friendStr;
    }

    //学历错误
    @Override
    public void eduInfoWrong(String msg) {
        // Each error callback outlines its field red and shows a long toast. The outline stays
        // until a click, focus change or editor action on that field resets it.
        eduLayout.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //婚姻错误
    @Override
    public void marriageInfoWrong(String msg) {
        marriedLayout.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //email错误
    @Override
    public void emailInfoWrong(String msg) {
        emailEt.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //公司错误
    @Override
    public void companyInfoWrong(String msg) {
        companyEt.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //公司地址错误
    @Override
    public void companyAddressWrong(String msg) {
        // Address errors outline the city row, the same layout the location listener and city
        // field use.
        locationLayout.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //配偶联系人错误
    @Override
    public void coupleMobileWrong(String msg) {
        familyLayout.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //朋友联系人错误
    @Override
    public void friendMobileWrong(String msg) {
        friendLayout.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }

    //验证码错误
    @Override
    public void verifyCodeWrong(String msg) {
        verifyCodeEt.setBackgroundResource(R.drawable.border_shape_red1);
        ToastCustom.showLong(this, msg);
    }


    //联系人信息判断
    private Map<String, String> getPhoneNumber(Uri contactData) {
        // Returns an empty map when the cursor is null or empty, or when the contact has no phone
        // number; otherwise it holds "name" and "phoneNumber".
        Map<String, String> contactsMap = new ArrayMap<>();
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        LogUtil.i(TAG, "getPhoneNumber cursor:" + cursor);
        if (cursor != null && cursor.moveToFirst()) {
            //有电话号码就进行查询，否则不再进行查询
            String exits = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contract_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER comes back as text. Only "1" counts as having a number; any other
            // value skips the phone query.
            boolean has_phoneNum = Boolean.parseBoolean((exits.equalsIgnoreCase("1")) ? "true" : "false");
            if (has_phoneNum) {
                // Looks up phone rows by contact id. Only the first row is read, so a contact with
                // several numbers yields just one.
                Cursor phone_cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contract_id}, null);
                if (phone_cursor.moveToNext()) {
                    String phoneNumber = phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String displayName = phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contactsMap.put("name", displayName);
                    contactsMap.put("phoneNumber", phoneNumber);

                }
                // The phone cursor is closed inside the branch, and the contact cursor below, so
                // neither is left open.
                phone_cursor.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        LogUtil.i(TAG, "contactsMap:" + contactsMap);
        return contactsMap;
    }

    // 动态监听软键盘的隐藏和显示
    // main表示最外层的layout
    // scroll表示要滚动的view
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取main在窗体的可视区域
                main.getWindowVisibleDisplayFrame(rect);
                // 获取main在窗体的不可视区域高度 在键盘没有弹起时，main.getRootView().getHeight()调节度应该和rect.bottom高度一样
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                // 如果不可视区域高度大于100，则键盘显示
                if (mainInvisibleHeight > 100) {
                    int[] location = new int[2];
                    // 获取scroll的窗体坐标
                    scroll.getLocationInWindow(location);

                    // 计算main视图需要滚动的高度
                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    main.scrollTo(0, srollHeight);
                } else {
                    // 键盘隐藏
                    main.scrollTo(0, 0);
                }
            }
        });
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        // mProgressHud is inherited from BaseActivity; show and dismiss follow the presenter's
        // active flag.
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        ToastCustom.showLong(this, msg);
    }

    @Override
    public void logout(String title, String msg) {
        // Login state is cleared before the dialog appears, so choosing cancel still leaves the
        // user logged out.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        DialogUtil.getAlertDialog(ContractInfoActivity.this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The login page receives page_type "Borrow", and this page finishes after opening
                // it.
                bundle.putString("page_type", "Borrow");
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        }, "取消", null);
    }

    /**
     * Local checks use this short, centred toast, while presenter messages go through
     * ToastCustom.showLong.
     */
    private void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
