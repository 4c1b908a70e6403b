/*
 * Shows the fund market screen: a scrollable tab bar over a ViewPager, with one
 * FundProductFragment per tag the presenter returns. init binds the views, wires the toolbar and
 * listeners, then asks InvestPresenter for the tag list. The presenter answers through the
 * IFoundView callbacks, and requestTabDataSuccess builds the pages and tabs from that list. A
 * "target" intent extra can preselect a tab, and the selected tab index is written to the
 * application's second-level cache.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFoundView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.ArrayList;
import java.util.List;

public class FundMarketActivity extends BaseActivity implements IFoundView {
    private static final String TAG = "FundMarketActivity";
    private Context mContext;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;
    @BindView(R.id.include_rl_bank_tips)
    RelativeLayout include_rl_bank_tips;
    private IInvestPresenter investPresenter;
    /**
     * mFragments and tagNameList are parallel lists: entry i of each belongs to the same tag. The
     * pager adapter reads both fields directly, so they must stay the same length.
     */
    ArrayList<FundProductFragment> mFragments = new ArrayList<>();
    List<String> tagNameList = new ArrayList<>();
    @Override
    protected void init() {
        setContentView(R.layout.activity_fund_market);
        // Binding must come after setContentView and before initListener, which uses mTabs and
        // include_rl_bank_tips.
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        initListener();
        investPresenter = new InvestPresenter(this);
        // The answer comes back through requestTabDataSuccess, logout or showRequestErrorMsg;
        // until then the pager has no adapter.
        investPresenter.willRequestFoundTabListData();
    }


    private void initTitle() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("基金市场");
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbarClose.setVisibility(View.VISIBLE);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initListener() {
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.i(TAG, "onTabSelected" + tab.getPosition());
                // Each selection overwrites the "tab_type" cache entry, which is built from "1"
                // and the 0-based position, so only the most recent choice is kept.
                TFApplication.getSecondLevelCacheKit().put("tab_type", CommonUtils.appendString("1", String.valueOf(tab.getPosition())));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        include_rl_bank_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getShbank()));
            }
        });
    }


    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void logout(String message, String tip) {
        // Login state is cleared by the lines after this call, not in the button handler, so it is
        // reset whichever button the user picks; only the confirm button opens LoginActivity.
        DialogUtil.getAlertDialog(mContext, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Invest");
                openActivity(LoginActivity.class, bundle);
            }
        }, "取消", null);
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        ToastCustom.showLong(mContext, msg);
    }

    @Override
    public void requestTabDataSuccess(ArrayList<InvestBean.SubTag> result) {
        // Fresh lists replace the old ones on each call, so a repeated response rebuilds every
        // page instead of adding to the previous tabs.
        tagNameList = new ArrayList<>();
        mFragments = new ArrayList<>();
        for (InvestBean.SubTag subTag : result) {
            tagNameList.add(subTag.tagName);
            mFragments.add(FundProductFragment.getInstance(subTag.tagId));
        }
        // Keeps up to four pages on each side of the current one alive, so switching among nearby
        // tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(4);
        FoundViewPagerAdapter adapter = new FoundViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Must come after setAdapter: the tabs are created from the adapter's page titles, one per
        // tag name.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.red_FE353E));
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            String target = extras.getString("target");
            // Only the third character of target is used as the tab index. For example, "ab2"
            // gives substring(2,3) = "2" and opens the third tab. Strings shorter than three
            // characters are ignored, and that character must be a digit for Integer.valueOf to
            // parse it.
            if (!TextUtils.isEmpty(target)&&target.length()>=3){
                goTo(Integer.valueOf(target.substring(2,3)));
            }
        }
    }

    /**
     * Moves the pager and the tab bar to the same index. getTabAt returns null for an index
     * outside the tab range, so the select call is guarded.
     */
    public void goTo(int index) {
        mViewPager.setCurrentItem(index);
        TabLayout.Tab tabAt = mTabs.getTabAt(index);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    private class FoundViewPagerAdapter extends FragmentStatePagerAdapter {
        public FoundViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tagNameList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged, so a rebuilt mFragments list replaces the previous fragments
            // instead of reusing them.
            return POSITION_NONE;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
