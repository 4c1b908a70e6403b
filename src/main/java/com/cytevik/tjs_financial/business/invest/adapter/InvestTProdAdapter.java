/*
 * Fills a RecyclerView with product rows, loading each image with Glide and setting the buy
 * button's look and behaviour from the product's display status: on sale, flash sale, sold out, or
 * a daily start hour read from outWorkTime. Clickable rows and buttons open X5WebViewActivity with
 * the product id added to the index view URL. For a flash sale that has not started, a
 * CountDownTimer runs until the put-away time, shortened by passTime, which a background thread
 * started in the constructor raises by 1000 every second. Timers are stored per holder in
 * countDownCounters, so a rebind cancels the old one, and cancelAllTimers stops all of them along
 * with the counting thread.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.JsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to TProductViewHolder, the only
 * holder type onCreateViewHolder creates.
 */
public class InvestTProdAdapter extends RecyclerView.Adapter {

    private static final String TAG = "InvestTProdAdapter";

    /**
     * Used to load images with Glide, resolve colours and drawables, and start the web activity
     * from click listeners.
     */
    private Context mContext;

    /**
     * Held by reference, not copied; update swaps in a new list and getItemCount reads its size,
     * so it must not be null when the adapter is asked for its count.
     */
    private ArrayList<InvestBean.Product> productList;

    private CountDownTimer timer;

    /**
     * Milliseconds since the constructor or the last reset, raised in steps of 1000 by the
     * background thread and read on the UI thread when a countdown is built; volatile so the UI
     * thread sees the thread's writes.
     */
    private volatile int passTime = 0;

    /**
     * Keeps the counting thread's loop alive; only the constructor sets it to true, and
     * cancelAllTimers sets it to false.
     */
    private volatile boolean passState = false;

    /**
     * Maps the identity hash of each holder's countDownText to the timer last started for that
     * holder, so one entry stands for one holder and put replaces the previous timer.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * 产品条目的视图持有者
     */
    private class TProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * 点的产品布局
         */
        private LinearLayout itemLayout;
        /**
         * 产品名称
         */
        private TextView prodName;
        /**
         * 过去的产品价格
         */
        private TextView pastProdPrice;
        /**
         * 现在的产品价格
         */
        private TextView currentProdPrice;
        /**
         * 购买金额
         */
        private TextView prodMinAmount;
        /**
         * 产品利率
         */
        private TextView prodDisplayRate;
        /**
         * 产品期限
         */
        private TextView prodDueTime;
        /**
         * 购买按钮
         */
        private TextView buyBtn;
        /**
         * 产品图片
         */
        private ImageView prodImg;
        /**
         * 倒计时按钮
         */
        private LinearLayout countBtn;
        /**
         * Made visible on every bind and set INVISIBLE, keeping its space, while a flash-sale
         * countdown runs; shown again when the countdown finishes.
         */
        private LinearLayout leftItem;
        /**
         * 倒计时按钮上的字
         */
        private TextView countDownText;
        /**
         * 剩余的量
         */
        private TextView leftNum;
        /**
         * 剩余量的单位
         */
        private TextView leftUnit;

