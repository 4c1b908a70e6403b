/*
 * Tests the personal centre when logged in, when logged out, before real name, and through logout.
 * Each test sets up the user through the PortalRule and opens the centre with
 * Screens.personalCentre. It checks texts and visibility, then taps rows and checks the started
 * activity, web entrance or dialog. Dialog contents are compared as the bracketed list
 * Screens.texts builds, and server calls are confirmed by waiting for their 000000 answers.
 */
package com.cytevik.tjs_financial.business.personal;

import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.personalCentre;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.password.PasswordManageActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void loggedInTheCentreShowsTheUserOpensItsRowsAndSignsIn() {
        // Level 3 is real-named, so sign-in below reaches the server, unlike level 0 in the next
        // test.
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);

        PersonalActivity centre = personalCentre(portal);

        assertEquals("您好，张三", text(centre, R.id.tv_user_info_left_title));
        assertEquals(MOBILE, text(centre, R.id.tv_user_phone));
        // A logged-in user with nothing yet shows 0.00 here. The logged-out centre shows 0.
        assertEquals("0.00", text(centre, R.id.perCenter_pointer));
        assertEquals("0", text(centre, R.id.coupNumText));
        assertEquals("400-000-0000", text(centre, R.id.customerServicePhoneText));
        assertEquals("请上传身份证影印件", text(centre, R.id.perCenter_isUploadedIdCardText));
        assertEquals("升级VIP尊享更多权益", text(centre, R.id.tv_vipCenter));
        // The VIP icon, red point and pay amount stay hidden for this user.
        assertEquals(View.GONE, centre.findViewById(R.id.perCenter_vipIcon).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.perCenter_payMoney).getVisibility());

        tap(centre, R.id.perCenter_userInfo);
        started(PersonInfoActivity.class);
        tap(centre, R.id.perCenter_pwdManage);
        started(PasswordManageActivity.class);
        tap(centre, R.id.toolbar_setting_icon);
        started(SettingActivity.class);
        tap(centre, R.id.perCenter__helpCenter);
        assertTrue(startedPage().endsWith("?Entrance=helpView"));
        tap(centre, R.id.perCenter__investmentBill);
        assertTrue(startedPage().endsWith("?Entrance=billView"));

        tap(centre, R.id.customerServicePhoneText);
        // The phone row asks first. Only the dial button starts an ACTION_DIAL intent with a tel:
        // address, and ACTION_DIAL needs no call permission.
        assertEquals("[客服热线][400-000-0000][拨打][取消]", texts(dialog()));
        tap(dialog(), "拨打");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        tap(centre, R.id.perCenter_signIn);
        portal.await("activityLogin/userSignIn.do", "000000");
        // The dialog texts double as the failure message, so a mismatch shows what actually
        // appeared.
        assertTrue(texts(dialog()), texts(dialog()).startsWith("[签到成功]"));
    }

    @Test
    public void signInBeforeRealNameAsksForTheRealNameInstead() {
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        PersonalActivity centre = personalCentre(portal);

        tap(centre, R.id.perCenter_signIn);
        // Before real name, sign-in shows the real-name prompt, and confirming opens certification
        // instead of calling the server.
        assertEquals("[提示][您还未实名哦,先去实名吧!][确定][取消]", texts(dialog()));
        tap(dialog(), "确定");

        started(NameCertificationActivity.class);
        Device.settle();
        assertFalse(portal.answered("activityLogin/userSignIn.do", "000000"));
    }

    @Test
    public void logoutConfirmedEndsTheSessionAndRedrawsTheCentreLoggedOut() {
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        // The id is kept so the portal can be asked afterwards whether it still accepts it.
        final String session = UserInfo.getSessionId();
        PersonalActivity centre = personalCentre(portal);

        tap(centre, R.id.perCenter__exitBtn);
        assertEquals("[提示][确认退出登录吗?][确定][取消]", texts(dialog()));
        tap(dialog(), "确定");
        // the first logout.do is the set-up's own
        await(portal, "commonLogin/logout.do", "000000", 2);

        assertFalse(UserInfo.isLogin());
        assertEquals("立即注册", text(centre, R.id.perCenter__exitBtn));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_user_info_logout).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_user_info_left_title).getVisibility());
        // The old session now gets DL9999 from the portal, which shows the logout reached the
        // server.
        assertEquals("DL9999", portal.post("infoQry/my.do", "sessionId", session).optString("retCode"));
    }

    @Test
    public void loggedOutRegisterOpensRegistrationAndTheRowsAskForLogin() {
        // With no login, the centre draws its logged-out state.
        PersonalActivity centre = personalCentre(portal);

        assertEquals("立即注册", text(centre, R.id.perCenter__exitBtn));
        assertEquals(View.GONE, centre.findViewById(R.id.perCenter_signIn).getVisibility());
        // Logged out, the amount shows as 0 rather than the logged-in 0.00.
        assertEquals("0", text(centre, R.id.perCenter_pointer));
        tap(centre, R.id.perCenter__exitBtn);
        started(RegisterActivity.class);
        // Rows that need an account open login instead of their own screen.
        tap(centre, R.id.perCenter_userInfo);
        started(LoginActivity.class);
        tap(centre, R.id.perCenter__investmentBill);
        started(LoginActivity.class);
        // After these taps the centre is finishing.
        assertTrue(centre.isFinishing());
    }
}
