/*
 * Drives the borrow home page: presenters load page data and report the user's credit state
 * through view callbacks, which set labels, visibility, colours and the main button, while click
 * handlers choose between applying, borrowing, repaying or logging in. The lifecycle order
 * matters: onAttach takes the host's navigation and popup callbacks, onFragmentFirstVisible builds
 * the list adapter and presenters, and onResume uses those presenters to request data and rewire
 * listeners. State is shared through mProduct and isApplySuccess, which the update callbacks write
 * and the button handler reads to pick its branch.
 */
package com.cytevik.tjs_financial.business.borrow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.BorrowPageInfoBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowPresenter;
import com.cytevik.tjs_financial.business.borrow.interfaces.IBorrowView;
import com.cytevik.tjs_financial.business.borrow.interfaces.OnBorrowPageListener;
import com.cytevik.tjs_financial.business.certification.BorrowIDCertActivity;
import com.cytevik.tjs_financial.business.certification.ContractInfoActivity;
import com.cytevik.tjs_financial.business.certification.ContractInfoTsdActivity;
import com.cytevik.tjs_financial.business.certification.FaceCertificateActivity;
import com.cytevik.tjs_financial.business.common.CommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonView;
import com.cytevik.tjs_financial.business.common.interfaces.IPopupWindowListener;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;
import com.cytevik.tjs_financial.widget.dialog.PopupWindowMessageDialog;

import java.util.ArrayList;

/**
 * Description:借款首页
 */

