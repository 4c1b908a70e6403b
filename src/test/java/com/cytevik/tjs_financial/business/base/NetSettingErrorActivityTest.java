/*
 * Starts the network-setting error screen under Robolectric, taps its prompt view and checks that
 * the intent returned by started() carries the system wireless-settings action, so the prompt is
 * expected to open the device's wireless settings.
 */
package com.cytevik.tjs_financial.business.base;

import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.cytevik.tjs_financial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetSettingErrorActivityTest {

    @Test
    public void tappingThePromptOpensTheNetworkSettings() {
        NetSettingErrorActivity screen = Robolectric.setupActivity(NetSettingErrorActivity.class);

        tap(screen, R.id.ll_net_setting_error);

        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
    }
}
