/*
 * Shows the fund landing tab: a row of up to four entry tiles, a chosen-fund grid, a hot-subject
 * list and a fund-class list, plus a search bar and a bank-tips banner that open other screens. On
 * first visibility it creates an InvestPresenter and a CommonPresenter, then asks the common one
 * for a popup message and the invest one for the first-page data. The presenters call back through
 * the IFundView and ICommonView methods here, which toggle whole sections and install new
 * adapters. Tile visibility and labels therefore follow the data returned, not the layout
 * defaults. Navigation and popups go through the hosting MainActivity, which onAttach captures as
 * BaseGoto and IPopupWindowListener.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.bean.common.Popupwindowmessage;
import com.cytevik.tjs_financial.bean.invest.fund.ChosenFundListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.FundClassListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.HotSubjectListEntity;
import com.cytevik.tjs_financial.bean.invest.fund.TitleListEntity;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.common.CommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonPresenter;
import com.cytevik.tjs_financial.business.common.interfaces.ICommonView;
import com.cytevik.tjs_financial.business.common.interfaces.IPopupWindowListener;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.invest.Interfaces.IFundView;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnInvestListener;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.invest.adapter.ChosenFundAdapter;
import com.cytevik.tjs_financial.business.invest.adapter.FundClassAdapter;
import com.cytevik.tjs_financial.business.invest.adapter.HotSubjectAdapter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.widget.MyGridView;
import com.cytevik.tjs_financial.widget.MyListView;
import com.cytevik.tjs_financial.widget.dialog.PopupWindowMessageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundsFragment extends BaseFragment implements IFundView, ICommonView, OnInvestListener {
    private static final String TAG = FundsFragment.class.getSimpleName();
    @BindView(R.id.ll_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_fund_market)
    LinearLayout ll_fund_market;
    @BindView(R.id.tv_fund_market)
    TextView tv_fund_market;
    @BindView(R.id.ll_fund_theme)
    LinearLayout ll_fund_theme;
    @BindView(R.id.tv_fund_theme)
    TextView tv_fund_theme;
    @BindView(R.id.ll_fund_classroom)
    LinearLayout ll_fund_classroom;
    @BindView(R.id.tv_fund_classroom)
    TextView tv_fund_classroom;
    @BindView(R.id.ll_fund_select)
    LinearLayout ll_fund_select;
    @BindView(R.id.tv_fund_select)
    TextView tv_fund_select;
    @BindView(R.id.tv_wealth_express_check_more)
    TextView tv_wealth_express_check_more;
    @BindView(R.id.tv_hot_theme_check_more)
    TextView tv_hot_theme_check_more;
    @BindView(R.id.tv_fund_classroom_check_more)
    TextView tv_fund_classroom_check_more;
    @BindView(R.id.ll_chosen_fund)
    LinearLayout ll_chosen_fund;
    @BindView(R.id.gv_chosen_fund)
    MyGridView gv_chosen_fund;
    @BindView(R.id.ll_hot_subject)
    LinearLayout ll_hot_subject;
    @BindView(R.id.lv_hot_theme)
    MyListView lv_hot_theme;
    @BindView(R.id.ll_fund_class)
    LinearLayout ll_fund_class;
    @BindView(R.id.lv_fund_classroom)
    MyListView lv_fund_classroom;

    @BindView(R.id.include_rl_bank_tips)
    RelativeLayout include_rl_bank_tips;

    /**
     * Both presenters stay null until onFragmentFirstVisible runs, and the callbacks that use them
     * rely on that having happened.
     */
    private IInvestPresenter investPresenter;
    private ICommonPresenter commonPresenter;
    /**
     * Set only in onAttach when the host is a MainActivity; with any other host it stays null, and
     * so does baseGoto.
     */
    private IPopupWindowListener popupWindowListener;

    private BaseGoto baseGoto;

    /**
     * Each call returns a new fragment with no arguments; all its state is built later in the
     * lifecycle.
     */
    public static FundsFragment getInstance() {
        return new FundsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to both BaseGoto and IPopupWindowListener only when it is a
        // MainActivity, so MainActivity has to implement both or the casts throw
        // ClassCastException.
        if (context instanceof MainActivity) {
            baseGoto = (BaseGoto) context;

            popupWindowListener = (IPopupWindowListener) context;
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        //TODO 监听是否可见的时候 回调此方法
        investPresenter.willRequestFoundFirstPageInfo(false);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Presenters are created here, not in onAttach, so they exist only once the fragment has
        // first been shown.
        investPresenter = new InvestPresenter(this);
        commonPresenter = new CommonPresenter(this);
        commonPresenter.willPopupWindowMessage("02");
        // The popup request goes out before the first-page request.
        investPresenter.willRequestFoundFirstPageInfo(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund;
    }

    @Override
    protected void initView(View root) {
        // Views have to be bound before setListener, since every listener is attached to a bound
        // field.
        ButterKnife.bind(this, root);
        setListener();
    }

    /**
     * Wires taps to navigation. Only the select tile checks login, sending logged-out users to
     * LoginActivity instead of OptionalActivity.
     */
    private void setListener() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchActivity.class);
            }
        });
        ll_fund_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FundMarketActivity.class);
            }
        });
        ll_fund_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_fund_classroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FundClassActivity.class);
            }
        });

        ll_fund_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    // Opens OptionalActivity with a plain Intent rather than through openActivity.
                    startActivity(new Intent(getContext(), OptionalActivity.class));
                } else {
                    openActivity(LoginActivity.class);
                }

            }
        });

        // The wealth-express "more" link opens the same screen as the market tile, and the
        // classroom "more" link opens the same screen as the classroom tile.
        tv_wealth_express_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FundMarketActivity.class);
            }
        });

        tv_fund_classroom_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(FundClassActivity.class);
            }
        });

        include_rl_bank_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner opens the web view at the URL that getWebUrl builds from
                // UrlManager.getShbank().
                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getShbank()));
            }
        });
    }

    /**
     * Each of the four switch methods takes an android View visibility constant such as
     * View.VISIBLE or View.GONE and applies it to a whole section container.
     */
    @Override
    public void setTitleSwitch(int visible) {
        ll_title.setVisibility(visible);
    }

    @Override
    public void setFundClassSwitch(int visible) {
        ll_fund_class.setVisibility(visible);
    }

    @Override
    public void setChosenFundSwitch(int visible) {
        ll_chosen_fund.setVisibility(visible);
    }

    @Override
    public void setHotSubjectSwitch(int visible) {
        ll_hot_subject.setVisibility(visible);
    }

    @Override
    public void updateTitle(List<TitleListEntity> titleList) {
        // Updates the four entry tiles by sortNo "1" to "4" (market, theme, classroom, select).
        // Entries with an empty title name are skipped and leave their tile unchanged, other
        // sortNo values are ignored, and if two entries share a sortNo the later one wins.
        for (TitleListEntity titleListEntity : titleList) {
            if (TextUtils.isEmpty(titleListEntity.getTitleName())) {
                continue;
            }
            switch (titleListEntity.getSortNo()) {
                case "1":
                    // Only the exact string "true" shows the tile; "false", null or any other text
                    // hides it, and the label is set either way. For example sortNo "3", showFlag
                    // "false", titleName "Class" hides the classroom tile but still sets its text
                    // to "Class".
                    if (TextUtils.equals(titleListEntity.getShowFlag(), "true")) {
                        ll_fund_market.setVisibility(View.VISIBLE);
                    } else {
                        ll_fund_market.setVisibility(View.GONE);
                    }
                    tv_fund_market.setText(titleListEntity.getTitleName());
                    break;

                case "2":
                    if (TextUtils.equals(titleListEntity.getShowFlag(), "true")) {
                        ll_fund_theme.setVisibility(View.VISIBLE);
                    } else {
                        ll_fund_theme.setVisibility(View.GONE);
                    }
                    tv_fund_theme.setText(titleListEntity.getTitleName());
                    break;
                    
                case "3":
                    if (TextUtils.equals(titleListEntity.getShowFlag(), "true")) {
                        ll_fund_classroom.setVisibility(View.VISIBLE);
                    } else {
                        ll_fund_classroom.setVisibility(View.GONE);
                    }
                    tv_fund_classroom.setText(titleListEntity.getTitleName());
                    break;

                case "4":
                    if (TextUtils.equals(titleListEntity.getShowFlag(), "true")) {
                        ll_fund_select.setVisibility(View.VISIBLE);
                    } else {
                        ll_fund_select.setVisibility(View.GONE);
                    }
                    tv_fund_select.setText(titleListEntity.getTitleName());
                    break;
            }
        } 
    }

    @Override
    public void updateFundClass(List<FundClassListEntity> fundClassListEntityList) {
        // Each call replaces the previous adapter and click listener, so repeated updates don't
        // stack listeners.
        FundClassAdapter adapter = new FundClassAdapter(getContext(), fundClassListEntityList);
        lv_fund_classroom.setAdapter(adapter);
        lv_fund_classroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter by position. Rows whose entity is null or
                // has an empty class number open nothing; the rest open the class detail page with
                // classId set to the class code.
                FundClassListEntity fundClassListEntity = (FundClassListEntity) parent.getAdapter().getItem(position);
                if (fundClassListEntity == null || TextUtils.isEmpty(fundClassListEntity.getClassNo())) {
                    return;
                }
                Map params = new HashMap<>();
                params.put("classId", fundClassListEntity.getClassCode());
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getClassDetailView(), params));
            }
        });
    }

    @Override
    public void updateChosenFund(List<ChosenFundListEntity> chosenFundListEntityList) {
        ChosenFundAdapter adapter = new ChosenFundAdapter(getContext(), chosenFundListEntityList);
        gv_chosen_fund.setAdapter(adapter);
        gv_chosen_fund.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with an empty fund code are ignored; otherwise the fund code is passed as
                // prodId to the fund detail web page.
                ChosenFundListEntity chosenFundListEntity = (ChosenFundListEntity) parent.getAdapter().getItem(position);
                if (chosenFundListEntity == null || TextUtils.isEmpty(chosenFundListEntity.getFundCode())) {
                    return;
                }
                
                Map params = new HashMap<>();
                params.put("prodId", chosenFundListEntity.getFundCode());
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
            }
        });
    }

    @Override
    public void updateHotSubject(List<HotSubjectListEntity> hotSubjectListEntityList) {
        // Hot subjects get no item click handling here; only the adapter is replaced.
        HotSubjectAdapter adapter = new HotSubjectAdapter(getContext(), hotSubjectListEntityList);
        lv_hot_theme.setAdapter(adapter);
    }

    @Override
    public void updatePopupWindow(PopupMap map) {
        // Passes the popup data straight to the host's listener.
        popupWindowListener.popupWindow(map);
    }

    @Override
    public void popupWindowMessage(Popupwindowmessage popupwindowmessage) {
        // The dialog is given the common presenter and the host navigator along with the message.
        PopupWindowMessageDialog.show(getContext(), popupwindowmessage, commonPresenter, baseGoto);
    }

    @Override
    public void getInvestData() {
        // Reloads the first-page data with the flag set to true, while the visibility callbacks
        // pass false.
        investPresenter.willRequestFoundFirstPageInfo(true);
    }

    @Override
    public void closePopupWindow() {

    }
}
