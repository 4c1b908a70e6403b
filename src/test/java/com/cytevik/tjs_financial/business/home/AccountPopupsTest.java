package com.cytevik.tjs_financial.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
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
    private static final String SECOND = "您的e账户已升级为Ⅱ类账户，请阅读并同意相关协议后继续使用。";
    private static final String THIRD = "您的e账户需升级为Ⅱ类账户，请阅读并同意相关协议后继续使用。";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void aCardHolderSeesTheGoldPlanAndItsCloseIsReported() throws Exception {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        Screen.openMain(portal);

        View gold = Screen.dialogWith("开通基金定投，让财富稳步增长");
        assertTrue(Screen.shows(gold, "尊敬的V3会员"));
        gold.findViewById(R.id.dialog_gold_plan_close).performClick();

        portal.await("commonLogin/closeFunAlert.do", "000000");
        assertEquals("false", portal.post("commonNotLogin/homePage.do", "sessionId", UserInfo.getSessionId())
                .getJSONObject("popupMap").getString("goldPlanSign"));
    }

    @Test
    public void theBindCardUpgradeAndVipFlagsOpenTheirPages() {
        portal.catalogue("popupMap", flags("false", "true", "true", "OFF", "true"));
        MainActivity main = Screen.openMain(portal);

        Screen.tap(Screen.dialogWith("您已成功绑定银行卡，请上传身份证影印件完成认证。"), "立即上传");
        HomeFragmentTest.assertStarted(main, PersonIDCardActivity.class, null);

        Screen.tap(Screen.dialogWith("恭喜您升级为V2会员"), "查看特权");
        HomeFragmentTest.assertStarted(main, X5WebViewActivity.class, UrlManager.getVipCenterViewUrl());

        View upgrade = Screen.dialogWith("上海银行e账户全面升级");
        Screen.tap(upgrade, "《上海银行e账户余额理财协议》");
        assertEquals(UrlManager.getBalanceProtocolUrl(), shownPage());
        Screen.tap(upgrade, "确定");
        assertTrue(upgrade.isShown());
        upgrade.findViewById(R.id.dialog_popup_check).performClick();
        Screen.tap(upgrade, "确定");
        assertFalse(upgrade.isShown());
    }

    @Test
    public void theEAccountDialogsCheckTheAgreementThenTheUsersLevel() {
        portal.register(MOBILE);
        portal.catalogue("popupMap", flags("true", "false", "false", "OFF", "false"));
        MainActivity main = Screen.openMain(portal);

        View second = Screen.dialogWith(SECOND);
        Screen.tap(second, "确定");
        assertNull(Screen.dialogWith("您还未登录,赶快去登录吧！"));
        agree(second);
        Screen.tap(Screen.dialogWith("您还未登录,赶快去登录吧！"), "确定");
        HomeFragmentTest.assertStarted(main, LoginActivity.class, null);

        portal.logIn(MOBILE);
        portal.catalogue("popupMap", flags("true", "false", "false", "ON", "false"));
        View third = homeAgain(main, THIRD);
        assertTrue(Screen.shows(third, "《上海银行电子账户服务协议》"));
        Screen.tap(third, "《上海银行e账户余额理财协议》");
        assertEquals(UrlManager.getBalanceProtocolUrl(), shownPage());
        agree(third);
        Screen.tap(Screen.dialogWith("需完成实名认证才能享受理财服务,点击\"确定\"去认证"), "确定");
        HomeFragmentTest.assertStarted(main, NameCertificationActivity.class, null);

        Screen.nextLevel(portal);
        agree(homeAgain(main, THIRD));
        Screen.tap(Screen.dialogWith("您还未设置交易密码哦,先去设置吧!"), "确定");
        HomeFragmentTest.assertStarted(main, SetTradePswActivity.class, null);

        Screen.nextLevel(portal);
        agree(homeAgain(main, THIRD));
        Screen.tap(Screen.dialogWith("您还未绑定银行卡哦,快去绑卡吧!"), "确定");
        HomeFragmentTest.assertStarted(main, BindCardActivity.class, null);
    }

    private static String flags(String eacctSign, String eacctImgSign, String upEacctResult, String idCardSwitch,
                                String vipUpdateSign) {
        return "{\"eacctSign\": \"" + eacctSign + "\", \"eacctImgSign\": \"" + eacctImgSign + "\","
                + " \"upEacctResult\": \"" + upEacctResult + "\", \"eacctIdCardSwitch\": \"" + idCardSwitch + "\","
                + " \"eacctServiceSwitch\": \"OFF\", \"vipUpdateSign\": \"" + vipUpdateSign + "\","
                + " \"vipUpdateDesc\": \"恭喜您升级为V2会员\"}";
    }

    /** Ticks the agreement and confirms. */
    private static void agree(View dialog) {
        dialog.findViewById(R.id.dialog_popup_check).performClick();
        Screen.tap(dialog, "确定");
    }

    /** Back on the home tab from the invest tab: the home page's popup with the text. */
    private static View homeAgain(MainActivity main, String text) {
        final int shown = ShadowDialog.getShownDialogs().size();
        ViewGroup tabs = main.findViewById(R.id.main_tab);
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getShownDialogs().size() >= shown + 2;
            }
        });
        Device.settle();
        View dialog = Screen.dialogWith(text);
        assertNotNull(dialog);
        return dialog;
    }

    /** The address loaded in the newest web dialog. */
    private static String shownPage() {
        View container = Screen.dialogView().findViewById(R.id.dialog_web_container);
        return shadowOf(webView(container)).getLastLoadedUrl();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
