/*
 * Robolectric tests of the forgotten login password flow, reached from the home screen's login
 * button without being logged in. A code for the FIND_LOGIN_PWD purpose is sent to the number, and
 * confirm then sends the code and the new password twice. Success finishes the screen and opens
 * the login screen, where the old password is refused and the new one logs in. The second test
 * walks the device-side checks in order. It then shows how server refusals of the send and of the
 * reset appear in the reminder, and that the send button resets after a refused send.
 */
package com.cytevik.tjs_financial.business.password;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPswTest {

    private static final String MOBILE = "13800000004";
    private static final String NEW_PASSWORD = "new12345";
    private static final String SEND = "commonNotLogin/findLoginPwdSendDynamicCode.do";
    private static final String FIND = "commonNotLogin/findLoginPwd.do";
    private static final String LOGIN = "commonNotLogin/login.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void resetsThePasswordAndThenOnlyTheNewOneLogsIn() {
        portal.register(MOBILE);
        MainActivity main = Screens.main();
        // Home login button, then the forgotten-password link on the login screen, is the path the
        // first test follows.
        tap(main, R.id.home_loginBtn);
        tap(Device.next(), R.id.login_forget_psw);
        Activity forget = Device.next();
        assertTrue(forget instanceof ForgetLoginPswActivity);

        type(forget, R.id.forgetPsw_phoneEdit, MOBILE);
        tap(forget, R.id.pswTrade_change_sendCodeBtn);
        portal.await(SEND, "000000");
        assertTrue(text(forget, R.id.pswTrade_change_sendCodeBtn).startsWith("重新发送"));
        // While the resend label shows, the send button cannot be clicked.
        assertFalse(forget.findViewById(R.id.pswTrade_change_sendCodeBtn).isClickable());
        // The code typed is the one the portal holds for this number and the FIND_LOGIN_PWD
        // purpose.
        type(forget, R.id.forgetPsw_codeEdit, portal.sms(MOBILE, "FIND_LOGIN_PWD"));
        type(forget, R.id.forgetPsw_setPswEdit, NEW_PASSWORD);
        type(forget, R.id.forgetPsw_resetPswEdit, NEW_PASSWORD);
        tap(forget, R.id.forgetPsw_confirmBtn);
        portal.await(FIND, "000000");

        // Success shows a toast asking for a new login and leaves for the login screen.
        assertEquals("重置登录密码成功！请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        Activity login = Device.next();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        tap(login, R.id.login_btn);
        // The old password gets a single 700013 answer from login and leaves the user logged out.
        await(portal, LOGIN, "700013", 1);
        assertFalse(UserInfo.isLogin());
        type(login, R.id.login_psw_et, NEW_PASSWORD);
        tap(login, R.id.login_btn);
        portal.await(LOGIN, "000000");
        assertTrue(UserInfo.isLogin());
        // After a successful login, the main screen is started with page_type set to Me.
        Intent back = started(MainActivity.class);
        assertEquals("Me", back.getStringExtra("page_type"));
    }

    @Test
    public void checksTheFormThenShowsTheServersAnswer() {
        portal.register(MOBILE);
        Activity forget = Device.start(new Intent(RuntimeEnvironment.getApplication(), ForgetLoginPswActivity.class));

        // With no number, send and confirm give different messages in the same reminder: send asks
        // for a correct number and confirm asks for a number.
        tap(forget, R.id.pswTrade_change_sendCodeBtn);
        assertEquals("请输入正确的手机号", text(forget, R.id.remindMsgText));
        refuses(forget, "请输入手机号");
        // Ten digits fail the phone check, and five code digits fail the code check. One
        // new-password field alone counts as incomplete. abcdefg in both fields fails the 6-18
        // digits-and-letters rule because it has no digit, and then a mismatch is caught.
        type(forget, R.id.forgetPsw_phoneEdit, "1380000000");
        refuses(forget, "请输入正确的手机号");
        type(forget, R.id.forgetPsw_phoneEdit, MOBILE);
        refuses(forget, "请输入短信验证码");
        type(forget, R.id.forgetPsw_codeEdit, "12345");
        refuses(forget, "短信验证码错误");
        type(forget, R.id.forgetPsw_codeEdit, "123456");
        refuses(forget, "输入信息不完整");
        type(forget, R.id.forgetPsw_setPswEdit, "abcdefg");
        refuses(forget, "输入信息不完整");
        type(forget, R.id.forgetPsw_resetPswEdit, "abcdefg");
        refuses(forget, "密码必须为6-18位数字字母组合");
        type(forget, R.id.forgetPsw_setPswEdit, NEW_PASSWORD);
        refuses(forget, "两次密码输入的不一致");
        // The device is settled before counting, and neither endpoint has answered, so every
        // refusal so far stayed on the device.
        Device.settle();
        assertEquals(0, answers(portal, SEND, null));
        assertEquals(0, answers(portal, FIND, null));

        // An unregistered number is refused by the send endpoint with 999999. The button returns
        // to its first label and can be tapped again.
        type(forget, R.id.forgetPsw_phoneEdit, "13900000009");
        tap(forget, R.id.pswTrade_change_sendCodeBtn);
        portal.await(SEND, "999999");
        assertEquals("该手机号尚未注册", text(forget, R.id.remindMsgText));
        assertEquals("获取验证码", text(forget, R.id.pswTrade_change_sendCodeBtn));
        assertTrue(forget.findViewById(R.id.pswTrade_change_sendCodeBtn).isClickable());
        // The reset with the typed code 123456 reaches the server, is refused with a code error,
        // and the screen stays open.
        type(forget, R.id.forgetPsw_phoneEdit, MOBILE);
        type(forget, R.id.forgetPsw_resetPswEdit, NEW_PASSWORD);
        tap(forget, R.id.forgetPsw_confirmBtn);
        portal.await(FIND, "999999");
        assertEquals("短信验证码错误", text(forget, R.id.remindMsgText));
        assertFalse(forget.isFinishing());
    }

    /** Taps confirm; the reminder must then show the message. */
    private static void refuses(Activity forget, String message) {
        // The reminder is read straight after the tap, so these checks must be decided without the
        // server.
        tap(forget, R.id.forgetPsw_confirmBtn);
        assertEquals(message, text(forget, R.id.remindMsgText));
    }
}
