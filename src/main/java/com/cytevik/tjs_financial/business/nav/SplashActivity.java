/*
 * Runs at launch. It asks the server for start-up data, then chooses between a forced or optional
 * update download, an ad screen, the first-launch guide or the main screen. init passes the
 * install channel to SplashPresenter, which calls back updateSplashData with the parsed reply or
 * showRequestErrorMsg on failure. updateSplashData stores the reply in bean, which jump later
 * reads, so jump runs only after a reply has arrived. A downloaded package is installed only when
 * its package name and signatures match this app's own.
 */
package com.cytevik.tjs_financial.business.nav;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.SplashBean;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.nav.interfaces.ISplashPresenter;
import com.cytevik.tjs_financial.business.nav.interfaces.ISplashView;
import com.cytevik.tjs_financial.network.TFDownloadTask;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.SpUtil;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;

public class SplashActivity extends BaseActivity implements ISplashView {
    private static final String TAG = "SplashActivity";
    SharedPreferences setting;
    private ActionBar mToolbar;
    private ISplashPresenter mPresenter;
    private Context mContext;
    private SplashBean bean;

    private TFDownloadTask task;


    @Override
    protected void init() {
        setContentView(R.layout.activity_splash);
        mContext = this;

        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            mToolbar = getSupportActionBar();
            mToolbar.hide();
        }

        mPresenter = new SplashPresenter(this);

