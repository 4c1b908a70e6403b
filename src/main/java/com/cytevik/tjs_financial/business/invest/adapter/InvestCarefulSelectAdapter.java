/*
 * Binds a sticky-header list of investment products. Each row shows a rate, a sale progress figure
 * or fund details, plus a buy button whose state comes from the product's display status; headers
 * group rows by category name. Status "2" rows count down to the sale start with CountDownTimers
 * stored in a SparseArray keyed by the row's countdown TextView, minus passTime, which a
 * background thread advances each second from construction until cancelAllTimers. Button and row
 * taps route by the first two characters of prodCatId, login state, user level and risk grade to
 * dialogs or web pages, and notMatch makes the final risk and VIP check. Network calls pass this
 * adapter as the BaseListener, and every callback dismisses the shared progress HUD.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InvestCarefulSelectAdapter extends BaseAdapter implements StickyListHeadersAdapter, BaseListener {
    private static final String TAG = "InvestCarefulSelectAdapter";

    /**
     * Used to resolve colors and drawables, to build dialogs and to start every activity. Only the
     * two listeners in the third eacctServiceFlag branch of getView add FLAG_ACTIVITY_NEW_TASK;
     * the other launches start from this context as is.
     */
    private Context mContext;
    private LayoutInflater layoutInflater;
    private String headerTitle;
    /**
     * Held by reference; the constructor does not copy it. getCount, getItem, getView and the
     * header methods all index into this same list, so a position valid for one is valid for the
     * others.
     */
    private ArrayList<InvestBean.Product> productList;
    /**
     * One HUD instance shared by willQueryEAccountInfo and
     * willNotifyClientUpdateUserGradeWithType; it is dismissed in their success callbacks and in
     * requestSuccess, requestFailed and requestLogout.
     */
    private KProgressHUD mProgressHud;

    public InvestCarefulSelectAdapter(Context context, ArrayList<InvestBean.Product> products) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        productList = products;

        // countDownCounters, passTime and passState are declared further down, but instance field
        // initializers run before the constructor body, so setting passState to true here is not
        // undone by its declaration's false.
        countDownCounters = new SparseArray<>();
        passState = true;
        // The counting thread starts as soon as the adapter is built, so passTime measures
        // milliseconds since construction until resetTime or cancelAllTimers sets it back to zero.
        startUpdateTimer();

        // The HUD's custom view is an ImageView whose background is the frame animation; the
        // animation is started here once and keeps running whenever the HUD shows it.
        ImageView loadingView = new ImageView(context);
        loadingView.setBackgroundResource(R.drawable.loading_anim);
        AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
        anim.start();
        int loadingW = 90;
        int loadingH = 90;
        // Only configured here; nothing is shown until a network method calls show().
        mProgressHud = KProgressHUD.create(context)
                .setAnimationSpeed(5)
                .setSize(loadingW, loadingH)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_translate))
                .setCustomView(loadingView);
    }

    /**
     * Runs an anonymous thread that sleeps one second and then adds 1000 to passTime, for as long
     * as passState holds. Because the step is a whole second, passTime trails real elapsed time by
     * up to one second. Once passState turns false the loop ends after its current sleep, and
     * nothing in this class starts the thread again, so after cancelAllTimers passTime stays at
     * zero for this adapter.
     */
    private void startUpdateTimer() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // passState is volatile, so a false written on the UI thread by
                    // cancelAllTimers is seen here at the next check.
                    while (passState) {
                        sleep(1000);
                        // An int count of milliseconds; left running it would wrap after roughly
                        // 24.8 days.
                        passTime = passTime + 1000;
                    }
                } catch (InterruptedException e) {
                    // An interrupt also ends the loop, leaving passTime at its last value.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reuses the ViewHolder cached in the tag of a recycled row, then binds the product at
     * position. The order of steps matters: the display-status switch sets up the button and
     * listeners first, and the third eacctServiceFlag branch afterwards replaces the button text
     * and both listeners for that kind of product. Any field left unset by a branch keeps whatever
     * the recycled view last showed.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a freshly inflated row looks up its views; recycled rows take the holder stored
        // with setTag, which saves a findViewById pass per bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.invest_product_item, parent, false);
            viewHolder.flagTag = (TextView) convertView.findViewById(R.id.invest_productItem_tag);
            viewHolder.rateFront = (TextView) convertView.findViewById(R.id.invest_productItem_forceRateFront);
            viewHolder.rateBehind = (TextView) convertView.findViewById(R.id.invest_productItem_forceRateBehind);
            viewHolder.productDesText = (TextView) convertView.findViewById(R.id.invest_productItem_proDescribe);
            viewHolder.progress = (TextView) convertView.findViewById(R.id.invest_productItem_progress);
            viewHolder.minAmount = (TextView) convertView.findViewById(R.id.invest_productItem_minAmountText);
            viewHolder.detailDesText = (TextView) convertView.findViewById(R.id.invest_productItem_describe);
            viewHolder.bottomDesText = (TextView) convertView.findViewById(R.id.invest_productItem_bottomDesText);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.invest_productItem_progressBar);
            viewHolder.buyBtn = (Button) convertView.findViewById(R.id.invest_productItem_buyBtn);
            viewHolder.prodName = (TextView) convertView.findViewById(R.id.invest_productItem_prodName);
            viewHolder.countBtn = (LinearLayout) convertView.findViewById(R.id.invest_productItem_countBtn);
            viewHolder.countDownText = (TextView) convertView.findViewById(R.id.invest_productItem_countText);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.invest_product_itemLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With a null list nothing is bound and the inflated or recycled view comes back as is;
        // getCount returns 0 in that case, so the list should not ask for rows.
        if (productList != null) {
            final InvestBean.Product product = productList.get(position);
            // INVISIBLE rather than GONE keeps the tag's space so rows line up whether or not a
            // tag is shown.
            if (TextUtils.isEmpty(product.displayTag)) {
                viewHolder.flagTag.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.flagTag.setVisibility(View.VISIBLE);
            }
            // prodCatId needs at least two characters, or substring throws. Codes "01", "19" and
            // "09" get red, "02" orange and "06" blue; any other code leaves the tag background as
            // the recycled view had it.
            switch (product.prodCatId.substring(0, 2)) {
                case "01":
                case "19":
                case "09":
                    viewHolder.flagTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
                    break;
                case "02":
                    viewHolder.flagTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange_FB9C21));
                    break;
                case "06":
                    viewHolder.flagTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                    break;
                default:
                    break;
            }

            // "1" means on sale and "2" means on sale from a timestamp, handled by the helper
            // methods; "3" and "4" lock the row here. Any other status changes nothing, so button
            // state and listeners carry over from the view's previous product.
            switch (product.dispayStatus) {
                case "1":
                    eventButtonStatus1(viewHolder, product);
                    break;
                case "2":
                    eventButtonStatus2(viewHolder, product);
                    break;
                // setClickable(false) on the button and on the row keeps taps from firing any
                // listener a recycled view may still hold from an earlier product.
                case "3":
                    viewHolder.buyBtn.setVisibility(View.VISIBLE);
                    viewHolder.countBtn.setVisibility(View.GONE);
                    viewHolder.buyBtn.setText("已售罄");
                    viewHolder.buyBtn.setTextSize(12);
                    viewHolder.buyBtn.setLines(1);
                    viewHolder.buyBtn.setClickable(false);
                    viewHolder.itemLayout.setClickable(false);
                    viewHolder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                    viewHolder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_xu30));
                    break;
                // The label shows the part of outWorkTime after the first '-'. For "08-20" it
                // reads "每日20点起售"; a value with no '-' makes index 1 throw.
                case "4":
                    viewHolder.buyBtn.setVisibility(View.VISIBLE);
                    viewHolder.countBtn.setVisibility(View.GONE);
                    viewHolder.buyBtn.setTextSize(10);
                    viewHolder.buyBtn.setLines(1);
                    viewHolder.buyBtn.setText(CommonUtils.appendString("每日", product.outWorkTime.split("-")[1], "点起售"));
                    viewHolder.buyBtn.setClickable(false);
                    viewHolder.itemLayout.setClickable(false);
                    viewHolder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    viewHolder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
                    break;
                default:
                    break;
            }
            // Set after the visibility choice above, so an empty tag still gets its text cleared.
            viewHolder.flagTag.setText(product.displayTag);
            // displayRate must have at least four characters. For "6.50" the front view shows "6"
            // and the back view ".50%"; the fifth and later characters are dropped.
            if (!TextUtils.isEmpty(product.displayRate)) {
                viewHolder.rateFront.setText(product.displayRate.substring(0, 1));
                viewHolder.rateBehind.setText(product.displayRate.substring(1, 4) + "%");
            }

            // eacctServiceFlag must be non-null because equals is called on it. "N" shows a sale
            // progress bar, "Y" shows the percentage field as plain text, and any other value is
            // treated as a third kind of product with its own text and listeners.
            if (product.eacctServiceFlag.equals("N")) {
                // The text before the first '%' is parsed and truncated: "75.5%" gives 75.5 and
                // then 75 on the bar. A value that is not numeric before '%' makes parseDouble
                // throw.
                String percent = product.prodSoldPercentage.split("%")[0];
                int percentInt = (int) Double.parseDouble(percent);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.progress.setVisibility(View.VISIBLE);
                viewHolder.bottomDesText.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setProgress(percentInt);
                viewHolder.productDesText.setText("预期年化收益率");
                viewHolder.minAmount.setVisibility(View.VISIBLE);
                viewHolder.minAmount.setText(CommonUtils.appendString(product.minAmount, "元起投"));
            } else if (product.eacctServiceFlag.equals("Y")) {
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.progress.setVisibility(View.INVISIBLE);
                viewHolder.bottomDesText.setVisibility(View.VISIBLE);
                viewHolder.bottomDesText.setText(product.prodSoldPercentage);
                viewHolder.productDesText.setText("七日年化收益率");
                viewHolder.minAmount.setVisibility(View.GONE);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progress.setVisibility(View.GONE);
                viewHolder.minAmount.setVisibility(View.VISIBLE);
                viewHolder.minAmount.setText(product.minsubscribeamt + "元起投");
                viewHolder.bottomDesText.setVisibility(View.VISIBLE);
                viewHolder.bottomDesText.setText(product.risklevelName);
                viewHolder.buyBtn.setText("申购");

                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity; the buy button listener below does the same.
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        // The product id is added as a query parameter to the fund detail page
                        // address and handed to the web view activity under "web_url".
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
                        mContext.startActivity(intent);
                    }
                });

                viewHolder.buyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Set for every product, even when the progress view is hidden or GONE, so a later
            // bind that shows it again has current text.
            viewHolder.progress.setText(product.prodSoldPercentage);
            viewHolder.detailDesText.setText(product.prodDueTime);
            viewHolder.prodName.setText(product.prodName);
        }
        return convertView;
    }

    /**
     * Headers reuse their view like rows do. The header for a position is bound from that
     * position's product, so the header text is whatever catName the first row of the group
     * carries.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = layoutInflater.inflate(R.layout.invest_care_selected_heder, parent, false);
            headerViewHolder.headerText = (TextView) convertView.findViewById(R.id.invest_carefulSelect_headerText);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        if (productList != null) {
            final InvestBean.Product product = productList.get(position);
            // headerTitle gets an empty string for a null name, but the TextView below is given
            // catName directly.
            if (product.catName == null) {
                headerTitle = "";
            } else {
                headerTitle = product.catName;
            }

            headerViewHolder.headerText.setText(product.catName);
        }
        return convertView;
    }

    /**
     * StickyListHeaders puts adjacent positions with equal ids under one header. A non-empty name
     * yields the numeric code of its first character, so "Fixed" gives 'F', which is 70. Names
     * sharing a first character therefore share an id, and every null or empty name shares the
     * constant 777777.
     */
    @Override
    public long getHeaderId(int position) {
        if (productList.get(position).catName == null || productList.get(position).catName.equals("")) {
            return 777777;
        } else {
            headerTitle = productList.get(position).catName;
            // The header text is not part of the id beyond its first character.
            return headerTitle.subSequence(0, 1).charAt(0);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are only stable while the list order is unchanged.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of letting get throw; a non-empty list
        // still throws for an out-of-range position.
        if (productList != null && productList.isEmpty() == false) {
            return productList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is what lets getView and getHeaderView skip binding
        // when productList is null.
        if (productList != null) {
            return productList.size();
        }
        return 0;
    }

    /**
     * Caches one row's views. countDownText also serves as the timer key: its hashCode indexes
     * countDownCounters, tying a countdown to the row view rather than to a product.
     */
    public class ViewHolder {
        TextView flagTag;
        TextView rateFront;
        TextView rateBehind;
        TextView productDesText;
        TextView progress;
        TextView detailDesText;
        TextView bottomDesText;
        ProgressBar progressBar;
        Button buyBtn;
        TextView prodName;
        LinearLayout countBtn;
        TextView countDownText;
        TextView minAmount;
        LinearLayout itemLayout;
    }

    /**
     * Caches the single text view of a header row.
     */
    private class HeaderViewHolder {
        TextView headerText;
    }

    /**
     * Maps countDownText.hashCode() to the timer started for that row view. Because list rows are
     * recycled, one key follows one row view across products, which is how eventButtonStatus2
     * finds and cancels the old timer before starting a new one. Cancelled timers are never
     * removed from the map.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * Milliseconds counted by the background thread since construction or the last reset.
     * eventButtonStatus2 subtracts it from the server-given gap so that a countdown started later
     * in the adapter's life ends at the same moment as one started early.
     */
    private volatile int passTime = 0;
    /**
     * Loop guard for the counting thread; the constructor sets it to true and cancelAllTimers sets
     * it to false.
     */
    private volatile boolean passState = false;

    /**
     * Handles display status "2": a product that goes on sale at putawayTimestamp. If that time is
     * still ahead of serverTimestamp, the row shows a countdown and switches to a buy button when
     * the countdown ends; otherwise the buy button is shown at once. Both buy paths attach the
     * same routing, and the row tap opens a page chosen by category. The holder and product are
     * captured by the timer, so the timer must be cancelled before the row is rebound.
     */
    private void eventButtonStatus2(final ViewHolder holder, final InvestBean.Product product) {
        holder.buyBtn.setVisibility(View.GONE);
        holder.countBtn.setVisibility(View.VISIBLE);
        holder.countBtn.setClickable(true);
        holder.itemLayout.setClickable(true);

        //如果下次请求数据的时候,该产品已经存在,则取消原来的计时器
        CountDownTimer preCounter = countDownCounters.get(holder.countDownText.hashCode());
        // The old timer still holds this holder; left running it would overwrite the countdown
        // text or flip the button of the product now bound to the same row.
        if (preCounter != null) preCounter.cancel();

        // Both timestamps are seconds and become milliseconds here. They must be numeric strings,
        // or parseLong throws before any view changes below this line.
        final Long serverTime = Long.parseLong(product.serverTimestamp) * 1000;
        final Long putawayTime = Long.parseLong(product.putawayTimestamp) * 1000;


        // A sale time equal to or before the server time falls to the else branch and shows the
        // buy button right away.
        if (putawayTime > serverTime) {
            holder.buyBtn.setVisibility(View.GONE);
            holder.countBtn.setVisibility(View.VISIBLE);
            holder.countBtn.setClickable(true);

            if (preCounter != null) preCounter.cancel();

            // The countdown is the server-side gap minus local elapsed time. With putawayTimestamp
            // 1060 and serverTimestamp 1000, the gap is 60000 ms; at passTime 5000 the timer runs
            // 55000 ms, ticking once a second. If passTime has already passed the gap, the length
            // is zero or negative and CountDownTimer calls onFinish as soon as it starts.
            final CountDownTimer countDownTimer = new CountDownTimer(putawayTime - serverTime - passTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //倒计时（1）转换时间格式
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // A zero-offset zone makes the remaining milliseconds read as a plain
                    // duration: 55000 ms formats as "00:00:55". The pattern formats a time of day,
                    // so spans of 24 hours or more show the hour modulo 24.
                    format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String timeStr = format.format(millisUntilFinished);
                    //倒计时（2）显示时间
                    if (holder.countDownText != null && (!TextUtils.isEmpty(timeStr))) {
                        // onTick runs on the thread that started the timer, here the UI thread
                        // from getView, so the TextView can be set directly.
                        holder.countDownText.setText(timeStr);
                    }

                }

                @Override
                public void onFinish() {
                    // At the end of the countdown the row takes the same look and handler as the
                    // immediate-sale branch below, so a product that opens while on screen behaves
                    // like one already on sale.
                    holder.countBtn.setVisibility(View.GONE);
                    holder.buyBtn.setVisibility(View.VISIBLE);
                    holder.buyBtn.setClickable(true);
                    holder.buyBtn.setLines(1);
                    holder.buyBtn.setText("购买");
                    holder.buyBtn.setTextSize(12);
                    holder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
                    holder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
                    holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Category "06" goes straight to the index page with the product id
                            // and skips every login and level check.
                            String prodCatIdFirst2 = product.prodCatId.substring(0, 2);
                            if ("06".equals(prodCatIdFirst2)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("prodId", product.prodId);
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                                mContext.startActivity(intent);
                            } else {
                                // Everything else needs a login first; a logged-out user gets the
                                // login dialog at the bottom, which starts LoginActivity with
                                // page_type "Invest".
                                if (UserInfo.isLogin()) {
                                    String userLevel = UserInfo.getUserLevel();
                                    // TextUtils.equals treats null safely, but a null level then
                                    // reaches the string switch below, which throws on null.
                                    if (TextUtils.equals(userLevel, "V0")) { //V0
                                        if ("09".equals(prodCatIdFirst2) && "1".equals(product.isEacct)) {
                                            DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            }, "取消", null);
                                        } else {
                                            DialogUtil.getAlertDialog(mContext, "提示", "您还未实名哦，快去实名认证吧", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            }, "取消", null);
                                        }

                                    } else { //V1--V5
                                        // Only category "09" products flagged isEacct "1" take the
                                        // level ladder; all other products go on to the risk-grade
                                        // check.
                                        if ("09".equals(prodCatIdFirst2) && "1".equals(product.isEacct)) {
                                            int tipsMessageStringId = -1;
                                            // V1 asks for a trade password, V2 for a bound card,
                                            // V3 gets a notice with no action, and V4 or V5 fetch
                                            // e-account info. Any other level leaves the index at
                                            // -1, which matches no case below, so the tap does
                                            // nothing.
                                            switch (userLevel) {
                                                case "V1":
                                                    tipsMessageStringId = 0;
                                                    break;
                                                case "V2":
                                                    tipsMessageStringId = 1;
                                                    break;
                                                case "V3":
                                                    tipsMessageStringId = 2;
                                                    break;
                                                case "V4":
                                                case "V5":
                                                    tipsMessageStringId = 3;
                                                    break;
                                            }
                                            switch (tipsMessageStringId) {
                                                case 0:
                                                    DialogUtil.getAlertDialog(mContext, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                            mContext.startActivity(intent);
                                                        }
                                                    }, "取消", null);
                                                    break;
                                                case 1:
                                                    DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(mContext, BindCardActivity.class);
                                                            mContext.startActivity(intent);
                                                        }
                                                    }, "取消", null);
                                                    break;
                                                case 2:
                                                    DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服40000-00000", "好的", null);

                                                    break;
                                                case 3:
                                                case 4:
                                                    willQueryEAccountInfo(product);
                                                    break;
                                            }
                                        } else {
                                            // The risk check compares the product's prodRiskGrade
                                            // with the user's stored grade.
                                            String productGrade = product.prodRiskGrade;
                                            // Only an empty grade leads to this dialog. Its first
                                            // button sets the default "3" grade through
                                            // willNotifyClientUpdateUserGradeWithType and its
                                            // second opens the risk questionnaire. A null grade is
                                            // not equal to "" and goes to notMatch.
                                            if (TextUtils.equals("", UserInfo.getUserGrade())) {
                                                // 只有该用户风险等级为空的时候才去完成风险等级测评
                                                DialogUtil.getRedAlertDialog(mContext, "风险承受能力评测提示", "为了给您提供个性化的金融服务,请根据您的真实情况进行风险等级评测,以确认您的风险承受能力.", "我是稳健型", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        willNotifyClientUpdateUserGradeWithType(product);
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
                                                // notMatch makes the final risk and VIP decision and
                                                // opens the purchase page or a blocking dialog.
                                                notMatch(product, prodCatIdFirst2, productGrade, UserInfo.getUserGrade());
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
                        }
                    });
                }
            }.start();
            // Stored under the row view's key so the next bind of this row, or cancelAllTimers,
            // can stop it.
            countDownCounters.put(holder.countDownText.hashCode(), countDownTimer);
        } else {
            // Sale has already started: the same look and routing that onFinish above sets when a
            // countdown ends.
            holder.countBtn.setVisibility(View.GONE);
            holder.buyBtn.setVisibility(View.VISIBLE);
            holder.buyBtn.setClickable(true);
            holder.buyBtn.setLines(1);
            holder.buyBtn.setText("购买");
            holder.buyBtn.setTextSize(12);
            holder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
            holder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
            holder.buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The routing below matches the onFinish handler step for step; a change to
                    // one path needs the same change in the other and in eventButtonStatus1.
                    String prodCatIdFirst2 = product.prodCatId.substring(0, 2);
                    if ("06".equals(prodCatIdFirst2)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                        mContext.startActivity(intent);
                    } else {
                        // Logged-in users are split by level first: V0 is sent to name
                        // certification whatever the product.
                        if (UserInfo.isLogin()) {
                            String userLevel = UserInfo.getUserLevel();
                            if (TextUtils.equals(userLevel, "V0")) { //V0
                                if ("09".equals(prodCatIdFirst2) && "1".equals(product.isEacct)) {
                                    DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }, "取消", null);
                                } else {
                                    DialogUtil.getAlertDialog(mContext, "提示", "您还未实名哦，快去实名认证吧", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }, "取消", null);
                                }

                            } else { //V1--V5
                                // Same e-account ladder as in onFinish: V1 password, V2 card, V3
                                // notice, V4 or V5 query; unknown levels do nothing.
                                if ("09".equals(prodCatIdFirst2) && "1".equals(product.isEacct)) {
                                    int tipsMessageStringId = -1;
                                    switch (userLevel) {
                                        case "V1":
                                            tipsMessageStringId = 0;
                                            break;
                                        case "V2":
                                            tipsMessageStringId = 1;
                                            break;
                                        case "V3":
                                            tipsMessageStringId = 2;
                                            break;
                                        case "V4":
                                        case "V5":
                                            tipsMessageStringId = 3;
                                            break;
                                    }
                                    switch (tipsMessageStringId) {
                                        case 0:
                                            DialogUtil.getAlertDialog(mContext, "提示", "您还未设置交易密码哦,先去设置吧!", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            }, "取消", null);
                                            break;
                                        case 1:
                                            DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, BindCardActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            }, "取消", null);
                                            break;
                                        case 2:
                                            DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服40000-00000", "好的", null);

                                            break;
                                        case 3:
                                        case 4:
                                            willQueryEAccountInfo(product);
                                            break;
                                    }
                                } else {
                                    String productGrade = product.prodRiskGrade;
                                    // An empty user grade triggers the assessment prompt; any
                                    // other value, including null, is handed to notMatch.
                                    if (TextUtils.equals("", UserInfo.getUserGrade())) {
                                        // 只有该用户风险等级为空的时候才去完成风险等级测评
                                        DialogUtil.getRedAlertDialog(mContext, "风险承受能力评测提示", "为了给您提供个性化的金融服务,请根据您的真实情况进行风险等级评测,以确认您的风险承受能力.", "我是稳健型", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                willNotifyClientUpdateUserGradeWithType(product);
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
                                        notMatch(product, prodCatIdFirst2, productGrade, UserInfo.getUserGrade());
                                    }
                                }
                            }
                        } else {
                            // The login intent carries page_type "Invest" in a Bundle.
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
                }
            });
        }
        // The row tap is set for every status-2 row, including rows still counting down, so detail
        // pages stay reachable before the sale opens. Only category "09" products check login and
        // level here; the other categories open a page at once.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prodCatIdFirst2 = product.prodCatId.substring(0, 2);
                // "01" opens the demand product details page, "06" the index page, and any other
                // code the fixed-assets details page, each with the product id.
                switch (prodCatIdFirst2) {
                    case "01": { //活期
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getDemandProductDetailsUrl(), params));
                        mContext.startActivity(intent);
                    }
                    break;
                    case "09": { // e账户
                        // A "09" product not flagged isEacct "1" does nothing on a row tap.
                        if ("1".equals(product.isEacct)) {
                            if (UserInfo.isLogin()) {
                                String userLevel = UserInfo.getUserLevel();
                                int tipsMessageStringId = -1;
                                // The index numbering here differs from the buy button: V0 maps to
                                // 0 for name certification, V1 to 4 for the trade password, V2 to
                                // 1 for a card, V3 to 2 for the notice and V4 or V5 to 3 for the
                                // query. Unknown levels stay at -1 and nothing happens.
                                switch (userLevel) {
                                    case "V0":
                                        tipsMessageStringId = 0;
                                        break;
                                    case "V1":
                                        tipsMessageStringId = 4;
                                        break;
                                    case "V2":
                                        tipsMessageStringId = 1;
                                        break;
                                    case "V3":
                                        tipsMessageStringId = 2;
                                        break;
                                    case "V4":
                                    case "V5":
                                        tipsMessageStringId = 3;
                                        break;
                                }
                                switch (tipsMessageStringId) {
                                    case 0:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 1:
                                        DialogUtil.getAlertDialog(mContext, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, BindCardActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 2:
                                        DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服40000-00000", "好的", null);
                                        break;
                                    case 3:
                                        willQueryEAccountInfo(product);
                                        break;
                                    case 4:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需设置交易密码才能享受理财服务，点击“确定”去设置", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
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
                    }
                    break;
                    // Matches the buy button's "06" route: the index page with the product id.
                    case "06": {
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                        mContext.startActivity(intent);
                    }
                    break;
                    // Every code other than "01", "09" and "06" is sent to the fixed-assets
                    // details page.
                    default: {//定期理财
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(), params));
                        mContext.startActivity(intent);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Handles display status "1", a product on sale now. It shows the buy button, labels it "存入"
     * for e-account products and "购买" for others, and attaches the same buy routing as
     * eventButtonStatus2 but with different dialog texts. It does not touch countDownCounters, so
     * a timer left from a status-2 product on this recycled row keeps running until cancelled
     * elsewhere.
     */
    private void eventButtonStatus1(final ViewHolder holder, final InvestBean.Product product) {
        holder.buyBtn.setVisibility(View.VISIBLE);
        holder.countBtn.setVisibility(View.GONE);
        holder.buyBtn.setClickable(true);
        holder.itemLayout.setClickable(true);
        // setLines(1) holds the label to a single line, as the other button states do.
        holder.buyBtn.setLines(1);
        // This compares the first two characters of prodCatId with "09", as the click handlers
        // do.
        if ("09".equals(product.prodCatId.substring(0, 2)) && "1".equals(product.isEacct)) {
            // "存入" is the e-account label; every other product reads "购买".
            holder.buyBtn.setText("存入");
        } else {
            holder.buyBtn.setText("购买");
        }
        holder.buyBtn.setTextSize(12);
        holder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        holder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
        // Same decision order as in eventButtonStatus2: category "06" first, then login, then V0,
        // then the e-account ladder or the risk check.
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prodCatIdFirst2 = product.prodCatId.substring(0, 2);
                if ("06".equals(prodCatIdFirst2)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                    mContext.startActivity(intent);
                } else {
                    if (UserInfo.isLogin()) {
                        String userLevel = UserInfo.getUserLevel();
                        if (TextUtils.equals(userLevel, "V0")) { //V0
                            if ("09".equals(prodCatIdFirst2) && "1".equals(product.isEacct)) {
                                DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }, "取消", null);
                            } else {
                                // V0 users buying a non-e-account product get a shorter
                                // name-certification prompt than e-account buyers.
                                DialogUtil.getAlertDialog(mContext, "提示", "您还未实名哦,先去实名吧!", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }, "取消", null);
                            }
                        } else { //V1--V5
                            // For e-account products, V1 goes to the trade password screen, V2 to
                            // card binding, V3 to the e-account notice, and V4 or V5 to the
                            // e-account query. Any other level leaves the index at -1 and the tap
                            // has no effect.
                            if ("09".equals(prodCatIdFirst2) && "1".equals(product.isEacct)) {
                                int tipsMessageStringId = -1;
                                switch (userLevel) {
                                    case "V1":
                                        tipsMessageStringId = 0;
                                        break;
                                    case "V2":
                                        tipsMessageStringId = 1;
                                        break;
                                    case "V3":
                                        tipsMessageStringId = 2;
                                        break;
                                    case "V4":
                                    case "V5":
                                        tipsMessageStringId = 3;
                                        break;
                                }
                                switch (tipsMessageStringId) {
                                    case 0:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需设置交易密码才能享受理财服务，点击“确定”去设置", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 1:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需绑定银行卡才能享受理财服务，点击“确定”去绑卡", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, BindCardActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 2:
                                        DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服40000-00000", "好的", null);

                                        break;
                                    case 3:
                                    case 4:
                                        willQueryEAccountInfo(product);
                                        break;
                                }
                            } else {
                                // Logs the stored grade before the check so a mismatch can be
                                // traced against what notMatch will parse.
                                LogUtil.i(TAG, "GradeId: " + UserInfo.getUserGrade());
                                String productGrade = product.prodRiskGrade;
                                // An empty grade means no assessment yet: the dialog offers the
                                // default grade or the questionnaire. A null or other value goes
                                // to notMatch.
                                if (TextUtils.equals("", UserInfo.getUserGrade())) {
                                    // 只有该用户风险等级为空的时候才去完成风险等级测评
                                    DialogUtil.getRedAlertDialog(mContext, "风险承受能力评测提示", "为了给您提供个性化的金融服务,请根据您的真实情况进行风险等级评测,以确认您的风险承受能力.", "我是稳健型", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            willNotifyClientUpdateUserGradeWithType(product);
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
                                    notMatch(product, prodCatIdFirst2, productGrade, UserInfo.getUserGrade());
                                }
                            }
                        }
                    } else {
                        // Not logged in: the dialog's confirm button opens LoginActivity with
                        // page_type "Invest".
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
            }
        });
        // Row tap for status-1 rows. It routes like the status-2 row tap, but the cases are listed
        // in a different order and the e-account ladder is numbered differently.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prodCatIdFirst2 = product.prodCatId.substring(0, 2);
                switch (prodCatIdFirst2) {
                    case "09": { // e账户
                        // A "09" product without isEacct "1" does nothing on a row tap.
                        if ("1".equals(product.isEacct)) {
                            if (UserInfo.isLogin()) {
                                String userLevel = UserInfo.getUserLevel();
                                LogUtil.i(TAG, UserInfo.getUserLevel());
                                int tipsMessageStringId = -1;
                                // V0 maps to 0 for certification, V1 to 1 for the password, V2 to
                                // 2 for a card, V3 to 3 for the notice, and V4 or V5 to 4 for the
                                // query. The destinations match the status-2 row tap even though
                                // the numbers differ.
                                switch (userLevel) {
                                    case "V0":
                                        tipsMessageStringId = 0;
                                        break;
                                    case "V1":
                                        tipsMessageStringId = 1;
                                        break;
                                    case "V2":
                                        tipsMessageStringId = 2;
                                        break;
                                    case "V3":
                                        tipsMessageStringId = 3;
                                        break;
                                    case "V4":
                                    case "V5":
                                        tipsMessageStringId = 4;
                                        break;
                                }
                                switch (tipsMessageStringId) {
                                    case 0:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, NameCertificationActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 1:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需设置交易密码才能享受理财服务，点击“确定”去设置", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, SetTradePswActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 2:
                                        DialogUtil.getAlertDialog(mContext, "提示", "需绑定银行卡才能享受理财服务，点击“确定”去绑卡", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, BindCardActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }, "取消", null);
                                        break;
                                    case 3:
                                        DialogUtil.getAlertDialog(mContext, "提示", "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服40000-00000", "好的", null);
                                        break;
                                    case 4:
                                    case 5:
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
                    }
                    break;
                    // Demand products open their details page with the product id, without any
                    // login check.
                    case "01": { //活期
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getDemandProductDetailsUrl(), params));
                        mContext.startActivity(intent);
                    }
                    break;
                    case "06": {
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                        mContext.startActivity(intent);
                    }
                    break;
                    // Any category other than "09", "01" and "06" opens the fixed-assets details
                    // page.
                    default: {//定期理财
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFixAssetsDetailsViewUrl(), params));
                        mContext.startActivity(intent);
                    }
                    break;
                }

            }
        });
    }


    /**
     * Both grades must parse as ints, or parseInt throws. If the user's number is greater than the
     * product's, a confirm dialog appears: its first button runs the same purchase routing as the
     * else branch, and its second opens the risk questionnaire. Otherwise the purchase routing
     * runs at once. For example, user grade "4" against product grade "3" shows the dialog, while
     * "3" against "4" goes straight on.
     */
    private void notMatch(final InvestBean.Product product, final String prodCatIdFirst2, String productGrade, String userRiskGrade) {
        LogUtil.i(TAG, "UserGrade: " + userRiskGrade);
        LogUtil.i(TAG, "ProductGrade: " + productGrade);
        // A plain integer comparison; equal grades count as a match and skip the dialog.
        if (Integer.parseInt(userRiskGrade) > Integer.parseInt(productGrade)) {
            DialogUtil.getRedAlertDialog(mContext, "风险等级不匹配", "当前风险产品高于您的预期承受,您确定要购买吗?", "确定购买", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> params = new HashMap<>();
                            params.put("prodId", product.prodId);
                            // Demand products, prefix "01", go to the demand currency page and
                            // skip the VIP check.
                            if ("01".equals(prodCatIdFirst2)) {
                                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getDemandCurrencyUrl(), params));
                                mContext.startActivity(intent);
                            } else {
                                // isVipProduct "0" marks a product with no VIP limit: straight to
                                // the pay page. Any other value, null included, goes through the
                                // VIP check.
                                if (TextUtils.equals(product.isVipProduct, "0")) { // 非VIP
                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                    intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                                    mContext.startActivity(intent);
                                } else {
                                    // Both VIP ids lose their first character and the rest are
                                    // compared as strings. User "V1" against product "V3" gives
                                    // "1" against "3", which is below zero, so the blocking dialog
                                    // appears. A null or one-character id leaves an empty string,
                                    // and the purchase goes ahead.
                                    String currentUserVIPGradeId = UserInfo.getVipLevel();

                                    String substringPro = null;
                                    if (currentUserVIPGradeId == null) substringPro = null;
                                    else substringPro = UserInfo.getVipLevel().substring(1);

                                    String substringCur = null;
                                    if (product.vipGradeId == null) substringCur = null;
                                    else substringCur = product.vipGradeId.substring(1);

                                    if (!TextUtils.isEmpty(substringPro)
                                            && !TextUtils.isEmpty(substringCur)
                                            && substringPro.compareTo(substringCur) < 0) { // VIP且VIP等级不够
                                        // A user at VIP "V0" is named by the fixed ordinary-member
                                        // wording; any other level is printed as stored.
                                        if (TextUtils.equals("V0", UserInfo.getVipLevel())) {
                                            DialogUtil.getRedAlertDialog(mContext, "提示", "无法购买,您当前等级为普通会员, 仅" + product.vipGradeId + "及以上等级会员可购买该产品", "返回", null, "查看等级", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                                    intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                        } else {
                                            DialogUtil.getRedAlertDialog(mContext, "提示", "无法购买,您当前等级为" + UserInfo.getVipLevel() + ", 仅" + product.vipGradeId + "及以上等级会员可购买该产品", "返回", null, "查看等级", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                                    intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                        }
                                    } else { // VIP等级足够
                                        // Reached when the user's level is high enough or when
                                        // either VIP id is missing.
                                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                    , "查看等级", new View.OnClickListener() {
                // The mismatch dialog's second button opens the questionnaire page so the user can
                // reassess.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", UrlManager.getQuesIndexViewUrl());
                    mContext.startActivity(intent);
                }
            });

        } else {
            // Grades match: the same demand, non-VIP and VIP routing as the dialog's confirm
            // button, without asking.
            Map<String, String> params = new HashMap<>();
            params.put("prodId", product.prodId);
            if ("01".equals(prodCatIdFirst2)) {
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getDemandCurrencyUrl(), params));
                mContext.startActivity(intent);
            } else {
                if (TextUtils.equals(product.isVipProduct, "0")) { // 非VIP
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                    mContext.startActivity(intent);
                } else {
                    String currentUserVIPGradeId = UserInfo.getVipLevel();

                    String substringPro = null;
                    if (currentUserVIPGradeId == null) substringPro = null;
                    else substringPro = UserInfo.getVipLevel().substring(1);

                    String substringCur = null;
                    if (product.vipGradeId == null) substringCur = null;
                    else substringCur = product.vipGradeId.substring(1);

                    // The comparison is on the strings after the first character, as in the dialog
                    // path above; both must be non-empty for the block to apply.
                    if (!TextUtils.isEmpty(substringPro)
                            && !TextUtils.isEmpty(substringCur)
                            && substringPro.compareTo(substringCur) < 0) { // VIP且VIP等级不够
                        if (TextUtils.equals("V0", UserInfo.getVipLevel())) {
                            DialogUtil.getRedAlertDialog(mContext, "提示", "无法购买,您当前等级为普通会员, 仅" + product.vipGradeId + "及以上等级会员可购买该产品", "返回", null, "查看等级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                    intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            DialogUtil.getRedAlertDialog(mContext, "提示", "无法购买,您当前等级为" + UserInfo.getVipLevel() + ", 仅" + product.vipGradeId + "及以上等级会员可购买该产品", "返回", null, "查看等级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                                    intent.putExtra("web_url", UrlManager.getVipCenterViewUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } else { // VIP等级足够
                        Intent intent = new Intent(mContext, X5WebViewActivity.class);
                        intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFixAssetsPayViewUrl(), params));
                        mContext.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Shows the HUD and posts the user id to trade/eAcctInfo.do. On the success callback it
     * dismisses the HUD and opens the e-account balance page for the product, without reading the
     * returned JSON. Other outcomes reach this adapter's BaseListener methods, which dismiss the
     * HUD and, for failures, report the message.
     */
    private void willQueryEAccountInfo(final InvestBean.Product product) {
        mProgressHud.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfo.getUserId());
        mProgressHud.show();
        // Passing this as the listener routes failures to requestFailed, which shows the dialog
        // for the e-account-not-opened message and a toast for other non-empty messages.
        HttpRequestUtil.reqToServer("trade/eAcctInfo.do", params, this, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                mProgressHud.dismiss();
                Map<String, String> params = new HashMap<String, String>();
                params.put("prodId", product.prodId);
                Intent intent = new Intent(mContext, X5WebViewActivity.class);
                intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getEAccountBalanceFinancialUrl(), params));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Posts a quick risk assessment with a fixed totalScore of 40. After the callback runs, the
     * local user grade is set to "3" and the match check runs for the tapped product.
     */
    private void willNotifyClientUpdateUserGradeWithType(final InvestBean.Product product) {
        // The HUD stays up until the callback or a BaseListener method dismisses it.
        mProgressHud.show();

        Map<String, String> params = new HashMap<>();
        // The quick assessment always sends the same fixed score rather than answers.
        params.put("userRiskType", "quick");
        params.put("totalScore", "40");

        HttpRequestUtil.reqToServer("commonLogin/userRiskGrade.do", params, this, new HttpRequestUtil.RequestCallBack() {
            @Override
            public void execute(JSONObject jsonObject) {
                mProgressHud.dismiss();
                // The grade is set before notMatch reads it back. With "3" against a product grade
                // of "2" the mismatch dialog follows; against "3" or "4" the purchase page opens
                // directly.
                UserInfo.setUserGrade("3");
                // Passes the first two characters of prodCatId, as the click handlers do. notMatch
                // compares this argument with "01".
                notMatch(product, product.prodCatId.substring(0, 2), product.prodRiskGrade, UserInfo.getUserGrade());
            }
        });
    }

    /**
     * Only dismisses the HUD; the result is not read here.
     */
    @Override
    public void requestSuccess(JSONObject result) {
        mProgressHud.dismiss();

    }


    /**
     * Dismisses the HUD, then reports by message. Text containing the e-account-not-opened phrase
     * is shown in a two-button dialog, an empty message is only logged, and any other text is
     * shown as a long toast. The message must be non-null for contains to run.
     */
    @Override
    public void requestFailed(String message) {
        mProgressHud.dismiss();
        if (message.contains("您尚未成功开通e账户")) {
            DialogUtil.getAlertDialog(mContext, "提示", message, "确定", null, "取消", null);
        } else if (message.equals("")) {
            LogUtil.e(TAG, "");
        } else {
            ToastCustom.showLong(mContext, message);
        }
    }

    @Override
    public void requestLogout(String code, String message) {
        // Only the HUD is cleared; nothing here changes login state or navigates.
        mProgressHud.dismiss();
    }

    /**
     * Cancels every stored countdown. It stops the counting thread and zeroes passTime. Cancelled
     * timers stay in the map.
     */
    public void cancelAllTimers() {
        // The map is created in the constructor, so this guard only matters if that assignment is
        // ever removed.
        if (countDownCounters == null) {
            return;
        }
        LogUtil.i(TAG, "countDownTimer size :  " + countDownCounters.size());
        // The loop walks stored entries by index with keyAt; cancelling does not remove entries,
        // so the size stays fixed during the loop.
        int cl = countDownCounters.size();
        for (int i = 0; i < cl; i++) {
            int cId = countDownCounters.keyAt(i);
            // get the object by the key.
            CountDownTimer c = countDownCounters.get(cId);
            if (c != null) {
                c.cancel();
            }
        }
        // Stops the counting thread after its current sleep. Nothing restarts it, so later
        // countdowns in this adapter subtract a passTime of zero.
        this.passState = false;
        this.passTime = 0;
    }

    /**
     * Zeroes passTime without touching timers or the thread. Countdowns started after this
     * subtract only the time counted since the reset, so their length is the full server gap minus
     * that time.
     */
    public void resetTime() {
        passTime = 0;
    }
}
