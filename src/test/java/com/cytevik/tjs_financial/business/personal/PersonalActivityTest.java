package com.cytevik.tjs_financial.business.personal;

import static com.cytevik.tjs_financial.business.personal.Screens.dialogText;
import static com.cytevik.tjs_financial.business.personal.Screens.started;
import static com.cytevik.tjs_financial.business.personal.Screens.startedScreen;
import static com.cytevik.tjs_financial.business.personal.Screens.tapInDialog;
import static com.cytevik.tjs_financial.business.personal.Screens.text;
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
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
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
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);

        PersonalActivity centre = Screens.personalCentre(portal);

        assertEquals("您好，张三", text(centre, R.id.tv_user_info_left_title));
        assertEquals(MOBILE, text(centre, R.id.tv_user_phone));
        assertEquals("0.00", text(centre, R.id.perCenter_pointer));
        assertEquals("0", text(centre, R.id.coupNumText));
        assertEquals("400-000-0000", text(centre, R.id.customerServicePhoneText));
        assertEquals("请上传身份证影印件", text(centre, R.id.perCenter_isUploadedIdCardText));
        assertEquals("升级VIP尊享更多权益", text(centre, R.id.tv_vipCenter));
        assertEquals(View.GONE, centre.findViewById(R.id.perCenter_vipIcon).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.perCenter_payMoney).getVisibility());

        centre.findViewById(R.id.perCenter_userInfo).performClick();
        assertEquals(PersonInfoActivity.class.getName(), startedScreen());
        centre.findViewById(R.id.perCenter_pwdManage).performClick();
        assertEquals(PasswordManageActivity.class.getName(), startedScreen());
        centre.findViewById(R.id.toolbar_setting_icon).performClick();
        assertEquals(SettingActivity.class.getName(), startedScreen());
        centre.findViewById(R.id.perCenter__helpCenter).performClick();
        Intent help = started();
        assertEquals(X5WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("web_url").endsWith("?Entrance=helpView"));
        centre.findViewById(R.id.perCenter__investmentBill).performClick();
        assertTrue(started().getStringExtra("web_url").endsWith("?Entrance=billView"));

        centre.findViewById(R.id.customerServicePhoneText).performClick();
        assertEquals(" [客服热线] [400-000-0000] [拨打] [取消]", dialogText());
        tapInDialog("拨打");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        centre.findViewById(R.id.perCenter_signIn).performClick();
        portal.await("activityLogin/userSignIn.do", "000000");
        assertTrue(dialogText(), dialogText().startsWith(" [签到成功]"));
    }

    @Test
    public void signInBeforeRealNameAsksForTheRealNameInstead() {
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        PersonalActivity centre = Screens.personalCentre(portal);

        centre.findViewById(R.id.perCenter_signIn).performClick();
        assertEquals(" [提示] [您还未实名哦,先去实名吧!] [确定] [取消]", dialogText());
        tapInDialog("确定");

        assertEquals(NameCertificationActivity.class.getName(), startedScreen());
        Device.settle();
        assertFalse(portal.answered("activityLogin/userSignIn.do", "000000"));
    }

    @Test
    public void logoutConfirmedEndsTheSessionAndRedrawsTheCentreLoggedOut() {
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        final String session = UserInfo.getSessionId();
        PersonalActivity centre = Screens.personalCentre(portal);

        centre.findViewById(R.id.perCenter__exitBtn).performClick();
        assertEquals(" [提示] [确认退出登录吗?] [确定] [取消]", dialogText());
        tapInDialog("确定");
        // the first logout.do is the set-up's own
        Screens.awaitAnswers(portal, "commonLogin/logout.do", 2);

        assertFalse(UserInfo.isLogin());
        assertEquals("立即注册", text(centre, R.id.perCenter__exitBtn));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_user_info_logout).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_user_info_left_title).getVisibility());
        assertEquals("DL9999", portal.post("infoQry/my.do", "sessionId", session).optString("retCode"));
    }

    @Test
    public void loggedOutRegisterOpensRegistrationAndTheRowsAskForLogin() {
        PersonalActivity centre = Screens.personalCentre(portal);

        assertEquals("立即注册", text(centre, R.id.perCenter__exitBtn));
        assertEquals(View.GONE, centre.findViewById(R.id.perCenter_signIn).getVisibility());
        assertEquals("0", text(centre, R.id.perCenter_pointer));
        centre.findViewById(R.id.perCenter__exitBtn).performClick();
        assertEquals(RegisterActivity.class.getName(), startedScreen());
        centre.findViewById(R.id.perCenter_userInfo).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen());
        centre.findViewById(R.id.perCenter__investmentBill).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen());
        assertTrue(centre.isFinishing());
    }
}
