/*
 * Shows the screen reached after an application is submitted, choosing its content from the "type"
 * intent extra and then asking the presenter to request an amount for that type. init sets the
 * layout, binds the annotated views and creates a CertificatePresenter with this activity as its
 * view. It then wires the click handlers before reading the extras, which decide which content
 * layout is visible and what the bottom button does. The ICertSuccessView methods at the end let a
 * presenter holding this activity show or hide the progress indicator and report errors.
 */
package com.cytevik.tjs_financial.business.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertSuccessView;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.util.HashMap;

public class CertSuccessActivity extends BaseActivity implements ICertSuccessView {
    private static final String TAG = "CertSuccessActivity";
    @BindView(R.id.back_to_borrow_btn)
    Button backToBorrowBtn;
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheckBox;
    /**
     * Created in init with this activity as its view, and used once there to request the amount.
     */
    private ICertPresenter certPresenter;
    /**
     * The raw "type" extra, or null when the intent lacks it; the third protocol's click handler
     * reads it later, so it sends the value from launch time.
     */
    String type;
    @BindView(R.id.auditDayTv)
    TextView auditDayTv;
    @BindView(R.id.protocolOneTv)
    TextView protocolOneTv;
    @BindView(R.id.protocol_twoTv)
    TextView protocolTwoTv;
    @BindView(R.id.protocol_threeTv)
    TextView protocolThreeTv;
    @BindView(R.id.xjd_contentLayout)
    RelativeLayout xjdContentLayout;

    @BindView(R.id.tsd_imageView)
    ImageView tsdImageView;
    @BindView(R.id.tsd_apply_success_tip1)
    TextView tsdApplySuccessTip1;
    @BindView(R.id.tsd_apply_success_tip2)
    TextView tsdApplySuccessTip2;
    @BindView(R.id.tsd_auditDay)
    TextView tsdAuditDay;
    @BindView(R.id.tsd_apply_success_tip3)
    TextView tsdApplySuccessTip3;
    @BindView(R.id.tsd_tip_layout1)
    LinearLayout tsdTipLayout1;
    @BindView(R.id.tsd_apply_success_tip4)
    TextView tsdApplySuccessTip4;
    @BindView(R.id.tsd_contentLayout)
    RelativeLayout tsdContentLayout;
    @BindView(R.id.protocol_layout)
    LinearLayout protocolLayout;
    @BindView(R.id.tsd_servicePhone)
    TextView servicePhoneTv;//服务热线
    @Override
    protected void init() {
        setContentView(R.layout.activity_certificate_success);
        // Binding must come before any use of the annotated fields below, which are null until
        // then.
        ButterKnife.bind(this);
        certPresenter = new CertificatePresenter(this);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("申请完成");
        // Either extra may be absent and come back null. auditDay is shown only when present, and
        // a null type leaves both layouts as the XML declares them and sets no handler on the
        // button here.
        String auditDay = getIntent().getStringExtra("auditDay");
        type = getIntent().getStringExtra("type");
        LogUtil.i(TAG,"type: "+type);
        LogUtil.i(TAG,"auditDay: "+auditDay);
        // The dialog is offered only when the hotline view has text, and its positive button dials
        // whatever that view shows at click time.
        servicePhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(servicePhoneTv.getText())) {
                    DialogUtil.getAlertDialog(CertSuccessActivity.this, "客服热线", servicePhoneTv.getText().toString(), "拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.callPhone(servicePhoneTv.getText().toString(), CertSuccessActivity.this);
                        }
                    }, "取消", null);
                }
            }
        });

        protocolOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getWebDialog(CertSuccessActivity.this, UrlManager.getIndustryLoanApplyProtocolUrl());

            }
        });
        protocolTwoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getWebDialog(CertSuccessActivity.this, UrlManager.getWithHoldProtocolUrl());

            }
        });
        protocolThreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Query pairs are appended with "&" to the base address, so the base must already
                // carry a query part. For example, a base ending "?a=1" becomes
                // "?a=1&userId=…&userLevel=…" and so on through isFundStatus.
                StringBuilder url = new StringBuilder(UrlManager.getLoanCreditProt());
                url.append("&userId=").append(UserInfo.getUserId());
                url.append("&userLevel=").append(UserInfo.getUserLevel());
                url.append("&mobileNo=").append(UserInfo.getPhoneNumber());
                url.append("&isFundRisk=").append(UserInfo.isFundRisk());
                url.append("&sessionId=").append(UserInfo.getSessionId());
                url.append("&userRiskGrade=").append(UserInfo.getUserGrade());
                url.append("&terminalType=").append("BEST_ADD");
                url.append("&isFundStatus=").append(UserInfo.getFundStatus());
                // creditProdCatId carries the launch type, which is null if the extra was absent,
                // and is handed to the dialog apart from the URL.
                HashMap<String,String> map = new HashMap<>();
                map.put("creditProdCatId",type);
                // only the base address is logged, the query carries the session id
                LogUtil.i(TAG,"url: "+UrlManager.getLoanCreditProt());
                DialogUtil.getWebDialog2(CertSuccessActivity.this,url.toString(),map);
            }
        });
        // The same day text goes into both content layouts, since only one of them ends up shown.
        if (auditDay != null) {
            auditDayTv.setText(auditDay);
            tsdAuditDay.setText(auditDay);
        }
        if (type != null) {
            // "12001" shows the tsd layout and makes protocolLayout INVISIBLE, so it still takes
            // up space. "11001" shows the xjd layout and removes protocolLayout with GONE. Both
            // set the button to open MainActivity with page_type "Borrow", and any other value
            // changes none of these views.
            if ("12001".equals(type)) {
                xjdContentLayout.setVisibility(View.GONE);
                tsdContentLayout.setVisibility(View.VISIBLE);
                protocolLayout.setVisibility(View.INVISIBLE);
                backToBorrowBtn.setText("去借贷");
                backToBorrowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Borrow");
                        openActivity(MainActivity.class, bundle);
                    }
                });

            } else if ("11001".equals(type)) {
                xjdContentLayout.setVisibility(View.VISIBLE);
                tsdContentLayout.setVisibility(View.GONE);
                protocolLayout.setVisibility(View.GONE);
                backToBorrowBtn.setText("去借贷");
                backToBorrowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Borrow");
                        openActivity(MainActivity.class, bundle);
                    }
                });
            }
        }
        // Only these two values trigger the amount request, with the same string passed on; any
        // other type, null included, makes no presenter call.
        if ("11001".equals(type)) {
            certPresenter.willApplyAmount("11001");
        } else if ("12001".equals(type)) {
            certPresenter.willApplyAmount("12001");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Toggles the inherited progress indicator, so true shows it and false dismisses it.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    /**
     * The error text goes straight into a one-button alert whose button has no handler attached.
     */
    @Override
    public void showRequestErrorMsg(String error_msg) {
        DialogUtil.getAlertDialog(CertSuccessActivity.this, "提示", error_msg, "确定", null);
    }

    /**
     * The success callback does nothing, so the screen stays as init left it.
     */
    @Override
    public void updateUserAmountSuccess() {

    }

    /**
     * Empty, so a logout report reaching this screen has no visible effect.
     */
    @Override
    public void logout(String error_code, String error_msg) {

    }
}
