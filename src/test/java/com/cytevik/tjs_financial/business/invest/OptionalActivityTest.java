/*
 * Covers the my-picks screen. openPicks opens it from the invest tab and waits for a given count
 * of replies to fundQry/fundProdSelfListQry.do. The count adds up across openings within one test,
 * hence 1 and then 2. The first test sees the empty view and leaves through tv_op1. It then adds a
 * pick on the server and reopens the screen to find one row. The second test ends the session on
 * the server first, so the list query gets DL9999 and the user is logged out; the screen finishes
 * only after the dialog's confirm has started LoginActivity.
 */
package com.cytevik.tjs_financial.business.invest;

import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.forgetStarted;
import static com.cytevik.tjs_financial.Screens.investTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.invest.fund.OptionalActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class OptionalActivityTest {

    private static final String PICKS = "fundQry/fundProdSelfListQry.do";
    private static final String MOBILE = "13800000031";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void myPicksShowTheEmptyViewAndThenThePickedFund() {
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        View tab = investTab(portal);

        Activity picks = openPicks(tab, 1);
        assertEquals(View.VISIBLE, picks.findViewById(R.id.optional_noDataLayout).getVisibility());
        assertEquals(View.GONE, picks.findViewById(R.id.optional_recyclerView).getVisibility());
        picks.findViewById(R.id.tv_op1).performClick();
        // Tapping tv_op1 on the empty view finishes the screen.
        assertTrue(picks.isFinishing());

        // The pick is added on the server under the app's session id, so the second opening's
        // query returns this fund.
        portal.post("fundQry/testAddPick.do", "sessionId", UserInfo.getSessionId(), "fundCode", "000301");
        picks = openPicks(tab, 2);
        assertEquals(View.GONE, picks.findViewById(R.id.optional_noDataLayout).getVisibility());
        RecyclerView list = picks.findViewById(R.id.optional_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[平衡配置混合   000301][混合型][8][.76%][近一年涨幅][1.4120][最新净值][申购][10元起投]",
                texts(list.getChildAt(0)));
    }

    @Test
    public void aSessionTheServerEndedLogsTheUserOutAndOffersTheLogin() {
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        // The session is ended on the server only, so the screen's first list query is made with a
        // session id the server no longer accepts.
        portal.post("commonLogin/logout.do", "sessionId", UserInfo.getSessionId());

        Activity picks = Device.start(new Intent(RuntimeEnvironment.getApplication(), OptionalActivity.class));
        portal.await(PICKS, "DL9999");

        View dialog = dialogWith("您的账号已在其他设备登录或登录已失效，请重新登录");
        assertFalse(UserInfo.isLogin());
        // The screen stays open while the dialog is up, and finishes only after its confirm has
        // started the login screen.
        assertFalse(picks.isFinishing());
        tap(dialog, "确定");
        assertEquals("Invest", started(LoginActivity.class).getStringExtra("page_type"));
        assertTrue(picks.isFinishing());
    }

    /**
     * replies is the running total of list replies in this test, not a count for this opening
     * alone.
     */
    private Activity openPicks(View tab, int replies) {
        forgetStarted();
        tab.findViewById(R.id.ll_fund_select).performClick();
        Activity picks = Device.next();
        assertTrue(picks instanceof OptionalActivity);
        await(portal, PICKS, "000000", replies);
        return picks;
    }
}
