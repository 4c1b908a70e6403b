/*
 * Lets the user scan the front and back of an ID card, uploads each scan, then confirms both
 * before opening the face check page. A tap on either card image checks runtime permissions and
 * opens IDCardScanActivity for that side. onActivityResult writes the returned bytes to files
 * under the app's files directory and hands them to the ICertPresenter. The upload callbacks mark
 * each side done, show the scan and store the returned serial number, which later uploads and the
 * final confirm send back. The next button confirms only once both flags are set, and
 * UploadSuccess then stacks MainActivity and FaceCertificateActivity and closes this page.
 */
package com.cytevik.tjs_financial.business.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertIdCardView;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.FileUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.io.File;

public class BorrowIDCertActivity extends BaseActivity implements ICertIdCardView {

    private static final String TAG = "CertificationActivity";
    private static final int REQ_CAMERA_CODE = 10;//动态申请权限，摄像头权限
    private static final int REQ_CALL_PHONE_CODE = 20;
    /**
     * Request code that ties onActivityResult back to the scan page started by enterNextPage.
     */
    private static final int INTO_IDCARDSCAN_PAGE = 100;

    @BindView(R.id.apply_idCard_nextBtn)
    Button nextStepBtn;
    @BindView(R.id.img_sfzzm)
    ImageView ivSfzzm;
    @BindView(R.id.img_sfzfm)
    ImageView ivSfzbm;
    @BindView(R.id.tv_idCardName)
    TextView tvIdCardName;
    @BindView(R.id.tv_idCardNo)
    TextView tvIdCardNo;
    @BindView(R.id.tv_idCardPSB)
    TextView tvIdCardPSB;
    @BindView(R.id.tv_idCardValidity)
    TextView tvIdCardValidity;
    @BindView(R.id.sfzfm_addImg)
    ImageView sfzfmAddImg;
    @BindView(R.id.sfzzm_addImg)
    ImageView sfzzmAddImg;
    @BindView(R.id.sfzzm_addText)
    TextView sfzzmAddText;
    @BindView(R.id.sfzfm_addText)
    TextView sfzfmAddText;

    /**
     * The activity itself, used as the Context for dialogs, intents and phone calls.
     */
    private Context mContext = this;
    private ICertPresenter certificatePresenter;
    /**
     * Each flag is set only by its side's upload-success callback and reset only in init; the next
     * button needs both to be true.
     */
    private boolean isFrontUploaded;
    private boolean isBackUploaded;
    /**
     * Single slot holding the bitmap decoded from the latest scan result; whichever upload-success
     * callback runs next shows it.
     */
    private Bitmap idCardBmp;
    /**
     * Starts as an empty string and is replaced by each upload callback's extraInfo, so every
     * upload and the final confirm send the serial from the previous step.
     */
    private String mOperateSerialNo;

    /**
     * Kept between requestPermission and onRequestPermissionsResult, because the permission result
     * does not say which card image was tapped.
     */
    int mSide = 0; //正面或者反面
    //需要申请的权限
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    @Override
    protected void init() {
        setContentView(R.layout.activity_certificate_idcard);

        // Binding must follow setContentView: it looks views up in the window's decor view and
        // fails on any required view that is missing.
        ButterKnife.bind(this);

        mOperateSerialNo = "";

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarClose = findViewById(R.id.toolbar_back);

        toolbarClose.setVisibility(View.VISIBLE);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbarTitle.setText("上传身份证影印件");
        // License setup runs on its own thread and nothing waits for it, so the rest of init, and
        // a scan tap, can run before it ends.
        networkWarranty();
        isFrontUploaded = false;
        isBackUploaded = false;

        certificatePresenter = new CertificatePresenter(this);

    }

