/*
 * Tests the second registration step, where the password is set and the agreement accepted, and
 * the success screen that follows it. RegisterSetPsw is started directly with the extras step one
 * passes. Its token is either a real one that verifiedToken earns from the PortalRule server or a
 * made-up one the server rejects. One test swaps the portal for a CannedServer to get a refusal
 * with its own message.
 */
package com.cytevik.tjs_financial.business.register;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cytevik.tjs_financial.CannedServer;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Device;

/**
 * Registration, step 2 and the success screen. Step 1 leads here in RegisterTest; these tests pass
 * the first step's results to the screen the way RegisterActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSetPswTest {

    private static final String MOBILE = "13800000003";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void registersLogsInAndSuggestsAProduct() {
        // A real token is needed here. With the same password in both fields and the agreement
        // ticked, register.do answers 000000.
        Activity setPsw = stepTwo(verifiedToken());
        type(setPsw, R.id.register_psw_setPswEt, PortalRule.PASSWORD);
        type(setPsw, R.id.register_psw_confirmPswEt, PortalRule.PASSWORD);
        tap(setPsw, R.id.register_psw_protocolCb);
        tap(setPsw, R.id.register_psw_completeBtn);
        portal.await("commonNotLogin/register.do", "000000");

        // Success logs the user in with the registered number and a non-empty session id. It also
        // finishes step two and opens the success screen.
        assertTrue(UserInfo.isLogin());
        assertEquals(MOBILE, UserInfo.getPhoneNumber());
        assertFalse(UserInfo.getSessionId().isEmpty());
        Activity success = Device.next();
        assertTrue(success instanceof RegisterSuccess);
        assertTrue(setPsw.isFinishing());
        // 88 is the tvTicketValue extra that stepTwo passes. The other fields describe the
        // suggested product 020090, whose detail page is opened below.
        assertEquals("88", text(success, R.id.tv_suess_ticketvalue));
        assertEquals("稳盈90天", text(success, R.id.register_success_proName));
        assertEquals("新手专享", text(success, R.id.register_success_flagType));
        assertEquals("4.80", text(success, R.id.register_success_rate));
        assertEquals("1000元起投 期限90天", text(success, R.id.register_success_minAmount));

        tap(success, R.id.register_success_product);
        // The detail URL is the fixed-assets page with &prodId=020090 appended.
        assertEquals(UrlManager.getFixAssetsDetailsViewUrl() + "&prodId=020090", startedPage());
        tap(success, R.id.register_success_testBtn);
        assertEquals(UrlManager.getQuesIndexViewUrl(), startedPage());
        tap(success, R.id.register_success_toPersonalBtn);
        started(PersonalActivity.class);
        assertTrue(success.isFinishing());
    }

    @Test
    public void checksThePasswordsAndTheAgreementThenTheToken() {
        // The server never issued this token, so every local check below must refuse before it is
        // sent.
        Activity setPsw = stepTwo("not-the-servers");
        // Checks run in order. Both passwords must be 6 to 18 mixed letters and digits, so each of
        // these gets the same tip: empty, "abc12" (five characters), "abcdefgh" (no digit) and a
        // confirmation of "12345678" (no letter). Only then is the match checked, then the
        // agreement.
        refuses(setPsw, "密码须为6-18位字母和数字组合");
        type(setPsw, R.id.register_psw_setPswEt, "abc12");
        refuses(setPsw, "密码须为6-18位字母和数字组合");
        type(setPsw, R.id.register_psw_setPswEt, "abcdefgh");
        refuses(setPsw, "密码须为6-18位字母和数字组合");
        type(setPsw, R.id.register_psw_setPswEt, "abc123");
        type(setPsw, R.id.register_psw_confirmPswEt, "12345678");
        refuses(setPsw, "密码须为6-18位字母和数字组合");
        type(setPsw, R.id.register_psw_confirmPswEt, "abc124");
        refuses(setPsw, "两次输入的密码不一致");
        type(setPsw, R.id.register_psw_confirmPswEt, "abc123");
        refuses(setPsw, "请阅读并同意相关协议");
        // Settling first leaves no request in flight before the test asserts that register.do was
        // never answered.
        Device.settle();
        assertEquals(0, answers(portal, "commonNotLogin/register.do", null));

        tap(setPsw, R.id.register_psw_protocolCb);
        tap(setPsw, R.id.register_psw_completeBtn);
        // Every local check passes now, so the fake token reaches the server, which answers 999999
        // with a dialog. Confirming opens the login screen and leaves the user logged out.
        portal.await("commonNotLogin/register.do", "999999");
        assertTrue(Device.describe(setPsw).contains("请求不合法，请重新验证手机号和短信验证码"));
        tap(dialog(), "确定");
        assertTrue(Device.next() instanceof LoginActivity);
        assertFalse(UserInfo.isLogin());
    }

    @Test
    public void theSuccessScreensHomeButtonOpensTheHomeTab() {
        // Only the fields the success screen reads are filled. The screen is started with the
        // productBean and tvPswTicketvalue extras instead of through registration.
        RegisterSuccessProductBean product = new RegisterSuccessProductBean();
        product.prodId = "020090";
        product.prodCatId = "02";
        product.prodName = "稳盈90天";
        Activity success = Device.start(new Intent(RuntimeEnvironment.getApplication(), RegisterSuccess.class)
                .putExtra("productBean", product).putExtra("tvPswTicketvalue", "88"));

        tap(success, R.id.register_success_toHomeBtn);
        Intent main = started(MainActivity.class);
        // The home button opens MainActivity on its Home tab and finishes the success screen.
        assertEquals("Home", main.getStringExtra("page_type"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void anotherRefusalOfTheServerIsShownAsTheTip() throws Exception {
        Activity setPsw = stepTwo("token");
        type(setPsw, R.id.register_psw_setPswEt, PortalRule.PASSWORD);
        type(setPsw, R.id.register_psw_confirmPswEt, PortalRule.PASSWORD);
        tap(setPsw, R.id.register_psw_protocolCb);
        // The canned server answers register.do with 999999 and its own retMsg. The await waits
        // until register.do has been requested with MOBILE.
        try (CannedServer server = CannedServer.start()) {
            server.reply("commonNotLogin/register.do", "{\"retCode\":\"999999\",\"retMsg\":\"系统繁忙，请稍后再试\"}");
            tap(setPsw, R.id.register_psw_completeBtn);
            server.await("commonNotLogin/register.do", MOBILE);
        }
        // This refusal shows in the error tip, whereas the token refusal in the second test opened
        // a dialog.
        assertEquals("系统繁忙，请稍后再试", text(setPsw, R.id.register_psw_errorTip));
        assertFalse(UserInfo.isLogin());
    }

    /** The server's steps before the password: image code, SMS code; returns its token. */
    private String verifiedToken() {
        // The requests run in step one's order. The image-code serial is needed for the mobile
        // check, and the SMS code sent for REGISTER_MEMBER is then checked. The last answer's
        // randomString is the token step two needs.
        String serial = portal.post("activityNotLogin/getValiadateCode.do").optString("imageCodeSerialNo");
        portal.post("commonNotLogin/registerMobileCheck.do", "validateCode", portal.imageCode(),
                "imageCodeSerialNo", serial, "onlyImgCode", "false", "mobileNo", MOBILE, "tempCode", "REGISTER_MEMBER");
        return portal.post("commonNotLogin/mobileCheck.do", "mobileNo", MOBILE,
                "dynamicCode", portal.sms(MOBILE, "REGISTER_MEMBER"), "inviteCode", "").optString("randomString");
    }

    /** Step 2 with the extras RegisterActivity gives it. */
    private static Activity stepTwo(String randomString) {
        // The "88" given as tvTicketValue is what the success screen later shows as its ticket
        // value.
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), RegisterSetPsw.class)
                .putExtra("randomString", randomString).putExtra("mobileNo", MOBILE).putExtra("tvTicketValue", "88"));
    }

    /** Taps the complete button; the tip must then show the message. */
    private static void refuses(Activity setPsw, String message) {
        tap(setPsw, R.id.register_psw_completeBtn);
        assertEquals(message, text(setPsw, R.id.register_psw_errorTip));
    }
}
