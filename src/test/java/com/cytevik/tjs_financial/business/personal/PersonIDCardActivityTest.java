/*
 * Tests the ID card upload screen, reached from the personal info screen. Tapping a side starts a
 * scan with a side extra (0 for front, 1 for back), and the test plays the scanner's result back
 * with receiveResult and a Screens.scan payload. An OK result saves images under files/tjs/img,
 * uploads them to face/certImgUpload.do and fills in the card fields. Next submits to
 * credit/certImgUploadNext.do only once both sides are uploaded, after which the portal marks the
 * images as uploaded. The second test covers the permission request and the settings fallback when
 * one permission is refused.
 */
package com.cytevik.tjs_financial.business.personal;

import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.dialog;
import static com.cytevik.tjs_financial.Screens.fromPersonInfo;
import static com.cytevik.tjs_financial.Screens.scan;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static com.cytevik.tjs_financial.Screens.text;
import static com.cytevik.tjs_financial.Screens.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.megvii.idcardlib.IDCardScanActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class PersonIDCardActivityTest {

    private static final String MOBILE = "13800000003";
    /**
     * The request lists these in this order, camera first. The second test grants or refuses them
     * by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void bothScannedSidesAreSavedUploadedShownAndConfirmed() {
        portal.registerAtLevel(MOBILE, 3);
        portal.logIn(MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity idCard = fromPersonInfo(portal, R.id.per_info_certIdCard);

        tap(idCard, R.id.iv_sfzzm);
        Intent frontScan = started(IDCardScanActivity.class);
        assertEquals(0, frontScan.getIntExtra("side", -1));
        // A cancelled scan uploads nothing. settle runs pending work first, so the negative check
        // is not just early.
        shadowOf(idCard).receiveResult(frontScan, Activity.RESULT_CANCELED, null);
        Device.settle();
        assertFalse(portal.answered("face/certImgUpload.do", "000000"));

        shadowOf(idCard).receiveResult(frontScan, Activity.RESULT_OK, scan(0));
        // Both sides post to the same path, so await counts answers: 1 after the front, 2 after
        // the back.
        await(portal, "face/certImgUpload.do", "000000", 1);
        assertEquals("身份证正面上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PortalRule.NAME, text(idCard, R.id.tv_idCardName));
        assertEquals(PortalRule.ID_NUMBER, text(idCard, R.id.tv_idCardNo));
        // The front scan saves the card face and the portrait. The back scan adds backImg to the
        // same folder.
        File saved = new File(idCard.getFilesDir(), "tjs/img");
        assertTrue(new File(saved, "frontImg").isFile());
        assertTrue(new File(saved, "headImg").isFile());

        tap(idCard, R.id.iv_sfzbm);
        // started() with no class takes the next started intent. The back uses side 1.
        Intent backScan = started();
        assertEquals(1, backScan.getIntExtra("side", -1));
        shadowOf(idCard).receiveResult(backScan, Activity.RESULT_OK, scan(1));
        await(portal, "face/certImgUpload.do", "000000", 2);
        assertEquals("身份证反面上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("北京市公安局", text(idCard, R.id.tv_idCardPSB));
        assertEquals("2016.08.01 - 2036.08.01", text(idCard, R.id.tv_idCardValidity));
        assertTrue(new File(saved, "backImg").isFile());

        tap(idCard, R.id.apply_idCard_nextBtn);
        portal.await("credit/certImgUploadNext.do", "000000");
        assertEquals("身份证上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(idCard.isFinishing());
        // The portal's user info now reports isUploadCertImg as Y, showing that next reached the
        // server.
        assertEquals("Y", portal.post("infoQry/userInfo.do", "sessionId", UserInfo.getSessionId())
                .optString("isUploadCertImg"));
    }

    @Test
    public void nextNeedsBothSidesAndARefusedPermissionLeadsToTheAppSettings() {
        portal.registerAtLevel(MOBILE, 1);
        portal.logIn(MOBILE);
        PersonIDCardActivity idCard = (PersonIDCardActivity) fromPersonInfo(portal, R.id.per_info_certIdCard);

        // Next with no side uploaded shows a toast and sends nothing.
        toasted(idCard, R.id.apply_idCard_nextBtn, "请上传身份证正反面");

        tap(idCard, R.id.iv_sfzzm);
        // Without permissions, tapping the front requests them instead of scanning.
        assertEquals(PERMISSIONS[0], shadowOf(idCard).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(idCard).getLastRequestedPermission().requestCode;
        // One denied entry, the last one, leads to a dialog whose button opens the app's details
        // settings for this package.
        idCard.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        tap(dialog(), "去手动授权");
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + idCard.getPackageName(), settings.getDataString());

        // Granting in the shadow and replaying the result with all four granted starts the front
        // scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        idCard.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent frontScan = started(IDCardScanActivity.class);
        shadowOf(idCard).receiveResult(frontScan, Activity.RESULT_OK, scan(0));
        await(portal, "face/certImgUpload.do", "000000", 1);

        // With only the front uploaded, next asks for the back and the submit path is never
        // answered.
        toasted(idCard, R.id.apply_idCard_nextBtn, "请上传身份证反面");
        Device.settle();
        assertFalse(portal.answered("credit/certImgUploadNext.do", "000000"));
    }
}
