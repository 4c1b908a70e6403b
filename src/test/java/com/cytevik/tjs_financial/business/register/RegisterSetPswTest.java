package com.cytevik.tjs_financial.business.register;

import static com.cytevik.tjs_financial.business.login.Screens.asked;
import static com.cytevik.tjs_financial.business.login.Screens.click;
import static com.cytevik.tjs_financial.business.login.Screens.opened;
import static com.cytevik.tjs_financial.business.login.Screens.opens;
import static com.cytevik.tjs_financial.business.login.Screens.press;
import static com.cytevik.tjs_financial.business.login.Screens.text;
import static com.cytevik.tjs_financial.business.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.RegisterSuccessProductBean;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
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
        Activity setPsw = stepTwo(verifiedToken());
        type(setPsw, R.id.register_psw_setPswEt, PortalRule.PASSWORD);
        type(setPsw, R.id.register_psw_confirmPswEt, PortalRule.PASSWORD);
        click(setPsw, R.id.register_psw_protocolCb);
        click(setPsw, R.id.register_psw_completeBtn);
        portal.await("commonNotLogin/register.do", "000000");

        assertTrue(UserInfo.isLogin());
        assertEquals(MOBILE, UserInfo.getPhoneNumber());
        assertFalse(UserInfo.getSessionId().isEmpty());
        Activity success = Device.next();
        assertTrue(success instanceof RegisterSuccess);
        assertTrue(setPsw.isFinishing());
        assertEquals("88", text(success, R.id.tv_suess_ticketvalue));
        assertEquals("稳盈90天", text(success, R.id.register_success_proName));
        assertEquals("新手专享", text(success, R.id.register_success_flagType));
        assertEquals("4.80", text(success, R.id.register_success_rate));
        assertEquals("1000元起投 期限90天", text(success, R.id.register_success_minAmount));

        click(success, R.id.register_success_product);
        assertEquals(UrlManager.getFixAssetsDetailsViewUrl() + "&prodId=020090", webUrl(opened()));
        click(success, R.id.register_success_testBtn);
        assertEquals(UrlManager.getQuesIndexViewUrl(), webUrl(opened()));
        click(success, R.id.register_success_toPersonalBtn);
        assertTrue(opens(opened(), PersonalActivity.class));
        assertTrue(success.isFinishing());
    }

    @Test
    public void checksThePasswordsAndTheAgreementThenTheToken() {
        Activity setPsw = stepTwo("not-the-servers");
        click(setPsw, R.id.register_psw_completeBtn);
        assertEquals("密码须为6-18位字母和数字组合", text(setPsw, R.id.register_psw_errorTip));
        type(setPsw, R.id.register_psw_setPswEt, "abc12");
        click(setPsw, R.id.register_psw_completeBtn);
        assertEquals("密码须为6-18位字母和数字组合", text(setPsw, R.id.register_psw_errorTip));
        type(setPsw, R.id.register_psw_setPswEt, "abcdefgh");
        click(setPsw, R.id.register_psw_completeBtn);
        assertEquals("密码须为6-18位字母和数字组合", text(setPsw, R.id.register_psw_errorTip));
        type(setPsw, R.id.register_psw_setPswEt, "abc123");
        type(setPsw, R.id.register_psw_confirmPswEt, "12345678");
        click(setPsw, R.id.register_psw_completeBtn);
        assertEquals("密码须为6-18位字母和数字组合", text(setPsw, R.id.register_psw_errorTip));
        type(setPsw, R.id.register_psw_confirmPswEt, "abc124");
        click(setPsw, R.id.register_psw_completeBtn);
        assertEquals("两次输入的密码不一致", text(setPsw, R.id.register_psw_errorTip));
        type(setPsw, R.id.register_psw_confirmPswEt, "abc123");
        click(setPsw, R.id.register_psw_completeBtn);
        assertEquals("请阅读并同意相关协议", text(setPsw, R.id.register_psw_errorTip));
        Device.settle();
        assertFalse(asked(portal, "commonNotLogin/register.do"));

        click(setPsw, R.id.register_psw_protocolCb);
        click(setPsw, R.id.register_psw_completeBtn);
        portal.await("commonNotLogin/register.do", "999999");
        assertTrue(Device.describe(setPsw).contains("请求不合法，请重新验证手机号和短信验证码"));
        press("确定");
        assertTrue(Device.next() instanceof LoginActivity);
        assertFalse(UserInfo.isLogin());
    }

    @Test
    public void theSuccessScreensHomeButtonOpensTheHomeTab() {
        RegisterSuccessProductBean product = new RegisterSuccessProductBean();
        product.prodId = "020090";
        product.prodCatId = "02";
        product.prodName = "稳盈90天";
        Activity success = Device.start(new Intent(RuntimeEnvironment.getApplication(), RegisterSuccess.class)
                .putExtra("productBean", product).putExtra("tvPswTicketvalue", "88"));

        click(success, R.id.register_success_toHomeBtn);
        Intent main = opened();
        assertTrue(opens(main, MainActivity.class));
        assertEquals("Home", main.getStringExtra("page_type"));
        assertTrue(success.isFinishing());
    }

    /** The server's steps before the password: image code, SMS code; returns its token. */
    private String verifiedToken() {
        String serial = portal.post("activityNotLogin/getValiadateCode.do").optString("imageCodeSerialNo");
        portal.post("commonNotLogin/registerMobileCheck.do", "validateCode", portal.imageCode(),
                "imageCodeSerialNo", serial, "onlyImgCode", "false", "mobileNo", MOBILE, "tempCode", "REGISTER_MEMBER");
        return portal.post("commonNotLogin/mobileCheck.do", "mobileNo", MOBILE,
                "dynamicCode", portal.sms(MOBILE, "REGISTER_MEMBER"), "inviteCode", "").optString("randomString");
    }

    /** Step 2 with the extras RegisterActivity gives it. */
    private static Activity stepTwo(String randomString) {
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), RegisterSetPsw.class)
                .putExtra("randomString", randomString).putExtra("mobileNo", MOBILE).putExtra("tvTicketValue", "88"));
    }

    private static String webUrl(Intent web) {
        assertTrue(opens(web, X5WebViewActivity.class));
        return web.getStringExtra("web_url");
    }
}
