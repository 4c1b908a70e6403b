package com.cytevik.tjs_financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.location.LocationClient;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.invest.fund.FundsFragment;
import com.cytevik.tjs_financial.business.nav.BroadCastActivity;
import com.cytevik.tjs_financial.business.nav.NavigationActivity;
import com.cytevik.tjs_financial.business.personal.PersonInfoActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.LockPatternUtil;
import com.cytevik.tjs_financial.widget.lockpattern.LockPatternView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import start.Device;

/**
 * What the tests share: the ways a user takes to the screens, what a screen or dialog shows, taps,
 * the screens the app starts, waiting for the server's answers, and a user's steps set up straight
 * on the server.
 */
public final class Screens {

    public static final String EASY_LOAN = "11001";
    public static final String INDUSTRY_LOAN = "12001";

    private static final String FUND_PAGE = "product/fundFirstPageInfoQry.do";
    private static final String CREDIT_PRODUCTS = "product/creditProdListQry.do";

    private Screens() {
    }

    // ------------------------------------------------ the ways in

    /** Sets the app's first-run flag, as an earlier run would have left it. */
    public static void firstRun(boolean first) {
        app().getSharedPreferences("FIRST_FILENAME", Context.MODE_PRIVATE).edit().putBoolean("FIRST", first).commit();
    }

