/*
 * Renders each loan product as a RecyclerView row and sends the row's buttons to a repayment page,
 * to login, or to a server-side limit check. onBindViewHolder fills the texts and picks which
 * loan-count layout shows. It then attaches a click handler chosen from isTxnClose,
 * creditProdStatus, isOverDue and the login state. It restyles the button in two passes, first by
 * creditProdStatus and then by operateBtnStatus, so the second pass sets the final text and
 * colour. For a limit application, willRequestButtonApplyStatus shows the loading indicator, asks
 * the server which step is needed next, and opens the matching dialog or screen, with the adapter
 * itself serving as the request's BaseListener.
 */
package com.cytevik.tjs_financial.business.borrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.BorrowBtnStatusBean;
import com.cytevik.tjs_financial.bean.BorrowPageInfoBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowView;
import com.cytevik.tjs_financial.business.certification.BorrowIDCertActivity;
import com.cytevik.tjs_financial.business.certification.ContractInfoTsdActivity;
import com.cytevik.tjs_financial.business.certification.FaceCertificateActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own BaseListener so willRequestButtonApplyStatus can pass this to
 * HttpRequestUtil.reqToServer.
 */
public class BorrowAdapter extends RecyclerView.Adapter implements BaseListener {
    private static final String TAG = BorrowAdapter.class.getSimpleName();

    /**
     * The caller's list, kept by reference rather than copied; rows map to it by index.
     */
    private ArrayList<BorrowPageInfoBean.Product> productList;
    /**
     * Receives loading-indicator toggles around the limit-check request.
     */
    private IBorrowView iBorrowView;
    /**
     * Used to start every activity, build every dialog and load the button drawables.
     */
    private Context mContext;

    private static final int REQ_CALL_PHONE_CODE = 0x14;

