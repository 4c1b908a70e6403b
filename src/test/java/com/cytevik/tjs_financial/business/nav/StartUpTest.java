/*
 * Robolectric tests of what happens at launch for different portal states: no reachable server, no
 * advert, and a suggested or a required update. The update tests put the JSON from
 * update(appVersion, minAppVersion) into the catalogue. With a minAppVersion of 2.0 the update is
 * optional, and with 2.2 it is required. The server URL property is set by one test and cleared
 * after every test.
 */
package com.cytevik.tjs_financial.business.nav;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.firstRun;
import static com.cytevik.tjs_financial.Screens.showingDialog;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.io.File;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Rule
    public PortalRule portal = new PortalRule();

    @After
    public void clearServer() {
        // Clearing the property after every test stops the closed port from reaching the tests
        // that follow.
        System.clearProperty(HttpRequestUtil.SERVER_URL_PROPERTY);
    }

    @Test
    public void withNoServerTheSplashShowsTheErrorAndOpensTheMainScreen() throws Exception {
        // Opening a socket on port 0 takes a free port, and closing it leaves nothing listening
        // there, so requests to that port fail to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/tjsportal/");

        Activity splash = Device.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity main = Device.next();

        // Without a server the splash still moves on to the main screen after a network-error
        // toast, and the main screen builds its four tabs.
        assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(main instanceof MainActivity);
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.main_tab)).getChildCount());
    }

    @Test
    public void withoutAnAdTheFirstRunOpensTheGuideAndALaterRunTheMainScreen() {
        // With no advert, the first run shows the guide. After firstRun(false), a later run goes
        // straight to the main screen.
        portal.catalogue("startAd", "{}");

        Device.launch();
        assertTrue(Device.next() instanceof NavigationActivity);

        firstRun(false);
        Device.launch();
        assertTrue(Device.next() instanceof MainActivity);
    }

    @Test
    public void aSuggestedUpdateCanWaitUntilANewerVersion() {
        portal.catalogue("update", update("2.2", "2.0"));

        Device.launch();
        View dialog = dialog();
        assertTrue(shows(dialog, "更新提示"));
        assertTrue(shows(dialog, "发现新版本"));
        // Choosing later opens the advert. The next launch with the same 2.2 offer shows no
        // dialog, so that choice is kept for that version.
        tap(dialog, "稍后再说");
        assertTrue(Device.next() instanceof BroadCastActivity);

        Device.launch();
        Device.settle();
        assertNull(showingDialog());
        assertTrue(Device.next() instanceof BroadCastActivity);

        // A newer 2.3 offer brings the dialog back. Updating fetches the 2.3 package from the
        // portal, and the app carries on to the main screen.
        portal.catalogue("update", update("2.3", "2.0"));
        Device.launch();
        tap(dialog(), "立即更新");
        assertTrue(Device.next() instanceof MainActivity);
        assertTrue(portal.answered("download/app_2.3.apk", "200"));
    }

    @Test
    public void aMustUpdateHasOnlyTheUpdateButtonAndAForeignDownloadIsDeleted() {
        portal.catalogue("update", update("2.2", "2.2"));

        Device.launch();
        View dialog = dialog();
        // The required-update dialog cannot be cancelled and has no later button.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertFalse(shows(dialog, "稍后再说"));
        tap(dialog, "立即更新");

        assertTrue(Device.next() instanceof MainActivity);
        assertTrue(portal.answered("download/app_2.2.apk", "200"));
        // After the 2.2 download, the app's external files folder is empty, so no downloaded file
        // stays there.
        File[] downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(null).listFiles();
        assertEquals(0, downloads.length);
    }

    private static String update(String appVersion, String minAppVersion) {
        // The download URL is built from the version, so the answered checks can tell which
        // package was fetched.
        return "{\"appVersion\": \"" + appVersion + "\", \"minAppVersion\": \"" + minAppVersion + "\","
                + " \"title\": \"更新提示\", \"updContent\": \"发现新版本\","
                + " \"downLoadUrl\": \"download/app_" + appVersion + ".apk\"}";
    }
}
