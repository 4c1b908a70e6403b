/*
 * Robolectric tests of the real-name step for a user registered at level 0 and logged in, who
 * opens the form from a person-info row, fills in name and ID number and taps confirm. The first
 * test follows a passing check to the trade-password step and level V1. The second walks the
 * device-side checks in the order they fire, then shows a server refusal in the reminder. The
 * shared confirm helper overwrites both fields on every call and returns the reminder text, so
 * each case states its full input.
 */
package com.cytevik.tjs_financial.business.named;

import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.fromPersonInfo;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameCertificationActivityTest {

    private static final String MOBILE = "13800000005";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void aValidNameAndIdNumberRaiseTheLevelAndOpenTheTradePasswordStep() {
        // The user starts at level 0, which UserInfo reports as V0 until the ID check passes.
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        Activity named = fromPersonInfo(portal, R.id.per_info_userName);

        confirm(named, PortalRule.NAME, PortalRule.ID_NUMBER);
        // A 000000 answer from the ID check is what moves the flow on.
        portal.await("personAuth/verifyIdCard.do", "000000");

        started(SetTradePswActivity.class);
        assertTrue(named.isFinishing());
        assertEquals("V1", UserInfo.getUserLevel());
        // The ID number typed in the form comes back from the user-info endpoint masked, keeping
        // only its first three and last four characters.
        assertEquals("110****002X", portal.post("infoQry/userInfo.do", "sessionId", UserInfo.getSessionId())
                .optString("certId"));
    }

    @Test
    public void theNameAndIdNumberAreCheckedInOrderBeforeTheServerIsAsked() {
        // A second user already at level 1 is registered first. The last confirm in this test is
        // refused with the message that another user has already certified this ID number.
        portal.registerAtLevel("13800000006", 1);
        portal.registerAtLevel(MOBILE, 0);
        portal.logIn(MOBILE);
        Activity named = fromPersonInfo(portal, R.id.per_info_certIdCard);

        // Each case breaks one rule and keeps the other field valid, so the reminder shows that
        // rule's message. The cases are an empty name, a name with letters, a one-character name,
        // an empty ID, a 17-character ID, an 18-character ID in a bad format, and an ID the app
        // rejects as under 18.
        assertEquals("请输入姓名", confirm(named, "", PortalRule.ID_NUMBER));
        assertEquals("姓名不能包含字母、数字和字符，请重新输入后再试", confirm(named, "张san", PortalRule.ID_NUMBER));
        assertEquals("姓名长度不得少于2个字，请重新输入后再试", confirm(named, "张", PortalRule.ID_NUMBER));
        assertEquals("请输入身份证号", confirm(named, PortalRule.NAME, ""));
        assertEquals("身份证号位数不正确", confirm(named, PortalRule.NAME, "11010519491231002"));
        assertEquals("身份证号格式不正确", confirm(named, PortalRule.NAME, "110105194912310021"));
        assertEquals("您输入的身份证信息未满18岁，暂不支持认证，请重新输入后再试",
                confirm(named, PortalRule.NAME, "110105202001010015"));
        // Exactly one 000000 answer from the ID check exists at this point, so none of the seven
        // refused forms added a successful check.
        assertEquals(1, answers(portal, "personAuth/verifyIdCard.do", "000000"));

        confirm(named, PortalRule.NAME, PortalRule.ID_NUMBER);
        portal.await("personAuth/verifyIdCard.do", "999999");
        assertEquals("该身份证号已被其他用户认证", text(named, R.id.setName_remindMsgText));
        // The refusal leaves the level unchanged at V0.
        assertEquals("V0", UserInfo.getUserLevel());
    }

    /** Fills in the form, taps confirm and returns the reminder it shows. */
    private static String confirm(Activity named, String name, String idNumber) {
        ((EditText) named.findViewById(R.id.certification_userNameEdit)).setText(name);
        ((EditText) named.findViewById(R.id.certification_idCardEdit)).setText(idNumber);
        tap(named, R.id.certification_confirmBtn);
        // The reminder is read right after the tap, so these checks must show their message
        // without waiting for the server.
        return text(named, R.id.setName_remindMsgText);
    }
}
