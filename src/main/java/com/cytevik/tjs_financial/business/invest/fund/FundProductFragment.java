/*
 * Lists the fund products for one tag inside the fund market pager. The tag id travels in the
 * fragment arguments. Each resume asks InvestPresenter for that tag's products, and pulling to
 * refresh asks again. Results come back through the IFoundProductView callbacks. These stop the
 * refresh spinner and then either show the list in a new FundProductAdapter or, for an empty list,
 * show a placeholder message.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFoundProductView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.FundProductAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.ArrayList;

public class FundProductFragment extends BaseFragment implements IFoundProductView {
    @BindView(R.id.invest_foundProduct_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout_found)
    SwipeRefreshCustom mSwipeRefreshLayout;
    @BindView(R.id.invest_found_noDataLayout)
    LinearLayout investFoundNoDataLayout;
    @BindView(R.id.tv_http_Value)
    TextView tvHttpValue;
    private static final String TAG = "FundProductFragment";
    private static final String ARG_TAG_ID = "tagId";
    private String tagId;

    /**
     * tagId is kept in this field and in the fragment arguments, so it is restored when the
     * system recreates the fragment.
     */
    public static FundProductFragment getInstance(String tagId) {
        FundProductFragment asset = new FundProductFragment();
        asset.tagId = tagId;
        Bundle args = new Bundle();
        args.putString(ARG_TAG_ID, tagId);
        asset.setArguments(args);
        return asset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Re-reads tagId because a fragment recreated by the system is built with the no-arg
            // constructor, which leaves the field null; only the arguments bundle survives.
            tagId = getArguments().getString(ARG_TAG_ID);
        }
    }

    private IInvestPresenter investPresenter;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // An empty adapter is set first so the list has an adapter before any data arrives.
        recyclerView.setAdapter(
                new FundProductAdapter(mContext, new ArrayList<InvestBean.FoundProduct>(), tagId));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // onResume and the refresh listener both use investPresenter, which is assigned only here.
        investPresenter = new InvestPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.found_best_selected;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtil.i(TAG, "onFragmentVisibleChange: " + tagId);
        // The refresh layout is set up again each time the page becomes visible, re-registering
        // the same listener; when the page is hidden nothing changes.
        if (isVisible) {
            initSwipeRefreshLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume(): " + tagId);
        // Requests on every resume, not only the first, so returning to the screen reloads the
        // list.
        investPresenter.willRequestFoundProductionData(tagId);
    }

    @Override
    protected void onFragmentFirstVisible() {
        LogUtil.i(TAG, "onFragmentFirstVisible: " + tagId);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void logout(String msg, String code) {
        // Login state is reset right after the dialog call, not when a button is pressed; only the
        // confirm button opens LoginActivity.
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
        // Stops the spinner started by a pull-to-refresh so that a failed request does not leave
        // it running.
        mSwipeRefreshLayout.setRefreshing(false);
        ToastCustom.showShort(mContext, msg);
    }

    @Override
    public void requestFoundProductionSuccess(ArrayList<InvestBean.FoundProduct> result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty result shows the placeholder with the "fund products coming soon" text; the
        // list still gets a new, empty adapter below.
        if (result.size() == 0) {
            investFoundNoDataLayout.setVisibility(View.VISIBLE);
            tvHttpValue.setText("基金产品即将上架,敬请期待");
        } else {
            investFoundNoDataLayout.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one on each response, so results are never merged with an
        // earlier set of data.
        FundProductAdapter foundProductAdapter = new FundProductAdapter(mContext, result, tagId);
        foundProductAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(foundProductAdapter);
    }

    private void initSwipeRefreshLayout() {
        // true lets the spinner scale in; it starts 30 px above the top and stops 200 px down.
        mSwipeRefreshLayout.setProgressViewOffset(true, -30, 200);// 设置刷新后的“小圆球”距离顶部的距离
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_FF5A5F);// 设置刷新条的颜色
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_FFFFFF);
        // 当刷新的时候使出现的小圆球变为白色

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes the same tag; requestFoundProductionSuccess and showRequestErrorMsg
                // stop the spinner afterwards.
                investPresenter.willRequestFoundProductionData(tagId);
            }
        });
    }
}
