/*
 * Checks that when the server has ended a user's session, a request made from the home tab logs
 * the app out and sends the user to the login screen. Each test builds its user through
 * endedSessionAt, which logs the app in and then ends that session on the server directly. The app
 * therefore still holds a session id the server no longer accepts. The test then triggers one
 * request, waits for its DL9999 reply, and checks through assertLoggedOutAndOfferedTheLogin that
 * the session was cleared and that the dialog's confirm opens LoginActivity.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.fragment;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private static final String MOBILE = "13800000007";
    private static final String EXPIRED = "您的账号已在其他设备登录或登录已失效，请重新登录";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void anExpiredSessionAtSignInLogsOutTheHomeTabAndOffersTheLogin() {
        // Level 3 is used so that the click actually sends the sign-in request to the server.
        // SignInTest shows that users below that level are stopped by a dialog before any request
        // goes out.
        View home = fragment(endedSessionAt(3), HomeFragment.class).getView();

        home.findViewById(R.id.home_signInBtn).performClick();
        portal.await("activityLogin/userSignIn.do", "DL9999");

        // The login layout showing again and the sign-in button being hidden are how the home tab
        // shows the logged-out state.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_loginLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_signInBtn).getVisibility());
        assertLoggedOutAndOfferedTheLogin();
    }

    @Test
    public void anExpiredSessionAtTheQuickGradingLogsOutAndOffersTheLogin() {
        // Here the failing request is the risk-grade post, which is sent from the dialog that the
        // second product page's buy-now button raises.
        MainActivity main = endedSessionAt(1);

        fragment(main, HomeFragment.class).getView().findViewById(R.id.home_product_viewPager)
                .findViewById(R.id.home_product_buyNowBtn_2).performClick();
        // Picking an answer in the risk assessment dialog sends the grade to
        // commonLogin/userRiskGrade.do.
        tap(dialogWith("风险承受能力评测提示"), "我是稳健型");
        portal.await("commonLogin/userRiskGrade.do", "DL9999");

        assertLoggedOutAndOfferedTheLogin();
    }

    /** A user at the level on the home tab, whose session the server then ends. */
    private MainActivity endedSessionAt(int level) {
        // Empties the popupMessages catalogue before the tab opens, so the home tab has no popup
        // messages to show alongside the dialogs the tests look for.
        portal.catalogue("popupMessages", "{}");
        portal.registerAtLevel(MOBILE, level);
        portal.logIn(MOBILE);
        MainActivity main = homeTab(portal);
        // The logout is posted to the portal directly, not through the app, so UserInfo still
        // holds the session id that the server has just ended.
        portal.post("commonLogin/logout.do", "sessionId", UserInfo.getSessionId());
        return main;
    }

    private static void assertLoggedOutAndOfferedTheLogin() {
        // These UserInfo checks run before the confirm is tapped, so the logout must already have
        // happened when the reply arrived, not on the tap.
        assertFalse(UserInfo.isLogin());
        assertEquals("", UserInfo.getSessionId());
        tap(dialogWith(EXPIRED), "确定");
        started(LoginActivity.class);
    }
}
