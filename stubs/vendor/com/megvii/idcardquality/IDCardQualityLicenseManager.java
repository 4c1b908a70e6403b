// Stand-in for the Megvii ID card SDK's licence holder for the card scanner. No licence is ever
// granted (the licence server always refuses, see licensemanager.Manager), so none is cached.
package com.megvii.idcardquality;

import android.content.Context;

public class IDCardQualityLicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /** Expiry time of the cached licence, or 0 when there is none; there never is one. */
    public long checkCachedLicense() {
        return 0;
    }
}
