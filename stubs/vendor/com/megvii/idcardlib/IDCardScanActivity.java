// Stand-in for the Megvii SDK's ID card scan screen. The camera scanner is not rebuilt: the scan
// needs a licence, finds none (none is ever granted), and the screen ends without a result
// (RESULT_CANCELED). Started with the extras "side" (0 front, 1 back) and "isvertical".
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new IDCardQualityLicenseManager(this).checkCachedLicense() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
