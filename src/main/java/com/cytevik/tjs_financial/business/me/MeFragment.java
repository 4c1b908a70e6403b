/*
 * Renders the personal-center page in either a logged-in or a logged-out layout and routes its
 * taps to login, setup or web-view screens. initView binds the views, attaches every click handler
 * and applies the layout for the current UserInfo login flag. onFragmentFirstVisible creates
 * MePagePresenter, and onResume asks it again for page data on each return. The presenter answers
 * through the IMeView callbacks, which fill text, toggle item groups and set the VIP icon. The
 * last logged-in bean and overdue flag are cached in fields so that showing, masking and
 * recolouring balances later can reuse them without a new request.
 */
package com.cytevik.tjs_financial.business.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.MePageInfoBean;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.me.interfaces.IMeView;
import com.cytevik.tjs_financial.business.me.interfaces.IMine;
import com.cytevik.tjs_financial.business.me.interfaces.OnMePageListener;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment behind the "Me" tab; it both displays presenter results and reacts to forced logout
 * through the IMeView and OnMePageListener callbacks.
 */
@Deprecated
public class MeFragment extends BaseFragment implements IMeView, OnMePageListener {
    private static final String TAG = "MeFragment";

    /**
     * Checked means balances are shown, unchecked means they are masked with asterisks;
     * userWereLoginIn syncs it from UserInfo.isSeeAsset so the box always reflects the stored
     * preference.
     */
    @BindView(R.id.me_infoIsShow) CheckBox showInfoCheckBox;
    @BindView(R.id.me_headIconImg) ImageView headIcon;
    /**
     * Set from the user's level by settingVipIconWithUserVipLevel; made INVISIBLE rather than GONE
     * when logged out so the header keeps its width.
     */
    @BindView(R.id.me_vipIcon) ImageView vipIcon;
    //个人中心layout布局
    @BindView(R.id.me_personalCenter) LinearLayout headerLayout;
    //未登录的时候展示的项
    @BindView(R.id.me_clickLogin) TextView loginText;
    //登陆后的布局
    @BindView(R.id.me_userInfoLayout) LinearLayout userInfoLayout;
    @BindView(R.id.me_userNameText) TextView userName;
    @BindView(R.id.me_noRealNameText) TextView noRealNameText;
    @BindView(R.id.me_phoneNumberText) TextView mobileNumber;
    @BindView(R.id.me_haveRealNameLayout) LinearLayout haveRealNameLayout;
    /**
     * Doubles as the logout button when logged in and the register button when logged out; its
     * text, colour, background and listener are all replaced on every state switch.
     */
    @BindView(R.id.me_exitBtn) Button exitBtn;

    //e账户
    @BindView(R.id.me_eAccountItem) LinearLayout eAccountItem;
    /**
     * Each balance text below holds either the bean amount, the placeholder "0.00" or the mask
     * "*****", and assetColorManage colours it by comparing that text.
     */
    @BindView(R.id.me_eAccountBalance) TextView eAccountBalance;
    @BindView(R.id.me_huoQiItem) LinearLayout demandAsset;
    @BindView(R.id.me_demandAssetsBalance) TextView demandAssetBalance;
    @BindView(R.id.me_dingQiItem) LinearLayout timeAsset;
    @BindView(R.id.me_fixedAssetsBalance) TextView fixedAssetBalance;
    @BindView(R.id.me_fundAssetLayout) LinearLayout fundAssetItem;
    @BindView(R.id.me_fundAssetBalance) TextView fundAssetBalance;

    //借款
    @BindView(R.id.me_loanItem) LinearLayout mMeLoanItem;
    @BindView(R.id.me_borrowBalanceItem) LinearLayout eAccountBorrowBalanceItem;
    //e账户 余额理财
    @BindView(R.id.tv_eaccountItem) TextView mTvEaccountItem;
    @BindView(R.id.me_debtItem) LinearLayout debtItem;
    //已欠账的
    @BindView(R.id.me_shallPayMonthText) TextView shallPayMonth;
    @BindView(R.id.me_shallPayTotalText) TextView shallPayTotal;
    @BindView(R.id.me_debtAmountLayout) LinearLayout debtAmountLayout;
    /**
     * Warning icon beside the repayment amounts, visible only while the last update reported an
     * overdue loan.
     */
    @BindView(R.id.me_shallPay_iv) ImageView mMeShallPayIv;

