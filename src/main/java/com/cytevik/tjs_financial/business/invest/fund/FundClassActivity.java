/*
 * Shows one fund group's details and lets the user open its web pages and turn a subscription on
 * or off. init binds the views, sizes the three stat blocks and wires the click listeners, then
 * asks InvestPresenter for the group. The presenter answers through updateFundGroup, which stores
 * the result in fundGroupQry and fills the views. Every click handler reads fundGroupQry, so none
 * of them acts until the first answer arrives. A subscription change reports back through
 * updateFundGroupSubscribe, which queries the group again so the button label follows the new
 * flag; onRestart also queries again.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.invest.fund.FundClassListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.FundGroupQry;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFundClassView;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.FundClassHistoryAdapter;
import com.cytevik.tjs_financial.business.invest.adapter.GroupChangeAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DensityUtil;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.ScreenUtils;
import com.cytevik.tjs_financial.widget.MyListView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class FundClassActivity extends BaseActivity implements IFundClassView {
    /**
     * Created in init with this activity as its view. It sends query results to updateFundGroup
     * and subscription results to updateFundGroupSubscribe.
     */
    private InvestPresenter investPresenter;

    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_fund_group_name)
    TextView tv_fund_group_name;
    @BindView(R.id.tv_check_more)
    TextView tv_check_more;
    @BindView(R.id.tv_group_rate)
    TextView tv_group_rate;
    @BindView(R.id.tv_net_value)
    TextView tv_net_value;
    @BindView(R.id.tv_net_value_date)
    TextView tv_net_value_date;
    @BindView(R.id.tv_min_amount)
    TextView tv_min_amount;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_group_change)
    TextView tv_group_change;
    @BindView(R.id.tv_subscribe_desc)
    TextView tv_subscribe_desc;
    @BindView(R.id.btn_subscribe)
    Button btn_subscribe;
    @BindView(R.id.rl_group_change_title)
    RelativeLayout rl_group_change_title;
    @BindView(R.id.line_group_change_top)
    View line_group_change_top;
    @BindView(R.id.line_group_change_bottom)
    View line_group_change_bottom;
    @BindView(R.id.lv_group_change)
    MyListView lv_group_change;
    @BindView(R.id.lv_fund_class)
    MyListView lv_fund_class;
    @BindView(R.id.ll_group_rate)
    LinearLayout ll_group_rate;
    @BindView(R.id.ll_net_value)
    LinearLayout ll_net_value;
    @BindView(R.id.ll_min_amount)
    LinearLayout ll_min_amount;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    private Context mContext;
    /**
     * The last group returned by the presenter. It is null until the first query answers and is
     * replaced whole on each refresh. The click listeners read it when clicked, not when they are
     * set.
     */
    private FundGroupQry fundGroupQry;

    @Override
    protected void init() {
        // The layout has to be set before ButterKnife.bind, which looks up the annotated fields in
        // it; the listeners set afterwards rely on those fields being non-null.
        setContentView(R.layout.activity_fund_classroom);
        ButterKnife.bind(this);
        this.mContext = this;
        initTitle();
        initSize();
        initListener();
        // The presenter is made only after the listeners are in place, and the query goes out
        // last, so the answer finds bound views.
        investPresenter = new InvestPresenter(this);
        investPresenter.willRequestFundGroupQry();

    }

    private void initTitle() {
        // toolbarTitle, mToolBar and toolbarClose are not declared here, so they belong to the
        // base activity. The back area is made visible and acts like the system back key.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("TCL金服小课堂");
        toolbarClose = (LinearLayout) findViewById(R.id.toolbar_back);
        toolbarClose.setVisibility(View.VISIBLE);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSize() {
        // The three blocks share the screen width left after 64dp of margins, each taking a
        // quarter of it; integer division drops the remainder. For example, a 1080px screen at
        // density 3 loses 192px, so each block gets (1080 - 192) / 4 = 222px.
        int width = (ScreenUtils.getScreenWidth(this) - DensityUtil.dp2px(this, 64.0F)) / 4;
        // One LayoutParams object is handed to all three blocks; their height wraps their content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_group_rate.setLayoutParams(layoutParams);
        ll_net_value.setLayoutParams(layoutParams);
        ll_min_amount.setLayoutParams(layoutParams);
    }

    private void initListener() {
        tv_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group detail page in the web view activity, with the group id as the
                // groupId parameter. A click before the group loads, or with an empty group id, is
                // ignored.
                if (null != fundGroupQry && !TextUtils.isEmpty(fundGroupQry.getFundGroup())) {
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("groupId", fundGroupQry.getFundGroup());
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getGroupDetailView(), keyMap));
                }
            }
        });

        // Uses the same target page and the same guard as the check-more link.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != fundGroupQry && !TextUtils.isEmpty(fundGroupQry.getFundGroup())) {
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("groupId", fundGroupQry.getFundGroup());
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getGroupDetailView(), keyMap));
                }
            }
        });

        tv_group_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the detail links but opens the group history page.
                if (null != fundGroupQry && !TextUtils.isEmpty(fundGroupQry.getFundGroup())) {
                    Map<String, String> keyMap = new HashMap<>();
                    keyMap.put("groupId", fundGroupQry.getFundGroup());
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getGroupHistoryView(), keyMap));

                }
            }
        });

        btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user changes the subscription. Anyone else gets a confirm dialog:
                // its positive button opens the login screen with page_type set to Invest, and its
                // cancel button has no listener.
                if (UserInfo.isLogin()) {
                    // Group data not loaded yet
                    if (fundGroupQry == null) {
                        return;
                    }
                    // Only a flag of exactly "N" sends "Y" to subscribe; "Y", null or any other
                    // flag sends "N". The button label is not changed here; it follows the flag
                    // once the refreshed group comes back.
                    if (TextUtils.equals(fundGroupQry.getSubscribeFlag(), "N")) {
                        investPresenter.willRequestFundGroupSubscribe(fundGroupQry.getFundGroup(), "Y");
                    } else {
                        investPresenter.willRequestFundGroupSubscribe(fundGroupQry.getFundGroup(), "N");
                    }
                } else {
                    DialogUtil.getAlertDialog(mContext, "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("page_type", "Invest");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }, "取消", null);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Queries the group again when the user returns to this screen, so changes made in the web
        // pages or at login show up.
        investPresenter.willRequestFundGroupQry();
    }

    @Override
    public void updateFundGroup(FundGroupQry mFundGroupQry) {
        // The incoming group replaces the stored one before any view changes, so the listeners see
        // it at once. Each text below is set only when its value is non-empty; an empty value
        // leaves the text from an earlier load, or from the layout, in place.
        fundGroupQry = mFundGroupQry;
        if (!TextUtils.isEmpty(mFundGroupQry.getFundGroupName())) {
            tv_fund_group_name.setText(mFundGroupQry.getFundGroupName());
        }
        if (!TextUtils.isEmpty(mFundGroupQry.getGroupRate())) {
            // "%%" prints a literal percent sign, so a rate of "3.25" shows as "3.25%".
            tv_group_rate.setText(String.format("%s%%", mFundGroupQry.getGroupRate()));
            // The rate string must parse as a decimal number for the colour choice: positive is
            // red, exactly zero is black and negative is green. compareTo ignores scale, so "0.00"
            // counts as zero.
            BigDecimal groupRate = new BigDecimal(mFundGroupQry.getGroupRate());
            if (groupRate.compareTo(BigDecimal.ZERO) > 0) {
                tv_group_rate.setTextColor(ContextCompat.getColor(mContext, R.color.red_FE353E));
            } else if (groupRate.compareTo(BigDecimal.ZERO) == 0) {
                tv_group_rate.setTextColor(ContextCompat.getColor(mContext, R.color.black_000000));
            } else {
                tv_group_rate.setTextColor(ContextCompat.getColor(mContext, R.color.green_21AB88));
            }
        }
        if (!TextUtils.isEmpty(mFundGroupQry.getNetValue())) {
            tv_net_value.setText(mFundGroupQry.getNetValue());
        }
        if (!TextUtils.isEmpty(mFundGroupQry.getNetValueDate())) {
            tv_net_value_date.setText("最新净值" + "(" + mFundGroupQry.getNetValueDate() + ")");
        }
        if (!TextUtils.isEmpty(mFundGroupQry.getMinAmount())) {
            tv_min_amount.setText(mFundGroupQry.getMinAmount());
        }
        if (!TextUtils.isEmpty(mFundGroupQry.getSubscribeDesc())) {
            tv_subscribe_desc.setText(mFundGroupQry.getSubscribeDesc());
        }
        // Any flag other than "Y" or "N" leaves the button label as it was.
        if (TextUtils.equals(mFundGroupQry.getSubscribeFlag(), "Y")) {
            btn_subscribe.setText("取消订阅");
        } else if (TextUtils.equals(mFundGroupQry.getSubscribeFlag(), "N")) {
            btn_subscribe.setText("订阅");
        }

        // The change list, its title row and its bottom divider are hidden or shown together; the
        // top divider is not touched.
        if (mFundGroupQry.getGroupChangeList() == null || mFundGroupQry.getGroupChangeList().isEmpty()) {
            lv_group_change.setVisibility(View.GONE);
            rl_group_change_title.setVisibility(View.GONE);
            line_group_change_bottom.setVisibility(View.GONE);
        } else {
            lv_group_change.setVisibility(View.VISIBLE);
            rl_group_change_title.setVisibility(View.VISIBLE);
            line_group_change_bottom.setVisibility(View.VISIBLE);
            GroupChangeAdapter groupChangeAdapter = new GroupChangeAdapter(mContext, mFundGroupQry.getGroupChangeList());
            lv_group_change.setAdapter(groupChangeAdapter);
        }

        // When the class list is null or empty, the previous adapter and click listener stay in
        // place.
        if (mFundGroupQry.getFundClassList() != null && !mFundGroupQry.getFundClassList().isEmpty()) {
            FundClassHistoryAdapter fundClassHistoryAdapter = new FundClassHistoryAdapter(mContext, mFundGroupQry.getFundClassList());
            lv_fund_class.setAdapter(fundClassHistoryAdapter);
            lv_fund_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is fetched from the adapter by position and cast. Items without a
                    // class number are ignored; otherwise the class detail page opens with the
                    // item's class code as the classId parameter.
                    FundClassListEntity fundClassListEntity = (FundClassListEntity) parent.getAdapter().getItem(position);
                    if (null != fundClassListEntity && !TextUtils.isEmpty(fundClassListEntity.getClassNo())) {
                        Map<String, String> keyMap = new HashMap<>();
                        keyMap.put("classId", fundClassListEntity.getClassCode());
                        openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getClassDetailView(), keyMap));
                    }
                }
            });
        }
        // Posted so it runs after the list contents just set have been laid out; both calls then
        // move the scroll view back to its top.
        nsv.post(new Runnable() {
            @Override
            public void run() {
                nsv.smoothScrollTo(0, 0);
                nsv.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    public void updateFundGroupSubscribe(String result) {
        // Shows the presenter's result text unchanged, then fetches the group again so the
        // subscribe flag and label match the server.
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
        investPresenter.willRequestFundGroupQry();
    }
}
