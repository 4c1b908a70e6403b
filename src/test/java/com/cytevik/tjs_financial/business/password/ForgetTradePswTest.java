/*
 * Robolectric tests of resetting a forgotten trade password for a user at level 3. Besides the new
 * password typed twice, the reset needs a FIND_PAY_PWD code, the ID number and the bank card. The
 * first test sends the code and resets from the password management screen. The second walks the
 * device checks in order, shows that no endpoint is called while one fails, and shows a server
 * refusal in the reminder with the screen left open.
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
public class ForgetTradePswTest {

    private static final String MOBILE = "13800000007";
    private static final String NEW_TRADE_PASSWORD = "246810";
    private static final String SEND = "security/findPayPwdSendDynamicCode.do";
    private static final String FIND = "security/findPayPwd.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void resetsTheTradePasswordWithIdAndCard() {
        portal.registerAtLevel(MOBILE, 3);
        Activity manage = Screens.passwordManagement(portal, MOBILE);
        tap(manage, R.id.psw_forgetTradePwd);
        Activity forget = Device.next();
        assertTrue(forget instanceof ForgetTradePswActivity);
        // The phone field is prefilled with the user's mobile number.
        assertEquals(MOBILE, text(forget, R.id.pswTrade_phoneEdit));

        tap(forget, R.id.pswTrade_change_sendCodeBtn);
        portal.await(SEND, "000000");
        assertTrue(text(forget, R.id.pswTrade_change_sendCodeBtn).startsWith("重新发送"));
        // The code typed is the one the portal holds for this number and the FIND_PAY_PWD purpose.
        type(forget, R.id.pswTrade_verifyCodeEdit, portal.sms(MOBILE, "FIND_PAY_PWD"));
        type(forget, R.id.pswTrade_idCardNumberEdit, PortalRule.ID_NUMBER);
        type(forget, R.id.pswTrade_bankCardEdit, PortalRule.CARD);
        type(forget, R.id.pswTrade_resetNewTradePwdEdit, NEW_TRADE_PASSWORD);
        type(forget, R.id.pswTrade_confirmNewTradePwdEdit, NEW_TRADE_PASSWORD);
        tap(forget, R.id.pswTrade_confirmBtn);
        portal.await(FIND, "000000");

        // Success shows a toast and finishes the screen, with no further screen checked.
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void checksTheFormThenShowsTheServersAnswer() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        Activity forget = Device.start(new Intent(RuntimeEnvironment.getApplication(), ForgetTradePswActivity.class));

        // With the prefilled phone cleared, send asks for a correct number and confirm asks for a
        // correct 11-digit number.
        type(forget, R.id.pswTrade_phoneEdit, "");
        tap(forget, R.id.pswTrade_change_sendCodeBtn);
        assertEquals("请输入正确的手机号", text(forget, R.id.pswTrade_remindTips));
        refuses(forget, "请输入正确的11位手机号");
        type(forget, R.id.pswTrade_phoneEdit, MOBILE);
        refuses(forget, "请输入短信验证码");
        // Confirm checks run in this order: five-digit code, empty ID, an 18-character ID in a bad
        // format, empty card, a 15-digit card under the 16 minimum, and a 16-character card ending
        // in X refused as not matching. Then come an empty new password, an empty confirmation
        // still reported as a missing new password, and a mismatch.
        type(forget, R.id.pswTrade_verifyCodeEdit, "12345");
        refuses(forget, "短信验证码错误");
        type(forget, R.id.pswTrade_verifyCodeEdit, "123456");
        refuses(forget, "请输入身份证号码");
        type(forget, R.id.pswTrade_idCardNumberEdit, "110105194912310021");
        refuses(forget, "身份证号格式不正确");
        type(forget, R.id.pswTrade_idCardNumberEdit, "11010119900307731X");
        refuses(forget, "请输入银行卡号");
        type(forget, R.id.pswTrade_bankCardEdit, "622202020011223");
        refuses(forget, "银行卡号不少于16位");
        type(forget, R.id.pswTrade_bankCardEdit, "622202020011223X");
        refuses(forget, "银行卡号不匹配");
        type(forget, R.id.pswTrade_bankCardEdit, PortalRule.CARD);
        refuses(forget, "请输入新交易密码");
        type(forget, R.id.pswTrade_resetNewTradePwdEdit, NEW_TRADE_PASSWORD);
        refuses(forget, "请输入新交易密码");
        type(forget, R.id.pswTrade_confirmNewTradePwdEdit, "246811");
        refuses(forget, "交易密码不一致");
        // The device is settled first, so the zero counts also cover any late request from the
        // refused taps.
        Device.settle();
        assertEquals(0, answers(portal, SEND, null));
        assertEquals(0, answers(portal, FIND, null));

        type(forget, R.id.pswTrade_confirmNewTradePwdEdit, NEW_TRADE_PASSWORD);
        tap(forget, R.id.pswTrade_confirmBtn);
        // The ID typed at the format check stays in the form. The server refuses with 999999, its
        // message that the ID does not match the real-name record is shown, and the screen stays
        // open.
        portal.await(FIND, "999999");
        assertEquals("身份证号与实名信息不一致", text(forget, R.id.pswTrade_remindTips));
        assertFalse(forget.isFinishing());
    }

    /** Taps confirm; the reminder must then show the message. */
    private static void refuses(Activity forget, String message) {
        // The reminder is read straight after the tap, so each check in refuses must set it on the
        // device.
        tap(forget, R.id.pswTrade_confirmBtn);
        assertEquals(message, text(forget, R.id.pswTrade_remindTips));
    }
}
