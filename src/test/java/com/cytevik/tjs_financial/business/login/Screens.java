package com.cytevik.tjs_financial.business.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.nav.NavigationActivity;
import com.cytevik.tjs_financial.utils.LockPatternUtil;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Device;

/** The ways to the screens of the login, register and password tests, and the taps on them. */
public final class Screens {

    private Screens() {
    }

    /**
     * From the launcher through the splash, the ad and the guide to the main screen, the storage
     * permission it asks for granted.
     */
    public static MainActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = Device.launch();
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof NavigationActivity) {
                ViewPager pager = screen.findViewById(R.id.iv_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.bt).performClick();
            }
            screen = Device.next();
        }
        return (MainActivity) screen;
    }

    /**
     * Logs the user in, then from the home header to the personal centre and its password
     * management row.
     */
    public static Activity passwordManagement(PortalRule portal, String mobileNo) {
        portal.logIn(mobileNo);
        MainActivity main = main();
        click(main, R.id.home_personal_img);
        Activity personal = Device.next();
        click(personal, R.id.perCenter_pwdManage);
        return Device.next();
    }

    /** The user comes back to the screen: it pauses and resumes. */
    public static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Device.idle();
    }

    /**
     * Draws a gesture through the cells (row * 3 + column) of the lock view: down on the first
     * centre, a move to each next one, up on the last.
     */
    public static void draw(LockPatternView view, int... cells) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(touch(view, action, time, cells[i]));
        }
        view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_UP, time, cells[cells.length - 1]));
        Device.idle();
    }

    /** The hash the app stores for a gesture through the cells (row * 3 + column). */
    public static byte[] hash(int... cells) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int cell : cells) {
            pattern.add(LockPatternView.Cell.of(cell / 3, cell % 3));
        }
        return LockPatternUtil.patternToHash(pattern);
    }

    private static MotionEvent touch(LockPatternView view, int action, long downTime, int cell) {
        float x = (cell % 3 + 0.5f) * view.getWidth() / 3;
        float y = (cell / 3 + 0.5f) * view.getHeight() / 3;
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Taps tab n (0 home … 3 me) of the main screen. */
    public static void tab(MainActivity main, int n) {
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(n).performClick();
        Device.idle();
    }

    /** The intent of the screen the app opened last, not started; null when it opened none. */
    public static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether the intent opens the screen. */
    public static boolean opens(Intent intent, Class<? extends Activity> screen) {
        return intent != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        Device.idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until the server has answered the path with the code n times, then settles. */
    public static void await(final PortalRule portal, final String path, final String retCode, final int n) {
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Collections.frequency(portal.log(), path + " -> " + retCode) >= n;
            }
        });
        Device.settle();
    }

    /** Whether the path was asked for at all. */
    public static boolean asked(PortalRule portal, String path) {
        for (String line : portal.log()) {
            if (line.startsWith(path + " -> ")) {
                return true;
            }
        }
        return false;
    }

    /** The dialog on top, or null when none shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view of the dialog on top that shows the text. */
    public static void press(String text) {
        press(dialog(), text);
    }

    /** Taps the view of the dialog that shows the text. */
    public static void press(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
        Device.idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
}
