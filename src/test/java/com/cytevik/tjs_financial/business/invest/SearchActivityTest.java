/*
 * Robolectric tests for the fund search screen, opened from the invest tab or started directly.
 * Each test sets a query on the screen's SearchView and then checks one of four outcomes: the
 * result rows, the empty view, a network failure, or a reply that ends the session. The PortalRule
 * field registers users, logs them in and answers the search path, and query waits on it so that
 * assertions only run after the list has been refreshed. The failure test points the app at a port
 * nobody listens on, and the logout test points it at a CannedServer that returns a fixed code.
 */
package com.cytevik.tjs_financial.business.invest;

import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.investTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.cytevik.tjs_financial.CannedServer;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.invest.fund.SearchActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Relative path of the search request; both query's wait and the canned server's reply are
     * keyed on it.
     */
    private static final String SEARCH = "fund/fundProdListQry1_2.do";

    /**
     * Per-test rule used to register and log in users and to wait for the portal's answers.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void eachQuerySearchesAndTheRowsShowTheMatchInRed() {
        // Reaches search as a user does, through the invest tab's search bar; Device.next() then
        // returns the activity that the click started.
        View page = investTab(portal);
        page.findViewById(R.id.ll_search).performClick();
        Activity search = Device.next();
        assertTrue(search instanceof SearchActivity);

        // The first query waits for the first search reply (n = 1); the second query below passes
        // 2 because the count of answered searches carries over within the test.
        query(search, "货币", 1);
        RecyclerView list = search.findViewById(R.id.searchView_recyclerView);
        // Two funds match this query; the first row's name must carry exactly one red span,
        // covering just the query text.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_search_foundName);
        assertEquals("鑫元货币A", name.getText().toString());
        assertRed("货币", (Spanned) name.getText());
        assertEquals("000101", text(list.getChildAt(0), R.id.tv_search_foundCode));

        // A code fragment also matches; here the match is in the second row and the red span sits
        // in its code field, not its name.
        query(search, "0002", 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertRed("0002", (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.tv_search_foundCode)).getText());
        assertEquals("科技先锋股票", text(list.getChildAt(1), R.id.tv_search_foundName));

        // Tapping a row opens the fund detail page with that fund's code appended as prodId.
        list.getChildAt(1).performClick();
        assertEquals(UrlManager.getFoundDetailViewUrl() + "&prodId=000202", startedPage());
    }

    @Test
    public void noResultShowsTheQueryInTheEmptyViewAndCancelCloses() {
        // Started directly by intent and without a login, since an empty result needs no user.
        Activity search = Device.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));

        query(search, "黄金", 1);

        // With no match the no-result layout shows the query back and the adapter holds zero rows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_noResultLayout).getVisibility());
        assertEquals("黄金", text(search, R.id.tv_search_noResultText));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.searchView_recyclerView)).getAdapter().getItemCount());
        // Cancel finishes the screen rather than just clearing the query.
        search.findViewById(R.id.tv_searchView_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aFailedSearchShowsItsMessageAndKeepsTheUserAndTheScreen() throws Exception {
        // A logged-in user is set up first so the test can show that the failure leaves the
        // session in place.
        portal.register("13800000021");
        portal.logIn("13800000021");
        final Activity search = Device.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Binding port 0 takes a free port, and the try block closes the socket at once, so
        // nothing is listening on that port when the search is sent.
        try (ServerSocket socket = new ServerSocket(0)) {
            // The server URL is changed only after the screen has started, so the search is the
            // request that meets the closed port.
            System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/tjsportal/");
        }

        ((SearchView) search.findViewById(R.id.search_searchView)).setQuery("货币", false);
        // Waits for either outcome, a toast or the screen closing, so that a wrong outcome fails
        // the assertions below instead of leaving the wait unmet.
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null || search.isFinishing();
            }
        });

        // The network error toast appears, while the screen stays open, the user stays logged in
        // and no other activity is started.
        assertEquals("网络连接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertTrue(UserInfo.isLogin());
        assertNull(started());
    }

    /** The portal asks no session on fund paths: a canned server gives the logout code. */
    @Test
    public void aSearchAnsweredWithALogoutCodeEndsTheSessionAndOffersTheLogin() throws Exception {
        portal.register("13800000022");
        portal.logIn("13800000022");
        Activity search = Device.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Inside this block the canned server answers the app's requests; closing it ends that.
        try (CannedServer server = CannedServer.start()) {
            // The reply carries retCode DL9999 together with a timeout message.
            server.reply(SEARCH, "{\"retCode\":\"DL9999\",\"retMsg\":\"登录超时，请重新登录\"}");

            ((SearchView) search.findViewById(R.id.search_searchView)).setQuery("货币", false);
            // The re-login dialog is already up before any tap, and by then the login flag,
            // session id and phone number have been cleared.
            View dialog = dialogWith("您的账号已在其他设备登录或登录已失效，请重新登录");

            assertFalse(UserInfo.isLogin());
            assertEquals("", UserInfo.getSessionId());
            assertEquals("", UserInfo.getPhoneNumber());
            assertFalse(search.isFinishing());
            assertNull(started());
            // Only confirming the dialog opens login, with page_type Invest, and finishes search.
            tap(dialog, "确定");
            assertEquals("Invest", started(LoginActivity.class).getStringExtra("page_type"));
            assertTrue(search.isFinishing());
        }
    }

    /** Types the query and waits for the server's n-th search reply. */
    private void query(Activity search, String text, int n) {
        ((SearchView) search.findViewById(R.id.search_searchView)).setQuery(text, false);
        // Only replies with code 000000 are awaited here, so n counts successful searches.
        await(portal, SEARCH, "000000", n);
    }

    /**
     * Passes only if the text has exactly one foreground color span, covering exactly part, in
     * Color.RED; e.g. for name 鑫元货币A and part 货币 the span must run from index 2 to 4.
     */
    private static void assertRed(String part, Spanned text) {
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(part, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(Color.RED, spans[0].getForegroundColor());
    }
}
