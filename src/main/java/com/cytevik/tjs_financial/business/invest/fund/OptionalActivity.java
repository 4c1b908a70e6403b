/*
 * Lists the fund products returned by the presenter's optional-product request; FundsFragment
 * opens this screen for logged-in users. init sets the layout, binds the toolbar views and creates
 * an InvestPresenter. Each onResume resets the list and asks the presenter for the data again, and
 * the reply comes back through requestOptionalDataSuccess, which shows either the RecyclerView or
 * an empty-state layout. A logout callback from the presenter clears local login state and offers
 * a route back to login.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.Interfaces.IOptionalView;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.FundProductAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;

import java.util.ArrayList;

public class OptionalActivity extends BaseActivity implements IOptionalView {
    private static final String TAG = OptionalActivity.class.getSimpleName();
    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    @BindView(R.id.tv_op1)
    TextView tvOpAdd;

    private IInvestPresenter investPresenter;
    /**
     * Found with findViewById rather than bound, so they are set in init and the binding class
     * never touches them.
     */
    private RecyclerView mRecyclerView;
    private LinearLayout noDataLayout;

    @Override
    protected void init() {
        // setContentView has to come before ButterKnife.bind and the lookups, since all of them
        // search the content view.
        setContentView(R.layout.found_optional);
        ButterKnife.bind(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.optional_recyclerView);
        noDataLayout = (LinearLayout) findViewById(R.id.optional_noDataLayout);
        investPresenter = new InvestPresenter(this);

        // toolbarTitle and mToolBar are inherited fields; mToolBar is replaced only when a support
        // action bar exists.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("我的自选");
        backBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume first installs an empty adapter and then sends the request, so returning to
        // the screen shows an empty list until the reply arrives.
        mRecyclerView.setAdapter(new FundProductAdapter(this, new ArrayList<InvestBean.FoundProduct>()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        investPresenter.willRequestOptionalProductionData();
        // The listeners are set again on every resume, replacing the earlier ones; the back button
        // and the add link both just close the screen.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOpAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void requestOptionalDataSuccess(ArrayList<InvestBean.FoundProduct> foundProductList) {
        // An empty list shows the no-data layout and hides the RecyclerView; the RecyclerView gets
        // a new adapter either way.
        if (foundProductList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        FundProductAdapter fundOptionalAdapter = new FundProductAdapter(this, foundProductList);
        fundOptionalAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(fundOptionalAdapter);
    }

    @Override
    public void logout(String msg, String isAlert) {
        // The login page opens, with page_type "Invest", and the screen closes only if the user
        // confirms.
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Invest");
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        }, "取消", null);
        // Local login state is cleared at once, whichever button is pressed later.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    /**
     * Loading-state and error callbacks from the presenter have no visible effect on this screen.
     */
    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showRequestErrorMsg(String msg) {

    }
}
