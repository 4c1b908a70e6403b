/*
 * Drives the password management screen and checks which screen each row and the gesture switch
 * start. Each test sets up a user through the PortalRule, opens the screen with
 * Screens.passwordManagement, taps rows, and checks the next started activity and its from_type
 * extra. What the trade rows do depends on the user's level, so the second test logs in a second
 * number and waits for UserInfo to report the new level before tapping again. The gesture test
 * seeds a stored gesture hash so that the row and switch take the change and close paths.
 */
package com.cytevik.tjs_financial.business.password;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.draw;
import static com.cytevik.tjs_financial.Screens.hash;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.password.gesture.CreateGestureActivity;
import com.cytevik.tjs_financial.business.password.gesture.GestureLoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class PasswordManageTest {

    private static final String MOBILE = "13800000008";

    @Rule
    public final PortalRule portal = new PortalRule();

    @Test
    public void eachRowOpensItsScreen() {
        // At level 2 both trade rows open their own screens. The next test shows that level 0 and
        // level 1 get a prompt first.
        portal.registerAtLevel(MOBILE, 2);
        Activity manage = Screens.passwordManagement(portal, MOBILE);

        tap(manage, R.id.psw_changeLoginPwd);
        started(ChangeLoginPswActivity.class);
        tap(manage, R.id.psw_forgetLoginPwd);
        started(ForgetLoginPswActivity.class);
        tap(manage, R.id.psw_changeTradePwd);
        started(ChangeTradePswActivity.class);
        tap(manage, R.id.psw_forgetTradePwd);
        started(ForgetTradePswActivity.class);
        tap(manage, R.id.psw_changeGesturePsw);
        // With no stored gesture, the gesture row opens creation with SETTING_GESTURE, the same
        // value the switch sends once the gesture is turned off.
        assertEquals("SETTING_GESTURE", started(CreateGestureActivity.class).getStringExtra("from_type"));
    }

    @Test
    public void theTradeRowsSendUsersWithoutRealNameOrTradePasswordToThatStepFirst() {
        // A plain register leaves MOBILE without a real name, which produces the first prompt. The
        // second number, at level 1, is used later for the set-trade-password prompt.
        portal.register(MOBILE);
        portal.registerAtLevel("13800000018", 1);
        Activity manage = Screens.passwordManagement(portal, MOBILE);

        tap(manage, R.id.psw_changeTradePwd);
        assertTrue(Device.describe(manage).contains("您还未实名哦,先去实名吧!"));
        tap(dialog(), "确定");
        started(NameCertificationActivity.class);
        tap(manage, R.id.psw_forgetTradePwd);
        assertTrue(Device.describe(manage).contains("您还未实名哦,先去实名吧!"));
        tap(dialog(), "取消");
        // Cancelling the prompt starts nothing. started() with no class returns the next started
        // intent, which is null here.
        assertNull(started());

        portal.logIn("13800000018");
        // Logging in the second number updates the level in the background. Waiting until UserInfo
        // reports V1 keeps the following taps from acting on the old level.
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "V1".equals(UserInfo.getUserLevel());
            }
        });
        tap(manage, R.id.psw_changeTradePwd);
        assertTrue(Device.describe(manage).contains("您还未设置交易密码哦,先去设置吧!"));
        tap(dialog(), "确定");
        started(SetTradePswActivity.class);
        tap(manage, R.id.psw_forgetTradePwd);
        // At level 1 the forget row also routes to SetTradePswActivity. Its prompt text is not
        // checked again.
        tap(dialog(), "确定");
        started(SetTradePswActivity.class);
    }

    @Test
    public void theSwitchShowsTheStoredGestureAndTurnsItOff() {
        portal.register(MOBILE);
        // The 0-1-2-5 hash makes the row open the change check, not creation.
        UserInfo.setGesture(MOBILE, hash(0, 1, 2, 5));
        Activity manage = Screens.passwordManagement(portal, MOBILE);

        tap(manage, R.id.psw_changeGesturePsw);
        assertEquals("CHANGE_GESTURE", started(GestureLoginActivity.class).getStringExtra("from_type"));
        tap(manage, R.id.toggle_button);
        // The switch starts the check activity, and Device.next returns it as a live activity so
        // its pattern view can be drawn on.
        Activity close = Device.next();
        assertTrue(close instanceof GestureLoginActivity);
        assertEquals("CLOSE_GESTURE", close.getIntent().getStringExtra("from_type"));
        assertEquals("请输入手势密码", text(close, R.id.ges_create_tips_tv));
        // Drawing the stored pattern closes the gesture. The check finishes, the gesture is
        // cleared, and the login is kept.
        draw((LockPatternView) close.findViewById(R.id.login_lockPatternView), 0, 1, 2, 5);
        assertTrue(close.isFinishing());
        assertFalse(UserInfo.haseGesture(MOBILE));
        assertTrue(UserInfo.isLogin());

        // Resuming makes the screen read the now empty gesture state, so the next switch tap goes
        // to creation.
        Screens.resume(manage);
        tap(manage, R.id.toggle_button);
        assertEquals("SETTING_GESTURE", started(CreateGestureActivity.class).getStringExtra("from_type"));
    }
}
