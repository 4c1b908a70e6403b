/*
 * Checks the fund page on the invest tab as it is built from server data. The first test checks
 * what a logged-out user sees: sections, entry labels and list rows, plus the popup message but no
 * fund plan prompt. The second taps every entry and asserts which activity or URL each one opens;
 * for a logged-out user the picks entry leads to LoginActivity. The third logs in a level-3 user,
 * who gets the fund plan prompt and whose picks entry opens OptionalActivity.
 */
package com.cytevik.tjs_financial.business.invest;

import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.forgetStarted;
import static com.cytevik.tjs_financial.Screens.investTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.invest.fund.FundClassActivity;
import com.cytevik.tjs_financial.business.invest.fund.FundMarketActivity;
import com.cytevik.tjs_financial.business.invest.fund.OptionalActivity;
import com.cytevik.tjs_financial.business.invest.fund.SearchActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FundsFragmentTest {

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theInvestTabShowsTheFundPageFromTheServer() {
        View page = investTab(portal);

        // the popup message of page 02
        dialogWith("稳健定投组合现已开放订阅，调仓动态第一时间通知您。");
        // Every dialog shown so far is checked, since the prompt could be any of them; only
        // dialogs still showing count as a failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no fund plan prompt when logged out",
                    dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("开通基金定投"));
        }
        for (int section : new int[]{R.id.ll_title, R.id.ll_chosen_fund, R.id.ll_hot_subject, R.id.ll_fund_class}) {
            assertEquals(View.VISIBLE, page.findViewById(section).getVisibility());
        }
        // The labels come in the order 4, 3, 2, 1; each lands by its sortNo, 2 hidden by its showFlag.
        assertEquals("[基金超市]", texts(page.findViewById(R.id.ll_fund_market)));
        assertEquals(View.GONE, page.findViewById(R.id.ll_fund_theme).getVisibility());
        assertEquals("[投教课堂]", texts(page.findViewById(R.id.ll_fund_classroom)));
        assertEquals("[自选基金]", texts(page.findViewById(R.id.ll_fund_select)));

        GridView chosen = page.findViewById(R.id.gv_chosen_fund);
        assertEquals(3, chosen.getAdapter().getCount());
        assertEquals("[12.35%][近一年涨幅][成长精选股票]", texts(chosen.getChildAt(0)));
        // The rate colour is checked on the first grid item, whose rate is positive.
        assertEquals(Color.parseColor("#FE353E"), ((TextView) chosen.getChildAt(0).findViewById(R.id.rate)).getCurrentTextColor());
        assertEquals("[2.451%][七日年化][鑫元货币A]", texts(chosen.getChildAt(2)));
        ListView hot = page.findViewById(R.id.lv_hot_theme);
        assertEquals("[科技成长][把握科技创新红利][近一年涨幅15.32]", texts(hot.getChildAt(0)));
        ListView classes = page.findViewById(R.id.lv_fund_classroom);
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("[第1期][2026-11-01][什么是基金定投][定期定额，分散择时风险]", texts(classes.getChildAt(0)));
    }

    @Test
    public void eachEntryOpensItsScreenAndMyPicksAsksALoggedOutUserToLogIn() {
        View page = investTab(portal);
        // Earlier starts are forgotten so that each opens call sees only the start its own tap
        // made.
        forgetStarted();

        opens(page, R.id.ll_search, SearchActivity.class);
        opens(page, R.id.ll_fund_market, FundMarketActivity.class);
        opens(page, R.id.tv_wealth_express_check_more, FundMarketActivity.class);
        opens(page, R.id.ll_fund_classroom, FundClassActivity.class);
        opens(page, R.id.tv_fund_classroom_check_more, FundClassActivity.class);
        opens(page, R.id.ll_fund_select, LoginActivity.class);
        // The bank tips banner opens the web screen, and the URL it loads is passed in the web_url
        // extra.
        assertEquals(UrlManager.getShbank(), opens(page, R.id.include_rl_bank_tips, X5WebViewActivity.class).getStringExtra("web_url"));

        ListView classes = page.findViewById(R.id.lv_fund_classroom);
        shadowOf(classes).performItemClick(1);
        assertEquals(UrlManager.getClassDetailView() + "&classId=C002", startedPage());
        GridView chosen = page.findViewById(R.id.gv_chosen_fund);
        // GridView's own performItemClick is called with the first child, position 0 and id 0;
        // that item maps to prodId 000201.
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        assertEquals(UrlManager.getFoundDetailViewUrl() + "&prodId=000201", startedPage());
    }

    @Test
    public void aUserWithACardGetsTheFundPlanPromptOnTheTabAndOpensMyPicks() {
        portal.registerAtLevel("13800000011", 3);
        portal.logIn("13800000011");

        View page = investTab(portal);

        dialogWith("开通基金定投，让财富稳步增长");
        // Cleared after the tab and its prompt have opened, so opens sees only the start made by
        // the picks tap.
        forgetStarted();
        opens(page, R.id.ll_fund_select, OptionalActivity.class);
    }

    /** Taps the entry; it must open the screen. */
    private static Intent opens(View page, int id, Class<? extends Activity> screen) {
        page.findViewById(id).performClick();
        return started(screen);
    }
}
