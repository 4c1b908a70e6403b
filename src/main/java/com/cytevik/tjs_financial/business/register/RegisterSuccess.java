/*
 * Shows the screen that follows registration. init inflates the layout and binds the views; each
 * onResume then re-reads the intent's "productBean" and "tvPswTicketvalue" extras, fills in the
 * ticket text and the product card, and sets up the click handlers through settingEvent. The
 * product card is shown only when the bean has a product name. Its labels depend on prodCatId, but
 * where a click on it leads depends on the first two characters of prodId. The other buttons close
 * the screen, open the personal or home screen, or open the risk questionnaire page in the web
 * view activity.
 */
package com.cytevik.tjs_financial.business.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;

import java.util.HashMap;

public class RegisterSuccess extends BaseActivity{
    private static final String TAG = "RegisterSuccess";

    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    @BindView(R.id.register_success_toPersonalBtn)
    Button toPersonalBtn;
    @BindView(R.id.register_success_toHomeBtn)
    Button toHomeBtn;
    @BindView(R.id.register_success_product)
    LinearLayout productLayout;
    @BindView(R.id.register_success_proName)
    TextView prodName;
    @BindView(R.id.register_success_rate)
    TextView forceRate;
    private TextView desc;
    @BindView(R.id.register_success_minAmount)
    TextView minAmount;
    @BindView(R.id.register_success_flagType)
    TextView flagType;
    @BindView(R.id.register_success_testBtn)
    TextView testBtn;
    @BindView(R.id.tv_suess_ticketvalue)
    TextView tvSuessTicketvalue;

    private String tvPswTicketvalue;
    private RegisterSuccessProductBean productBean;

    @Override
    protected void init() {
        setContentView(R.layout.activity_register_succeed);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // desc is looked up by hand because it has no annotation, and ButterKnife.bind below does
        // not touch it.
        desc=findViewById(R.id.desc);
        // Fills the ten annotated view fields through the generated binder; they stay null until
        // this runs.
        ButterKnife.bind(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("注册成功");
        backBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read on every resume rather than once, and the code below expects a bean
        // to be present in the intent.
        productBean = (RegisterSuccessProductBean) getIntent().getSerializableExtra("productBean");
        tvPswTicketvalue = getIntent().getStringExtra("tvPswTicketvalue");
        tvSuessTicketvalue.setText(tvPswTicketvalue);
        // Listeners are attached before the card is filled; setOnClickListener replaces any
        // earlier listener, so repeated resumes do not stack handlers.
        settingEvent();
        // A null product name means there is no product to show, and the card is hidden.
        if(productBean.prodName!=null) {
            flagType.setText(productBean.displayTag);
            prodName.setText(productBean.prodName);
            forceRate.setText(productBean.forcatsProfitRate);
            productLayout.setVisibility(View.VISIBLE);
            // The category sets the rate label and the amount line: with minAmount "100" and
            // prodDueTime "30", the 06 and default branches show "100元起投 期限30天", while 01 shows no
            // term.
            switch (productBean.prodCatId) {
                case "01":
                    desc.setText("预期年化收益率");
                    minAmount.setText(productBean.minAmount+"元起投 随时变现");
                    break;
                case "06":
                    desc.setText("组合年化收益率");
                    minAmount.setText(productBean.minAmount+"元起投 期限"+productBean.prodDueTime+"天");
                    // For category 06, the displayTag text set above is overwritten with a fixed
                    // label.
                    flagType.setText("赠送商品");
                    break;
                default:
                    desc.setText("预期年化收益率");
                    minAmount.setText(productBean.minAmount+"元起投 期限"+productBean.prodDueTime+"天");
            }
        }else {
            productLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The product handler reads productBean only when clicked, so it sees the bean stored by the
     * most recent onResume.
     */
    private void settingEvent() {
        //跳转到相应产品
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is the only parameter added to the chosen page URL.
                HashMap map = new HashMap<>();
                map.put("prodId",productBean.prodId);
                //根据prodId首两位code获取产品详情的产品类型
                if ("01".equals(productBean.prodId.substring(0,2))) {
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getDemandProductDetailsUrl(),map));
                }else if ("06".equals(productBean.prodId.substring(0,2))){
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getIndexViewUrl(),map));
                }else{
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(),map));
                }
            }
        });

        // 返回按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 去我的按钮
        toPersonalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(PersonalActivity.class);
                // Finishing after the new screen opens removes this screen, so back does not
                // return here.
                finish();
            }
        });
        // 看看首页
        toHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The home screen is reached through MainActivity with a page_type extra of "Home"
                // rather than through a separate activity.
                bundle.putString("page_type","Home");
                openActivity(MainActivity.class, bundle);
                finish();
            }
        });

        // 测测风险
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one leaves the screen open, so back returns here.
                openActivity(X5WebViewActivity.class,getWebUrl(UrlManager.getQuesIndexViewUrl()));
            }
        });
    }
}