    @OnClick({R.id.apply_idCard_nextBtn, R.id.img_sfzzm, R.id.img_sfzfm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_idCard_nextBtn: //下一步
                // Confirm only when both sides are uploaded; otherwise the toast names what is
                // missing. For example, front done and back not gives the "upload the back"
                // message.
                if (isBackUploaded && isFrontUploaded) {
                    certificatePresenter.willConfirmUploadIdCardImg(mOperateSerialNo);
                } else if (isFrontUploaded) {
                    ToastCustom.showLong(this, "请上传身份证反面");
                } else if (isBackUploaded) {
                    ToastCustom.showLong(this, "请上传身份证正面");
                } else {
                    ToastCustom.showLong(this, "请上传身份证正反面");
                }
                break;
            case R.id.img_sfzzm: //身份证正面
                // 0 is the front and 1 the back; the same value becomes the scan page's side
                // extra.
                requestPermission(0);
                break;
            case R.id.img_sfzfm: //身份证反面
                requestPermission(1);
                break;
        }
    }

    @Override
    public void frontIdCardImgUploadSuccess(String extraInfo, String nextOptions) {

        LogUtil.i(TAG, "上传正面");
        ToastCustom.showLong(this, "身份证正面上传成功");
        // The returned serial replaces the previous one, so the back upload or the confirm sends
        // this value.
        mOperateSerialNo = extraInfo;
        isFrontUploaded = true;
        // Shows the bitmap from the latest scan, then hides this side's add icon and hint text.
        ivSfzzm.setImageBitmap(idCardBmp);
        sfzzmAddImg.setVisibility(View.GONE);
        sfzzmAddText.setVisibility(View.GONE);
    }

    @Override
    public void behindIdCardImgUploadSuccess(String extraInfo, String nextOptions) {
        LogUtil.i(TAG, "上传反面");
        ToastCustom.showLong(this, "身份证反面上传成功");
        mOperateSerialNo = extraInfo;
        isBackUploaded = true;
        ivSfzbm.setImageBitmap(idCardBmp);
        sfzfmAddImg.setVisibility(View.GONE);
        sfzfmAddText.setVisibility(View.GONE);
    }

    @Override
    public void UploadSuccess() {
        ToastCustom.showLong(this, "身份证上传成功");
        // startActivities stacks these in order, so FaceCertificateActivity is on top with
        // MainActivity below it; leaving the face page lands on the main page.
        Intent intent1 = new Intent(mContext, MainActivity.class);
        Intent intent2 = new Intent(mContext, FaceCertificateActivity.class);

        // Extras this page was started with go only to the face page.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent2.putExtras(bundle);
        }

