/*
 * Robolectric tests for the mine tab of MainActivity (tab index 3). They cover the teaser cards
 * shown after a session has ended, the logged-in view with hidden amounts and logout, and how each
 * card follows the fields of the my1_2 reply. The first two tests use the PortalRule backend and
 * wait on its replies by path and code. The third answers the tab from a CannedServer with
 * hand-written JSON, so that cases the portal never returns can be covered. After each wait the
 * tests read the text, colour and visibility of views, then tap them to see which activity or page
 * starts.
 */
package com.cytevik.tjs_financial.business.mine;

import static com.cytevik.tjs_financial.Screens.color;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tab;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.textColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevik.tjs_financial.CannedServer;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.password.gesture.GestureLoginActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.concurrent.Callable;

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
public class MineFragmentTest {

    /**
     * Registered number; the logged-in header shows it masked.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void anEndedSessionLeavesTheTeaserCardsWithLoginAndRegister() {
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        // Logging out on the server with the stored session id leaves the app's login flag set, so
        // the tab's first request meets code DL9999.
        portal.post("commonLogin/logout.do", "sessionId", UserInfo.getSessionId());
        Activity main = Device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        tab(main, 3);
        // The user query is answered with DL9999, then the welfare query succeeds and supplies the
        // teaser texts asserted below.
        portal.await("infoQry-app/my1_2.do", "DL9999");
        portal.await("commonNotLogin/newCustWelfQryApp.do", "000000");

        assertTrue(ShadowToast.showedToast("登录超时，请重新登录"));
        assertFalse(UserInfo.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_info_no_login).getVisibility());
        assertEquals("注册领取88元新手红包", text(main, R.id.tv_user_info_no_login_content));
        assertEquals("注册即享新手福利", text(main, R.id.tv_my_assets_no_login_title));
        assertEquals("新手专享最高年化6.00%", text(main, R.id.tv_my_assets_no_login_content));
        assertEquals("注册领取88元", text(main, R.id.btn_my_assets_no_login));
        assertEquals("最高可借50000元", text(main, R.id.tv_my_loan_no_login_title));
        assertEquals("极速审批 按日计息", text(main, R.id.tv_my_loan_no_login_content));
        assertEquals("400-000-0000", text(main, R.id.tv_my_user_service_phone));
        // The logout button (id btn) is hidden while logged out.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn).getVisibility());

        // The service phone asks first; confirming starts an intent whose data is a tel: URI of
        // the shown number.
        tap(main, R.id.tv_my_user_service_phone);
        tap(dialog(), "拨打");
        assertEquals("tel:400-000-0000", started().getDataString());
        // The right title of the logged-out card opens personal with TICKET_VALUE 88, the same
        // amount as in the texts above.
        tap(main, R.id.tv_user_info_right_no_login_title);
        Intent personal = started(PersonalActivity.class);
        assertEquals("88", personal.getStringExtra("TICKET_VALUE"));
        tap(main, R.id.btn_user_info_no_login);
        started(LoginActivity.class);
        tap(main, R.id.btn_my_assets_no_login);
        started(RegisterActivity.class);
        tap(main, R.id.btn_my_loan_no_login);
        started(LoginActivity.class);
    }

    @Test
    public void loggedInTheTabShowsTheUserHidesTheAmountsOnRequestAndLogsOut() throws Exception {
        // A level 1 user with a gesture set, so opening the tab first asks for the gesture with
        // from_type VERIFY_GESTURE.
        portal.registerAtLevel(MOBILE, 1);
        portal.logIn(MOBILE);
        UserInfo.setGesture(MOBILE, new byte[]{1, 2, 3});
        Activity main = Device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        tab(main, 3);
        assertEquals("VERIFY_GESTURE", started(GestureLoginActivity.class).getStringExtra("from_type"));
        portal.await("infoQry-app/my1_2.do", "000000");

        assertEquals("您好，" + PortalRule.NAME, text(main, R.id.tv_user_info_left_title));
        // The phone keeps its first 3 and last 4 digits: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(main, R.id.tv_user_phone));
        assertEquals(View.GONE, main.findViewById(R.id.iv_user_level).getVisibility());
        assertEquals("0.00", text(main, R.id.tv_my_assets_total));
        assertEquals(color(R.color.orange_FF7A00), textColor(main, R.id.tv_my_assets_total));
        assertEquals("e账户", text(main, R.id.tv_tcb_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_tcb).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_financial).getVisibility());
        assertEquals("最高可借50000元", text(main, R.id.tv_my_loan_no_login_title));

        // Hiding the amounts masks them at once as five stars and then posts myAssetShow; the next
        // my1_2 query confirms the server now holds assetShowResult false.
        tap(main, R.id.cb_my_assets_see);
        assertEquals("*****", text(main, R.id.tv_my_assets_total));
        assertEquals("*****", text(main, R.id.tv_fund));
        portal.await("assets/myAssetShow.do", "000000");
        assertFalse(portal.post("infoQry-app/my1_2.do", "sessionId", UserInfo.getSessionId()).getBoolean("assetShowResult"));

        // At level 1 no trade password is set yet, so the e-account row asks for one first.
        tap(main, R.id.rl_tcb);
        assertTrue(shows(dialog(), "需设置交易密码才能享受理财服务，点击“确定”去设置"));
        tap(dialog(), "确定");
        started(SetTradePswActivity.class);

        // After logout the tab fetches the welfare texts again and shows the logged-out cards.
        tap(main, R.id.btn);
        tap(dialog(), "确定");
        assertFalse(UserInfo.isLogin());
        portal.await("commonNotLogin/newCustWelfQryApp.do", "000000");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_user_info_no_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_my_assets_no_login).getVisibility());
    }

    /** Replies the portal replacement never gives: a canned server answers the tab's requests. */
    @Test
    public void theCardsFollowTheReply() throws Exception {
        try (CannedServer server = CannedServer.start()) {
            // The signs of the amounts set the colours: the negative yesterday income and negative
            // balance show green, and the loan balance with isOverdue 1 shows red.
            // showFinanceAssets 1 hides the finance row, and with an empty customerServicePhone
            // the same number as in the first test is still shown.
            server.reply("infoQry-app/my1_2.do", "{\"retCode\":\"000000\",\"assetShowResult\":true,\"customerServicePhone\":\"\","
                    + "\"moneyMap\":{\"totalAssets\":\"1,234.50\",\"totalYesIncome\":\"-12.30\",\"totalIncome\":\"0.00\","
                    + "\"avaiBal\":\"-1.00\",\"totalFundAssets\":\"200.00\",\"totalFinanceAssets\":\"0.00\","
                    + "\"showEacct\":\"0\",\"isExistEAcct\":\"2\",\"showFinanceAssets\":\"1\"},"
                    + "\"userCenterMap\":{\"welcome\":\"张三\",\"vipLevel\":\"V2\",\"mobileNo\":\"138****0001\",\"userLevel\":\"V4\","
                    + "\"showInfoType\":\"1\",\"showInfo\":\"完善资料领红包\",\"showInfoUrl\":\"https://example.com/info.html\"},"
                    + "\"creditMap\":{\"showLoanTag\":\"0\",\"loanType\":\"0\",\"haveLoan\":\"0\",\"loanBalance\":\"2,000.00\",\"isOverdue\":\"1\"}}");
            // The login flag is set by hand, since this test runs no register or login step.
            UserInfo.setIsLogin(true);
            // Built through a controller that is kept, so the test can later pause and resume it
            // and make the tab query again.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            tab(main, 3);
            // Waits on the shown total rather than on a reply; the canned server is awaited only
            // once below, for the hide request.
            awaitText(main, R.id.tv_my_assets_total, "1,234.50");

            assertEquals(color(R.color.orange_FF7A00), textColor(main, R.id.tv_my_assets_total));
            assertEquals(color(R.color.green_21AB88), textColor(main, R.id.tv_my_assets_profits_yesterday));
            assertEquals(color(R.color.green_21AB88), textColor(main, R.id.tv_tcb));
            assertEquals("添财宝", text(main, R.id.tv_tcb_title));
            assertEquals(View.GONE, main.findViewById(R.id.rl_financial).getVisibility());
            assertEquals("完善资料领红包", text(main, R.id.tv_user_info_content));
            assertEquals("400-000-0000", text(main, R.id.tv_my_user_service_phone));
            assertEquals("全部应还（元）", text(main, R.id.tv_my_loan_total_title));
            assertEquals("2,000.00", text(main, R.id.tv_my_loan_total));
            assertEquals(color(R.color.red_FE353E), textColor(main, R.id.tv_my_loan_total));
            assertEquals(View.VISIBLE, main.findViewById(R.id.tv_my_loan_total_title_right).getVisibility());

            // The level icon opens the VIP center, the info button opens showInfoUrl from the
            // reply, the e-account row opens the balance finance page and the loan button opens
            // repay with page_type Borrow.
            tap(main, R.id.iv_user_level);
            assertEquals(UrlManager.getVipCenterViewUrl(), startedPage());
            tap(main, R.id.btn_user_info);
            assertEquals("https://example.com/info.html", startedPage());
            tap(main, R.id.rl_tcb);
            assertEquals(UrlManager.getEAccountBalanceFinancialUrl(), startedPage());
            tap(main, R.id.btn_my_loan);
            Intent repay = started(X5WebViewActivity.class);
            assertEquals(UrlManager.getRepayViewUrl(), repay.getStringExtra("web_url"));
            assertEquals("Borrow", repay.getStringExtra("page_type"));

            // Hiding the loan amount masks the asset total too, and the hide request is sent with
            // signFlag=F.
            tap(main, R.id.cb_my_loan_see);
            assertEquals("*****", text(main, R.id.tv_my_loan_total));
            assertEquals("*****", text(main, R.id.tv_my_assets_total));
            server.await("assets/myAssetShow.do", "signFlag=F");

            // Second reply with vipLevel V0, showInfoType 0, isExistEAcct 0, haveLoan 1 and a zero
            // loan balance.
            server.reply("infoQry-app/my1_2.do", "{\"retCode\":\"000000\",\"assetShowResult\":true,"
                    + "\"moneyMap\":{\"totalAssets\":\"10.00\",\"showEacct\":\"0\",\"isExistEAcct\":\"0\",\"showFinanceAssets\":\"0\"},"
                    + "\"userCenterMap\":{\"welcome\":\"张三\",\"vipLevel\":\"V0\",\"userLevel\":\"V3\",\"showInfoType\":\"0\",\"showInfo\":\"资料已完善\"},"
                    + "\"creditMap\":{\"showLoanTag\":\"0\",\"loanType\":\"0\",\"haveLoan\":\"1\",\"loanBalance\":\"0.00\",\"isOverdue\":\"0\"}}");
            // Pausing and resuming makes the tab query again, and the new reply answers it.
            controller.pause().resume();
            awaitText(main, R.id.tv_my_assets_total, "10.00");

            // With this reply the level icon and info button are gone, and the loan card becomes
            // the borrow offer, without the see toggle or the icon.
            assertEquals(View.GONE, main.findViewById(R.id.iv_user_level).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.btn_user_info).getVisibility());
            assertEquals("当前无应还借款", text(main, R.id.tv_my_loan_total));
            assertEquals("您的信用就是财富", text(main, R.id.tv_my_loan_total_title));
            assertEquals("我要借款", text(main, R.id.btn_my_loan));
            assertEquals(View.GONE, main.findViewById(R.id.cb_my_loan_see).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.iv_my_loan_icon).getVisibility());
            // With isExistEAcct now 0 the e-account row shows the not-opened dialog instead of a
            // page.
            tap(main, R.id.rl_tcb);
            assertTrue(shows(dialog(), "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000"));
        }
    }

    /**
     * Waits until the view shows the text, then lets the requests in flight end: the tab asks for
     * its data both on resume and when first shown.
     */
    private static void awaitText(final Activity activity, final int id, final String text) {
        // The settle afterwards matters: the second request of the pair could otherwise land after
        // the assertions and redraw the views.
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
        Device.settle();
    }
}
