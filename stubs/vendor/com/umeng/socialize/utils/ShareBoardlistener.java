// Stand-in for the Umeng share SDK's share board tap listener.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    /** @param share_media the tapped platform, null for a button the app added */
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
