/*
 * Shows fund rows in a list widget, each with a name, a rate shown as a percentage and a rate
 * description. The adapter reads from the list it was given by reference, so changes to that list
 * appear once the owner calls notifyDataSetChanged. Rows are recycled through a ViewHolder kept in
 * each view's tag, and the rate text is coloured by its sign.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.invest.fund.ChosenFundListEntity;

import java.math.BigDecimal;
import java.util.List;

public class ChosenFundAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView all read this list on every call, so it must stay non-null.
     */
    private List<ChosenFundListEntity> chosenFundListEntityList;
    private LayoutInflater inflater = null;
    private Context context;

    private static final String TAG = "ChosenFundAdapter";

    public ChosenFundAdapter(Context context, List<ChosenFundListEntity> chosenFundListEntityList) {
        this.context = context;
        this.chosenFundListEntityList = chosenFundListEntityList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chosenFundListEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return chosenFundListEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when items are inserted or removed above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its three
        // TextViews are cached in a holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fund_choiceness, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.rate = (TextView) convertView.findViewById(R.id.rate);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChosenFundListEntity curFundData = (ChosenFundListEntity) getItem(position);
        // Each field is written on every bind, with an empty string when the data is empty, so a
        // recycled row never keeps the previous item's text.
        if (!TextUtils.isEmpty(curFundData.getFundName())) {
            holder.title.setText(curFundData.getFundName());
        } else {
            holder.title.setText("");
        }
        if (!TextUtils.isEmpty(curFundData.getFundRate())) {
            // The %% escapes a literal percent sign, so "3.5" is shown as "3.5%".
            String rate = String.format("%s%%", curFundData.getFundRate());
            holder.rate.setText(rate);
            // The rate must parse as a decimal, or the BigDecimal constructor throws
            // NumberFormatException. compareTo ignores scale, so "1.2" is red, "0.00" is black and
            // "-0.3" is green.
            BigDecimal bigDecimalAmountPrice = new BigDecimal(curFundData.getFundRate());
            if (bigDecimalAmountPrice.compareTo(BigDecimal.ZERO)>0) {
                holder.rate.setTextColor(ContextCompat.getColor(context, R.color.red_FE353E));
            } else if ((bigDecimalAmountPrice.compareTo(BigDecimal.ZERO) == 0)) {
                holder.rate.setTextColor(ContextCompat.getColor(context, R.color.black_000000));
            } else {
                holder.rate.setTextColor(ContextCompat.getColor(context, R.color.green_21AB88));
            }

        } else {
            holder.rate.setText("");
        }
        if (!TextUtils.isEmpty(curFundData.getFundRateDesc())) {
            holder.desc.setText(curFundData.getFundRateDesc());
        } else {
            holder.desc.setText("");
        }
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. It only caches the row's views.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView rate;
        private TextView desc;
    }



}
