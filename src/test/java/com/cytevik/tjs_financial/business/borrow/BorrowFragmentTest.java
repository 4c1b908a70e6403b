package com.cytevik.tjs_financial.business.borrow;

import static com.cytevik.tjs_financial.business.borrow.LoanSteps.EASY_LOAN;
import static com.cytevik.tjs_financial.business.borrow.LoanSteps.clickIn;
import static com.cytevik.tjs_financial.business.borrow.LoanSteps.dialog;
import static com.cytevik.tjs_financial.business.borrow.LoanSteps.noScreenStarted;
import static com.cytevik.tjs_financial.business.borrow.LoanSteps.started;
import static com.cytevik.tjs_financial.business.borrow.LoanSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

/** The borrow tab of the main screen and its header product's button. */
@RunWith(RobolectricTestRunner.class)
public class BorrowFragmentTest {

    @Rule
    public PortalRule portal = new PortalRule();
    private final LoanSteps steps = new LoanSteps(portal);

    @Test
    public void theTabShowsTheProductsAndSendsALoggedOutUserToLogin() {
        MainActivity main = steps.borrowTab();

        assertEquals("借贷", text(main, R.id.toolbar_title));
        assertEquals("极速到账", text(main, R.id.tv_headerTag));
        assertEquals("大额低息", text(main, R.id.tv_normalTag));
        assertEquals("最高可借(元)", text(main, R.id.tv_amountText));
        assertEquals("50000", text(main, R.id.tv_borrowAmount));
        assertEquals("最快当天放款", text(main, R.id.tv_credit_prod_feature_1));
        assertEquals("按日计息", text(main, R.id.tv_credit_prod_feature_2));
        assertEquals("随借随还", text(main, R.id.tv_credit_prod_feature_3));
        assertEquals(View.GONE, main.findViewById(R.id.borrow_rateLayout).getVisibility());
        assertEquals("申请额度", text(main, R.id.btn_borrowStatus));
        View row = ((RecyclerView) main.findViewById(R.id.borrow_recyclerView)).getChildAt(0);
        assertEquals("行业贷", ((TextView) row.findViewById(R.id.borrow_feature_title)).getText().toString());
        assertEquals("200000", ((TextView) row.findViewById(R.id.tv_canUseAmount)).getText().toString());
        dialog("请理性借贷，按时还款，珍惜个人信用。");

        main.findViewById(R.id.btn_borrowStatus).performClick();
        clickIn(dialog("您还未登录哦，赶快去登录吧！"), "确定");

        assertEquals("Borrow", started(LoginActivity.class).getStringExtra("page_type"));
        assertFalse(steps.asked("credit/applyLimitCheck.do"));
    }

    @Test
    public void applyingLeadsToTheStepTheUsersStateNeeds() {
        portal.register("13800000001");
        portal.logIn("13800000001");
        MainActivity main = steps.borrowTab();
        View button = main.findViewById(R.id.btn_borrowStatus);

        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        assertEquals(EASY_LOAN, TFApplication.getSecondLevelCacheKit().getAsString("borrow_type"));
        clickIn(dialog("实名认证"), "立即补充");
        started(NameCertificationActivity.class);

        steps.realName();
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        clickIn(dialog("设置交易密码"), "立即补充");
        started(SetTradePswActivity.class);

        steps.tradePassword();
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        clickIn(dialog("绑定银行卡"), "立即补充");
        started(BindCardActivity.class);

        steps.bankCard("13800000001");
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        assertEquals(EASY_LOAN, started(BorrowIDCertActivity.class).getStringExtra("type"));

        steps.idCardConfirmed();
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        assertEquals(EASY_LOAN, started(FaceCertificateActivity.class).getStringExtra("type"));

        steps.faceTaken(EASY_LOAN);
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        assertEquals(EASY_LOAN, started(ContractInfoActivity.class).getStringExtra("type"));

        steps.applied("13800000001", EASY_LOAN);
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        clickIn(dialog("您的额度申请正在审核中，请耐心等待"), "确定");
        noScreenStarted();

        steps.locked("13800000001");
        button.performClick();
        steps.await("credit/applyLimitCheck.do", "000000");
        clickIn(dialog("您的账户已被锁定，请联系客服"), "400-000-0000");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void anApprovedUserBorrowsUnlessOverdueOrClosed() {
        portal.registerAtLevel("13800000004", 3);
        portal.logIn("13800000004");
        steps.idCardConfirmed();
        steps.faceTaken(EASY_LOAN);
        steps.applied("13800000004", EASY_LOAN);
        portal.post("backOffice/approveCredit.do", "mobileNo", "13800000004", "creditProdCatId", EASY_LOAN);
        MainActivity main = steps.borrowTab();
        View button = main.findViewById(R.id.btn_borrowStatus);

        assertEquals("借款", text(main, R.id.btn_borrowStatus));
        assertEquals(View.VISIBLE, main.findViewById(R.id.borrow_rateLayout).getVisibility());
        assertEquals("0.05%", text(main, R.id.tv_dayRate));
        assertEquals(View.GONE, main.findViewById(R.id.overDueLayout).getVisibility());
        button.performClick();
        Intent borrow = started(X5WebViewActivity.class);
        assertEquals(UrlManager.getEasyBorrowViewUrl(), borrow.getStringExtra("web_url"));
        assertEquals("Borrow", borrow.getStringExtra("page_type"));

        portal.post("backOffice/overdueLoan.do", "mobileNo", "13800000004", "creditProdCatId", EASY_LOAN);
        steps.reopenBorrowTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.overDueLayout).getVisibility());
        assertEquals("1", text(main, R.id.overdueNumTv));
        button.performClick();
        clickIn(dialog("您当前有1笔借款已逾期"), "立即还款");
        assertEquals(UrlManager.getRepayViewUrl(), started(X5WebViewActivity.class).getStringExtra("web_url"));

        portal.post("backOffice/closeCreditProduct.do", "creditProdCatId", EASY_LOAN,
                "outWorkMsg", "非营业时间，请于9:00-17:00申请");
        steps.reopenBorrowTab(main);
        button.performClick();
        clickIn(dialog("非营业时间，请于9:00-17:00申请"), "好的");
        noScreenStarted();
    }
}
