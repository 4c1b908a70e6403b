/*
 * Fund search screen: each text change in the SearchView goes to InvestPresenter, which answers
 * through the ISearchView callbacks. searchResultCallBackSuccess then either shows the no-result
 * layout or puts a fresh SearchViewAdapter into the RecyclerView. The last typed text is kept in
 * input, so the adapter can mark the matching parts of each fund code and name in red. init keeps
 * a fixed order: ButterKnife binding, then SearchView styling, then listeners, then the presenter.
 * Tapping a row opens the fund detail page in X5WebViewActivity, and a logout callback clears the
 * login state and offers to log in again.
 */
package com.cytevik.tjs_financial.business.invest.fund;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.invest.Interfaces.IInvestPresenter;
import com.cytevik.tjs_financial.business.invest.Interfaces.ISearchView;
import com.cytevik.tjs_financial.business.invest.InvestPresenter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements ISearchView, SearchView.OnQueryTextListener {

    private static final String TAG = "SearchActivity";

    @BindView(R.id.searchView_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_searchView_cancel)
    TextView cancelTv;

    @BindView(R.id.search_searchView)
    SearchView searchView;

    @BindView(R.id.tv_search_noResultText)
    TextView noResultText;

    @BindView(R.id.layout_search_noResultLayout)
    LinearLayout noResultLayout;

    @BindView(R.id.searchView_layout)
    LinearLayout mSearchViewLayout;

    /**
     * Created at the end of init with this activity as its view; both query listeners forward
     * their text to it.
     */
    private IInvestPresenter investPresenter;

    private SearchViewAdapter adapter;

    /**
     * Latest text from onQueryTextChange, read when rows are bound, so highlighting follows what
     * is typed now rather than the text that produced the list.
     */
    private String input;

    @Override
    protected void init() {
        setContentView(R.layout.found_search_view);

        // Fills the @BindView fields; every later view access in this class relies on this having
        // run.
        ButterKnife.bind(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("搜索");

        if (searchView == null) return;
        //更改字体大小为14sp
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextSize(14);
        //设置提示字垂直居中
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);

        if (searchView != null){
            try {    //--拿到字节码
                // Reads the private mSearchPlate field by reflection to clear the plate's
                // background; if the field is missing or inaccessible, the exception is printed
                // and the plate keeps its default look.
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                java.lang.reflect.Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The query callbacks dereference investPresenter, so this assignment must stay in init
        // even though the listeners are attached just before it.
        settingEvent();
        investPresenter = new InvestPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 搜索结果回调
     * @param foundProductList
     */
    @Override
    public void searchResultCallBackSuccess(ArrayList<InvestBean.FoundProduct> foundProductList) {
        // An empty list shows the no-result layout with the current query in it and installs an
        // empty adapter, so rows from the previous search disappear. A non-empty list hides that
        // layout and binds a new adapter over the list.
        if (foundProductList.size() == 0) {
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(searchView.getQuery());
            //将RecyclerView设置成空
            recyclerView.setAdapter((new SearchViewAdapter(new ArrayList<InvestBean.FoundProduct>())));
        } else {
            noResultLayout.setVisibility(View.GONE);
            adapter = new SearchViewAdapter(foundProductList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void settingEvent () {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty adapter, so the list shows zero rows until the first result
        // arrives.
        recyclerView.setAdapter((new SearchViewAdapter(new ArrayList<InvestBean.FoundProduct>())));

        searchView.setOnQueryTextListener(this);
        // The submit button is hidden, but the keyboard's search action still calls
        // onQueryTextSubmit, which repeats the request for the same text.
        searchView.setSubmitButtonEnabled(false);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        investPresenter.willRequestSearchResultData(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        input = newText;
        // Each change is sent as its own request, including clearing the box to an empty string.
        investPresenter.willRequestSearchResultData(newText);
        return true;
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        ToastCustom.showLong(this, msg);
    }

    @Override
    public void logout(String msg, String resCode) {
        // Login state is cleared right after the dialog is requested, before either button is
        // pressed. Confirm opens LoginActivity with page_type Invest, which after a successful
        // login goes to MainActivity on the Invest tab. Cancel returns to MainActivity. Both
        // buttons close this screen.
        DialogUtil.getRedAlertDialog(this, "提示", this.getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type","Invest");
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainActivity.class);
                finish();
            }
        });
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void setLoadingIndicator(boolean show) {

    }


    /**
     * 搜索界面适配器
     */
    private class SearchViewAdapter extends RecyclerView.Adapter {
        private ArrayList<InvestBean.FoundProduct> foundProductList = new ArrayList<InvestBean.FoundProduct>();

        public SearchViewAdapter(ArrayList<InvestBean.FoundProduct> foundProductList) {
            this.foundProductList = foundProductList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = new SearchViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false));
            return viewHolder;
        }

        /**
         * 控件取值赋值
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (foundProductList != null) {
                InvestBean.FoundProduct product = foundProductList.get(position);
                SearchViewHolder foundHolder = (SearchViewHolder) holder;
                foundHolder.foundCode.setText(product.fundCode);
                String code = product.fundCode;
                foundHolder.foundName.setText(product.fundName);
                String name = product.fundName;
                // With no input, the plain code and name set just above are kept.
                if (input == null || input.equals("")) {
                    foundHolder.foundName.setText(name);
                    foundHolder.foundCode.setText(code);
                } else {
                    // 输入内容按普通文本匹配，高亮显示匹配部分
                    Pattern p = Pattern.compile(Pattern.quote(input), Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(code);
                    StringBuffer s = new StringBuffer();

                    while (m.find()) {
                        // quoteReplacement stops a "$" or "\" in the matched text from being read
                        // as a group reference.
                        m.appendReplacement(s, Matcher.quoteReplacement("<font color=\"red\">" + m.group(0) + "</font>"));
                    }
                    // appendTail copies the text after the last match; without it the unmatched
                    // end would be dropped.
                    m.appendTail(s);
                    foundHolder.foundCode.setText(Html.fromHtml(s.toString()));

                    Matcher m1 = p.matcher(name);
                    StringBuffer H = new StringBuffer();

                    while (m1.find()) {
                        m1.appendReplacement(H, Matcher.quoteReplacement("<font color=\"red\">" + m1.group(0) + "</font>"));
                    }
                    m1.appendTail(H);
                    foundHolder.foundName.setText(Html.fromHtml(H.toString()));
                }
                foundHolder.typeBtn.setText(product.fundTypeName);
                // The listener captures this row's product, so a tap builds the detail URL from
                // UrlManager with that product's prodId as its only parameter.
                foundHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转至产品详情页
                        HashMap<String, String> param = new HashMap<>();
                        param.put("prodId", product.prodId);
                        openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFoundDetailViewUrl(), param));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            if (foundProductList.size() <= 0) {
                return 0;
            } else {
                return foundProductList.size();
            }
        }
    }

    /**
     * Holds the four views of one search_item row, looked up once per holder so that binding only
     * sets values.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView foundName;
        private TextView foundCode;
        private Button typeBtn;
        private LinearLayout itemLayout;

        public SearchViewHolder(View foundView) {
            super(foundView);
            foundName = foundView.findViewById(R.id.tv_search_foundName);
            foundCode = foundView.findViewById(R.id.tv_search_foundCode);
            typeBtn = foundView.findViewById(R.id.btn_typeBtn);
            itemLayout = foundView.findViewById(R.id.searchView_itemLayout);
        }
    }
}
