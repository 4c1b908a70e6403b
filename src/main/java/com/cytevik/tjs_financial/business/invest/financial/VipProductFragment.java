/*
 * Shows VIP investment products in a RecyclerView and requests them through a presenter on first
 * visibility, on every resume and on pull-to-refresh. The presenter answers through
 * requestVipProductionDataSuccess or showRequestErrorMsg. The success path fills the list, shows
 * or hides the empty placeholder and sets up the level button from the login and VIP flags in
 * UserInfo. For a VIP user that button opens a popup listing the VIP group tags, and picking one
 * filters the main adapter in place by product.displayTag. initView must run before any presenter
 * callback, since it creates the adapter and the presenter those callbacks use.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestVipProdView;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.InvestVipProdAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

import java.util.ArrayList;
import java.util.List;

public class VipProductFragment extends BaseFragment implements IInvestVipProdView {
    private static final String TAG = "VipProductFragment";
    private IInvestPresenter investPresenter;

    @BindView(R.id.invest_vipProd_recyclerView) RecyclerView recyclerView;
    @BindView(R.id.type_select_flagImg) ImageView flagImg;
    @BindView(R.id.invest_vipProd_vipBtn) TextView vipBtn;
    @BindView(R.id.swipeLayout_vipProd) SwipeRefreshCustom mSwipeRefreshLayout;
    @BindView(R.id.tv_vipProd_text) TextView vipText;
    @BindView(R.id.invest_vip_noDataLayout) LinearLayout investVipView;
    @BindView(R.id.header_layout) LinearLayout headerLayout;
    @BindView(R.id.tv_http_Value) TextView tvHttpValue;

    private RecyclerView mPopupRecyclerView;
    private InvestVipProdAdapter adapter;

    private PopupWindow mPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.invest_vip_product;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        initSwipeRefreshLayout();
        // The adapter starts empty. Each later load replaces its rows, through updateAndResetTime
        // after a fetch or through update after a popup filter.
        adapter = new InvestVipProdAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The presenter is created after the adapter exists, because its callbacks write straight
        // into the adapter.
        investPresenter = new InvestPresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // mContext is reset to the hosting activity before the first request, so the dialogs and
        // popups built later use an activity context.
        mContext = getActivity();
        LogUtil.i(TAG, "onFragmentFirstVisible");
        investPresenter.willRequestVipProductionData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        // Requesting again on every resume lets the button branch below re-read UserInfo, so a
        // login or VIP change made on another screen shows on return.
        investPresenter.willRequestVipProductionData();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void requestVipProductionDataSuccess(final ArrayList<InvestBean.Product> productList, ArrayList<InvestBean.VipGroup> vipGroupArrayList) {
        // Stops the refresh spinner whether this load came from a swipe, the first show or a
        // resume.
        mSwipeRefreshLayout.setRefreshing(false);
        flagImg.setVisibility(View.VISIBLE);
        vipBtn.setVisibility(View.VISIBLE);
        vipText.setVisibility(View.VISIBLE);
        // An empty list shows the placeholder with its message. The adapter is still updated
        // below, so rows from an earlier load are cleared too.
        if (productList.size() == 0) {
            investVipView.setVisibility(View.VISIBLE);
            tvHttpValue.setText("会员产品即将上架，敬请期待");
        }else{
            investVipView.setVisibility(View.GONE);
        }
        adapter.updateAndResetTime(productList);
        // The button has three states: a VIP user gets the level filter, a logged-in non-VIP user
        // gets the VIP centre web page, and a logged-out user gets the login screen.
        if (UserInfo.isLogin()) {
            if (UserInfo.isVip()) {
                flagImg.setVisibility(View.VISIBLE);
                vipBtn.setText("全部等级");
                // The popup entries are each VIP group's displayTag in the order received, with
                // the all-levels label inserted at index 0. For example, groups [A, B] give [all,
                // A, B].
                final List<String> vipDisplayTagList = new ArrayList<>();
                for (InvestBean.VipGroup vipGroup : vipGroupArrayList) {
                    vipDisplayTagList.add(vipGroup.displayTag);
                }
                vipDisplayTagList.add(0, "全部等级");
                // The listener captures this call's full productList, so each filter starts from
                // the complete list of the latest load, not from an earlier filtered result.
                vipBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first click builds the popup. Later clicks dismiss the existing one
                        // and show it again. A new popup adapter is set on every click, so the
                        // tags always come from the latest load.
                        getPopupWindow();
                        mPopupWindow.showAsDropDown(view, 0, 30, Gravity.CENTER);
                        mPopupRecyclerView.setAdapter(new VipPopupRecyclerAdapter(vipDisplayTagList, productList));
                        mPopupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    }
                });
            } else {
                flagImg.setVisibility(View.INVISIBLE);
                vipBtn.setText("如何成为VIP?");
                vipBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This branch covers a user who is logged in but not a VIP. It opens the
                        // VIP centre page in the in-app web view.
                        openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                    }
                });
            }
        } else {
            flagImg.setVisibility(View.INVISIBLE);
            vipBtn.setText("如何成为VIP?");
            vipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page_type extra tells LoginActivity that login was started from the
                    // invest screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("page_type", "Invest");
                    openActivity(LoginActivity.class, bundle);
                }
            });
        }
    }

    private void initSwipeRefreshLayout() {
        // The spinner travels from -30 px (hidden above the top) to 200 px. The pull gesture
        // reloads through the same presenter call used on resume.
        mSwipeRefreshLayout.setProgressViewOffset(true, -30, 200);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_FF5A5F);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_FFFFFF);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                investPresenter.willRequestVipProductionData();
            }
        });
    }

    @Override
    public void showRequestErrorMsg(String errorMsg) {
        // The error text is ignored; the only effect is to stop the spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void logout(String error_msg, String error_response) {
        // The dialog's confirm button opens login. Its cancel button has a null listener and only
        // closes the dialog.
        String message = getResources().getString(R.string.logout);
        DialogUtil.getAlertDialog(mContext, "提示", message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Invest");
                openActivity(LoginActivity.class, bundle);
            }

        }, "取消", null);
        // Login state is cleared right away, not in the dialog callback, so the user is logged out
        // even after pressing cancel.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    // Creates the popup on first use; afterwards only dismisses the existing one.
    private void getPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_layout, null);
            mPopupRecyclerView = (RecyclerView) view.findViewById(R.id.popupRecyclerView);
            mPopupWindow = new PopupWindow(view);
            // 90 dp wide and six 30 dp rows tall. At density 2.0 that gives 180 × 360 px, and more
            // than six tags scroll inside the RecyclerView.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, mContext.getResources().getDisplayMetrics());
            int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            mPopupWindow.setWidth(w);
            mPopupWindow.setHeight(h * 6);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPopupWindow.setElevation(10);
            }
            // A focusable popup takes key input, so the back key closes it.
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the adapter's timers so they do not keep running after the fragment is
        // destroyed.
        adapter.cancelAllTimers();
    }

    /**
     * One row per level tag. A click filters the fragment's main adapter, updates the button label
     * and closes the popup.
     */
    private class VipPopupRecyclerAdapter extends RecyclerView.Adapter{

        private List<String> displayTagList;
        private ArrayList<InvestBean.Product> productList;

        public VipPopupRecyclerAdapter(List<String> displayTagList, ArrayList<InvestBean.Product> productList) {
            this.displayTagList = displayTagList;
            this.productList = productList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates VipPopupViewHolder.
            VipPopupViewHolder vipPopupViewHolder = (VipPopupViewHolder) holder;
            vipPopupViewHolder.vipLevel.setText(displayTagList.get(position));
            vipPopupViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String displayTag = displayTagList.get(position);
                    ArrayList<InvestBean.Product> filterProductList = new ArrayList<>();
                    // The label at index 0 restores the full list. Any other tag keeps only the
                    // products whose displayTag matches it exactly. If none match, the main list
                    // is left empty and the placeholder stays hidden, because only the success
                    // callback toggles it.
                    if (displayTag.equals("全部等级")) {
                        adapter.update(productList);
                    } else {
                        for (InvestBean.Product product : productList) {
                            if (displayTag.equals(product.displayTag)) {
                                filterProductList.add(product);
                            }
                        }
                        adapter.update(filterProductList);
                    }
                    vipBtn.setText(displayTagList.get(position));
                    mPopupWindow.dismiss();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_recycler_item, null);
            return new VipPopupViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns the tag count. In practice this is at least one, since the fragment always
            // inserts the all-levels label.
            if (displayTagList.size() > 0) {
                return displayTagList.size();
            }
            return 0;
        }
    }

    /**
     * Caches the label and the clickable row container of one popup item, so binding does not
     * repeat the view lookups.
     */
    private class VipPopupViewHolder extends RecyclerView.ViewHolder {
        private TextView vipLevel;
        private LinearLayout itemLayout;

        VipPopupViewHolder(View view) {
            super(view);
            vipLevel = (TextView) view.findViewById(R.id.tv_popupCommName);
            itemLayout = (LinearLayout) view.findViewById(R.id.popupItemLayout);
        }
    }
}