    @BindView(R.id.me_myWealItem) LinearLayout myWealItem;
    @BindView(R.id.me_myWealDescribeText) TextView wealDescribeText;
    /**
     * Unread marker on the welfare item, shown when the bean's remaindRead is true and always
     * hidden in the logged-out layout.
     */
    @BindView(R.id.iv_red_point) ImageView redPoint;

    @BindView(R.id.me_vipItem) TextView vipItem;
    @BindView(R.id.me_investBillItem) TextView investBillItem;
    @BindView(R.id.me_dealDetailItem) TextView dealDetailItem;
    @BindView(R.id.layout_notLoginGateToPerCenter) LinearLayout toPerCenterBtn;

    @BindView(R.id.me_userServicePhone) TextView mMeUserServicePhone;
    @BindView(R.id.myInvestItem) LinearLayout mMyInvestItem;
    @BindView(R.id.textView) TextView mTextView;
    /**
     * Created in onFragmentFirstVisible and recreated by getMePageData, then released in
     * onDestroy; onResume and the checkbox handler call it without a null check, so one of those
     * must have run first.
     */
    private IMine mMinePresenter;
    /**
     * Kept in a field so the dial callback uses the number chosen at the moment the dialog was
     * opened.
     */
    private String servicePhone;
    private Bundle bundle;
    /**
     * Last logged-in page data, null until the first upDatePageInfoTextWithLogin; seeAssetInfo,
     * the demand-asset click and the hotline click fall back to defaults while it is null.
     */
    private MePageInfoBean mePageInfoBean;
    /**
     * Remembered overdue flag so that revealing balances again through seeAssetInfo restores the
     * same red or blue repayment colours.
     */
    private boolean mIsOverDue;

    /**
     * 创建新的MeFragment实例
     */
    public static MeFragment getInstance() {
        // Creates a fresh instance with no arguments on every call, so nothing is carried over
        // between instances.
        return new MeFragment();
    }

    @Override
    protected void initView(View view) {
        // Binding must come before settingEvent and userLoginStatusManage, because both work on
        // the bound view fields.
        ButterKnife.bind(this, view);
        bundle = new Bundle();
        bundle.putString("page_type", "Me");
        settingEvent();
        // Applies the layout from the stored login flag at once, before any page data has arrived.
        userLoginStatusManage(UserInfo.isLogin());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtil.e(TAG, "MeFragment onFragmentVisibleChange");
    }

