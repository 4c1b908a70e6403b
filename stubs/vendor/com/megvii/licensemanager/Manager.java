// Stand-in for the Megvii SDK's online licence manager. No licence server is reachable: every
// request is refused, and no licence is stored for the registered licence holder.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    /** The holder would receive a granted licence; none is ever granted. */
    public void registerLicenseManager(IDCardQualityLicenseManager licenseManager) {
    }

    /** Asks for a licence for this device; the server refuses, so nothing is granted. */
    public void takeLicenseFromNetwork(String uuid) {
    }

    /** The licence context for this device: null, as no licence was granted. */
    public String getContext(String uuid) {
        return null;
    }
}
