/*
 * Checks the personal info screen's values, colours and row targets at two user levels. Each test
 * registers at a level, logs in and opens the screen with Screens.personInfo; the first also posts
 * a risk score. A row whose step is done is drawn in gray_989898 and one still open in
 * black_333333. Taps are checked by the activity or web entrance they start.
 */
package com.cytevik.tjs_financial.business.personal;

import static com.cytevik.tjs_financial.Screens.color;
import static com.cytevik.tjs_financial.Screens.personInfo;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.textColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.configs.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    private static final String MOBILE = "13800000002";

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void showsTheUserEachRowColouredByItsOwnValueAndOpensTheNextStepByLevel() {
        portal.registerAtLevel(MOBILE, 2);
        portal.logIn(MOBILE);
        // Posting a total score of 50 gives the risk grade row the balanced grade, coloured as
        // done.
        portal.post("commonLogin/userRiskGrade.do", "sessionId", UserInfo.getSessionId(), "totalScore", "50");

        PersonInfoActivity info = personInfo(portal);

        assertEquals(MOBILE, text(info, R.id.tv_mobileNo));
        // The name keeps only its last character, and the ID only its first three and last four
        // characters.
        assertEquals("*三", text(info, R.id.tv_userName));
        assertEquals("110****002X", text(info, R.id.tv_certId));
        assertEquals("绑定银行卡", text(info, R.id.tv_cardNo));
        assertEquals("平衡型", text(info, R.id.tv_userRiskGrade));
        assertEquals("未上传", text(info, R.id.tv_certIdImg));
        // At level 2 the name, ID and risk rows count as done, while the card and ID-image rows
        // stay open.
        int done = color(R.color.gray_989898);
        int toDo = color(R.color.black_333333);
        assertEquals(done, textColor(info, R.id.tv_userName));
        assertEquals(done, textColor(info, R.id.tv_certId));
        assertEquals(done, textColor(info, R.id.tv_userRiskGrade));
        assertEquals(toDo, textColor(info, R.id.tv_cardNo));
        assertEquals(toDo, textColor(info, R.id.tv_certIdImg));

        tap(info, R.id.per_info_bankCard);
        started(BindCardActivity.class);
        tap(info, R.id.per_info_e_account);
        assertEquals("E_ACCOUNT", started(BindCardActivity.class).getStringExtra("from_type"));
        tap(info, R.id.per_info_certIdCard);
        started(PersonIDCardActivity.class);
        tap(info, R.id.per_info_userRiskGrade);
        // Web rows are checked by the Entrance parameter that ends the started page's address.
        assertTrue(startedPage().endsWith("?Entrance=quesIndexView"));
        // The name row is not clickable, and tapping the ID row starts nothing.
        assertFalse(info.findViewById(R.id.per_info_userName).isClickable());
        tap(info, R.id.certIdLayout);
        assertNull(started());
    }

    @Test
    public void aBoundCardShowsAsBoundAndOpensTheCardPageWhileTheOpenStepsStayHighlighted() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);

        PersonInfoActivity info = personInfo(portal);

        // At level 3 the card row shows as bound and grey. The risk grade, never posted here, and
        // the ID image stay dark.
        assertEquals("已绑定", text(info, R.id.tv_cardNo));
        assertEquals("点击参与测评", text(info, R.id.tv_userRiskGrade));
        assertEquals(color(R.color.gray_989898), textColor(info, R.id.tv_cardNo));
        assertEquals(color(R.color.black_333333), textColor(info, R.id.tv_userRiskGrade));
        assertEquals(color(R.color.black_333333), textColor(info, R.id.tv_certIdImg));
        tap(info, R.id.per_info_bankCard);
        // A bound card opens the card web page instead of BindCardActivity.
        assertTrue(startedPage().endsWith("?Entrance=myCardView"));
    }
}