        /**
         * Looks up every child view once, so binding a recycled holder does not search the view
         * tree again.
         */
        TProductViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.invest_tProd_itemLayout);
            prodName = (TextView) itemView.findViewById(R.id.invest_tProd_prodName);
            pastProdPrice = (TextView) itemView.findViewById(R.id.invest_tProd_pastProdAmount);
            currentProdPrice = (TextView) itemView.findViewById(R.id.invest_tProd_currentProdAmount);
            prodMinAmount = (TextView) itemView.findViewById(R.id.invest_tProd_minAmount);
            prodDisplayRate = (TextView) itemView.findViewById(R.id.invest_tProd_displayRate);
            prodDueTime = (TextView) itemView.findViewById(R.id.invest_tProd_dueTime);
            buyBtn = (TextView) itemView.findViewById(R.id.invest_tProd_buyBtn);
            prodImg = (ImageView) itemView.findViewById(R.id.invest_tProd_prodImg);
            countBtn = (LinearLayout) itemView.findViewById(R.id.invest_tProd_countBtn);
            countDownText = (TextView) itemView.findViewById(R.id.invest_tProd_countText);
            leftItem = (LinearLayout) itemView.findViewById(R.id.invest_tProd_left_item);
            leftNum = (TextView) itemView.findViewById(R.id.invest_tProd_left_num);
            leftUnit = (TextView) itemView.findViewById(R.id.invest_tProd_left_unit);
        }
    }

    /**
     * 启动计时线程，每秒累加已经过去的时间
     */
    private void startUpdateTimer() {
        // One thread per adapter, separate from the UI thread; passState is checked only after
        // each one-second sleep, so the thread can add one more second after passState turns false
        // before it exits.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    while (passState) {
                        sleep(1000);
                        passTime += 1000;
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop for good; passTime then stops growing until a new
                    // adapter is created.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public InvestTProdAdapter(Context context, ArrayList<InvestBean.Product> list) {
        this.mContext = context;
        this.productList = list;
        countDownCounters = new SparseArray<>();
        // Must be true before the thread starts, or the while loop would exit without ever
        // counting.
        passState = true;
        startUpdateTimer();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every view is reset on each bind, because holders are recycled and keep whatever state
        // the previous product left on them.
        if (productList != null) {

            final InvestBean.Product product = productList.get(position);

            final TProductViewHolder productHolder = (TProductViewHolder) holder;

            productHolder.prodName.setText(product.commTitle);

            Glide.with(mContext)
                    .load(product.commThumbnailUrl)
                    .crossFade()
                    .placeholder(R.drawable.bg_gray1)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(productHolder.prodImg);
            productHolder.pastProdPrice.setText(product.commPrice);
            // setFlags replaces every paint flag with strike-through and anti-alias, so the old
            // price is drawn crossed out.
            productHolder.pastProdPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String minAmount = CommonUtils.parseMoney(product.minAmount);
            String prodDueTime = product.prodDueTime;
            String displayRate = CommonUtils.appendString(product.forcatsProfitRate, "%").toString();

            productHolder.prodMinAmount.setText(minAmount);
            productHolder.prodDueTime.setText(prodDueTime);
            productHolder.prodDisplayRate.setText(displayRate);

            // Undoes the INVISIBLE state a flash-sale countdown may have left on this recycled
            // holder.
            productHolder.leftItem.setVisibility(View.VISIBLE);
            // With no measure unit, the remaining count shows "0" rather than prodSurplusNum.
            if (product.commMeasureUnit == null || TextUtils.isEmpty(product.commMeasureUnit)) {
                productHolder.leftNum.setText("0");
            } else {
                productHolder.leftNum.setText(product.prodSurplusNum);
            }
            productHolder.leftUnit.setText(product.commMeasureUnit);
            // Stops the timer left on this recycled holder, so an old product's countdown
            // cannot write into the new row, whatever its status now.
            CountDownTimer oldTimer = countDownCounters.get(productHolder.countDownText.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            // dispayStatus must not be null, since a string switch throws NullPointerException on
            // null; any value other than "1" to "4" changes no button views, so they keep the
            // previous bind's state.
            switch (product.dispayStatus) {
                case "1": {
                    //在售卖展示中的
                    productHolder.buyBtn.setVisibility(View.VISIBLE);
                    productHolder.countBtn.setVisibility(View.GONE);
                    // Both the row and the buy button open the same web page, built from the index
                    // view URL plus prodId.
                    productHolder.itemLayout.setClickable(true);
                    productHolder.buyBtn.setClickable(true);
                    productHolder.buyBtn.setLines(1);
                    productHolder.buyBtn.setText("购买");
                    productHolder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
                    productHolder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
                    productHolder.buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("prodId", product.prodId);

                            Intent intent = new Intent(mContext, X5WebViewActivity.class);
                            intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                            mContext.startActivity(intent);

                        }
                    });
                    productHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("prodId", product.prodId);

                            Intent intent = new Intent(mContext, X5WebViewActivity.class);
                            intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                }
                case "2": {
                    //抢购中的
                    productHolder.buyBtn.setVisibility(View.GONE);
                    productHolder.countBtn.setVisibility(View.VISIBLE);
                    productHolder.buyBtn.setClickable(false);
                    productHolder.itemLayout.setClickable(true);
                    // Both timestamps are strings of seconds and must parse as longs, or
                    // NumberFormatException escapes from binding; multiplying by 1000 gives
                    // milliseconds for CountDownTimer.
                    final Long serverTimeStamp = Long.parseLong(product.serverTimestamp) * 1000;
                    final Long putawayTimeStamp = Long.parseLong(product.putawayTimestamp) * 1000;

                    // A put-away time later than the server time means the sale has not started
                    // yet; otherwise the buy button is shown at once.
                    if (putawayTimeStamp > serverTimeStamp) {
                        productHolder.buyBtn.setVisibility(View.GONE);
                        productHolder.countBtn.setVisibility(View.VISIBLE);
                        productHolder.buyBtn.setClickable(false);
                        productHolder.leftItem.setVisibility(View.INVISIBLE);
                        // Returning true consumes every touch on the countdown button, so taps on
                        // it do nothing and do not reach the row.
                        productHolder.countBtn.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                        // The wait is the server gap less the time elapsed since the last reset:
                        // putaway 1,000,060 s and server 1,000,000 s give 60,000 ms, and with
                        // passTime 5000 the timer runs for 55,000 ms. A zero or negative result
                        // makes CountDownTimer finish at once, which shows the buy button.
                        CountDownTimer tempTimer = new CountDownTimer((putawayTimeStamp - serverTimeStamp - passTime), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                // 把时区设置为零时区
                                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                                // The remaining milliseconds are formatted as a time of day in
                                // UTC, so 3,723,000 ms shows "01:02:03"; since HH is the hour of
                                // the day, a wait of 24 hours or more shows only the hours beyond
                                // whole days.
                                String timeStr = formatter.format(millisUntilFinished);
                                ((TProductViewHolder) holder).countDownText.setText(timeStr);
                            }

                            @Override
                            public void onFinish() {
                                ((TProductViewHolder) holder).countBtn.setVisibility(View.GONE);
                                ((TProductViewHolder) holder).buyBtn.setVisibility(View.VISIBLE);
                                ((TProductViewHolder) holder).countBtn.setClickable(true);
                                ((TProductViewHolder) holder).buyBtn.setLines(1);
                                ((TProductViewHolder) holder).buyBtn.setText("购买");
                                ((TProductViewHolder) holder).buyBtn.setTextSize(12);
                                ((TProductViewHolder) holder).buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
                                ((TProductViewHolder) holder).buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));
                                ((TProductViewHolder) holder).leftItem.setVisibility(View.VISIBLE);
                            }
                        }.start();
                        // Recording the timer under this holder's key lets the next bind of the
                        // same holder cancel it before it can write into a different product's
                        // row.
                        countDownCounters.put(productHolder.countDownText.hashCode(), tempTimer);
                    } else {
                        // The sale has already started, so this branch shows the same red buy
                        // button that onFinish would show, but with a click listener.
                        productHolder.countBtn.setVisibility(View.GONE);
                        productHolder.buyBtn.setVisibility(View.VISIBLE);
                        productHolder.buyBtn.setLines(1);
                        productHolder.buyBtn.setText("购买");
                        productHolder.buyBtn.setTextSize(12);
                        productHolder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
                        productHolder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_red30));

                        productHolder.buyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> params1 = new HashMap<>();
                                params1.put("prodId", product.prodId);

                                Intent intent1 = new Intent(mContext, X5WebViewActivity.class);
                                intent1.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params1));

                                mContext.startActivity(intent1);
                            }
                        });
                    }

                    // Set for every flash-sale product, whether or not its countdown is still
                    // running.
                    productHolder.itemLayout.setClickable(true);
                    productHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            final HashMap<String, String> params = new HashMap<>();
                            params.put("prodId", product.prodId);

                            Intent intent = new Intent(mContext, X5WebViewActivity.class);
                            intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getIndexViewUrl(), params));
                            mContext.startActivity(intent);
                        }
                    });

                    break;
                }
                case "3": {
                    //销售完的
                    productHolder.buyBtn.setVisibility(View.VISIBLE);
                    productHolder.countBtn.setVisibility(View.GONE);
                    // Turns off clicks on the row and the button, and the empty listener replaces
                    // any listener an earlier bind left on this holder.
                    productHolder.itemLayout.setClickable(false);
                    productHolder.buyBtn.setClickable(false);
                    productHolder.buyBtn.setText("已售罄");
                    productHolder.buyBtn.setLines(1);
                    productHolder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                    productHolder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_xu30));
                    productHolder.buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;
                }
                case "4": {
                    productHolder.buyBtn.setVisibility(View.VISIBLE);
                    productHolder.countBtn.setVisibility(View.GONE);
                    productHolder.buyBtn.setTextSize(10);
                    productHolder.buyBtn.setLines(1);
                    // outWorkTime must contain a "-"; the piece after the first "-" becomes the
                    // start hour, so "9-10" yields "10", and a value with no "-" throws
                    // ArrayIndexOutOfBoundsException.
                    productHolder.buyBtn.setText(CommonUtils.appendString("每日", product.outWorkTime.split("-")[1], "点起售"));
                    productHolder.buyBtn.setClickable(false);
                    productHolder.itemLayout.setClickable(false);
                    productHolder.buyBtn.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    productHolder.buyBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.fill_shape_gray30));
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_ attributes are not applied, and
        // RecyclerView gives the view its default layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invest_tprod_item, null);
        return new TProductViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Rebinds every row, which builds new countdowns from the current passTime; timers already
     * running keep their original end.
     */
    public void update(ArrayList<InvestBean.Product> productList) {
        this.productList = productList;
        this.notifyDataSetChanged();
    }

    /**
     * Zeroes the elapsed time before rebinding, so countdowns for the new list subtract only the
     * time passed since this call.
     */
    public void updateAndResetTime(ArrayList<InvestBean.Product> productList) {
        passTime = 0;
        update(productList);
    }

    /**
     * Also stops the counting thread. Cancelled timers stay in the map.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        LogUtil.i(TAG, "countDownTimer size :  " + countDownCounters.size());
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            CountDownTimer t = countDownCounters.get(countDownCounters.keyAt(i));
            if (t != null) {
                t.cancel();
                // passTime returns to zero only if at least one stored timer was found.
                passTime = 0;
            }
        }
        // Ends the counting thread after its current sleep; only the constructor starts it again.
        passState = false;
    }

    public void resetTime() {
        // Affects only countdowns built at later binds; running timers keep their end time.
        passTime = 0;
    }
}
