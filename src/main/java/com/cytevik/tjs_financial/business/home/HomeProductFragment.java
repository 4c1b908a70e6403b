/*
 * Shows one recommended product card on the home screen, filling labels from a HomeProductBean and
 * choosing the buy button's look and click target from the product category and sale status.
 * initView first picks a category branch from the first two characters of prodCatId. A second
 * switch on the display status can then replace that setup with a paused, can-buy, countdown,
 * sold-out or not-yet-open state. Click handlers check login, identity level and risk grade
 * through UserInfo before opening a web page, and call a MainPresenter for e-account and
 * risk-grade requests. The IHomeProView callbacks at the end handle e-account, risk-grade upload,
 * logout, loading and error results.
 */
package com.cytevik.tjs_financial.business.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.HomeProductBean;
import com.cytevik.tjs_financial.business.base.BaseFragment;
import com.cytevik.tjs_financial.business.home.interfaces.IHomeProView;
import com.cytevik.tjs_financial.business.home.interfaces.IMainBusiness;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.SkinManagerUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 动态显示推荐首页内容
 *
 */

public class HomeProductFragment extends BaseFragment implements IHomeProView {

    private static final String TAG = "HomeProductFragment";
    @BindView(R.id.countdown)
    TextView mCountdown;
    @BindView(R.id.home_product_percent)
    TextView percent;
    @BindView(R.id.home_product_disRate)
    TextView disRate;
    @BindView(R.id.home_product_title)
    TextView productTitle;
    @BindView(R.id.home_product_minAmount)
    TextView minAmount;
    @BindView(R.id.home_product_buyNowBtn)
    LinearLayout buyNowBtn;
    @BindView(R.id.home_product_contentLayout)
    LinearLayout productContentLayout;
    @BindView(R.id.home_product_buyNowBtn_2)
    TextView mHomeProductBuyNowBtn2;
    @BindView(R.id.home_product_des)
    TextView mHomeProductDes;
    @BindView(R.id.home_product_flag)
    TextView displayFlag;//角标
    /**
     * Set only by getInstance before the view is built; initView skips all product-specific setup
     * when it is null.
     */
    private HomeProductBean product;
    /**
     * At most one countdown is live: productCountDownTimer cancels the old one before starting
     * another, and onDestroyView cancels it on teardown.
     */
    private CountDownTimer timer;
    /**
     * Created in initView, so the purchase paths that call it can only run after the view has been
     * bound.
     */
    private IMainBusiness riskPresenter;


