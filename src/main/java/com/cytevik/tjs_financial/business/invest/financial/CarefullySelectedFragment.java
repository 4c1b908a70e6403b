/*
 * Shows the featured product list of the finance section, with pull-to-refresh and a message when
 * there are no products. initView creates an InvestPresenter with this fragment as its view. The
 * presenter is asked for data when the fragment first becomes visible, on every resume and on each
 * pull. It answers through requestCarefullySelectedProductSuccess, showRequestErrorMsg or logout.
 * Each successful answer builds a fresh InvestCarefulSelectAdapter after cancelling the previous
 * adapter's timers, and onDestroy cancels the current adapter's timers the same way.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestCareSelectedView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.InvestCarefulSelectAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 *
 * 首页->理财->精选产品
 *
 */
public class CarefullySelectedFragment extends BaseFragment implements IInvestCareSelectedView {

    private static final String TAG = "CarefullySelectedFragment";

    /**
     * The current list adapter. It is replaced on every successful load and is kept so its timers
     * can be cancelled later.
     */
    private InvestCarefulSelectAdapter adapter;

    private IInvestPresenter investPresenter;

    @BindView(R.id.invest_carefulSelect_recyclerView)
    StickyListHeadersListView mStickyListView;

    @BindView(R.id.swipeLayout_carefullySelected)
    SwipeRefreshCustom mSwipeRefreshLayout;

    @BindView(R.id.invest_carefully_noDataLayout)
    LinearLayout mInvestCarefullyNoDataLayout;

    @BindView(R.id.tv_http_Value)
    TextView tvHttpValue;

    @Override
    protected int getLayoutId() {
        return R.layout.invest_carefully_selected;
    }

    /**
     * 视图初始化
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        initSwipeRefreshLayout();
        // Every request path below goes through this presenter, so it is created here with this
        // fragment as its view callback.
        investPresenter = new InvestPresenter(this);
        // The adapter and the logout dialog are both built with mContext, so it is taken from the
        // hosting activity here.
        mContext = getActivity();
    }

    /**
     * 当前Fragment首次可见时 fetchData
     */
    @Override
    protected void onFragmentFirstVisible() {
        LogUtil.i(TAG, "fetchData");
        investPresenter.willRequestInvestDataResource();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 每次页面恢复时重新请求数据
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        // Requests again on every resume, so coming back to the screen rebuilds the list from a
        // new answer.
        investPresenter.willRequestInvestDataResource();
    }

    /**
     * 请求精品项目数据
     *
     * @param data 精品项目数据
     */
    @Override
    public void requestCarefullySelectedProductSuccess(ArrayList<InvestBean.Product> data) {
        // Stops the spinner whether or not the load came from a pull.
        mSwipeRefreshLayout.setRefreshing(false);
        // Cancels the old adapter's timers before the adapter is dropped, so countdowns for a list
        // that is no longer shown stop running.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        adapter = new InvestCarefulSelectAdapter(mContext, data);
        adapter.notifyDataSetChanged();
        // data must not be null, since size() is called on it. For example, zero products hides
        // the swipe layout and shows the no-data layout with the coming-soon text.
        if (data.size() == 0) {
            mInvestCarefullyNoDataLayout.setVisibility(View.VISIBLE);
            tvHttpValue.setText("精选产品即将上架，敬请期待");
            // A hidden view gets no touches, so pull-to-refresh can only be used while products
            // are listed.
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mInvestCarefullyNoDataLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is set in both branches, so even an empty result replaces the old list.
        mStickyListView.setAdapter(adapter);
        mStickyListView.setVerticalScrollBarEnabled(false);
        mStickyListView.setHorizontalScrollBarEnabled(false);
        mStickyListView.setDivider(new ColorDrawable(0xffefefef));
        mStickyListView.setDividerHeight(10);
    }

    /**
     * 实现下拉刷新
     */
    private void initSwipeRefreshLayout() {
        // The spinner scales in as it moves from 30 pixels above the top to 200 pixels down.
        mSwipeRefreshLayout.setProgressViewOffset(true, -30, 200);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_FF5A5F);
        mSwipeRefreshLayout.setEnabled(true);
        // 设定下拉圆圈的背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_FFFFFF);
        } else {
            mSwipeRefreshLayout.setProgressBackgroundColor(R.color.white_FFFFFF);
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same request as on resume; the success or error callback stops the spinner.
                investPresenter.willRequestInvestDataResource();
            }
        });
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void logout(String errorCode, String errorMsg) {
        // Only the confirm button opens LoginActivity, passing page_type "Invest"; cancel just
        // closes the dialog.
        DialogUtil.getAlertDialog(mContext, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Invest");
                openActivity(LoginActivity.class, bundle);
            }
        }, "取消", null);
        // Login state is cleared right after the dialog is shown, not when a button is pressed, so
        // it is cleared whichever choice the user makes.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void showRequestErrorMsg(String errorMsg) {
        // A failed load only stops the spinner, and the list keeps the previous adapter's data.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //此处停止所有的倒计时子线程
        if (adapter != null) {
            // Only the current adapter needs cancelling here, because earlier adapters were
            // cancelled when they were replaced.
            adapter.cancelAllTimers();
        }
    }
}
