/*
 * Tests the handlers the web screen offers its page's script. openPage opens X5WebViewActivity on
 * the VIP centre URL. PageScript calls a handler by name with data and a callback id, and reads
 * back the last message the native side sent, with the id as responseId and the result as
 * responseData. The tests cover client info, the trade password dialog, navigation to native
 * screens, toolbar buttons that call back into the page, dialing, clipboard, risk grade, loading,
 * picker, the contact picker and the share board. The web and page fields are set by openPage,
 * which each test calls before using them.
 */
package com.cytevik.tjs_financial.business.web;

import static com.cytevik.tjs_financial.Screens.addressBook;
import static com.cytevik.tjs_financial.Screens.color;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.pick;
import static com.cytevik.tjs_financial.Screens.shows;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {

    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    /**
     * Robolectric's application, used for intents, permissions, the package manager and the
     * clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openPage and null until it runs. page is set alongside it from the same screen.
     */
    private Activity web;
    private PageScript page;

    /**
     * Runs before each test, so handlers always run with storage and contacts access already
     * granted.
     */
    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void getClientInfoAnswersWithTheDeviceAndALiveSession() throws Exception {
        // Registering and logging in fills mobile, user id and session id. The session is proven
        // live by asking the server for user info with it.
        portal.register(MOBILE);
        portal.logIn(MOBILE);
        openPage();

        page.call("getClientInfo", null, "cb_1");

        JSONObject answer = page.lastMessage();
        assertEquals("cb_1", answer.getString("responseId"));
        JSONObject info = answer.getJSONObject("responseData");
        assertEquals("AND", info.getString("appType"));
        assertEquals("BEST_ADD", info.getString("terminalType"));
        assertEquals("1.0", info.getString("apiVersion"));
        assertEquals(MOBILE, info.getString("mobileNo"));
        assertEquals(UserInfo.getUserId(), info.getString("userId"));
        JSONObject user = portal.post("infoQry/userInfo.do", "sessionId", info.getString("sessionId"));
        assertEquals("000000", user.getString("retCode"));
        assertEquals(MOBILE, user.getString("mobileNo"));
    }

    @Test
    public void pswDialogAnswersTheCiphertextWithItsKeyOrCancel() throws Exception {
        openPage();

        page.call("pswDialog", null, "cb_1");
        // Backing out answers cb_1 with the plain string "cancel".
        assertTrue(shows(dialog(), "请输入交易密码"));
        tap(dialog(), "返回");
        assertEquals("cb_1", page.lastMessage().getString("responseId"));
        assertEquals("cancel", page.lastMessage().getString("responseData"));

        page.call("pswDialog", null, "cb_2");
        View dialog = dialog();
        EditText password = dialog.findViewById(R.id.dialog_trade_psw_edit);
        // A four-digit entry is refused inside the dialog, which stays open and sends nothing, so
        // the last message is still cb_1's.
        password.setText("1357");
        tap(dialog, "确定");
        assertTrue(shows(dialog, "请输入6位数字密码"));
        assertEquals("cb_1", page.lastMessage().getString("responseId"));
        password.setText(PortalRule.TRADE_PASSWORD);
        tap(dialog, "确定");

        JSONObject answer = page.lastMessage();
        assertEquals("cb_2", answer.getString("responseId"));
        JSONObject cipher = answer.getJSONObject("responseData");
        // The answer pairs a random key with the password encrypted under it. The expected
        // ciphertext is rebuilt from the returned randKey with PortalRule.encrypt, and the dialog
        // must then be closed.
        assertEquals(PortalRule.encrypt(PortalRule.TRADE_PASSWORD, cipher.getString("randKey")), cipher.getString("txnPwd"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNavigationHandlersOpenTheirScreens() {
        openPage();

        // The page_type extra picks MainActivity's tab, and openLogin passes Invest on to the
        // login screen.
        assertEquals("Home", opens("openIndex", null, MainActivity.class).getStringExtra("page_type"));
        assertEquals("Me", opens("openMy", null, MainActivity.class).getStringExtra("page_type"));
        opens("openPersonCenter", null, PersonalActivity.class);
        assertEquals("Invest", opens("openLogin", null, LoginActivity.class).getStringExtra("page_type"));
        opens("openRegister", null, RegisterActivity.class);
        opens("openAuthIdentity", "fund", NameCertificationActivity.class);
        // openAuthIdentity keeps its data in the second-level cache under fromH5, while
        // openUploadIdentity below passes it as an extra.
        assertEquals("fund", TFApplication.getSecondLevelCacheKit().getAsString("fromH5"));
        opens("openTranPwd", "fund", SetTradePswActivity.class);
        opens("openBindCard", "fund", BindCardActivity.class);
        assertEquals("loan", opens("openUploadIdentity", "loan", PersonIDCardActivity.class).getStringExtra("fromH5"));
        // None of the handlers so far finish the web screen. openLoan is the first that does.
        assertFalse(web.isFinishing());

        assertEquals("Borrow", opens("openLoan", null, MainActivity.class).getStringExtra("page_type"));
        assertTrue(web.isFinishing());
        // Data "1" comes out as from_type "11" on the Invest tab.
        Intent products = opens("openPrdList", "1", MainActivity.class);
        assertEquals("Invest", products.getStringExtra("page_type"));
        assertEquals("11", products.getStringExtra("from_type"));
    }

    @Test
    public void theToolbarButtonsFollowThePageAndTheirTapsCallIt() throws Exception {
        openPage();
        TextView text = web.findViewById(R.id.toolbar_setting_text);
        ImageView icon = web.findViewById(R.id.toolbar_setting_icon);

        // A non-zero count shows the black read-all text, which calls updateMsgList. A tap then
        // makes it unclickable.
        page.call("setReadAll", "3", null);
        assertEquals("全部已读", text.getText().toString());
        assertEquals(color(R.color.black_000000), text.getCurrentTextColor());
        tapCalls(text, "updateMsgList");
        assertFalse(text.isClickable());
        JSONObject lastCall = page.lastMessage();
        // A zero count greys the text, and a click sends nothing new, so the last message equals
        // the earlier call.
        page.call("setReadAll", "0", null);
        assertEquals(color(R.color.gray_b0b0b0), text.getCurrentTextColor());
        text.performClick();
        assertEquals(lastCall.toString(), page.lastMessage().toString());
        page.call("hideReadAll", null, null);
        assertEquals(View.GONE, text.getVisibility());

        // Each show handler sets the shared text or icon view, a tap calls its page handler, and
        // the matching hide handler hides it. The text view serves both fund and hold details, in
        // two different blues.
        page.call("showCalendar", "", null);
        assertEquals(R.drawable.icon_calendar, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tapCalls(icon, "calendarList");
        page.call("hideCalendar", "", null);
        assertEquals(View.GONE, icon.getVisibility());

        page.call("showFundDetail", "", null);
        assertEquals("明细", text.getText().toString());
        assertEquals(color(R.color.blue_3DADEF), text.getCurrentTextColor());
        tapCalls(text, "jumpToFundDetail");
        page.call("hideFundDetail", "", null);
        assertEquals(View.GONE, text.getVisibility());

        page.call("showHoldDetail", null, null);
        assertEquals(color(R.color.blue_2D9AEE), text.getCurrentTextColor());
        tapCalls(text, "jumpToDetail");
        page.call("hideHoldDetail", null, null);
        assertEquals(View.GONE, text.getVisibility());

        page.call("showClassShare", null, null);
        assertEquals(R.drawable.icon_share, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tapCalls(icon, "popClassShare");
        page.call("hideClassShare", null, null);
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void thePagesServicesDialPasteStoreTheRiskShowTheLoadingAndPick() throws Exception {
        openPage();

        // The number is shown in a confirm dialog. Only tapping dial starts ACTION_DIAL with a
        // tel: URI of the number.
        page.call("callPhone", new JSONObject().put("phoneNum", "400-000-0000"), null);
        assertTrue(shows(dialog(), "客服热线"));
        assertTrue(shows(dialog(), "400-000-0000"));
        tap(dialog(), "拨打");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        page.call("pasteboard", new JSONObject().put("data", "INVITE88"), null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已成功复制到剪切板", ShadowToast.getTextOfLatestToast());

        // A value is stored as the user grade. Null data is answered with an error string instead.
        page.call("modUserRisk", "4", "cb_1");
        assertEquals("4", UserInfo.getUserGrade());
        page.call("modUserRisk", null, "cb_2");
        assertEquals("修改字段为null", page.lastMessage().getString("responseData"));

        page.call("startLoading", "start", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.call("startLoading", "stop", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // pick(1) chooses the zero-based second option, so cb_3 is answered with "6个月".
        page.call("popNativePicker", new JSONArray().put("3个月").put("6个月").put("12个月"), "cb_3");
        pick(1);
        assertEquals("cb_3", page.lastMessage().getString("responseId"));
        assertEquals("6个月", page.lastMessage().getString("responseData"));
    }

    @Test
    public void openAddrBookAnswersThePickedContactsMobileNumber() throws Exception {
        // contact 7 has a mobile number, contact 8 a landline
        addressBook("7", "+86 138-0000-0002", "李四", "8", "010-12345678", "李四");
        openPage();

        page.call("openAddrBook", null, "cb_1");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // Contact 8 has only a landline, so choosing it toasts that the number is not a valid
        // mobile and sends nothing back.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        assertEquals("联系人手机号不是合法的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(page.lastMessage());
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Contact 7's "+86 138-0000-0002" comes back as "13800000002", without the country code,
        // spaces or dashes.
        assertEquals("cb_1", page.lastMessage().getString("responseId"));
        assertEquals("13800000002", page.lastMessage().getString("responseData"));
    }

    @Test
    public void theShareBoardCopiesTheLinkOrHandsThePageToThePlatformsApp() throws Exception {
        openPage();

        page.call("openShare", "https://example.com/invite.html", "cb_1");
        assertTrue(shows(dialog(), "QQ"));
        assertTrue(shows(dialog(), "微信朋友圈"));
        // Copying puts the page's URL on the clipboard, shows a toast and answers close.
        tap(dialog(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/invite.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("close", page.lastMessage().getString("responseData"));

        JSONObject share = new JSONObject().put("data_url", "https://example.com/fund.html")
                .put("title", "稳健定投").put("sms_text", "一起来定投").put("image", "https://example.com/fund.png");
        page.call("openNewShare", share, "cb_2");
        // Without the com.tencent.mm package installed, choosing it shows a dialog saying it must
        // be installed. It still answers cb_2.
        tap(dialog(), "微信");
        assertTrue(shows(dialog(), "目前您的微信版本过低或未安装微信，请安装后分享"));
        assertEquals("cb_2", page.lastMessage().getString("responseId"));

        // Once the package and its send activity exist, the same choice sends ACTION_SEND straight
        // to that package. The title becomes the subject, and the text is the SMS text, a newline
        // and the data URL.
        installWeChat();
        page.call("openNewShare", share, "cb_3");
        tap(dialog(), "微信");
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("稳健定投", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一起来定投\nhttps://example.com/fund.html", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("cb_3", page.lastMessage().getString("responseId"));
        assertEquals("close", page.lastMessage().getString("responseData"));
    }

    private void openPage() {
        web = Device.start(new Intent(app, X5WebViewActivity.class).putExtra("web_url", UrlManager.getVipCenterViewUrl()));
        page = PageScript.of(web);
    }

    /**
     * The handler name is the assertion message. A null intent fails the comparison instead of
     * throwing a NullPointerException.
     */
    private Intent opens(String handlerName, Object data, Class<? extends Activity> screen) {
        page.call(handlerName, data, null);
        Intent intent = started();
        assertEquals(handlerName, screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idling lets the click's message reach the page before lastMessage is read. The message must
     * name the page handler and carry a callback id.
     */
    private void tapCalls(View button, String pageHandler) throws Exception {
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Device.idle();
        JSONObject call = page.lastMessage();
        assertEquals(pageHandler, call.getString("handlerName"));
        assertTrue(call.has("callbackId"));
    }

    /**
     * Installs an empty package info under com.tencent.mm and an activity in it that accepts
     * ACTION_SEND text/plain in the default category, so an intent for that package resolves.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ComponentName share = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // addDataType declares a checked exception, so it is rethrown unchecked here.
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }
}