    /**
     * Stores the product on the new instance before any lifecycle call, because initView reads it
     * when the view is built.
     */
    public static HomeProductFragment getInstance(HomeProductBean product) {
        HomeProductFragment sf = new HomeProductFragment();
        sf.product = product;
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_product;
    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views are torn down stops onTick and onFinish from writing to
        // bound views that are no longer on screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View parent) {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it from parent.
        ButterKnife.bind(this, parent);
        riskPresenter = new MainPresenter(this);
        if (product != null) {
            displayFlag.setText(product.displayTag);
            disRate.setText(product.displayRate);
            productTitle.setText(product.prodName);
            String catId;
            // The two-character prefix chooses the branch. For example, "10001" gives "10", the
            // fund branch, while the full id still picks that branch's description below.
            catId = product.prodCatId.substring(0, 2);
            //calculate product data
            if ("09".equals(catId) && "1".equals(product.isEacct)) {
                // The badge background is set only when tag text exists, so an empty tag leaves
                // the badge undecorated.
                if (!"".equals(product.displayTag))
                    SkinManagerUtil.setBackground(getContext(), displayFlag, "homeProductType.png", R.drawable.display_flag_red);
                mHomeProductDes.setText("七日年化收益率");
                minAmount.setText(product.prodDueTime);
                mHomeProductBuyNowBtn2.setText("存入");
                // Sets up the can-buy button once here; the status switch below may replace it.
                productCanBuyStatusWithTianCaiBao();
            } else if ("01".equals(catId)) {
                if (!"".equals(product.displayTag))
                    SkinManagerUtil.setBackground(getContext(), displayFlag, "homeProductType.png", R.drawable.display_flag_red);
                mHomeProductDes.setText("预期年化收益率");
                minAmount.setText(CommonUtils.appendString(product.minAmount, "元起投 随时变现"));
                mHomeProductBuyNowBtn2.setText("立即抢购");
                productCanBuyStatusWithOthers(catId, product.prodRiskGrade, true);
            } else if ("06".equals(catId)) {
                SkinManagerUtil.setBackground(getContext(), displayFlag, "homeProductType.png", R.drawable.display_flag_red);
                mHomeProductDes.setText("组合年化收益率");
                // This category always decorates the badge and uses a fixed gift label and
                // commTitle, replacing the tag and name set above.
                displayFlag.setText("赠送商品");
                productTitle.setText(product.commTitle);
                mHomeProductBuyNowBtn2.setText("立即抢购");
                // For example, minAmount "100" and prodDueTime "30" give "100元起投 期限30天".
                minAmount.setText(new StringBuilder().append(product.minAmount).append("元起投 期限").append(product.prodDueTime).append("天").toString());
                productCanBuyStatusWithTProduct(product.prodId);
            } else if ("10".equals(catId)) {
                if (!TextUtils.isEmpty(product.displayTag)) {
                    SkinManagerUtil.setBackground(getContext(), displayFlag, "homeProductType.png", R.drawable.display_flag_red);
                }
                // For example, prodName "ABC" and prodId "123456" give "ABC 123456", which is ten
                // characters, so the smaller size below is used.
                String title = String.format(Locale.getDefault(), "%s %s", product.prodName, product.prodId);
                productTitle.setText(title);
                float titleFontSize;
                // Titles longer than eight characters get 6sp instead of 8sp. applyDimension
                // converts sp to pixels for this display, which is why setTextSize below passes
                // COMPLEX_UNIT_PX.
                if (title.length() > 8) {
                    titleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6f,
                            mContext.getResources().getDisplayMetrics());
                } else {
                    titleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f,
                            mContext.getResources().getDisplayMetrics());
                }
                productTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
                // This compares the full category id, not the prefix. Only "10001" gets the
                // seven-day yield label; every other fund shows the one-year rise label.
                if (TextUtils.equals("10001", product.prodCatId)) {
                    mHomeProductDes.setText("七日年化收益率");
                } else {
                    mHomeProductDes.setText("近一年涨幅");
                }

                // A minus sign in the rate text, for example "-3.25", turns both the rate and its
                // percent sign green. Otherwise they keep the layout's colour.
                if (product.displayRate.contains("-")) {
                    disRate.setTextColor(ContextCompat.getColor(mContext, R.color.green_21AB88));
                    percent.setTextColor(ContextCompat.getColor(mContext, R.color.green_21AB88));
                }

                mHomeProductBuyNowBtn2.setText("立即抢购");
                // For example, fundTypeName "X" and minAmount "10" give "X 10元起投".
                String fundDes = String.format(Locale.getDefault(), "%s %s元起投", product.fundTypeName, product.minAmount);
                minAmount.setText(fundDes);
            } else {
                if (!"".equals(product.displayTag))
                    SkinManagerUtil.setBackground(getContext(), displayFlag, "homeProductType.png", R.drawable.display_flag_orange);
                mHomeProductDes.setText("预期年化收益");
                mHomeProductBuyNowBtn2.setText("立即抢购");
                minAmount.setText((new StringBuilder().append(product.minAmount).append("元起投 期限").append(product.prodDueTime).append("天").toString()));
                // isDemand false sends card taps to the fixed-asset detail page instead of the
                // demand detail page.
                productCanBuyStatusWithOthers(catId, product.prodRiskGrade, false);
            }
            /*
            在售status定义
            0=暂停，1在售，2预售，3售罄，4未开售
             */
            int statusCode = -1;
            String status;
            status = product.dispayStatus;
            // Status values outside "0" to "4" leave statusCode at -1. That matches no case below,
            // so the category branch's setup stays as it is.
            switch (status) {
                case "0":
                    statusCode = 0;
                    break;
                case "1":
                    statusCode = 1;
                    break;
                case "2":
                    statusCode = 2;
                    break;
                case "3":
                    statusCode = 3;
                    break;
                case "4":
                    statusCode = 4;
                    break;
                default:
                    break;
            }
            // This runs after the category branch, so it overrides that branch's button and click
            // setup. Status 1 reapplies the can-buy state. Statuses 1 and 2 are the only places
            // where category "10" gets its fund click handlers.
            switch (statusCode) {
                case 0:
                    productTemporarilyNotSell();
                    break;
                case 1:
                    if ("09".equals(catId) && "1".equals(product.isEacct)) {
                        productCanBuyStatusWithTianCaiBao();
                    } else if ("01".equals(catId)) {
                        productCanBuyStatusWithOthers(catId, product.prodRiskGrade, true);
                    } else if ("06".equals(catId)) {
                        productCanBuyStatusWithTProduct(product.prodId);
                    } else if (TextUtils.equals("10", catId)) {
                        // Funds open the fund detail page from both the button and the card.
                        productCanBuyStatusWithFundProduct(product.prodId);
                    } else {
                        productCanBuyStatusWithOthers(catId, product.prodRiskGrade, false);
                    }
                    break;
                case 2:
                    // A pre-sale deposit product keeps the can-buy button from the category branch
                    // and gets no countdown.
                    if ("09".equals(catId) && "1".equals(product.isEacct)) {
                        /*
                         新天财宝暂不支持预约倒计时
                         */
                    } else if ("01".equals(catId)) {
                        productCountDownStatusWithOthers(product.prodId, product.serverTimestamp, product.putawayTimestamp, catId, product.prodRiskGrade, true);
                    } else if ("06".equals(catId)) {
                        minAmount.setText(new StringBuilder().append(product.minAmount).append("元起投 期限").append(product.prodDueTime).append("天").toString());
                        productCountDownStatusWithTProduct(product.prodId, product.serverTimestamp, product.putawayTimestamp);
                    } else if (TextUtils.equals("10", catId)) {
                        productCanBuyStatusWithFundProduct(product.prodId);
                        // Timestamps arrive as seconds in strings and are scaled to milliseconds.
                        // For example, "1000" and "1060" give 1,000,000 and 1,060,000, a 60,000 ms
                        // countdown.
                        long serverTime = Long.parseLong(product.serverTimestamp) * 1000;
                        long putawayTime = Long.parseLong(product.putawayTimestamp) * 1000;
                        // If the sale time is not later than the server time, no timer starts and
                        // the can-buy state set just above stays.
                        if (putawayTime > serverTime) {
                            productCountDownTimer(serverTime, putawayTime);
                        }
                    } else {
                        productCountDownStatusWithOthers(product.prodId, product.serverTimestamp, product.putawayTimestamp, catId, product.prodRiskGrade, false);
                    }
                    break;
                case 3:
                    productSellOutStatus();
                    break;
                case 4:
                    productNoSaleStatus();
                    break;
            }
        }

        // Runs whether or not a product was given, so the card background is always applied.
        SkinManagerUtil.setBackground(getContext(), productContentLayout, "homeRecommendBackground.png");
    }


    @Override
    public void productCanBuyStatusWithTProduct(final String prodId) {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        productContentLayout.setClickable(true);
        mHomeProductBuyNowBtn2.setClickable(true);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
        mHomeProductBuyNowBtn2.setText("立即抢购");
        mHomeProductBuyNowBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("prodId", prodId);
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getIndexViewUrl(), params));
            }
        });
        productContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("prodId", product.prodId);
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getIndexViewUrl(), params));
            }
        });
    }

    @Override
    public void productCanBuyStatusWithFundProduct(final String prodId) {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        productContentLayout.setClickable(true);
        mHomeProductBuyNowBtn2.setClickable(true);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
        mHomeProductBuyNowBtn2.setText("立即抢购");
        mHomeProductBuyNowBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("prodId", prodId);
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
            }
        });
        productContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("prodId", product.prodId);
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
            }
        });
    }

    @Override
    public void productCanBuyStatusWithTianCaiBao() {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        productContentLayout.setClickable(true);
        mHomeProductBuyNowBtn2.setClickable(true);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
        mHomeProductBuyNowBtn2.setText("存入");
        mHomeProductBuyNowBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tianCaiBaoBuyingIfNamed();
            }
        });
        productContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tianCaiBaoBuyingIfNamed();
            }
        });
    }

    @Override
    public void productCanBuyStatusWithOthers(final String prodCatId, final String productLevel, boolean isDemand) {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        productContentLayout.setClickable(true);
        mHomeProductBuyNowBtn2.setClickable(true);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
        mHomeProductBuyNowBtn2.setText("立即抢购");
        mHomeProductBuyNowBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherProductBuyingIfNamed(prodCatId, productLevel);
            }
        });
        if (isDemand) {
            productContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getDemandProductDetailsUrl(), params));
                }
            });
        } else {
            productContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(), params));
                }
            });
        }

    }


    @Override
    public void productCountDownStatusWithTProduct(final String prodId, final String serverTimestamp, final String putawayTimestamp) {
        mHomeProductBuyNowBtn2.setVisibility(View.GONE);
        buyNowBtn.setVisibility(View.VISIBLE);
        mHomeProductBuyNowBtn2.setClickable(false);
        productContentLayout.setClickable(true);

        Long serverSeconds = Long.parseLong(serverTimestamp);
        Long putawaySeconds = Long.parseLong(putawayTimestamp);
        Long mCountdownTime = serverSeconds * 1000;
        Long mTimeStamp = putawaySeconds * 1000;

        // Equal times count as already open and skip the countdown.
        if (mTimeStamp > mCountdownTime) {
            productCountDownTimer(mCountdownTime, mTimeStamp);
        } else {
            buyNowBtn.setVisibility(View.GONE);
            mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
            mHomeProductBuyNowBtn2.setLines(1);
            mHomeProductBuyNowBtn2.setText("立即抢购");
            // setTextSize with one argument takes sp.
            mHomeProductBuyNowBtn2.setTextSize(17);
            mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
            mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
            mHomeProductBuyNowBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prodId", prodId);
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getIndexViewUrl(), params));
                }
            });
        }

        productContentLayout.setClickable(true);
        productContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("prodId", prodId);
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getIndexViewUrl(), params));
            }
        });
    }

    @Override
    public void productCountDownStatusWithOthers(final String prodId, final String serverTimestamp, final String putawayTimestamp,
                                                 final String prodCatId, final String productLevel, boolean isDemand) {
        mHomeProductBuyNowBtn2.setVisibility(View.GONE);
        buyNowBtn.setVisibility(View.VISIBLE);
        mHomeProductBuyNowBtn2.setClickable(false);
        productContentLayout.setClickable(true);

        Long serverSeconds = Long.parseLong(serverTimestamp);
        Long putawaySeconds = Long.parseLong(putawayTimestamp);
        Long mCountdownTime = serverSeconds * 1000;
        Long mTimeStamp = putawaySeconds * 1000;

        if (mTimeStamp > mCountdownTime) {
            productCountDownTimer(mCountdownTime, mTimeStamp);
        } else {
            buyNowBtn.setVisibility(View.GONE);
            mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
            mHomeProductBuyNowBtn2.setLines(1);
            mHomeProductBuyNowBtn2.setText("立即抢购");
            mHomeProductBuyNowBtn2.setTextSize(17);
            mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
            mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
            mHomeProductBuyNowBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    otherProductBuyingIfNamed(prodCatId, productLevel);
                }
            });
        }
        productContentLayout.setClickable(true);
        if (isDemand) {

            productContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getDemandProductDetailsUrl(), params));
                }
            });
        } else {
            productContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(), params));
                }
            });
        }

    }


    @Override
    public void productSellOutStatus() {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        mHomeProductBuyNowBtn2.setText("已售罄");
        mHomeProductBuyNowBtn2.setTextSize(12);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setClickable(false);
        productContentLayout.setClickable(false);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_xu30));
    }

    @Override
    public void productNoSaleStatus() {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        mHomeProductBuyNowBtn2.setTextSize(17);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setText(CommonUtils.appendString("每日", product.outWorkTime.split("-")[1], "点起售"));
        mHomeProductBuyNowBtn2.setClickable(false);
        productContentLayout.setClickable(false);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
    }

    @Override
    public void productTemporarilyNotSell() {
        mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.GONE);
        mHomeProductBuyNowBtn2.setText("暂不可售");
        mHomeProductBuyNowBtn2.setTextSize(12);
        mHomeProductBuyNowBtn2.setLines(1);
        mHomeProductBuyNowBtn2.setClickable(false);
        productContentLayout.setClickable(false);
        mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
        mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_xu30));
    }

    /**
     * productType is the two-character category prefix and both grades are parsed as integers.
     * When the user's number is greater, for example user "3" and product "2", a warning dialog
     * runs the purchase routing on confirm; otherwise the routing runs at once.
     */
    private void notMatch(final String productType, String productGrade, String userGrade) {
        if (Integer.parseInt(userGrade) > Integer.parseInt(productGrade)) {
            DialogUtil.getRedAlertDialog(getContext(),
                    "风险等级不匹配",
                    "当前产品风险高于您的预期承受,您确定要购买吗?",
                    "确定购买", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("prodId", product.prodId);
                            // Category "01" goes to the demand purchase page with no VIP check.
                            if ("01".equals(productType)) {
                                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getDemandCurrencyUrl(), params));
                            } else {
                                if (TextUtils.equals(product.isVipProduct, "0")) {//产品是否VIP专享 0=开放，1=VIP专享
                                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                                } else {
                                    // Both VIP levels drop their first character before comparing,
                                    // so "V3" becomes "3". String.compareTo then compares the rest
                                    // as text; for example, "2" against "3" is negative and blocks
                                    // the purchase.
                                    String userVipGradeId = UserInfo.getVipLevel();
                                    if (UserInfo.getVipLevel() != null) {
                                        userVipGradeId = UserInfo.getVipLevel().substring(1);
                                    }
                                    String productVipGradeId = product.vipGradeId;
                                    if (product.vipGradeId != null) {
                                        productVipGradeId = product.vipGradeId.substring(1);
                                    }
                                    if (userVipGradeId.compareTo(productVipGradeId) < 0) {
                                        if (TextUtils.equals("V0", UserInfo.getVipLevel())) {
                                            // The span from 17 to 19 colours the two characters
                                            // right after the fixed prefix, where a two-character
                                            // grade such as "V3" lands.
                                            String content = "无法购买,您当前等级为普通会员,仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                                            SpannableString spannableString = new SpannableString(content);
                                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            DialogUtil.getRedAlertDialog(getContext(), "提示", spannableString, "返回", null, "查看等级", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                                                }
                                            });
                                        } else {
                                            // Here the product grade follows the user's level and
                                            // ", 仅". With a two-character level such as "V1", it
                                            // starts at index 16, so the span is 16 to 18.
                                            String content = "无法购买,您当前等级为" + UserInfo.getVipLevel() + ", 仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                                            SpannableString spannableString = new SpannableString(content);
                                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            DialogUtil.getRedAlertDialog(getContext(), "提示", spannableString, "返回", null, "查看等级", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                                                }
                                            });
                                        }

                                    } else {
                                        openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                                    }
                                }
                            }
                        }
                    }, "查看等级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The warning's second button opens the risk questionnaire rather than
                            // the VIP page.
                            openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getQuesIndexViewUrl()));
                        }
                    });
        } else {
            // Grades match, so the same routing as the dialog's confirm button runs with no
            // prompt.
            HashMap<String, String> params = new HashMap<>();
            params.put("prodId", product.prodId);
            if ("01".equals(productType)) {
                openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getDemandCurrencyUrl(), params));
            } else {
                if (TextUtils.equals(product.isVipProduct, "0")) {//产品是否VIP专享 0=开放，1=VIP专享
                    openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                } else {
                    String userVipGradeId = UserInfo.getVipLevel();
                    if (UserInfo.getVipLevel() != null) {
                        userVipGradeId = UserInfo.getVipLevel().substring(1);
                    }
                    String productVipGradeId = product.vipGradeId;
                    if (product.vipGradeId != null) {
                        productVipGradeId = product.vipGradeId.substring(1);
                    }
                    if (userVipGradeId.compareTo(productVipGradeId) < 0) {
                        if (TextUtils.equals("V0", UserInfo.getVipLevel())) {
                            String content = "无法购买,您当前等级为普通会员,仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            DialogUtil.getRedAlertDialog(getContext(), "提示", spannableString, "返回", null, "查看等级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                                }
                            });
                        } else {
                            String content = "无法购买,您当前等级为" + UserInfo.getVipLevel() + ", 仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            DialogUtil.getRedAlertDialog(getContext(), "提示", spannableString, "返回", null, "查看等级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                                }
                            });
                        }

                    } else {
                        openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                    }
                }
            }
        }

    }

    /**
     * Takes the server time and the sale time in milliseconds; the timer runs for their
     * difference. While it runs, the countdown layout replaces the buy button.
     */
    private void productCountDownTimer(Long mCountdownTimeInLong, Long mTimeStampInLong) {

        mHomeProductBuyNowBtn2.setVisibility(View.GONE);
        buyNowBtn.setVisibility(View.VISIBLE);
        mHomeProductBuyNowBtn2.setClickable(false);
        buyNowBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so the countdown layout never passes a tap
                // on while counting.
                return true;
            }
        });

        // Replaces any earlier timer so two never tick into the same label.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Ticks once per second until the sale time is reached.
        timer = new CountDownTimer(mTimeStampInLong - mCountdownTimeInLong, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The remaining duration is formatted as a GMT clock time so no local offset is
                // added. For example, 3,725,000 ms shows as 01:02:05.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String time = timeFormat.format(millisUntilFinished);

                mCountdown.setText(time);
            }

            @Override
            public void onFinish() {

                // Swaps back to the buy button with the can-buy look. No click listener is set
                // here, so the one attached earlier stays in effect.
                buyNowBtn.setVisibility(View.GONE);
                mHomeProductBuyNowBtn2.setVisibility(View.VISIBLE);
                mHomeProductBuyNowBtn2.setClickable(true);
                mHomeProductBuyNowBtn2.setLines(1);
                mHomeProductBuyNowBtn2.setText("立即抢购");
                mHomeProductBuyNowBtn2.setTextSize(17);
                // Colours are resolved through the application context instead of mContext.
                mHomeProductBuyNowBtn2.setTextColor(ContextCompat.getColor(TFApplication.getApplicationInstance().getApplicationContext(), R.color.white_FFFFFF));
                mHomeProductBuyNowBtn2.setBackground(ContextCompat.getDrawable(TFApplication.getApplicationInstance().getApplicationContext(), R.drawable.fill_shape_red30));
            }
        }.start();
    }

    /**
     * Routes deposit taps by identity level. V0 to V2 offer certification, a trade password or
     * card binding, V3 only informs, V4 and V5 ask the presenter about the e-account, and any
     * other level does nothing. A user who is not logged in gets the login prompt.
     */
    private void tianCaiBaoBuyingIfNamed() {
        if (UserInfo.isLogin()) {
            switch (UserInfo.getUserLevel()) {
                case "V0"://未实名
                    DialogUtil.getAlertDialog(mContext,
                            "提示",
                            "需完成实名认证才能享受理财服务,点击\"确定\"去认证",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(NameCertificationActivity.class);
                                }
                            }, "取消", null);
                    break;
                case "V1"://已实名未设置交易密码
                    DialogUtil.getAlertDialog(mContext,
                            "提示",
                            "需设置交易密码才能享受理财服务，点击“确定”去设置",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(SetTradePswActivity.class);
                                }
                            }, "取消", null);
                    break;
                case "V2"://未绑卡
                    DialogUtil.getAlertDialog(mContext,
                            "提示",
                            "需绑定银行卡才能享受理财服务，点击“确定”去绑卡",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(BindCardActivity.class);
                                }
                            }, "取消", null);
                    break;
                case "V3":  //未成功开通e账户
                    DialogUtil.getAlertDialog(getContext(),
                            "提示",
                            "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000",
                            "好的", null);
                    break;
                case "V4":
                case "V5":
                    /*
                    以下是认证过
                     */
                    riskPresenter.willRequestHomeEAccountData();
                    break;
                default:
                    break;
            }
        } else {
            DialogUtil.getAlertDialog(mContext,
                    "提示",
                    "您还未登录,赶快去登录吧！",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_type", "Home");
                            // The bundle passes page_type "Home" to LoginActivity.
                            openActivity(LoginActivity.class, bundle);
                        }
                    }, "取消", null);
        }
    }

    /**
     * Every level except V0 goes on to the risk check. An empty stored grade prompts for an
     * assessment; otherwise notMatch compares the grades.
     */
    private void otherProductBuyingIfNamed(final String prodCatId, final String productLevel) {
        if (UserInfo.isLogin()) {
            String userLevel = UserInfo.getUserLevel();
            switch (userLevel) {
                case "V0"://未实名
                    DialogUtil.getAlertDialog(mContext,
                            "提示",
                            "您还未实名哦,先去实名吧!",
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }, "取消", null);
                    break;
                default:
                    // An empty grade means no assessment is stored. The first button asks the
                    // presenter to record a default grade, and the second opens the questionnaire.
                    if (TextUtils.equals("", UserInfo.getUserGrade())) {
                        DialogUtil.getRedAlertDialog(mContext,
                                "风险承受能力评测提示",
                                "为了给您提供个性化的金融服务,请根据您的真实情况进行风险等级评测,以确认您的风险承受能力.",
                                "我是稳健型", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        riskPresenter.willRequestRiskGradeData();
                                    }
                                }, "立即评测", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getQuesIndexViewUrl()));
                                    }
                                });
                    } else {
                        notMatch(prodCatId, productLevel, UserInfo.getUserGrade());
                    }
                    break;
            }
        } else {
            DialogUtil.getAlertDialog(mContext,
                    "提示",
                    "您还未登录,赶快去登录吧！",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("page_type", "Home");
                            openActivity(LoginActivity.class, bundle);
                        }
                    }, "取消", null);
        }
    }

    @Override
    public void queryIsExistEAccountSuccess(boolean isExist) {
        if (isExist) {
            HashMap<String, String> params = new HashMap<>();
            params.put("prodId", product.prodId);
            openActivity(X5WebViewActivity.class, getWebUrlWithParams(UrlManager.getEAccountBalanceFinancialUrl(), params));
        } else {
            DialogUtil.getAlertDialog(mContext, "提示", "上海银行e账户开通失败,请联系客服400-000-0000处理", "确定", null, "取消", null);
        }
    }

    @Override
    public void uploadUserRiskGradeSuccess() {
        // This reruns the risk match with the newly stored grade.
        notMatch(product.prodCatId.substring(0, 2), product.prodRiskGrade, UserInfo.getUserGrade());
    }

    @Override
    public void logout(String token, String phone) {
        // Local login state is cleared before the dialog appears, so the user stays logged out
        // even after pressing cancel.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
        DialogUtil.getAlertDialog(mContext,
                "提示", getResources().getString(R.string.logout),
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", "Home");
                        openActivity(LoginActivity.class, bundle);
                    }
                }, "取消", null);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // mKProgressHUD comes from the base class.
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String errorMsg) {
        // Messages about an e-account that was not opened get a dialog; every other error is shown
        // as a long toast.
        if (errorMsg.contains("您尚未成功开通e账户")) {
            DialogUtil.getAlertDialog(mContext, "提示", errorMsg, "确定", null, "取消", null);
        } else {
            ToastCustom.showLong(mContext, errorMsg);
        }
    }
}
