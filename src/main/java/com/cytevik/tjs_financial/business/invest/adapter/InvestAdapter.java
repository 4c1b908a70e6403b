/*
 * Supplies a ViewPager with fragments and tab titles read by position from a list of
 * FragmentEntity pairs. Returning POSITION_NONE marks every page as changed on
 * notifyDataSetChanged, so the pager destroys the current pages and rebuilds them from the list.
 */
package com.cytevik.tjs_financial.business.invest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytevik.tjs_financial.bean.FragmentEntity;

import java.util.ArrayList;

public class InvestAdapter extends FragmentStatePagerAdapter {

    ArrayList<FragmentEntity> al;

    public InvestAdapter(FragmentManager fm, ArrayList<FragmentEntity> al) {
        super(fm);
        this.al = al;
    }

    @Override
    public Fragment getItem(int position) {
        return al.get(position).fm;
    }

    @Override
    public int getCount() {
        return al.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return al.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
