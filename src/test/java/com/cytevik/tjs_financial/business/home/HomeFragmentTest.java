/*
 * Checks the home tab of the main activity against the data behind it. The banner pager, broadcast
 * date, notice, shortcut list and product pager are filled from the home page reply. Logged out,
 * the header offers login and register, and each link opens its screen or a page under the
 * portal's URL. Logged in, the header icons follow the server's flags. A banner of link type 01
 * switches tab. Each test that changes the portal's catalogue does so before the tab is opened,
 * and each view check reads the home fragment's view after that.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.fragment;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytevik.tjs_financial.CannedServer;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.borrow.BorrowFragment;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The one path the canned server is told to answer and then awaited on; both calls must use
     * the same string to match.
     */
    private static final String HOME_PAGE = "commonNotLogin/homePage.do";

    /**
     * JUnit makes a new test instance, and so a new rule, for each test, so catalogue changes do
     * not carry from one test into the next.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theHomePageFillsTheTabAndThenTheProductsFillThePager() {
        MainActivity main = homeTab(portal);
        View home = fragment(main, HomeFragment.class).getView();

        // No catalogue is set in this test, so the three banners, the date, the notice and the
        // shortcuts asserted here all come from the portal's default data.
        assertEquals(3, bannerPager(home).getAdapter().getCount());
        // The date and the weekday are split by a CR LF pair, and the comparison is exact, so the
        // "\r\n" must be kept.
        assertEquals("12月16日\r\n周三", text(home, R.id.home_broadcast_date));
        assertTrue(shows(home, "关于系统升级维护的公告"));
        for (String item : new String[]{"新手福利", "邀请好友", "会员中心", "帮助中心", "银行存管", "风控保障", "信息披露"}) {
            // The item is passed as the message, so a failure names the shortcut that is missing.
            assertTrue(item, shows(home, item));
        }
        // The product pager and its indicator group both count three: there is one indicator child
        // for each product page.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_product_viewPager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.product_indicator_group)).getChildCount());
    }

    @Test
    public void loggedOutTheHeaderOffersLoginAndTheLinksOpenTheirPages() {
        // Sets the popup messages to an empty object before the tab opens, as the other tests that
        // go on to a dialog() do.
        portal.catalogue("popupMessages", "{}");
        MainActivity main = homeTab(portal);
        View home = fragment(main, HomeFragment.class).getView();
        // Logged out: the login layout shows, while the message and sign-in buttons are gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_loginLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_messageBtn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_signInBtn).getVisibility());

        home.findViewById(R.id.home_loginBtn).performClick();
        started(LoginActivity.class);
        home.findViewById(R.id.home_registerBtn).performClick();
        started(RegisterActivity.class);
        home.findViewById(R.id.home_personal_img).performClick();
        started(PersonalActivity.class);

        // The banner view tagged 0 is the first banner; its page is the catalogue's relative link
        // joined to portal.url().
        bannerPager(home).findViewWithTag(0).performClick();
        assertEquals(portal.url() + "page/banner_1.html", startedPage());
        tap(home, "关于系统升级维护的公告");
        assertEquals(portal.url() + "page/notice_1.html", startedPage());
        tap(home, "新手福利");
        assertEquals(portal.url() + "page/activity_1.html", startedPage());
        tap(home, "信息披露");
        assertEquals(portal.url() + "page/bottom_3.html", startedPage());

        // Unlike the other shortcuts here, the invite shortcut needs a login: logged out it shows
        // a dialog, and that dialog's confirm opens the login screen.
        tap(home, "邀请好友");
        View dialog = dialog();
        assertTrue(shows(dialog, "您还未登录,赶快去登录吧！"));
        tap(dialog, "确定");
        started(LoginActivity.class);
    }

    /** The portal replacement always answers "isReadresult" false: a canned server gives the home page. */
    @Test
    public void loggedInTheHeaderShowsTheMessageAndSignInIconsByTheServerFlags() throws Exception {
        try (CannedServer server = CannedServer.start()) {
            // Both flags are "true", every list but the activities is empty, and the single
            // activity has isLogin "Y" with its image and page on the canned server.
            server.reply(HOME_PAGE, "{\"retCode\":\"000000\",\"isReadresult\":\"true\",\"isSignIn\":\"true\","
                    + "\"bannerList\":[],\"bottomList\":[],\"noticList\":[],\"activityList\":[{\"showValue\":\"邀请好友\","
                    + "\"imgUrl\":\"" + server.url() + "img/invite.png\",\"dataUrl\":\"" + server.url() + "page/invite.html\","
                    + "\"isLogin\":\"Y\"}]}");
            // The login flag is set before the activity is built, so the home page loads as logged
            // in.
            UserInfo.setIsLogin(true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Blocks until the home page request has reached the canned server, so the views are
            // read after the reply is applied.
            server.await(HOME_PAGE, "");
            View home = fragment(main, HomeFragment.class).getView();

            assertEquals(View.GONE, home.findViewById(R.id.home_loginLayout).getVisibility());
            // The icons are compared by the drawable resource each ImageView's image was created
            // from.
            assertEquals(R.drawable.xiaoxid, icon(home, R.id.home_messageBtn));
            assertEquals(R.drawable.mrqdy, icon(home, R.id.home_signInBtn));

            home.findViewById(R.id.home_messageBtn).performClick();
            assertEquals(UrlManager.getMessageViewUrl(), startedPage());
            // Logged in, the activity marked isLogin "Y" opens its dataUrl directly, with no
            // dialog.
            tap(home, "邀请好友");
            assertEquals(server.url() + "page/invite.html", startedPage());
        }
    }

    @Test
    public void aBannerOfLinkType01GoesToTheTabOfItsCode() {
        // For link type "01" the dataUrl "2" is a tab code; code 2 is the borrow tab, as goTo("2")
        // also shows in the main activity tests.
        portal.catalogue("banners", "[{\"imgUrl\": \"img/banner_1.png\", \"dataUrl\": \"2\", \"linkType\": \"01\"}]");
        MainActivity main = homeTab(portal);

        bannerPager(fragment(main, HomeFragment.class).getView()).findViewWithTag(0).performClick();
        // Runs the queued work so the tab switch has happened before the fragment and the toolbar
        // are checked.
        Device.idle();

        assertTrue(fragment(main, BorrowFragment.class).isVisible());
        assertEquals("借贷", text(main, R.id.toolbar_title));
    }

    /**
     * The banner pager is the first child of the home_banner container, not the container itself.
     */
    private static ViewPager bannerPager(View home) {
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
    }

    /**
     * Reads, through the Robolectric shadow, the resource id the ImageView's drawable was created
     * from.
     */
    private static int icon(View home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