    /**
     * From the launcher to the main screen, storage granted: through the splash, the ad (skipped)
     * and, on a first run, the guide.
     */
    public static MainActivity main() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return toMain(Device.launch());
    }

    /**
     * Goes on from a screen of the start (splash, ad, guide) to the main screen; its request for
     * storage, if it asks, is left unanswered.
     */
    public static MainActivity toMain(Activity screen) {
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof BroadCastActivity) {
                screen.findViewById(R.id.ll_countdown).performClick();
            } else if (screen instanceof NavigationActivity) {
                ViewPager pager = screen.findViewById(R.id.iv_viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                Device.idle();
                screen.findViewById(R.id.bt).performClick();
            }
            screen = Device.next();
        }
        Intent request;
        while ((request = shadowOf(app()).peekNextStartedActivity()) != null && request.getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
        }
        return (MainActivity) screen;
    }

    /** A returning user's main screen, from the launcher, once the home tab's products have come. */
    public static MainActivity homeTab(PortalRule portal) {
        firstRun(false);
        MainActivity main = main();
        portal.await("product/homePageProdQry.do", "000000");
        return main;
    }

    /** Taps tab n (0 home, 1 invest, 2 borrow, 3 me) of the main screen. */
    public static void tab(Activity main, int n) {
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(n).performClick();
        Device.idle();
    }

    /** The activity's fragment of the class. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The fund page of the invest tab, as a returning user reaches it, once the page's answer to
     * the tap has come.
     */
    public static View investTab(PortalRule portal) {
        firstRun(false);
        MainActivity main = main();
        // the page loads twice with the main screen: first shown, then shown again
        await(portal, FUND_PAGE, "000000", 2);
        tab(main, 1);
        await(portal, FUND_PAGE, "000000", 3);
        return fragment(main, FundsFragment.class).getView();
    }

    /**
     * The borrow tab, as a returning user reaches it, once the start-up requests of the tabs and
     * the tab's products have come; it starts no screen.
     */
    public static MainActivity borrowTab(PortalRule portal) {
        firstRun(false);
        MainActivity main = main();
        await(portal, CREDIT_PRODUCTS, "000000", 1);
        // one page popup message asked for by each of the four tabs
        await(portal, "commonNotLogin/popupWindowMessage.do", "000000", 4);
        tab(main, 2);
        await(portal, CREDIT_PRODUCTS, "000000", 2);
        noScreenStarted();
        return main;
    }

    /** Leaves the borrow tab for the home tab and comes back, which asks for the products again. */
    public static void reopenBorrowTab(PortalRule portal, MainActivity main) {
        Device.settle();
        int asked = answers(portal, CREDIT_PRODUCTS, "000000");
        ViewGroup tabs = main.findViewById(R.id.main_tab);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        await(portal, CREDIT_PRODUCTS, "000000", asked + 1);
    }

    /** The personal centre, from the avatar in the home header; filled by my.do when logged in. */
    public static PersonalActivity personalCentre(PortalRule portal) {
        return personalCentre(portal, main());
    }

    /** The personal centre, from the avatar in the home header of the main screen. */
    public static PersonalActivity personalCentre(PortalRule portal, MainActivity main) {
        tap(main, R.id.home_personal_img);
        PersonalActivity centre = (PersonalActivity) Device.next();
        if (UserInfo.isLogin()) {
            portal.await("infoQry/my.do", "000000");
        }
        return centre;
    }

    /** Personal info, from its row in the personal centre, filled by userInfo.do. */
    public static PersonInfoActivity personInfo(PortalRule portal) {
        tap(personalCentre(portal), R.id.perCenter_userInfo);
        PersonInfoActivity info = (PersonInfoActivity) Device.next();
        portal.await("infoQry/userInfo.do", "000000");
        return info;
    }

    /** Taps a row of personal info and starts the screen it opens. */
    public static Activity fromPersonInfo(PortalRule portal, int row) {
        tap(personInfo(portal), row);
        return Device.next();
    }

    /** Logs the user in, then from the personal centre to its password management row. */
    public static Activity passwordManagement(PortalRule portal, String mobileNo) {
        portal.logIn(mobileNo);
        tap(personalCentre(portal), R.id.perCenter_pwdManage);
        return Device.next();
    }

    /** The user comes back to the screen: it pauses and resumes. */
    public static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Device.idle();
    }

    // ------------------------------------------------ what a screen shows

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int textColor(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    public static int color(int id) {
        return app().getResources().getColor(id);
    }

    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether a shown view under the root has the text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The texts of the shown text views under the view, in order, each in brackets. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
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

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    // ------------------------------------------------ taps

    /**
     * Taps a view and lets the main thread run, as between two taps of a user (ButterKnife's
     * click listeners ignore a tap until the main thread has run after the one before).
     */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Device.idle();
    }

    /**
     * Taps the shown view with the text, where a finger would land: on it or on the nearest view
     * around it that listens for clicks; then lets the main thread run.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown:" + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Device.idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        Device.idle();
    }

    /** Taps the button; the screen must answer with the toast. */
    public static void toasted(Activity screen, int id, String message) {
        tap(screen, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Chooses the option in the picker that is showing. */
    public static void pick(int option) {
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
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

    /**
     * Grants the location, puts the device in Beijing (北京市 海淀区 中关村大街), taps the location
     * icon and waits for the field to be filled; returns its text.
     */
    public static String located(Activity screen, LocationClient client, int icon, int field) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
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

        tap(screen, icon);
        final EditText text = screen.findViewById(field);
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().length() > 0;
            }
        });
        return text.getText().toString();
    }

    /** A small picture as JPEG bytes, as a camera or scanner hands them over. */
    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** What the ID card scanner returns for a side (0 front): the card, and for the front the portrait. */
    public static Intent scan(int side) {
        Intent data = new Intent().putExtra("side", side).putExtra("idcardImg", picture());
        if (side == 0) {
            data.putExtra("portraitImg", picture());
        }
        return data;
    }

    /**
     * Puts an address book on the device: for each contact id its phone number and name, the one
     * phone row the contact has.
     */
    public static void addressBook(String... idsNumbersAndNames) {
        AddressBook.PHONES.clear();
        for (int i = 0; i < idsNumbersAndNames.length; i += 3) {
            AddressBook.PHONES.put(idsNumbersAndNames[i], new Object[]{idsNumbersAndNames[i + 1], idsNumbersAndNames[i + 2]});
        }
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    /** The device's address book, filled by {@link #addressBook}. */
    public static class AddressBook extends ContentProvider {

        private static final Map<String, Object[]> PHONES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "1"});
                return contact;
            }
            // the contact's id as an argument of the selection or written into it
            String id = selectionArgs != null ? selectionArgs[0] : selection.substring(selection.lastIndexOf(' ') + 1);
            MatrixCursor phone = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            phone.addRow(PHONES.get(id));
            return phone;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // ------------------------------------------------ dialogs

    /** The content of the newest dialog if it is showing, else null. */
    public static View showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The content of the newest dialog, once it shows. */
    public static View dialog() {
        waitFor("no dialog shows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showingDialog() != null;
            }
        });
        return showingDialog();
    }

    /** The content of the newest showing dialog with a shown view of the text, else null. */
    public static View showingDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && shows(view, text)) {
                return view;
            }
        }
        return null;
    }

    /** The content of the newest showing dialog with a shown view of the text, once one shows. */
    public static View dialogWith(final String text) {
        waitFor("no dialog shows \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showingDialog(text) != null;
            }
        });
        return showingDialog(text);
    }

    /** The page a dialog of the app's web pages shows. */
    public static ShadowWebView pageIn(View dialog) {
        ViewGroup container = dialog.findViewById(R.id.dialog_web_container);
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) container.getChildAt(0)).getView());
    }

    // ------------------------------------------------ the screens the app starts

    /** The screen the app asked for last and that is not looked at yet; null when none. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The screen the app asked for last, not looked at yet, which must be of the class. */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent = started();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The address of the web screen the app asked for last. */
    public static String startedPage() {
        return started(X5WebViewActivity.class).getStringExtra("web_url");
    }

    /** Forgets the screens asked for so far, so that the next one is a tap's. */
    public static void forgetStarted() {
        while (started() != null) {
            // dropped
        }
    }

    /** Fails if the app asked for one of its screens since the last look. */
    public static void noScreenStarted() {
        Intent intent;
        while ((intent = started()) != null) {
            if (intent.getComponent() != null) {
                throw new AssertionError("started " + intent);
            }
        }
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

    // ------------------------------------------------ the server

    /** How often the server has answered the path with the code, or with any code when it is null. */
    public static int answers(PortalRule portal, String path, String code) {
        int n = 0;
        for (String line : portal.log()) {
            if (code == null ? line.startsWith(path + " -> ") : line.equals(path + " -> " + code)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Waits until the server has answered the path with the code n times in all, then lets the
     * replies reach the main thread.
     */
    public static void await(final PortalRule portal, final String path, final String code, final int n) {
        waitFor(path + " -> " + code + " not " + n + " times", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers(portal, path, code) >= n;
            }
        });
        Device.settle();
    }

    /**
     * Takes the logged-in user one level up on the server (V0 real name, V1 trade password, V2 a
     * bound card), then logs in again so that the app knows.
     */
    public static void nextLevel(PortalRule portal) {
        String mobileNo = UserInfo.getPhoneNumber();
        portal.raise(UserInfo.getSessionId(), mobileNo, Integer.parseInt(UserInfo.getUserLevel().substring(1)) + 1);
        portal.logIn(mobileNo);
    }

    /** Uploads both sides of the logged-in user's ID card and confirms them. */
    public static void idCardConfirmed(PortalRule portal) {
        String front = check(portal.post("face/certImgUpload.do", "sessionId", UserInfo.getSessionId(),
                "frontImg", base64(), "headImg", base64(), "oldOperateSerialNo", ""))
                .optJSONObject("verifyFrontImgMap").optString("operateSerialNo");
        check(portal.post("face/certImgUpload.do", "sessionId", UserInfo.getSessionId(),
                "backImg", base64(), "oldOperateSerialNo", front));
        check(portal.post("credit/certImgUploadNext.do", "sessionId", UserInfo.getSessionId(),
                "oldOperateSerialNo", front, "creditProdCatId", EASY_LOAN));
    }

    /** The logged-in user's face picture for the loan product. */
    public static void faceTaken(PortalRule portal, String product) {
        check(portal.post("face/certImgUpload.do", "sessionId", UserInfo.getSessionId(),
                "liveHeadImg", base64(), "creditProdCatId", product));
    }

    /** The logged-in user's supplementary information for the loan product, and the application. */
    public static void applied(PortalRule portal, String mobileNo, String product) {
        supplemented(portal, mobileNo, product);
        check(portal.post("credit/applyLimit.do", "sessionId", UserInfo.getSessionId(), "creditProdCatId", product));
    }

    /** The logged-in user's supplementary information for the loan product. */
    public static void supplemented(PortalRule portal, String mobileNo, String product) {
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

    /** The logged-in user's loan of the product, applied for and approved. */
    public static void approved(PortalRule portal, String mobileNo, String product) {
        idCardConfirmed(portal);
        faceTaken(portal, product);
        applied(portal, mobileNo, product);
        portal.post("backOffice/approveCredit.do", "mobileNo", mobileNo, "creditProdCatId", product);
    }

    /** Wrong login passwords until the account locks; the app's session stays live. */
    public static void locked(PortalRule portal, String mobileNo) {
        String key = "0123456789abcdef0123456789abcdef";
        for (int i = 0; i < 5; i++) {
            portal.post("commonNotLogin/login.do", "mobileNo", mobileNo,
                    "loginPwd", PortalRule.encrypt("wrong000", key), "randKey", key);
        }
    }

    /** The loan step the server names for the logged-in user and the product. */
    public static String nextStep(PortalRule portal, String product) {
        return check(portal.post("credit/applyLimitCheck.do", "sessionId", UserInfo.getSessionId(),
                "creditProdCatId", product)).optString("checkRetFlag");
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static String base64() {
        return Base64.encodeToString(picture(), Base64.NO_WRAP);
    }

    private static JSONObject check(JSONObject reply) {
        assertEquals(reply.toString(), "000000", reply.optString("retCode"));
        return reply;
    }

    private static void waitFor(String failure, Callable<Boolean> condition) {
        try {
            Device.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError(failure, e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
