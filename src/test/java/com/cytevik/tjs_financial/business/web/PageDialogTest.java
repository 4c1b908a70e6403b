/*
 * Covers two ways a page is shown in a dialog and not in its own screen: tapping the protocol link
 * on RegisterSetPsw, and a page calling the openWindow handler of X5WebViewActivity through the
 * bridge. Each case finds the shown dialog with Screens.dialog and its web view shadow with
 * pageIn, then compares the last loaded URL with the UrlManager URL expected. The first case also
 * checks that the close button hides the dialog and destroys its web view.
 */
package com.cytevik.tjs_financial.business.web;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.pageIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.register.RegisterSetPsw;
import com.cytevik.tjs_financial.configs.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class PageDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFormsProtocolLinkShowsThePageInADialogThatCloses() {
        Activity form = Device.start(new Intent(app, RegisterSetPsw.class)
                .putExtra("mobileNo", "13800000001").putExtra("randomString", "r"));

        form.findViewById(R.id.register_psw_protocol).performClick();
        Device.idle();

        View dialog = dialog();
        ShadowWebView page = pageIn(dialog);
        assertEquals(UrlManager.getRegisterProtocolUrl(), page.getLastLoadedUrl());
        dialog.findViewById(R.id.dialog_web_close).performClick();
        Device.idle();
        assertFalse(dialog.isShown());
        // Closing must do both things: hide the dialog and destroy the web view inside it.
        assertTrue(page.wasDestroyCalled());
    }

    @Test
    public void openWindowFromAPageShowsTheLinkInADialog() {
        // X5WebViewActivity asks for these three permissions before it loads its page
        // (X5WebViewActivityTest finds no URL loaded until they are granted), so they are granted
        // up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        Activity web = Device.start(new Intent(app, X5WebViewActivity.class).putExtra("web_url", UrlManager.getFoundDetailViewUrl()));

        // PageScript.of first plays the bridge announcement and checks that the bridge script was
        // injected; the call then sends the URL as data, with no callback id because no answer is
        // awaited.
        PageScript.of(web).call("openWindow", UrlManager.getWithHoldProtocolUrl(), null);

        assertEquals(UrlManager.getWithHoldProtocolUrl(), pageIn(dialog()).getLastLoadedUrl());
    }
}
