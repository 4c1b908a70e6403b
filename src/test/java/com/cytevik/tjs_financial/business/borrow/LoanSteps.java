package com.cytevik.tjs_financial.business.borrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.nav.BroadCastActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import start.Device;

/**
 * What the borrow and loan certification tests share: the app from its launcher to the borrow tab,
 * waiting for the server's next answer on a path, what a dialog shows, taps, pickers and the
 * location, and a user taken through the loan steps on the server for a test that starts further
 * along.
 */
public final class LoanSteps {

    public static final String EASY_LOAN = "11001";
    public static final String INDUSTRY_LOAN = "12001";

    private final PortalRule portal;
    /** Answers already waited for, by log line. */
    private final Map<String, Integer> seen = new HashMap<>();

    public LoanSteps(PortalRule portal) {
        this.portal = portal;
    }

    /**
     * Starts the app from its launcher (a later run: no guide, storage granted; the ad skipped),
     * waits for the tabs' start-up requests, then opens the borrow tab and waits for its products.
     */
    public MainActivity borrowTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_FILENAME", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = Device.launch();
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof BroadCastActivity) {
                screen.findViewById(R.id.ll_countdown).performClick();
            }
            screen = Device.next();
        }
        await("product/creditProdListQry.do", "000000");
        // one page popup message asked for by each of the four tabs
        waitForAnswers("commonNotLogin/popupWindowMessage.do -> 000000", 4);
        ((ViewGroup) screen.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        await("product/creditProdListQry.do", "000000");
        noScreenStarted();
        return (MainActivity) screen;
    }

    /** Leaves the borrow tab for the home tab and comes back, which asks for the products again. */
    public void reopenBorrowTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0).performClick();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        await("product/creditProdListQry.do", "000000");
    }

    /**
     * Waits for one more answer on the path with the code than this object has waited for, then
     * lets it reach the app's main thread.
     */
    public void await(String path, String code) {
        String line = path + " -> " + code;
        int count = seen.containsKey(line) ? seen.get(line) + 1 : 1;
        seen.put(line, count);
        waitForAnswers(line, count);
        Device.settle();
    }

    private void waitForAnswers(final String line, final int count) {
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int answers = 0;
                for (String logged : portal.log()) {
                    if (logged.equals(line)) {
                        answers++;
                    }
                }
                return answers >= count;
            }
        });
    }

    /** Whether the server was ever asked the path. */
    public boolean asked(String path) {
        for (String logged : portal.log()) {
            if (logged.startsWith(path + " -> ")) {
                return true;
            }
        }
        return false;
    }

    /** The showing dialog that has a text view with the text. */
    public static Dialog dialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** Clicks the view with the text in the showing dialog that has it. */
    public static void clickIn(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        Device.idle();
    }

    /** The visible text view under the view whose text is the text, else null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity the app started last (not yet looked at), which must be of the class. */
    public static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Fails if the app started one of its screens since the last look. */
    public static void noScreenStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                throw new AssertionError("started " + intent);
            }
        }
    }

    /** Taps the view and lets the main thread run (the app's click handlers drop a tap too soon after one). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Device.idle();
    }

    /**
     * The next activity started for a result whose intent names the class or the action; the ones
     * started before it are passed over.
     */
    public static ShadowActivity.IntentForResult forResult(Activity activity, String classOrAction) {
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Intent intent = request.intent;
            if (classOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                // It is also the activity started last: taken, so that it isn't looked at again.
                if (intent.filterEquals(shadowOf(activity).peekNextStartedActivity())) {
                    shadowOf(activity).getNextStartedActivity();
                }
                return request;
            }
        }
        throw new AssertionError("no request for a result from " + classOrAction);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Chooses the option in the picker that is showing. */
    public static void pick(int option) {
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
        Device.idle();
    }

    /** Taps the button; the screen must answer with the toast. */
    public static void toasted(Activity activity, int id, String message) {
        tap(activity, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Grants the location, puts the device in Beijing (北京市 海淀区 中关村大街), taps the location
     * icon and waits for the field to be filled; returns its text.
     */
    public static String located(Activity activity, LocationClient client, int icon, int field) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.98);
        fix.setLongitude(116.31);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        address.setSubLocality("海淀区");
        address.setThoroughfare("中关村大街");
        Geocoder geocoder = ReflectionHelpers.getField(client, "mGeocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));

        tap(activity, icon);
        final EditText text = activity.findViewById(field);
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().length() > 0;
            }
        });
        return text.getText().toString();
    }

    /** A small picture as JPEG bytes, as a camera or scanner hands them over. */
    public static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    // ------------------------------------------------ a user's steps, straight to the server

    /** The logged-in user's real name ({@link PortalRule#NAME}, {@link PortalRule#ID_NUMBER}). */
    public void realName() {
        check(portal.post("personAuth/verifyIdCard.do", "sessionId", UserInfo.getSessionId(),
                "userName", PortalRule.NAME, "certId", PortalRule.ID_NUMBER));
    }

    /** The logged-in user's trade password. */
    public void tradePassword() {
        String key = "0123456789abcdef0123456789abcdef";
        check(portal.post("security/setPayPwd.do", "sessionId", UserInfo.getSessionId(),
                "txnPwd", PortalRule.encrypt(PortalRule.TRADE_PASSWORD, key),
                "confirmTxnPwd", PortalRule.encrypt(PortalRule.TRADE_PASSWORD, key), "randKey", key));
    }

    /** The logged-in user's bank card. */
    public void bankCard(String mobileNo) {
        check(portal.post("commonNotLogin/sendDynamicCode.do", "mobileNo", mobileNo, "tempCode", "BINDIND_CARD"));
        check(portal.post("card/bindCard.do", "sessionId", UserInfo.getSessionId(), "mobileNo", mobileNo,
                "cardNo", PortalRule.CARD, "dynamicCode", portal.sms(mobileNo, "BINDIND_CARD")));
    }

    /** Uploads both sides of the logged-in user's ID card and confirms them. */
    public void idCardConfirmed() {
        String front = check(portal.post("face/certImgUpload.do", "sessionId", UserInfo.getSessionId(),
                "frontImg", base64(), "headImg", base64(), "oldOperateSerialNo", ""))
                .optJSONObject("verifyFrontImgMap").optString("operateSerialNo");
        check(portal.post("face/certImgUpload.do", "sessionId", UserInfo.getSessionId(),
                "backImg", base64(), "oldOperateSerialNo", front));
        check(portal.post("credit/certImgUploadNext.do", "sessionId", UserInfo.getSessionId(),
                "oldOperateSerialNo", front, "creditProdCatId", EASY_LOAN));
    }

    /** The logged-in user's face picture for the product. */
    public void faceTaken(String product) {
        check(portal.post("face/certImgUpload.do", "sessionId", UserInfo.getSessionId(),
                "liveHeadImg", base64(), "creditProdCatId", product));
    }

    /** The logged-in user's supplementary information for the product, and the application. */
    public void applied(String mobileNo, String product) {
        supplemented(mobileNo, product);
        check(portal.post("credit/applyLimit.do", "sessionId", UserInfo.getSessionId(), "creditProdCatId", product));
    }

    /** The logged-in user's supplementary information for the product. */
    public void supplemented(String mobileNo, String product) {
        String session = UserInfo.getSessionId();
        check(portal.post("commonNotLogin/sendDynamicCode.do", "sessionId", session, "mobileNo", mobileNo,
                "tempCode", "CREDIT_APPLY_LIMIT"));
        String code = portal.sms(mobileNo, "CREDIT_APPLY_LIMIT");
        if (EASY_LOAN.equals(product)) {
            check(portal.post("credit/supplementUserInfoForEasyLoans.do", "sessionId", session,
                    "highestEducation", "3", "marriage", "1", "email", "a@example.com", "comanyName", "某公司",
                    "companyAddress", "北京市", "coupleMobile", "13900000001", "friendsMobile", "13900000002",
                    "mobileNo", mobileNo, "dynamicCode", code));
        } else {
            check(portal.post("credit/supplementUserInfoForIndustry.do", "sessionId", session,
                    "mailingAddress", "北京市", "contactsRelation", "1", "contactsName", "李四",
                    "contactsMobile", "13900000001", "coworkerName", "王五", "coworkerMobile", "13900000002",
                    "mobileNo", mobileNo, "dynamicCode", code));
        }
    }

    /** Wrong login passwords until the account locks; the app's session stays live. */
    public void locked(String mobileNo) {
        String key = "0123456789abcdef0123456789abcdef";
        for (int i = 0; i < 5; i++) {
            portal.post("commonNotLogin/login.do", "mobileNo", mobileNo,
                    "loginPwd", PortalRule.encrypt("wrong000", key), "randKey", key);
        }
    }

    /** The step the server names for the logged-in user and the product. */
    public String nextStep(String product) {
        return check(portal.post("credit/applyLimitCheck.do", "sessionId", UserInfo.getSessionId(),
                "creditProdCatId", product)).optString("checkRetFlag");
    }

    private static String base64() {
        return Base64.encodeToString(picture(), Base64.NO_WRAP);
    }

    private static JSONObject check(JSONObject reply) {
        assertEquals(reply.toString(), "000000", reply.optString("retCode"));
        return reply;
    }
}
