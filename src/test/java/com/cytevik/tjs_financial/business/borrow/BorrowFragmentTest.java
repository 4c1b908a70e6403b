/*
 * Tests the borrow tab's header product, the easy loan, through its main button. The first test
 * checks the tab's texts while logged out and expects a tap to lead to login without any
 * application check. The second test raises the user one level at a time and taps again after each
 * change, expecting a different dialog or screen each time. The application-check answers are
 * counted across the test. The third test starts from an approved user, then posts an overdue loan
 * and then closes the product, reopening the same MainActivity after each change.
 */
package com.cytevik.tjs_financial.business.borrow;

import static com.cytevik.tjs_financial.Screens.EASY_LOAN;
import static com.cytevik.tjs_financial.Screens.answers;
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
import static com.cytevik.tjs_financial.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.certification.BorrowIDCertActivity;
import com.cytevik.tjs_financial.business.certification.ContractInfoActivity;
import com.cytevik.tjs_financial.business.certification.FaceCertificateActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.service.TFApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The borrow tab of the main screen and its header product's button. */
@RunWith(RobolectricTestRunner.class)
public class BorrowFragmentTest {

    /**
     * A fresh rule and portal exist for each test, because JUnit makes a new test-class instance
     * per method.
     */
    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void theTabShowsTheProductsAndSendsALoggedOutUserToLogin() {
        // No user is registered, so the tab is shown logged out.
        MainActivity main = borrowTab(portal);

        assertEquals("借贷", text(main, R.id.toolbar_title));
        assertEquals("极速到账", text(main, R.id.tv_headerTag));
        assertEquals("大额低息", text(main, R.id.tv_normalTag));
        assertEquals("最高可借(元)", text(main, R.id.tv_amountText));
        assertEquals("50000", text(main, R.id.tv_borrowAmount));
        assertEquals("最快当天放款", text(main, R.id.tv_credit_prod_feature_1));
        assertEquals("按日计息", text(main, R.id.tv_credit_prod_feature_2));
        assertEquals("随借随还", text(main, R.id.tv_credit_prod_feature_3));
        // The rate layout is hidden here and visible for the approved user in the third test.
        assertEquals(View.GONE, main.findViewById(R.id.borrow_rateLayout).getVisibility());
        assertEquals("申请额度", text(main, R.id.btn_borrowStatus));
        View row = ((RecyclerView) main.findViewById(R.id.borrow_recyclerView)).getChildAt(0);
        assertEquals("行业贷", text(row, R.id.borrow_feature_title));
        assertEquals("200000", text(row, R.id.tv_canUseAmount));
        // The reminder dialog is looked up but not tapped; the button click below still gets
        // through with it shown.
        dialogWith("请理性借贷，按时还款，珍惜个人信用。");

        main.findViewById(R.id.btn_borrowStatus).performClick();
        tap(dialogWith("您还未登录哦，赶快去登录吧！"), "确定");

        assertEquals("Borrow", started(LoginActivity.class).getStringExtra("page_type"));
        // A null answer is passed, and the count must be zero, since the logged-out tap went to
        // the login dialog without reaching the application check.
        assertEquals(0, answers(portal, "credit/applyLimitCheck.do", null));
    }

