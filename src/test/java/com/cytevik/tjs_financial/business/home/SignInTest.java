/*
 * Drives the home tab's sign-in button for users at different registration levels. For a level-3
 * user the click reaches activityLogin/userSignIn.do and opens a result card, whose texts and the
 * button's icon are checked; closing the card swaps the icon. A freshly registered user is instead
 * stopped by one dialog per missing step. nextLevel moves the account up one level between clicks,
 * so the same button asks in turn for name certification, a trade password and a bank card, and
 * the sign-in request never gets a 000000 answer.
 */
package com.cytevik.tjs_financial.business.home;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.fragment;
import static com.cytevik.tjs_financial.Screens.homeTab;
import static com.cytevik.tjs_financial.Screens.nextLevel;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        MainActivity main = homeTab(portal);
        View home = fragment(main, HomeFragment.class).getView();

        home.findViewById(R.id.home_signInBtn).performClick();
        portal.await("activityLogin/userSignIn.do", "000000");
        View card = dialog();
        assertTrue(shows(card, "签到成功"));
        assertTrue(shows(card, "已连续签到1天"));
        assertTrue(shows(card, "今日已签到"));
        assertTrue(shows(card, "再签到6天可额外获得10积分"));
        // While the card is open the icon is still mrqd; it changes to mrqdy only once the card's
        // negative button closes it.
        assertEquals(R.drawable.mrqd, icon(home));

        card.findViewById(R.id.dialog_sign_in_negative).performClick();
        assertEquals(R.drawable.mrqdy, icon(home));
    }

    @Test
    public void usersWithoutACardAreSentToTheStepTheyMiss() {
        // With no popup messages, the only dialog present is the one the sign-in click raises,
        // which is the one dialog() picks up.
        portal.catalogue("popupMessages", "{}");
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        MainActivity main = homeTab(portal);
        View signIn = fragment(main, HomeFragment.class).getView().findViewById(R.id.home_signInBtn);

        sentOn(signIn, "您还未实名哦,先去实名吧!", NameCertificationActivity.class);
        // Each nextLevel call must come after the previous step's confirm, because the next click
        // expects the next step's message.
        nextLevel(portal);
        sentOn(signIn, "您还未设置交易密码哦，先去设置吧！", SetTradePswActivity.class);
        nextLevel(portal);
        sentOn(signIn, "您还未绑定银行卡哦，先去绑卡吧!", BindCardActivity.class);
        // None of the three stopped clicks may have reached the server and been answered with
        // 000000.
        assertFalse(portal.answered("activityLogin/userSignIn.do", "000000"));
    }

    /** Taps sign-in; the dialog must ask for the missing step, whose screen its confirm opens. */
    private static void sentOn(View signIn, String ask, Class<? extends Activity> step) {
        // The tap on the dialog's confirm is what starts the step's activity, and started then
        // checks that this activity was started.
        signIn.performClick();
        assertTrue(shows(dialog(), ask));
        tap(dialog(), "确定");
        started(step);
    }

    private static int icon(View home) {
        // Robolectric's shadow drawable records the resource id the drawable was loaded from, so
        // the icon can be compared with R.drawable values.
        return shadowOf(((ImageView) home.findViewById(R.id.home_signInBtn)).getDrawable()).getCreatedFromResId();
    }
}
