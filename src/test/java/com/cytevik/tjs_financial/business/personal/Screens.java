package com.cytevik.tjs_financial.business.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.nav.NavigationActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Device;

/**
 * The way a user takes to the screens of the personal centre, and what a test reads and taps on
 * them.
 */
public final class Screens {

    private Screens() {
    }

    /** Launches the app and goes through the splash, the ad and the guide to the main screen. */
    public static Activity main() {
        return toMain(Device.launch());
    }

    /** Goes on from a screen of the start (splash, ad, guide) to the main screen. */
    public static Activity toMain(Activity screen) {
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof NavigationActivity) {
                ((ViewPager) screen.findViewById(R.id.iv_viewpager)).setCurrentItem(3);
                Device.idle();
                screen.findViewById(R.id.bt).performClick();
            }
            screen = Device.next();
        }
        Device.settle();
        while (started() != null) {
            // the main screen's own permission request, left unanswered
        }
        return screen;
    }

    /** The personal centre, from the avatar in the home header; filled by my.do when logged in. */
    public static PersonalActivity personalCentre(PortalRule portal) {
        return personalCentre(portal, main());
    }

    /** The personal centre, from the avatar in the home header of the main screen. */
    public static PersonalActivity personalCentre(PortalRule portal, Activity main) {
        main.findViewById(R.id.home_personal_img).performClick();
        PersonalActivity centre = (PersonalActivity) Device.next();
        if (UserInfo.isLogin()) {
            portal.await("infoQry/my.do", "000000");
        }
        return centre;
    }

    /** Personal info, from its row in the personal centre, filled by userInfo.do. */
    public static PersonInfoActivity personInfo(PortalRule portal) {
        personalCentre(portal).findViewById(R.id.perCenter_userInfo).performClick();
        PersonInfoActivity info = (PersonInfoActivity) Device.next();
        portal.await("infoQry/userInfo.do", "000000");
        return info;
    }

    /**
     * Waits until the server has answered the path with "000000" the given number of times in
     * all, then lets the reply reach the main thread.
     */
    public static void awaitAnswers(final PortalRule portal, final String path, final int times) {
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Collections.frequency(portal.log(), path + " -> 000000") >= times;
            }
        });
        Device.settle();
    }

    /** Taps a row of personal info and starts the screen it opens. */
    public static Activity fromPersonInfo(PortalRule portal, int row) {
        personInfo(portal).findViewById(row).performClick();
        return Device.next();
    }

    /**
     * Taps a view and lets the main thread run, as between two taps of a user (ButterKnife's
     * click listeners ignore a tap until the main thread has run after the one before).
     */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Device.idle();
    }

    /** The screen the app has asked for last and that is not started yet; null when none. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the screen asked for last. */
    public static String startedScreen() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static int textColor(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    public static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /** The dialog on top, or null when none shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts the dialog on top shows, as Device.describe prints them; "" when none shows. */
    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /** Taps the view of the dialog on top that shows the text. */
    public static void tapInDialog(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no [" + text + "] in the dialog:" + dialogText());
        }
        view.performClick();
        Device.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static StringBuilder texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return text;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }
}
