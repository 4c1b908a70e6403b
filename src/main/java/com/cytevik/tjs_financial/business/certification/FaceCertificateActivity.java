/*
 * Takes the face picture for a loan application and uploads it through the presenter. The button
 * runs requestPermission, which either opens the camera at once or asks for the camera permission
 * first; the answer comes back in onRequestPermissionsResult, which opens the camera or offers the
 * app-settings screen. The camera's reply reaches onActivityResult, which shows the picture,
 * writes it to a file and passes that file to willUploadFaceImg. The presenter then calls back
 * through the ICertFaceView methods to show progress, report an error, end the session, or move on
 * in UploadSuccess.
 */
package com.cytevik.tjs_financial.business.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertFaceView;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.FileUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The face step of a loan application. The user takes a picture with the camera app; its
 * thumbnail (the result's "data" extra) is saved as a JPEG and uploaded. After the upload the
 * "type" extra picks the next step: ContractInfoActivity for 11001, ContractInfoTsdActivity for
 * 12001.
 */
public class FaceCertificateActivity extends BaseActivity implements ICertFaceView {

    private static final String TAG = "FaceCertificateActivity";
    /**
     * Must differ from INTO_CAMERA_PAGE: each result callback matches only its own code and
     * ignores the other.
     */
    private static final int REQ_CAMERA_CODE = 10;//动态申请权限，摄像头权限
    private static final int INTO_CAMERA_PAGE = 100;

    private ImageView faceImg;
    /**
     * Refers to the activity itself, so anonymous listeners below can reach it where this would
     * mean the listener.
     */
    private Context mContext = this;
    private ICertPresenter certificatePresenter;
    //需要申请的权限
    String[] permissions = {Manifest.permission.CAMERA};

    @Override
    protected void init() {
        setContentView(R.layout.activity_face_certificate);

        faceImg = findViewById(R.id.face_cert_img);
        // toolbarTitle and toolbarClose are not declared here; they come from a superclass and are
        // filled in before they are used.
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarClose = findViewById(R.id.toolbar_back);

        toolbarClose.setVisibility(View.VISIBLE);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("人脸识别");

        findViewById(R.id.face_cert_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission();
            }
        });

        // Created last in init. The upload runs only after a camera result, which needs the button
        // set up above, so the presenter already exists by then.
        certificatePresenter = new CertificatePresenter(this);
    }

    @Override
    public void UploadSuccess() {
        ToastCustom.showLong(this, "人脸照片上传成功");
        // The type extra is handed on to the next screen unchanged. For any other value, or none,
        // no screen opens, yet the activity still finishes.
        String type = getIntent().getStringExtra("type");
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        if ("11001".equals(type)) {
            openActivity(ContractInfoActivity.class, bundle);
        } else if ("12001".equals(type)) {
            openActivity(ContractInfoTsdActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void btnStatusApplyCheckLockAccount(String title, String content, final String phone) {

        // The dialog's action button dials the phone number that was passed in.
        DialogUtil.getTelPhoneAlertDialog(mContext, title, content, phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone is final so that this listener can capture it.
                CommonUtils.callPhone(phone, mContext);
            }
        }, "好的", null);
    }

    private void requestPermission() {
        //1.判断版本，6.0以下是不需要动态申请权限的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, REQ_CAMERA_CODE);
            } else {//已经申请过了,直接拍照
                enterNextPage();
            }
        } else {//6.0以下，直接进入
            enterNextPage();
        }
    }

    /**
     * 检查多个权限
     */
    private boolean checkPermissions(Context context, String[] neededPermissions) {
        // Returns false at the first permission that is not granted; an empty array gives true.
        for (String permission : neededPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 进入拍照页面
     */
    private void enterNextPage() {
        // No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in the "data" extra,
        // which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, INTO_CAMERA_PAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_CAMERA_CODE) {
            // Starts false when grantResults is empty, as happens when the request is interrupted.
            // That case counts as a refusal and leads to the settings dialog.
            boolean isGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                enterNextPage();
            } else {
                //提示手动打开权限对话框
                openAppDetails();
            }
        }
    }

    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("认证过程需要访问 “相机”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI with this app's name opens the settings page of this app
                // rather than the general list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);//返回后不保留设置页
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);//不在最近任务中显示
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 处理拍照返回的图像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picture, or one without a thumbnail, is ignored.
        if (requestCode == INTO_CAMERA_PAGE && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap faceBmp = data.getParcelableExtra("data");
            if (faceBmp == null) {
                return;
            }
            faceImg.setImageBitmap(faceBmp);

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality; the input is only the thumbnail, so the
            // file stays small.
            faceBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // App-private storage with a fixed name, so each picture overwrites the one before.
            String rootPath = getFilesDir().getAbsolutePath() + "/tjs/img/";
            // The path handed to the presenter below is built from the same rootPath and name, so
            // both must change together.
            FileUtil.byte2File(out.toByteArray(), rootPath, "faceImg");
            LogUtil.i(TAG, "上传人脸照片");
            certificatePresenter.willUploadFaceImg(new File(rootPath + "faceImg"));
        }
    }

    @Override
    public void logout(String oldTag, String type) {

        // The dialog only offers a route to the login page. The session is already cleared below
        // whatever the user taps.
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoginActivity.class);
                finish();
            }
        }, "取消", null);

        // Runs right after the dialog is shown, not when it is tapped, so Cancel also leaves the
        // user logged out.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // mProgressHud is a superclass field; show and dismiss must be called in pairs by the
            // presenter.
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String errCodeMsg) {
        // With no listener, the OK button only closes the dialog.
        DialogUtil.getAlertDialog(mContext, "提示", errCodeMsg, "确定", null);
    }
}
