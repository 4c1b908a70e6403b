// Stand-in for the Umeng share SDK's entry point. Sharing here hands over with a plain intent
// and reports at once (see ShareAction.share), so no platform answer comes back through an
// activity result.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Nothing is waiting for a platform's answer. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
