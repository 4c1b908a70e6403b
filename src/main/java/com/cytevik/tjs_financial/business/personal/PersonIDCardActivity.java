/*
 * Collects scans of both sides of an identity card. Tapping an image slot checks four runtime
 * permissions and opens the scanner activity for that side. Its result is written to app-private
 * files and handed to the certificate presenter for upload. The ICertIdCardView callbacks then set
 * a per-side flag, store the serial number they receive and show the scanned bitmap, and the next
 * button confirms only once both flags are set. Side 0 means front and 1 means back, and mSide
 * keeps the chosen side across the permission prompt. A background thread requests the scanning
 * library's license at start-up.
 */
package com.cytevik.tjs_financial.business.personal;

import android.Manifest;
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
import com.cytevik.tjs_financial.business.certification.CertificatePresenter;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertIdCardView;
import com.cytevik.tjs_financial.business.certification.interfaces.ICertPresenter;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.FileUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.io.File;

public class PersonIDCardActivity extends BaseActivity implements ICertIdCardView {
    private static final String TAG = "PersonIDCardActivity";
    /**
     * Request code for the scanner activity; onActivityResult reacts only to this value.
     */
    private static final int INTO_IDCARDSCAN_PAGE = 100;
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10;
    /**
     * Request code for the permission prompt; onRequestPermissionsResult reacts only to this
     * value.
     */
    private static final int REQ_CAMERA_CODE = 20;

    @BindView(R.id.iv_sfzzm)
    ImageView ivSfzzm;
    @BindView(R.id.iv_sfzbm)
    ImageView ivSfzbm;
    @BindView(R.id.apply_idCard_nextBtn)
    Button applyIdCardNextBtn;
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
     * Bitmap from the latest scan. onActivityResult sets it before it starts an upload, and both
     * upload-success callbacks display whatever it holds when they run.
     */
    private Bitmap idCardBmp;
    /**
     * Set to true only by the matching upload-success callback and never reset, so one success per
     * side is enough to unlock the next button.
     */
    private boolean isFrontUploaded;
    private boolean isBackUploaded;
    private Context mContext = this;
    /**
     * Serial number threaded through the flow: it starts empty, goes out with each upload and with
     * the confirm call, and is replaced by the value each upload callback returns.
     */
    private String mOperateSerialNo;
    private ICertPresenter certificatePresenter;

    @Override
    protected void init() {
        setContentView(R.layout.activity_upload_id_card);
        ButterKnife.bind(this);
        mOperateSerialNo = "";
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbarClose = (LinearLayout) this.findViewById(R.id.toolbar_back);
        toolbarClose.setVisibility(View.VISIBLE);
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("上传身份证影印件");
        // Starts fetching the license on a worker thread; init does not wait for the fetch to
        // finish.
        networkWarranty();
        isFrontUploaded = false;
        isBackUploaded = false;
        // Created after the views are bound, with this activity as the view the presenter reports
        // to.
        certificatePresenter = new CertificatePresenter(this);

    }

    @OnClick({R.id.iv_sfzzm, R.id.iv_sfzbm, R.id.apply_idCard_nextBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sfzzm:
                // 0 selects the front and 1 the back; the value reaches the scanner as its side
                // extra and comes back with the result.
                requestCameraPerm(0);
                break;
            case R.id.iv_sfzbm:
                requestCameraPerm(1);
                break;
            case R.id.apply_idCard_nextBtn:
                // Confirms only when both sides have uploaded. Otherwise the toast names what is
                // missing, e.g. a front-only upload asks for the back side, and no uploads asks
                // for both.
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
        }

    }

    @Override
    public void frontIdCardImgUploadSuccess(String mOperateSerialNo, String imgUrl) {
        LogUtil.i(TAG, "上传正面");
        ToastCustom.showLong(this, "身份证正面上传成功");
        // Keeps the serial number from this upload so the next upload or the confirm call sends
        // the newest value.
        this.mOperateSerialNo = mOperateSerialNo;
        this.isFrontUploaded = true;
        // Hides the placeholder icon and caption so the scanned bitmap shows in the slot on its
        // own.
        sfzzmAddImg.setVisibility(View.GONE);
        sfzzmAddText.setVisibility(View.GONE);
        ivSfzzm.setImageBitmap(idCardBmp);
    }

    @Override
    public void behindIdCardImgUploadSuccess(String mOperateSerialNo, String imgUrl) {
        LogUtil.i(TAG, "上传反面");
        ToastCustom.showLong(this, "身份证反面上传成功");
        this.mOperateSerialNo = mOperateSerialNo;
        this.isBackUploaded = true;
        sfzfmAddImg.setVisibility(View.GONE);
        sfzfmAddText.setVisibility(View.GONE);
        ivSfzbm.setImageBitmap(idCardBmp);
    }

    @Override
    public void UploadSuccess() {
        ToastCustom.showLong(this, "身份证上传成功");
        // Shows a toast and then finishes the activity, returning to the previous screen.
        finish();
    }

    @Override
    public void updateFrontInfoText(String name, String idCardNum) {
        tvIdCardName.setText(name);
        tvIdCardNo.setText(idCardNum);
        // Changes the filled fields to the black_333333 color resource, replacing the color they
        // had before data arrived.
        tvIdCardName.setTextColor(getResources().getColor(R.color.black_333333));
        tvIdCardNo.setTextColor(getResources().getColor(R.color.black_333333));
    }

    @Override
    public void updateBackInfoText(String signingOrg, String validDate) {
        tvIdCardPSB.setText(signingOrg);
        tvIdCardValidity.setText(validDate);
        tvIdCardPSB.setTextColor(getResources().getColor(R.color.black_333333));
        tvIdCardValidity.setTextColor(getResources().getColor(R.color.black_333333));
    }

