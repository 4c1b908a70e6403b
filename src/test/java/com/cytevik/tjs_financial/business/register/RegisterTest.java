/*
 * Tests the first registration step, opened from the home screen's register button. The main path
 * covers the image code, the check of phone and image code that runs on typing, sending the SMS
 * code with its countdown, and moving to step two with the server's token. Other tests cover the
 * form checks made before any request, the server's refusals, and the offer to log in for a number
 * already registered. Helpers open the screen, tap a button expecting a tip, and build a wrong SMS
 * code.
 */
package com.cytevik.tjs_financial.business.register;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.shown;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Device;

/** Registration, step 1: phone, image code, SMS code and invite code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String MOBILE = "13800000002";
    private static final String IMAGE = "activityNotLogin/getValiadateCode.do";
    /**
     * The await helper takes a running count of this endpoint's answers with a given code, so the
     * counts passed grow through a test.
     */
    private static final String CHECK = "commonNotLogin/registerMobileCheck.do";
    private static final String MOBILE_CHECK = "commonNotLogin/mobileCheck.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void sendsTheCodeAndOpensStepTwoWithTheServersToken() {
        // Opening the screen already loaded an image code. Tapping it fetches a new one, which is
        // the image endpoint's second success answer.
        Activity register = fromTheHomeHeader();
        assertEquals("88", text(register, R.id.tv_ticketValue));
        assertNotNull(((ImageView) register.findViewById(R.id.register_imgCode)).getDrawable());
        tap(register, R.id.register_imgCode);
        await(portal, IMAGE, "000000", 2);

        // Typing a phone and the image code checks them without any tap. The correct flag shows,
        // but no SMS has been sent yet.
        type(register, R.id.register_phone_et, MOBILE);
        type(register, R.id.register_imgCodeEt, portal.imageCode());
        await(portal, CHECK, "000000", 1);
        assertTrue(shown(register, R.id.register_isCorrectFlagImg));
        assertNull(portal.sms(MOBILE, "REGISTER_MEMBER"));

        tap(register, R.id.register_sendCode);
        await(portal, CHECK, "000000", 2);
        assertNotNull(portal.sms(MOBILE, "REGISTER_MEMBER"));
        // While the code is out, the button shows a countdown and cannot be tapped. Advancing the
        // main looper 61 seconds runs the countdown out and restores the re-request label.
        assertTrue(text(register, R.id.register_sendCode).startsWith("重新发送"));
        assertFalse(register.findViewById(R.id.register_sendCode).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals("重新获取", text(register, R.id.register_sendCode));
        assertTrue(register.findViewById(R.id.register_sendCode).isClickable());

        type(register, R.id.register_msgCodeEt, portal.sms(MOBILE, "REGISTER_MEMBER"));
        tap(register, R.id.next_step_btn);
        portal.await(MOBILE_CHECK, "000000");
        Activity setPsw = Device.next();
        assertTrue(setPsw instanceof RegisterSetPsw);
        // Step two receives the server's non-empty token, the phone number and the ticket value,
        // and this screen finishes.
        assertFalse(setPsw.getIntent().getStringExtra("randomString").isEmpty());
        assertEquals(MOBILE, setPsw.getIntent().getStringExtra("mobileNo"));
        assertEquals("88", text(setPsw, R.id.tv_psw_ticketvalue));
        assertTrue(register.isFinishing());
    }

    @Test
    public void checksTheFormBeforeAskingTheServer() {
        Activity register = fromTheHomeHeader();

        // Sending a code checks the phone first, then the image code. An empty phone gets the
        // 11-digit message here, while the next-step button below tells an empty phone apart from
        // a malformed one.
        refuses(register, R.id.register_sendCode, "请输入正确的11位手机号码");
        type(register, R.id.register_phone_et, MOBILE);
        refuses(register, R.id.register_sendCode, "图形验证码错误");

        type(register, R.id.register_phone_et, "");
        refuses(register, R.id.next_step_btn, "请输入手机号码");
        type(register, R.id.register_phone_et, "12345678901");
        refuses(register, R.id.next_step_btn, "请输入正确的11位手机号码");
        type(register, R.id.register_phone_et, MOBILE);
        refuses(register, R.id.next_step_btn, "图形验证码错误");
        // A two-character image code is refused like a missing one. "ABCD" passes, leaving the
        // empty SMS code as the next refusal.
        type(register, R.id.register_imgCodeEt, "AB");
        refuses(register, R.id.next_step_btn, "图形验证码错误");
        type(register, R.id.register_imgCodeEt, "ABCD");
        type(register, R.id.register_msgCodeEt, "");
        refuses(register, R.id.next_step_btn, "请输入短信验证码");

        // After settling, the mobile check was never answered and no SMS exists, so each refusal
        // stopped before reaching the server.
        Device.settle();
        assertEquals(0, answers(portal, MOBILE_CHECK, null));
        assertNull(portal.sms(MOBILE, "REGISTER_MEMBER"));
    }

    @Test
    public void showsWhatTheServerRefuses() {
        Activity register = fromTheHomeHeader();
        type(register, R.id.register_phone_et, MOBILE);
        // A wrong image code makes the check answer 999999. The refusal comes as a toast, and the
        // correct flag stays hidden.
        type(register, R.id.register_imgCodeEt, "1111");
        await(portal, CHECK, "999999", 1);
        assertEquals("图形验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(register, R.id.register_isCorrectFlagImg));

        type(register, R.id.register_imgCodeEt, portal.imageCode());
        await(portal, CHECK, "000000", 1);
        tap(register, R.id.register_sendCode);
        await(portal, CHECK, "000000", 2);
        // An invite phone the server refuses makes mobileCheck answer 999999 with the invite tip.
        type(register, R.id.register_invitePhoneEt, "13999999999");
        type(register, R.id.register_msgCodeEt, portal.sms(MOBILE, "REGISTER_MEMBER"));
        tap(register, R.id.next_step_btn);
        await(portal, MOBILE_CHECK, "999999", 1);
        assertEquals("无效的邀请码", text(register, R.id.register_wrongTip));

        type(register, R.id.register_invitePhoneEt, "");
        // With the invite cleared, only the altered SMS code is wrong. The second 999999 therefore
        // shows the SMS tip, and the screen stays open.
        type(register, R.id.register_msgCodeEt, wrong(portal.sms(MOBILE, "REGISTER_MEMBER")));
        tap(register, R.id.next_step_btn);
        await(portal, MOBILE_CHECK, "999999", 2);
        assertEquals("请输入正确的短信验证码", text(register, R.id.register_wrongTip));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aRegisteredNumberIsOfferedTheLoginWithTheNumberFilledIn() {
        // The number is registered beforehand, so sending the code is refused with the offer to
        // log in.
        portal.register(MOBILE);
        Activity register = fromTheHomeHeader();
        type(register, R.id.register_phone_et, MOBILE);
        type(register, R.id.register_imgCodeEt, portal.imageCode());
        await(portal, CHECK, "000000", 2);
        tap(register, R.id.register_sendCode);
        await(portal, CHECK, "999999", 1);

        assertTrue(Device.describe(register).contains("手机已注册,现在登录?"));
        // Confirming opens login with the number filled in and finishes this screen.
        tap(dialog(), "确定");
        Activity login = Device.next();
        assertTrue(login instanceof LoginActivity);
        assertEquals(MOBILE, text(login, R.id.login_phone_num_et));
        assertTrue(register.isFinishing());
    }

    /** The home header's register button, the image code loaded. */
    private Activity fromTheHomeHeader() {
        MainActivity main = Screens.main();
        tap(main, R.id.home_registerBtn);
        Activity register = Device.next();
        assertTrue(register instanceof RegisterActivity);
        // Both requests the screen makes on opening must be answered before the test types, so
        // later answer counts start from a known point.
        portal.await(IMAGE, "000000");
        portal.await("commonNotLogin/newCustWelfQry.do", "000000");
        return register;
    }

    /** Taps the button; the tip must then show the message. */
    private static void refuses(Activity register, int button, String message) {
        tap(register, button);
        assertEquals(message, text(register, R.id.register_wrongTip));
    }

    /** Another code of the same length: the first digit moved on by one. */
    private static String wrong(String code) {
        // For "123456", '1' becomes (1 + 1) % 10 = 2, giving "223456", and a leading '9' wraps to
        // '0'. The first character must be a digit.
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }
}
