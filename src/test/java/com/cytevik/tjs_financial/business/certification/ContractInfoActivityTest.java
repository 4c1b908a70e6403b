/*
 * Robolectric tests of the easy loan's supplementary form. Setup registers a level-3 user, logs
 * in, confirms the ID card and takes the face for EASY_LOAN, so the form opens for a known mobile.
 * One test fills the form, sends an SMS code and submits, expecting the result screen. Others
 * cover the commit checks one field at a time and the checks that run when a field loses focus,
 * and they show that typed values come back on the next visit. The address-book test covers the
 * contacts permission and the checks on picked numbers. The helpers refuses, left and picked wrap
 * a commit tap, a focus change and a picker result.
 */
package com.cytevik.tjs_financial.business.certification;

import static com.cytevik.tjs_financial.Screens.EASY_LOAN;
import static com.cytevik.tjs_financial.Screens.addressBook;
import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.faceTaken;
import static com.cytevik.tjs_financial.Screens.forResult;
import static com.cytevik.tjs_financial.Screens.idCardConfirmed;
import static com.cytevik.tjs_financial.Screens.located;
import static com.cytevik.tjs_financial.Screens.pick;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.toasted;
import static com.cytevik.tjs_financial.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import start.Device;

/** The easy loan's supplementary information. */
@RunWith(RobolectricTestRunner.class)
public class ContractInfoActivityTest {

    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    @Before
    public void aTakenFace() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        idCardConfirmed(portal);
        faceTaken(portal, EASY_LOAN);
    }

    @Test
    public void theFilledFormIsSentThenTheResultOpens() {
        ContractInfoActivity info = open();
        tap(info, R.id.edu_layout);
        // pick chooses the option at that index in the picker the tap opened; index 3 reads back
        // as 大专 in the persistence test.
        pick(2);
        tap(info, R.id.married_layout);
        pick(1);
        type(info, R.id.email_et, "zhangsan@example.com");
        type(info, R.id.company_et, "某某科技有限公司");
        // located drives the location client behind the location icon and returns what it writes
        // into city_et.
        assertEquals("北京市", located(info, info.mLocationClient, R.id.location_img, R.id.city_et));
        type(info, R.id.family_et, "13900000001");
        type(info, R.id.friend_et, "13900000002");

        tap(info, R.id.send_code_btn);
        // The count counts successful answers to sendDynamicCode.do, so this waits until the
        // portal has answered it with 000000 twice.
        await(portal, "commonNotLogin/sendDynamicCode.do", "000000", 2);
        assertTrue(text(info, R.id.send_code_btn).startsWith("重新发送"));
        // While the countdown label 重新发送 shows, the button cannot be tapped again.
        assertFalse(info.findViewById(R.id.send_code_btn).isClickable());
        // portal.sms returns the code the portal issued to this mobile for the CREDIT_APPLY_LIMIT
        // purpose, so the submit carries a valid code.
        type(info, R.id.verify_code_et, portal.sms(MOBILE, "CREDIT_APPLY_LIMIT"));
        tap(info, R.id.protocol_checkBox);
        tap(info, R.id.commit_btn);
        await(portal, "credit/supplementUserInfoForEasyLoans.do", "000000", 1);

        // Submitting opens the result screen with audit day 1 and the easy-loan type, and the form
        // closes itself.
        Intent result = started(CertSuccessActivity.class);
        assertEquals("1", result.getStringExtra("auditDay"));
        assertEquals(EASY_LOAN, result.getStringExtra("type"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeAnythingIsSent() {
        ContractInfoActivity info = open();
        // Each refuses call fixes exactly one thing before tapping commit again, so the sequence
        // of toasts proves the order of checks. The order is agreement, education, marriage, email
        // presence and format, company, city, family phone, friend phone, duplicate contacts, then
        // the code.
        refuses(info, "请阅读并同意相关协议");
        tap(info, R.id.protocol_checkBox);
        refuses(info, "请选择您的学历");
        tap(info, R.id.edu_layout);
        pick(0);
        refuses(info, "请选择您的婚姻状况");
        tap(info, R.id.married_layout);
        pick(0);
        refuses(info, "请填写您的邮箱");
        type(info, R.id.email_et, "zhangsan");
        refuses(info, "请输入正确的邮箱格式");
        type(info, R.id.email_et, "zhangsan@example.com");
        refuses(info, "请填写您的公司名称");
        type(info, R.id.company_et, "某某科技有限公司");
        refuses(info, "请填写或者定位您所在的城市");
        type(info, R.id.city_et, "上海市");
        refuses(info, "请输入您父母或者配偶的电话");
        type(info, R.id.family_et, MOBILE);
        refuses(info, "联系人不能是您本人");
        // Ten digits fail the family field's mobile format check (手机号码), while the friend field
        // below answers a bad number with a different message (电话号码).
        type(info, R.id.family_et, "1390000000");
        refuses(info, "请输入正确格式的手机号码");
        type(info, R.id.family_et, "13900000001");
        refuses(info, "请输入您其他朋友的电话");
        type(info, R.id.friend_et, MOBILE);
        refuses(info, "联系人不能是您本人");
        type(info, R.id.friend_et, "2390000000");
        refuses(info, "请输入正确格式的电话号码");
        type(info, R.id.friend_et, "13900000001");
        refuses(info, "两个联系人不能相同");
        type(info, R.id.friend_et, "13900000002");
        // No code was sent in this test, so both an empty code and a typed 12345 get the same
        // refusal.
        refuses(info, "手机验证码输入不正确");
        type(info, R.id.verify_code_et, "12345");
        refuses(info, "手机验证码输入不正确");
        // Zero answers shows that none of the refused commits reached the submit endpoint.
        assertEquals(0, answers(portal, "credit/supplementUserInfoForEasyLoans.do", null));
    }

    @Test
    public void fieldsAreCheckedAsTheyAreLeftAndKeptForTheNextVisit() {
        ContractInfoActivity info = open();
        tap(info, R.id.edu_layout);
        pick(3);
        // Leaving the email field with a bad value toasts 请输入正确的邮箱, which is shorter than the
        // commit check's 请输入正确的邮箱格式.
        left(info, R.id.email_et, "zhangsan");
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        left(info, R.id.email_et, "zhangsan@example.com");
        left(info, R.id.company_et, "某某科技有限公司");
        left(info, R.id.family_et, MOBILE);
        assertEquals("联系人不能是您本人", ShadowToast.getTextOfLatestToast());
        left(info, R.id.family_et, "13900000001");
        // A friend number equal to the family number is refused on leaving, and the reopened form
        // shows it empty while the family number stays.
        left(info, R.id.friend_et, "13900000001");
        assertEquals("两个联系人不能相同", ShadowToast.getTextOfLatestToast());
        // The back step closes the form; the reopened instance below shows which values were kept.
        tap(info, R.id.pre_step_btn);
        assertTrue(info.isFinishing());

        ContractInfoActivity again = open();
        assertEquals("大专", text(again, R.id.edu_tv));
        assertEquals("zhangsan@example.com", text(again, R.id.email_et));
        assertEquals("某某科技有限公司", text(again, R.id.company_et));
        assertEquals("13900000001", text(again, R.id.family_et));
        assertEquals("", text(again, R.id.friend_et));
        // The phone field shows the logged-in mobile rather than anything typed.
        assertEquals(MOBILE, text(again, R.id.phone_et));
    }

    @Test
    public void aContactPickedFromTheAddressBookIsCheckedAndFilledIn() {
        // contact 1 with a mobile as people store it, contact 2 with the user's own
        addressBook("1", "+86 139-0000-0001", "李四", "2", MOBILE, "自己");
        ContractInfoActivity info = open();

        tap(info, R.id.family_contract_img);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // Tapping the contact icon without the permission asks for READ_CONTACTS first.
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial only toasts and opens no picker.
        assertEquals("请在权限管理中授权读取联系人", ShadowToast.getTextOfLatestToast());

        // Granting at the application level lets the later icon taps open the picker without
        // asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        picked(info, R.id.family_contract_img, 1);
        // +86 139-0000-0001 is filled in as 13900000001, so the prefix and separators are stripped
        // before the number is written.
        assertEquals("13900000001", text(info, R.id.family_et));
        picked(info, R.id.friend_contract_img, 1);
        assertEquals("两个联系人不能相同", ShadowToast.getTextOfLatestToast());
        picked(info, R.id.friend_contract_img, 2);
        // The picked own number is refused with 联系人不能是本人, which lacks the 您 of the typed check,
        // and the friend field is left empty.
        assertEquals("联系人不能是本人", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(info, R.id.friend_et));

        ContractInfoActivity again = open();
        // A number filled from the address book is kept for the next visit just like a typed one.
        assertEquals("13900000001", text(again, R.id.family_et));
    }

    private static ContractInfoActivity open() {
        return (ContractInfoActivity) Device.start(new Intent(RuntimeEnvironment.getApplication(),
                ContractInfoActivity.class).putExtra("type", EASY_LOAN));
    }

    /** Taps commit; the screen must answer with the toast. */
    private static void refuses(Activity info, String message) {
        toasted(info, R.id.commit_btn, message);
    }

    /** Types into the field, then moves on to the next one. */
    private static void left(Activity activity, int id, String text) {
        // Focus goes to the field first, so the later focus move counts as leaving it.
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        // Moving focus to the verify-code field makes the typed field lose focus, which is when
        // its check runs.
        activity.findViewById(R.id.verify_code_et).requestFocus();
        // idle lets the focus callbacks and any toast finish before the caller asserts.
        Device.idle();
    }

    /** Taps the contact icon and answers the address book's picker with the contact. */
    private static void picked(Activity info, int icon, long contact) {
        tap(info, icon);
        // forResult finds the ACTION_PICK intent the screen started for a result, giving the
        // request that the reply must match.
        ShadowActivity.IntentForResult pick = forResult(info, Intent.ACTION_PICK);
        // The reply carries the contact's URI with its id appended, for example contact 1 becomes
        // the contacts content URI ending in /1, which is what a real contact picker returns.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact)));
        Device.idle();
    }
}
