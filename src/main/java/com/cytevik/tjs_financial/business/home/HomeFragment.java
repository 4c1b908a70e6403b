/*
 * Builds and drives the home screen: a banner carousel, a scrolling notice ticker, a paged product
 * strip with dot indicators, two icon grids, and a header whose buttons change with login state.
 * Two presenters are created the first time the fragment becomes visible. From then on, onResume
 * and getHomePageData ask them for data, and they answer through the update and state callbacks of
 * IHomeView and ICommonView. Those callbacks fill the bound views and shared fields such as
 * mFragments. Clicks lead to other activities, to a web view, or to the host activity's navigator.
 * Any request path relies on onFragmentFirstVisible having already created the presenters.
 */
package com.cytevik.tjs_financial.business.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.HomeProductBean;
import com.cytevik.tjs_financial.bean.HomeResourceBean;
import com.cytevik.tjs_financial.bean.SignInBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.common.CommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonView;
import com.cytevik.tjs_financial.business.common.interfaces.IPopupWindowListener;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeView;
import com.cytevik.tjs_financial.business.home.interfaces.IMainBusiness;
import com.cytevik.tjs_financial.business.home.interfaces.OnHomePageListener;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.DisplayUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;
import com.cytevik.tjs_financial.widget.AdvertisingViewCustom;
import com.cytevik.tjs_financial.widget.SignInCustomView;
import com.cytevik.tjs_financial.widget.ToastCustom;
import com.cytevik.tjs_financial.widget.dialog.PopupWindowMessageDialog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Presenters call back into this class through IHomeView and ICommonView. Through
 * OnHomePageListener an outside caller can also refresh the data or start and stop the ticker.
 */
public class HomeFragment extends BaseFragment implements IHomeView, ICommonView, OnHomePageListener {

    private static final String TAG = "HomeFragment";
    /**
     * These ButterKnife fields are valid only between the bind in onCreateView and the unbind in
     * onDestroyView, so every callback that touches them must run inside that window.
     */
    @BindView(R.id.home_banner)
    Banner mBanner;
    @BindView(R.id.home_product_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.home_personal_img)
    ImageView personalBtn;
    @BindView(R.id.home_loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.home_registerBtn)
    Button registerBtn;  //注册
    @BindView(R.id.home_loginBtn)
    Button loginBtn;  //登录
    @BindView(R.id.home_messageBtn)
    ImageView messageBtn;  //消息
    @BindView(R.id.home_signInBtn)
    ImageView signInBtn;  //签到
    @BindView(R.id.home_broadcast_layout)
    LinearLayout broadcastBtn;
    @BindView(R.id.product_indicator_group)
    LinearLayout mProductIndicatorGroup;


    @BindView(R.id.home_broadcast_content)
    AdvertisingViewCustom broadcastContent;
    @BindView(R.id.home_broadcast_date)
    TextView broadcastDate;

