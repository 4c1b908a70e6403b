/*
 * Robolectric tests of the account popups on the home tab, driven by the popupMap flags that the
 * portal returns for the home page. A level-3 user sees the gold-plan dialog, and its close is
 * reported back so the flag turns false. Other flag sets show the card, VIP and e-account upgrade
 * dialogs, each confirm gated on ticking the agreement box. The agreement dialogs then send the
 * user to login, name certification, trade password or card binding, depending on the user's
 * level. homeAgain switches tabs to reload the home page and waits for its dialogs before
 * returning the one with the text.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.nextLevel;
import static com.cytevik.tjs_financial.Screens.pageIn;
import static com.cytevik.tjs_financial.Screens.showingDialog;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class AccountPopupsTest {

    private static final String MOBILE = "13800000004";
    /**
     * SECOND says the account has been upgraded (已升级) and THIRD says it needs upgrading (需升级); the
     * tests tell the dialogs apart by this text.
     */
    private static final String SECOND = "您的e账户已升级为Ⅱ类账户，请阅读并同意相关协议后继续使用。";
    private static final String THIRD = "您的e账户需升级为Ⅱ类账户，请阅读并同意相关协议后继续使用。";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void aCardHolderSeesTheGoldPlanAndItsCloseIsReported() throws Exception {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        homeTab(portal);

        View gold = dialogWith("开通基金定投，让财富稳步增长");
        assertTrue(shows(gold, "尊敬的V3会员"));
        gold.findViewById(R.id.dialog_gold_plan_close).performClick();

        // Closing the dialog posts closeFunAlert.do, and the home page then reports goldPlanSign
        // false.
        portal.await("commonLogin/closeFunAlert.do", "000000");
        assertEquals("false", portal.post("commonNotLogin/homePage.do", "sessionId", UserInfo.getSessionId())
                .getJSONObject("popupMap").getString("goldPlanSign"));
    }

    @Test
    public void theBindCardUpgradeAndVipFlagsOpenTheirPages() {
        // With eacctImgSign, upEacctResult and vipUpdateSign true, the test finds three dialogs,
        // and no user is logged in here.
        portal.catalogue("popupMap", flags("false", "true", "true", "OFF", "true"));
        homeTab(portal);

        tap(dialogWith("您已成功绑定银行卡，请上传身份证影印件完成认证。"), "立即上传");
        started(PersonIDCardActivity.class);

        tap(dialogWith("恭喜您升级为V2会员"), "查看特权");
        assertEquals(UrlManager.getVipCenterViewUrl(), startedPage());

        View upgrade = dialogWith("上海银行e账户全面升级");
        tap(upgrade, "《上海银行e账户余额理财协议》");
        assertEquals(UrlManager.getBalanceProtocolUrl(), shownPage());
        tap(upgrade, "确定");
        // Confirming without the ticked box leaves the dialog open.
        assertTrue(upgrade.isShown());
        upgrade.findViewById(R.id.dialog_popup_check).performClick();
        tap(upgrade, "确定");
        assertFalse(upgrade.isShown());
    }

    @Test
    public void theEAccountDialogsCheckTheAgreementThenTheUsersLevel() {
        portal.register(MOBILE);
        portal.catalogue("popupMap", flags("true", "false", "false", "OFF", "false"));
        MainActivity main = homeTab(portal);

        View second = dialogWith(SECOND);
        tap(second, "确定");
        // Without the tick, confirm brings no login prompt.
        assertNull(showingDialog("您还未登录,赶快去登录吧！"));
        agree(second);
        // For a user who is not logged in, agreeing leads to the login prompt and then
        // LoginActivity.
        sentOn("您还未登录,赶快去登录吧！", LoginActivity.class);

        portal.logIn(MOBILE);
        // After login the switch is set ON, and the home dialog shows the THIRD text with the
        // service agreement link.
        portal.catalogue("popupMap", flags("true", "false", "false", "ON", "false"));
        View third = homeAgain(main, THIRD);
        assertTrue(shows(third, "《上海银行电子账户服务协议》"));
        tap(third, "《上海银行e账户余额理财协议》");
        assertEquals(UrlManager.getBalanceProtocolUrl(), shownPage());
        agree(third);
        // A freshly registered user is sent to name certification; each nextLevel below moves the
        // user one step, to trade password and then card binding.
        sentOn("需完成实名认证才能享受理财服务,点击\"确定\"去认证", NameCertificationActivity.class);

        nextLevel(portal);
        agree(homeAgain(main, THIRD));
        sentOn("您还未设置交易密码哦,先去设置吧!", SetTradePswActivity.class);

        nextLevel(portal);
        agree(homeAgain(main, THIRD));
        sentOn("您还未绑定银行卡哦,快去绑卡吧!", BindCardActivity.class);
    }

    /**
     * Only five flags vary, while eacctServiceSwitch is fixed OFF and vipUpdateDesc fixed to the
     * V2 text the VIP dialog shows.
     */
    private static String flags(String eacctSign, String eacctImgSign, String upEacctResult, String idCardSwitch,
                                String vipUpdateSign) {
        return "{\"eacctSign\": \"" + eacctSign + "\", \"eacctImgSign\": \"" + eacctImgSign + "\","
                + " \"upEacctResult\": \"" + upEacctResult + "\", \"eacctIdCardSwitch\": \"" + idCardSwitch + "\","
                + " \"eacctServiceSwitch\": \"OFF\", \"vipUpdateSign\": \"" + vipUpdateSign + "\","
                + " \"vipUpdateDesc\": \"恭喜您升级为V2会员\"}";
    }

    /** The dialog with the text is showing; its confirm opens the screen. */
    private static void sentOn(String text, Class<? extends Activity> screen) {
        tap(dialogWith(text), "确定");
        started(screen);
    }

    /** Ticks the agreement and confirms. */
    private static void agree(View dialog) {
        dialog.findViewById(R.id.dialog_popup_check).performClick();
        tap(dialog, "确定");
    }

    /** Back on the home tab from the invest tab: the home page's popup with the text. */
    private static View homeAgain(MainActivity main, String text) {
        // The dialog count is taken before switching tabs, so only dialogs shown after the switch
        // are counted.
        final int shown = ShadowDialog.getShownDialogs().size();
        ViewGroup tabs = main.findViewById(R.id.main_tab);
        // Child 1 is the invest tab and child 0 the home tab; going there and back reloads the
        // home page's popups.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once at least two new dialogs have been shown since the count.
                return ShadowDialog.getShownDialogs().size() >= shown + 2;
            }
        });
        Device.settle();
        return dialogWith(text);
    }

    /** The address loaded in the newest web dialog. */
    private static String shownPage() {
        // The newest dialog's web view reports the last address it loaded, which is the protocol
        // page opened by a link tap.
        return pageIn(dialog()).getLastLoadedUrl();
    }
}
