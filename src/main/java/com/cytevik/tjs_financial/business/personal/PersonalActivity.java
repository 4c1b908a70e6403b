/*
 * Drives the personal-center screen: each resume reads login state from UserInfo and redraws the
 * screen in a logged-in or logged-out form. A PersonalPresenter, given this activity as its
 * IPerCenterView, is asked for profile data, sign-in and logout, and the view callbacks below fill
 * in texts, icons and the sign-in dialog. Click handlers are installed by settingEvent. For a
 * logged-out user several of them are then replaced so they open LoginActivity or RegisterActivity
 * with the shared page_type bundle. Most handlers check UserInfo.isLogin() again when clicked, so
 * an old listener still sends a logged-out user to login.
 */
package com.cytevik.tjs_financial.business.personal;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.PerCenterPageBean;
import com.cytevik.tjs_financial.bean.SignInBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.password.PasswordManageActivity;
import com.cytevik.tjs_financial.business.personal.interfaces.IPerCenterView;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;
import com.cytevik.tjs_financial.widget.SignInCustomView;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.List;

/**
 * @Description: 个人中心
 */

public class PersonalActivity extends BaseActivity implements IPerCenterView {
    private static final String TAG = "PersonalActivity";
    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    @BindView(R.id.toolbar_setting_icon)
    ImageView settingBtnIcon;
    @BindView(R.id.toolbar_setting_text)
    TextView settingBtnText;
    @BindView(R.id.iv_icon)
    ImageView icon;
    @BindView(R.id.tv_user_info_left_title)
    TextView userName;
    @BindView(R.id.tv_user_phone)
    TextView userPhone;
    @BindView(R.id.perCenter_headView)
    RelativeLayout headView;
    @BindView(R.id.perCenter_isUploadedIdCardText)
    TextView isUploadedIdCardText;
    @BindView(R.id.isSalaryPlanText)
    TextView salaryPlanTv;
    @BindView(R.id.perCenter_payMoney)
    LinearLayout salaryFinance;
    @BindView(R.id.perCenter_pwdManage)
    LinearLayout pswManage;
    @BindView(R.id.ll_perCenter_pointer)
    LinearLayout ll_perCenter_pointer;
    @BindView(R.id.perCenter_pointer)
    TextView pointer;
    @BindView(R.id.perCenter_pointGetting)
    TextView getPoints;
    @BindView(R.id.perCenter_pointStore)
    TextView pointStore;
    @BindView(R.id.coupNumText)
    TextView coupNumText;
    @BindView(R.id.perCenter__tradingDetails)
    TextView tradeDetail;
    @BindView(R.id.perCenter__investmentBill)
    TextView investBill;
    @BindView(R.id.perCenter__vipCenter)
    LinearLayout vipCenter;
    @BindView(R.id.perCenter__myWelfare)
    LinearLayout myWelfare;
    @BindView(R.id.perCenter__helpCenter)
    TextView helpCenter;
    @BindView(R.id.perCenter_signIn)
    ImageView signInBtn;
    @BindView(R.id.perCenter__inviteFriend)
    LinearLayout inviteFriend;
    @BindView(R.id.customerServicePhoneText)
    TextView servicePhone;
    @BindView(R.id.perCenter__exitBtn)
    Button logoutBtn;
    @BindView(R.id.perCenter_msgCenter)
    ImageView msgCenterBtn;
    @BindView(R.id.perCenter_userInfo)
    LinearLayout infoItem;
    @BindView(R.id.pwdManageText)
    TextView pwdManageText;
    @BindView(R.id.iv_red_point)
    ImageView redPoint;
    /**
     * Looked up with findViewById in init rather than bound by ButterKnife. It holds the
     * VIP-center caption that setVipIconWithVipLevel fills and userNotLoggedIn clears.
     */
    private TextView tv_vipCenter;
    @BindView(R.id.ll_user_info_logout)
    LinearLayout userInfoLogout;
    @BindView(R.id.ll_user_info_left_title)
    RelativeLayout userInfoLeftTitle;
    @BindView(R.id.ll_user_info_right_title)
    LinearLayout userInfoRightTitle;
    /**
     * Created once in init and reused for every successful sign-in; userSignedInSuccess only
     * reconfigures and shows it.
     */
    private SignInCustomView signInCustomView;
    private PersonalPresenter perInfoPresenter;
    /**
     * Extras handed to LoginActivity and RegisterActivity from this screen, built once in init
     * with page_type "Personal". The logout callback builds its own bundle with "Me" instead.
     */
    private Bundle bundle;
    /**
     * Last page data passed to settingItemText. It stays null until that callback runs, and the
     * service-phone click falls back to a fixed number while it is null.
     */
    private PerCenterPageBean perCenterPageBean;
    /**
     * The layout's original password-management caption, kept so onResume can put it back after
     * showing the gesture-password prompt.
     */
    private CharSequence pwdManageDefaultText;

