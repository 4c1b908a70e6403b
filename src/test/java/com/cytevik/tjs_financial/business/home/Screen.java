package com.cytevik.tjs_financial.business.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Device;

/** For the tests of the start, the main screen and its tabs: what a screen shows, and the way in. */
public final class Screen {

    private Screen() {
    }

    /** Sets the app's first-run flag, as an earlier run would have left it. */
    public static void firstRun(boolean first) {
        RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_FILENAME", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", first).commit();
    }

    /**
     * A later run, storage permission granted on an earlier one, from the launcher to the main
     * screen, once the home products have come.
     */
    public static MainActivity openMain(PortalRule portal) {
        firstRun(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = Device.launch();
        while (!(screen instanceof MainActivity)) {
            screen = Device.next();
        }
        portal.await("product/homePageProdQry.do", "000000");
        return (MainActivity) screen;
    }

    /**
     * Takes the logged-in user one level up on the server: from V0 to V1 (real name), V1 to V2
     * (trade password) or V2 to V3 (bank card); then logs in again so that the app knows.
     */
    public static void nextLevel(PortalRule portal) {
        String session = UserInfo.getSessionId();
        String mobileNo = UserInfo.getPhoneNumber();
        if ("V0".equals(UserInfo.getUserLevel())) {
            portal.post("personAuth/verifyIdCard.do", "sessionId", session,
                    "userName", PortalRule.NAME, "certId", PortalRule.ID_NUMBER);
        } else if ("V1".equals(UserInfo.getUserLevel())) {
            String key = "0123456789abcdef0123456789abcdef";
            String password = PortalRule.encrypt(PortalRule.TRADE_PASSWORD, key);
            portal.post("security/setPayPwd.do", "sessionId", session,
                    "txnPwd", password, "confirmTxnPwd", password, "randKey", key);
        } else {
            portal.post("commonNotLogin/sendDynamicCode.do", "sessionId", session, "mobileNo", mobileNo,
                    "tempCode", "BINDIND_CARD");
            portal.post("card/bindCard.do", "sessionId", session, "mobileNo", mobileNo, "cardNo", PortalRule.CARD,
                    "dynamicCode", portal.sms(mobileNo, "BINDIND_CARD"));
        }
        portal.logIn(mobileNo);
    }

    /** The newest dialog that is showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The content of the newest showing dialog that shows the text, or null. */
    public static View dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && shows(view, text)) {
                return view;
            }
        }
        return null;
    }

    /** The content of the newest showing dialog. */
    public static View dialogView() {
        if (dialog() == null) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog().getWindow().getDecorView();
    }

    /** The shown view under the root whose text is the text; fails when there is none. */
    public static TextView text(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        return found;
    }

    /** Whether a shown view under the root has the text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * Taps the shown view with the text, where a finger would land: on it or on the nearest view
     * around it that listens for clicks; then runs what is due on the main thread.
     */
    public static void tap(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Device.idle();
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
