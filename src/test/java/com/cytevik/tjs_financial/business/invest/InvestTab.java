package com.cytevik.tjs_financial.business.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.invest.fund.FundsFragment;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Device;

/** The way to the invest tab, as a returning user goes: launcher, splash, ad, main screen, tab. */
final class InvestTab {

    static final String FIRST_PAGE = "product/fundFirstPageInfoQry.do";

    private InvestTab() {
    }

    /** The main screen, reached from the launcher by a user who has seen the guide. */
    static Activity mainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_FILENAME", 0).edit()
                .putBoolean("FIRST", false).commit();
        Activity screen = Device.launch();
        while (!(screen instanceof MainActivity)) {
            screen = Device.next();
        }
        return screen;
    }

    /** Taps the invest tab and waits for the fund page's reply to that tap. */
    static Activity open(PortalRule portal) {
        Activity main = mainScreen();
        // the page loads twice with the main screen: first shown, then shown again
        waitForReplies(portal, FIRST_PAGE, 2);
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        waitForReplies(portal, FIRST_PAGE, 3);
        return main;
    }

    /** The fund page's view on the main screen. */
    static View page(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FundsFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no FundsFragment");
    }

    /** Waits until the server has answered the path successfully the given number of times. */
    static void waitForReplies(final PortalRule portal, final String path, final int count) {
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int answered = 0;
                for (String line : portal.log()) {
                    if (line.equals(path + " -> 000000")) {
                        answered++;
                    }
                }
                return answered >= count;
            }
        });
        Device.settle();
    }

    /** Forgets the screens started so far, so that the next one started is a tap's. */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The screen a tap started. */
    static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    /** The address a web screen was started with. */
    static String webUrl(Intent intent) {
        assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("web_url");
    }

    /** The showing dialog whose texts hold the text, else null. */
    static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The first view under the root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a view shows, in order. */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
