/*
 * Tests the industry-loan row in the borrow tab's product list, below the header product. The
 * first test walks one user from logged out through each application step. Each tap is followed by
 * a wait on the application-check answers, and a portal change before the next tap sends the user
 * to a different dialog or screen. The second test starts from an approved user and adds a second
 * catalogue row. It then marks a loan overdue and closes the product, reopening the tab after each
 * change. The PortalRule field is shared by the tests and the helpers, and one MainActivity is
 * reused within a test.
 */
package com.cytevik.tjs_financial.business.borrow;

import static com.cytevik.tjs_financial.Screens.INDUSTRY_LOAN;
import static com.cytevik.tjs_financial.Screens.applied;
import static com.cytevik.tjs_financial.Screens.approved;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.borrowTab;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.faceTaken;
import static com.cytevik.tjs_financial.Screens.idCardConfirmed;
import static com.cytevik.tjs_financial.Screens.locked;
import static com.cytevik.tjs_financial.Screens.nextLevel;
import static com.cytevik.tjs_financial.Screens.noScreenStarted;
import static com.cytevik.tjs_financial.Screens.reopenBorrowTab;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.startedPage;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.certification.BorrowIDCertActivity;
import com.cytevik.tjs_financial.business.certification.ContractInfoTsdActivity;
import com.cytevik.tjs_financial.business.certification.FaceCertificateActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.service.TFApplication;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The other loan products: the rows under the borrow tab's header, here the industry loan. */
@RunWith(RobolectricTestRunner.class)
public class BorrowAdapterTest {

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets a fresh rule
     * and portal.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void applyingForTheIndustryLoanLeadsToItsOwnSteps() {
        // The user is registered but not logged in, so the first tap meets the login dialog
        // instead of an application check.
        portal.register("13800000001");
        MainActivity main = borrowTab(portal);

        row(main).performClick();
        tap(dialogWith("您还未登录哦，赶快去登录吧！"), "确定");
        assertEquals("Borrow", started(LoginActivity.class).getStringExtra("page_type"));

        portal.logIn("13800000001");
        // The same MainActivity is kept; reopenBorrowTab is called after each portal change before
        // the row is tapped again.
        reopenBorrowTab(portal, main);
        // n is a running count of application-check answers across the whole test, so it rises by
        // one with every tap: 1 here, then 2 through 6 below.
        applies(row(main), 1);
        // Before the name dialog appears, the borrow type is already stored in the second-level
        // cache under "borrow_type" as the industry loan.
        assertEquals(INDUSTRY_LOAN, TFApplication.getSecondLevelCacheKit().getAsString("borrow_type"));
        tap(dialogWith("实名认证"), "立即补充");
        started(NameCertificationActivity.class);

        // Unlike the header product, which shows one dialog per level, this row goes from the name
        // dialog straight to the ID card screen after three level raises with no taps in between.
        nextLevel(portal);
        nextLevel(portal);
        nextLevel(portal);
        applies(row(main), 2);
        assertEquals(INDUSTRY_LOAN, started(BorrowIDCertActivity.class).getStringExtra("type"));

        idCardConfirmed(portal);
        applies(row(main), 3);
        assertEquals(INDUSTRY_LOAN, started(FaceCertificateActivity.class).getStringExtra("type"));

        faceTaken(portal, INDUSTRY_LOAN);
        applies(row(main), 4);
        // The industry row's contract step is ContractInfoTsdActivity; the header product uses
        // ContractInfoActivity.
        assertEquals(INDUSTRY_LOAN, started(ContractInfoTsdActivity.class).getStringExtra("type"));

        applied(portal, "13800000001", INDUSTRY_LOAN);
        applies(row(main), 5);
        // Once the application is on record, the tap shows the under-review dialog instead of
        // starting a screen.
        tap(dialogWith("您的额度申请正在审核中，请耐心等待"), "确定");

        locked(portal, "13800000001");
        applies(row(main), 6);
        tap(dialogWith("您的账户已被锁定，请联系客服"), "确定");
        // For this row the lock dialog is dismissed with "确定", and no screen may start afterwards.
        noScreenStarted();
    }

    @Test
    public void anApprovedRowBorrowsUnlessOverdueOrClosed() {
        portal.registerAtLevel("13800000001", 3);
        portal.logIn("13800000001");
        approved(portal, "13800000001", INDUSTRY_LOAN);
        // The extra catalogue row is installed before borrowTab opens the tab, so it is part of
        // the list from the start.
        portal.catalogue("creditProducts", withAnotherRow());
        MainActivity main = borrowTab(portal);

        RecyclerView rows = main.findViewById(R.id.borrow_recyclerView);
        // Child 1 is the added row and still shows the apply label, so approval for the industry
        // loan does not change another product's button.
        assertEquals("申请额度", ((TextView) rows.getChildAt(1).findViewById(R.id.borrow_feature_borrowBtn)).getText().toString());
        assertEquals("借款", ((TextView) row(main)).getText().toString());
        row(main).performClick();
        assertEquals(UrlManager.getPartnerBorrowViewUrl(), startedPage());

        // After the overdue record is posted and the tab reopened, the row shows its overdue
        // layout and hides its debt-count layout.
        portal.post("backOffice/overdueLoan.do", "mobileNo", "13800000001", "creditProdCatId", INDUSTRY_LOAN);
        reopenBorrowTab(portal, main);
        View overdue = rowView(main).findViewById(R.id.overDueNumLayout);
        assertEquals(View.VISIBLE, overdue.getVisibility());
        assertEquals(View.GONE, rowView(main).findViewById(R.id.debtNumLayout).getVisibility());
        row(main).performClick();
        tap(dialogWith("您当前有1笔借款已逾期"), "立即还款");
        assertEquals(UrlManager.getRepayViewUrl(), startedPage());

        // The back-office message given when closing is the exact text the next tap must show, and
        // tapping "好的" starts nothing.
        portal.post("backOffice/closeCreditProduct.do", "creditProdCatId", INDUSTRY_LOAN,
                "outWorkMsg", "暂停放贷，请稍后再来");
        reopenBorrowTab(portal, main);
        row(main).performClick();
        tap(dialogWith("暂停放贷，请稍后再来"), "好的");
        noScreenStarted();
    }

    /** Taps the button and waits for the server's n-th answer to the application check. */
    private void applies(View button, int n) {
        button.performClick();
        await(portal, "credit/applyLimitCheck.do", "000000", n);
    }

    /** The catalogue's loan products with another row, not applied for, after the industry loan. */
    private static String withAnotherRow() {
        JsonObject catalogue = JsonParser.parseReader(new InputStreamReader(
                PortalRule.class.getResourceAsStream("/portal/catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray products = catalogue.getAsJsonArray("creditProducts");
        JsonObject other = products.get(1).getAsJsonObject().deepCopy();
        other.addProperty("creditProdCatId", "13001");
        other.addProperty("creditProdCatName", "装修贷");
        products.add(other);
        return products.toString();
    }

    /**
     * Child 0 of the borrow list is taken as the industry-loan row, so this holds only while that
     * row is laid out first.
     */
    private static View rowView(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.borrow_recyclerView)).getChildAt(0);
    }

    /** The industry loan row's button. */
    private static View row(MainActivity main) {
        return rowView(main).findViewById(R.id.borrow_feature_borrowBtn);
    }
}