    @Override
    protected void onFragmentFirstVisible() {
        LogUtil.e(TAG, "MeFragment onFragmentFirstVisible");
        // The presenter is created here, the first time the fragment becomes visible, and the
        // request type depends on whether the user is logged in.
        mMinePresenter = new MePagePresenter(this);
        if (UserInfo.isLogin()) {
            mMinePresenter.willRequestPageInfo();
        } else {
            mMinePresenter.willRequestPageInfoWithoutLogin();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "MeFragment onResume");
        // Requests fresh data on each resume so the page reflects a login, logout or transaction
        // done on another screen; mMinePresenter must already exist at this point.
        if (UserInfo.isLogin()) {
            mMinePresenter.willRequestPageInfo();
        } else {
            mMinePresenter.willRequestPageInfoWithoutLogin();
        }

        //每次都重新取皮肤设置值
        SkinManagerUtil.setBackground(getContext(), headerLayout, "mineHeadViewImage.png");
        SkinManagerUtil.setBackground(getContext(), headIcon, "user_icon.png", R.drawable.me_user_icon);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void getMePageData() {
        // Replaces any existing presenter and switches the layout immediately, without waiting for
        // the requested data to come back.
        mMinePresenter = new MePagePresenter(this);
        if (UserInfo.isLogin()) {
            mMinePresenter.willRequestPageInfo();
            userLoginStatusManage(true);
        } else {
            mMinePresenter.willRequestPageInfoWithoutLogin();
            userLoginStatusManage(false);
        }

    }

    /**
     * 填充登录后的首页投资布局
     *
     * @param bean
     *              个人中心布局信息bean类
     */
    @Override
    public void upDatePageInfoTextWithLogin(MePageInfoBean bean, boolean isOverDue) {
        // Switching the layout first also runs seeAssetInfo or noSeeAssetInfo with the previous
        // bean; the branch at the end of this method runs again once the new bean is stored.
        userWereLoginIn();
        mePageInfoBean = bean;
        mIsOverDue = isOverDue;
        mMeUserServicePhone.setText(bean.customerServicePhone);
        exitBtn.setText("退出登录");
        // Raw amounts are written here even when the user hides assets; noSeeAssetInfo at the end
        // then overwrites them with masks.
        eAccountBalance.setText(bean.avaiBal);
        demandAssetBalance.setText(bean.totalCurrentAssets);
        fixedAssetBalance.setText(bean.totalFixedAssets);
        fundAssetBalance.setText(bean.totalFundAssets);

        shallPayMonth.setText(bean.payableLoan);//应付还款
        shallPayTotal.setText(bean.loanBalance);//还款余额
        //e 账户余额理财
        switch (mePageInfoBean.isExistEAcct) {
            case "1": {
                mTvEaccountItem.setText("理财e账户余额");
            }
            break;
            case "2": {
                mTvEaccountItem.setText("e账户余额理财");
            }
            break;
        }
        // Colours are chosen from the text just written, so this call must come after the setText
        // calls above it.
        assetColorManage(isOverDue);

        // Null or empty coupon counts both clear the text, so no stale value from an earlier
        // response remains.
        if (TextUtils.isEmpty(bean.coupNum)) {
            wealDescribeText.setText("");
        } else {
            wealDescribeText.setText(bean.coupNum);
        }

        if (bean.remaindRead) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
        if (UserInfo.isSeeAsset()) {
            seeAssetInfo();
        } else {
            noSeeAssetInfo();
        }
    }

    /**
     * 填充 未登录首页个人信息.
     *
     * @param beanWithoutLogin 個人中心未登陸状态布局信息bean类
     */
    @Override
    public void upDatePageInfoTextWithoutLogin(MePageInfoBean.MeNoLoginPageInfoBean beanWithoutLogin) {
        // The logged-out layout sets a generic register label, which the next line replaces with
        // one built from the ticket value.
        userWereLogout();
        mMeUserServicePhone.setText(beanWithoutLogin.customerServicePhone);
        exitBtn.setText(CommonUtils.appendString("注册领", beanWithoutLogin.ticketValue, "元"));
    }

    /**
     * 根据列表是否有值，进行显示或不显示 Item
     */
    @Override
    public void isDisplayAssetItemGroup(boolean isHasInvest, boolean isEAccount, boolean isDemand,
                                        boolean isFixed, boolean isFund) {
        // When isHasInvest is false only the outer group is hidden, and the visibility of the
        // inner items is left as it was until the next call with investments.
        if (isHasInvest) { // 如果有投资的话
            mMyInvestItem.setVisibility(View.VISIBLE);
            if (isEAccount) { // 如果 e 账户不为0 ，e账户有 ，否则没有
                eAccountItem.setVisibility(View.VISIBLE);
            } else {
                eAccountItem.setVisibility(View.GONE);
            }

            if (isDemand) { // 如果是活期的话，则是显示活期的item
                demandAsset.setVisibility(View.VISIBLE);
            } else {
                demandAsset.setVisibility(View.GONE);
            }

            if (isFixed) { // 如果 是 定期的话 则是 有定期，否则 没有定期
                timeAsset.setVisibility(View.VISIBLE);
            } else {
                timeAsset.setVisibility(View.GONE);
            }

            if (isFund) {
                fundAssetItem.setVisibility(View.VISIBLE);
            } else {
                fundAssetItem.setVisibility(View.GONE);
            }
        } else {
            mMyInvestItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void isDisplayLoanItemGroup(boolean isHasLoan, boolean isOwnInfoAmount) {
        // When loans exist the borrow-balance item is hidden in both branches; isOwnInfoAmount
        // only decides whether the repayment amounts show.
        if (isHasLoan) {
            mMeLoanItem.setVisibility(View.VISIBLE);
            if (isOwnInfoAmount) {
                eAccountBorrowBalanceItem.setVisibility(View.GONE);//借款容器余额
                debtAmountLayout.setVisibility(View.VISIBLE);//应付还款

            } else {
                eAccountBorrowBalanceItem.setVisibility(View.GONE);
                debtAmountLayout.setVisibility(View.GONE);
            }
        } else {
            mMeLoanItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void settingVipIconWithUserVipLevel(String vipLevel) {
        // "T1" shares the level-1 icon, and "V0" hides the icon but keeps its space; any other
        // level leaves the icon unchanged, and a null level would throw NullPointerException.
        switch (vipLevel) {
            case "T1":
            case "V1": {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip1);
            }
            break;
            case "V2": {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip2);
            }
            break;
            case "V3": {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip3);
            }
            break;
            case "V4": {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip4);
            }
            break;
            case "V5": {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip5);
            }
            break;
            case "V0": {
                vipIcon.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    /**
     * 根据登录状态切换页面显示
     */
    private void userLoginStatusManage(boolean isLoginStatus) {
        // Single switch point between the two layouts, used by initView, getMePageData, logout and
        // the delayed logout task.
        if (isLoginStatus) {
            userWereLoginIn();
        } else {
            userWereLogout();
        }
    }

    @SuppressWarnings("deprecation")
    private void settingEvent() {
        //理财e账户 余额理财
        eAccountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    // Level strings are compared exactly, so a lowercase or unknown level falls
                    // through with no reaction.
                    switch (UserInfo.getUserLevel()) {
                        case "V0": {
                            DialogUtil.getAlertDialog(MeFragment.this.getContext(), "提示",
                                    "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openActivity(NameCertificationActivity.class);
                                        }
                                    }, "取消", null);
                        }
                        break;
                        case "V1": {
                            DialogUtil.getAlertDialog(MeFragment.this.getContext(), "提示",
                                    "需设置交易密码才能享受理财服务，点击“确定”去设置", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openActivity(SetTradePswActivity.class);
                                        }
                                    }, "取消", null);
                        }
                        break;
                        case "V2": {
                            DialogUtil.getAlertDialog(MeFragment.this.getContext(), "提示",
                                    "需绑定银行卡才能享受理财服务，点击“确定”去绑卡", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openActivity(BindCardActivity.class);
                                        }
                                    }, "取消", null);
                        }
                        break;
                        case "V3":
                            DialogUtil.getAlertDialog(MeFragment.this.getContext(), "提示",
                                    "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服40000-00000",
                                    "好的", null);
                            break;
                        case "V4":
                        case "V5":
                            openActivity(X5WebViewActivity.class,
                                    getWebUrl(UrlManager.getEAccountBalanceFinancialUrl()));
                            break;
                    }
                } else {
                    // Logged-out taps open the login screen with page_type "Me"; every guarded
                    // handler below builds the same bundle.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        //活期资产
        demandAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    // prodId is sent only when cached data has a non-empty currentProdId;
                    // otherwise the URL is built from an empty parameter map.
                    Map<String, String> params = new HashMap<>();
                    if (mePageInfoBean != null && !TextUtils.isEmpty(mePageInfoBean.currentProdId)) {
                        params.put("prodId", mePageInfoBean.currentProdId);
                    }
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFiAssetsPayView(), params));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        //定期资产
        timeAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getAssetsListViewUrl()));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        fundAssetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMyFoundAssetListViewUrl()));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }

            }
        });

        //借款
        eAccountBorrowBalanceItem.setOnClickListener(new View.OnClickListener() {//应收还款借款
            @Override
            public void onClick(View v) {

                // Both loan entries open the same repayment page tagged "Borrow" and leave the
                // login check to openActivityWithCheckLoginStatus; this local bundle shadows the
                // field of the same name.
                Bundle bundle = getWebUrl(UrlManager.getRepayViewUrl());
                bundle.putString("page_type", "Borrow");
                openActivityWithCheckLoginStatus(X5WebViewActivity.class, bundle);
            }
        });
        debtItem.setOnClickListener(new View.OnClickListener() {//应还款借款
            @Override
            public void onClick(View v) {

                Bundle bundle = getWebUrl(UrlManager.getRepayViewUrl());
                bundle.putString("page_type", "Borrow");
                openActivityWithCheckLoginStatus(X5WebViewActivity.class, bundle);
            }
        });


        //我的福利
        myWealItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMyWelfareUrl()));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        //V Vip会员等级
        vipItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        //账单查询
        investBillItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getBillViewUrl()));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        //交易明细
        dealDetailItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getDetailViewUrl()));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("page_type", "Me");
                    openActivity(LoginActivity.class, mBundle);
                }
            }
        });

        // CheckBox flips its own state before onClick runs, so isChecked is already the new state;
        // the preference is stored first, then the UI changes, then "N" (shown) or "F" (hidden) is
        // uploaded.
        showInfoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showInfoCheckBox.isChecked()) {
                    UserInfo.setIsSeeAsset(true);
                    seeAssetInfo();
                    mMinePresenter.willUploadCanSeeAssetStatus("N");
                } else {
                    UserInfo.setIsSeeAsset(false);
                    noSeeAssetInfo();
                    mMinePresenter.willUploadCanSeeAssetStatus("F");
                }
            }
        });

        // Opens the personal screen with no login check; this button sits inside the logged-out
        // layout.
        toPerCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(PersonalActivity.class);
            }
        });

        mMeUserServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the number from the last logged-in data, or the built-in hotline string
                // when no data has arrived yet.
                if (mePageInfoBean != null) {
                    servicePhone = mePageInfoBean.customerServicePhone;
                } else {
                    servicePhone = "40000-00000";
                }
                DialogUtil.getAlertDialog(MeFragment.this.getContext(), "客服热线", servicePhone,
                        "拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.callPhone(servicePhone, mContext);
                            }
                        }, "取消", null);
            }
        });
    }

    /**
     * Listeners on exitBtn and headerLayout are replaced on each call, so repeated switches never
     * stack handlers.
     */
    private void userWereLoginIn() {//已登录，隐藏登录项，显示用户信息和退出按钮
        userInfoLayout.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.GONE);
        mobileNumber.setText(UserInfo.getPhoneNumber());
        // Checkbox state and balance display are both taken from the stored preference, keeping
        // the two in step.
        if (UserInfo.isSeeAsset()) {
            showInfoCheckBox.setChecked(true);
            seeAssetInfo();
        } else {
            showInfoCheckBox.setChecked(false);
            noSeeAssetInfo();
        }

        SkinManagerUtil.setBackground(getContext(), headIcon, "user_icon.png", R.drawable.me_user_icon);
        exitBtn.setText("退出登录");
        exitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
        exitBtn.setBackgroundResource(R.drawable.border_shape_red30);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getAlertDialog(getActivity(), "提示", "确认退出登录吗?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The half-second delay runs the logout after the confirm tap; the task
                        // reads mMinePresenter when it runs, not when it was posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Server logout is attempted only with a presenter and a network
                                // connection, while the local user data below is cleared in every
                                // case.
                                if (mMinePresenter != null && HttpRequestUtil.isNetworkAvailable(mContext)) {
                                    mMinePresenter.willUserLogout();
                                }
                                UserInfo.clearUserInfoByLogout();
                                // Without a presenter the local logout still happens, but the page
                                // is neither reloaded nor switched to the logged-out layout.
                                if (mMinePresenter == null) {
                                    return;
                                }
                                mMinePresenter.willRequestPageInfoWithoutLogin();
                                hideAssetInfo();
                                userLoginStatusManage(false);
                            }
                        }, 500);
                    }
                }, "取消", null);
            }
        });
        // An empty stored username counts as not yet real-name certified and shows a tappable
        // prompt to certify.
        if (TextUtils.isEmpty(UserInfo.getUsername())) {
            haveRealNameLayout.setVisibility(View.GONE);
            noRealNameText.setVisibility(View.VISIBLE);
            noRealNameText.setClickable(true);
            noRealNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(NameCertificationActivity.class);
                }
            });
        } else {
            haveRealNameLayout.setVisibility(View.VISIBLE);
            noRealNameText.setVisibility(View.GONE);
            // The displayed name is formatted by CommonUtils.formatUserName rather than shown as
            // stored.
            String name = CommonUtils.formatUserName(UserInfo.getUsername());
            userName.setText(name);
            noRealNameText.setClickable(false);
        }
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(PersonalActivity.class);
            }
        });
    }


    /**
     * Resets every logged-in-only element: hides user info, investment items and balances, turns
     * the button into register and sends header taps to login.
     */
    private void userWereLogout() {//未登录
        userInfoLayout.setVisibility(View.GONE);
        loginText.setVisibility(View.VISIBLE);
        SkinManagerUtil.setBackground(getContext(), headIcon, "user_icon.png", R.drawable.me_user_icon);
        vipIcon.setVisibility(View.INVISIBLE);

        timeAsset.setVisibility(View.GONE);
        demandAsset.setVisibility(View.GONE);
        // INVISIBLE keeps the layout height steady, so the page does not jump when balances
        // reappear after login.
        hideAssetInfo();
        // This label is temporary; upDatePageInfoTextWithoutLogin replaces it with the ticket
        // value once logged-out data arrives.
        exitBtn.setText("注册领投资券");
        exitBtn.setTextColor(getResources().getColor(R.color.white_FFFFFF));
        exitBtn.setBackgroundResource(R.drawable.fill_shape_red30);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegisterActivity.class);
            }
        });
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("page_type", "Me");
                openActivity(LoginActivity.class, mBundle);
            }
        });
        redPoint.setVisibility(View.GONE);
    }

    //显示个人信息
    private void seeAssetInfo() {
        // Reverses hideAssetInfo and noSeeAssetInfo by making every balance visible again before
        // writing real values.
        eAccountBalance.setVisibility(View.VISIBLE);
        demandAssetBalance.setVisibility(View.VISIBLE);
        fixedAssetBalance.setVisibility(View.VISIBLE);
        fundAssetBalance.setVisibility(View.VISIBLE);

        shallPayMonth.setVisibility(View.VISIBLE);
        wealDescribeText.setVisibility(View.VISIBLE);
        debtAmountLayout.setVisibility(View.VISIBLE);
        // With no cached data every amount reads "0.00", which assetColorManage then paints gray.
        if (mePageInfoBean != null) {
            eAccountBalance.setText(mePageInfoBean.avaiBal);
            demandAssetBalance.setText(mePageInfoBean.totalCurrentAssets);
            fixedAssetBalance.setText(mePageInfoBean.totalFixedAssets);
            fundAssetBalance.setText(mePageInfoBean.totalFundAssets);
            shallPayMonth.setText(mePageInfoBean.payableLoan);
            shallPayTotal.setText(mePageInfoBean.loanBalance);
        } else {
            eAccountBalance.setText("0.00");
            demandAssetBalance.setText("0.00");
            fixedAssetBalance.setText("0.00");
            fundAssetBalance.setText("0.00");
            shallPayMonth.setText("0.00");
            shallPayTotal.setText("0.00");
        }
        assetColorManage(mIsOverDue);
    }

    //不显示个人信息
    private void noSeeAssetInfo() {
        // The views are made visible first because a prior hideAssetInfo may have left them
        // INVISIBLE; the coupon text is shown but not masked.
        eAccountBalance.setVisibility(View.VISIBLE);
        demandAssetBalance.setVisibility(View.VISIBLE);
        fixedAssetBalance.setVisibility(View.VISIBLE);
        fundAssetBalance.setVisibility(View.VISIBLE);
        shallPayMonth.setVisibility(View.VISIBLE);
        wealDescribeText.setVisibility(View.VISIBLE);
        debtAmountLayout.setVisibility(View.VISIBLE);
        eAccountBalance.setText("*****");
        demandAssetBalance.setText("*****");
        fixedAssetBalance.setText("*****");
        fundAssetBalance.setText("*****");
        shallPayMonth.setText("*****");
        shallPayTotal.setText("*****");
        // Mask colours are fixed here rather than taken from assetColorManage, so hidden repayment
        // values are blue even when overdue.
        eAccountBalance.setTextColor(Color.RED);
        demandAssetBalance.setTextColor(Color.RED);
        fixedAssetBalance.setTextColor(Color.RED);
        fundAssetBalance.setTextColor(Color.RED);
        shallPayMonth.setTextColor(getResources().getColor(R.color.blue_3DADEF));
        shallPayTotal.setTextColor(getResources().getColor(R.color.blue_3DADEF));
    }

    //隐藏个人信息
    private void hideAssetInfo() {
        // Only visibility changes here, so the previous text stays in the views and returns if
        // they are made visible without rewriting.
        eAccountBalance.setVisibility(View.INVISIBLE);
        demandAssetBalance.setVisibility(View.INVISIBLE);
        fixedAssetBalance.setVisibility(View.INVISIBLE);
        fundAssetBalance.setVisibility(View.INVISIBLE);
        shallPayMonth.setVisibility(View.INVISIBLE);
        wealDescribeText.setVisibility(View.INVISIBLE);
        debtAmountLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据值多少显示不同的颜色
     */
    private void assetColorManage(boolean isOverDue) {
        // compareTo returns 0 only for an identical string, so "0.00" is gray while "12.50", "0",
        // "0.0" and "*****" are all red.
        if ("0.00".compareTo(eAccountBalance.getText().toString()) == 0) {
            eAccountBalance.setTextColor(Color.GRAY);
        } else {
            eAccountBalance.setTextColor(Color.RED);
        }
        if ("0.00".compareTo(demandAssetBalance.getText().toString()) == 0) {
            demandAssetBalance.setTextColor(Color.GRAY);
        } else {
            demandAssetBalance.setTextColor(Color.RED);
        }
        if ("0.00".compareTo(fixedAssetBalance.getText().toString()) == 0) {
            fixedAssetBalance.setTextColor(Color.GRAY);
        } else {
            fixedAssetBalance.setTextColor(Color.RED);
        }
        if ("0.00".compareTo(fundAssetBalance.getText().toString()) == 0) {
            fundAssetBalance.setTextColor(Color.GRAY);
        } else {
            fundAssetBalance.setTextColor(Color.RED);
        }
        // Repayment amounts use three colours: gray for exactly "0.00", red when overdue,
        // otherwise blue; for example "300.00" with isOverDue false is blue.
        if ("0.00".compareTo(shallPayMonth.getText().toString()) == 0) {
            shallPayMonth.setTextColor(Color.GRAY);
        } else {
            if (isOverDue) {
                shallPayMonth.setTextColor(Color.RED);
            } else {
                shallPayMonth.setTextColor(getResources().getColor(R.color.blue_3DADEF));
            }
        }

        if ("0.00".compareTo(shallPayTotal.getText().toString()) == 0) {
            shallPayTotal.setTextColor(Color.GRAY);
        } else {
            if (isOverDue) {
                shallPayTotal.setTextColor(Color.RED);
            } else {
                shallPayTotal.setTextColor(getResources().getColor(R.color.blue_3DADEF));
            }
        }
        // The overdue icon follows the flag alone, even when both repayment amounts read "0.00".
        if (isOverDue) {
            mMeShallPayIv.setVisibility(View.VISIBLE);

        } else {
            mMeShallPayIv.setVisibility(View.GONE);
        }

    }

    /**
     * 被动退出后的处理方法
     * 切换到未登录状态,并弹窗提示重新登录
     */
    @SuppressWarnings("deprecation")
    @Override
    public void logout(String pushType, String resultMessage) {
        // Forced logout clears the login flag and stored user data before switching layout, so the
        // layout code reads the logged-out state.
        redPoint.setVisibility(View.GONE);
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        userLoginStatusManage(false);
        SkinManagerUtil.setBackground(getContext(), headIcon, "user_icon.png", R.drawable.me_user_icon);
        // Confirming reopens login with page_type "Me"; cancelling leaves the user on the
        // logged-out page.
        DialogUtil.getAlertDialog(mContext, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("page_type", "Me");
                openActivity(LoginActivity.class, mBundle);
            }
        }, "取消", null);
    }

    /**
     * 显示请求返回的错误信息
     *
     * @param message
     *              错误信息
     */
    @Override
    public void showRequestErrorMsg(String message) {
        // Errors appear as a short toast and do not change the page, so the last shown data stays
        // on screen.
        ToastCustom.showShort(mContext, message);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means later callbacks in this fragment see a null presenter,
        // which the delayed logout task checks for.
        if (mMinePresenter != null) {
            mMinePresenter = null;
        }
    }
}