    @Override
    public void btnStatusApplyCheckLockAccount(String titleStr, String content, final String phone) {
        // phone is final so the anonymous listener can read it; that listener dials the number
        // through CommonUtils.callPhone, while the "好的" label is passed with a null listener.
        DialogUtil.getTelPhoneAlertDialog(mContext, titleStr, content, phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhone(phone, mContext);
            }
        }, "好的", null);
    }


    /**
     * Side picked at the last tap, stored so the permission result can open the scanner for the
     * same side after the prompt.
     */
    int mSide = 0;
    /**
     * All four must be granted before the scanner opens. If any one is missing, the whole array is
     * requested again.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE
    };

    private void requestCameraPerm(int side) {
        mSide = side;
        // Runtime permission checks exist only from API 23 (M); on older versions permissions are
        // granted at install time, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, REQ_CAMERA_CODE);
            } else {
                enterNextPage(side);
            }
        } else {
            enterNextPage(side);
        }
    }

    /**
     * Returns false at the first permission not yet granted and true when all are granted; an
     * empty array returns true.
     */
    private boolean checkPermissions(Context context, String[] permissionNames) {
        for (String name : permissionNames) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void enterNextPage(int side) {
        // Opens the scanner for one side with isvertical set to false, and its result returns to
        // onActivityResult under INTO_IDCARDSCAN_PAGE.
        Intent intent = new Intent(this, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", false);
        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case REQ_CAMERA_CODE: {
                boolean flag = grantResults.length > 0;
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, leaves flag false and does not open the scan.
                for (int index : grantResults) {
                    if (index != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    enterNextPage(mSide);
                } else {
                    // 用户拒绝赋权，弹出提示框
                    openAppDetails();
                }
                return;
            }
        }
    }

    //打开 APP 的详情设置
    private void openAppDetails() {
        // The positive button opens this app's system settings page, addressed as "package:" plus
        // the package name; the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("备份通讯录需要访问 “相机” 和 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // NEW_TASK starts settings in its own task; NO_HISTORY and EXCLUDE_FROM_RECENTS
                // keep that screen off the back stack and out of recents, so leaving it returns
                // the user here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTO_IDCARDSCAN_PAGE:
                // A cancelled scan writes no file and starts no upload, so the flags and the shown
                // images stay as they were.
                if (resultCode == RESULT_OK) {
                    // Decodes the returned bytes into idCardBmp before the upload, so the success
                    // callback has the bitmap ready to show.
                    byte[] idCardImg = data.getByteArrayExtra("idcardImg");
                    idCardBmp = BitmapFactory.decodeByteArray(idCardImg, 0, idCardImg.length);// 取出图片
                    String fileName = "frontImg";
                    // Files go into tjs/img/ under the app's private files directory, using fixed
                    // names.
                    String envPath = getFilesDir().getAbsolutePath();
                    String imgPath = envPath + "/tjs/img/";
                    FileUtil.byte2File(idCardImg, imgPath, fileName);
                    // If the side extra is missing it defaults to 0, which takes the front path.
                    int side = data.getIntExtra("side", 0);
                    if (side == 0) {

                        // The front upload also sends the portrait bytes, saved as headImg next to
                        // the card image.
                        byte[] portraitImg = data.getByteArrayExtra("portraitImg");
                        FileUtil.byte2File(portraitImg, imgPath, "headImg");
                        // imgPath ends with a slash, so this gives e.g.
                        // <filesDir>/tjs/img/frontImg.
                        File iDCardFile = new File(imgPath + fileName);
                        File headFile = new File(imgPath + "headImg");
                        certificatePresenter.willUploadIdCardImgFront(iDCardFile, headFile, mOperateSerialNo);

                    } else {
                        // The back image is written again under the name backImg, and that file is
                        // the one sent to the presenter.
                        FileUtil.byte2File(idCardImg, imgPath, "backImg");
                        File iDCardFile = new File(imgPath + "backImg");
                        certificatePresenter.willUploadIdCardImgBehind(iDCardFile, mOperateSerialNo);
                    }
                }
                break;
        }
    }

    /**
     * 联网授权
     */
    private void networkWarranty() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Registers the card-quality license manager with the library's Manager, then
                // requests the license and the context, passing the same fixed string to both.
                Manager manager = new Manager(PersonIDCardActivity.this);
                IDCardQualityLicenseManager idcardLicenseManager = new IDCardQualityLicenseManager(PersonIDCardActivity.this);
                manager.registerLicenseManager(idcardLicenseManager);
                manager.takeLicenseFromNetwork("13213214321424");
                manager.getContext("13213214321424");

            }
        }).start();


    }

    @Override
    public void logout(String titleStr, String msg) {
        DialogUtil
                .getAlertDialog(this, "提示", getResources()
                                .getString(
                                        R.string.logout),
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle data = new Bundle();
                                data.putString("page_type", "Me");
                                openActivity(LoginActivity.class, data);
                                finish();
                            }
                        }, "取消", null
                );
        // The session is cleared immediately. The dialog button opens the login page with
        // page_type "Me" and then finishes the activity.
        UserInfo.setIsLogin(false);
        UserInfo.clearUserInfoByLogout();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // mProgressHud is inherited; true shows the progress indicator and false dismisses it.
        if (active) {
            mProgressHud.show();
        } else {
            mProgressHud.dismiss();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // Request errors appear only as a long toast; the upload flags and the serial number are
        // left unchanged.
        ToastCustom.showLong(this, msg);
    }

}
