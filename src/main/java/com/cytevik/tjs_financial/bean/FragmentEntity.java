/*
 * Pairs a display title with a support-library Fragment; the constructor sets both, and both stay
 * public.
 */
package com.cytevik.tjs_financial.bean;

import android.support.v4.app.Fragment;

public class FragmentEntity {
    public String title;
    public Fragment fm;
    public FragmentEntity(String title,Fragment fm){
        this.title = title;
        this.fm = fm;
    }
}
