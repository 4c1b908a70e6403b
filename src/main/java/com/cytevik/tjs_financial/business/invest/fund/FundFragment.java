/*
 * Shows a searchable fund list split into tabs, with one FundProductFragment per tag returned by
 * InvestPresenter. The presenter is created and asked for the tags the first time the fragment
 * becomes visible, and asked again each time it becomes visible. requestTabDataSuccess rebuilds
 * the page and title lists and attaches a new pager adapter that reads both lists by index. A
 * local broadcast with action "TARGET" can switch the selected tab through goTo, and each tab
 * selection is stored in the app's second-level cache.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFoundView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FundFragment extends BaseFragment implements IFoundView {

    private static final String TAG = "FundFragment";

    @BindView(R.id.found_searchLayout)
    LinearLayout mSearchLayout;

    @BindView(R.id.tv_found_search)
    TextView mSearchTv;

    @BindView(R.id.tv_found_optional)
    TextView mOptional;

    @BindView(R.id.tabs)
    TabLayout mTabs;

    @BindView(R.id.vp_view)
    ViewPager mViewPager;

    /**
     * Pages and titles share indexes: entry i of mFragments is shown under title i of tagNameList.
     * Both lists are replaced together on each tab load.
     */
    ArrayList<FundProductFragment> mFragments = new ArrayList<FundProductFragment>();

    private IInvestPresenter investPresenter;

    private Context mContext;

    List<String> tagNameList = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.invest_found_product;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        mContext = getActivity();
        mOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    // The optional list needs a login; without one, the login screen opens
                    // instead.
                    startActivity(new Intent(getContext(), OptionalActivity.class));
                } else {
                    openActivity(LoginActivity.class);
                }
            }
        });

        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchActivity.class);
            }
        });

        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchActivity.class);
            }
        });

        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.i(TAG, "onTabSelected" + tab.getPosition());
                // Stores, under the "tab_type" key, the string that CommonUtils.appendString
                // builds from "1" and the selected tab's index.
                TFApplication.getSecondLevelCacheKit().put("tab_type", CommonUtils.appendString("1", String.valueOf(tab.getPosition())));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The receiver is registered once here and removed in onDestroy.
        registerBroadcast();
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // investPresenter is assigned only in onFragmentFirstVisible, so this call needs that
            // callback to have run first. Each later showing reloads the tabs.
            investPresenter.willRequestFoundTabListData();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        investPresenter = new InvestPresenter(this);
        investPresenter.willRequestFoundTabListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void requestTabDataSuccess(ArrayList<InvestBean.SubTag> tabNames) {
        // New lists are built rather than cleared, so the old adapter is dropped together with the
        // old lists. Each tag adds its title and its page in the same step, which keeps their
        // indexes aligned; an empty tag list gives an empty pager.
        tagNameList = new ArrayList<>();
        mFragments = new ArrayList<>();
        for (InvestBean.SubTag subTag : tabNames) {
            tagNameList.add(subTag.tagName);
            mFragments.add(FundProductFragment.getInstance(subTag.tagId));

        }
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        FoundViewPagerAdapter mFoundViewPagerAdapter = new FoundViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFoundViewPagerAdapter);
        mFoundViewPagerAdapter.notifyDataSetChanged();
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle, so the adapter
        // must be set first.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.red_FE353E));
    }

    @Override
    public void showRequestErrorMsg(String errorMsg) {
        ToastCustom.showLong(mContext, errorMsg);
    }

    @Override
    public void logout(String msg, String subCde) {
        DialogUtil.getAlertDialog(mContext, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Invest");
                openActivity(LoginActivity.class, bundle);
            }
        }, "取消", null);
        // The login state is cleared at once, whichever button the user then picks. Only the
        // confirm button opens the login screen, with page_type set to Invest.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    public void goTo(int num) {
        // Both the pager and the tab strip are moved. getTabAt returns null for an index outside
        // the tabs, and then only the pager is asked to move.
        mViewPager.setCurrentItem(num);
        TabLayout.Tab tab = mTabs.getTabAt(num);
        if (null != tab) {
            tab.select();
        }
    }

    private class GotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "TARGET")) {
                String target = intent.getStringExtra("target");
                // Only the third character of the target extra is read, and only when it is a
                // digit, so indexes 0 to 9 can be reached. For example, a target of "ab2" selects
                // the tab at index 2, while "ab" or "abc" is ignored.
                if (!TextUtils.isEmpty(target) && target.length() >= 3 && Character.isDigit(target.charAt(2)))
                    goTo(Integer.valueOf(target.substring(2, 3)));
            }
        }
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TARGET");
        gotoReceiver = new GotoReceiver();
        // Registered with the app's local broadcast manager, so only the app's own broadcasts reach
        // it, and unregistered there.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(gotoReceiver, intentFilter);
    }

    private GotoReceiver gotoReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the activity stored in initView. LocalBroadcastManager keeps one instance per
        // application, so this is the same manager the receiver was registered with.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(gotoReceiver);
    }

    private class FoundViewPagerAdapter extends FragmentStatePagerAdapter {

        public FoundViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from mFragments, so the pager shows the same fragment objects
            // made in requestTabDataSuccess.
            return mFragments.get(position);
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
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
            // drop and recreate its pages instead of keeping old ones from an earlier tab load.
            return POSITION_NONE;
        }

    }
}
