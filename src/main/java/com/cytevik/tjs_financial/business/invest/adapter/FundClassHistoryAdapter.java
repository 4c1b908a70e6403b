/*
 * Fills history rows of the fund course list from the same entry type as the main course list,
 * using its own item layout and view ids. A row is inflated only when the list offers no recycled
 * view. Otherwise the ViewHolder saved in the tag is reused, and each bind loads the thumbnail
 * through Glide and rewrites class number, putaway time, name and brief.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.invest.fund.FundClassListEntity;

import java.util.List;

public class FundClassHistoryAdapter extends BaseAdapter {

    /**
     * This list is shared by reference with the caller. Its size is the row count, and position
     * indexes straight into it.
     */
    private List<FundClassListEntity> fundClassListEntity;

    private LayoutInflater layoutInflater;
    private Context context;

    public FundClassHistoryAdapter(Context context, List<FundClassListEntity> fundClassListEntity) {
        this.context = context;
        this.fundClassListEntity = fundClassListEntity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fundClassListEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return fundClassListEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView = null;
        if (convertView == null) {
            holderView = new ViewHolder();
            // Inflating against the parent with attachToRoot false gives the row proper layout
            // params while leaving attachment to the list.
            convertView = layoutInflater.inflate(R.layout.item_fund_classroom_history, parent, false);
            holderView.iv = (ImageView) convertView.findViewById(R.id.iv);
            holderView.tv_class_no = (TextView) convertView.findViewById(R.id.tv_class_no);
            holderView.tv_putaway_time = (TextView) convertView.findViewById(R.id.tv_putaway_time);
            holderView.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holderView.tv_class_brief = (TextView) convertView.findViewById(R.id.tv_class_brief);
            convertView.setTag(holderView);
        } else {
            // A recycled row already carries its holder in the tag, so no view lookup is repeated.
            holderView = (ViewHolder) convertView.getTag();
        }
        FundClassListEntity curFundClassData = fundClassListEntity.get(position);
        // A fresh load is issued on each bind, which replaces whatever image the recycled
        // ImageView last received.
        Glide.with(context).load(curFundClassData.getClassThumbUrl()).into(holderView.iv);
        // Class number, putaway time, name and brief are each set when non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(curFundClassData.getClassNo())) {
            holderView.tv_class_no.setText(curFundClassData.getClassNo());
        } else {
            holderView.tv_class_no.setText("");
        }
        if (!TextUtils.isEmpty(curFundClassData.getPutawayTime())) {
            holderView.tv_putaway_time.setText(curFundClassData.getPutawayTime());
        } else {
            holderView.tv_putaway_time.setText("");
        }
        if (!TextUtils.isEmpty(curFundClassData.getClassName())) {
            holderView.tv_class_name.setText(curFundClassData.getClassName());
        } else {
            holderView.tv_class_name.setText("");
        }
        if (!TextUtils.isEmpty(curFundClassData.getClassBrief())) {
            holderView.tv_class_brief.setText(curFundClassData.getClassBrief());
        } else {
            holderView.tv_class_brief.setText("");
        }

        return convertView;
    }

    /**
     * Caches the image and text views for one inflated row. The field names follow the layout's
     * view ids.
     */
    private class ViewHolder {
        private ImageView iv;
        private TextView tv_class_no;
        private TextView tv_putaway_time;
        private TextView tv_class_name;
        private TextView tv_class_brief;
    }

}
