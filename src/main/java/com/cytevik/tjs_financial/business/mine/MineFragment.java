/*
 * Drives the "mine" tab, which has three cards: user info, assets and loan. Each card has a
 * logged-in layout and a logged-out layout, and the code switches between them by visibility.
 * MinePresenter fetches the data, using the login or logout request according to
 * UserInfo.isLogin(), when the fragment resumes, when it first becomes visible and when
 * getMineData is called. The presenter then calls back into the update methods, which fill the
 * cards and wire their click handlers. The show or hide amounts flag is kept in UserInfo, and
 * switchAssetsAndLoan applies it to the assets and loan figures together, so both check boxes mask
 * or reveal the same set of numbers. Tab switching and popups go through the host MainActivity,
 * which is captured in onAttach.
 */
package com.cytevik.tjs_financial.business.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.bean.mine.CreditMapEntity;
import com.cytevik.tjs_financial.bean.mine.MineInfoBean;
import com.cytevik.tjs_financial.bean.mine.MoneyMapEntity;
import com.cytevik.tjs_financial.bean.mine.PopupMapEntity;
import com.cytevik.tjs_financial.bean.mine.UserCenterMapEntity;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.common.CommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonView;
import com.cytevik.tjs_financial.business.common.interfaces.IPopupWindowListener;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.mine.interfaces.IMineView;
import com.cytevik.tjs_financial.business.mine.interfaces.OnMineListener;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;

import java.math.BigDecimal;

public class MineFragment extends BaseFragment implements IMineView, ICommonView, OnMineListener {

    private static final String TAG = "MineFragment";
    /**
     * Views of the header card. The update methods make either the logged-out layout
     * (rl_user_info_no_login) or the logged-in layout (rl_user_info) visible and hide the other
     * one.
     */
    @BindView(R.id.rl_user_info_no_login)
    RelativeLayout userInfoNoLoginView;
    @BindView(R.id.tv_user_info_right_title)
    TextView userInfoRightTitle;
    @BindView(R.id.tv_user_info_right_no_login_title)
    TextView userInfoRightNoLoginTitle;
    @BindView(R.id.tv_user_info_no_login_content)
    TextView userInfoNoLoginContent;
    @BindView(R.id.btn_user_info_no_login)
    Button userInfoNoLoginButton;
    @BindView(R.id.rl_user_info)
    RelativeLayout userInfoView;
    @BindView(R.id.tv_user_info_left_title)
    TextView userInfoLeftTitle;
    @BindView(R.id.iv_user_level)
    ImageView userLevelIcon;
    @BindView(R.id.tv_user_phone)
    TextView userPhone;
    @BindView(R.id.tv_user_info_content)
    TextView userInfoContent;
    @BindView(R.id.btn_user_info)
    Button userInfoButton;