        String channel = null;
        try {
            // Reads the install channel from the manifest meta-data. If the lookup fails, channel
            // stays null and is still sent to the server.
            channel = getMetaData("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mPresenter.willRequestSplashData(channel);

        Uri uriData = getIntent().getData();
        // The data URI of the launching intent is only logged here.
        if (uriData != null && !TextUtils.isEmpty(uriData.toString())) {
            LogUtil.e(TAG, "uriData :" + uriData.toString());
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void updateSplashData(SplashBean bean) {
        this.bean = bean;
        if (this.bean != null) {
            // The update type, download URL, message and title are saved under the keys type, url,
            // msg and title before the update type is acted on.
            SpUtil.saveString(this, bean.updType, "type");
            SpUtil.saveString(this, bean.downLoadUrl, "url");
            SpUtil.saveString(this, bean.updContent, "msg");
            SpUtil.saveString(this, bean.title, "title");
               switch (bean.updType) {
                // Forced update: the dialog offers only the update button, and a failed download
                // falls back to the main screen.
                case "must":
                    DialogUtil.getRedAlertDialogNoClose(SplashActivity.this, bean.title, bean.updContent, "立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The callback receives the downloaded file, and installApp checks it
                            // before installing.
                            task = new TFDownloadTask(SplashActivity.this, "TCL金服.apk", new TFDownloadTask.CallBack() {
                                @Override
                                public void callBack(Object result) {
                                    installApp((File) result);
                                }

                                @Override
                                public void onFailed(Exception e) {
                                    openActivity(MainActivity.class);
                                    finish();
                                }
                            });
                            task.execute(bean.downLoadUrl);
                        }
                    });
                    break;
                // No update is offered, so the flow continues to the ad, guide or main screen.
                case "noNeed":
                    jump();
                    break;
                case "suggest":

                    // Versions compare part by part, numerically where both parts are digits. An
                    // empty saved value makes any non-empty version larger, so the dialog shows
                    // until the user postpones it.
                    if (compareVersions(bean.appVersion, SpUtil.getString(this, "noUpdate", "")) > 0) {
                        DialogUtil.getRedAlertDialogNoClose(SplashActivity.this, bean.title, bean.updContent, "稍后再说", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Postponing saves the offered version, so that version is not
                                // offered again, while a later one compares larger and brings the
                                // dialog back. For example, an offered 2.10 against a saved 2.1
                                // compares 10 with 1 and shows the dialog.
                                SpUtil.saveString(SplashActivity.this, SplashActivity.this.bean.appVersion, "noUpdate");
                                jump();
                            }
                        }, "立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                task = new TFDownloadTask(SplashActivity.this, "TCL金服.apk", new TFDownloadTask.CallBack() {
                                    @Override
                                    public void callBack(Object result) {
                                        installApp((File) result);
                                    }

                                    @Override
                                    public void onFailed(Exception e) {
                                        openActivity(MainActivity.class);
                                        finish();
                                    }
                                });

                                task.execute(bean.downLoadUrl);
                            }
                        });
                    } else {
                        jump();
                    }
                    break;
                // Unknown update types behave like noNeed.
                default:
                    jump();
                    break;
            }
        }
    }

    private void installApp(File result) {

        LogUtil.i("onPostExecute: ", "下载成功" + result);
        // Started beneath the installer, so closing the installer lands on the main screen.
        Intent intent = new Intent(mContext, MainActivity.class);
        File file = result;
        // A file not signed as this app is deleted and never handed to the installer.
        if (null != file && file.exists() && !isSignedAsThisApp(file)) {
            file.delete();
            openActivity(MainActivity.class);
            finish();
            return;
        }
        if (null != file && file.exists()) {
            // From API 24 a file URI passed to another app raises FileUriExposedException, so a
            // FileProvider content URI with a temporary read grant is used instead.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.cytevik.tjs_financial.fileprovider", file);//在AndroidManifest中的android:authorities值
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mContext.startActivities(new Intent[]{intent, installIntent});
                finish();


            } else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivities(new Intent[]{intent, install});
                finish();


            }
        }
    }

    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        // Parses the downloaded archive without installing it and asks for its signing
        // certificates.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Returns false when the archive cannot be parsed, carries no signatures, or belongs to
        // another package name.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same certificates in the same order, so an archive with
            // different or extra signers is refused.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns a negative, zero or positive value as compareTo does, and only the sign matters.
     * Missing trailing parts count as empty strings. For example, "2.1" against "2.1.0" compares
     * "" with "0" as text and comes out smaller, and "1.0" against an empty string compares "1"
     * with "" and comes out larger.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "";
            String q = i < y.length ? y[i] : "";
            // BigInteger compares digit runs of any length by value, so "10" beats "9" where text
            // order would not.
            int c = (p.matches("\\d+") && q.matches("\\d+"))
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Without an ad image the ad screen is skipped.
     */
    private void jump() {
        if (bean.imgUrl == null) {
            eitherGuide();
        } else {
            // The server sends whole seconds. For example, "3" becomes 3000 ms, which
            // BroadCastActivity counts down as 3s, 2s, 1s and 0s.
            long seconds = Long.parseLong(bean.seconds) * 1000;
            Intent intent = new Intent(SplashActivity.this, BroadCastActivity.class);
            Bundle bundle = new Bundle();
            // The first-launch flag travels in the intent, so the ad screen does not read
            // preferences itself.
            bundle.putBoolean("isfirst", isFirst());
            bundle.putString("imgurl", bean.imgUrl);
            bundle.putString("dataurl", bean.dataUrl);
            bundle.putLong("seconds", seconds);
            intent.putExtras(bundle);
            startActivity(intent);
            // Zero animations make the ad screen replace the splash without a visible transition.
            overridePendingTransition(0, 0);
            finish();

        }
    }

    private boolean isFirst() {
        // The flag defaults to true until FIRST is written, and SplashModel reads the same file
        // and key for its firstOpen parameter.
        setting = getSharedPreferences("FIRST_FILENAME", MODE_PRIVATE);
        boolean isFirst = setting.getBoolean("FIRST", true);
        return isFirst;
    }

    private void eitherGuide() {
        // First launch shows the guide, otherwise the main screen; in both cases the splash
        // closes.
        if (isFirst()) {
            openActivity(NavigationActivity.class);
            finish();
        } else {
            openActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void showRequestErrorMsg(String msg) {
        // A failed request goes straight to the main screen, skipping the update, ad and guide
        // even on first launch.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        openActivity(MainActivity.class);
        finish();


    }


    private String getMetaData(String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = null;
        String value = null;
        PackageManager packageManager = getPackageManager();
        // Without GET_META_DATA the returned ApplicationInfo would not carry the manifest
        // meta-data.
        appInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        value = appInfo.metaData.getString(key);
        return value;

    }

    @Override
    public void logout(String msg, String code) {

    }

}
