/*
 * Tests the loan application's ID card screen, where each side's picture opens a scan request for
 * result with a "side" extra, 0 for front and 1 for back. The scanned helper answers a request
 * with a built scan result and waits for the upload answer that follows. The first test reaches
 * the screen through the borrow tab, uploads both sides and presses next. It expects the face step
 * and the main screen to start while this screen finishes. The second test starts the screen
 * directly to check that next refuses missing sides, that an upload can be answered with the name
 * dialog, and that back returns to the borrow tab.
 */
package com.cytevik.tjs_financial.business.certification;

import static com.cytevik.tjs_financial.Screens.EASY_LOAN;
import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.borrowTab;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.forResult;
import static com.cytevik.tjs_financial.Screens.nextLevel;
import static com.cytevik.tjs_financial.Screens.nextStep;
import static com.cytevik.tjs_financial.Screens.scan;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.megvii.idcardlib.IDCardScanActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import start.Device;

/** The ID card step of a loan application. */
@RunWith(RobolectricTestRunner.class)
public class BorrowIDCertActivityTest {

    @Rule
    public PortalRule portal = new PortalRule();

    /**
     * Before each test, grants the application camera, storage and call-phone permissions.
     */
    @Before
    public void cameraGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    @Test
    public void bothScannedSidesAreUploadedThenTheFaceStepOpensOverTheMainScreen() {
        portal.registerAtLevel("13800000001", 3);
        portal.logIn("13800000001");
        MainActivity main = borrowTab(portal);
        tap(main, R.id.btn_borrowStatus);
        await(portal, "credit/applyLimitCheck.do", "000000", 1);
        // Device.next() takes the screen started by the borrow button, which is the ID card step
        // for a level-3 user.
        Activity idCard = Device.next();

        tap(idCard, R.id.img_sfzzm);
        ShadowActivity.IntentForResult scan = forResult(idCard, IDCardScanActivity.class.getName());
        assertEquals(0, scan.intent.getIntExtra("side", -1));
        // The scanner itself is run and its own result is handed back, and with that result no
        // upload answer is recorded.
        Activity scanner = Device.start(scan.intent);
        shadowOf(idCard).receiveResult(scan.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
        Device.settle();
        assertEquals(0, answers(portal, "face/certImgUpload.do", null));

        // Filling the front side sets the name and ID number from PortalRule's constants.
        scanned(idCard, R.id.img_sfzzm, 0, "000000");
        assertEquals("身份证正面上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PortalRule.NAME, text(idCard, R.id.tv_idCardName));
        assertEquals(PortalRule.ID_NUMBER, text(idCard, R.id.tv_idCardNo));

        // Filling the back side sets the issuing office and the validity range.
        scanned(idCard, R.id.img_sfzfm, 1, "000000");
        assertEquals("身份证反面上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("北京市公安局", text(idCard, R.id.tv_idCardPSB));
        assertEquals("2016.08.01 - 2036.08.01", text(idCard, R.id.tv_idCardValidity));

        tap(idCard, R.id.apply_idCard_nextBtn);
        await(portal, "credit/certImgUploadNext.do", "000000", 1);
        assertEquals("身份证上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(EASY_LOAN, started(FaceCertificateActivity.class).getStringExtra("type"));
        started(MainActivity.class);
        assertTrue(idCard.isFinishing());
        // The portal's next step for the easy loan is expected to be "07" after the next button is
        // pressed.
        assertEquals("07", nextStep(portal, EASY_LOAN));
    }

    @Test
    public void nextNeedsBothSidesAndBackReturnsToTheBorrowTab() {
        // The user is only registered, so the first back-side upload, answered with "999999",
        // brings up the real-name dialog.
        portal.register("13800000001");
        portal.logIn("13800000001");
        Activity idCard = Device.start(new Intent(RuntimeEnvironment.getApplication(), BorrowIDCertActivity.class)
                .putExtra("type", EASY_LOAN));

        toasted(idCard, R.id.apply_idCard_nextBtn, "请上传身份证正反面");
        scanned(idCard, R.id.img_sfzfm, 1, "999999");
        dialogWith("请先完成实名认证");
        nextLevel(portal);
        // After one level raise the back side uploads with the other answer, yet next still asks
        // for the front side, and no next-step request is answered.
        scanned(idCard, R.id.img_sfzfm, 1, "000000");
        toasted(idCard, R.id.apply_idCard_nextBtn, "请上传身份证正面");
        assertEquals(0, answers(portal, "credit/certImgUploadNext.do", null));

        tap(idCard, R.id.toolbar_back);
        assertTrue(idCard.isFinishing());
        // Back finishes the screen and starts MainActivity, which must open on tab 2 with the
        // borrow tab's title.
        MainActivity main = (MainActivity) Device.start(started(MainActivity.class));
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.main_tab)).getCurrentTab());
        assertEquals("借贷", text(main, R.id.toolbar_title));
    }

    /**
     * Taps a side's picture, answers the scan as the scanner does, then waits for the upload's
     * answer.
     */
    private void scanned(Activity idCard, int sideView, int side, String answer) {
        // The upload count is read before the result is delivered, so the wait below is for
        // exactly one more answer of the given kind. The result is RESULT_OK with scan(side) as
        // its data.
        tap(idCard, sideView);
        ShadowActivity.IntentForResult request = forResult(idCard, IDCardScanActivity.class.getName());
        assertEquals(side, request.intent.getIntExtra("side", -1));
        int answered = answers(portal, "face/certImgUpload.do", answer);
        shadowOf(idCard).receiveResult(request.intent, Activity.RESULT_OK, scan(side));
        await(portal, "face/certImgUpload.do", answer, answered + 1);
    }
}
