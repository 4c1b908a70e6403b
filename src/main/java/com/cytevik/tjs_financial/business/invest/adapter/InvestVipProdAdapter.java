/*
 * Binds a list of InvestBean.Product rows into a RecyclerView, styling each row by the first two
 * characters of prodCatId and by dispayStatus, and routes taps through login, identity, card,
 * risk-grade and VIP-level checks before opening a page in X5WebViewActivity. onBindViewHolder
 * builds each row and its click listeners. Those listeners call notMatch for the risk and VIP
 * checks, willQueryEAccountInfo for balance products, and willNotifyClientUpdateUserGradeWithType
 * when the user picks the quick grade; that method reads the product from mProduct and then calls
 * notMatch. A thread started in the constructor adds 1000 to passTime each second while passState
 * is true, and rows waiting for sale subtract passTime from the server-to-sale gap to start a
 * CountDownTimer kept in countDownCounters. The adapter passes itself as the BaseListener of both
 * requests, and each of its three BaseListener methods dismisses the HUD those requests show.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.JsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/***
 * Vip产品列表适配器
 *
 */
public class InvestVipProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseListener {

    /**
     * Tag passed to LogUtil.i in notMatch when logging the user grade and the product grade.
     */
    private static final String TAG = "InvestVipProdAdapter";
    /**
     * Context used for colours, drawables, dialogs and the HUD, and as the starter of every
     * activity the click listeners open.
     */
    private Context mContext;
    /**
     * Entries are added only in the status '2' branch and are never removed; cancelAllTimers
     * cancels each entry but leaves it in the map.
     */
    private SparseArray<CountDownTimer> countDownCounters;// 记录 countDownText.hashCode()--CountDownTimer 映射

    /**
     * Rows shown by the adapter: onBindViewHolder reads it by position and getItemCount returns
     * its size. update replaces this reference with the caller's list.
     */
    private ArrayList<InvestBean.Product> productList;
    /**
     * Product whose purchase waits on the quick risk-grade request. The '我是稳健型' listener sets it
     * just before calling willNotifyClientUpdateUserGradeWithType, and that request's callback
     * reads it back.
     */
    private InvestBean.Product mProduct;

    /**
     * Milliseconds counted by the tick thread since construction or the last reset, in steps of
     * 1000. The main thread reads it when a countdown starts; volatile makes the thread's writes
     * visible there.
     */
    private volatile int passTime = 0;
    /**
     * Loop flag of the tick thread. It is true from the constructor until cancelAllTimers clears
     * it; after that the thread ends and nothing in this class starts it again.
     */
    private volatile boolean passState = false;
    /**
     * Loading overlay shown by both request methods and dismissed in requestSuccess, requestFailed
     * and requestLogout.
     */
    private KProgressHUD mProgressHud;

