/*
 * Robolectric tests of the industry loan's supplementary form. Setup registers a level-3 user,
 * logs in, confirms the ID card and takes the face for INDUSTRY_LOAN. One test fills location,
 * relation, relative and colleague and submits with an SMS code, expecting the result screen with
 * audit day 3. Another walks the commit checks one field at a time and shows that nothing reaches
 * the submit endpoint. A third checks the colleague name when the keyboard's next action runs and
 * shows that the name is kept after leaving.
 */
package com.cytevik.tjs_financial.business.certification;

import static com.cytevik.tjs_financial.Screens.INDUSTRY_LOAN;
import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.faceTaken;
import static com.cytevik.tjs_financial.Screens.idCardConfirmed;
import static com.cytevik.tjs_financial.Screens.located;
import static com.cytevik.tjs_financial.Screens.pick;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.toasted;
import static com.cytevik.tjs_financial.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import start.Device;

/** The industry loan's supplementary information. */
@RunWith(RobolectricTestRunner.class)
public class ContractInfoTsdActivityTest {

    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    @Before
    public void aTakenFace() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        idCardConfirmed(portal);
        faceTaken(portal, INDUSTRY_LOAN);
    }

    @Test
    public void theFilledFormIsSentThenTheResultOpens() {
        ContractInfoTsdActivity info = open();
        // Unlike the easy loan's city, the located value here is a street-level address written
        // into location_et.
        assertEquals("北京市海淀区中关村大街",
                located(info, info.mLocationClient, R.id.location_img, R.id.location_et));
        tap(info, R.id.relative_layout);
        // Index 0 of the relation picker reads back as 父母.
        pick(0);
        assertEquals("父母", text(info, R.id.relative_tv));
        type(info, R.id.relative_nameTv, "李四");
        type(info, R.id.relative_phoneEt, "13900000001");
        type(info, R.id.colleagues_NameTv, "王五");
        type(info, R.id.colleagues_phoneEt, "13900000002");

        tap(info, R.id.send_code_btn);
        // As in the easy-loan test, this waits for the second successful sendDynamicCode.do answer
        // counted on the portal.
        await(portal, "commonNotLogin/sendDynamicCode.do", "000000", 2);
        assertTrue(text(info, R.id.send_code_btn).startsWith("重新发送"));
        type(info, R.id.verify_code_et, portal.sms(MOBILE, "CREDIT_APPLY_LIMIT"));
        tap(info, R.id.protocol_checkBox);
        tap(info, R.id.commit_btn);
        await(portal, "credit/supplementUserInfoForIndustry.do", "000000", 1);

        Intent result = started(CertSuccessActivity.class);
        // The industry loan opens the result screen with audit day 3, against 1 for the easy loan.
        assertEquals("3", result.getStringExtra("auditDay"));
        assertEquals(INDUSTRY_LOAN, result.getStringExtra("type"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeAnythingIsSent() {
        ContractInfoTsdActivity info = open();
        refuses(info, "请阅读并同意相关协议");
        tap(info, R.id.protocol_checkBox);
        // The order here is agreement, location, relation, relative name, relative phone,
        // colleague name, colleague phone, duplicate contacts, then the code; no education,
        // marriage, email or company fields are checked.
        refuses(info, "请填写或者定位您所在的城市");
        type(info, R.id.location_et, "北京市海淀区");
        refuses(info, "请选择亲属关系");
        tap(info, R.id.relative_layout);
        pick(1);
        refuses(info, "请填写您的亲属姓名");
        // A Latin-letter name is refused with the same message as an empty one, so the name check
        // accepts Chinese names such as 李四.
        type(info, R.id.relative_nameTv, "Li Si");
        refuses(info, "请填写您的亲属姓名");
        type(info, R.id.relative_nameTv, "李四");
        refuses(info, "请输入您亲属的电话");
        type(info, R.id.relative_phoneEt, MOBILE);
        refuses(info, "联系人不能是您本人");
        // This ten-digit number gets the 电话号码 message here, where the easy loan's family field
        // uses 手机号码.
        type(info, R.id.relative_phoneEt, "1390000000");
        refuses(info, "请输入正确格式的电话号码");
        type(info, R.id.relative_phoneEt, "13900000001");
        refuses(info, "请输入您同事的姓名");
        type(info, R.id.colleagues_NameTv, "Wang");
        refuses(info, "请输入您同事的姓名");
        type(info, R.id.colleagues_NameTv, "王五");
        refuses(info, "请输入您同事的电话");
        type(info, R.id.colleagues_phoneEt, MOBILE);
        refuses(info, "联系人不能是您本人");
        type(info, R.id.colleagues_phoneEt, "2390000000");
        refuses(info, "请输入正确格式的电话号码");
        type(info, R.id.colleagues_phoneEt, "13900000001");
        // The duplicate message names both roles, unlike the easy loan's 两个联系人不能相同.
        refuses(info, "同事和亲属两个联系人不能相同");
        type(info, R.id.colleagues_phoneEt, "13900000002");
        refuses(info, "手机验证码输入不正确");
        type(info, R.id.verify_code_et, "12345");
        refuses(info, "手机验证码输入不正确");
        assertEquals(0, answers(portal, "credit/supplementUserInfoForIndustry.do", null));
    }

    @Test
    public void aColleaguesNameIsCheckedAsANameWhenTypedAndKept() {
        ContractInfoTsdActivity info = open();
        EditText name = info.findViewById(R.id.colleagues_NameTv);
        // Reflection reads the screen's private red-border drawable, so the test can compare it by
        // identity with the field's background.
        Object red = ReflectionHelpers.getField(info, "redBorderShapeBg");

        type(info, R.id.colleagues_NameTv, "13900000002");
        // The keyboard's next action runs the name check at once: a phone number typed as a name
        // gets the red border.
        name.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertSame(red, name.getBackground());
        type(info, R.id.colleagues_NameTv, "王五");
        name.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // A valid name replaces the red background with another one.
        assertNotSame(red, name.getBackground());
        tap(info, R.id.pre_step_btn);

        // The colleague name typed before the back step is shown again on a fresh screen.
        assertEquals("王五", text(open(), R.id.colleagues_NameTv));
    }

    /** Taps commit; the screen must answer with the toast. */
    private static void refuses(Activity info, String message) {
        toasted(info, R.id.commit_btn, message);
    }

    private static ContractInfoTsdActivity open() {
        return (ContractInfoTsdActivity) Device.start(new Intent(RuntimeEnvironment.getApplication(),
                ContractInfoTsdActivity.class).putExtra("type", INDUSTRY_LOAN));
    }
}
