package com.cytevik.tjs_financial.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.borrow.BorrowFragment;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String MOBILE = "13800000002";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theHomePageFillsTheTabAndThenTheProductsFillThePager() {
        MainActivity main = Screen.openMain(portal);
        View home = home(main).getView();

        assertEquals(3, bannerPager(home).getAdapter().getCount());
        assertEquals("12月16日\r\n周三", ((TextView) home.findViewById(R.id.home_broadcast_date)).getText().toString());
        assertTrue(Screen.shows(home, "关于系统升级维护的公告"));
        for (String item : new String[]{"新手福利", "邀请好友", "会员中心", "帮助中心", "银行存管", "风控保障", "信息披露"}) {
            assertTrue(item, Screen.shows(home, item));
        }
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_product_viewPager)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.product_indicator_group)).getChildCount());
    }

    @Test
    public void loggedOutTheHeaderOffersLoginAndTheLinksOpenTheirPages() {
        portal.catalogue("popupMessages", "{}");
        MainActivity main = Screen.openMain(portal);
        View home = home(main).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_loginLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_messageBtn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_signInBtn).getVisibility());

        home.findViewById(R.id.home_loginBtn).performClick();
        assertStarted(main, LoginActivity.class, null);
        home.findViewById(R.id.home_registerBtn).performClick();
        assertStarted(main, RegisterActivity.class, null);
        home.findViewById(R.id.home_personal_img).performClick();
        assertStarted(main, PersonalActivity.class, null);

        bannerPager(home).findViewWithTag(0).performClick();
        assertStarted(main, X5WebViewActivity.class, portal.url() + "page/banner_1.html");
        Screen.tap(home, "关于系统升级维护的公告");
        assertStarted(main, X5WebViewActivity.class, portal.url() + "page/notice_1.html");
        Screen.tap(home, "新手福利");
        assertStarted(main, X5WebViewActivity.class, portal.url() + "page/activity_1.html");
        Screen.tap(home, "信息披露");
        assertStarted(main, X5WebViewActivity.class, portal.url() + "page/bottom_3.html");

        Screen.tap(home, "邀请好友");
        View dialog = Screen.dialogView();
        assertTrue(Screen.shows(dialog, "您还未登录,赶快去登录吧！"));
        Screen.tap(dialog, "确定");
        assertStarted(main, LoginActivity.class, null);
    }

    @Test
    public void loggedInTheHeaderShowsTheMessageAndSignInIconsByTheServerFlags() {
        portal.catalogue("popupMessages", "{}");
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        MainActivity main = Screen.openMain(portal);
        View home = home(main).getView();

        assertEquals(View.GONE, home.findViewById(R.id.home_loginLayout).getVisibility());
        assertEquals(R.drawable.xiaoxi, icon(home, R.id.home_messageBtn));
        assertEquals(R.drawable.mrqd, icon(home, R.id.home_signInBtn));

        home.findViewById(R.id.home_messageBtn).performClick();
        assertStarted(main, X5WebViewActivity.class, UrlManager.getMessageViewUrl());
        Screen.tap(home, "邀请好友");
        assertStarted(main, X5WebViewActivity.class, portal.url() + "page/activity_2.html");
    }

    @Test
    public void aBannerOfLinkType01GoesToTheTabOfItsCode() {
        portal.catalogue("banners", "[{\"imgUrl\": \"img/banner_1.png\", \"dataUrl\": \"2\", \"linkType\": \"01\"}]");
        MainActivity main = Screen.openMain(portal);

        bannerPager(home(main).getView()).findViewWithTag(0).performClick();
        Device.idle();

        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BorrowFragment) {
                assertTrue(fragment.isVisible());
            }
        }
        assertEquals("借贷", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    private static ViewPager bannerPager(View home) {
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
    }

    private static int icon(View home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The screen started last is of the class; with a web address, it opens that page. */
    static void assertStarted(MainActivity main, Class<?> type, String webUrl) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (webUrl != null) {
            assertEquals(webUrl, intent.getStringExtra("web_url"));
        }
    }
}
