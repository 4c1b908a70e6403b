package com.cytevik.tjs_financial.business.login;

import static com.cytevik.tjs_financial.business.login.Screens.click;
import static com.cytevik.tjs_financial.business.login.Screens.dialog;
import static com.cytevik.tjs_financial.business.login.Screens.opened;
import static com.cytevik.tjs_financial.business.login.Screens.opens;
import static com.cytevik.tjs_financial.business.login.Screens.press;
import static com.cytevik.tjs_financial.business.login.Screens.shown;
import static com.cytevik.tjs_financial.business.login.Screens.text;
import static com.cytevik.tjs_financial.business.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.password.ForgetLoginPswActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String MOBILE = "13800000001";
    private static final String LOGIN = "commonNotLogin/login.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    /** The app keeps its failure count in a static field, which outlives one test. */
    @Before
    public void noEarlierFailures() {
        UserInfo.setResCodeInt(0);
    }

    @Test
    public void logsInFromTheHomeHeaderAndClosesTheScreen() {
        portal.register(MOBILE);
        MainActivity main = Screens.main();
        click(main, R.id.home_loginBtn);
        Activity login = Device.next();
        portal.await("commonNotLogin/newCustWelfQry.do", "000000");
        assertEquals("注册领88元", text(login, R.id.login_register_btn));

        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        click(login, R.id.login_btn);
        portal.await(LOGIN, "000000");

        assertTrue(UserInfo.isLogin());
        assertEquals(MOBILE, UserInfo.getPhoneNumber());
        assertFalse(UserInfo.getSessionId().isEmpty());
        assertTrue(login.isFinishing());
        assertNull(opened());
    }

    @Test
    public void checksPhoneThenPasswordBeforeAnyRequest() {
        MainActivity main = Screens.main();
        Screens.tab(main, 3);
        click(main, R.id.btn_user_info_no_login);
        Activity login = Device.next();

        click(login, R.id.login_btn);
        assertEquals("请输入手机号码", text(login, R.id.login_phoneErrorTip));
        assertTrue(shown(login, R.id.login_phoneErrorTip));
        type(login, R.id.login_phone_num_et, "23800000001");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的11位手机号码", text(login, R.id.login_phoneErrorTip));
        type(login, R.id.login_phone_num_et, "1380000");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的11位手机号码", text(login, R.id.login_phoneErrorTip));
        type(login, R.id.login_phone_num_et, MOBILE);
        click(login, R.id.login_btn);
        assertEquals("请输入登录密码", text(login, R.id.login_phoneErrorTip));
        type(login, R.id.login_psw_et, "abc12");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的登录密码", text(login, R.id.login_phoneErrorTip));

        Device.settle();
        assertFalse(Screens.asked(portal, LOGIN));
    }

    @Test
    public void wrongPasswordsShowTheServersMessageAndFromTheThirdOfferRecovery() {
        portal.register(MOBILE);
        MainActivity main = Screens.main();
        click(main, R.id.home_loginBtn);
        Activity login = Device.next();
        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, "wrong123");

        logIn(login);
        assertEquals("手机号或登录密码错误，还可尝试4次", text(login, R.id.login_phoneErrorTip));
        assertNull(dialog());
        logIn(login);
        assertNull(dialog());
        logIn(login);
        assertTrue(Device.describe(login).contains("找回登录密码吗？"));
        press("取消");
        logIn(login);
        press("取消");
        logIn(login);
        assertEquals("登录密码错误次数过多，账户已锁定，请找回登录密码", text(login, R.id.login_phoneErrorTip));
        press("取消");
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        logIn(login);
        assertEquals("登录密码错误次数过多，账户已锁定，请找回登录密码", text(login, R.id.login_phoneErrorTip));
        assertFalse(UserInfo.isLogin());

        press("确定");
        assertTrue(opens(opened(), ForgetLoginPswActivity.class));
    }

    @Test
    public void afterLoginTheUserIsBackOnThePageThatSentThem() {
        portal.register(MOBILE);
        MainActivity main = Screens.main();
        click(main, R.id.home_personal_img);
        Activity personal = Device.next();
        click(personal, R.id.perCenter_pwdManage);
        Activity login = Device.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(personal.isFinishing());

        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        click(login, R.id.login_btn);
        portal.await(LOGIN, "000000");

        assertTrue(login.isFinishing());
        assertTrue(Device.next() instanceof PersonalActivity);
    }

    @Test
    public void theEyeTheClearIconAndTheLinks() {
        MainActivity main = Screens.main();
        click(main, R.id.home_loginBtn);
        Activity login = Device.next();

        click(login, R.id.iv_see);
        assertEquals(R.drawable.proguardsee, eyeIcon(login));
        click(login, R.id.iv_see);
        assertEquals(R.drawable.proguardnosee, eyeIcon(login));

        login.findViewById(R.id.login_phone_num_et).requestFocus();
        type(login, R.id.login_phone_num_et, "138");
        assertFalse(shown(login, R.id.login_edit_delete));
        type(login, R.id.login_phone_num_et, "1380");
        assertTrue(shown(login, R.id.login_edit_delete));
        click(login, R.id.login_edit_delete);
        assertEquals("", text(login, R.id.login_phone_num_et));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_edit_delete).getVisibility());

        click(login, R.id.login_forget_psw);
        assertTrue(opens(opened(), ForgetLoginPswActivity.class));
        assertFalse(login.isFinishing());
        click(login, R.id.login_register_btn);
        assertTrue(opens(opened(), RegisterActivity.class));
        assertTrue(login.isFinishing());
    }

    private static int eyeIcon(Activity login) {
        return shadowOf(login.findViewById(R.id.iv_see).getBackground()).getCreatedFromResId();
    }

    /** Taps "登录" and waits for the server's next answer to the login. */
    private void logIn(Activity login) {
        final int before = count();
        click(login, R.id.login_btn);
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count() > before;
            }
        });
        Device.settle();
    }

    private int count() {
        int n = 0;
        for (String line : portal.log()) {
            if (line.startsWith(LOGIN + " -> ")) {
                n++;
            }
        }
        return n;
    }
}
