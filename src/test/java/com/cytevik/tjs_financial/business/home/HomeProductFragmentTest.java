/*
 * Checks the product cards of the home product pager, and the checks a card runs before it opens a
 * purchase page. offer writes the chosen products and their order into the portal's catalogue, and
 * product builds each one as JSON from fixed-term defaults. card turns the pager to a position and
 * returns that card's view. buy taps its button, and sentOn expects a dialog whose confirm opens a
 * given screen. The tests cover layout by prodCatId, state by dispayStatus, and the login, real
 * name, trade password, bank card, e-account, risk grade and VIP steps.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.fragment;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.nextLevel;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeProductFragmentTest {

    /**
     * The mobile number these tests register and log in with on the portal.
     */
    private static final String MOBILE = "13800000005";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theCategoryPicksTheCardLayout() {
        // Six cards in this order: three JSON products, two bare codes for funds the portal keeps,
        // then a product with all defaults.
        offer(product("090001", "prodCatId", "09", "isEacct", "1", "prodName", "余额理财", "prodDueTime", "随存随取"),
                product("010001", "prodCatId", "01", "minAmount", "100"),
                product("060001", "prodCatId", "06", "commTitle", "智能音箱一台", "minAmount", "5000", "prodDueTime", "60"),
                "000201", "000101",
                product("020090"));
        MainActivity main = homeTab(portal);

        // Category 09 with isEacct "1" gets the deposit button and the seven-day rate label, and
        // shows prodDueTime as it is.
        assertCard(card(main, 0), "存入", "七日年化收益率", "随存随取");
        // Category 01 builds its amount line from minAmount, here 100, plus a fixed redeem-anytime
        // note.
        assertCard(card(main, 1), "立即抢购", "预期年化收益率", "100元起投 随时变现");
        // Category 06 shows commTitle as the title, flags the gift, and joins minAmount 5000 and
        // prodDueTime 60 into "5000元起投 期限60天".
        View t = card(main, 2);
        assertCard(t, "立即抢购", "组合年化收益率", "5000元起投 期限60天");
        assertEquals("智能音箱一台", text(t, R.id.home_product_title));
        assertEquals("赠送商品", text(t, R.id.home_product_flag));
        // A bare fund code makes a fund card: the title is the fund name followed by the code, and
        // the amount line starts with the fund type.
        View fund = card(main, 3);
        assertCard(fund, "立即抢购", "近一年涨幅", "股票型 10元起投");
        assertEquals("成长精选股票 000201", text(fund, R.id.home_product_title));
        assertCard(card(main, 4), "立即抢购", "七日年化收益率", "货币型 1元起投");
        // The default product (category 02) uses the defaults minAmount "1000" and prodDueTime
        // "90".
        assertCard(card(main, 5), "立即抢购", "预期年化收益", "1000元起投 期限90天");

        // Logged out, these two categories open their pages directly, each with "&prodId=" and the
        // product id appended.
        buy(card(main, 2));
        assertEquals(UrlManager.getIndexViewUrl() + "&prodId=060001", startedPage());
        buy(card(main, 3));
        assertEquals(UrlManager.getFoundDetailViewUrl() + "&prodId=000201", startedPage());
    }

    @Test
    public void theDisplayStatusPicksTheCardState() {
        // In seconds, to match putawayTimestamp, which is given in seconds here.
        long now = System.currentTimeMillis() / 1000;
        // Statuses 0, 3 and 4 each give the secondary button a fixed text; status 2 with a putaway
        // time 60 seconds ahead is a presale with a countdown.
        offer(product("020001", "dispayStatus", "0"), product("020002", "dispayStatus", "3"),
                product("020003", "dispayStatus", "4"),
                product("020004", "dispayStatus", "2", "putawayTimestamp", String.valueOf(now + 60)));
        MainActivity main = homeTab(portal);

        assertEquals("暂不可售", text(card(main, 0), R.id.home_product_buyNowBtn_2));
        assertEquals("已售罄", text(card(main, 1), R.id.home_product_buyNowBtn_2));
        assertEquals("每日09点起售", text(card(main, 2), R.id.home_product_buyNowBtn_2));
        View presale = card(main, 3);
        assertEquals(View.VISIBLE, presale.findViewById(R.id.home_product_buyNowBtn).getVisibility());
        assertEquals(View.GONE, presale.findViewById(R.id.home_product_buyNowBtn_2).getVisibility());
        // A second can pass between now and the drawing, so the countdown may read 00:01:00 or
        // just under it; the pattern accepts both.
        assertTrue(text(presale, R.id.countdown).matches("00:(00:\\d\\d|01:00)"));

        // Advancing the main looper 61 seconds passes the putaway time: the presale button hides
        // and the buy button shows the buy text.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(View.GONE, presale.findViewById(R.id.home_product_buyNowBtn).getVisibility());
        assertEquals("立即抢购", text(presale, R.id.home_product_buyNowBtn_2));
    }

    @Test
    public void buyingAsksForLoginThenForTheRealName() {
        portal.catalogue("popupMessages", "{}");
        portal.register(MOBILE);
        offer(product("010001", "prodCatId", "01"));
        MainActivity main = homeTab(portal);

        // Registered but logged out, the first check is the login.
        sentOn(card(main, 0), "您还未登录,赶快去登录吧！", LoginActivity.class);

        portal.logIn(MOBILE);
        // Once logged in, a new user without a real name is sent on to certification.
        sentOn(card(main, 0), "您还未实名哦,先去实名吧!", NameCertificationActivity.class);
    }

    @Test
    public void theEAccountCardChecksEachStepBeforeTheBalancePage() {
        portal.catalogue("popupMessages", "{}");
        portal.register(MOBILE);
        offer(product("090001", "prodCatId", "09", "isEacct", "1"));
        MainActivity main = homeTab(portal);
        View card = card(main, 0);

        sentOn(card, "您还未登录,赶快去登录吧！", LoginActivity.class);
        portal.logIn(MOBILE);
        // After each nextLevel call the same card asks for the next step: real name, then trade
        // password, then bank card.
        sentOn(card, "需完成实名认证才能享受理财服务,点击\"确定\"去认证", NameCertificationActivity.class);
        nextLevel(portal);
        sentOn(card, "需设置交易密码才能享受理财服务，点击“确定”去设置", SetTradePswActivity.class);
        nextLevel(portal);
        sentOn(card, "需绑定银行卡才能享受理财服务，点击“确定”去绑卡", BindCardActivity.class);
        nextLevel(portal);
        // With the three steps done but no e-account, the card stops at a dialog instead of a
        // page.
        buy(card);
        assertTrue(shows(dialog(),
                "您尚未成功开通e账户，无法享受余额理财服务，如需开通，请更换绑定银行卡，或联系客服400-000-0000"));

        // The portal replacement keeps no e-account: a user with one (V4) stands in the app's state.
        UserInfo.setUserLevel("V4");
        // At V4 the card fetches trade/eAcctInfo.do first and opens the balance page only after
        // that request succeeds.
        buy(card);
        portal.await("trade/eAcctInfo.do", "000000");
        assertEquals(UrlManager.getEAccountBalanceFinancialUrl() + "&prodId=090001", startedPage());
    }

    @Test
    public void withoutARiskGradeTheQuickGradingLeadsToThePurchasePageOfTheCategory() {
        portal.catalogue("popupMessages", "{}");
        // Registered at level 1, the user has no risk grade, so a product with prodRiskGrade "4"
        // brings up the grading dialog.
        portal.registerAtLevel(MOBILE, 1);
        offer(product("010001", "prodCatId", "01001", "prodRiskGrade", "4"));
        portal.logIn(MOBILE);
        MainActivity main = homeTab(portal);

        buy(card(main, 0));
        // The first option leaves the purchase for the questionnaire page.
        tap(dialogWith("风险承受能力评测提示"), "立即评测");
        assertEquals(UrlManager.getQuesIndexViewUrl(), startedPage());

        buy(card(main, 0));
        // The quick option posts the grade, stores "3" as the user's grade, and then opens the
        // purchase page; the prodCatId "01001" leads to the demand currency page.
        tap(dialogWith("风险承受能力评测提示"), "我是稳健型");
        portal.await("commonLogin/userRiskGrade.do", "000000");
        assertEquals("3", UserInfo.getUserGrade());
        assertEquals(UrlManager.getDemandCurrencyUrl() + "&prodId=010001", startedPage());
    }

    @Test
    public void aRiskierProductWarnsThenChecksTheVipLevel() throws Exception {
        portal.catalogue("popupMessages", "{}");
        portal.registerAtLevel(MOBILE, 1);
        offer(product("030365", "prodCatId", "03", "prodRiskGrade", "2", "isVipProduct", "1", "vipGradeId", "V3"),
                product("020090", "prodRiskGrade", "3"));
        // Logs in on the portal directly to get a sessionId, encrypting the password with the
        // randKey, then posts totalScore 40 to give the user a grade before the app itself logs
        // in.
        JSONObject login = portal.post("commonNotLogin/login.do", "mobileNo", MOBILE, "randKey", "0123456789abcdef",
                "loginPwd", PortalRule.encrypt(PortalRule.PASSWORD, "0123456789abcdef"));
        portal.post("commonLogin/userRiskGrade.do", "sessionId", login.getString("sessionId"), "totalScore", "40");
        portal.logIn(MOBILE);
        MainActivity main = homeTab(portal);

        buy(card(main, 0));
        // Card 0 (prodRiskGrade "2") warns first; choosing to view the grade opens the
        // questionnaire page.
        tap(dialogWith("当前产品风险高于您的预期承受,您确定要购买吗?"), "查看等级");
        assertEquals(UrlManager.getQuesIndexViewUrl(), startedPage());
        buy(card(main, 0));
        tap(dialogWith("当前产品风险高于您的预期承受,您确定要购买吗?"), "确定购买");
        // Confirming the purchase goes on to the VIP check: the product needs V3 and the user is
        // an ordinary member, so the dialog's button opens the VIP centre.
        tap(dialogWith("无法购买,您当前等级为普通会员,仅V3及以上等级会员可购买该产品"), "查看等级");
        assertEquals(UrlManager.getVipCenterViewUrl(), startedPage());

        // Card 1, with prodRiskGrade "3", goes straight to its pay page with no dialog.
        buy(card(main, 1));
        assertEquals(UrlManager.getFixAssetsPayViewUrl() + "&prodId=020090", startedPage());
    }

    /** Makes the products (JSON objects, or codes of the portal's funds) the home products, in order. */
    private void offer(String... products) {
        StringBuilder list = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (String product : products) {
            // A product string is JSON when it starts with "{"; anything else is taken as the code
            // of a fund the portal already keeps.
            boolean fund = !product.startsWith("{");
            if (!fund) {
                // Only JSON products go into the products list; the fund codes appear only in
                // homeProdIds, so every id must be known to the portal.
                list.append(list.length() == 0 ? "" : ",").append(product);
            }
            // Takes the id back out of the JSON text; this works because JSONObject.toString
            // writes "prodId":"…" with no spaces. For example, product("010001") gives the id
            // 010001.
            String id = fund ? product : product.replaceAll(".*\"prodId\":\"(\\d+)\".*", "$1");
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(id).append('"');
        }
        // homeProdIds holds every id, with JSON and fund entries in the order given, and that
        // order is the card order.
        portal.catalogue("products", "[" + list + "]");
        portal.catalogue("homeProdIds", "[" + ids + "]");
    }

    /** A fixed-term product with the id, its fields changed by the keys and values given. */
    private static String product(String prodId, String... keysAndValues) {
        try {
            // Defaults for a fixed-term product of category 02, displayed as on sale (dispayStatus
            // "1"), with no e-account and no VIP need.
            JSONObject product = new JSONObject("{\"prodCatId\": \"02\", \"prodName\": \"稳盈90天\", \"displayTag\": \"\","
                    + " \"displayRate\": \"4.80\", \"minAmount\": \"1000\", \"prodDueTime\": \"90\", \"prodRiskGrade\": \"3\","
                    + " \"dispayStatus\": \"1\", \"isEacct\": \"0\", \"isVipProduct\": \"0\", \"vipGradeId\": \"\","
                    + " \"putawayTimestamp\": \"1767225600\", \"outWorkTime\": \"00-09\", \"commTitle\": \"\","
                    + " \"fundTypeName\": \"\"}");
            product.put("prodId", prodId);
            // The arguments are read as key, value pairs that replace defaults or add fields; an
            // odd count fails on the last key and is wrapped like any JSON error.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                product.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            return product.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The card of the product pager at the position, turned to. */
    private static View card(MainActivity main, int position) {
        ViewPager pager = fragment(main, HomeFragment.class).getView().findViewById(R.id.home_product_viewPager);
        // Jumps to the page without scrolling, then idles so the pager has made the fragment at
        // that position before its view is read.
        pager.setCurrentItem(position, false);
        Device.idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void buy(View card) {
        // The buy action is on the secondary button, home_product_buyNowBtn_2; idling lets the
        // click's dialog or started activity happen before the caller checks it.
        card.findViewById(R.id.home_product_buyNowBtn_2).performClick();
        Device.idle();
    }

    /** Taps the card's button; the dialog with the text must show, and its confirm opens the screen. */
    private static void sentOn(View card, String text, Class<? extends Activity> screen) {
        buy(card);
        tap(dialogWith(text), "确定");
        started(screen);
    }

    private static void assertCard(View card, String button, String description, String amount) {
        // Checks, in order, the button text, the rate description and the amount line of the card.
        assertEquals(button, text(card, R.id.home_product_buyNowBtn_2));
        assertEquals(description, text(card, R.id.home_product_des));
        assertEquals(amount, text(card, R.id.home_product_minAmount));
    }
}