    public BorrowAdapter(Context context,
                         ArrayList<BorrowPageInfoBean.Product> productInfoBeens, IBorrowView iBorrowView) {
        this.productList = productInfoBeens;
        this.mContext = context;
        this.iBorrowView=iBorrowView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeatureBorrowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.borrow_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (productList != null) {
            // Holders are reused, so every listener, text and visibility below is set again on
            // each bind; the inner click handlers capture this position's product through the
            // final local.
            final BorrowPageInfoBean.Product product = productList.get(position);
            final FeatureBorrowViewHolder featureBorrowViewHolder = (FeatureBorrowViewHolder) holder;
            featureBorrowViewHolder.canUseAmountTv.setText(product.creditLimitAmt);
            featureBorrowViewHolder.prodNameTv.setText(product.creditProdCatName);
            featureBorrowViewHolder.amountTextTv.setText(product.creditLimitAmtDesc);
            featureBorrowViewHolder.prodDescribeTv.setText(product.creditProdFeature);
            featureBorrowViewHolder.totalAmountTv.setText(product.maxCreditLimitAmt);
            // The rate is shown as given with a percent sign appended, e.g. creditDayRate "0.05"
            // shows as "0.05%".
            featureBorrowViewHolder.dayRateTv.setText(product.creditDayRate + "%");
            featureBorrowViewHolder.debtNumTv.setText(product.userLoanedNum);
            featureBorrowViewHolder.overdueNumTv.setText(product.userOverDueNum);

            // Only the exact string "1" counts as overdue; null or any other value shows the
            // loan-count layout instead.
            if("1".equals(product.isOverDue)){
                featureBorrowViewHolder.debtNumLayout.setVisibility(View.GONE);
                featureBorrowViewHolder.overdueNumLayout.setVisibility(View.VISIBLE);
            }else{
                featureBorrowViewHolder.debtNumLayout.setVisibility(View.VISIBLE);
                featureBorrowViewHolder.overdueNumLayout.setVisibility(View.GONE);
            }

            //我的借款跳转
            featureBorrowViewHolder.debtNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", UrlManager.getRepayViewUrl());
                    mContext.startActivity(intent);
                }
            });

            //逾期借款跳转
            featureBorrowViewHolder.overdueNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", UrlManager.getRepayViewUrl());
                    mContext.startActivity(intent);
                }
            });

            //点击借款
            featureBorrowViewHolder.borrowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //是否已暂停放贷
                    if (TextUtils.equals(product.isTxnClose, "Y")) {
                        DialogUtil.getBlueAlertDialog2(mContext, "提示", product.outWorkMsg, "好的", null);
                        return;
                    }

                    // True only when this row's creditProdStatus is "07" or "08". Otherwise the
                    // click starts the limit check.
                    if ("07".equals(product.creditProdStatus) || "08".equals(product.creditProdStatus)) {
                        // The overdue check runs before the login check, so an overdue row prompts
                        // repayment without consulting the login state.
                        if ("1".equals(product.isOverDue)) {
                            //已逾期，提示跳转到还款页面
                            DialogUtil.getAlertDialog(mContext, "提示", "您当前有1笔借款已逾期", "立即还款", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                    intent.putExtra("web_url", UrlManager.getRepayViewUrl());
                                    mContext.startActivity(intent);
                                }
                            }, "稍后再说", null);
                        } else if (UserInfo.isLogin()) {
                            //登录状态下才可跳转到线上借款页面
                            Intent intent = new Intent(mContext, X5WebViewActivity.class);
                            intent.putExtra("web_url", UrlManager.getPartnerBorrowViewUrl());
                            mContext.startActivity(intent);
                        } else {
                            //未登录
                            DialogUtil.getAlertDialog(mContext, "提示", "您还未登录哦，赶快去登录吧！", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // Tells the login screen it was opened from the borrow page;
                                    // the same key and value are used by every login prompt in
                                    // this adapter.
                                    bundle.putString("page_type", "Borrow");
                                    openActivity(LoginActivity.class, bundle);
                                }
                            }, "取消", null);
                        }
                    } else {
                        //申请额度
                        TFApplication.getSecondLevelCacheKit().put("borrow_type", "12001");
                        // Starts the asynchronous check; the server's response, not this click,
                        // decides which screen opens next.
                        willRequestButtonApplyStatus();
                    }
                }
            });
            // Throws NullPointerException if creditProdStatus is null, since it switches on a
            // String. An unmatched code leaves the detail layout as the previous bind left it.
            switch (product.creditProdStatus) {
                case "00":  //未申请授信
                    featureBorrowViewHolder.borrowDetailLayout.setVisibility(View.GONE);
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                    featureBorrowViewHolder.borrowBtn.setText("申请额度");
                    // Replaces the borrow handler assigned above, so a "00" row always shows the
                    // login prompt, without checking the login state, the lending-closed flag or
                    // the limit request.
                    featureBorrowViewHolder.borrowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //未登录
                            DialogUtil.getAlertDialog(mContext, "提示", "您还未登录哦，赶快去登录吧！", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("page_type", "Borrow");
                                    openActivity(LoginActivity.class, bundle);
                                }
                            }, "取消", null);
                        }
                    });
                    break;
                case "01":  //有效
                case "02":  //冻结
                case "03":  //失效
                case "04":  //过期注销
                case "05":  //拒绝
                // Codes 01 to 06 all render as "apply for limit". Only 07 and 08 show the detail
                // layout.
                case "06":  //审批中 审批中视为未申请授信
                    // Same look as "00", but the borrow handler set above stays attached, so a
                    // click runs the lending-closed check and then the limit request.
                    featureBorrowViewHolder.borrowDetailLayout.setVisibility(View.GONE);
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                    featureBorrowViewHolder.borrowBtn.setText("申请额度");
                    break;
                case "07":  //额度申请成功
                    // 07 and 08 differ only in the button background, blue versus gray.
                    featureBorrowViewHolder.borrowDetailLayout.setVisibility(View.VISIBLE);
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                    featureBorrowViewHolder.borrowBtn.setText("借款");
                    break;
                case "08":  //激活额度
                    featureBorrowViewHolder.borrowDetailLayout.setVisibility(View.VISIBLE);
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
                    featureBorrowViewHolder.borrowBtn.setText("借款");
                    break;
            }
            // Runs after the creditProdStatus switch and overwrites its text and background for
            // codes 00 to 03; an unknown code keeps what the first switch set, and a null value
            // throws NullPointerException like the switch above. Example: creditProdStatus "07"
            // with operateBtnStatus "03" first gets a blue "借款" button, then ends gray and not
            // clickable.
            switch (product.operateBtnStatus) {
                case "00":  //申请额度
                    featureBorrowViewHolder.borrowBtn.setText("申请额度");
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                    featureBorrowViewHolder.borrowBtn.setClickable(true);
                    break;
                case "01":  //可激活,激活额度和借款
                    featureBorrowViewHolder.borrowBtn.setText("激活额度");
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                    featureBorrowViewHolder.borrowBtn.setClickable(true);
                    break;
                case "02":  //激活过，可借款
                    featureBorrowViewHolder.borrowBtn.setText("借款");
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                    featureBorrowViewHolder.borrowBtn.setClickable(true);
                    break;
                case "03":  //无可用额度
                    featureBorrowViewHolder.borrowBtn.setText("借款");
                    featureBorrowViewHolder.borrowBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
                    // Set after the listener was attached, so the listener stays but clicks stop
                    // firing; on the next bind, setOnClickListener makes the view clickable again,
                    // so a recycled holder does not stay disabled.
                    featureBorrowViewHolder.borrowBtn.setClickable(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Equals productList.size(), since a size is never negative; productList must be non-null
        // here even though onBindViewHolder checks it for null.
        return productList.size() > 0 ? productList.size() : 0;
    }

    /**
     * Looks up each row view once per holder, so binds only assign values.
     */
    public class FeatureBorrowViewHolder extends RecyclerView.ViewHolder {
        private TextView canUseAmountTv, amountTextTv, prodNameTv, prodDescribeTv, borrowBtn;
        private TextView totalAmountTv, dayRateTv, debtNumTv, overdueNumTv;
        private LinearLayout borrowDetailLayout, debtNumLayout, overdueNumLayout;

        public FeatureBorrowViewHolder(View itemView) {
            super(itemView);
            canUseAmountTv = (TextView) itemView.findViewById(R.id.tv_canUseAmount);
            amountTextTv = (TextView) itemView.findViewById(R.id.tv_amountText);
            prodNameTv = (TextView) itemView.findViewById(R.id.borrow_feature_title);
            prodDescribeTv = (TextView) itemView.findViewById(R.id.borrow_feature_subTitle);
            // The borrow button is a TextView styled through drawable backgrounds.
            borrowBtn = (TextView) itemView.findViewById(R.id.borrow_feature_borrowBtn);
            totalAmountTv = (TextView) itemView.findViewById(R.id.total_amount_tv);
            dayRateTv = (TextView) itemView.findViewById(R.id.dayRate_tv);
            debtNumTv = (TextView) itemView.findViewById(R.id.debtNum_tv);
            overdueNumTv = (TextView) itemView.findViewById(R.id.overdueNumTv);
            borrowDetailLayout = (LinearLayout) itemView.findViewById(R.id.borrow_detail_layout);
            debtNumLayout = (LinearLayout) itemView.findViewById(R.id.debtNumLayout);
            overdueNumLayout = (LinearLayout) itemView.findViewById(R.id.overDueNumLayout);
        }
    }

    /**
     *  请求申请授信按钮状态
     */
    private void willRequestButtonApplyStatus() {
        // Hidden again at the start of the response callback and in each BaseListener method.
        iBorrowView.setLoadingIndicator(true);
        Map<String, String> requestParams = new HashMap<>();
        // The product id is fixed at 12001, whichever row was clicked.
        requestParams.put("creditProdCatId", "12001"); //产品id
        // this handles success, failure and logout as the BaseListener; the RequestCallBack below
        // parses the result.
        HttpRequestUtil.reqToServer("credit/applyLimitCheck.do", requestParams, this, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonResult) {
                iBorrowView.setLoadingIndicator(false);
                Gson gson = new Gson();
                // Maps the whole response to BorrowBtnStatusBean; checkRetFlag must be present,
                // since a null flag throws in the switch below.
                BorrowBtnStatusBean bean = gson.fromJson(jsonResult.toString(), BorrowBtnStatusBean.class);
                String checkRetTitle = bean.checkRetTitle;
                String checkRetMsg = bean.checkRetMsg;
                String creditProdCatId = bean.creditProdCatId;
                final String checkTelphone = bean.checkTelphone;
                Bundle bundle = new Bundle();
                // The product id from the response reaches every screen opened with this bundle
                // under the key "type"; the screens for flags 01 to 03 are opened without it.
                bundle.putString("type", creditProdCatId);
                // Flags 01 to 03 first ask through a dialog whose fixed text ignores checkRetMsg;
                // 04 to 08 open their screen at once; 88, 99 and YZ9898 only show the server's
                // message. An unlisted flag does nothing and leaves no dialog.
                switch (bean.checkRetFlag) {
                    case "01":  //跳转到个人信息页补全资料
                        DialogUtil.getBluesAlertDialog(mContext, checkRetTitle,
                                "如需使用借贷业务,请先补充必要的个人信息", "稍后再说", null, "立即补充", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(NameCertificationActivity.class);
                                    }
                                });
                        break;
                    case "02":  //完善交易密码
                        DialogUtil.getBluesAlertDialog(mContext, checkRetTitle,
                                "如需使用借贷业务,请先补充必要的个人信息", "稍后再说", null, "立即补充", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(SetTradePswActivity.class);
                                    }
                                });
                        break;
                    case "03":  //绑定本人银行卡
                        DialogUtil.getBluesAlertDialog(mContext, checkRetTitle,
                                "如需使用借贷业务,请先补充必要的个人信息", "稍后再说", null, "立即补充", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(BindCardActivity.class);
                                    }
                                });
                        break;
                    case "04":  //强制身份认证
                        openActivity(BorrowIDCertActivity.class, bundle);
                        break;
                    // 05 and 07 open the same face screen, and 06 and 08 the same contract screen,
                    // each with the same bundle.
                    case "05":  //强制人脸识别
                        openActivity(FaceCertificateActivity.class, bundle);
                        break;
                    case "06":  //合约页面-授信用
                        openActivity(ContractInfoTsdActivity.class, bundle);
                        break;
                    case "07":  //人脸识别 申请授信
                        openActivity(FaceCertificateActivity.class, bundle);
                        break;
                    case "08":  //合约页面-申请授信
                        openActivity(ContractInfoTsdActivity.class, bundle);
                        break;
                    case "88":
                        // A plain notice with the server's title and message and no follow-up
                        // action.
                        DialogUtil.getAlertDialog(mContext, checkRetTitle, checkRetMsg, "确定", null);
                        break;
                    case "99":
                        // 99 and YZ9898 differ only in the dismiss label; the other button dials
                        // checkTelphone through CommonUtils.callPhone, which is why checkTelphone
                        // is final and can be captured by the handler.
                        DialogUtil.getTelPhoneAlertDialog(mContext, checkRetTitle, checkRetMsg, checkTelphone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.callPhone(checkTelphone, mContext);
                            }
                        }, "好的", null);
                        break;
                    case "YZ9898":
                        DialogUtil.getTelPhoneAlertDialog(mContext, checkRetTitle, checkRetMsg, checkTelphone, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.callPhone(checkTelphone, mContext);
                            }
                        }, "确定", null);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * openActivity
     *
     * @param cls    Activity
     */
    private void openActivity(Class<? extends BaseActivity> cls) {
        // Same as the two-argument form with no extras.
        openActivity(cls, null);
    }

    /**
     * openActivity
     *
     * @param cls    Activity
     * @param bundle 数据
     */
    private void openActivity(Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from mContext with no intent flags added.
        mContext.startActivity(intent);
    }

    @Override
    public void requestSuccess(JSONObject response) {
        // Only hides the indicator; the response itself is handled in the RequestCallBack.
        iBorrowView.setLoadingIndicator(false);
    }

    @Override
    public void requestFailed(String failReason) {
        // The failure reason is not shown; the user only sees the indicator disappear.
        iBorrowView.setLoadingIndicator(false);
    }

    @Override
    public void requestLogout(String type, String requestMsg) {
        // Hides the indicator, then shows the server's message and, on confirm, opens login marked
        // as coming from the borrow page.
        iBorrowView.setLoadingIndicator(false);
        DialogUtil.getAlertDialog(mContext, "提示", requestMsg, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Borrow");
                openActivity(LoginActivity.class, bundle);
            }
        }, "取消", null);
    }
}
