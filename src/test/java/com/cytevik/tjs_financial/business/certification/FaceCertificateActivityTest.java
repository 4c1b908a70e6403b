/*
 * Robolectric tests of the face step of a loan application. The first test reaches the face screen
 * from the borrow tab after applyLimitCheck succeeds, then grants the camera and answers the
 * capture. It expects an upload, a toast, the easy-loan information form and step code 08 on the
 * portal. The second starts the face screen directly for a locked account and follows a camera
 * denial to the app settings. It then grants the camera and ends on the locked-account dialog with
 * no further screen. The taken helper fakes the camera result and waits for one more successful
 * upload.
 */
package com.cytevik.tjs_financial.business.certification;

import static com.cytevik.tjs_financial.Screens.EASY_LOAN;
import static com.cytevik.tjs_financial.Screens.answers;
import static com.cytevik.tjs_financial.Screens.await;
import static com.cytevik.tjs_financial.Screens.borrowTab;
import static com.cytevik.tjs_financial.Screens.dialogWith;
import static com.cytevik.tjs_financial.Screens.forResult;
import static com.cytevik.tjs_financial.Screens.idCardConfirmed;
import static com.cytevik.tjs_financial.Screens.locked;
import static com.cytevik.tjs_financial.Screens.nextStep;
import static com.cytevik.tjs_financial.Screens.noScreenStarted;
import static com.cytevik.tjs_financial.Screens.started;
import static com.cytevik.tjs_financial.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.Settings;

import com.cytevik.tjs_financial.PortalRule;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.service.TFApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import start.Device;

/** The face step of a loan application. */
@RunWith(RobolectricTestRunner.class)
public class FaceCertificateActivityTest {

    @Rule
    public PortalRule portal = new PortalRule();

    @Test
    public void thePictureIsUploadedForTheProductThenTheInformationStepOpens() {
        portal.registerAtLevel("13800000001", 3);
        portal.logIn("13800000001");
        idCardConfirmed(portal);
        MainActivity main = borrowTab(portal);
        tap(main, R.id.btn_borrowStatus);
        await(portal, "credit/applyLimitCheck.do", "000000", 1);
        // Once applyLimitCheck has answered 000000, Device.next returns the screen that opened
        // next, the face screen.
        Activity face = Device.next();

        tap(face, R.id.face_cert_btn);
        ShadowActivity.PermissionsRequest asked = shadowOf(face).getLastRequestedPermission();
        // The first tap asks for the camera permission rather than opening the camera.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The permission is granted at the application level and reported through the callback, so
        // the screen's later permission checks also pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        face.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        taken(face);

        assertEquals("人脸照片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(EASY_LOAN, started(ContractInfoActivity.class).getStringExtra("type"));
        assertTrue(face.isFinishing());
        // The portal now holds step 08 for the easy loan, where a finished application leaves 88.
        assertEquals("08", nextStep(portal, EASY_LOAN));
    }

    @Test
    public void aRefusedCameraLeadsToTheSettingsAndALockedAccountToThePhone() {
        portal.registerAtLevel("13800000001", 3);
        portal.logIn("13800000001");
        idCardConfirmed(portal);
        locked(portal, "13800000001");
        // The screen is started directly here, with borrow_type put into the second-level cache
        // kit beforehand as well as the type extra.
        TFApplication.getSecondLevelCacheKit().put("borrow_type", EASY_LOAN);
        Activity face = Device.start(new Intent(RuntimeEnvironment.getApplication(), FaceCertificateActivity.class)
                .putExtra("type", EASY_LOAN));

        tap(face, R.id.face_cert_btn);
        ShadowActivity.PermissionsRequest asked = shadowOf(face).getLastRequestedPermission();
        face.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // idle lets the denial's dialog show before it is looked up.
        Device.idle();
        tap(dialogWith("认证过程需要访问 “相机”，请到 “应用信息 -> 权限” 中授予！"), "去手动授权");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                started().getAction());

        // With the permission now granted, the next tap goes straight to the camera without a new
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(face, R.id.face_cert_btn);
        taken(face);
        // The upload is still answered with 000000, yet a locked account gets this dialog instead
        // of the next form.
        tap(dialogWith("您的账户已被锁定，请联系客服"), "好的");
        noScreenStarted();
    }

    /** Answers the camera as a camera app does (a thumbnail in "data"), then waits for the upload. */
    private void taken(Activity face) {
        // forResult gives the capture request that the reply below must match.
        ShadowActivity.IntentForResult camera = forResult(face, MediaStore.ACTION_IMAGE_CAPTURE);
        // An 8 by 8 bitmap stands in as the thumbnail a camera app puts in the data extra.
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Earlier successful uploads are counted first, so the wait ends on exactly one new one
        // whatever came before.
        int answered = answers(portal, "face/certImgUpload.do", "000000");
        shadowOf(face).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        await(portal, "face/certImgUpload.do", "000000", answered + 1);
    }
}