    /**
     * 构造方法
     *
     * @param context Context
     * @param list    产品列表
     */
    public InvestVipProdAdapter(Context context, ArrayList<InvestBean.Product> list) {
        mContext = context;
        productList = list;
        countDownCounters = new SparseArray<>();
        // passState must be true before the thread starts, because the loop tests it first; if it
        // were still false, the thread would exit at once.
        passState = true;
        startUpdateTimer();

        // The loading_anim background is cast to AnimationDrawable, so the resource must be an
        // animation drawable or the cast throws ClassCastException. The animation is started here
        // and runs inside the HUD's custom view.
        ImageView gifAnim = new ImageView(context);
        gifAnim.setBackgroundResource(R.drawable.loading_anim);
        AnimationDrawable drawable = (AnimationDrawable) gifAnim.getBackground();
        drawable.start();
        // Builds the HUD once per adapter. It is not shown here; the two request methods show it.
        mProgressHud = KProgressHUD.create(context)
                .setAnimationSpeed(5)
                .setSize(90, 90)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_translate))
                .setCustomView(gifAnim);
    }

    /**
     * Starts the thread that feeds passTime. Each pass sleeps at least one second and then adds
     * 1000, so after three passes passTime holds 3000. The value lags real time by up to a second.
     */
    private void startUpdateTimer() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // passState is read again after every sleep, so once cancelAllTimers clears it
                    // the loop ends within about one more second.
                    while (passState) {
                        sleep(1000);
                        passTime += 1000;
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop for good, and passTime then stops growing even
                    // while passState is still true.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 加载View;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same invest_product_item layout in a CustomViewHolder; the view
        // type argument is not read.
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.invest_product_item, null));
    }


    // 绑定View;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // With a null list nothing is bound, and the holder keeps whatever it showed before.
        if (productList != null) {
            // product is final, so the click listeners and countdown callbacks below capture this
            // row's product and not whatever the holder shows after a later bind.
            final InvestBean.Product product = productList.get(position);
            // The first two characters of prodCatId select the tag colour: '01' red, '02' orange,
            // '06' blue. Any other prefix sets no colour. prodCatId needs at least two characters,
            // or substring throws.
            switch (product.prodCatId.substring(0, 2)) {
                case "01"://活期产品
                    ((CustomViewHolder) holder).flagTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
                    break;
                case "02"://定期产品
                    ((CustomViewHolder) holder).flagTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange_E2BA77));
                    break;
                case "06"://Vip产品
                    ((CustomViewHolder) holder).flagTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                    break;
            }

            // Holders are recycled, so the same countDownText can come back bound to another
            // product. The timer left on it must be stopped first, or it would write to the new
            // row, whatever its status now.
            CountDownTimer oldTimer = countDownCounters.get(((CustomViewHolder) holder).countDownText.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            // dispayStatus picks the row mode: '1' buyable, '2' waiting for a start time, '3' sold
            // out, '4' on sale daily from a set hour. Any other value changes no button or click
            // state.
            switch (product.dispayStatus) {
                case "1"://可购买
                {
                    ((CustomViewHolder) holder).buyBtn.setVisibility(View.VISIBLE);
                    ((CustomViewHolder) holder).countBtn.setVisibility(View.GONE);
                    ((CustomViewHolder) holder).itemLayout.setClickable(true);
                    ((CustomViewHolder) holder).buyBtn.setClickable(true);
                    ((CustomViewHolder) holder).buyBtn.setLines(1);
                    // Only prefix '09' with isEacct '1' labels the button '存入'; every other
                    // buyable product gets '购买'.
                    if ("09".equals(product.prodCatId.substring(0, 2)) && "1".equals(product.isEacct)) {
                        ((CustomViewHolder) holder).buyBtn.setText("存入");
                    } else {
                        ((CustomViewHolder) holder).buyBtn.setText("购买");
                    }
                    ((CustomViewHolder) holder).buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
                    ((CustomViewHolder) holder).buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
                    ((CustomViewHolder) holder).buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Purchase chain, repeated in full for the status '2' buy button. VIP
                            // ('06') products open their index page without a login check.
                            // Otherwise the user must be logged in. Level 'V0' is sent to name
                            // certification. '09' balance products with isEacct '1' go through the
                            // level switch, and all other products go through the risk-grade
                            // check.
                            String prodCatId = product.prodCatId;
                            String prodCatIdsubstring = prodCatId.substring(0, 2);
                            if ("06".equals(prodCatIdsubstring)) {
                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                // The product id goes in as 'prodId' through
                                // JsonUtil.getUrlWithParams. Every X5WebViewActivity page this
                                // adapter opens receives its URL in the same 'web_url' extra.
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);
                            } else if (UserInfo.isLogin()) {//是否已登录
                                // Level and grade are read from UserInfo at click time, not at
                                // bind time, so a login or grade change after binding takes effect
                                // without a rebind.
                                String userLevel = UserInfo.getUserLevel();
                                String userGrade = UserInfo.getUserGrade();
                                // TextUtils.equals accepts a null level, so a missing level skips
                                // this branch instead of throwing here.
                                if (TextUtils.equals(userLevel, "V0")) {
                                    // Both V0 dialogs lead to NameCertificationActivity; only the
                                    // message differs for '09' balance products with isEacct '1'.
                                    if ("09".equals(prodCatIdsubstring) && "1".equals(product.isEacct)) {
                                        DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                    } else {
                                        DialogUtil.getAlertDialog(mContext, "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                    }

                                } else {
                                    if ("09".equals(prodCatIdsubstring) && "1".equals(product.isEacct)) {
                                        // For balance products the level picks the next step: 'V1'
                                        // trade-password setup, 'V2' card binding, 'V3' a dialog
                                        // with only a '好的' button and no action, 'V4' and 'V5' the
                                        // e-account query. Any other level shows nothing.
                                        switch (userLevel) {
                                            case "V1":
                                                DialogUtil.getAlertDialog(mContext, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V2":
                                                DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, BindCardActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V3":
                                                DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000", "好的", null);
                                                break;
                                            case "V4":
                                            case "V5":
                                                // willQueryEAccountInfo opens the balance page only
                                                // from its request callback, after the server
                                                // answers.
                                                willQueryEAccountInfo(product);
                                                break;
                                        }

                                    } else {
                                        // Products outside the balance case need a risk grade on
                                        // the user's side before notMatch can compare it with
                                        // prodRiskGrade.
                                        String prodRiskGrade = product.prodRiskGrade;
                                        // Only an empty grade string opens the assessment dialog;
                                        // any other grade goes straight to notMatch.
                                        if (TextUtils.equals("", userGrade)) {
                                            // The red dialog offers two actions. '我是稳健型' submits
                                            // the quick grade and then continues the purchase
                                            // through mProduct. '立即评测' opens the questionnaire
                                            // page instead of buying.
                                            DialogUtil.getRedAlertDialog(mContext, "风险承受能力评测提示", "为了给您提供个性化的金融服务,请根据您的真实情况进行风险等级评测,以确认您的风险承受能力.", "我是稳健型", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // mProduct must be set before the request starts,
                                                    // because the request callback reads the product
                                                    // from this field rather than from this closure.
                                                    mProduct = product;
                                                    willNotifyClientUpdateUserGradeWithType();
                                                }
                                            }, "立即评测", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                                    intent.putExtra("web_url", UrlManager.getQuesIndexViewUrl());
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                        } else {
                                            notMatch(product, prodCatIdsubstring, prodRiskGrade, UserInfo.getUserGrade());
                                        }

                                    }
                                }

                            } else {
                                DialogUtil.getAlertDialog(mContext, "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        Bundle bundle = new Bundle();
                                        // Every login prompt in this adapter sends the same
                                        // 'page_type' value 'Invest' in a Bundle.
                                        bundle.putString("page_type", "Invest");
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                }, "取消", null);
                            }

                        }
                    });
                    //整个Item的点击回调

                    ((CustomViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the row opens a page chosen by category: '01' demand
                            // details, '06' the VIP index, and any other prefix fixed-asset
                            // details. '09' with isEacct '1' runs the level checks; a '09' product
                            // without isEacct '1' ignores the tap.
                            String prodCatId = product.prodCatId;
                            String substring = prodCatId.substring(0, 2);

                            if ("01".equals(substring)) {

                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getDemandProductDetailsUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);

                            } else if ("09".equals(substring)) {
                                if ("1".equals(product.isEacct)) {
                                    if (UserInfo.isLogin()) {

                                        String userLevel = UserInfo.getUserLevel();
                                        // Levels without a case here, 'V1' among them, show
                                        // nothing on a row tap. The status '2' row tap does have a
                                        // 'V1' case.
                                        switch (userLevel) {
                                            case "V0":         // 需要实名认证
                                                DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V2":         // 需要绑定银行卡
                                                DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, BindCardActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V3":         // 不能购买
                                                DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000", "好的", null);
                                                break;
                                            case "V4":         // 查询e账户信息后进入余额理财
                                            case "V5":
                                                willQueryEAccountInfo(product);
                                                break;
                                        }
                                    } else {
                                        DialogUtil.getAlertDialog(mContext, "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("page_type", "Invest");
                                                intent.putExtras(bundle);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                    }
                                }

                            } else if ("06".equals(substring)) {//Vip产品
                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);
                            } else {

                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);
                            }
                        }
                    });


                }
                break;
                // Status '2': the row either counts down to putawayTimestamp or, once that time
                // has passed by the server's clock, takes the same purchase chain as a buyable
                // row.
                case "2"://倒计时待售
                {
                    ((CustomViewHolder) holder).buyBtn.setVisibility(View.GONE);
                    ((CustomViewHolder) holder).countBtn.setVisibility(View.VISIBLE);
                    ((CustomViewHolder) holder).itemLayout.setClickable(true);

                    // Same lookup as at the top of the bind, keyed by the countdown TextView's
                    // hashCode, so it finds the timer this holder last started.
                    CountDownTimer countDownTimer = countDownCounters.get(((CustomViewHolder) holder).countDownText.hashCode());

                    // Both timestamps are whole seconds held in strings and are turned into
                    // milliseconds. For example, '100' and '160' become 100000 and 160000. A
                    // non-numeric value throws NumberFormatException.
                    Long serverTimeStamp = Long.parseLong(product.serverTimestamp) * 1000;
                    Long putAwayTimeStamp = Long.parseLong(product.putawayTimestamp) * 1000;
                    // The test compares only the two server values. passTime is subtracted
                    // afterwards, so the duration below can come out as zero or negative, and
                    // CountDownTimer then calls onFinish at once.
                    if (putAwayTimeStamp > serverTimeStamp) {
                        ((CustomViewHolder) holder).buyBtn.setVisibility(View.GONE);
                        ((CustomViewHolder) holder).countBtn.setVisibility(View.VISIBLE);
                        ((CustomViewHolder) holder).buyBtn.setClickable(false);
                        ((CustomViewHolder) holder).countBtn.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        // Duration is putaway minus server minus passTime. With the example above
                        // and passTime 5000: 160000 − 100000 − 5000 = 55000 ms, ticking once a
                        // second, and the first tick shows about '00:00:55'.
                        countDownTimer = new CountDownTimer(putAwayTimeStamp -
                                serverTimeStamp - passTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Formats the remaining milliseconds as a clock time in GMT so no
                                // local offset is added; for example, 3725000 ms shows as
                                // '01:02:05'. A new formatter is built on each tick.
                                SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                String dateStr = sDateFormat.format(millisUntilFinished);
                                ((CustomViewHolder) holder).countDownText.setText(dateStr);
                            }

                            // When the countdown ends, the countdown container is hidden and
                            // buyBtn is shown with the '购买' text, size, colour and background.
                            // This callback sets only those view properties.
                            @Override
                            public void onFinish() {
                                ((CustomViewHolder) holder).countBtn.setVisibility(View.GONE);
                                ((CustomViewHolder) holder).buyBtn.setVisibility(View.VISIBLE);
                                ((CustomViewHolder) holder).countBtn.setClickable(true);

                                ((CustomViewHolder) holder).buyBtn.setLines(1);
                                ((CustomViewHolder) holder).buyBtn.setText("购买");
                                ((CustomViewHolder) holder).buyBtn.setTextSize(12);
                                ((CustomViewHolder) holder).buyBtn.setTextColor(ContextCompat.getColor(mContext,R.color.white_FFFFFF));
                                ((CustomViewHolder) holder).buyBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.fill_shape_red30));
                            }
                        }.start();
                        // The timer is stored under the key that the next bind and cancelAllTimers
                        // look up; a later timer for this holder replaces the entry.
                        countDownCounters.put(((CustomViewHolder) holder).countDownText.hashCode(), countDownTimer);

                    } else {
                        ((CustomViewHolder) holder).countBtn.setVisibility(View.GONE);
                        ((CustomViewHolder) holder).buyBtn.setVisibility(View.VISIBLE);

                        ((CustomViewHolder) holder).buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sale time already reached by server time: the buy button gets
                                // the same purchase chain as status '1', from the '06' shortcut
                                // through the login, level and risk-grade checks.
                                String prodCatId = product.prodCatId;
                                String prodCatIdsubstring = prodCatId.substring(0, 2);
                                if ("06".equals(prodCatIdsubstring)) {
                                    //数据传递
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("prodId", product.prodId);
                                    String webUrl = JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params);
                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                    intent.putExtra("web_url", webUrl);
                                    mContext.startActivity(intent);
                                } else if (UserInfo.isLogin()) {//是否已登录
                                    String userLevel = UserInfo.getUserLevel();
                                    String userGrade = UserInfo.getUserGrade();
                                    if (TextUtils.equals(userLevel, "V0")) {
                                        if ("09".equals(prodCatIdsubstring) && "1".equals(product.isEacct)) {
                                            DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            }, "取消", null);
                                        } else {
                                            DialogUtil.getAlertDialog(mContext, "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            }, "取消", null);
                                        }

                                    } else {
                                        if ("09".equals(prodCatIdsubstring) && "1".equals(product.isEacct)) {
                                            switch (userLevel) {
                                                case "V1":
                                                    DialogUtil.getAlertDialog(mContext, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                            mContext.startActivity(intent);
                                                        }
                                                    }, "取消", null);
                                                    break;
                                                case "V2":
                                                    DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(mContext, BindCardActivity.class);
                                                            mContext.startActivity(intent);
                                                        }
                                                    }, "取消", null);
                                                    break;
                                                case "V3":
                                                    DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000", "好的", null);
                                                    break;
                                                case "V4":
                                                case "V5":
                                                    willQueryEAccountInfo(product);
                                                    break;
                                            }

                                        } else {
                                            String prodRiskGrade = product.prodRiskGrade;
                                            if (TextUtils.equals("", userGrade)) {
                                                DialogUtil.getRedAlertDialog(mContext, "风险承受能力评测提示", "为了给您提供个性化的金融服务,请根据您的真实情况进行风险等级评测,以确认您的风险承受能力.", "我是稳健型", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // As in status '1', the product is kept in mProduct
                                                        // for the quick-grade request's callback.
                                                        mProduct = product;
                                                        willNotifyClientUpdateUserGradeWithType();
                                                    }
                                                }, "立即评测", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                                        intent.putExtra("web_url", UrlManager.getQuesIndexViewUrl());
                                                        mContext.startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                notMatch(product, prodCatIdsubstring, prodRiskGrade, UserInfo.getUserGrade());
                                            }

                                        }
                                    }

                                } else {
                                    DialogUtil.getAlertDialog(mContext, "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                    ((CustomViewHolder) holder).itemLayout.setClickable(true);

                    //整个Item的点击回调
                    ((CustomViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row tap for status '2'. It matches the status '1' row tap, except
                            // that this level switch also handles 'V1' with the trade-password
                            // prompt.
                            String prodCatId = product.prodCatId;
                            String substring = prodCatId.substring(0, 2);
                            if ("01".equals(substring)) {//活期产品
                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getDemandProductDetailsUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);

                            } else if ("09".equals(substring)) {//余额理财
                                // A '09' product without isEacct '1' ignores the tap, as it does
                                // in status '1'.
                                if ("1".equals(product.isEacct)) {
                                    if (UserInfo.isLogin()) {

                                        String userLevel = UserInfo.getUserLevel();
                                        switch (userLevel) {
                                            case "V0":         // 需要实名认证
                                                DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V1":         // 需要设置交易密码
                                                DialogUtil.getAlertDialog(mContext, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V2":         // 需要绑定银行卡
                                                DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, BindCardActivity.class);
                                                        mContext.startActivity(intent);
                                                    }
                                                }, "取消", null);
                                                break;
                                            case "V3":         // 不能购买
                                                DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000", "好的", null);
                                                break;
                                            case "V4":         // 查询e账户信息后进入余额理财
                                            case "V5":
                                                willQueryEAccountInfo(product);
                                                break;
                                        }
                                    } else {
                                        DialogUtil.getAlertDialog(mContext, "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("page_type", "Invest");
                                                intent.putExtras(bundle);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                    }
                                }
                            } else if ("06".equals(substring)) {//Vip产品
                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);
                            } else {

                                //数据传递
                                HashMap<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(), params);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", webUrl);
                                mContext.startActivity(intent);
                            }

                        }
                    });
                }
                break;
                case "3": //已售罄
                {
                    ((CustomViewHolder) holder).buyBtn.setVisibility(View.VISIBLE);
                    ((CustomViewHolder) holder).countBtn.setVisibility(View.GONE);
                    ((CustomViewHolder) holder).itemLayout.setClickable(false);
                    ((CustomViewHolder) holder).buyBtn.setClickable(false);

                    ((CustomViewHolder) holder).buyBtn.setText("已售罄");
                    ((CustomViewHolder) holder).buyBtn.setLines(1);
                    ((CustomViewHolder) holder).buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                    ((CustomViewHolder) holder).buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_xu30));
                    ((CustomViewHolder) holder).buyBtn.setOnClickListener(new View.OnClickListener() {
                        // This empty handler is set after setClickable(false). setOnClickListener
                        // makes the button clickable again, but a tap now does nothing, and it
                        // replaces any purchase listener left from an earlier binding of this
                        // recycled button.
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                break;
                // Status '4': buyBtn and itemLayout are made non-clickable, so listeners left from
                // an earlier binding stay attached but do not fire.
                case "4"://每日定时起售
                {

                    ((CustomViewHolder) holder).buyBtn.setVisibility(View.VISIBLE);
                    ((CustomViewHolder) holder).countBtn.setVisibility(View.GONE);
                    ((CustomViewHolder) holder).buyBtn.setTextSize(10);
                    ((CustomViewHolder) holder).buyBtn.setLines(1);
                    // outWorkTime must contain a '-'. For example, '08-10' splits into '08' and
                    // '10', and the part at index 1 is passed between '每日' and '点起售' for the
                    // button text.
                    String[] split = product.outWorkTime.split("-");
                    ((CustomViewHolder) holder).buyBtn.setText(CommonUtils.appendString("每日", split[1], "点起售"));
                    ((CustomViewHolder) holder).buyBtn.setClickable(false);
                    ((CustomViewHolder) holder).itemLayout.setClickable(false);
                    ((CustomViewHolder) holder).buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    ((CustomViewHolder) holder).buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));

                }
                break;
            }


            ((CustomViewHolder) holder).flagTag.setText(product.displayTag);
            ((CustomViewHolder) holder).rateFront.setText(product.forcatsProfitRate1);
            // The rate is shown in two views: forcatsProfitRate1 as given, and the StringBuffer
            // returned for '.' and forcatsProfitRate2, with '%' added after the call.
            StringBuffer bdebind = CommonUtils.appendString(".", product.forcatsProfitRate2);
            bdebind.append("%");
            ((CustomViewHolder) holder).rateBehind.setText(bdebind.toString());
            //作判断
            if (product.eacctServiceFlag.equals("N")) {
                // eacctServiceFlag must not be null. 'N' shows the sold bar: prodSoldPercentage is
                // cut at '%' and the number truncated, so '45.6%' gives '45.6' and then 45. Other
                // flags hide the bar, show bottomDesText and use the seven-day rate label. The
                // progress text is set in both cases.
                String[] split = product.prodSoldPercentage.split("%");
                // The int cast truncates toward zero. Text before '%' that is not a number throws
                // NumberFormatException.
                int i = (int) Double.parseDouble(split[0]);
                ((CustomViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).progress.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).bottomDesText.setVisibility(View.INVISIBLE);
                ((CustomViewHolder) holder).progressBar.setProgress(i);
                ((CustomViewHolder) holder).productDesText.setText("预期年化收益率");
                ((CustomViewHolder) holder).minAmount.setText(CommonUtils.appendString(product.minAmount, "元起投"));

            } else {

                ((CustomViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
                ((CustomViewHolder) holder).progress.setVisibility(View.INVISIBLE);
                ((CustomViewHolder) holder).bottomDesText.setVisibility(View.VISIBLE);
                ((CustomViewHolder) holder).productDesText.setText("七日年化收益率");
                ((CustomViewHolder) holder).minAmount.setText(product.minAmount);

            }
            ((CustomViewHolder) holder).progress.setText(product.prodSoldPercentage);
            ((CustomViewHolder) holder).detailDesText.setText(product.prodDueTime);
            ((CustomViewHolder) holder).prodName.setText(product.prodName);
        }
    }

    /**
     * Compares the user's integer grade with the product risk grade. A user grade above the
     * product's opens a red confirm dialog whose '确定购买' button proceeds; otherwise it proceeds at
     * once. Proceeding opens the demand page or the fixed-asset pay page, or, for VIP products,
     * checks the membership level first. For example, user '3' and product '2' gets the dialog;
     * user '2' and product '3' goes directly on.
     */
    private void notMatch(final InvestBean.Product product, String prodCatIdsubstring, String prodRiskGrade, String userGrade) {
        LogUtil.i(TAG, "UserGrade: " + userGrade);
        LogUtil.i(TAG, "ProductGrade: " + prodRiskGrade);
        // Both grades must parse as integers, or NumberFormatException is thrown before any
        // dialog.
        if (Integer.parseInt(userGrade) > Integer.parseInt(prodRiskGrade)) {
            DialogUtil.getRedAlertDialog(mContext, "风险等级不匹配", "当前风险产品高于您的预期承受,您确定要购买吗?", "确定购买", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);

                    // Inside the confirm dialog, prefix '01' picks the demand-currency page; the
                    // direct branch below tests '09' for that page instead.
                    if ("01".equals(prodCatIdsubstring)) {

                        String webUrl = JsonUtil.getUrlWithParams(UrlManager.getDemandCurrencyUrl(), params);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", webUrl);
                        mContext.startActivity(intent);
                    } else if (TextUtils.equals(product.isVipProduct, "0")) {
                        //数据传递
                        String webUrl = JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", webUrl);
                        mContext.startActivity(intent);
                    } else {
                        // The level digits are everything after the first character; for example,
                        // 'V2' gives '2'.
                        String vipLevelDigit = UserInfo.getVipLevel() != null ? UserInfo.getVipLevel().substring(1) : null;
                        String gradeDigit = product.vipGradeId != null ? product.vipGradeId.substring(1) : null;

                        // compareTo compares the digit strings character by character. Member '1'
                        // against product '3' is negative, so the user is told their level is too
                        // low.
                        if (vipLevelDigit.compareTo(gradeDigit) < 0) {// 会员等级不足
                            if (TextUtils.equals("V0", UserInfo.getVipLevel())) {
                                String message = "无法购买,您当前等级为普通会员,仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                                SpannableString ss = new SpannableString(message);
                                // The span colours characters 17 and 18 of the message. The fixed
                                // text before vipGradeId is exactly 17 characters, so for 'V3' the
                                // red part is 'V3'.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                DialogUtil.getRedAlertDialog(mContext, "提示", ss, "返回", null, "查看等级", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                        intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                        mContext.startActivity(intent);
                                    }
                                });
                            } else {
                                String message = "无法购买,您当前等级为" + UserInfo.getVipLevel() + ", 仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                                SpannableString ss = new SpannableString(message);
                                // This prefix is 11 characters, then the user's level, then ', 仅'
                                // (3 characters). With a two-character level such as 'V1', index
                                // 16 is where vipGradeId starts.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                DialogUtil.getRedAlertDialog(mContext, "提示", ss, "返回", null, "查看等级", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                        intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        } else {//跳转页面
                            String webUrl = JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params);
                            Intent intent = new Intent(mContext, X5WebViewActivity.class);
                            intent.putExtra("web_url", webUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }, "查看等级", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", UrlManager.getQuesIndexViewUrl());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // No mismatch: the page opens without a confirm dialog.
            HashMap<String, String> params = new HashMap<>();
            params.put("prodId", product.prodId);

            // In this branch prefix '09' picks the demand-currency page.
            if ("09".equals(prodCatIdsubstring)) {

                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getDemandCurrencyUrl(), params);
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("web_url", webUrl);
                mContext.startActivity(intent);
            } else if (TextUtils.equals(product.isVipProduct, "0")) {
                //数据传递
                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params);
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("web_url", webUrl);
                mContext.startActivity(intent);
            } else {
                // gradeDigit falls back to '' when vipGradeId is null, and no string compares as
                // less than ''. For example, '2'.compareTo('') is 1, so such a product goes
                // straight to the pay page.
                String vipLevelDigit = UserInfo.getVipLevel().substring(1);
                String gradeDigit = product.vipGradeId != null ? product.vipGradeId.substring(1) : "";
                if (vipLevelDigit.compareTo(gradeDigit) < 0) {// 会员等级不足
                    if (TextUtils.equals("V0", UserInfo.getVipLevel())) {
                        String message = "无法购买,您当前等级为普通会员,仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                        SpannableString ss = new SpannableString(message);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        DialogUtil.getRedAlertDialog(mContext, "提示", ss, "返回", null, "查看等级", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        String message = "无法购买,您当前等级为" + UserInfo.getVipLevel() + ", 仅" + product.vipGradeId + "及以上等级会员可购买该产品";
                        SpannableString ss = new SpannableString(message);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5A5F")), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        DialogUtil.getRedAlertDialog(mContext, "提示", ss, "返回", null, "查看等级", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                } else {//跳转页面
                    String webUrl = JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params);
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", webUrl);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    // 查询e账户信息, 成功后进入余额理财页面
    private void willQueryEAccountInfo(final InvestBean.Product product) {
        // Shows the HUD and posts the user id to 'trade/eAcctInfo.do'. The callback opens the
        // e-account balance page with prodId. This adapter is the request's listener, so its
        // BaseListener methods hide the HUD and report failures.
        mProgressHud.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfo.getUserId());
        HttpRequestUtil.reqToServer("trade/eAcctInfo.do", params, this, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject response) {
                // The response body is not read; any call to execute opens the page.
                HashMap<String, String> params = new HashMap<>();
                params.put("prodId", product.prodId);
                String webUrl = JsonUtil.getUrlWithParams(UrlManager.getEAccountBalanceFinancialUrl(), params);
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("web_url", webUrl);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sends the quick grade choice with userRiskType 'quick' and totalScore '40'. On success it
     * stores grade '3' and runs notMatch again for mProduct, which must already be set. For
     * example, product risk '2' then gives 3 > 2 and the mismatch dialog; product '3' opens the
     * page directly.
     */
    private void willNotifyClientUpdateUserGradeWithType() {
        mProgressHud.show();
        Map<String, String> params = new HashMap<>();
        params.put("userRiskType", "quick");
        params.put("totalScore", "40");
        HttpRequestUtil.reqToServer("commonLogin/userRiskGrade.do", params, this, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject response) {
                UserInfo.setUserGrade("3");
                // The prefix is recomputed from mProduct because the values from the original
                // click are not in scope in this callback.
                notMatch(mProduct, mProduct.prodCatId.substring(0, 2), mProduct.prodRiskGrade, UserInfo.getUserGrade());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list set in the constructor or by update; that list must be non-null whenever
        // RecyclerView asks.
        return productList.size();
    }

    @Override
    public void requestSuccess(JSONObject response) {
        // Only dismisses the HUD; each request's RequestCallBack does the navigation.
        mProgressHud.dismiss();
    }

    @Override
    public void requestFailed(String message) {
        mProgressHud.dismiss();
        // message must be non-null. Text containing the e-account-not-opened phrase gets a
        // two-button dialog; any other failure gets a long toast.
        if (message.contains("您尚未成功开通e账户")) {
            DialogUtil.getAlertDialog(mContext, "提示", message, "确定", null, "取消", null);
        } else {
            ToastCustom.showLong(mContext, message);
        }
    }

    @Override
    public void requestLogout(String msg, String details) {
        // Only hides the HUD; nothing else happens here on logout.
        mProgressHud.dismiss();
    }

    /**
     * Caches the row's child views once when the holder is created, so each bind only sets values.
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView flagTag;//类型
        private TextView rateFront;//整数部分
        private TextView rateBehind;//小数部分
        private TextView productDesText;//收益率描述
        private TextView progress;//已售进度
        private TextView minAmount;//最低投资金额
        private TextView detailDesText;//产品期限
        private TextView bottomDesText;
        private ProgressBar progressBar;

        private Button buyBtn;
        private TextView prodName;//产品名称
        private LinearLayout itemLayout;//Item布局

        /**
         * Its hashCode is the key in countDownCounters, so one holder maps to at most one stored
         * timer.
         */
        private TextView countDownText;
        /**
         * Container shown in place of buyBtn while a status '2' row counts down.
         */
        private LinearLayout countBtn;

        /**
         * The casts need each id to exist in invest_product_item with a matching view type; a
         * wrong type throws ClassCastException here.
         */
        CustomViewHolder(View view) {
            super(view);
            flagTag = (TextView) itemView.findViewById(R.id.invest_productItem_tag);
            rateFront = (TextView) itemView.findViewById(R.id.invest_productItem_forceRateFront);
            rateBehind = (TextView) itemView.findViewById(R.id.invest_productItem_forceRateBehind);
            productDesText = (TextView) itemView.findViewById(R.id.invest_productItem_proDescribe);
            progress = (TextView) itemView.findViewById(R.id.invest_productItem_progress);
            minAmount = (TextView) itemView.findViewById(R.id.invest_productItem_minAmountText);
            detailDesText = (TextView) itemView.findViewById(R.id.invest_productItem_describe);
            bottomDesText = (TextView) itemView.findViewById(R.id.invest_productItem_bottomDesText);
            progressBar = (ProgressBar) itemView.findViewById(R.id.invest_productItem_progressBar);

            buyBtn = (Button) itemView.findViewById(R.id.invest_productItem_buyBtn);
            prodName = (TextView) itemView.findViewById(R.id.invest_productItem_prodName);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.invest_product_itemLayout);
            countDownText = (TextView) itemView.findViewById(R.id.invest_productItem_countText);
            countBtn = (LinearLayout) itemView.findViewById(R.id.invest_productItem_countBtn);
        }
    }


    /**
     * Swaps the list reference and rebinds every row through notifyDataSetChanged. passTime keeps
     * counting, so new countdowns still subtract the time since the last reset.
     */
    public void update(ArrayList<InvestBean.Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    /**
     * Zeroes passTime before the rebind, so countdowns built from the new list's server timestamps
     * start from the full gap.
     */
    public void updateAndResetTime(ArrayList<InvestBean.Product> productList) {
        passTime = 0;
        this.update(productList);
    }

    /**
     * Stops every countdown held in the map and clears passState and passTime. Clearing passState
     * also ends the tick thread for the life of this adapter.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        // Logs how many timers are held before they are cancelled.
        LogUtil.i(TAG, "countDownTimer size :  " + countDownCounters.size());
        // length is read once; the loop only cancels, so the map size does not change while it
        // runs.
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            int key = countDownCounters.keyAt(i);
            // get the object by the key.
            CountDownTimer c = countDownCounters.get(key);
            if (c != null) {
                // Cancelled timers stay in the map, and cancelling one again on a later bind has
                // no further effect.
                c.cancel();
            }
        }
        passState = false;
        passTime = 0;
    }


    /**
     * Zeroes passTime only. The tick thread and running timers are left as they are, so only
     * timers started after this see the new value.
     */
    public void resetTime() {
        passTime = 0;
    }
}
