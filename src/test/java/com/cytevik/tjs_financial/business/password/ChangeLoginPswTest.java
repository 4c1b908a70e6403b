/*
 * Robolectric tests of changing the login password while logged in. The form is checked on the
 * device first, and then the server's answer decides the outcome. Success ends the session, opens
 * the login screen and lets the new password log in. A server refusal shows its message and keeps
 * the user logged in. refuses only taps and asserts, so fields typed earlier stay in place between
 * its calls.
 */
package com.cytevik.tjs_financial.business.password;

import static com.cytevik.tjs_financial.Screens.answers;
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
public class ChangeLoginPswTest {

    private static final String MOBILE = "13800000005";
    private static final String NEW_PASSWORD = "new12345";
    private static final String MODIFY = "security/modifyLoginPwd.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void changesThePasswordEndsTheSessionAndOpensTheLogin() {
        portal.register(MOBILE);
        // The change screen is reached from the password management screen opened for this mobile
        // number.
        Activity manage = Screens.passwordManagement(portal, MOBILE);
        tap(manage, R.id.psw_changeLoginPwd);
        Activity change = Device.next();
        assertTrue(change instanceof ChangeLoginPswActivity);

        type(change, R.id.psw_change_originalPwdEdit, PortalRule.PASSWORD);
        type(change, R.id.psw_change_resetPwdEdit, NEW_PASSWORD);
        type(change, R.id.psw_change_confirmPwdEdit, NEW_PASSWORD);
        tap(change, R.id.psw_change_confirmBtn);
        portal.await(MODIFY, "000000");

        assertEquals("重置登录密码成功！请重新登录", ShadowToast.getTextOfLatestToast());
        // Success clears the login state and empties the session id before sending the user to the
        // login screen.
        assertFalse(UserInfo.isLogin());
        assertEquals("", UserInfo.getSessionId());
        started(LoginActivity.class);
        assertTrue(change.isFinishing());
        // A direct login with the new password, encrypted with this key and sent alongside it,
        // must answer 000000, so the server now holds the new password.
        String key = "0123456789abcdef0123456789abcdef";
        assertEquals("000000", portal.post("commonNotLogin/login.do", "mobileNo", MOBILE,
                "loginPwd", PortalRule.encrypt(NEW_PASSWORD, key), "randKey", key).optString("retCode"));
    }

    @Test
    public void checksTheFormThenShowsTheServersAnswer() {
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        Activity change = Device.start(new Intent(RuntimeEnvironment.getApplication(), ChangeLoginPswActivity.class));

        // An empty form, and then one with the confirmation still empty, are refused as
        // incomplete. 12345678 in both new fields has a valid length but fails the
        // digits-and-letters rule. A mismatch is caught last.
        refuses(change, "输入信息不完整");
        type(change, R.id.psw_change_originalPwdEdit, "wrong123");
        type(change, R.id.psw_change_resetPwdEdit, NEW_PASSWORD);
        refuses(change, "输入信息不完整");
        type(change, R.id.psw_change_resetPwdEdit, "12345678");
        type(change, R.id.psw_change_confirmPwdEdit, "12345678");
        refuses(change, "密码必须为6-18位数字字母组合");
        type(change, R.id.psw_change_resetPwdEdit, NEW_PASSWORD);
        refuses(change, "两次密码输入的不一致");
        Device.settle();
        // The modify endpoint has no answers at all, so none of the refused taps reached it.
        assertEquals(0, answers(portal, MODIFY, null));

        type(change, R.id.psw_change_confirmPwdEdit, NEW_PASSWORD);
        tap(change, R.id.psw_change_confirmBtn);
        // The wrong original password reaches the server, which answers 999999. Its message shows
        // in the reminder, and both the session and the screen stay.
        portal.await(MODIFY, "999999");
        assertEquals("原登录密码错误", text(change, R.id.psw_change_remindMsg));
        assertTrue(UserInfo.isLogin());
        assertFalse(change.isFinishing());
    }

    /** Taps confirm; the reminder must then show the message. */
    private static void refuses(Activity change, String message) {
        // The reminder is read right after the tap, so these checks must work without the server.
        tap(change, R.id.psw_change_confirmBtn);
        assertEquals(message, text(change, R.id.psw_change_remindMsg));
    }
}