    @BindView(R.id.home_bottomRecycleView)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.home_activityRecyclerView)
    RecyclerView activityRecyclerView;

    @BindView(R.id.ll_recycler_view)
    LinearLayout linearLayout;

    private int mPointWidth;
    private HomeActivityAdapter activityAdapter;
    private HomeBottomAdapter bottomAdapter;
    private IMainBusiness mainPresenter;
    private SignInCustomView signInCustomView;
    private ICommonPresenter commonPresenter;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * baseGoto and popupWindowListener are set only in onAttach, and only when the host is a
     * MainActivity. Banner and ticker clicks of link type "01", popup messages and
     * updatePopupWindow all depend on that kind of host.
     */
    private BaseGoto baseGoto;
    private IPopupWindowListener popupWindowListener;//外层activity的弹窗广告

    /**
     * Backs ViewPagerAdapter by position. It is cleared and refilled with one HomeProductFragment
     * per product on each updateProductData.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds the initial banner images read from R.array.url in initBanner. Later banner data goes
     * straight to mBanner.update and does not pass through this list.
     */
    private List<String> mImages = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Takes no arguments and puts nothing in the fragment's arguments. All content arrives later
     * through the presenters.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass supplies the inflated view. Binding here keeps the Unbinder that
        // onDestroyView releases.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

    }

    /**
     * Runs the setup once, in an order later steps depend on. The RecyclerViews get layout
     * managers and placeholder adapters before the presenters exist, so data callbacks only have
     * to swap adapters.
     */
    @Override
    protected void onFragmentFirstVisible() {

        initViewPager();

        initBanner();//轮播广告

        initRecyclerViewAdapter();

        mainPresenter = new MainPresenter(this);

        commonPresenter = new CommonPresenter(this);

        //签到弹框
        signInCustomView = new SignInCustomView(mContext);
        // builder() prepares the sign-in dialog once here, so updateSignInData only fills it in
        // and shows it.
        signInCustomView.builder();

        LogUtil.i(TAG, "OnResume");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings. Bound view fields should not be used after this point.
        unbinder.unbind();

    }

    /**
     * 外层activity的弹窗广告
     *
     * @param message
     */
    @Override
    public void popupWindowMessage(Popupwindowmessage message) {
        // Passes the common presenter and the host's navigator through to the dialog together with
        // the message.
        PopupWindowMessageDialog.show(getContext(), message, commonPresenter, baseGoto);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to both BaseGoto and IPopupWindowListener, so a MainActivity host has
        // to implement both. Any other host leaves the two fields null.
        if (context instanceof MainActivity) {
            baseGoto = (BaseGoto) context;
            popupWindowListener = (IPopupWindowListener) context;//外层activity的弹窗广告
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //开启广播滚动
        broadcastContent.start();

        // The header is redrawn on every resume from the current UserInfo state. This picks up a
        // login or logout that happened in another screen.
        userLoginStatusManage(UserInfo.isLogin());

        mainPresenter.willRequestHomeDataResource(true);
        // The literal "01" is passed to the presenter unchanged as the id for the popup request.
        commonPresenter.willPopupWindowMessage("01");//弹窗广告id请求

        // Asks for product data 500 ms after the resource request. The Handler is created on the
        // main thread here, so the Runnable also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPresenter.willRequestHomeProduct();
            }
        }, 500);  //延迟请求产品数据

        // Applies the skin image named "homeActivityBackground.png" to the container that holds
        // the two grids.
        SkinManagerUtil.setBackground(getContext(), linearLayout, "homeActivityBackground.png");

    }

    @Override
    public void onPause() {
        //关闭广播滚动
        broadcastContent.pause();

        super.onPause();
        LogUtil.i(TAG, "onPause");
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Repeats the data part of onResume, meaning the header refresh, the resource request and the
     * delayed product request. It skips the ticker start, the popup request and the skin
     * background.
     */
    @Override
    public void getHomePageData() {
        LogUtil.e(TAG, "tab+test getHomePageData");
        userLoginStatusManage(UserInfo.isLogin());

        mainPresenter.willRequestHomeDataResource(true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainPresenter.willRequestHomeProduct();
            }
        }, 500);  //延迟请求产品数据
    }

    @Override
    public void setNoticeRunning(boolean isRunning) {
        LogUtil.e(TAG, "onTabSelect setNoticeRunning" + isRunning);
        if (isRunning) {
            broadcastContent.start();
            LogUtil.i(TAG, "start");
        } else {
            broadcastContent.pause();
            LogUtil.i(TAG, "pause");
        }
    }

    /**
     * Redraws the header buttons for the given login state, then sets the personal-center button's
     * click handler again, which does not depend on that state.
     */
    private void userLoginStatusManage(boolean isLogin) {
        //登录管理
        iconBtnShowingManage(isLogin);
        //个人中心管理
        personalBtnManage();
    }

    /**
     * 签到数据更新
     *
     * @param bean        签到天数等
     * @param dateOfMonth 签到日期
     */
    @Override
    public void updateSignInData(SignInBean bean, List<Object> dateOfMonth) {

        //点击其他会消失无法取消
        signInCustomView.setCanceledOnTouchOutside(false);
        signInCustomView.setCancelable(false);

        //最后签到天总获得积分个数扩展的积分个数总天数
        signInCustomView.setDaysToAward(bean.extraIntegral, bean.dayNum, bean.continueDay);
        //累积签到天数，单位天
        signInCustomView.setSignInTimesText(bean.continueDay);
        //标题
        signInCustomView.setTitle(bean.retMsg);
        //日期按月输入
        signInCustomView.setTimesSignedIn(dateOfMonth, bean.extraIntegral, bean.dayNum);
        //是否签到
        signInCustomView.setSignInImg(bean.continueDay);

        // Closing through the negative button switches the header icon to mrqdy, the same image
        // isSigned("true") sets.
        signInCustomView.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInBtn.setImageResource(R.drawable.mrqdy);
            }
        });

        signInCustomView.show();

    }

    /**
     * 弹窗广告
     *
     * @param map
     */
    @Override
    public void updatePopupWindow(PopupMap map) {
        popupWindowListener.popupWindow(map);
    }

    /**
     * 更新首页轮播图banner
     *
     * @param imageLinkValue 展示值
     * @param dataUrlList    链接值
     * @param linkTypeList   类型
     */
    @Override
    public void updateBanner(List<String> imageLinkValue, final List<String> dataUrlList, final List<String> linkTypeList) {

        // Replaces the carousel images with the new list. The click handler set below reads the
        // other two lists by the same position.
        mBanner.update(imageLinkValue);

        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The three lists are parallel by index. A null or empty linkTypeList makes clicks
                // do nothing. Type "00" opens the web view with getWebUrl of the URL, "01" hands
                // the URL to the host's goTo, and any other type only logs. For example, a click
                // at position 1 with linkTypeList ["00","01"] calls
                // baseGoto.goTo(dataUrlList.get(1)).
                if (linkTypeList != null && !linkTypeList.isEmpty()) {
                    if (TextUtils.equals(linkTypeList.get(position), "00")) {  // 活动页
                        openActivity(X5WebViewActivity.class, getWebUrl(dataUrlList.get(position)));
                    } else if (TextUtils.equals(linkTypeList.get(position), "01")) { // 其余page页的跳转
                        baseGoto.goTo(dataUrlList.get(position));
                    } else {
                        LogUtil.e(TAG, "");
                    }
                }
            }
        });
    }

    /**
     * 创建头条信息和点击事件
     *
     * @param list
     */
    @Override
    public void updateNotice(ArrayList<HomeResourceBean.HomeNotice> list) {
        //头条 展示值 、链接值、链接类型

        ArrayList<String> showValueList = new ArrayList<>();

        // These two lists are final so the click listener below can read them by position after
        // this method returns.
        final List<String> dataUrlList = new ArrayList<>();

        final List<String> linkTypeList = new ArrayList<>();

        String date = null;
        String weekDay = null;

        // Each notice adds one entry to all three lists, which keeps them index-aligned. date and
        // weekDay are overwritten on every pass, so the last notice supplies the date shown.
        for (HomeResourceBean.HomeNotice homeNotice : list) {
            showValueList.add(homeNotice.linkValue);
            dataUrlList.add(homeNotice.dataUrl);
            linkTypeList.add(homeNotice.linkType);
            date = homeNotice.date;
            weekDay = homeNotice.weekDay;
        }

        //左侧日期
        broadcastDate.setText(date + "\r\n" + weekDay);

        //广播数据
        broadcastContent.setNoticeList(showValueList);
        //广播动画效果
        broadcastContent.setAnimationDuration(2000);
        //间隔时间
        broadcastContent.setNoticeDuration(5000);
        //设置点击事件
        broadcastContent.setOnItemClickListener(new AdvertisingViewCustom.OnItemClickListener() {

            @Override
            public void onItemClick(TextView textView, int position) {

                // Unlike the banner handler, the ticker falls back to opening the web view both
                // for an unknown link type and for an empty type list. It still indexes
                // dataUrlList by the clicked position.
                if (!linkTypeList.isEmpty()) {
                    if (TextUtils.equals(linkTypeList.get(position), "00")) {  // 活动页
                        openActivity(X5WebViewActivity.class, getWebUrl(dataUrlList.get(position)));
                    } else if (TextUtils.equals(linkTypeList.get(position), "01")) { // 其余page页的跳转
                        baseGoto.goTo(dataUrlList.get(position));
                    } else {
                        openActivity(X5WebViewActivity.class, getWebUrl(dataUrlList.get(position)));
                        LogUtil.e(TAG, "");
                    }
                } else {
                    openActivity(X5WebViewActivity.class, getWebUrl(dataUrlList.get(position)));
                }

            }
        });
        // The ticker starts again as soon as new notices are set, whatever state it was in before.
        broadcastContent.start();

    }

    /**
     * 活动列表
     *
     * @param list
     */
    @Override
    public void updateActivity(ArrayList<HomeResourceBean.HomeActivity> list) {
        // A new adapter wraps the list instead of updating the placeholder from
        // initRecyclerViewAdapter. setAdapter binds all rows from scratch.
        activityAdapter = new HomeActivityAdapter(list);
        activityAdapter.notifyDataSetChanged();
        activityRecyclerView.setAdapter(activityAdapter);
    }

    /**
     * 底部
     *
     * @param list
     */
    @Override
    public void updateBottom(ArrayList<HomeResourceBean.HomeBottom> list) {
        // Same pattern as updateActivity: a new adapter replaces the old one and the three-column
        // grid binds every row again.
        bottomAdapter = new HomeBottomAdapter(list);
        bottomAdapter.notifyDataSetChanged();
        bottomRecyclerView.setAdapter(bottomAdapter);
    }

    /**
     * 消息
     *
     * @param isRead 是否已经读过
     */
    @Override
    public void isRead(String isRead) {
        // Only the exact string "true" selects the xiaoxid icon. Anything else, including null,
        // which TextUtils.equals accepts, shows xiaoxi.
        if (TextUtils.equals("true", isRead)) {

            messageBtn.setImageResource(R.drawable.xiaoxid);
        } else {
            messageBtn.setImageResource(R.drawable.xiaoxi);
        }
    }

    /**
     * 是否签到
     *
     * @param isSigned
     */
    @Override
    public void isSigned(String isSigned) {
        // Only the exact string "true" shows the signed icon mrqdy. Any other value shows mrqd.
        if (TextUtils.equals("true", isSigned)) {

            signInBtn.setImageResource(R.drawable.mrqdy);
        } else {
            signInBtn.setImageResource(R.drawable.mrqd);
        }
    }


    private void personalBtnManage() {
        // Each call replaces the previous listener, so calling this repeatedly from
        // userLoginStatusManage leaves a single handler.
        personalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "Home_UserCenter");
                openActivity(PersonalActivity.class);
            }
        });
    }

    /**
     * Logged in hides the login and register row and shows the message and sign-in icons. Logged
     * out does the reverse. Only the buttons made visible get click handlers in each branch, and
     * each call replaces the earlier ones.
     */
    private void iconBtnShowingManage(boolean isLogin) {

        if (isLogin) {
            loginLayout.setVisibility(View.GONE);
            messageBtn.setVisibility(View.VISIBLE);
            signInBtn.setVisibility(View.VISIBLE);

            /*签到*/
            signInBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(getActivity(), "Home_SignIn");

                    // Steps the user through setup by level before allowing sign-in. V0 is sent to
                    // name certification, V1 to setting a trade password and V2 to binding a card,
                    // each after a confirm dialog.
                    switch (UserInfo.getUserLevel()) {

                        case "V0": {
                            DialogUtil.getAlertDialog(getContext(), "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(NameCertificationActivity.class);
                                }
                            }, "取消", null);
                            break;
                        }
                        case "V1": {
                            DialogUtil.getAlertDialog(getContext(), "提示", "您还未设置交易密码哦，先去设置吧！", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(SetTradePswActivity.class);
                                }
                            }, "取消", null);
                            break;
                        }
                        case "V2": {
                            DialogUtil.getAlertDialog(getContext(), "提示", "您还未绑定银行卡哦，先去绑卡吧!", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(BindCardActivity.class);
                                }
                            }, "取消", null);
                            break;
                        }
                        // Any level other than V0, V1 or V2 requests sign-in data. The presenter
                        // answers through updateSignInData, which shows the dialog.
                        default: {
                            mainPresenter.willRequestSignInData();
                        }
                    }
                }
            });

            /*消息*/
            messageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "Home_News");
                    // The message page URL from UrlManager goes through getWebUrl before the web
                    // view opens, like the other web links here.
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getMessageViewUrl()));
                }
            });

        } else {
            loginLayout.setVisibility(View.VISIBLE);
            messageBtn.setVisibility(View.GONE);
            signInBtn.setVisibility(View.GONE);

            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Uses the same page_type "Home" bundle as the login prompts in the activity
                    // grid and in logout.
                    bundle.putString("page_type", "Home");
                    openActivity(LoginActivity.class, bundle);
                }
            });

            registerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(RegisterActivity.class);
                }
            });
        }
    }

    /**
     * 直通车(产品)
     *
     * @param list
     */
    @Override
    public void updateProductData(ArrayList<HomeProductBean> list) {
        // The old product pages are dropped so the pager holds exactly one fragment per product in
        // the new list.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }
        for (HomeProductBean bean : list) {
            HomeProductFragment fragment = HomeProductFragment.getInstance(bean);
            mFragments.add(fragment);
        }
        // Old dots are removed so the indicator row always has as many dots as there are pages.
        mProductIndicatorGroup.removeAllViews();

        for (int i = 0; i < mFragments.size(); i++) {
            View view = new ImageView(getActivity());

            // Each dot is a square 5 dp wide, converted to pixels. The same value is used as its
            // left margin.
            int pointWidth = DisplayUtil.dip2px(getActivity(), 5);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointWidth, pointWidth);
            // Inside this loop the list is never empty, so every dot, the first one included, gets
            // a left margin equal to its width.
            if (list.size() != 0) {
                params.leftMargin = pointWidth;
            }
            // The first dot starts focused because a newly set adapter shows page 0. For example,
            // three products give the dots focus, normal, normal.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            view.setLayoutParams(params);
            mProductIndicatorGroup.addView(view);
        }

        // Only onPageSelected does work here. With three dots, selecting page 2 sets dot 2 to
        // dot_focus and dots 0 and 1 to dot_normal.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mProductIndicatorGroup.getChildCount(); i++) {
                    if (i == position) {
                        mProductIndicatorGroup.getChildAt(i).setBackgroundResource(R.drawable.dot_focus);
                    } else {
                        mProductIndicatorGroup.getChildAt(i).setBackgroundResource(R.drawable.dot_normal);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A new adapter is built on the child fragment manager every time. Together with
        // POSITION_NONE, this makes the pager rebuild its pages from the refilled mFragments.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(viewPagerAdapter);
    }


    private void initViewPager() {
    }


    //RecyclerView的适配
    private void initRecyclerViewAdapter() {
        //活动
        activityRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // These empty placeholder adapters give the grids an adapter before any data arrives. The
        // activity grid uses four columns and the bottom grid three. updateActivity and
        // updateBottom replace them later.
        activityAdapter = new HomeActivityAdapter(new ArrayList<HomeResourceBean.HomeActivity>());
        activityRecyclerView.setAdapter(activityAdapter);

        //底部
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        bottomAdapter = new HomeBottomAdapter(new ArrayList<HomeResourceBean.HomeBottom>());
        bottomRecyclerView.setAdapter(bottomAdapter);

    }

    //ViewPager适配器
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Reads the shared mFragments list at call time instead of keeping its own copy.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count always equals the current size of mFragments, so refilling that list and
            // calling notifyDataSetChanged changes the page count.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every existing page as stale on notifyDataSetChanged,
            // so the pager asks getItem for fresh fragments.
            return POSITION_NONE;
        }
    }

    /**
     * Binds the recommended-activity grid. Every item shows a title and an image, and its click is
     * gated on the item's isLogin flag.
     */
    private class HomeActivityAdapter extends RecyclerView.Adapter {
        private ArrayList<HomeResourceBean.HomeActivity> activityList;

        public HomeActivityAdapter(ArrayList<HomeResourceBean.HomeActivity> activityData) {
            this.activityList = activityData;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Every row uses the same layout and view holder, so the view type argument is
            // ignored.
            return new HomeActivityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_activity_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // With an empty list getItemCount is 0 and this is never reached. The guard only
            // protects the cast and the get below.
            if (activityList.size() > 0) {
                final HomeActivityViewHolder cardHolder = (HomeActivityViewHolder) viewHolder;
                final HomeResourceBean.HomeActivity data = activityList.get(position);
                String title = data.showValue;
                cardHolder.getTitle().setText(title);

                // Shows loadlogo while loading. DiskCacheStrategy.SOURCE caches the original
                // downloaded image rather than resized versions.
                Glide.with(mContext).load(data.imgUrl).crossFade()
                        .placeholder(R.drawable.loadlogo)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(cardHolder.getIcon());



                cardHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Analytics events exist only for positions 0 to 3. Taps on later
                        // positions still navigate but send no event.
                        if (position == 0) {

                            MobclickAgent.onEvent(getActivity(), "Home_Recommend_0");
                        } else if (position == 1) {

                            MobclickAgent.onEvent(getActivity(), "Home_Recommend_1");
                        } else if (position == 2) {

                            MobclickAgent.onEvent(getActivity(), "Home_Recommend_2");
                        } else if (position == 3) {

                            MobclickAgent.onEvent(getActivity(), "Home_Recommend_3");
                        }
                        // "N" opens the page for anyone. "Y" opens it only when logged in and
                        // otherwise offers a login prompt. Any other value makes the tap do
                        // nothing. Unlike the other links, dataUrl is passed raw under "web_url"
                        // instead of through getWebUrl.
                        if (data.isLogin.equals("N")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("web_url", data.dataUrl);
                            openActivity(X5WebViewActivity.class, bundle);
                        } else if (data.isLogin.equals("Y")) {

                            if (UserInfo.isLogin()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("web_url", data.dataUrl);
                                openActivity(X5WebViewActivity.class, bundle);
                            } else {
                                DialogUtil.getAlertDialog(getContext(), "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("page_type", "Home");
                                        openActivity(LoginActivity.class, bundle);
                                    }
                                }, "取消", null);
                            }
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Both branches come to the list size. An empty list gives 0.
            if (activityList.size() > 0) {
                return activityList.size();
            } else {
                return 0;
            }
        }

        private class HomeActivityViewHolder extends RecyclerView.ViewHolder {

            private ImageView icon;

            private TextView title;

            private LinearLayout itemLayout;

            /**
             * Looks up the three views once per holder so each bind reuses them.
             */
            public HomeActivityViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.home_activityImg);
                title = (TextView) itemView.findViewById(R.id.home_activityText);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.home_activity_itemLayout);

            }

            public TextView getTitle() {
                return title;
            }

            public ImageView getIcon() {
                return icon;
            }

            public LinearLayout getItemLayout() {
                return itemLayout;
            }
        }


    }

    /**
     * Binds the bottom grid. Each item shows an image and a title, and a tap opens getWebUrl of
     * its dataUrl in the web view, with no login check.
     */
    private class HomeBottomAdapter extends RecyclerView.Adapter {
        private ArrayList<HomeResourceBean.HomeBottom> bottomList;

        public HomeBottomAdapter(ArrayList<HomeResourceBean.HomeBottom> bottomData) {
            this.bottomList = bottomData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeBottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_bottom_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Same guard as the activity adapter. It only matters if the list empties without a
            // new adapter being set.
            if (bottomList.size() > 0) {
                final HomeBottomViewHolder cardHolder = (HomeBottomViewHolder) holder;
                final HomeResourceBean.HomeBottom data = bottomList.get(position);
                String title = data.showValue;
                cardHolder.getTitle().setText(title);

                // Uses the same Glide setup as the activity grid: loadlogo placeholder and
                // source-image disk caching.
                Glide.with(mContext).load(data.imgUrl).crossFade()
                        .placeholder(R.drawable.loadlogo)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cardHolder.getIcon());
                cardHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(X5WebViewActivity.class, getWebUrl(data.dataUrl));
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            if (bottomList.size() > 0) {
                return bottomList.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * This holder is a member of the fragment itself, unlike the activity holder nested in its
     * adapter. Both expose their views through getters.
     */
    private class HomeBottomViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView title;

        private LinearLayout itemLayout;

        /**
         * The view ids here differ from the activity item's, matching the home_bottom_item layout.
         */
        public HomeBottomViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.home_logoImg);
            title = (TextView) itemView.findViewById(R.id.home_logoText);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.home_bottom_itemLayout);

        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getTitle() {
            return title;
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }
    }

    /**
     * Starts the carousel with the images from R.array.url so something shows before updateBanner.
     * Every setting call comes before start().
     */
    private void initBanner() {
        // Arrays.asList gives a fixed-size view. Copying it into an ArrayList gives the banner a
        // list that can be resized.
        List<String> asList = Arrays.asList(getResources().getStringArray(R.array.url));

        mImages = new ArrayList<>(asList);

        //设置内置样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(mImages);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Adapts Glide to the banner's ImageLoader interface. path is passed to Glide unchanged,
     * whatever type the banner supplies.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }

    }


    /**
     * Shows or hides the progress HUD inherited from BaseFragment while a presenter request is
     * running.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * Request errors from either presenter appear as a long custom toast.
     */
    @Override
    public void showRequestErrorMsg(String message) {
        ToastCustom.showLong(mContext, message);
    }

    /**
     * 被挤下线，清除登录信息并提示重新登录
     */
    @Override
    public void logout(String title, String content) {
        // Login state is cleared before the header is redrawn as logged out, so the header matches
        // UserInfo. After that, the dialog offers to open LoginActivity with page_type "Home".
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        userLoginStatusManage(false);
        // Only the confirm button navigates. Cancel passes a null listener, which leaves the user
        // on the logged-out home page.
        DialogUtil.getAlertDialog(mContext, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Home");
                openActivity(LoginActivity.class, bundle);
            }
        }, "取消", null);
    }

    @Override
    public void closePopupWindow() {

    }
}
