/*
 * Exercises the fund market screen, a tabbed pager with one list page per tag, fed by
 * fund/fundProdListQry1_2.do. Replies arrive asynchronously, so every check first waits through
 * Device.waitFor: tabsShown waits until the tabs exist, and list waits until a page's RecyclerView
 * has rows. The first test checks rows, rate colours, buy buttons and where taps lead. The second
 * opens the screen with a target extra, checks which tab is selected and the empty-tag message,
 * and forces a pull-to-refresh through pull.
 */
package com.cytevik.tjs_financial.business.invest;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.forgetStarted;
import static com.cytevik.tjs_financial.Screens.investTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.invest.fund.FundMarketActivity;
import com.cytevik.tjs_financial.configs.UrlManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class FundMarketActivityTest {

    private static final String FUNDS = "fund/fundProdListQry1_2.do";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theMarketHasATabPerTagWithTheTagsFundsAndTheirBuyButtons() {
        View tab = investTab(portal);
        tab.findViewById(R.id.ll_fund_market).performClick();
        Activity market = Device.next();
        assertTrue(market instanceof FundMarketActivity);

        TabLayout tabs = market.findViewById(R.id.tabs);
        Device.waitFor(tabsShown(tabs));
        assertEquals("[精选][货币型][股票型][混合型][其他][指数型]", texts(tabs));
        RecyclerView chosen = list(market, 0);
        // The rate is split over two text views, "2" and ".451%", so it appears as two brackets in
        // the row.
        assertEquals("[鑫元货币A   000101][货币型][2][.451%][七日年化][0.6523][万分收益][申购][1元起投]",
                texts(chosen.getChildAt(0)));
        assertEquals("[成长精选股票   000201][股票型][12][.35%][近一年涨幅][1.8342][最新净值][申购][10元起投]",
                texts(chosen.getChildAt(1)));
        RecyclerView stocks = list(market, 2);
        // Row 1 of the stock tab carries a negative rate, -3.21%, and its rate text takes this
        // colour.
        assertEquals(Color.parseColor("#21AB88"), rate(stocks.getChildAt(1)).getCurrentTextColor());
        assertEquals("[科技先锋股票   000202][-3][.21%][近一年涨幅][0.9677][最新净值][申购][10元起投]",
                texts(stocks.getChildAt(1)));
        RecyclerView others = list(market, 4);
        assertEquals("认购", buy(others.getChildAt(1)).getText().toString());
        assertEquals("暂不可售", buy(others.getChildAt(2)).getText().toString());

        forgetStarted();
        buy(others.getChildAt(2)).performClick();
        // The not-on-sale button on the third row of tab 4 starts nothing, so after forgetStarted
        // started() is still null.
        assertNull("a fund not on sale opens nothing", started());
        buy(others.getChildAt(1)).performClick();
        assertEquals(UrlManager.getFoundDetailViewUrl() + "&prodId=000402", startedPage());
        // Tapping the row itself, not its buy button, also opens that fund's detail page.
        chosen.getChildAt(1).performClick();
        assertEquals(UrlManager.getFoundDetailViewUrl() + "&prodId=000201", startedPage());
    }

    @Test
    public void theTargetPicksTheTabAndAnEmptyTagSaysItsFundsAreComingAfterAPull() throws Exception {
        Activity market = Device.start(new Intent(RuntimeEnvironment.getApplication(), FundMarketActivity.class)
                .putExtra("target", "115"));
        TabLayout tabs = market.findViewById(R.id.tabs);
        Device.waitFor(tabsShown(tabs));
        // Checked only after tabsShown, since a tab can be selected only once the tabs exist;
        // target 115 lands on position 5.
        assertEquals(5, tabs.getSelectedTabPosition());
        final View page = page(market, 5);
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.invest_found_noDataLayout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("基金产品即将上架,敬请期待", text(page, R.id.tv_http_Value));

        final SwipeRefreshLayout refresh = page.findViewById(R.id.swipeLayout_found);
        // The reply count before the pull is the baseline that shows the refresh made a new
        // request.
        int asked = answers(portal, FUNDS, null);
        pull(refresh);
        // isRefreshing being true right after pull shows the listener started a refresh. The wait
        // below ends when that refresh's reply has landed.
        assertTrue(refresh.isRefreshing());
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        assertTrue(answers(portal, FUNDS, null) > asked);
        // An empty tag still shows the no-data layout after the refresh.
        assertEquals(View.VISIBLE, page.findViewById(R.id.invest_found_noDataLayout).getVisibility());
    }

    /**
     * A finger pulls the list down and lets go; Robolectric runs no view animations, so the
     * listener the spinner's settling animation would call is then called here.
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        long time = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and moves to 60 and then 600 before lifting. This is a
        // 590-pixel drag, long enough for the layout to treat the release as a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 600, 0));
        // Reflection reads SwipeRefreshLayout's private mListener field, so this step depends on
        // that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static Callable<Boolean> tabsShown(final TabLayout tabs) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() > 0;
            }
        };
    }

    private static View page(Activity market, int position) {
        ViewPager pager = market.findViewById(R.id.vp_view);
        // instantiateItem returns the fragment the adapter holds for that position and creates it
        // if needed, so its view can be searched like any page.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
    }

    /** The list of the tab once its funds have come. */
    private static RecyclerView list(Activity market, int position) {
        final RecyclerView list = page(market, position).findViewById(R.id.invest_foundProduct_recyclerView);
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getChildCount counts only rows that have been laid out, so it is 0 until the
                // page's reply has filled the adapter.
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static TextView rate(View row) {
        return row.findViewById(R.id.invest_found_rateBefore);
    }

    private static TextView buy(View row) {
        return row.findViewById(R.id.invest_found_buyBtn);
    }
}
