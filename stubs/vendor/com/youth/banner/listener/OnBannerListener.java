// Stand-in for the youth banner library's page-tap listener.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** @param position the tapped page, 0-based */
    void OnBannerClick(int position);
}