    @Test
    public void applyingLeadsToTheStepTheUsersStateNeeds() {
        // The user is registered and logged in but not raised, so the first tap meets the name
        // dialog.
        portal.register("13800000001");
        portal.logIn("13800000001");
        MainActivity main = borrowTab(portal);
        View button = main.findViewById(R.id.btn_borrowStatus);

        // n counts every application-check answer in this test, so it goes 1 to 8 with one tap per
        // step.
        applies(button, 1);
        assertEquals(EASY_LOAN, TFApplication.getSecondLevelCacheKit().getAsString("borrow_type"));
        tap(dialogWith("实名认证"), "立即补充");
        started(NameCertificationActivity.class);

        // Each nextLevel moves the next tap one step on: name, then trade password, then bank
        // card, then the ID card screen.
        nextLevel(portal);
        applies(button, 2);
        tap(dialogWith("设置交易密码"), "立即补充");
        started(SetTradePswActivity.class);

        nextLevel(portal);
        applies(button, 3);
        tap(dialogWith("绑定银行卡"), "立即补充");
        started(BindCardActivity.class);

        nextLevel(portal);
        applies(button, 4);
        assertEquals(EASY_LOAN, started(BorrowIDCertActivity.class).getStringExtra("type"));

        // From here the user advances through portal calls, not levels, and each started screen
        // must carry EASY_LOAN as its "type" extra.
        idCardConfirmed(portal);
        applies(button, 5);
        assertEquals(EASY_LOAN, started(FaceCertificateActivity.class).getStringExtra("type"));

        faceTaken(portal, EASY_LOAN);
        applies(button, 6);
        assertEquals(EASY_LOAN, started(ContractInfoActivity.class).getStringExtra("type"));

        applied(portal, "13800000001", EASY_LOAN);
        applies(button, 7);
        tap(dialogWith("您的额度申请正在审核中，请耐心等待"), "确定");
        noScreenStarted();

        locked(portal, "13800000001");
        applies(button, 8);
        // For the header product the lock dialog offers a phone-number button, and tapping it must
        // start a dial intent whose data is that number with a tel: prefix.
        tap(dialogWith("您的账户已被锁定，请联系客服"), "400-000-0000");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void anApprovedUserBorrowsUnlessOverdueOrClosed() {
        portal.registerAtLevel("13800000004", 3);
        portal.logIn("13800000004");
        approved(portal, "13800000004", EASY_LOAN);
        MainActivity main = borrowTab(portal);
        View button = main.findViewById(R.id.btn_borrowStatus);

        // Approval changes the button label and shows the day rate of 0.05%, while the overdue
        // layout stays hidden until a loan is overdue.
        assertEquals("借款", text(main, R.id.btn_borrowStatus));
        assertEquals(View.VISIBLE, main.findViewById(R.id.borrow_rateLayout).getVisibility());
        assertEquals("0.05%", text(main, R.id.tv_dayRate));
        assertEquals(View.GONE, main.findViewById(R.id.overDueLayout).getVisibility());
        button.performClick();
        // Borrowing opens X5WebViewActivity with the easy-borrow URL in "web_url" and "Borrow" as
        // "page_type".
        Intent borrow = started(X5WebViewActivity.class);
        assertEquals(UrlManager.getEasyBorrowViewUrl(), borrow.getStringExtra("web_url"));
        assertEquals("Borrow", borrow.getStringExtra("page_type"));

        portal.post("backOffice/overdueLoan.do", "mobileNo", "13800000004", "creditProdCatId", EASY_LOAN);
        reopenBorrowTab(portal, main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.overDueLayout).getVisibility());
        // One posted overdue loan shows as "1" in the overdue count and in the dialog text below.
        assertEquals("1", text(main, R.id.overdueNumTv));
        button.performClick();
        tap(dialogWith("您当前有1笔借款已逾期"), "立即还款");
        assertEquals(UrlManager.getRepayViewUrl(), startedPage());

        // The closing message text is what the next tap must show, and tapping "好的" starts
        // nothing.
        portal.post("backOffice/closeCreditProduct.do", "creditProdCatId", EASY_LOAN,
                "outWorkMsg", "非营业时间，请于9:00-17:00申请");
        reopenBorrowTab(portal, main);
        button.performClick();
        tap(dialogWith("非营业时间，请于9:00-17:00申请"), "好的");
        noScreenStarted();
    }

    /** Taps the button and waits for the server's n-th answer to the application check. */
    private void applies(View button, int n) {
        button.performClick();
        await(portal, "credit/applyLimitCheck.do", "000000", n);
    }
}
