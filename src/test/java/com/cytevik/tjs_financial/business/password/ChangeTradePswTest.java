/*
 * Robolectric tests of changing the trade password for a user at level 2. The form prefills the
 * mobile number, a code is sent for the MODIFY_PAY_PWD purpose, and confirm sends the old and new
 * passwords with that code. Device checks run in a fixed order and stop at the first failure, and
 * neither endpoint is called while one fails. A server refusal shows its message and keeps the
 * screen open.
 */
package com.cytevik.tjs_financial.business.password;

import static com.cytevik.tjs_financial.Screens.answers;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class ChangeTradePswTest {

    private static final String MOBILE = "13800000006";
    private static final String NEW_TRADE_PASSWORD = "246810";
    private static final String SEND = "security/modifyPayPwdSendDynamicCode.do";
    private static final String MODIFY = "security/modifyPayPwd.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void changesTheTradePasswordWithACodeForThatPurpose() {
        portal.registerAtLevel(MOBILE, 2);
        Activity manage = Screens.passwordManagement(portal, MOBILE);
        tap(manage, R.id.psw_changeTradePwd);
        Activity change = Device.next();
        assertTrue(change instanceof ChangeTradePswActivity);
        // The phone field is prefilled with the logged-in user's number.
        assertEquals(MOBILE, text(change, R.id.pswTrade_change_phoneEdit));

        tap(change, R.id.pswTrade_change_sendCodeBtn);
        portal.await(SEND, "000000");
        // After the code is sent, the button shows a resend label.
        assertTrue(text(change, R.id.pswTrade_change_sendCodeBtn).startsWith("重新发送"));
        // The code typed is the one the portal holds for this number and the MODIFY_PAY_PWD
        // purpose.
        type(change, R.id.pswTrade_change_codeEdit, portal.sms(MOBILE, "MODIFY_PAY_PWD"));
        type(change, R.id.pswTrade_change_oldPwdEdit, PortalRule.TRADE_PASSWORD);
        type(change, R.id.pswTrade_change_resetPwdEdit, NEW_TRADE_PASSWORD);
        type(change, R.id.pswTrade_change_confirmPwdEdit, NEW_TRADE_PASSWORD);
        tap(change, R.id.pswTrade_change_confirmBtn);
        portal.await(MODIFY, "000000");

        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void checksTheFormThenShowsTheServersAnswer() {
        portal.registerAtLevel(MOBILE, 2);
        portal.logIn(MOBILE);
        Activity change = Device.start(new Intent(RuntimeEnvironment.getApplication(), ChangeTradePswActivity.class));

        // A seven-digit number is refused by the send button with one message and by confirm with
        // another, both in the same reminder.
        type(change, R.id.pswTrade_change_phoneEdit, "1380000");
        tap(change, R.id.pswTrade_change_sendCodeBtn);
        assertEquals("请输入正确的手机号", text(change, R.id.pswTrade_change_remindMsg));
        refuses(change, "请输入正确的11位手机号");
        // Confirm checks run in this order: phone, empty code, five-digit code, empty old
        // password, empty new password, empty confirmation (still reported as a missing new
        // password), then a mismatch. A six-digit code such as 123456 passes the device check.
        type(change, R.id.pswTrade_change_phoneEdit, MOBILE);
        refuses(change, "请输入短信验证码");
        type(change, R.id.pswTrade_change_codeEdit, "12345");
        refuses(change, "短信验证码错误");
        type(change, R.id.pswTrade_change_codeEdit, "123456");
        refuses(change, "请输入原交易密码");
        type(change, R.id.pswTrade_change_oldPwdEdit, "111111");
        refuses(change, "请输入新交易密码");
        type(change, R.id.pswTrade_change_resetPwdEdit, NEW_TRADE_PASSWORD);
        refuses(change, "请输入新交易密码");
        type(change, R.id.pswTrade_change_confirmPwdEdit, "246811");
        refuses(change, "两次输入的密码不一致");
        // The device is settled first, so the zero counts cover any late request from the refused
        // taps.
        Device.settle();
        assertEquals(0, answers(portal, SEND, null));
        assertEquals(0, answers(portal, MODIFY, null));

        type(change, R.id.pswTrade_change_confirmPwdEdit, NEW_TRADE_PASSWORD);
        tap(change, R.id.pswTrade_change_confirmBtn);
        // With the old password 111111 the server answers 999999. The wrong-old-password message
        // shows, and the screen stays open.
        portal.await(MODIFY, "999999");
        assertEquals("原交易密码错误", text(change, R.id.pswTrade_change_remindMsg));
        assertFalse(change.isFinishing());
    }

    /** Taps confirm; the reminder must then show the message. */
    private static void refuses(Activity change, String message) {
        // The reminder is read straight after the tap, so every check in refuses must be decided
        // on the device.
        tap(change, R.id.pswTrade_change_confirmBtn);
        assertEquals(message, text(change, R.id.pswTrade_change_remindMsg));
    }
}
