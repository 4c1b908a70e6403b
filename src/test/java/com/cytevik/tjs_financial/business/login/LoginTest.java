/*
 * Robolectric tests for the login screen, reached from the home header, from the mine tab, or from
 * a page that needs a login. Each test drives the screen through the shared Screens helpers
 * against the PortalRule backend. Afterwards it checks UserInfo, the error tip, any dialogs and
 * which activity was started. Local input checks are shown to send no login request. Server-side
 * failures are followed one reply at a time through logIn, which compares the portal's answer
 * count before and after each tap.
 */
package com.cytevik.tjs_financial.business.login;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.showingDialog;
import static com.cytevik.tjs_financial.Screens.shown;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.Screens;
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

    /**
     * Registered number typed as the login id; it has 11 digits and starts with 1, unlike the
     * inputs refused in checksPhoneThenPasswordBeforeAnyRequest.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Login request path; answers and await are keyed on it.
     */
    private static final String LOGIN = "commonNotLogin/login.do";

    @Rule
    public final PortalRule portal = new PortalRule();

    /** The app keeps its failure count in a static field, which outlives one test. */
    @Before
    public void noEarlierFailures() {
        // Without this reset, wrong passwords from an earlier test would move the point where the
        // recovery dialog and the lock appear.
        UserInfo.setResCodeInt(0);
    }

    @Test
    public void logsInFromTheHomeHeaderAndReturnsToTheHomeTab() {
        portal.register(MOBILE);
        Activity login = fromTheHomeHeader();
        // The register button's label comes from the welfare query, so the test waits for that
        // reply before reading it.
        portal.await("commonNotLogin/newCustWelfQry.do", "000000");
        assertEquals("注册领88元", text(login, R.id.login_register_btn));

        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        tap(login, R.id.login_btn);
        // After a 000000 login reply the session is stored, the screen finishes and the home
        // screen is started with page_type Home.
        portal.await(LOGIN, "000000");

        assertTrue(UserInfo.isLogin());
        assertEquals(MOBILE, UserInfo.getPhoneNumber());
        assertFalse(UserInfo.getSessionId().isEmpty());
        assertTrue(login.isFinishing());
        assertEquals("Home", started(MainActivity.class).getStringExtra("page_type"));
    }

    @Test
    public void checksPhoneThenPasswordBeforeAnyRequest() {
        // Opened instead from the mine tab (index 3) through its logged-out button.
        MainActivity main = Screens.main();
        Screens.tab(main, 3);
        tap(main, R.id.btn_user_info_no_login);
        Activity login = Device.next();

        // The refusals are checked in order: empty phone, phone not starting with 1, phone too
        // short, empty password, five-character password; each step fixes only the previous fault
        // so that the next rule is reached.
        refuses(login, "请输入手机号码");
        assertTrue(shown(login, R.id.login_phoneErrorTip));
        type(login, R.id.login_phone_num_et, "23800000001");
        refuses(login, "请输入正确的11位手机号码");
        type(login, R.id.login_phone_num_et, "1380000");
        refuses(login, "请输入正确的11位手机号码");
        type(login, R.id.login_phone_num_et, MOBILE);
        refuses(login, "请输入登录密码");
        type(login, R.id.login_psw_et, "abc12");
        refuses(login, "请输入正确的登录密码");

        // settle lets pending work run first, so the zero count means no login was sent, not
        // merely that none has been answered yet.
        Device.settle();
        assertEquals(0, answers(portal, LOGIN, null));
    }

    @Test
    public void wrongPasswordsShowTheServersMessageAndFromTheThirdOfferRecovery() {
        portal.register(MOBILE);
        Activity login = fromTheHomeHeader();
        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, "wrong123");

        // First wrong try: the tip shows the server's message with 4 tries left, and no dialog
        // appears yet.
        logIn(login);
        assertEquals("手机号或登录密码错误，还可尝试4次", text(login, R.id.login_phoneErrorTip));
        assertNull(showingDialog());
        logIn(login);
        assertNull(showingDialog());
        // The third failure adds the recovery dialog, which is found in the screen's description.
        logIn(login);
        assertTrue(Device.describe(login).contains("找回登录密码吗？"));
        tap(dialog(), "取消");
        logIn(login);
        tap(dialog(), "取消");
        // The fifth failure uses the last try and locks the account; even the right password
        // afterwards gets the same lock message and no login.
        logIn(login);
        assertEquals("登录密码错误次数过多，账户已锁定，请找回登录密码", text(login, R.id.login_phoneErrorTip));
        tap(dialog(), "取消");
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        logIn(login);
        assertEquals("登录密码错误次数过多，账户已锁定，请找回登录密码", text(login, R.id.login_phoneErrorTip));
        assertFalse(UserInfo.isLogin());

        // Confirming the lock dialog opens the forgotten-password screen.
        tap(dialog(), "确定");
        started(ForgetLoginPswActivity.class);
    }

    @Test
    public void afterLoginTheUserIsBackOnThePageThatSentThem() {
        portal.register(MOBILE);
        MainActivity main = Screens.main();
        tap(main, R.id.home_personal_img);
        Activity personal = Device.next();
        // Password management needs a login, so it opens login and finishes personal; after login,
        // personal is started again.
        tap(personal, R.id.perCenter_pwdManage);
        Activity login = Device.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(personal.isFinishing());

        type(login, R.id.login_phone_num_et, MOBILE);
        type(login, R.id.login_psw_et, PortalRule.PASSWORD);
        tap(login, R.id.login_btn);
        portal.await(LOGIN, "000000");

        assertTrue(login.isFinishing());
        assertTrue(Device.next() instanceof PersonalActivity);
    }

    @Test
    public void theEyeTheClearIconAndTheLinks() {
        Activity login = fromTheHomeHeader();

        // Each tap on the eye switches the background drawable between the see and no-see icons.
        tap(login, R.id.iv_see);
        assertEquals(R.drawable.proguardsee, eyeIcon(login));
        tap(login, R.id.iv_see);
        assertEquals(R.drawable.proguardnosee, eyeIcon(login));

        login.findViewById(R.id.login_phone_num_et).requestFocus();
        // The clear icon stays hidden at three characters and appears at four.
        type(login, R.id.login_phone_num_et, "138");
        assertFalse(shown(login, R.id.login_edit_delete));
        type(login, R.id.login_phone_num_et, "1380");
        assertTrue(shown(login, R.id.login_edit_delete));
        tap(login, R.id.login_edit_delete);
        assertEquals("", text(login, R.id.login_phone_num_et));
        // Clearing empties the field and hides the icon as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_edit_delete).getVisibility());

        // The forgot-password link keeps login open, while the register link finishes it.
        tap(login, R.id.login_forget_psw);
        started(ForgetLoginPswActivity.class);
        assertFalse(login.isFinishing());
        tap(login, R.id.login_register_btn);
        started(RegisterActivity.class);
        assertTrue(login.isFinishing());
    }

    private static int eyeIcon(Activity login) {
        // Reads the resource that the eye view's background drawable was created from, through
        // Robolectric's shadow.
        return shadowOf(login.findViewById(R.id.iv_see).getBackground()).getCreatedFromResId();
    }

    /** The login screen, from the home header's login button. */
    private static Activity fromTheHomeHeader() {
        tap(Screens.main(), R.id.home_loginBtn);
        return Device.next();
    }

    /** Taps "登录"; the tip must then show the message. */
    private static void refuses(Activity login, String message) {
        tap(login, R.id.login_btn);
        assertEquals(message, text(login, R.id.login_phoneErrorTip));
    }

    /** Taps "登录" and waits for the server's next answer to the login. */
    private void logIn(Activity login) {
        // The count is taken before the tap, so the wait ends only when this tap's reply raises
        // it.
        final int before = answers(portal, LOGIN, null);
        tap(login, R.id.login_btn);
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers(portal, LOGIN, null) > before;
            }
        });
        // settle lets the screen act on the reply (tip, dialog) before the caller asserts.
        Device.settle();
    }
}
