/*
 * Shows a list of T products in a RecyclerView, with a tap-to-sort header, a category filter popup
 * and pull-to-refresh. Data is requested through the presenter on first visibility, on every
 * resume and on each swipe, and results come back through the IInvestTProductView callbacks. Each
 * successful result resets the sort controls, sorts the list by publish time, hands it to the
 * adapter and rewires the sort and category listeners. mSelectedProdList is the list those
 * listeners share: the sort taps reorder it in place, and a category pick replaces it. When the
 * fragment is destroyed, the adapter's timers are cancelled.
 */
package com.cytevik.tjs_financial.business.invest.financial;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestTProductView;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.InvestTProdAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.SwipeRefreshCustom;

import java.util.ArrayList;
import java.util.List;

public class TProductFragment extends BaseFragment implements IInvestTProductView {

    private static final String TAG = "TProductFragment";
    @BindView(R.id.invest_TProduct_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.invest_t_noDataLayout)
    LinearLayout investTNoDataLayout;
    @BindView(R.id.invest_tProd_latestPublishSort)
    TextView latestPublishSort;
    @BindView(R.id.invest_tProd_minAmountSort)
    TextView minAmountSort;
    @BindView(R.id.invest_tProd_sortImg)
    CheckBox sortCbImg;
    @BindView(R.id.sortImg_noSelect)
    ImageView sortImgNoSelect;
    @BindView(R.id.invest_tProd_typeBtn)
    TextView typeSelectedBtn;
    @BindView(R.id.swipeLayout_tProd)
    SwipeRefreshCustom mSwipeRefreshLayout;
    @BindView(R.id.tv_http_Value)
    TextView tvHttpValue;

    private PopupWindow mPopupWindow;
    private RecyclerView mPopupRecyclerView;
    private IInvestPresenter investPresenter;
    /**
     * The list currently on screen, which both sort listeners sort in place. It is either the same
     * object as the last response's prodList or a filtered copy made by the popup.
     */
    private ArrayList<InvestBean.Product> mSelectedProdList;
    private InvestTProdAdapter investTProdAdapter;
    /**
     * Kept from the last response only so that getPopupWindow can size the popup to one row per
     * category plus the "all" row.
     */
    private ArrayList<InvestBean.CommCat> mCommCatList;
    /**
     * Counts min-amount taps since the last reset. A successful load and a tap on the publish-time
     * label set it back to 0, so the next min-amount tap is treated as a first tap again.
     */
    private int mClickCount = 0;//minAmount点击次数

    @Override
    protected int getLayoutId() {
        return R.layout.invest_t_product;
    }

    @Override
    protected void initView(View view) {

        // Binding must run first, because initSwipeRefreshLayout and the adapter setup below use
        // the bound view fields, which are null until now.
        ButterKnife.bind(this, view);//View绑定Fragment
        initSwipeRefreshLayout();

        investTProdAdapter = new InvestTProdAdapter(mContext, new ArrayList<InvestBean.Product>());
        recyclerView.setAdapter(investTProdAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        investPresenter = new InvestPresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        LogUtil.i(TAG, "onFragmentFirstVisible");
        // The same request is also made in onResume and on swipe, and every path ends in
        // requestTProductDataSuccess or showRequestErrorMsg.
        investPresenter.willRequestTProductionData();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i(TAG, "onResume");
        investPresenter.willRequestTProductionData();

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        //do nothing
    }

    @Override
    public void requestTProductDataSuccess(ArrayList<InvestBean.Product> prodList, final ArrayList<InvestBean.CommCat> commCatList, final boolean hasCategory) {

        // Stops the spinner on every result, whether or not a swipe started the request.
        mSwipeRefreshLayout.setRefreshing(false);//设置刷新完毕，让其停止
        //页面展示
        if (prodList.size() == 0 && commCatList.size() == 0) {
            investTNoDataLayout.setVisibility(View.VISIBLE);
            tvHttpValue.setText("T惠存产品即将上架，敬请期待");
            recyclerView.setVisibility(View.GONE);
        } else {
            investTNoDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        mCommCatList = commCatList;

        // Resets the header to the default publish-time order: publish label dark, min-amount
        // label gray, plain icon shown, checkbox hidden, tap count zero. The checkbox's checked
        // state is left as it was.
        latestPublishSort.setTextColor(ContextCompat.getColor(mContext,R.color.black_333333));
        minAmountSort.setTextColor(ContextCompat.getColor(mContext,R.color.gray_989898));
        sortImgNoSelect.setVisibility(View.VISIBLE);
        sortCbImg.setVisibility(View.GONE);
        mClickCount=0;


        //按发行时间排序
        CommonUtils.sortListWithPublishTime(prodList);

        //更新数据并重置计时
        investTProdAdapter.updateAndResetTime(prodList);
        typeSelectedBtn.setText("全部种类");
        // This is the same object as prodList, so later sort taps also reorder the list that the
        // popup's "all" choice puts back.
        mSelectedProdList = prodList;

        // Listeners are set again on each successful load, replacing the earlier ones, so they
        // always act on this response's data.
        latestPublishSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按发行时间排序
                mClickCount=0;
                latestPublishSort.setTextColor(ContextCompat.getColor(mContext,R.color.black_333333));
                minAmountSort.setTextColor(ContextCompat.getColor(mContext,R.color.gray_989898));
                sortImgNoSelect.setVisibility(View.VISIBLE);
                sortCbImg.setVisibility(View.GONE);
                CommonUtils.sortListWithPublishTime(mSelectedProdList);
                investTProdAdapter.update(mSelectedProdList);
            }
        });

        minAmountSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击minAmount
                mClickCount++;
                sortImgNoSelect.setVisibility(View.GONE);
                sortCbImg.setVisibility(View.VISIBLE);

                LogUtil.i(TAG,"clickCount"+mClickCount);

                latestPublishSort.setTextColor(ContextCompat.getColor(mContext,R.color.gray_989898));
                minAmountSort.setTextColor(ContextCompat.getColor(mContext,R.color.black_333333));
                // The first tap sorts in the direction the checkbox already shows, and later taps
                // flip it first. Example with the box unchecked: tap 1 sorts "large"; tap 2 checks
                // it and sorts "min"; tap 3 unchecks it and sorts "large".
                if (mClickCount > 1) {//第二次点击及后续点击
                    if (sortCbImg.isChecked()) {
                        sortCbImg.setChecked(false);//已经是"小--大"则取消选择，变为"大--小"排序
                        CommonUtils.sortListWithMinAmount(mSelectedProdList, "large");
                        investTProdAdapter.update(mSelectedProdList);
                    } else {//未被选择
                        sortCbImg.setChecked(true);//打上√,变为"小--大"排序
                        CommonUtils.sortListWithMinAmount(mSelectedProdList, "min");
                        investTProdAdapter.update(mSelectedProdList);
                    }
                } else {//第一次点击
                    if (sortCbImg.isChecked()) {
                        CommonUtils.sortListWithMinAmount(mSelectedProdList, "min");
                        investTProdAdapter.update(mSelectedProdList);
                    } else {
                        CommonUtils.sortListWithMinAmount(mSelectedProdList, "large");
                        investTProdAdapter.update(mSelectedProdList);
                    }
                }

            }
        });


        //判断品类是否满足条件
        if (hasCategory) {
            typeSelectedBtn.setVisibility(View.VISIBLE);
            final List<String> commNameList = new ArrayList<>();
            final List<String> commCatIdList = new ArrayList<>();
            for (InvestBean.CommCat commCat : commCatList) {
                commNameList.add(commCat.commCatName);
                commCatIdList.add(commCat.commCatId);
            }
            // The "all categories" label goes in at index 0 of both lists so names and ids stay
            // aligned by position. In the id list it acts as the marker that PopupRecyclerAdapter
            // checks to show everything.
            commNameList.add(0, "全部种类");
            commCatIdList.add(0, "全部种类");

            typeSelectedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first call builds the popup. Later calls only dismiss the existing one,
                    // and the lines below then show it again with a fresh adapter.
                    getPopupWindow();//初始化PopupWindow的View

                    mPopupWindow.showAsDropDown(v, 0, 30, Gravity.CENTER);
                    // The adapter captures this response's full prodList, so each filter starts
                    // from all products rather than from the last filtered list.
                    mPopupRecyclerView.setAdapter(new PopupRecyclerAdapter(commNameList, commCatIdList, prodList));
                    mPopupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                }
            });
        } else {
            typeSelectedBtn.setVisibility(View.INVISIBLE);

        }
    }

    private void initSwipeRefreshLayout() {
        // Sets where the refresh spinner starts and ends, in pixels from the top.
        mSwipeRefreshLayout.setProgressViewOffset(true, -30, 200);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_FF5A5F);//设置刷新图片的颜色
        mSwipeRefreshLayout.setEnabled(true);

        // Picks the background-colour setter by API level, 22 and up versus older.
        if (Build.VERSION.SDK_INT >= 22) {
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_FFFFFF);
        } else {
            mSwipeRefreshLayout.setProgressBackgroundColor(R.color.white_FFFFFF);//设置刷新图片渐变色的背景底色
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe runs the same request as onResume. The spinner is stopped again in
                // requestTProductDataSuccess or showRequestErrorMsg.
                investPresenter.willRequestTProductionData();
            }

        });

    }


    @Override
    public void logout(String code, String msg) {
        // Confirming opens the login screen with page_type "Invest" so it knows where the user
        // came from. Cancel has no action. Login state is cleared right after the dialog is shown,
        // whichever button is pressed.
        DialogUtil.getAlertDialog(mContext, "提示", getResources().getString(R.string.logout),
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        //将page_type为Invest的页面标识传递至登录页面
                        bundle.putString("page_type", "Invest");
                        openActivity(LoginActivity.class, bundle);
                    }
                }, "取消", null);
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // On failure the current list and sort state stay as they are; only the spinner stops.
        mSwipeRefreshLayout.setRefreshing(false);//设置刷新完毕，让其停止
    }


    /**
     * Width is fixed at 90dp and height is one 30dp row per entry. For example, 3 categories gives
     * (3 + 1) × 30dp = 120dp. Both are computed once, from mCommCatList at creation time.
     */
    private void getPopupWindow() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            //获取popupwindow的view
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_layout, null);
            mPopupRecyclerView = (RecyclerView) popupView.findViewById(R.id.popupRecyclerView);
            mPopupWindow = new PopupWindow(popupView);
            int widthPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, mContext.getResources().getDisplayMetrics());
            int heightPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            //popupWindow的宽/高 设置
            mPopupWindow.setWidth(widthPixel);
            int popupWindowHight = (mCommCatList.size() + 1) * heightPixel;
            mPopupWindow.setHeight(popupWindowHight);
            if (Build.VERSION.SDK_INT >= 21) {//设置elevation属性，形成漂浮效果(即阴影)
                mPopupWindow.setElevation(10.0f);
            }
            mPopupWindow.setOutsideTouchable(false);//设置外部不可触摸
            // Focusable with outside touch off, so the popup receives touches and key events while
            // it is shown.
            mPopupWindow.setFocusable(true);//给popupWindow设置焦点
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消定时器
        investTProdAdapter.cancelAllTimers();
    }

    /**
     * One row per category name. Tapping a row filters the captured product list by commCatId,
     * updates the adapter, mSelectedProdList and the button label, then closes the popup.
     */
    private class PopupRecyclerAdapter extends RecyclerView.Adapter {
        private List<String> commNameList;
        private List<String> commCatIdList;
        private ArrayList<InvestBean.Product> prodList;

        PopupRecyclerAdapter(List<String> commNameList, List<String> commCatIdList, ArrayList<InvestBean.Product> prodList) {
            this.commNameList = commNameList;
            this.commCatIdList = commCatIdList;
            this.prodList = prodList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PopupViewHolder holder = new PopupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_recycler_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (null != commNameList) {

                final PopupViewHolder popupHolder = (PopupViewHolder) holder;
                //设置品类名称
                popupHolder.commName.setText(commNameList.get(position));
                //item添加点击事件
                popupHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据所选品类筛选产品
                        String commCatId = commCatIdList.get(position);
                        // Filtered products keep their order from prodList. The sort header is not
                        // changed here.
                        ArrayList<InvestBean.Product> selectedCommCatPArray = new ArrayList<>();
                        // Index 0 holds the "all" marker in place of an id, so this path restores
                        // the full list object itself.
                        if (commCatId.equals("全部种类")) {//查询全部数据
                            investTProdAdapter.update(prodList);
                            mSelectedProdList = prodList;

                        } else {
                            for (InvestBean.Product productArray : prodList) {
                                if (commCatId.equals(productArray.commCatId)) {
                                    selectedCommCatPArray.add(productArray);
                                }
                            }
                            // A new list for each pick, so sorting a filtered view does not
                            // reorder prodList.
                            mSelectedProdList = selectedCommCatPArray;
                            investTProdAdapter.update(selectedCommCatPArray);
                        }

                        typeSelectedBtn.setText(commNameList.get(position));
                        mPopupWindow.dismiss();

                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            if (commNameList.size() > 0) {
                return commNameList.size();
            }
            return 0;
        }

    }

    /**
     * Caches the name text and clickable row layout for each popup item.
     */
    private class PopupViewHolder extends RecyclerView.ViewHolder {
        private TextView commName;
        private LinearLayout itemLayout;

        PopupViewHolder(View itemView) {
            super(itemView);
            commName = (TextView) itemView.findViewById(R.id.tv_popupCommName);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.popupItemLayout);
        }

    }
}