public class BorrowFragment extends BaseFragment
        implements IBorrowView, ICommonView, OnBorrowPageListener {

    private final static String TAG = "BorrowFragment";   // LOG
    private final static int REQ_CALL_PHONE_CODE = 20; // 拨打电话

    @BindView(R.id.tv_headerTag)
    TextView tvHeaderTag;
    @BindView(R.id.tv_normalTag)
    TextView tvNormalTag;
    @BindView(R.id.borrow_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_borrowAmount)
    TextView tvBorrowAmount;
    @BindView(R.id.currency_flag_tv)
    TextView currencyFlagTv;
    @BindView(R.id.tv_totalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_dayRate)
    TextView tvDayRate;
    @BindView(R.id.tv_amountText)
    TextView tvAmountText;
    @BindView(R.id.tv_credit_prod_feature_1)
    TextView creditProdFeature1;
    @BindView(R.id.tv_credit_prod_feature_2)
    TextView creditProdFeature2;
    @BindView(R.id.tv_credit_prod_feature_3)
    TextView creditProdFeature3;
    @BindView(R.id.borrow_feature_tagLayout)
    LinearLayout tagLayout;
    @BindView(R.id.borrow_tipsLayout)
    LinearLayout borrowTipsLayout;
    @BindView(R.id.tv_debtNum)
    TextView tvDebtNum;
    @BindView(R.id.borrow_rateLayout)
    LinearLayout borrowRateLayout;
    @BindView(R.id.btn_borrowStatus)
    Button btnBorrowStatus;
    @BindView(R.id.borrow_tipLayout)
    TextView tipLayout;
    @BindView(R.id.overdueNumTv)
    TextView overdueNumTv;
    @BindView(R.id.overDueLayout)
    LinearLayout overDueLayout;

    private IBorrowPresenter borrowPresenter;
    private ICommonPresenter commonPresenter;
    /**
     * Last header product passed to updateHeaderProductInfo; null until that callback runs, and
     * the button handler reads it for the trading-hours and overdue checks.
     */
    private BorrowPageInfoBean.Product mProduct;
    /**
     * Host activity captured in onFragmentFirstVisible; every dialog, toast and ContextCompat
     * colour or drawable lookup below uses it.
     */
    private Context mContext;
    /**
     * Created in onFragmentFirstVisible, so onResume expects that method to have already run
     * before it writes page_type here.
     */
    private Bundle bundle;
    /**
     * True only after one of the two HadAmount callbacks; every other credit-state callback resets
     * it to false. The button handler uses it to decide between requesting the apply flow and
     * opening the borrow page.
     */
    private boolean isApplySuccess;
    /**
     * Both host callbacks stay null unless the fragment is attached to MainActivity, so popup
     * handling relies on that host.
     */
    private BaseGoto baseGoto;
    private IPopupWindowListener popupWindowListener;

    /**
     * Takes no arguments and builds a plain new instance on each call; all setup happens in the
     * lifecycle methods.
     */
    public static BorrowFragment getInstance() {

        BorrowFragment mBorrowFragment = new BorrowFragment();
        return mBorrowFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_borrow;
    }

    @Override
    protected void initView(View rootView) {

        // Must run before any view callback, since all @BindView fields are null until this
        // binding fills them from rootView.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    protected void onFragmentFirstVisible() {

        mContext = getActivity();
        bundle = new Bundle();
        isApplySuccess = false;
        // Starts the list with an empty adapter so the RecyclerView has one;
        // updateNormalProductListInfo later swaps in a new adapter holding the real products.
        BorrowAdapter adapter = new BorrowAdapter(mContext, new ArrayList<>(), this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // Both presenters take this fragment as their view and report results back through the
        // IBorrowView and ICommonView callbacks below.
        borrowPresenter = new BorrowPresenter(this);
        commonPresenter = new CommonPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts assume MainActivity implements both BaseGoto and IPopupWindowListener; any
        // other host leaves both fields null.
        if (context instanceof MainActivity) {
            baseGoto = (BaseGoto) context;
            popupWindowListener = (IPopupWindowListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
        // Runs on every resume, so page data and the popup message (code "03") are requested again
        // each time the page returns to the front, and settingEvent reinstalls the button
        // listeners.
        bundle.putString("page_type", "Borrow");
        borrowPresenter.willRequestBorrowPageInfoData(false);
        commonPresenter.willPopupWindowMessage("03");
        settingEvent();
    }


    private void settingEvent() {

        // Reinstalls the default button handler; if creditProdStatusWithoutLogin runs later it
        // replaces this listener with its login prompt until the next resume.
        btnBorrowStatus.setClickable(false);
        btnBorrowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: a closed trading window ("Y") shows the product's
                // outWorkMsg and stops; otherwise the applied flag picks the apply request or the
                // overdue/borrow branch.
                if (mProduct != null && TextUtils.equals(mProduct.isTxnClose, "Y")) { // 是否交易时间
                    DialogUtil.getBlueAlertDialog2(mContext, "提示", mProduct.outWorkMsg, "好的", null);
                } else {
                    if (!isApplySuccess) { // 判断是否需要申请额度

                        // Records "11001" as the borrow type and sends the same code to the
                        // presenter; its answer comes back through the btnStatus callbacks, where
                        // the same code selects ContractInfoActivity for contract info.
                        TFApplication.getSecondLevelCacheKit().put("borrow_type","11001");
                        borrowPresenter.willRequestButtonApplyStatus("11001");
                    } else { // 已申请额度，判断是否有逾期

                        // Only the exact string "1" counts as overdue; the dialog's confirm button
                        // opens the repayment web page, and the cancel button has no listener.
                        if ("1".equals(mProduct.isOverDue)) {

                            DialogUtil.getBluesAlertDialog(mContext, "提示", "您当前有1笔借款已逾期", "稍后再说", null, "立即还款", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getRepayViewUrl()));
                                }
                            });
                        } else { // 没逾期、跳转借款页面
                            // A new local bundle, separate from the field, carries the easy-borrow
                            // URL plus page_type; openActivityWithCheckLoginStatus opens the web
                            // page with it.
                            Bundle bundle = getWebUrl(UrlManager.getEasyBorrowViewUrl());
                            bundle.putString("page_type", "Borrow");
                            openActivityWithCheckLoginStatus(X5WebViewActivity.class, bundle);
                        }
                    }
                }
            }
        });
        // The tips row opens the repayment web page; the HadAmount callbacks show it only when the
        // user's loan count is not "0".
        borrowTipsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getRepayViewUrl()));
            }
        });
    }


    /**
     * 切换到借款页面
     */
    @Override
    public void getBorrowPageData() {

        // Called when the borrow tab is selected. It replaces the presenter created on first
        // visibility with a fresh one, then requests page data with true, unlike the false passed
        // from onResume.
        LogUtil.e(TAG, "onTabSelect getBorrowPageData  被触发");
        borrowPresenter = new BorrowPresenter(this);
        borrowPresenter.willRequestBorrowPageInfoData(true);
    }


    @Override
    public void updateTag(BorrowPageInfoBean.TopTag headerTag, BorrowPageInfoBean.TopTag normalTag) {
        // Both tags are dereferenced directly, so the presenter must pass non-null tags.
        tvHeaderTag.setText(headerTag.tagName);
        tvNormalTag.setText(normalTag.tagName);
    }

    /**
     * header 借款页面产品显示
     *
     * @param product
     */
    @Override
    public void updateHeaderProductInfo(BorrowPageInfoBean.Product product) {

        // Saving the product here is what lets the button handler see isTxnClose, outWorkMsg and
        // isOverDue later.
        mProduct = product;
        tvAmountText.setText(product.creditLimitAmtDesc);
        tvBorrowAmount.setText(product.creditLimitAmt);
        tvTotalAmount.setText(product.maxCreditLimitAmt);
        creditProdFeature1.setText(product.creditProdFeature1);
        creditProdFeature2.setText(product.creditProdFeature2);
        creditProdFeature3.setText(product.creditProdFeature3);
        tvDayRate.setText(CommonUtils.appendString(product.creditDayRate, "%"));
        tvDebtNum.setText(product.userLoanedNum);
        overdueNumTv.setText(product.userOverDueNum);
        // The overdue row shows only for the exact string "1"; any other value, including null,
        // hides it.
        if ("1".equals(product.isOverDue)) {

            overDueLayout.setVisibility(View.VISIBLE);
        } else {
            overDueLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateNormalProductListInfo(ArrayList<BorrowPageInfoBean.Product> normalProductLists) {

        // Builds a new adapter from the given list rather than updating the old one, so each call
        // fully replaces the list contents.
        BorrowAdapter adapter = new BorrowAdapter(mContext, normalProductLists, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void creditProdStatusWithoutLogin() {

        // Not-logged-in state: shows the tag and tip rows, hides the rate and tips rows, paints
        // the amount black and offers a blue, clickable "申请额度" button.
        tagLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        borrowRateLayout.setVisibility(View.GONE);
        borrowTipsLayout.setVisibility(View.GONE);
        currencyFlagTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvBorrowAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        btnBorrowStatus.setText("申请额度");
        btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
        btnBorrowStatus.setClickable(true);

        // Replaces the settingEvent listener so a tap only asks the user to log in; the confirm
        // action opens LoginActivity with page_type "Borrow", and cancel just closes the dialog.
        btnBorrowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogUtil.getAlertDialog(mContext, "提示", "您还未登录哦，赶快去登录吧！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Borrow");
                        openActivity(LoginActivity.class, bundle);

                    }
                }, "取消", null);
            }
        });

        isApplySuccess = false;
    }

    @Override
    public void creditProdStatusWithLoginNoEAccount() {

        // 不显示其他View 做开户中处理
        isApplySuccess = false;
        tipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void creditProdStatusWithLoginNoAmountNotWhiteList() {

        // Same layout as the not-logged-in state, but the button keeps its settingEvent listener,
        // so a tap goes through the apply request flow.
        tagLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        borrowRateLayout.setVisibility(View.GONE);
        borrowTipsLayout.setVisibility(View.GONE);
        currencyFlagTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvBorrowAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        btnBorrowStatus.setText("申请额度");
        btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
        btnBorrowStatus.setClickable(true);
        isApplySuccess = false;
    }

    @Override
    public void creditProdStatusWithLoginNoAmountInWhiteList() {

        // Identical to the not-whitelisted branch; both lead to the same apply flow on click.
        tagLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        borrowRateLayout.setVisibility(View.GONE);
        borrowTipsLayout.setVisibility(View.GONE);
        currencyFlagTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvBorrowAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        btnBorrowStatus.setText("申请额度");
        btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
        btnBorrowStatus.setClickable(true);
        isApplySuccess = false;
    }

    @Override
    public void creditProdStatusWithLoginHadAmountNotZero(BorrowPageInfoBean.Product product) {

        // Credit available and not zero: rate row shown, tip row hidden, "借款" button enabled, and
        // isApplySuccess true so a tap takes the overdue/borrow branch.
        tagLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        borrowRateLayout.setVisibility(View.VISIBLE);
        // Compares against the string "0" exactly; a null or any other value keeps the repayment
        // tips visible.
        if (TextUtils.equals(product.userLoanedNum, "0")) { // 借款笔数为0隐藏温馨提示

            borrowTipsLayout.setVisibility(View.GONE);
        } else {
            borrowTipsLayout.setVisibility(View.VISIBLE);
        }
        currencyFlagTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        tvBorrowAmount.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
        btnBorrowStatus.setText("借款");
        btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
        btnBorrowStatus.setClickable(true);
        isApplySuccess = true;
    }

    @Override
    public void creditProdStatusWithLoginHadAmountZero(BorrowPageInfoBean.Product product) {

        // Zero credit: greys the amount and disables the "借款" button, yet still marks the credit
        // as applied, so the handler would take the borrow branch if the button were enabled
        // again.
        tagLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        borrowRateLayout.setVisibility(View.VISIBLE);
        if (TextUtils.equals(product.userLoanedNum, "0")) { // 借款笔数为0隐藏温馨提示

            borrowTipsLayout.setVisibility(View.GONE);
        } else {
            borrowTipsLayout.setVisibility(View.VISIBLE);
        }
        currencyFlagTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_989898));
        tvBorrowAmount.setTextColor(ContextCompat.getColor(mContext, R.color.gray_989898));
        btnBorrowStatus.setText("借款");
        btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
        btnBorrowStatus.setClickable(false);
        isApplySuccess = true;
    }


    @Override
    public void btnStatusNoRealName(String title, String content) {
        // The content argument is ignored in favour of a fixed prompt; confirming opens name
        // certification. The next two callbacks show the same dialog but open other screens.
        DialogUtil.getBluesAlertDialog(mContext, title, "如需使用借贷业务,请先补充必要的个人信息",
                "稍后再说", null, "立即补充", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(NameCertificationActivity.class);
                    }
                });
    }

    @Override
    public void btnStatusNoSetTradePsw(String title, String content) {

        DialogUtil.getBluesAlertDialog(mContext, title, "如需使用借贷业务,请先补充必要的个人信息",
                "稍后再说", null, "立即补充", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(SetTradePswActivity.class);
                    }
                });
    }

    @Override
    public void btnStatusNoBindCard(String title, String content) {

        DialogUtil.getBluesAlertDialog(mContext, title, "如需使用借贷业务,请先补充必要的个人信息",
                "稍后再说", null, "立即补充", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(BindCardActivity.class);
                    }
                });
    }

    @Override
    public void btnStatusNoUploadIDCardImg(String title, String content, String type) {

        // No dialog here: it goes straight to the ID upload screen and passes the borrow type on
        // as "type".
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        openActivity(BorrowIDCertActivity.class, bundle);
    }

    @Override
    public void btnStatusNoFaceCertificate(String title, String content, String type) {

        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        openActivity(FaceCertificateActivity.class, bundle);
    }

    @Override
    public void btnStatusNoUploadContractInfo(String title, String content, String type) {

        // type must be non-null; "11001" opens ContractInfoActivity, "12001" opens
        // ContractInfoTsdActivity, and any other code does nothing.
        if (type.equals("11001")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            openActivity(ContractInfoActivity.class, bundle);
        } else if (type.equals("12001")) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            openActivity(ContractInfoTsdActivity.class, bundle);
        }
    }

    @Override
    public void btnStatusApplyCheckFailed(String title, String content, String phone) {

        // The dialog shows the service phone number, and its action button dials the phone
        // captured from this call.
        DialogUtil.getTelPhoneAlertDialog(mContext, title, content, phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要打电话的用户电话号码

                CommonUtils.callPhone(phone, mContext);
            }
        }, "好的", null);
    }

    @Override
    public void btnStatusApplyCheckSuccess(String title, String content) {

        DialogUtil.getAlertDialog(mContext, title, content, "确定", null);
    }

    @Override
    public void updateOperateBtnStatus(String applyStatus) {

        // applyStatus must be non-null because switching on a null String throws; codes other than
        // "00" to "03" leave the button unchanged.
        switch (applyStatus) {

            case "00": // 显示并可点击【申请额度】按钮
                btnBorrowStatus.setText("申请额度");
                btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                btnBorrowStatus.setClickable(true);
                break;
            case "01": // 显示并可点击【激活额度】按钮
                btnBorrowStatus.setText("激活额度");
                btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                btnBorrowStatus.setClickable(true);
                break;
            case "02": // 显示并可点击【借款】按钮
                btnBorrowStatus.setText("借款");
                btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_blue30));
                btnBorrowStatus.setClickable(true);
                break;
            // The only code that greys out and disables the button, matching the zero-amount
            // credit state.
            case "03": // 显示不可点击【借款】按钮
                btnBorrowStatus.setText("借款");
                btnBorrowStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
                btnBorrowStatus.setClickable(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePopupWindow(PopupMap map) {
        // Forwards the popup map to the host activity; this needs the MainActivity host that
        // onAttach stored.
        popupWindowListener.popupWindow(map);
    }

    @Override
    public void logout(String title, String content) {

        // Uses a fixed "提示" title and ignores the title argument; confirming opens LoginActivity
        // with page_type "Borrow".
        DialogUtil.getAlertDialog(mContext, "提示", content, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Borrow");
                openActivity(LoginActivity.class, bundle);
            }
        }, "取消", null);

        // Login state is cleared right away, whether or not the user confirms the dialog.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }


    @Override
    public void setLoadingIndicator(boolean active) {

        if (active) {

            // mKProgressHUD comes from BaseFragment; the presenters toggle it around their
            // requests.
            mKProgressHUD.show();
        } else {

            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {

        // Presenter error text is shown as a short toast.
        ToastCustom.showShort(mContext, msg);
    }

    @Override
    public void popupWindowMessage(Popupwindowmessage popupwindowmessage) {
        // Hands the message to the dialog along with commonPresenter and the host's BaseGoto,
        // which stays null unless the host is MainActivity.
        PopupWindowMessageDialog.show(getContext(), popupwindowmessage, commonPresenter, baseGoto);
    }

    @Override
    public void closePopupWindow() {

    }

}