        startActivities(new Intent[]{intent1, intent2});
        finish();
    }

    @Override
    public void updateFrontInfoText(String name, String no) {

        tvIdCardName.setText(name);
        tvIdCardNo.setText(no);

        tvIdCardName.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
        tvIdCardNo.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
    }

    @Override
    public void updateBackInfoText(String psb, String validity) {

        tvIdCardPSB.setText(psb);
        tvIdCardValidity.setText(validity);

        tvIdCardPSB.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
        tvIdCardValidity.setTextColor(ContextCompat.getColor(mApplicationContext, R.color.black_333333));
    }

    @Override
    public void btnStatusApplyCheckLockAccount(String title, String content, final String phone) {

        // The dialog's phone action dials the given number; the "好的" button has no listener and
        // just closes it.
        DialogUtil.getTelPhoneAlertDialog(mContext, title, content, phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhone(phone, mContext);
            }
        }, "好的", null);
    }


    /**
     * Stores the side before any permission prompt, because onRequestPermissionsResult reads mSide
     * later to open the right scan.
     */
    private void requestPermission(int side) { //参数0是正面，参数1是反面
        mSide = side;
        //1.判断版本，6.0以下是不需要动态申请权限的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //2.判断权限是否都已申请
            boolean hasPermissions = checkPermissions(this, permissions);
            // All four permissions, CALL_PHONE included, must be granted before the scan opens; if
            // even one is missing, the whole array is requested again.
            if (!hasPermissions) {
                //没有申请的权限需要申请的
                ActivityCompat.requestPermissions(this, permissions, REQ_CAMERA_CODE);
            } else {//已经申请过了,直接进入身份证扫描页面
                enterNextPage(side);
            }
        } else {//6.0以下，直接进入
            enterNextPage(side);
        }
    }

    /**
     * 检查多个权限
     */
    private boolean checkPermissions(Context context, String[] neededPermissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        boolean allGranted = true;

        for (String permission : neededPermissions) {
            //检测该权限是否已授予
            int checkSelfPermission = ContextCompat
                    .checkSelfPermission(context, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {//没有申请过此权限
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    /**
     * 进入下一个页面
     */
    private void enterNextPage(int side) {
        Intent intent = new Intent(this, IDCardScanActivity.class);
        intent.putExtra("side", side);// 设置身份证正反面  0 正面 1反面
        intent.putExtra("isvertical", false);//身份证扫描界面设置 true：竖屏，false：横屏。
        // The scan result comes back to onActivityResult under INTO_IDCARDSCAN_PAGE.
        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQ_CAMERA_CODE: {//相机权限
                // An empty result array, as when the request is interrupted, counts as denied, so
                // the settings dialog opens instead of the scan.
                boolean isGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                        break;
                    }
                }

                if (isGranted) {
                    enterNextPage(mSide); //进入身份证扫描
                } else {
                    //提示手动打开权限对话框
                    openAppDetails();
                }
                break;
            }
        }
    }

    private void openAppDetails() {
        // Offers a jump to this app's settings page, built from the package name; cancel only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("认证过程需要访问 “相机” 和 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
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
     * 处理身份证扫描页返回的图像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans are ignored, and nothing is uploaded or shown.
        if (requestCode == INTO_IDCARDSCAN_PAGE && resultCode == Activity.RESULT_OK) {

            // The card image bytes are decoded into idCardBmp for display and saved as frontImg
            // before the side is checked, so a back scan writes them to frontImg as well as
            // backImg.
            byte[] idcardImg = data.getByteArrayExtra("idcardImg");
            idCardBmp = BitmapFactory.decodeByteArray(idcardImg, 0, idcardImg.length);

            // Fixed names under the app's private files directory; each new scan overwrites the
            // files of the same name.
            String rootPath = getFilesDir().getAbsolutePath() + "/tjs/img/";
            FileUtil.byte2File(idcardImg, rootPath, "frontImg");

            // The side comes from the returned intent and defaults to 0, the front. A front scan
            // also saves the portrait bytes as headImg and uploads both files with the current
            // serial.
            if (data.getIntExtra("side", 0) == 0) {
                byte[] portraitImg = data.getByteArrayExtra("portraitImg");
                FileUtil.byte2File(portraitImg, rootPath, "headImg");
                //正面
                certificatePresenter.willUploadIdCardImgFront(new File(rootPath + "frontImg"),
                        new File(rootPath + "headImg"),
                        mOperateSerialNo);

            } else {
                //反面
                FileUtil.byte2File(idcardImg, rootPath, "backImg");
                // The back upload sends only backImg together with the current serial number.
                certificatePresenter.willUploadIdCardImgBehind(new File(rootPath + "backImg"),
                        mOperateSerialNo);
            }
        }
    }

    private void networkWarranty() {

        // Registers the ID card quality license manager with Manager and then takes the license,
        // all on a new thread off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(BorrowIDCertActivity.this);
                IDCardQualityLicenseManager idLicenseManager = new IDCardQualityLicenseManager(BorrowIDCertActivity.this);

                manager.registerLicenseManager(idLicenseManager);
                manager.takeLicenseFromNetwork("13213214321424");
                manager.getContext("13213214321424");
            }
        }).start();

    }

    @Override
    public void logout(String oldTag, String type) {

        // Confirm opens LoginActivity with page_type Borrow and closes this page; cancel has no
        // listener.
        DialogUtil.getAlertDialog(this, "提示", getResources().getString(R.string.logout), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "Borrow");
                openActivity(LoginActivity.class, bundle);
                finish();
            }
        }, "取消", null);

        // Login state is cleared as soon as the dialog is shown, whether or not the user confirms.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // mProgressHud comes from BaseActivity; true shows it and false dismisses it.
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String errCodeMsg) {
        // Shows the error text in a dialog with a single confirm button.
        DialogUtil.getAlertDialog(mContext, "提示", errCodeMsg, "确定", null);
    }


    @Override
    public void onBackPressed() {
        // Back, from the system key or from the toolbar button set in init, always opens
        // MainActivity with page_type Borrow and closes this page.
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Borrow");
        openActivity(MainActivity.class, bundle);
        finish();

    }

}
