/*
 * Robolectric tests for the bind card screen, opened from the bank card row of personal info by a
 * level 2 user. Values go in through a local type helper that focuses each field first. The tests
 * then check the error tip, the bank icon, the send-code button and the dialogs against the
 * PortalRule backend's replies. Which dialog ends a bind depends on the user. Without an ID card
 * upload the success dialog offers one and finishes the screen on upload. Once idCardConfirmed has
 * run, a plain dialog closes it.
 */
package com.cytevik.tjs_financial.business.named;

import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.fromPersonInfo;
import static com.cytevik.tjs_financial.Screens.idCardConfirmed;
import static com.cytevik.tjs_financial.Screens.pageIn;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest {

    private static final String MOBILE = "13800000008";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void aSupportedCardAndTheSmsCodeBindTheCardAndOfferTheIdCardUpload() {
        Activity bind = bindCardScreen();

        // Entering the card and then moving focus to the phone triggers supportCardJudge, whose
        // 000000 reply shows the bank_icbc icon.
        type(bind, R.id.certName_bankCardEdit, PortalRule.CARD);
        type(bind, R.id.certName_phoneEdit, MOBILE);
        portal.await("card/supportCardJudge.do", "000000");
        ImageView bankIcon = (ImageView) bind.findViewById(R.id.bank_card_img);
        assertEquals(View.VISIBLE, bankIcon.getVisibility());
        assertEquals(R.drawable.bank_icbc, shadowOf(bankIcon.getDrawable()).getCreatedFromResId());

        // Once the code is sent, the button text switches to a resend label and the button refuses
        // clicks.
        tap(bind, R.id.certName_sendCodeBtn);
        portal.await("commonNotLogin/sendDynamicCode.do", "000000");
        assertTrue(text(bind, R.id.certName_sendCodeBtn).startsWith("重新发送"));
        assertFalse(bind.findViewById(R.id.certName_sendCodeBtn).isClickable());
        // The code is read from the messages the portal sent to this phone for this purpose; the
        // purpose string is used as spelled.
        type(bind, R.id.certName_codeEdit, portal.sms(MOBILE, "BINDIND_CARD"));
        tap(bind, R.id.certName_agreeCheckBox);
        tap(bind, R.id.certName_confirmBtn);
        portal.await("card/bindCard.do", "000000");

        // Binding raises the user from V2 to V3, and the dialog's texts are listed in order, each
        // in brackets.
        assertEquals("V3", UserInfo.getUserLevel());
        assertEquals("[绑卡成功][×][您已成功绑定银行卡，请上传身份证影印件完成认证。][稍后再说][立即上传]", texts(dialog()));
        tap(dialog(), "立即上传");
        started(PersonIDCardActivity.class);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void theFieldsAreCheckedAndWithTheIdCardUploadedTheBindEndsInThePlainDialog() {
        Activity bind = bindCardScreen();

        // A ten-digit card is refused locally once the field is left. A sixteen-digit card of an
        // unsupported bank is refused by the server with 999999.
        type(bind, R.id.certName_bankCardEdit, "6222020200");
        leaveField(bind);
        assertEquals("银行卡号位数不对", tip(bind));
        type(bind, R.id.certName_bankCardEdit, "9999888877776666");
        leaveField(bind);
        portal.await("card/supportCardJudge.do", "999999");
        assertEquals("暂不支持该银行卡", tip(bind));
        type(bind, R.id.certName_phoneEdit, "23800000008");
        leaveField(bind);
        assertEquals("请输入正确手机号", tip(bind));

        // With a bad phone in the field, send only shows an error and leaves the button as it was.
        tap(bind, R.id.certName_sendCodeBtn);
        assertEquals("请输入正确的手机号码", text(bind, R.id.certName_wrongTip));
        assertEquals("获取验证码", text(bind, R.id.certName_sendCodeBtn));
        assertTrue(bind.findViewById(R.id.certName_sendCodeBtn).isClickable());

        // confirm fills all three fields and returns the tip. The checks run in order: card empty,
        // card length (15 digits refused), phone empty, phone length, phone prefix, code empty,
        // then code length (5 digits refused).
        assertEquals("请输入银行卡号", confirm(bind, "", MOBILE, "123456"));
        assertEquals("银行卡号位数不对", confirm(bind, "622202020011223", MOBILE, "123456"));
        assertEquals("请输入银行预留手机号", confirm(bind, PortalRule.CARD, "", "123456"));
        assertEquals("请输入正确的11位手机号码", confirm(bind, PortalRule.CARD, "1380000000", "123456"));
        assertEquals("请输入正确的手机号码", confirm(bind, PortalRule.CARD, "23800000008", "123456"));
        assertEquals("请输入短信验证码", confirm(bind, PortalRule.CARD, MOBILE, ""));
        assertEquals("短信验证码错误", confirm(bind, PortalRule.CARD, MOBILE, "12345"));
        // Every field passes but the agreement box is unchecked, so a dialog asks the user to
        // agree.
        confirm(bind, PortalRule.CARD, MOBILE, "123456");
        assertEquals("[提示][请阅读并同意相关协议][确定]", texts(dialog()));
        tap(dialog(), "确定");
        // settle first, so the two negative checks mean no send-code request and no failed bind
        // ever came back.
        Device.settle();
        assertFalse(portal.answered("commonNotLogin/sendDynamicCode.do", "000000"));
        assertFalse(portal.answered("card/bindCard.do", "999999"));

        // With the box ticked, the made-up code reaches the server, which answers 999999; the tip
        // shows the code error and the level stays V2.
        tap(bind, R.id.certName_agreeCheckBox);
        confirm(bind, PortalRule.CARD, MOBILE, "123456");
        portal.await("card/bindCard.do", "999999");
        assertEquals("短信验证码错误", text(bind, R.id.certName_wrongTip));
        assertEquals("V2", UserInfo.getUserLevel());

        // Once the portal marks the ID card as confirmed, a successful bind ends in the plain
        // dialog, and confirming it finishes the screen.
        idCardConfirmed(portal);
        tap(bind, R.id.certName_sendCodeBtn);
        portal.await("commonNotLogin/sendDynamicCode.do", "000000");
        confirm(bind, PortalRule.CARD, MOBILE, portal.sms(MOBILE, "BINDIND_CARD"));
        portal.await("card/bindCard.do", "000000");
        assertEquals("[提示][绑卡成功!][确定]", texts(dialog()));
        tap(dialog(), "确定");
        assertTrue(bind.isFinishing());
    }

    @Test
    public void theFourProtocolLinksOpenTheirPagesInADialog() {
        Activity bind = bindCardScreen();

        // Each link's address is read from the dialog's web view; the bank limit page carries the
        // user id as a query parameter.
        assertTrue(page(bind, R.id.certName_checkBankLimitText).contains("?Entrance=bankLimitView&userId="));
        assertTrue(page(bind, R.id.certName_protocolBindCard).endsWith("/bind.html"));
        assertTrue(page(bind, R.id.certName_protocolEService).endsWith("/eacct.html"));
        assertTrue(page(bind, R.id.certName_protocolEFinancial).endsWith("/balance.html"));
    }

    /** A user who has set the trade password, at bind card from the bank card row of personal info. */
    private Activity bindCardScreen() {
        portal.registerAtLevel(MOBILE, 2);
        portal.logIn(MOBILE);
        return fromPersonInfo(portal, R.id.per_info_bankCard);
    }

    /** Focuses the field and types the text into it, as a user moving from field to field. */
    private static void type(Activity bind, int field, String text) {
        EditText edit = (EditText) bind.findViewById(field);
        // Requesting focus first moves it off the previously typed field, which is what triggers
        // that field's checks in these tests; idle then runs the queued work before the next step.
        edit.requestFocus();
        edit.setText(text);
        Device.idle();
    }

    /** Moves the focus on from the field to the agreement box, away from the fields. */
    private static void leaveField(Activity bind) {
        bind.findViewById(R.id.certName_agreeCheckBox).requestFocus();
        Device.idle();
    }

    /** The error line under the fields, "" while it is hidden. */
    private static String tip(Activity bind) {
        View tip = bind.findViewById(R.id.certName_wrongTip);
        // Reading through visibility keeps text left in a hidden tip from counting as an error.
        return tip.getVisibility() == View.VISIBLE ? text(bind, R.id.certName_wrongTip) : "";
    }

    /**
     * Sets the fields without moving focus, so only the confirm checks run; the tip is returned
     * whether it is visible or not.
     */
    private static String confirm(Activity bind, String card, String phone, String code) {
        ((EditText) bind.findViewById(R.id.certName_bankCardEdit)).setText(card);
        ((EditText) bind.findViewById(R.id.certName_phoneEdit)).setText(phone);
        ((EditText) bind.findViewById(R.id.certName_codeEdit)).setText(code);
        tap(bind, R.id.certName_confirmBtn);
        return text(bind, R.id.certName_wrongTip);
    }

    /** Taps the link and returns the address the dialog's page loads, then closes the dialog. */
    private static String page(Activity bind, int link) {
        tap(bind, link);
        // The dialog is closed before returning, so each call reads the dialog its own link
        // opened.
        String url = pageIn(dialog()).getLastLoadedUrl();
        dialog().findViewById(R.id.dialog_web_close).performClick();
        return url;
    }
}