    @Override
    protected void init() {
        setContentView(R.layout.activity_personal);
        // Binding must follow setContentView, because ButterKnife resolves the @BindView ids in
        // the content view that is now set; every bound field is null before this line.
        ButterKnife.bind(this);
        // toolbarTitle and mToolBar are not declared in this class, so they come from
        // BaseActivity.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tv_vipCenter = (TextView) findViewById(R.id.tv_vipCenter);
        // Read only after binding, since pwdManageText is null until ButterKnife.bind runs.
        pwdManageDefaultText = pwdManageText.getText();
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("个人中心");
        signInCustomView = new SignInCustomView(this);
        signInCustomView.builder();
        settingBtnIcon.setVisibility(View.VISIBLE);
        settingBtnText.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        // The bundle is filled before any click handler can use it; settingEvent and
        // userNotLoggedIn pass it on every redirect to login.
        bundle = new Bundle();
        bundle.putString("page_type", "Personal");
        // The presenter receives this activity as its view and reports back through the
        // IPerCenterView methods below.
        perInfoPresenter = new PersonalPresenter(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Personal data is requested only for a logged-in user; a logged-out screen is drawn from
        // local defaults alone.
        if (UserInfo.isLogin()) {
            perInfoPresenter.willQueryPersonalInfo();
        }
        // The gesture check is keyed by the stored phone number. Without a gesture the caption
        // asks the user to set one; otherwise the caption saved in init is restored.
        if (!UserInfo.haseGesture(UserInfo.getPhoneNumber())) {
            pwdManageText.setText("请设置手势密码");
        } else {
            pwdManageText.setText(pwdManageDefaultText);
        }
        // Runs on every resume, so the logged-in or logged-out layout and its click handlers are
        // rebuilt from the current UserInfo state each time.
        userLoginStatusManage(UserInfo.isLogin());
        SkinManagerUtil.setBackground(this, headView, "userCenterHeadImage.png");
        SkinManagerUtil.setBackground(this, icon, "user_icon.png");
    }

    @Override
    public void userSignedInSuccess(SignInBean signInBean, List<Object> signedInDays) {
        // Outside touches and cancelling are turned off before the dialog is filled and shown.
        signInCustomView.setCanceledOnTouchOutside(false);
        signInCustomView.setCancelable(false);
        // The same SignInBean fields feed several setters: extraIntegral, dayNum and continueDay
        // drive the award days, the streak text and the image, and retMsg becomes the title.
        signInCustomView.setDaysToAward(signInBean.extraIntegral, signInBean.dayNum, signInBean.continueDay);
        signInCustomView.setSignInTimesText(signInBean.continueDay);
        signInCustomView.setTitle(signInBean.retMsg);
        signInCustomView.setTimesSignedIn(signedInDays, signInBean.extraIntegral, signInBean.dayNum);
        signInCustomView.setSignInImg(signInBean.continueDay);
        // The negative button's handler switches the toolbar sign-in icon to the signed image,
        // matching what isUserSignedIn(true) shows.
        signInCustomView.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInBtn.setImageResource(R.drawable.per_sign_success);
            }
        });
        signInCustomView.show();

    }

    /**
     * Fills the ID-card hint, the salary-plan row, coupon count, unread dot, points and service
     * phone from one presenter result. It also keeps the bean for the service-phone click.
     */
    @Override
    public void settingItemText(boolean isIdCardUploaded, boolean isJoinedFinancePlan,
                                PerCenterPageBean perCenterPageBean, boolean isSalaryShown) {
        this.perCenterPageBean = perCenterPageBean;
        // An uploaded ID card hides the hint with INVISIBLE rather than GONE, so the row keeps its
        // layout space.
        if (isIdCardUploaded) {
            isUploadedIdCardText.setVisibility(View.INVISIBLE);
        } else {
            isUploadedIdCardText.setVisibility(View.VISIBLE);
            isUploadedIdCardText.setText("请上传身份证影印件");
        }

        // The salary row is shown only when isSalaryShown is true. For example, isSalaryShown true
        // with isJoinedFinancePlan false shows the row and the "join plan" hint, and a click opens
        // the intro page. If isJoinedFinancePlan is true, the hint is hidden and a click opens the
        // list page.
        if (isSalaryShown) {
            salaryFinance.setVisibility(View.VISIBLE);
            if (isJoinedFinancePlan) {
                // This replaces the login-only listener that settingEvent put on salaryFinance, so
                // a logged-in click now opens a web page.
                salaryFinance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getListViewUrl()));
                    }
                });
                salaryPlanTv.setVisibility(View.INVISIBLE);
            } else {
                salaryFinance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getIntroViewUrl()));
                    }
                });
                salaryPlanTv.setVisibility(View.VISIBLE);
                salaryPlanTv.setText("参与理财计划");
            }
        } else {
            salaryFinance.setVisibility(View.GONE);
        }

        // coupNum and balanceNum are shown as the bean gives them. userNotLoggedIn later resets
        // them to "" and "0".
        coupNumText.setText(perCenterPageBean.coupNum);
        // remaindRead drives the red dot; logout and userNotLoggedIn hide it again.
        if (perCenterPageBean.remaindRead) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }


        pointer.setText(perCenterPageBean.balanceNum);
        servicePhone.setText(perCenterPageBean.customerServicePhone);
    }

    @Override
    public void isUserSignedIn(boolean isSignIn) {
        // The icon reflects the sign-in state reported by the presenter; true shows the signed
        // image and false the sign-in prompt.
        if (isSignIn) {
            signInBtn.setImageResource(R.drawable.per_sign_success);
        } else {
            signInBtn.setImageResource(R.drawable.per_sign_in);
        }
    }

    @Override
    public void isHaveNewMessage(boolean status) {
        // A new message swaps in the dotted message icon. Opening My Welfare puts the plain icon
        // back.
        if (status) {
            msgCenterBtn.setImageResource(R.drawable.per_message_dian);
        } else {
            msgCenterBtn.setImageResource(R.drawable.per_message);

        }
    }

    /**
     * Switching on a String throws NullPointerException for null, so viplevel must be non-null. V1
     * to V5 show the matching badge with the level text. V0 hides the badge and shows an upgrade
     * prompt. T1 reuses the V1 badge with a trial-member caption.
     */
    @Override
    public void setVipIconWithVipLevel(String viplevel) {

        switch (viplevel) {
            case "V0":
                vipIcon.setVisibility(View.GONE);
                tv_vipCenter.setText("升级VIP尊享更多权益");
                break;
            case "V1":
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip1);
                tv_vipCenter.setText(viplevel);
                break;
            case "V2":
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip2);
                tv_vipCenter.setText(viplevel);
                break;
            case "V3":
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip3);
                tv_vipCenter.setText(viplevel);
                break;
            case "V4":
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip4);
                tv_vipCenter.setText(viplevel);
                break;
            case "V5":
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip5);
                tv_vipCenter.setText(viplevel);
                break;
            case "T1":
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(R.drawable.vip1);
                tv_vipCenter.setText("体验会员");
                break;
            // Any other level, such as "V9", leaves the badge and caption exactly as they were.
            default:
                break;
        }

    }

    @Override
    public void setUserName(String str) {
        // Prefixes a greeting to the name the presenter supplies.
        userName.setText("您好，" + str);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    /**
     * Single switch point between the two layouts, used by onResume and by the logout callback.
     */
    private void userLoginStatusManage(boolean status) {
        if (status) {
            userHadLoggedIn();
        } else {
            userNotLoggedIn();
        }
    }

    //Vip图标
    @BindView(R.id.perCenter_vipIcon)
    ImageView vipIcon;

    /**
     * Shows the user-info titles, sign-in and message buttons, and hides the logged-out block. It
     * then installs the shared handlers, sets the VIP badge and turns the bottom button into a
     * logout button.
     */
    private void userHadLoggedIn() {
        userInfoLogout.setVisibility(View.GONE);
        userInfoLeftTitle.setVisibility(View.VISIBLE);
        userInfoRightTitle.setVisibility(View.VISIBLE);
        signInBtn.setVisibility(View.VISIBLE);
        msgCenterBtn.setVisibility(View.VISIBLE);
        settingEvent();

        // Uses UserInfo.getVipLevel(), which must be non-null for the String switch. V0 and any
        // unlisted level hide the badge, and V1 to V5 pick the matching drawable.
        switch (UserInfo.getVipLevel()) {
            case "V0":
                vipIcon.setVisibility(View.GONE);
                break;
            case "V1":
                vipIcon.setImageDrawable(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.vip1));
                break;
            case "V2":
                vipIcon.setImageDrawable(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.vip2));
                break;
            case "V3":
                vipIcon.setImageDrawable(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.vip3));
                break;
            case "V4":
                vipIcon.setImageDrawable(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.vip4));
                break;
            case "V5":
                vipIcon.setImageDrawable(ContextCompat.getDrawable(PersonalActivity.this, R.drawable.vip5));
                break;
            default:
                vipIcon.setVisibility(View.GONE);
                break;
        }

        // Tapping the badge opens the VIP-center page, like the vipCenter row in settingEvent.
        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
            }
        });
        userPhone.setText(UserInfo.getPhoneNumber());
        logoutBtn.setText("退出登录");
        logoutBtn.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.gray_8a8a8a));
        logoutBtn.setBackgroundResource(R.drawable.border_shape_gray30);
        // The same button is used for register when logged out, so its text, colour, background
        // and listener are all reset here.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getAlertDialog(PersonalActivity.this, "提示", "确认退出登录吗?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout work runs 500 ms after the confirm tap, posted on a Handler
                        // created on the thread that handles the click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The server logout is attempted only when a network is available.
                                // The local session is cleared and the logged-out layout drawn in
                                // either case.
                                if (HttpRequestUtil.isNetworkAvailable(PersonalActivity.this)) {
                                    perInfoPresenter.willUserLogout();
                                }
                                UserInfo.clearUserInfoByLogout();
                                userNotLoggedIn();
                            }
                        }, 500);
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        });
    }

    /**
     * Switches to the logged-out layout: it hides the user titles, sign-in and message buttons,
     * the VIP badge and the red dot, and zeroes or blanks the points, coupon, ID-card and VIP
     * texts. The bottom button becomes a register button.
     */
    private void userNotLoggedIn() {
        // settingEvent runs first so that the logged-out listeners set below replace its versions
        // for the same views; reversing the order would keep the logged-in handlers.
        settingEvent();
        userInfoLogout.setVisibility(View.VISIBLE);
        userInfoLeftTitle.setVisibility(View.GONE);
        userInfoRightTitle.setVisibility(View.GONE);
        salaryPlanTv.setVisibility(View.INVISIBLE);
        salaryFinance.setVisibility(View.GONE);
        pointer.setText("0");
        signInBtn.setVisibility(View.GONE);
        msgCenterBtn.setVisibility(View.GONE);
        coupNumText.setText("");
        logoutBtn.setText("立即注册");
        logoutBtn.setTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.white_FFFFFF));
        logoutBtn.setBackgroundResource(R.drawable.fill_shape_red30);
        isUploadedIdCardText.setText("");
        tv_vipCenter.setText("");
        vipIcon.setVisibility(View.GONE);

        redPoint.setVisibility(View.GONE);

        // For a logged-out user the header opens login and closes this screen.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        });
        // The bottom button now opens RegisterActivity, replacing the logout-confirm listener set
        // in userHadLoggedIn.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegisterActivity.class, bundle);
                finish();
            }
        });
        // Replaces both settingEvent's listener and any plan-page listener from settingItemText,
        // so the salary row only leads to login.
        salaryFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        });

        /** 未登录点击积分部分执行事件 */
        ll_perCenter_pointer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        });
        // This handler still checks the login state when clicked, so the store opens once UserInfo
        // reports a login.
        pointStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getStoreViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        // Unlike the settingEvent version, this handler goes to login without checking UserInfo.
        getPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        });
    }

    /**
     * Installs the click handlers shared by both layouts. Most first test UserInfo.isLogin() when
     * clicked: logged-in users get a web page or screen, and others get LoginActivity with the
     * shared bundle, after which this activity closes.
     */
    private void settingEvent() {
        /** 已登录点击积分部分执行事件 */
        ll_perCenter_pointer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged in, the points row opens the points-detail page; otherwise it goes to
                // login.
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getPerDetailViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 已登录点击积分兑换商店执行事件 */
        pointStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getStoreViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 已登录点击获得积分执行事件 */
        getPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getDirectionViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 已登录点击个人信息部分执行事件 */
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(PersonInfoActivity.class);
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 已登录点击密码管理部分执行事件 */
        pswManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(PasswordManageActivity.class);
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });

        /** 已登录点击交易详情执行事件 */
        tradeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    // Logged in, trade details open as a web page; otherwise the login screen
                    // opens.
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getDetailViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                }
            }
        });

        /** 已登录点击投资账单执行事件 */
        investBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getBillViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });

        /** 已登录点击邀请好友执行事件 */
        inviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getInviteViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 已登录点击VIP中心执行事件 */
        vipCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 点击帮助中心执行事件 */
        helpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getHelpCenterViewUrl()));
            }
        });
        /** 已登录点击消息中心执行事件 */
        msgCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMessageViewUrl()));
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });

        // Sign-in is gated on UserInfo.getUserLevel(), not the VIP level, and that level must be
        // non-null for the switch. V0 prompts for real-name certification, V1 for a trade password
        // and V2 for a bank card. Any other level, such as "V3", asks the presenter to sign in.
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    switch (UserInfo.getUserLevel()) {
                        case "V0":
                            DialogUtil.getAlertDialog(PersonalActivity.this, "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(NameCertificationActivity.class);
                                }
                            }, "取消", null);
                            break;
                        case "V1":
                            DialogUtil.getAlertDialog(PersonalActivity.this, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(SetTradePswActivity.class);
                                }
                            }, "取消", null);
                            break;
                        case "V2":
                            DialogUtil.getAlertDialog(PersonalActivity.this, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(BindCardActivity.class);
                                }
                            }, "取消", null);
                            break;
                        default:
                            perInfoPresenter.willRequestSignedIn();
                            break;
                    }
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 已登录点击我的福利执行事件 */
        myWelfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    // Opening My Welfare also resets the message icon to its plain image.
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMyWelfareUrl()));
                    msgCenterBtn.setImageResource(R.drawable.per_message);
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 未登录时点击理财计划跳转登录 */
        salaryFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                } else {
                    openActivity(LoginActivity.class, bundle);
                    finish();
                }
            }
        });
        /** 点击设置按钮执行事件 */
        settingBtnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SettingActivity.class);
            }
        });
        /** 点击返回按钮 **/
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /** 点击客服电话拨打电话 */
        servicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (perCenterPageBean != null) {
                    servicePhoneText = perCenterPageBean.customerServicePhone;
                } else {
                    servicePhoneText = "40000-00000";
                }
                DialogUtil.getAlertDialog(PersonalActivity.this, "客服热线", servicePhoneText, "拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when dial is pressed, so it uses the number chosen for
                        // the dialog on screen.
                        CommonUtils.callPhone(servicePhoneText, PersonalActivity.this);
                    }
                }, "取消", null);
            }
        });
    }

    /** 客服电话号码 */
    private String servicePhoneText;

    /**
     * Presenter request errors are shown as a short toast.
     */
    @Override
    public void showRequestErrorMsg(String errorMassage) {
        ToastCustom.showShort(PersonalActivity.this, errorMassage);
    }

    /**
     * Handles a logout that the presenter reports. The title and message arguments are not read
     * here; the dialog text comes from a string resource.
     */
    @Override
    public void logout(String title, String massage) {
        redPoint.setVisibility(View.GONE);
        // Local state is cleared before redrawing, so userLoginStatusManage(false) shows the
        // logged-out layout and later isLogin() checks see no session.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        userLoginStatusManage(false);
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout),
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local bundle shadows the field and sends page_type "Me" instead of
                        // "Personal".
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Me");
                        openActivity(LoginActivity.class, bundle);
                        finish();
                    }
                }, "取消", null);
    }
}