    /**
     * Views of the assets card. The amount TextViews hold either the real figures or "*****",
     * depending on the masking state that switchAssetsAndLoan applies.
     */
    @BindView(R.id.tv_my_assets_right_title)
    TextView myAssetsRightTitle;
    @BindView(R.id.cb_my_assets_see)
    CheckBox myAssetsSeeCheckBox;
    @BindView(R.id.tv_my_assets_profits_yesterday)
    TextView myAssetsProfitsYesterday;
    @BindView(R.id.tv_my_assets_total)
    TextView myAssetsTotal;
    @BindView(R.id.tv_my_assets_profits_total)
    TextView myAssetsProfitsTotal;
    @BindView(R.id.tv_tcb_title)
    TextView tcbTitle;
    @BindView(R.id.tv_tcb)
    TextView tcb;
    @BindView(R.id.tv_fund)
    TextView fund;
    @BindView(R.id.tv_financial)
    TextView financial;
    @BindView(R.id.rl_financial)
    RelativeLayout financialView;
    @BindView(R.id.rl_tcb)
    RelativeLayout tcbView;
    @BindView(R.id.rl_my_assets_no_login)
    RelativeLayout myAssetsNoLogin;
    @BindView(R.id.rl_my_assets)
    RelativeLayout myAssets;
    @BindView(R.id.btn_my_assets_no_login)
    Button myAssetsNoLoginButton;
    @BindView(R.id.rl_fund)
    RelativeLayout fundView;
    @BindView(R.id.tv_my_assets_no_login_title)
    TextView myAssetsNoLoginTitle;
    @BindView(R.id.tv_my_assets_no_login_content)
    TextView myAssetsNoLoginContent;
    /**
     * Views of the loan card. The full layout (rl_my_loan) is used only for loan type "0". Every
     * other path shows the simpler rl_my_loan_no_login layout with two text lines and a button.
     */
    @BindView(R.id.iv_my_loan_icon)
    ImageView myLoanIcon;
    @BindView(R.id.tv_my_loan_total)
    TextView myLoanTotal;
    @BindView(R.id.tv_my_loan_total_title)
    TextView myLoanTotalTitle;
    @BindView(R.id.tv_my_loan_total_title_right)
    TextView myLoanTotalTitleRight;
    @BindView(R.id.tv_my_loan_right_title)
    TextView myLoanRightTitle;
    @BindView(R.id.cb_my_loan_see)
    CheckBox myLoanSee;
    @BindView(R.id.btn_my_loan)
    Button myLoanButton;
    @BindView(R.id.rl_my_loan)
    RelativeLayout myLoan;
    @BindView(R.id.rl_my_loan_no_login)
    RelativeLayout myLoanNoLogin;
    @BindView(R.id.btn_my_loan_no_login)
    Button myLoanNoLoginButton;
    @BindView(R.id.tv_my_loan_no_login_title)
    TextView myLoanNoLoginTitle;
    @BindView(R.id.tv_my_loan_no_login_content)
    TextView myLoanNoLoginContent;
    @BindView(R.id.ll_my_user_service_phone)
    LinearLayout myUserServicePhoneView;
    @BindView(R.id.tv_my_user_service_phone)
    TextView myUserServicePhone;
    /**
     * Logout button. updateMineView makes it visible with a confirm dialog attached, and
     * updateMineViewNoLogout makes it invisible and removes its listener.
     */
    @BindView(R.id.btn)
    Button button;
    /**
     * Created in initView, so presenter calls are only valid after the view has been built.
     */
    private MinePresenter iMinePresenter;
    /**
     * Both fields hold the host activity cast to its interfaces, and onAttach assigns them only
     * when the host is a MainActivity. The loan buttons and updatePopupWindow call through them.
     */
    private BaseGoto baseGoto;
    private ICommonPresenter commonPresenter;
    private IPopupWindowListener popupWindowListener;
    /**
     * The current customer-service number. The dial dialog reads this field when it is clicked,
     * not when it is wired, so a later updateServicePhone changes the number that an existing
     * listener dials.
     */
    private String servicePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Binding has to happen first, because setSkin, setListener and every update callback use
        // the bound views.
        ButterKnife.bind(this, view);
        iMinePresenter = new MinePresenter(this);
        // The popup request is started before the skin and listeners are set. Its answer comes
        // back through updatePopupWindow.
        commonPresenter = new CommonPresenter(this);
        //获取弹框信息
        commonPresenter.willPopupWindowMessage("04");
        setSkin();
        setListener();
    }

    /**
     * Each card background is looked up by a skin image name, and the given drawable is passed as
     * the fallback resource.
     */
    private void setSkin() {
        SkinManagerUtil.setBackground(getContext(), userInfoNoLoginView, "minePageOneImage.png",
                R.drawable.me_personal_center_no_login_bg);
        SkinManagerUtil.setBackground(getContext(), userInfoView, "mine_login_firstCell_background.png",
                R.drawable.me_personal_center_bg);
        SkinManagerUtil.setBackground(getContext(), myAssetsNoLogin, "minePageTwoImage.png",
                R.drawable.my_assets_bg_no_login);
        SkinManagerUtil.setBackground(getContext(), myAssets, "mine_myAsset_image.png",
                R.drawable.my_assets_bg);
        SkinManagerUtil.setBackground(getContext(), myLoanNoLogin, "minePageThreeImage.png",
                R.drawable.my_loan_bg_no_login);
        SkinManagerUtil.setBackground(getContext(), myLoan, "",
                R.drawable.my_loan_bg_no_login);
    }

    /**
     * Default click targets for the logged-out layouts. updateUserInfoOnLogout,
     * updateMyAssetsInfoOnLogout, updateMyLoanInfoOnLogout and the loan methods later replace the
     * handlers on these same views.
     */
    private void setListener() {
        userInfoRightNoLoginTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(PersonalActivity.class);
            }
        });
        userInfoNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
            }
        });
        myAssetsNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegisterActivity.class);
            }
        });
        myLoanNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.baseGoto = (BaseGoto) context;
            this.popupWindowListener = (IPopupWindowListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfo.isLogin()) {
            iMinePresenter.getMineInfoOnLogin(false);
        } else {
            iMinePresenter.getMineInfoOnLogout();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtil.e(TAG, "MineFragment onFragmentVisibleChange" + isVisible);
    }

    @Override
    protected void onFragmentFirstVisible() {
        LogUtil.e(TAG, "MineFragment onFragmentFirstVisible");
        if (UserInfo.isLogin()) {
            iMinePresenter.getMineInfoOnLogin(false);
        } else {
            iMinePresenter.getMineInfoOnLogout();
        }
    }


    @Override
    public void updateUserInfoOnLogin(final UserCenterMapEntity userCenterMap, MineInfoBean mineInfoBean) {
        if (userCenterMap != null) {
            userInfoNoLoginView.setVisibility(View.GONE);
            userInfoView.setVisibility(View.VISIBLE);
            String welcomeUser = String.format("您好，%s", userCenterMap.getWelcome());
            userInfoLeftTitle.setText(welcomeUser);
            userInfoRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(PersonalActivity.class);
                }
            });
            // Picks the VIP badge. "T1" shares the V1 icon, while "V0" and any unlisted level hide
            // the badge. A switch on a String throws NullPointerException for null, so getVipLevel
            // must return a value here.
            switch (userCenterMap.getVipLevel()) {
                case "V0":
                    userLevelIcon.setVisibility(View.GONE);
                    break;
                case "T1":
                case "V1":
                    userLevelIcon.setVisibility(View.VISIBLE);
                    userLevelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vip1));
                    break;
                case "V2":
                    userLevelIcon.setVisibility(View.VISIBLE);
                    userLevelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vip2));
                    break;
                case "V3":
                    userLevelIcon.setVisibility(View.VISIBLE);
                    userLevelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vip3));
                    break;
                case "V4":
                    userLevelIcon.setVisibility(View.VISIBLE);
                    userLevelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vip4));
                    break;
                case "V5":
                    userLevelIcon.setVisibility(View.VISIBLE);
                    userLevelIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vip5));
                    break;
                default:
                    userLevelIcon.setVisibility(View.GONE);
                    break;
            }
            // The badge listener is attached whatever the level, but a GONE badge cannot be
            // tapped.
            userLevelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                }
            });
            // Records the level in UserInfo so other code can read it without this response.
            UserInfo.setVipLevel(userCenterMap.getVipLevel());
            userPhone.setText(userCenterMap.getMobileNo());
            // getShowInfoType chooses the info line. Empty or "-1" hides both text and button, "0"
            // shows text only, and any other value shows the text plus a button that opens
            // getShowInfoUrl in the web view.
            if (TextUtils.isEmpty(userCenterMap.getShowInfoType())
                    || TextUtils.equals(userCenterMap.getShowInfoType(), "-1")) {//-1不展示
                userInfoContent.setVisibility(View.GONE);
                userInfoButton.setVisibility(View.GONE);
            } else if (TextUtils.equals(userCenterMap.getShowInfoType(), "0")) {//0只展示文字
                userInfoContent.setVisibility(View.VISIBLE);
                userInfoButton.setVisibility(View.GONE);
                userInfoContent.setText(userCenterMap.getShowInfo());
                userInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(X5WebViewActivity.class, getWebUrl(userCenterMap.getShowInfoUrl()));
                    }
                });
            } else {//展示文字和按钮
                userInfoContent.setVisibility(View.VISIBLE);
                userInfoButton.setVisibility(View.VISIBLE);
                userInfoContent.setText(userCenterMap.getShowInfo());
                userInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(X5WebViewActivity.class, getWebUrl(userCenterMap.getShowInfoUrl()));
                    }
                });
            }
        } else {
            userInfoView.setVisibility(View.GONE);
            userInfoNoLoginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateMyAssetsInfoOnLogin(final MoneyMapEntity moneyMap, final MineInfoBean mineInfoBean) {
        if (moneyMap != null) {
            myAssetsNoLogin.setVisibility(View.GONE);
            myAssets.setVisibility(View.VISIBLE);
            myAssetsRightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getDetailViewUrl()));
                }
            });
            // Tapping the box stores the new state in UserInfo and sends it to the presenter, "N"
            // when shown and "F" when hidden. The two branches call the same three things in
            // different orders. Both this box and the loan box use the same flag.
            myAssetsSeeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myAssetsSeeCheckBox.isChecked()) {
                        switchAssetsAndLoan(true, mineInfoBean);
                        UserInfo.setIsSeeAsset(true);
                        iMinePresenter.setCanSeeStatus("N");
                    } else {
                        UserInfo.setIsSeeAsset(false);
                        switchAssetsAndLoan(false, mineInfoBean);
                        iMinePresenter.setCanSeeStatus("F");
                    }
                }
            });
            // Each amount is recoloured before its text is set. changeTextColor parses the string,
            // so the value has to be numeric apart from comma separators. For example, "-3.20"
            // turns green and "1,050.00" turns orange.
            if (!TextUtils.isEmpty(moneyMap.getTotalAssets())) {
                changeTextColor(moneyMap.getTotalAssets(), myAssetsTotal, R.color.orange_FF7A00, R.color.green_21AB88);
                myAssetsTotal.setText(moneyMap.getTotalAssets());
            }
            if (!TextUtils.isEmpty(moneyMap.getTotalYesIncome())) {
                changeTextColor(moneyMap.getTotalYesIncome(), myAssetsProfitsYesterday, R.color.orange_FF7A00, R.color.green_21AB88);
                myAssetsProfitsYesterday.setText(moneyMap.getTotalYesIncome());
            }
            if (!TextUtils.isEmpty(moneyMap.getTotalIncome())) {
                changeTextColor(moneyMap.getTotalIncome(), myAssetsProfitsTotal, R.color.orange_FF7A00, R.color.green_21AB88);
                myAssetsProfitsTotal.setText(moneyMap.getTotalIncome());
            }

            // The e-account row is shown only when getShowEacct is "0". getIsExistEAcct "0" or "1"
            // sets the title "e账户", "2" sets a different title, and any other value keeps the
            // title the row already had.
            if (TextUtils.equals(moneyMap.getShowEacct(), "0")) {
                tcbView.setVisibility(View.VISIBLE);
                switch (moneyMap.getIsExistEAcct()) {
                    case "0":
                    case "1":
                        tcbTitle.setText("e账户");
                        break;
                    case "2":
                        tcbTitle.setText("添财宝");
                        break;
                }
            } else {
                tcbView.setVisibility(View.GONE);
            }
            // This row uses gray for non-negative values, where the main totals use orange.
            if (!TextUtils.isEmpty(moneyMap.getAvaiBal())) {
                changeTextColor(moneyMap.getAvaiBal(), tcb, R.color.gray_989898, R.color.green_21AB88);
                tcb.setText(moneyMap.getAvaiBal());
            }
            // The action depends on getUserLevel of the bean captured in this call. "V0", "V1" and
            // "V2" open a confirm dialog that leads to real-name certification, trade-password
            // setup or card binding. "V3" shows an information dialog only. "V4" and "V5" open the
            // balance page. Other levels do nothing.
            tcbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mineInfoBean != null && mineInfoBean.getUserCenterMap() != null && !TextUtils.isEmpty(mineInfoBean.getUserCenterMap().getUserLevel())) {
                        switch (mineInfoBean.getUserCenterMap().getUserLevel()) {
                            case "V0":
                                DialogUtil.getAlertDialog(getContext(), "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(NameCertificationActivity.class);
                                    }
                                }, "取消", null);
                                break;
                            case "V1":
                                DialogUtil.getAlertDialog(getContext(), "提示", "需设置交易密码才能享受理财服务，点击“确定”去设置", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(SetTradePswActivity.class);
                                    }
                                }, "取消", null);
                                break;
                            case "V2":
                                DialogUtil.getAlertDialog(getContext(), "提示", "需绑定银行卡才能享受理财服务，点击“确定”去绑卡", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(BindCardActivity.class);
                                    }
                                }, "取消", null);
                                break;
                            case "V3":
                                DialogUtil.getAlertDialog(getContext(), "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000", "好的", null);
                                break;
                            case "V4":
                            case "V5":
                                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getEAccountBalanceFinancialUrl()));
                        }
                    }
                }
            });

            // The fund row has no visibility flag, so it stays visible and clickable whenever
            // assets are shown.
            if (!TextUtils.isEmpty(moneyMap.getTotalFundAssets())) {
                changeTextColor(moneyMap.getTotalFundAssets(), fund, R.color.gray_989898, R.color.green_21AB88);
                fund.setText(moneyMap.getTotalFundAssets());
            }
            fundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMyFoundAssetListViewUrl()));
                }
            });

            // The finance row and its click target exist only when getShowFinanceAssets is "0".
            // Any other value hides the row, and it keeps whatever listener it had before.
            if (TextUtils.equals(moneyMap.getShowFinanceAssets(), "0")) {
                financialView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(moneyMap.getTotalFinanceAssets())) {
                    changeTextColor(moneyMap.getTotalFinanceAssets(), financial, R.color.gray_989898, R.color.green_21AB88);
                    financial.setText(moneyMap.getTotalFinanceAssets());
                }
                financialView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getAssetsListViewUrl()));
                    }
                });
            } else {
                financialView.setVisibility(View.GONE);
            }
        } else {
            myAssetsNoLogin.setVisibility(View.VISIBLE);
            myAssets.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMyLoanInfoLogin(final CreditMapEntity creditMap, final MineInfoBean mineInfoBean) {
        // getShowLoanTag "0" shows the loan card and "1" shows the closed-loan prompt. Any other
        // tag leaves the card as it was. creditMap and its tag must be non-null because the switch
        // reads them directly.
        switch (creditMap.getShowLoanTag()) {
            case "0":
                showMyLoanInfo(creditMap, mineInfoBean);
                break;
            case "1":
                closeMyLoanInfo(creditMap);
                break;
        }
    }

    /**
     * 展示借款架子
     *
     * @param creditMap
     */
    private void showMyLoanInfo(final CreditMapEntity creditMap, final MineInfoBean mineInfoBean) {
        if (creditMap != null) {
            myLoanNoLogin.setVisibility(View.VISIBLE);
            myLoan.setVisibility(View.GONE);
            if (TextUtils.equals(creditMap.getLoanType(), "1")) {
                //借款类型为1时显示未登录样式的借款信息
                myLoanNoLogin.setVisibility(View.VISIBLE);
                myLoan.setVisibility(View.GONE);
                myLoanNoLoginTitle.setText(creditMap.getCreditInfo1());
                myLoanNoLoginContent.setText(creditMap.getCreditInfo2());
                myLoanNoLoginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseGoto.goTo("2");
                    }
                });
            } else if (TextUtils.equals(creditMap.getLoanType(), "0")) {
                //借款类型为0时根据是否借款进行显示
                myLoanNoLogin.setVisibility(View.GONE);
                myLoan.setVisibility(View.VISIBLE);
                myLoanRightTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getLoanDetailViewUrl()));
                    }
                });
                // getHaveLoan "1" shows a promotional state: the masking box is hidden and the
                // button opens the borrowing tab. getHaveLoan "0" shows the outstanding balance
                // with the masking box, and the button opens repayment details.
                if (TextUtils.equals(creditMap.getHaveLoan(), "1")) {
                    // This is an exact string match, so only "0.00" triggers the "no repayment
                    // due" text. Other zero spellings such as "0" keep the previous text.
                    if (TextUtils.equals(creditMap.getLoanBalance(), "0.00")) {
                        myLoanTotal.setText("当前无应还借款");
                    }
                    myLoanTotalTitle.setText("您的信用就是财富");
                    myLoanSee.setVisibility(View.GONE);
                    myLoanRightTitle.setVisibility(View.VISIBLE);
                    myLoanButton.setText("我要借款");
                    myLoanButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseGoto.goTo("2");
                        }
                    });
                } else if (TextUtils.equals(creditMap.getHaveLoan(), "0")) {
                    //借款订单的状态
                    myLoanSee.setVisibility(View.VISIBLE);
                    myLoanRightTitle.setVisibility(View.VISIBLE);
                    myLoanTotal.setText(creditMap.getLoanBalance());
                    myLoanTotalTitle.setText("全部应还（元）");
                    myLoanSee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myLoanSee.isChecked()) {
                                UserInfo.setIsSeeAsset(true);
                                iMinePresenter.setCanSeeStatus("N");
                                switchAssetsAndLoan(true, mineInfoBean);
                            } else {
                                UserInfo.setIsSeeAsset(false);
                                iMinePresenter.setCanSeeStatus("F");
                                switchAssetsAndLoan(false, mineInfoBean);
                            }
                        }
                    });
                    myLoanButton.setText("借款详情");
                    myLoanButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The repayment URL bundle gets page_type "Borrow" added, and it is
                            // opened through the variant that checks login status first.
                            Bundle data = getWebUrl(UrlManager.getRepayViewUrl());
                            data.putString("page_type", "Borrow");
                            openActivityWithCheckLoginStatus(X5WebViewActivity.class, data);
                        }
                    });
                }
                // getIsOverdue "0" shows the balance in blue with no warning icon. "1" turns it
                // red and shows the icon and the right-hand title. Other values leave the colours
                // from the last update.
                switch (creditMap.getIsOverdue()) {
                    case "0"://0：否
                        myLoanTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_3DADEF));
                        myLoanIcon.setVisibility(View.GONE);
                        myLoanTotalTitleRight.setVisibility(View.GONE);
                        break;
                    case "1"://1：是
                        myLoanTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FE353E));
                        myLoanIcon.setVisibility(View.VISIBLE);
                        myLoanTotalTitleRight.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            myLoanNoLogin.setVisibility(View.VISIBLE);
            myLoan.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭借款接口
     *
     * @param creditMap
     */
    private void closeMyLoanInfo(final CreditMapEntity creditMap) {
        myLoanNoLogin.setVisibility(View.VISIBLE);
        myLoan.setVisibility(View.GONE);
        myLoanNoLoginTitle.setText(creditMap.getCreditInfo1());
        myLoanNoLoginContent.setText(creditMap.getCreditInfo2());
        myLoanNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseGoto.goTo("2");
            }
        });
    }

    @Override
    public void updateMineView(final MineInfoBean mineInfoBean) {
        isSeeAssets(mineInfoBean);
        updateServicePhone(mineInfoBean);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears the login flag and the user data before requesting logout
                // data, so the reload takes the logged-out path.
                DialogUtil.getAlertDialog(getActivity(), "提示", "确认退出登录吗?", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserInfo.setIsLogin(false);
                                UserInfo.clearUserInfoByLogout();
                                iMinePresenter.getMineInfoOnLogout();
                            }
                        }, "取消", null);
            }
        });
    }

    /**
     * Sets both check boxes from the single UserInfo flag so they never disagree, then writes real
     * or masked amounts to match.
     */
    private void isSeeAssets(MineInfoBean mineInfoBean) {
        if (UserInfo.isSeeAsset()) {
            myAssetsSeeCheckBox.setChecked(true);
            myLoanSee.setChecked(true);
            switchAssetsAndLoan(true, mineInfoBean);
        } else {
            myAssetsSeeCheckBox.setChecked(false);
            myLoanSee.setChecked(false);
            switchAssetsAndLoan(false, mineInfoBean);
        }
    }

    @Override
    public void updateMineViewNoLogout(MineInfoBean mineInfoBean) {
        updateServicePhone(mineInfoBean);
        button.setVisibility(View.INVISIBLE);
        button.setOnClickListener(null);
    }


    /**
     * Falls back to a built-in number when the response has no customer-service phone. Tapping the
     * number opens a confirm dialog, and confirming dials through CommonUtils.callPhone.
     */
    private void updateServicePhone(final MineInfoBean mineInfoBean) {
        if (!TextUtils.isEmpty(mineInfoBean.getCustomerServicePhone())) {
            servicePhone = mineInfoBean.getCustomerServicePhone();
        } else {
            servicePhone = "400-000-0000";
        }
        myUserServicePhone.setText(servicePhone);
        myUserServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getAlertDialog(getContext(), "客服热线", servicePhone, "拨打",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtils.callPhone(servicePhone, mContext);
                            }
                        }, "取消", null);
            }
        });
    }

    @Override
    public void updateUserInfoOnLogout(final UserCenterMapEntity userCenterMap, final MineInfoBean mineInfoBean) {
        userInfoView.setVisibility(View.GONE);
        userInfoNoLoginView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userCenterMap.getWelcome())) {
            userInfoContent.setText(userCenterMap.getWelcome());
        }
        // Replaces the handler set in setListener. The title now opens PersonalActivity, with the
        // value under TICKET_VALUE, only when the response carries a ticket value, and otherwise
        // the tap does nothing.
        userInfoRightNoLoginTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //有优惠券金额时跳转到个人中心
                if (mineInfoBean != null && mineInfoBean.getMoneyMap() != null && !TextUtils.isEmpty(mineInfoBean.getMoneyMap().getTicketValue())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TICKET_VALUE", mineInfoBean.getMoneyMap().getTicketValue());
                    openActivity(PersonalActivity.class, bundle);
                }
            }
        });
        if (!TextUtils.isEmpty(userCenterMap.getWelcome1())) {
            userInfoNoLoginContent.setText(userCenterMap.getWelcome1());
        }
        userInfoNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void updateMyAssetsInfoOnLogout(final MoneyMapEntity moneyMap) {
        myAssets.setVisibility(View.GONE);
        myAssetsNoLogin.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(moneyMap.getAssetsShow1())) {
            myAssetsNoLoginTitle.setText(moneyMap.getAssetsShow1());
        }
        if (!TextUtils.isEmpty(moneyMap.getAssetsShow2())) {
            myAssetsNoLoginContent.setText(moneyMap.getAssetsShow2());
        }
        if (!TextUtils.isEmpty(moneyMap.getTicketValue())) {
            String btnTxt = String.format("注册领取%s元", moneyMap.getTicketValue());
            myAssetsNoLoginButton.setText(btnTxt);
        }
        myAssetsNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegisterActivity.class);
            }
        });
    }

    @Override
    public void updateMyLoanInfoOnLogout(final CreditMapEntity creditMap) {
        myLoan.setVisibility(View.GONE);
        myLoanNoLogin.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(creditMap.getCreditInfo1())) {
            myLoanNoLoginTitle.setText(creditMap.getCreditInfo1());
        }
        if (!TextUtils.isEmpty(creditMap.getCreditInfo2())) {
            myLoanNoLoginContent.setText(creditMap.getCreditInfo2());
        }
        myLoanNoLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void updatePopupWindow(PopupMap popupMap) {
        popupWindowListener.popupWindow(popupMap);
    }

    @Override
    public void popupWindowMessage(Popupwindowmessage popupwindowmessage) {
    }

    @Override
    public void closePopupWindow() {

    }

    @Override
    public void updatePopup(PopupMapEntity popupMapEntity) {
    }

    @Override
    public void logout(String code, String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        iMinePresenter.getMineInfoOnLogout();
    }

    /**
     * Writes real figures when state is true and "*****" when it is false. A loan balance of
     * exactly "0.00" shows the no-repayment text in both states. It changes only text, not
     * colours. mineInfoBean and both of its maps must be non-null.
     */
    private void switchAssetsAndLoan(boolean state, MineInfoBean mineInfoBean) {
        MoneyMapEntity moneyMapEntity = mineInfoBean.getMoneyMap();
        CreditMapEntity creditMapEntity = mineInfoBean.getCreditMap();
        if (state) {
            myAssetsTotal.setText(moneyMapEntity.getTotalAssets());
            myAssetsProfitsYesterday.setText(moneyMapEntity.getTotalYesIncome());
            myAssetsProfitsTotal.setText(moneyMapEntity.getTotalIncome());
            tcb.setText(moneyMapEntity.getAvaiBal());
            fund.setText(moneyMapEntity.getTotalFundAssets());
            financial.setText(moneyMapEntity.getTotalFinanceAssets());
            if (TextUtils.equals(creditMapEntity.getLoanBalance(), "0.00")) {
                myLoanTotal.setText("当前无应还借款");
            } else {
                myLoanTotal.setText(creditMapEntity.getLoanBalance());
            }
        } else {
            myAssetsTotal.setText("*****");
            myAssetsProfitsYesterday.setText("*****");
            myAssetsProfitsTotal.setText("*****");
            tcb.setText("*****");
            fund.setText("*****");
            financial.setText("*****");
            if (TextUtils.equals(creditMapEntity.getLoanBalance(), "0.00")) {
                myLoanTotal.setText("当前无应还借款");
            } else {
                myLoanTotal.setText("*****");
            }

        }
    }

    @Override
    public void getMineData() {
        LogUtil.e(TAG, "onTabSelect getMineData  被触发");
        if (UserInfo.isLogin()) {
            iMinePresenter.getMineInfoOnLogin(true);
        } else {
            iMinePresenter.getMineInfoOnLogout();
        }
    }

    /**
     * Removes comma separators, parses the result as a BigDecimal and compares it with zero. For
     * example, "-1,234.50" becomes "-1234.50", which compares as -1 and gets the negative colour.
     * Zero and positive values get colorId. Text that is not a number throws
     * NumberFormatException.
     */
    private void changeTextColor(String value, TextView textView, @ColorRes int colorId, @ColorRes int negative) {
        value = value.replace(",", "");
        BigDecimal bigDecimal = new BigDecimal(value);
        int result = bigDecimal.compareTo(BigDecimal.ZERO);
        if (result == -1) {//负数
            textView.setTextColor(ContextCompat.getColor(getContext(), negative));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    /**
     * Factory used by the host. It creates a new instance with no arguments.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }
}
