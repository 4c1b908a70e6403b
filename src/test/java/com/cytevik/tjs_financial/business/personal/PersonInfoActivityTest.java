package com.cytevik.tjs_financial.business.personal;

import static com.cytevik.tjs_financial.business.personal.Screens.color;
import static com.cytevik.tjs_financial.business.personal.Screens.started;
import static com.cytevik.tjs_financial.business.personal.Screens.startedScreen;
import static com.cytevik.tjs_financial.business.personal.Screens.text;
import static com.cytevik.tjs_financial.business.personal.Screens.textColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        portal.post("commonLogin/userRiskGrade.do", "sessionId", UserInfo.getSessionId(), "totalScore", "50");

        PersonInfoActivity info = Screens.personInfo(portal);

        assertEquals(MOBILE, text(info, R.id.tv_mobileNo));
        assertEquals("*三", text(info, R.id.tv_userName));
        assertEquals("110****002X", text(info, R.id.tv_certId));
        assertEquals("绑定银行卡", text(info, R.id.tv_cardNo));
        assertEquals("平衡型", text(info, R.id.tv_userRiskGrade));
        assertEquals("未上传", text(info, R.id.tv_certIdImg));
        int done = color(R.color.gray_989898);
        int toDo = color(R.color.black_333333);
        assertEquals(done, textColor(info, R.id.tv_userName));
        assertEquals(done, textColor(info, R.id.tv_certId));
        assertEquals(done, textColor(info, R.id.tv_userRiskGrade));
        assertEquals(toDo, textColor(info, R.id.tv_cardNo));
        assertEquals(toDo, textColor(info, R.id.tv_certIdImg));

        info.findViewById(R.id.per_info_bankCard).performClick();
        assertEquals(BindCardActivity.class.getName(), startedScreen());
        info.findViewById(R.id.per_info_e_account).performClick();
        Intent eAccount = started();
        assertEquals(BindCardActivity.class.getName(), eAccount.getComponent().getClassName());
        assertEquals("E_ACCOUNT", eAccount.getStringExtra("from_type"));
        info.findViewById(R.id.per_info_certIdCard).performClick();
        assertEquals(PersonIDCardActivity.class.getName(), startedScreen());
        info.findViewById(R.id.per_info_userRiskGrade).performClick();
        assertTrue(started().getStringExtra("web_url").endsWith("?Entrance=quesIndexView"));
        assertFalse(info.findViewById(R.id.per_info_userName).isClickable());
        info.findViewById(R.id.certIdLayout).performClick();
        assertNull(started());
    }

    @Test
    public void aBoundCardShowsAsBoundAndOpensTheCardPageWhileTheOpenStepsStayHighlighted() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);

        PersonInfoActivity info = Screens.personInfo(portal);

        assertEquals("已绑定", text(info, R.id.tv_cardNo));
        assertEquals("点击参与测评", text(info, R.id.tv_userRiskGrade));
        assertEquals(color(R.color.gray_989898), textColor(info, R.id.tv_cardNo));
        assertEquals(color(R.color.black_333333), textColor(info, R.id.tv_userRiskGrade));
        assertEquals(color(R.color.black_333333), textColor(info, R.id.tv_certIdImg));
        info.findViewById(R.id.per_info_bankCard).performClick();
        assertTrue(started().getStringExtra("web_url").endsWith("?Entrance=myCardView"));
    }
}
