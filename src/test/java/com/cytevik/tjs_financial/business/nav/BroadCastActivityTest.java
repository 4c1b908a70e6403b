/*
 * Robolectric tests of the launch advert screen, with the main looper clock moved by hand. The
 * countdown stays hidden for the first second, then counts down and hands over to the guide on a
 * first run. A tap on the countdown or on the image leaves early for the main screen, and the
 * countdown must not then start a second screen. openAd launches the app and checks that the
 * advert is the first screen shown.
 */
package com.cytevik.tjs_financial.business.nav;

import static com.cytevik.tjs_financial.Screens.firstRun;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class BroadCastActivityTest {

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theAdCountsDownToTheGuideOnAFirstRun() {
        Activity ad = openAd();
        assertEquals(View.GONE, ad.findViewById(R.id.ll_countdown).getVisibility());

        // After one simulated second the countdown shows 3s. Two more seconds bring it to 1s, and
        // by then the guide has already been started.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ll_countdown).getVisibility());
        assertEquals("3s", text(ad, R.id.tv_countdown));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("1s", text(ad, R.id.tv_countdown));

        assertTrue(Device.next() instanceof NavigationActivity);
        assertTrue(ad.isFinishing());
        // The advert picture was fetched from the portal with a 200.
        assertTrue(portal.answered("img/start_ad.png", "200"));
    }

    @Test
    public void aTapOnTheCountdownSkipsToTheMainScreenOnce() {
        // With firstRun(false), leaving the advert goes to the main screen rather than the guide.
        firstRun(false);
        Activity ad = openAd();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        ad.findViewById(R.id.ll_countdown).performClick();
        started(MainActivity.class);

        // Five more seconds outlast the countdown. No further started intent shows that the
        // countdown's own hand-over did not fire as well.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(started());
    }

    @Test
    public void aTapOnTheImageOpensTheAdPageOverTheMainScreen() {
        Activity ad = openAd();

        ad.findViewById(R.id.iv_splash).performClick();

        // The tapped image opens the portal URL plus page/start_ad.html, and the main screen is
        // started with it.
        assertEquals(portal.url() + "page/start_ad.html", startedPage());
        started(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(started());
    }

    /**
     * Launches the app and checks that the first screen to open is the advert.
     */
    private static Activity openAd() {
        Device.launch();
        Activity ad = Device.next();
        assertTrue(ad instanceof BroadCastActivity);
        return ad;
    }
}
