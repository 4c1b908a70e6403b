/*
 * Drives the settings screen, reached from the personal centre's toolbar icon, against the
 * PortalRule server. The first test keeps the installed version and a logged-in user: it checks
 * the version row, clears the cache and opens the about and feedback pages. The second lowers the
 * installed version so that an update is offered. It then follows the download to an install
 * intent and, with no one logged in, sees feedback send the user to the login screen.
 */
package com.cytevik.tjs_financial.business.personal;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.personalCentre;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.texts;
import static com.cytevik.tjs_financial.Screens.toMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final String MOBILE = "13800000004";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theLatestVersionSaysSoTheCacheClearsAndThePagesOpen() throws IOException {
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        // The file is written before the screen opens, so the cache size it shows includes it:
        // 3072 zero bytes / 1024 gives the "3KB" checked below.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        Activity settings = openSettings(personalCentre(portal));

        // With the installed version left as is, the row shows V2.1 and hides the update marker.
        // The second test lowers the version to get the other case.
        assertEquals("V2.1", text(settings, R.id.tv_version));
        assertEquals(View.GONE, settings.findViewById(R.id.iv_version).getVisibility());
        tap(settings, R.id.currentVersion);
        assertEquals("[当前版本已是最新版本][][好的]", texts(dialog()));
        tap(dialog(), "好的");

        assertEquals("3KB", text(settings, R.id.tv_cash));
        tap(settings, R.id.cachClear);
        assertEquals("0B", text(settings, R.id.tv_cash));
        assertFalse(cached.exists());

        tap(settings, R.id.aboutUs);
        assertTrue(startedPage().endsWith("?Entrance=aboutUsView"));
        tap(settings, R.id.opnion);
        assertTrue(startedPage().endsWith("?Entrance=opinionView"));
    }

    @Test
    public void aSuggestedUpdateMarksTheVersionRowWhichDownloadsItAndFeedbackAsksForLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before Device.launch, so the app reads 2.0 as its own version. The splash then
        // offers an update, which is put off here so that the settings row can offer it again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        Activity splash = Device.launch();
        tap(dialog(), "稍后再说");
        Activity settings = openSettings(personalCentre(portal, toMain(splash)));

        assertEquals("V2.0", text(settings, R.id.tv_version));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_version).getVisibility());
        tap(settings, R.id.currentVersion);
        assertEquals("[更新提示][发现新版本，优化了借款流程，修复了若干问题。][稍后再说][立即更新]", texts(dialog()));
        tap(dialog(), "立即更新");
        // The download finishes asynchronously, so this polls until some activity has been started
        // before the install intent is read.
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded package is 2.1, the version the first test shows as the latest.
        assertTrue(portal.log().contains("download/tjs_financial_2.1.apk -> 200"));

        // No one logged in during this test, so the feedback row starts the login screen instead
        // of its page.
        tap(settings, R.id.opnion);
        started(LoginActivity.class);
    }

    /**
     * Taps the toolbar settings icon on the given personal centre and returns the screen that the
     * tap started.
     */
    private static Activity openSettings(PersonalActivity centre) {
        tap(centre, R.id.toolbar_setting_icon);
        return Device.next();
    }
}
