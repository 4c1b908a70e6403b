/*
 * Binds subject entries to list rows with an icon view and three text fields: subject name, advert
 * line and a description joined with a rate. Each row is inflated once and then recycled through
 * the ViewHolder saved in its tag. Each bind of a non-null entry sets all three text fields,
 * writing empty strings where data is missing.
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

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.invest.fund.HotSubjectListEntity;

import java.util.List;

public class HotSubjectAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly, so its size and contents at call time decide what the
     * list shows.
     */
    private List<HotSubjectListEntity> hotSubjectListEntities;

    private LayoutInflater layoutInflater;
    private Context context;


    public HotSubjectAdapter(Context context, List<HotSubjectListEntity> hotSubjectListEntities) {
        this.context = context;
        this.hotSubjectListEntities = hotSubjectListEntities;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotSubjectListEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSubjectListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and follows no entry identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView = null;

        if (convertView == null) {
            holderView = new ViewHolder();
            // The row is inflated against the parent without attaching, so its layout params match
            // the list.
            convertView = layoutInflater.inflate(R.layout.item_hot_theme, parent, false);
            holderView.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holderView.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            holderView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holderView.tv_describer = (TextView) convertView.findViewById(R.id.tv_describer);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        HotSubjectListEntity curHotSubjectListData = (HotSubjectListEntity) getItem(position);

        // A null entry leaves the row's fields as they were.
        if (curHotSubjectListData != null) {
            if (!TextUtils.isEmpty(curHotSubjectListData.getSubjectName())) {
                holderView.tv_subject.setText(curHotSubjectListData.getSubjectName());
            } else {
                holderView.tv_subject.setText("");
            }
            if (!TextUtils.isEmpty(curHotSubjectListData.getSubjectAdvert())) {
                holderView.tv_title.setText(curHotSubjectListData.getSubjectAdvert());
            } else {
                holderView.tv_title.setText("");
            }
            // Description and rate are both required. They are concatenated with no separator, so
            // "X" and "5%" shows "X5%".
            if (!TextUtils.isEmpty(curHotSubjectListData.getSubjectRateDesc()) && !TextUtils.isEmpty(curHotSubjectListData.getSubjectRate())) {
                holderView.tv_describer.setText(curHotSubjectListData.getSubjectRateDesc() + curHotSubjectListData.getSubjectRate());
            } else {
                holderView.tv_describer.setText("");
            }

        }
        return convertView;
    }

    /**
     * Caches the four views found in one inflated row.
     */
    private class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_subject;
        private TextView tv_title;
        private TextView tv_describer;
    }

}
