package com.cytevik.tjs_financial.business.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import com.cytevik.tjs_financial.configs.UrlManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FundsFragmentTest {

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theInvestTabShowsTheFundPageFromTheServer() {
        View page = InvestTab.page(InvestTab.open(portal));

        assertNotNull("the popup message of page 02", InvestTab.dialogShowing("稳健定投组合现已开放订阅"));
        assertNull("no fund plan prompt when logged out", InvestTab.dialogShowing("开通基金定投"));
        for (int section : new int[]{R.id.ll_title, R.id.ll_chosen_fund, R.id.ll_hot_subject, R.id.ll_fund_class}) {
            assertEquals(View.VISIBLE, page.findViewById(section).getVisibility());
        }
        // The labels come in the order 4, 3, 2, 1; each lands by its sortNo, 2 hidden by its showFlag.
        assertEquals("[基金市场]", InvestTab.texts(page.findViewById(R.id.ll_fund_market)));
        assertEquals(View.GONE, page.findViewById(R.id.ll_fund_theme).getVisibility());
        assertEquals("[基金课堂]", InvestTab.texts(page.findViewById(R.id.ll_fund_classroom)));
        assertEquals("[我的自选]", InvestTab.texts(page.findViewById(R.id.ll_fund_select)));

        GridView chosen = page.findViewById(R.id.gv_chosen_fund);
        assertEquals(3, chosen.getAdapter().getCount());
        assertEquals("[12.35%][近一年涨幅][成长精选股票]", InvestTab.texts(chosen.getChildAt(0)));
        assertEquals(Color.parseColor("#FE353E"), ((TextView) chosen.getChildAt(0).findViewById(R.id.rate)).getCurrentTextColor());
        assertEquals("[2.451%][七日年化][鑫元货币A]", InvestTab.texts(chosen.getChildAt(2)));
        ListView hot = page.findViewById(R.id.lv_hot_theme);
        assertEquals("[科技成长][把握科技创新红利][近一年涨幅15.32]", InvestTab.texts(hot.getChildAt(0)));
        ListView classes = page.findViewById(R.id.lv_fund_classroom);
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("[第1期][2026-11-01][什么是基金定投][定期定额，分散择时风险]", InvestTab.texts(classes.getChildAt(0)));
    }

    @Test
    public void eachEntryOpensItsScreenAndMyPicksAsksALoggedOutUserToLogIn() {
        View page = InvestTab.page(InvestTab.open(portal));
        InvestTab.forgetStarted();

        assertEquals(SearchActivity.class.getName(), tap(page, R.id.ll_search).getComponent().getClassName());
        assertEquals(FundMarketActivity.class.getName(), tap(page, R.id.ll_fund_market).getComponent().getClassName());
        assertEquals(FundMarketActivity.class.getName(), tap(page, R.id.tv_wealth_express_check_more).getComponent().getClassName());
        assertEquals(FundClassActivity.class.getName(), tap(page, R.id.ll_fund_classroom).getComponent().getClassName());
        assertEquals(FundClassActivity.class.getName(), tap(page, R.id.tv_fund_classroom_check_more).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(page, R.id.ll_fund_select).getComponent().getClassName());
        assertEquals(UrlManager.getShbank(), InvestTab.webUrl(tap(page, R.id.include_rl_bank_tips)));

        ListView classes = page.findViewById(R.id.lv_fund_classroom);
        shadowOf(classes).performItemClick(1);
        assertEquals(UrlManager.getClassDetailView() + "&classId=C002", InvestTab.webUrl(InvestTab.nextStarted()));
        GridView chosen = page.findViewById(R.id.gv_chosen_fund);
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        assertEquals(UrlManager.getFoundDetailViewUrl() + "&prodId=000201", InvestTab.webUrl(InvestTab.nextStarted()));
    }

    @Test
    public void aUserWithACardGetsTheFundPlanPromptOnTheTabAndOpensMyPicks() {
        portal.registerAtLevel("13800000011", 3);
        portal.logIn("13800000011");

        View page = InvestTab.page(InvestTab.open(portal));

        assertNotNull(InvestTab.dialogShowing("开通基金定投，让财富稳步增长"));
        InvestTab.forgetStarted();
        assertEquals(OptionalActivity.class.getName(), tap(page, R.id.ll_fund_select).getComponent().getClassName());
    }

    private static Intent tap(View page, int id) {
        page.findViewById(id).performClick();
        return InvestTab.nextStarted();
    }
}
