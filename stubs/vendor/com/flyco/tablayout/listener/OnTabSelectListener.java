// Stand-in for FlycoTabLayout's tab tap listener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tap on a tab that was not the current one; it is now current. */
    void onTabSelect(int position);

    /** A tap on the tab that is already current. */
    void onTabReselect(int position);
}
