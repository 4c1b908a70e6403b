// Stand-in for the Umeng share SDK's image media (a drawable resource or an image URL). The
// plain-text hand-over in ShareAction.share carries no image, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int drawableRes) {
    }

    public UMImage(Context context, String imageUrl) {
    }
}
