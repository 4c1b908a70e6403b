/*
 * Covers the fund classroom screen. The first test opens it from the invest tab while logged out
 * and waits for the first reply to fund/fundGroupQry.do. It then checks the group card and both
 * lists, where each link leads, and that subscribing asks the user to log in. The second test
 * starts the screen directly for a logged-in user and toggles the subscription twice. Each tap
 * sends another group query, and the stored flag is read back through portal.post, which is why
 * the reply counts passed to await climb 1, 2, 4.
 */
package com.cytevik.tjs_financial.business.invest;

import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.forgetStarted;
import static com.cytevik.tjs_financial.Screens.investTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.textColor;
import static com.cytevik.tjs_financial.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.invest.fund.FundClassActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class FundClassActivityTest {

    /**
     * The first load and each subscribe tap both go to this path, so the tests count its replies
     * instead of matching a separate endpoint.
     */
    private static final String GROUP = "fund/fundGroupQry.do";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theClassroomShowsTheGroupItsLinksAndAsksALoggedOutUserToLogIn() {
        View tab = investTab(portal);
        // Forgets earlier starts, so Device.next returns the screen opened by the classroom tap.
        forgetStarted();
        tab.findViewById(R.id.ll_fund_classroom).performClick();
        Activity classroom = Device.next();
        assertTrue(classroom instanceof FundClassActivity);
        await(portal, GROUP, "000000", 1);

        assertEquals("稳健定投组合", text(classroom, R.id.tv_fund_group_name));
        assertEquals("6.85%", text(classroom, R.id.tv_group_rate));
        assertEquals(Color.parseColor("#FE353E"), textColor(classroom, R.id.tv_group_rate));
        assertEquals("1.2456", text(classroom, R.id.tv_net_value));
        assertEquals("最新净值(2026-12-15)", text(classroom, R.id.tv_net_value_date));
        assertEquals("100", text(classroom, R.id.tv_min_amount));
        assertEquals("订阅后调仓时第一时间通知您", text(classroom, R.id.tv_subscribe_desc));
        assertEquals("订阅", text(classroom, R.id.btn_subscribe));
        ListView changes = classroom.findViewById(R.id.lv_group_change);
        assertEquals(3, changes.getAdapter().getCount());
        // texts puts each text in its own brackets, in layout order, so one string covers a whole
        // row.
        assertEquals("[平衡配置混合][2026-11-20][30%→40%]", texts(changes.getChildAt(0)));
        ListView history = classroom.findViewById(R.id.lv_fund_class);
        assertEquals("[第3期][2026-12-01][基金组合怎么调仓][跟随市场，动态平衡]", texts(history.getChildAt(2)));

        // Cleared again so that each startedPage call reads the page opened by the tap just before
        // it.
        forgetStarted();
        // The "check more" text and the submit button both lead to the same group detail URL, with
        // the group id appended as a groupId parameter.
        assertEquals(UrlManager.getGroupDetailView() + "&groupId=G001", tapForWebUrl(classroom, R.id.tv_check_more));
        assertEquals(UrlManager.getGroupDetailView() + "&groupId=G001", tapForWebUrl(classroom, R.id.btn_submit));
        assertEquals(UrlManager.getGroupHistoryView() + "&groupId=G001", tapForWebUrl(classroom, R.id.tv_group_change));
        // The shadow fires the list's item listener for position 2 without a touch; the third
        // history row maps to classId C003.
        shadowOf(history).performItemClick(2);
        assertEquals(UrlManager.getClassDetailView() + "&classId=C003", startedPage());

        classroom.findViewById(R.id.btn_subscribe).performClick();
        tap(dialogWith("您还未登录,赶快去登录吧！"), "确定");
        // The login screen is started with page_type Invest, the same value OptionalActivityTest
        // expects on the invest flows.
        assertEquals("Invest", started(LoginActivity.class).getStringExtra("page_type"));
    }

    @Test
    public void subscribingShowsTheServersTextAndTheButtonFollowsTheNewState() {
        portal.register("13800000041");
        portal.logIn("13800000041");
        // Started directly rather than from the tab, so the first reply to GROUP is this screen's
        // own load.
        Activity classroom = Device.start(new Intent(RuntimeEnvironment.getApplication(), FundClassActivity.class));
        await(portal, GROUP, "000000", 1);

        classroom.findViewById(R.id.btn_subscribe).performClick();
        await(portal, GROUP, "000000", 2);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消订阅", text(classroom, R.id.btn_subscribe));
        // A fresh query with the app's session id reads the flag from the server's state. This
        // shows the subscription reached the server and did not just change the button label.
        assertEquals("Y", portal.post(GROUP, "sessionId", UserInfo.getSessionId()).optString("subscribeFlag"));

        classroom.findViewById(R.id.btn_subscribe).performClick();
        // the third reply was the set-up query above
        await(portal, GROUP, "000000", 4);
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        assertEquals("订阅", text(classroom, R.id.btn_subscribe));
        assertEquals("N", portal.post(GROUP, "sessionId", UserInfo.getSessionId()).optString("subscribeFlag"));
    }

    /**
     * Taps the view and returns the URL of the web page that the tap started.
     */
    private static String tapForWebUrl(Activity activity, int id) {
        tap(activity, id);
        return startedPage();
    }
}
