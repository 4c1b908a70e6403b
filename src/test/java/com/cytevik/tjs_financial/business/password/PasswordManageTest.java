package com.cytevik.tjs_financial.business.password;

import static com.cytevik.tjs_financial.business.login.Screens.click;
import static com.cytevik.tjs_financial.business.login.Screens.draw;
import static com.cytevik.tjs_financial.business.login.Screens.opened;
import static com.cytevik.tjs_financial.business.login.Screens.opens;
import static com.cytevik.tjs_financial.business.login.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.Screens;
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
        portal.registerAtLevel(MOBILE, 2);
        Activity manage = Screens.passwordManagement(portal, MOBILE);

        click(manage, R.id.psw_changeLoginPwd);
        assertTrue(opens(opened(), ChangeLoginPswActivity.class));
        click(manage, R.id.psw_forgetLoginPwd);
        assertTrue(opens(opened(), ForgetLoginPswActivity.class));
        click(manage, R.id.psw_changeTradePwd);
        assertTrue(opens(opened(), ChangeTradePswActivity.class));
        click(manage, R.id.psw_forgetTradePwd);
        assertTrue(opens(opened(), ForgetTradePswActivity.class));
        click(manage, R.id.psw_changeGesturePsw);
        assertGestureScreen(opened(), CreateGestureActivity.class, "SETTING_GESTURE");
    }

    @Test
    public void theTradeRowsSendUsersWithoutRealNameOrTradePasswordToThatStepFirst() {
        portal.register(MOBILE);
        portal.registerAtLevel("13800000018", 1);
        Activity manage = Screens.passwordManagement(portal, MOBILE);

        click(manage, R.id.psw_changeTradePwd);
        assertTrue(Device.describe(manage).contains("您还未实名哦,先去实名吧!"));
        press("确定");
        assertTrue(opens(opened(), NameCertificationActivity.class));
        click(manage, R.id.psw_forgetTradePwd);
        assertTrue(Device.describe(manage).contains("您还未实名哦,先去实名吧!"));
        press("取消");
        assertNull(opened());

        portal.logIn("13800000018");
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "V1".equals(UserInfo.getUserLevel());
            }
        });
        click(manage, R.id.psw_changeTradePwd);
        assertTrue(Device.describe(manage).contains("您还未设置交易密码哦,先去设置吧!"));
        press("确定");
        assertTrue(opens(opened(), SetTradePswActivity.class));
        click(manage, R.id.psw_forgetTradePwd);
        press("确定");
        assertTrue(opens(opened(), SetTradePswActivity.class));
    }

    @Test
    public void theSwitchShowsTheStoredGestureAndTurnsItOff() {
        portal.register(MOBILE);
        UserInfo.setGesture(MOBILE, Screens.hash(0, 1, 2, 5));
        Activity manage = Screens.passwordManagement(portal, MOBILE);

        click(manage, R.id.psw_changeGesturePsw);
        assertGestureScreen(opened(), GestureLoginActivity.class, "CHANGE_GESTURE");
        click(manage, R.id.toggle_button);
        Activity close = Device.next();
        assertGestureScreen(close.getIntent(), GestureLoginActivity.class, "CLOSE_GESTURE");
        assertEquals("请输入手势密码", Screens.text(close, R.id.ges_create_tips_tv));
        draw((LockPatternView) close.findViewById(R.id.login_lockPatternView), 0, 1, 2, 5);
        assertTrue(close.isFinishing());
        assertFalse(UserInfo.haseGesture(MOBILE));
        assertTrue(UserInfo.isLogin());

        Screens.resume(manage);
        click(manage, R.id.toggle_button);
        assertGestureScreen(opened(), CreateGestureActivity.class, "SETTING_GESTURE");
    }

    private static void assertGestureScreen(Intent intent, Class<? extends Activity> screen, String fromType) {
        assertTrue(String.valueOf(intent), opens(intent, screen));
        assertEquals(fromType, intent.getStringExtra("from_type"));
    }
}
