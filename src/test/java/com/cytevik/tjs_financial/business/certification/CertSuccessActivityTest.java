/*
 * Robolectric tests of the screen that ends a loan application. Each test first registers a
 * level-3 user, logs that user in and confirms the ID card. It then passes the product's earlier
 * steps through the shared Screens helpers and starts CertSuccessActivity directly with a product
 * type and an audit-day string. The easy-loan test checks the applyLimit answer, the visible panel
 * and the stored next-step code, then follows the borrow button to the main screen. The
 * industry-loan test gets a different result code and checks the dialog it brings, the other panel
 * and the hotline's dial intent.
 */
package com.cytevik.tjs_financial.business.certification;

import static com.cytevik.tjs_financial.Screens.EASY_LOAN;
import static com.cytevik.tjs_financial.Screens.INDUSTRY_LOAN;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.faceTaken;
import static com.cytevik.tjs_financial.Screens.idCardConfirmed;
import static com.cytevik.tjs_financial.Screens.nextStep;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.supplemented;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Device;

/** The result of a loan application. */
@RunWith(RobolectricTestRunner.class)
public class CertSuccessActivityTest {

    private static final String MOBILE = "13800000001";

    @Rule
    public PortalRule portal = new PortalRule();

    @Before
    public void aConfirmedIdCard() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        idCardConfirmed(portal);
    }

    @Test
    public void theEasyLoanIsAppliedForAndGoBorrowingOpensTheBorrowTab() {
        // The easy loan needs both the face step and the supplementary information before the
        // result screen opens; the industry test below only takes the face.
        faceTaken(portal, EASY_LOAN);
        supplemented(portal, MOBILE, EASY_LOAN);
        Activity result = open(EASY_LOAN, "1");
        // Nothing in the test posts credit/applyLimit.do, so the started screen sends it. The
        // await blocks until the portal has answered it once with 000000, so the checks below see
        // the screen after that answer.
        await(portal, "credit/applyLimit.do", "000000", 1);

        assertEquals("申请完成", text(result, R.id.toolbar_title));
        assertEquals(View.VISIBLE, result.findViewById(R.id.xjd_contentLayout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tsd_contentLayout).getVisibility());
        assertEquals("1", text(result, R.id.auditDayTv));
        // After the application the portal holds step code 88 for this product, where the face
        // test leaves 08.
        assertEquals("88", nextStep(portal, EASY_LOAN));

        tap(result, R.id.back_to_borrow_btn);
        // started returns the intent the tap launched, and Device.start builds the MainActivity
        // from it so its tab and title can be read.
        MainActivity main = (MainActivity) Device.start(started(MainActivity.class));
        // Tab index 2 is the one titled 借贷.
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.main_tab)).getCurrentTab());
        assertEquals("借贷", text(main, R.id.toolbar_title));
    }

    @Test
    public void theIndustryLoanShowsItsDaysAndHotlineAndARefusalsMessage() {
        faceTaken(portal, INDUSTRY_LOAN);
        Activity result = open(INDUSTRY_LOAN, "3");
        // The same request answered with 999999 instead of 000000 leads to the dialog dismissed
        // next.
        await(portal, "credit/applyLimit.do", "999999", 1);

        // The dialog asking for information first is dismissed with 确定 before the panels are
        // checked; the screen still shows its industry panel.
        tap(dialogWith("请先补充资料"), "确定");
        assertEquals(View.GONE, result.findViewById(R.id.xjd_contentLayout).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tsd_contentLayout).getVisibility());
        assertEquals("3", text(result, R.id.tsd_auditDay));
        assertEquals("去借贷", text(result, R.id.back_to_borrow_btn));

        tap(result, R.id.tsd_servicePhone);
        tap(dialogWith("客服热线"), "拨打");
        // With no class given, started returns the newest launched intent, here the one from 拨打.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * Both extras are strings, and the audit day is shown as given: 1 lands in auditDayTv for the
     * easy loan and 3 in tsd_auditDay for the industry loan.
     */
    private static Activity open(String type, String auditDay) {
        return Device.start(new Intent(RuntimeEnvironment.getApplication(), CertSuccessActivity.class)
                .putExtra("type", type).putExtra("auditDay", auditDay));
    }
}
