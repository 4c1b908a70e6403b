/*
 * Covers the gesture check that guards the me tab for a logged-in user whose gesture has no stored
 * time. Each test calls loggedInWithAnOldGesture to register, log in and seed the 0-1-2-5 gesture.
 * It then opens the check either through the main screen or directly with verifying(). The right
 * pattern records a time, and five wrong ones end the session and drop the gesture. The forgot
 * link falls back to a login-password dialog, answered by the portal or, in the last test, by a
 * CannedServer reply.
 */
package com.cytevik.tjs_financial.business.password.gesture;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.draw;
import static com.cytevik.tjs_financial.Screens.hash;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytevik.tjs_financial.CannedServer;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class GestureLoginTest {

    private static final String MOBILE = "13800000010";
    /**
     * This is the login path the password dialog posts to. The tests wait on its answers by
     * retCode.
     */
    private static final String LOGIN = "commonNotLogin/login.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void theMeTabAsksForTheStoredGesture() {
        loggedInWithAnOldGesture();
        MainActivity main = Screens.main();
        Screens.tab(main, 3);
        Activity verify = Device.next();
        assertTrue(verify instanceof GestureLoginActivity);
        assertEquals("VERIFY_GESTURE", verify.getIntent().getStringExtra("from_type"));
        // The tip shows MOBILE masked to its first three and last four digits.
        assertEquals("138****0010", text(verify, R.id.ges_login_tips_tv));

        tap(verify, R.id.ges_login_other_tv);
        Intent login = started(LoginActivity.class);
        assertEquals("FROM_GESTURE", login.getStringExtra("from_type"));
        // Back is ignored while verifying. The activity does not finish, so the check stays in
        // place.
        verify.onBackPressed();
        assertFalse(verify.isFinishing());

        // Drawing the stored pattern finishes the check, records a gesture time and keeps the
        // session.
        draw(view(verify), 0, 1, 2, 5);
        assertTrue(verify.isFinishing());
        assertNotNull(UserInfo.getGestureTime(MOBILE));
        assertTrue(UserInfo.isLogin());
    }

    @Test
    public void fiveWrongGesturesEndTheSessionAndForgetTheGesture() {
        loggedInWithAnOldGesture();
        Activity verify = verifying();

        // Four wrong drawings leave one try. The status tip counts down and the session is kept
        // until the fifth.
        for (int i = 0; i < 4; i++) {
            draw(view(verify), 0, 3, 6, 7);
        }
        assertEquals("手势密码错误，还可以再输入1次", text(verify, R.id.ges_login_status_tips_tv));
        assertTrue(UserInfo.isLogin());
        // The fifth wrong drawing shows two toasts, empties the session id, drops the gesture and
        // opens login.
        draw(view(verify), 0, 3, 6, 7);

        assertTrue(ShadowToast.showedToast("手势密码错误次数过多，请重新登录"));
        assertEquals("手势密码已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.isLogin());
        assertEquals("", UserInfo.getSessionId());
        assertFalse(UserInfo.haseGesture(MOBILE));
        started(LoginActivity.class);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aForgottenGestureGivesWayToTheLoginPassword() {
        loggedInWithAnOldGesture();
        Activity verify = verifying();
        tap(verify, R.id.ges_login_forget_tv);
        View password = dialog();
        assertTrue(Device.describe(verify).contains("请输入登录密码"));

        // An empty input and a three-character input are refused by the dialog with a tip. Only an
        // input within the 6-18 range is posted.
        tap(password, "确定");
        assertEquals("请输入登录密码", tip(password));
        enter(password, "abc");
        tap(password, "确定");
        assertEquals("请输入6-18位登录密码", tip(password));
        enter(password, "wrong123");
        tap(password, "确定");
        // The portal answers a wrong password with 700013. The dialog shows the server's
        // remaining-tries message and stays open over the check.
        portal.await(LOGIN, "700013");
        assertEquals("手机号或登录密码错误，还可尝试4次", tip(password));
        assertTrue(password.isShown());
        assertFalse(verify.isFinishing());

        enter(password, PortalRule.PASSWORD);
        tap(password, "确定");
        // A 000000 answer closes the dialog and the check and records a gesture time, while the
        // existing gesture hash stays.
        portal.await(LOGIN, "000000");
        assertFalse(password.isShown());
        assertTrue(verify.isFinishing());
        assertNotNull(UserInfo.getGestureTime(MOBILE));
        assertArrayEquals(hash(0, 1, 2, 5), UserInfo.getGesture(MOBILE));
    }

    @Test
    public void aLoginAnsweredWithALogoutCodeForgetsTheGestureAndOpensTheLogin() throws Exception {
        loggedInWithAnOldGesture();
        Activity verify = verifying();
        tap(verify, R.id.ges_login_forget_tv);
        View password = dialog();
        // The CannedServer answers this login with DL9999. try-with-resources closes it only after
        // the login request has been awaited.
        try (CannedServer server = CannedServer.start()) {
            server.reply(LOGIN, "{\"retCode\":\"DL9999\",\"retMsg\":\"登录超时，请重新登录\"}");
            enter(password, PortalRule.PASSWORD);
            tap(password, "确定");
            server.await(LOGIN, MOBILE);
        }
        // A DL9999 answer is handled as a logout: login opens and the stored gesture is removed.
        started(LoginActivity.class);
        assertNull(UserInfo.getGesture(MOBILE));
    }

    /** A logged-in user whose gesture was stored so long ago that the app asks for it again. */
    private void loggedInWithAnOldGesture() {
        // Registering and logging in before seeding leaves the gesture without a time, which the
        // assert confirms as the precondition for a check.
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        UserInfo.setGesture(MOBILE, hash(0, 1, 2, 5));
        assertNull(UserInfo.getGestureTime(MOBILE));
    }

    /** The gesture check as the me tab opens it (see theMeTabAsksForTheStoredGesture). */
    private static Activity verifying() {
        // Starts the check with from_type VERIFY_GESTURE, as the me tab does, without going
        // through the main screen.
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), GestureLoginActivity.class)
                .putExtra("from_type", "VERIFY_GESTURE"));
    }

    private static LockPatternView view(Activity gesture) {
        return gesture.findViewById(R.id.login_lockPatternView);
    }

    /**
     * Sets the password field text directly, with no key events.
     */
    private static void enter(View password, String text) {
        ((TextView) password.findViewById(R.id.dialog_login_pwd_edit)).setText(text);
    }

    /**
     * Reads the dialog's tip line, where both local validation and server messages appear.
     */
    private static String tip(View password) {
        return ((TextView) password.findViewById(R.id.dialog_login_pwd_tip)).getText().toString();
    }
}
