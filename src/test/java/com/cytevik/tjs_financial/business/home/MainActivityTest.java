/*
 * Checks how the main activity hosts its four tab fragments. Tapping a tab, a page_type extra on
 * the starting or a new intent, or a goTo code each decide which tab fragment is shown and whether
 * the toolbar shows a title. The tests also cover the double back press that exits, the gesture
 * check on the Me tab once its time has passed, and the toast on a lost connection. assertShown
 * builds on assertTab, which idles first and then checks the hidden state of every tab fragment.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.firstRun;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tab;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.borrow.BorrowFragment;
import com.cytevik.tjs_financial.business.invest.fund.FundMarketActivity;
import com.cytevik.tjs_financial.business.invest.fund.FundsFragment;
import com.cytevik.tjs_financial.business.mine.MineFragment;
import com.cytevik.tjs_financial.business.password.gesture.GestureLoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A mobile number of its own, separate from the other test classes.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void eachTabShowsItsFragmentTitleAndToolbar() {
        MainActivity main = homeTab(portal);
        assertShown(main, HomeFragment.class, null);

        // The funds tab, like home, has no toolbar; the borrow and Me tabs show their titles.
        tab(main, 1);
        assertShown(main, FundsFragment.class, null);
        tab(main, 2);
        assertShown(main, BorrowFragment.class, "借贷");
        tab(main, 3);
        assertShown(main, MineFragment.class, "我的");
        tab(main, 0);
        assertShown(main, HomeFragment.class, null);
    }

    @Test
    public void thePageTypeOfTheStartingOrANewIntentPicksTheTab() {
        // Marks the first run as done before the activity is built from an explicit intent rather
        // than through homeTab.
        firstRun(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page_type", "Borrow"));
        MainActivity main = controller.setup().get();
        assertShown(main, BorrowFragment.class, "借贷");

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("page_type", "Me"));
        assertShown(main, MineFragment.class, "我的");
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("page_type", "Invest"));
        assertShown(main, FundsFragment.class, null);
    }

    @Test
    public void goToPicksTheTabByTheFirstCharacterOfTheCode() {
        MainActivity main = homeTab(portal);

        // Only the first character of the code picks the tab: "102" starts with 1, so the funds
        // tab shows and the whole code is passed as the target extra to the fund market screen.
        main.goTo("2");
        assertShown(main, BorrowFragment.class, "借贷");
        main.goTo("3");
        assertShown(main, MineFragment.class, "我的");
        main.goTo("0");
        assertTab(main, HomeFragment.class);
        main.goTo("102");
        assertTab(main, FundsFragment.class);
        assertEquals("102", started(FundMarketActivity.class).getStringExtra("target"));
    }

    @Test
    public void backLeavesWhenPressedAgainWithinTwoSeconds() throws Exception {
        MainActivity main = homeTab(portal);

        // The first press only shows the toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Thread.sleep is used, not the looper clock, to let more than two seconds pass, so the
        // next press counts as a first press again and only toasts.
        Thread.sleep(2200);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        SecurityManager before = System.getSecurityManager();
        // The third press comes within two seconds and calls System.exit. This manager turns that
        // exit into an exception carrying the status, and allows every other permission so the
        // test keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app stayed");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is always put back, so later tests can exit and run as before.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void theMeTabAsksForTheGestureOnceTheCheckTimeHasPassed() {
        // A level 3 user with a saved gesture, logged in before the activity starts.
        portal.registerAtLevel(MOBILE, 3);
        UserInfo.setGesture(MOBILE, new byte[]{0, 1, 2, 4});
        portal.logIn(MOBILE);
        MainActivity main = homeTab(portal);

        tab(main, 3);
        // Right after login, the Me tab starts no activity.
        assertNull(started());

        tab(main, 0);
        // The gesture was last checked 17 hours ago: the time the app keeps beside the gesture.
        TFApplication.getSecondLevelCacheKit().put(MOBILE + "GESTURE_TIME",
                String.valueOf(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(17)));
        // With the check time moved back, the Me tab now starts the gesture screen in its verify
        // mode.
        tab(main, 3);
        assertEquals("VERIFY_GESTURE", started(GestureLoginActivity.class).getStringExtra("from_type"));
    }

    /** Of the four tab fragments only the one of the class is shown. */
    private static void assertTab(MainActivity main, Class<? extends Fragment> type) {
        // Idles first so pending fragment transactions are applied; fragments other than the four
        // tab classes are ignored.
        Device.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment || fragment instanceof FundsFragment
                    || fragment instanceof BorrowFragment || fragment instanceof MineFragment) {
                // Each tab fragment must be shown if and only if it is of the given class; the
                // class name is the failure message.
                assertEquals(fragment.getClass().getSimpleName(), type.isInstance(fragment), !fragment.isHidden());
            }
        }
    }

    @Test
    public void losingTheConnectionShowsTheNetworkError() {
        homeTab(portal);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // Toasts are cleared before each broadcast, so each assertion sees only what that change
        // caused.
        ShadowToast.reset();

        // With no active network, the connectivity broadcast shows the network error toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.idle();
        assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the original network back, the same broadcast shows no toast at all.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Device.idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The tab's fragment is the one shown; with a title the toolbar shows it, else it is hidden. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type, String title) {
        assertTab(main, type);
        // The action bar shows exactly when a title is expected.
        assertEquals(title != null, main.getSupportActionBar().isShowing());
        if (title != null) {
            assertEquals(title, text(main, R.id.toolbar_title));
        }
    }
}
