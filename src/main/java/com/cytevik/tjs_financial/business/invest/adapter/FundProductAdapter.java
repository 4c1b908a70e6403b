/*
 * Binds fund products to RecyclerView cards that show the name with the fund code, a type tag, a
 * minimum amount, a headline value and a rate split into integer and fraction parts. The product's
 * category id decides which fields fill these slots. The optional tag id from the constructor
 * decides whether the type tag is shown, and buystatus decides between an active buy button and a
 * disabled one. Both the card and the active button open X5WebViewActivity on the fund detail URL
 * built from the product id. Default colours and the button background are captured when each
 * holder is created, so a recycled card can be reset after another row changed them.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.InvestBean;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FundProductAdapter extends RecyclerView.Adapter {

    private static final String TAG = "FundProductAdapter";
    private Context mContext;
    /**
     * This list is held by reference. onBindViewHolder reads entries by position from it, and
     * getItemCount reads its size.
     */
    private ArrayList<InvestBean.FoundProduct> productList;
    /**
     * This field is null when the two-argument constructor is used, which leaves the type tag
     * visible and the name centred.
     */
    private String mTagId;

    public FundProductAdapter(Context mContext, ArrayList<InvestBean.FoundProduct> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    public FundProductAdapter(Context context, ArrayList<InvestBean.FoundProduct> products, String id){
        this.mContext = context;
        this.productList = products;
        this.mTagId=id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (this.productList != null) {
            final InvestBean.FoundProduct product = this.productList.get(position);
            FoundViewHolder foundHolder = ((FoundViewHolder) holder);

            // The product name and fund code are joined with three spaces between them.
            foundHolder.proName.setText(CommonUtils.appendString(product.prodName, "   ", product.fundCode));
            foundHolder.displayTag.setText(product.fundTypeName);
            // minsubscribeamt is shown as given, followed by a fixed suffix label.
            foundHolder.minAmount.setText(product.minsubscribeamt + "元起投");
            // Category "10001" uses tenthouunitincm and yearyld, and any other category uses
            // netValue and yearrate. prodCatId must be non-null because equals is called on it.
            if (product.prodCatId.equals("10001")) {//货币基金
                foundHolder.latestText.setText("万分收益");
                foundHolder.rateText.setText("七日年化");
                foundHolder.latestValue.setText(product.tenthouunitincm);
                String rateBefore, rateBehind;
                // The rate is split at the decimal point so the two parts can go into separate
                // TextViews. "4.23" gives "4" and ".23%", while "4" gives "4" and "%". split takes
                // a regex, so the dot is escaped.
                if(product.yearyld.contains(".")){
                    rateBefore = product.yearyld.split("\\.")[0];
                    rateBehind = CommonUtils.appendString(".", CommonUtils.appendString(product.yearyld.split("\\.")[1], "%").toString()).toString();
                } else {
                    rateBefore = product.yearyld;
                    rateBehind = "%";
                }
                foundHolder.rateBefore.setText(rateBefore);
                foundHolder.rateBehind.setText(rateBehind);
                // A minus sign can only be in the integer part, so this test catches every
                // negative rate, including "-0.5", whose integer part is "-0". Otherwise the
                // colours captured at holder creation are restored, undoing green left on this
                // holder by an earlier negative row.
                if (rateBefore.contains("-")) {
                    foundHolder.rateBefore.setTextColor(Color.parseColor("#21AB88"));
                    foundHolder.rateBehind.setTextColor(Color.parseColor("#21AB88"));
                } else {
                    foundHolder.rateBefore.setTextColor(foundHolder.rateBeforeColor);
                    foundHolder.rateBehind.setTextColor(foundHolder.rateBehindColor);
                }

            } else {//其他基金
                foundHolder.latestText.setText("最新净值");
                foundHolder.rateText.setText("近一年涨幅");
                foundHolder.latestValue.setText(product.netValue);
                String rateBefore, rateBehind;
                if(product.yearrate.contains(".")){
                    rateBefore = product.yearrate.split("\\.")[0];
                    rateBehind = CommonUtils.appendString(".", CommonUtils.appendString(product.yearrate.split("\\.")[1], "%").toString()).toString();
                } else {
                    rateBefore = product.yearrate;
                    rateBehind = "%";
                }
                // This is the same sign test as the other branch. Setting the colour before the
                // text changes nothing in the result.
                if (rateBefore.contains("-")) {
                    foundHolder.rateBefore.setTextColor(Color.parseColor("#21AB88"));
                    foundHolder.rateBehind.setTextColor(Color.parseColor("#21AB88"));
                } else {
                    foundHolder.rateBefore.setTextColor(foundHolder.rateBeforeColor);
                    foundHolder.rateBehind.setTextColor(foundHolder.rateBehindColor);
                }
                foundHolder.rateBefore.setText(rateBefore);
                foundHolder.rateBehind.setText(rateBehind);
            }
            // For these three tag ids the type tag is hidden and the name start-aligned. Any other
            // id, including null, shows the tag and centres the name, and both states are set
            // explicitly for recycled cards.
            if ("100002".equals(mTagId) || "100003".equals(mTagId) || "100004".equals(mTagId)) {
                foundHolder.displayTag.setVisibility(View.GONE);
                foundHolder.proName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            } else {
                foundHolder.displayTag.setVisibility(View.VISIBLE);
                foundHolder.proName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            //详情跳转
            foundHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not
                    // an Activity.
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Map<String, String> params = new HashMap<>();
                    params.put("prodId", product.prodId);
                    // The detail URL carries prodId as its only added parameter. The buy button
                    // opens the same URL.
                    intent.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
                    mContext.startActivity(intent);
                }
            });
            //购买跳转  buystatus 为 1 时可购买
            if (TextUtils.equals("1",product.buystatus)) {
                // TextUtils.equals is null-safe, so a null buystatus counts as not purchasable.
                // The default text colour and background are restored because this holder may last
                // have shown a disabled product.
                foundHolder.buyButton.setTextColor(foundHolder.buyTextColor);
                foundHolder.buyButton.setBackground(foundHolder.buyBackground);
                // A null subsstatus is not equal to "0", so it takes the second label.
                if (TextUtils.equals("0", product.subsstatus)) {     //subsstatus 为 0 申购，否则认购
                    foundHolder.buyButton.setText("申购");
                } else {
                    foundHolder.buyButton.setText("认购");
                }
                foundHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, X5WebViewActivity.class);
                        Map<String, String> params = new HashMap<>();
                        params.put("prodId", product.prodId);
                        i.putExtra("web_url", JsonUtil.getUrlWithParams(UrlManager.getFoundDetailViewUrl(), params));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(i);
                    }
                });

            } else {//交易暂停
                foundHolder.buyButton.setText("暂不可售");
                foundHolder.buyButton.setTextColor(ContextCompat.getColor(mContext, R.color.gray_CACACA));
                foundHolder.buyButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_shape_xu30));
                // The listener is cleared so a recycled button that was bound to a purchasable
                // product stops opening the detail page.
                foundHolder.buyButton.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every holder is a FoundViewHolder, which the cast in
        // onBindViewHolder relies on.
        return new FoundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.invest_found_item, null));
    }

    @Override
    public int getItemCount() {
        return this.productList.size();
    }

    public class FoundViewHolder extends RecyclerView.ViewHolder {
        private TextView proName;
        private RelativeLayout rl;
        private TextView displayTag;
        private TextView latestValue;
        private TextView rateBefore;
        private TextView rateBehind;
        private LinearLayout itemLayout;
        private Button buyButton;
        private TextView latestText;
        private TextView rateText;
        private TextView minAmount;
        /**
         * These defaults are read from the freshly inflated views and are used to reset rows that
         * were recoloured green or shown as unavailable.
         */
        private ColorStateList rateBeforeColor;
        private ColorStateList rateBehindColor;
        private ColorStateList buyTextColor;
        private Drawable buyBackground;

        public FoundViewHolder(View view) {
            super(view);
            proName = (TextView) view.findViewById(R.id.invest_found_proName);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            displayTag = (TextView) view.findViewById(R.id.invest_found_tag);
            latestValue = (TextView) view.findViewById(R.id.invest_found_latestValue);
            rateBefore = (TextView) view.findViewById(R.id.invest_found_rateBefore);
            rateBehind = (TextView) view.findViewById(R.id.invest_found_rateBehind);
            itemLayout = (LinearLayout) view.findViewById(R.id.invest_found_itemLayout);
            buyButton = (Button) view.findViewById(R.id.invest_found_buyBtn);
            latestText = (TextView) view.findViewById(R.id.invest_found_latestText);
            rateText = (TextView) view.findViewById(R.id.invest_found_rateText);
            minAmount = (TextView) view.findViewById(R.id.invest_found_minAmount);
            rateBeforeColor = rateBefore.getTextColors();
            rateBehindColor = rateBehind.getTextColors();
            buyTextColor = buyButton.getTextColors();
            buyBackground = buyButton.getBackground();
        }
    }
}
