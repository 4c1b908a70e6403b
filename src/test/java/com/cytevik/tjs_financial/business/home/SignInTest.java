package com.cytevik.tjs_financial.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String MOBILE = "13800000010";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void aUserWithACardSignsInAndClosingTheCardMarksTheIcon() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        MainActivity main = Screen.openMain(portal);
        View home = HomeFragmentTest.home(main).getView();

        home.findViewById(R.id.home_signInBtn).performClick();
        portal.await("activityLogin/userSignIn.do", "000000");
        View card = Screen.dialogView();
        assertTrue(Screen.shows(card, "签到成功"));
        assertTrue(Screen.shows(card, "已连续签到1天"));
        assertTrue(Screen.shows(card, "今日已签到"));
        assertTrue(Screen.shows(card, "再签到6天可额外获得10积分"));
        assertEquals(R.drawable.mrqd, icon(home));

        card.findViewById(R.id.dialog_sign_in_negative).performClick();
        assertEquals(R.drawable.mrqdy, icon(home));
    }

    @Test
    public void usersWithoutACardAreSentToTheStepTheyMiss() {
        portal.catalogue("popupMessages", "{}");
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        MainActivity main = Screen.openMain(portal);
        View signIn = HomeFragmentTest.home(main).getView().findViewById(R.id.home_signInBtn);

        signIn.performClick();
        assertTrue(Screen.shows(Screen.dialogView(), "您还未实名哦,先去实名吧!"));
        Screen.tap(Screen.dialogView(), "确定");
        HomeFragmentTest.assertStarted(main, NameCertificationActivity.class, null);

        Screen.nextLevel(portal);
        signIn.performClick();
        assertTrue(Screen.shows(Screen.dialogView(), "您还未设置交易密码哦，先去设置吧！"));
        Screen.tap(Screen.dialogView(), "确定");
        HomeFragmentTest.assertStarted(main, SetTradePswActivity.class, null);

        Screen.nextLevel(portal);
        signIn.performClick();
        assertTrue(Screen.shows(Screen.dialogView(), "您还未绑定银行卡哦，先去绑卡吧!"));
        Screen.tap(Screen.dialogView(), "确定");
        HomeFragmentTest.assertStarted(main, BindCardActivity.class, null);
        assertFalse(portal.log().contains("activityLogin/userSignIn.do -> 000000"));
    }

    private static int icon(View home) {
        return shadowOf(((ImageView) home.findViewById(R.id.home_signInBtn)).getDrawable()).getCreatedFromResId();
    }
}
