/*
 * Hosts the finance section: a TabLayout over a ViewPager with three pages (featured, VIP and T
 * products), titled from the finance_names array. initView binds the views, styles the tab strip,
 * builds the pages and links the tabs to the pager. It also registers a local receiver for
 * "TARGET" broadcasts, whose "target" extra picks a tab by its third character. Every tab
 * selection is written to the second-level cache under "tab_type". onDestroy removes the receiver
 * that initView registered.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.FragmentEntity;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.invest.adapter.InvestAdapter;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;

import java.util.ArrayList;

/**
 * 首页->理财模块首页
 */
public class FinanceFragment extends BaseFragment {

    private static final String TAG = "FinanceFragment";

    @BindView(R.id.tabs)
    TabLayout mTabs;

    @BindView(R.id.vp_view)
    ViewPager mVpView;

    /**
     * Title and fragment pairs in tab order; a pair's index in this list is the tab index that
     * GotoReceiver selects.
     */
    ArrayList<FragmentEntity> fragmentList = new ArrayList<FragmentEntity>();
    /**
     * Set by registBroadcast and read by onDestroy, so the same instance is unregistered.
     */
    private GotoReceiver gotoReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.invest_finance_product;
    }

    /**
     * 视图初始化
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // A TabLayout's first child is the strip that holds the tab views, so the dividers land
        // between tabs; this cast depends on that structure.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 设置tab中间竖线
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_right));
        /**
         * 记录当前选中的tab位置
         */
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                           @Override
                                           public void onTabSelected(TabLayout.Tab tab) {
                                               LogUtil.i(TAG,"onTabSelected" + tab.getPosition());
                                               // Stores a value built from "0" and the tab
                                               // position, so selecting the third tab passes
                                               // position 2.
                                               TFApplication.getSecondLevelCacheKit().put("tab_type", CommonUtils.appendString("0",String.valueOf(tab.getPosition())));
                                           }

                                           @Override
                                           public void onTabUnselected(TabLayout.Tab tab) {

                                           }

                                           @Override
                                           public void onTabReselected(TabLayout.Tab tab) {

                                           }
                                       }

        );

        // The array needs at least three entries, or the lines below throw
        // ArrayIndexOutOfBoundsException.
        String[] fragmentArray = getResources().getStringArray(R.array.finance_names);

        fragmentList.add(new FragmentEntity(fragmentArray[0], new CarefullySelectedFragment()));
        fragmentList.add(new FragmentEntity(fragmentArray[1], new VipProductFragment()));
        fragmentList.add(new FragmentEntity(fragmentArray[2], new TProductFragment()));
        InvestAdapter adapter = new InvestAdapter(getChildFragmentManager(), fragmentList);

        mVpView.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not destroy the other fragments or their views.
        mVpView.setOffscreenPageLimit(2);

        adapter.notifyDataSetChanged();
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        //去掉底部指示器
        mTabs.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // Builds the tabs from the adapter's pages, so it has to come after setAdapter.
        mTabs.setupWithViewPager(mVpView);
        mTabs.setBackgroundResource(R.drawable.boreder_list_right);
        registBroadcast();

        SkinManagerUtil.setBackground(getContext(), mTabs, "");
    }

    /**
     * 当前Fragment首次可见时 fetchData 无
     */
    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    /**
     * 跳转到理财的精选,会员,定期产品板块
     *
     * @param position
     */
    private void goTo(int position) {
        // Moves the pager and then selects the matching tab. position must be a valid tab index,
        // because getTabAt returns null otherwise; the receiver checks this before calling.
        mVpView.setCurrentItem(position);
        mTabs.getTabAt(position).select();
    }


    /**
     * 注册广播
     */
    private void registBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TARGET");

        gotoReceiver = new GotoReceiver();
        // Registered with the app's local broadcast manager, so only the app's own broadcasts reach
        // it; onDestroy must unregister it there.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(gotoReceiver, intentFilter);

    }

    /**
     * 处理通知广播的接收
     */
    private class GotoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // TextUtils.equals accepts null, so an intent without an action is simply ignored.
            if (TextUtils.equals(action, "TARGET")) {
                String target = intent.getStringExtra("target");

                // 第三位字符为要跳转的tab下标
                if (!TextUtils.isEmpty(target) && target.length() >= 3) {
                    // The third character must be a digit from 0 to 2: "xx1" opens tab 1, and any
                    // other character is ignored.
                    char index = target.charAt(2);
                    // Subtracting '0' gives the digit's value, e.g. '2' - '0' = 2. The upper bound
                    // is the live tab count, so with three tabs any character from '3' upward is
                    // dropped, and characters below '0' fail the first test.
                    if (index >= '0' && index - '0' < mTabs.getTabCount()) {
                        goTo(index - '0');
                    }
                }


            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors registBroadcast and must use the same local broadcast manager.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(gotoReceiver);
    }

}
