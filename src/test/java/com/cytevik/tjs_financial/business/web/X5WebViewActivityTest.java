/*
 * Drives X5WebViewActivity under Robolectric, with PortalRule for the server side and PageScript
 * playing the page's bridge script. The tests cover the permission request that gates the first
 * page load, the settings-or-close choice when permissions are refused, the back and close keys
 * asking the page through backToPre, the error view's reload, and a page opened with openNewView
 * passing closeView's parameters back to its opener. Each web screen must be wrapped in
 * PageScript.of before the page is called, because that is where the bridge announcement is
 * played.
 */
package com.cytevik.tjs_financial.business.web;

import static com.cytevik.tjs_financial.Screens.forgetStarted;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tab;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewActivityTest {

    private static final String MOBILE = "13800000001";
    /**
     * In the order the screen requests them; the first test compares the requested list in this
     * exact order, and granted() answers all three.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};

    /**
     * Supplies the server replies; the first test registers and logs a user in through it and
     * waits for the mine page reply.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fromTheMeTabThePageOpensWithTheSessionOnceThePermissionsAreGranted() {
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        Activity main = Device.start(new Intent(app, MainActivity.class));
        // Tab index 3 is selected, and the fund row is tapped only after the portal has answered
        // infoQry-app/my1_2.do with 000000.
        tab(main, 3);
        portal.await("infoQry-app/my1_2.do", "000000");
        main.findViewById(R.id.rl_fund).performClick();
        Activity web = Device.start(started());
        PageScript page = PageScript.of(web);

        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // Nothing is loaded while the permission request is outstanding.
        assertNull(page.shadow().getLastLoadedUrl());
        shadowOf(app).grantPermissions(PERMISSIONS);
        page.shadow().performSuccessfulPageLoadClientCallbacks();
        // The result is delivered by hand with the request code the screen used, because
        // Robolectric does not answer permission requests itself.
        web.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, granted());
        Device.idle();
        // The loaded URL is the asset URL with the session fields appended in this order.
        // userLevel V0 and the empty userRiskGrade are what this newly registered user has, since
        // no risk test was taken.
        assertEquals(UrlManager.getMyFoundAssetListViewUrl() + "&userId=" + UserInfo.getUserId()
                        + "&sessionId=" + UserInfo.getSessionId() + "&mobileNo=" + MOBILE
                        + "&terminalType=BEST_ADD&userLevel=V0&userRiskGrade=",
                page.shadow().getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbar_title).getVisibility());
        // The toolbar title follows the title the chrome client receives from the page.
        page.shadow().getWebChromeClient().onReceivedTitle(webView(web), "assetListView");
        Device.idle();
        assertEquals("assetListView", text(web, R.id.toolbar_title));
    }

    @Test
    public void withThePermissionsRefusedTheScreenOffersTheSettingsOrCloses() {
        Activity web = Device.start(new Intent(app, X5WebViewActivity.class).putExtra("web_url", UrlManager.getHelpCenterViewUrl()));
        // The screen uses request code 100; the two refusal rounds below reuse it.
        assertEquals(100, shadowOf(web).getLastRequestedPermission().requestCode);
        forgetStarted();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // A refusal shows an AlertDialog. Its positive button opens this app's details page in the
        // system settings, and the screen stays open.
        web.onRequestPermissionsResult(100, PERMISSIONS, refused);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(web.isFinishing());

        // On a second refusal the negative button finishes the screen. Even then the bridge still
        // answers, but no URL was ever loaded.
        web.onRequestPermissionsResult(100, PERMISSIONS, refused);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertTrue(web.isFinishing());
        assertNull(PageScript.of(web).shadow().getLastLoadedUrl());
    }

    @Test
    public void backAndCloseAskThePageAndTheErrorViewReloads() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity web = Device.start(new Intent(app, X5WebViewActivity.class).putExtra("web_url", UrlManager.getVipCenterViewUrl()));
        PageScript page = PageScript.of(web);
        // Robolectric runs no page, so onPageFinished is invoked by hand with the loaded URL
        // before the back keys are tried.
        page.shadow().getWebViewClient().onPageFinished(webView(web), page.shadow().getLastLoadedUrl());

        web.findViewById(R.id.toolbar_back).performClick();
        // The toolbar back does not close the screen directly: the app sends backToPre to the
        // page, and the answer "stay" keeps the screen open.
        JSONObject ask = page.lastMessage();
        assertEquals("backToPre", ask.getString("handlerName"));
        page.answer(ask.getString("callbackId"), "stay");
        assertFalse(web.isFinishing());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; it makes the screen show its network-failure
        // view.
        page.shadow().getWebViewClient().onReceivedError(webView(web), -2, "net::ERR_INTERNET_DISCONNECTED", page.shadow().getLastLoadedUrl());
        // Tapping the refresh prompt reloads the web view exactly once.
        tap(web.getWindow().getDecorView(), "点击刷新");
        assertEquals(1, page.shadow().getReloadInvocations());
        // A resource load after the reload hides the network-failure text again.
        page.shadow().getWebViewClient().onLoadResource(webView(web), page.shadow().getLastLoadedUrl());
        assertFalse(shows(web.getWindow().getDecorView(), "网络连接失败"));

        // The system back key also goes through backToPre, and the answer "exit" finishes the
        // screen.
        web.onBackPressed();
        ask = page.lastMessage();
        assertEquals("backToPre", ask.getString("handlerName"));
        page.answer(ask.getString("callbackId"), "exit");
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageOpenedByThePageClosesWithParametersThatItsOpenerGetsOnReturn() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The opener is built through a controller so that its lifecycle can later be stepped, as
        // if the user returned to it.
        ActivityController<X5WebViewActivity> opener = Robolectric.buildActivity(X5WebViewActivity.class,
                new Intent(app, X5WebViewActivity.class).putExtra("web_url", UrlManager.getVipCenterViewUrl())).setup();
        PageScript openerPage = PageScript.of(opener.get());

        // openNewView starts another X5WebViewActivity for the URL, with from_type set to the
        // handler's name.
        openerPage.call("openNewView", UrlManager.getBillViewUrl(), null);
        Intent opened = started();
        assertEquals("openNewView", opened.getStringExtra("from_type"));
        Activity child = Device.start(opened);
        PageScript childPage = PageScript.of(child);
        assertEquals(UrlManager.getBillViewUrl(), childPage.shadow().getLastLoadedUrl());

        // closeView finishes the child; its data "&billId=7" is what the opener's refreshView
        // carries at the end.
        childPage.call("closeView", "&billId=7", null);
        assertTrue(child.isFinishing());
        // Only once the opener runs through pause, stop, restart, start and resume does it send
        // refreshView to its page.
        opener.pause().stop().restart().start().resume();
        JSONObject refresh = openerPage.lastMessage();
        assertEquals("refreshView", refresh.getString("handlerName"));
        // The session fields are empty because no one logged in during this test; closeView's data
        // is appended after them.
        assertEquals("&userId=&sessionId=&mobileNo=&terminalType=BEST_ADD&userLevel=&userRiskGrade=&billId=7",
                refresh.getString("data"));
        // The cache entry closeParams is left as an empty string once the opener has taken the
        // parameters.
        assertEquals("", TFApplication.getSecondLevelCacheKit().getAsString("closeParams"));
    }

    /**
     * The shadows' clients are called with the system WebView that the X5 view wraps, not with the
     * X5 view itself.
     */
    private static WebView webView(Activity web) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.x5_webView)).getView();
    }

    private static int[] granted() {
        return new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    }
}
