/*
 * Binds course entries to rows that show a thumbnail, a class number, a time, a title and a brief.
 * Rows are recycled through a ViewHolder kept in each view's tag, and every bind rewrites all four
 * text fields, so a reused row shows only the current entry. The thumbnail is requested through
 * Glide on each bind from the entry's thumbnail URL, using the adapter's context.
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

public class FundClassAdapter extends BaseAdapter {

    /**
     * This list is held by reference and read on each getCount, getItem and getView call. The
     * owner must keep it non-null and call notifyDataSetChanged after changing it.
     */
    private List<FundClassListEntity> fundClassListEntity;

    private LayoutInflater layoutInflater;
    private Context context;

    public FundClassAdapter(Context context, List<FundClassListEntity> fundClassListEntity) {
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
        // The position doubles as the row id, so ids are not stable when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView = null;
        if (convertView == null) {
            holderView = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row take layout params suited to
            // the parent without being added to it. The list adds the row itself.
            convertView = layoutInflater.inflate(R.layout.item_fund_classroom, parent, false);
            holderView.iv = (ImageView) convertView.findViewById(R.id.iv);
            holderView.tv_class_index = (TextView) convertView.findViewById(R.id.tv_class_index);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holderView.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        // Entries are read straight from the list by position rather than through getItem, with
        // the same result.
        FundClassListEntity curFundClassData = fundClassListEntity.get(position);
        // The image is loaded on every bind, not only on inflation, so a recycled row's ImageView
        // is pointed at the current entry's thumbnail.
        Glide.with(context).load(curFundClassData.getClassThumbUrl()).into(holderView.iv);
        // Each text field is written with its value when non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(curFundClassData.getClassNo())) {
            holderView.tv_class_index.setText(curFundClassData.getClassNo());
        } else {
            holderView.tv_class_index.setText("");
        }
        if (!TextUtils.isEmpty(curFundClassData.getPutawayTime())) {
            holderView.tv_time.setText(curFundClassData.getPutawayTime());
        } else {
            holderView.tv_time.setText("");
        }
        if (!TextUtils.isEmpty(curFundClassData.getClassName())) {
            holderView.tv_title.setText(curFundClassData.getClassName());
        } else {
            holderView.tv_title.setText("");
        }
        if (!TextUtils.isEmpty(curFundClassData.getClassBrief())) {
            holderView.tv_content.setText(curFundClassData.getClassBrief());
        } else {
            holderView.tv_content.setText("");
        }

        return convertView;
    }

    /**
     * Holds the five views found once per inflated row. As a non-static inner class, each instance
     * also refers to its adapter.
     */
    private class ViewHolder {
        private ImageView iv;
        private TextView tv_class_index;
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_content;
    }

}
