/*
 * Fills list rows that show a fund's name, a change date and a percentage change. Rows are
 * recycled through a ViewHolder kept in the view tag. Each bind first blanks all three fields and
 * then writes only the values that are present, so nothing from a previously shown entry survives.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.invest.fund.GroupChangeListEntity;

import java.util.List;

public class GroupChangeAdapter extends BaseAdapter {

    /**
     * The list is kept by reference. Its size gives the row count and its entries are read by
     * position.
     */
    private List<GroupChangeListEntity> groupChangeEntityList;

    private LayoutInflater layoutInflater;
    private Context context;


    public GroupChangeAdapter(Context context, List<GroupChangeListEntity> groupChangeEntityList) {
        this.context = context;
        this.groupChangeEntityList = groupChangeEntityList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groupChangeEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupChangeEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it is only meaningful for the list's current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView = null;
        if (convertView == null) {
            holderView = new ViewHolder();
            // attachToRoot false gives the row layout params for this parent while leaving the
            // list to attach it.
            convertView = layoutInflater.inflate(R.layout.item_group_change, parent, false);
            holderView.tv_fund_name = (TextView) convertView.findViewById(R.id.tv_fund_name);
            holderView.tv_change_date = (TextView) convertView.findViewById(R.id.tv_change_date);
            holderView.tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        GroupChangeListEntity curGroupChangeData = (GroupChangeListEntity) getItem(position);
        // When the entry is null, no field of the row is touched.
        if (curGroupChangeData != null) {
            // Blanking every field first means each later check only needs to fill in values, not
            // clear them.
            holderView.tv_fund_name.setText("");
            holderView.tv_change_date.setText("");
            holderView.tv_percent.setText("");
            if (!TextUtils.isEmpty(curGroupChangeData.getFundName())) {
                holderView.tv_fund_name.setText(curGroupChangeData.getFundName());
            }
            if (!TextUtils.isEmpty(curGroupChangeData.getChangeDate())) {
                holderView.tv_change_date.setText(curGroupChangeData.getChangeDate());
            }
            // The change text needs both percentages, so "20%" and "30%" shows "20%→30%". If
            // either is empty, the field stays blank.
            if (!TextUtils.isEmpty(curGroupChangeData.getBeforePercent()) && !TextUtils.isEmpty(curGroupChangeData.getAfterPercent())) {
                holderView.tv_percent.setText(curGroupChangeData.getBeforePercent() + "→" + curGroupChangeData.getAfterPercent());
            }

        }
        return convertView;
    }

    private class ViewHolder {

        private TextView tv_fund_name;
        private TextView tv_change_date;
        private TextView tv_percent;
    }

}
