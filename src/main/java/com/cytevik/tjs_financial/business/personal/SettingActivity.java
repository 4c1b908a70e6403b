/*
 * Shows the settings screen: the app version, the cache size, a notice toggle, links to web pages
 * and an update check. init reads the update data (type, url, msg, title) from preferences. That
 * data drives both the badge shown in onResume and the dialog shown when the version row is
 * clicked. Choosing to update downloads the package with TFDownloadTask, and its callback hands
 * the file to installApp, which starts the system installer. The BaseListener callbacks are empty,
 * so the activity can be passed where a listener is needed without reacting to results.
 */
package com.cytevik.tjs_financial.business.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.base.BaseListener;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.TFDownloadTask;
import com.cytevik.tjs_financial.utils.CacheUtil;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.PackageUtil;
import com.cytevik.tjs_financial.utils.SpUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 更多设置
 */
public class SettingActivity extends BaseActivity implements BaseListener {

    @BindView(R.id.notice)
    ImageView mNotice;
    @BindView(R.id.currentVersion)
    LinearLayout mCurrentVersion;
    @BindView(R.id.aboutUs)
    LinearLayout mAboutUs;
    @BindView(R.id.wellJudge)
    LinearLayout mWellJudge;
    @BindView(R.id.opnion)
    LinearLayout mOpnion;
    @BindView(R.id.cachClear)
    LinearLayout mCachClear;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_cash)
    TextView mTvCash;
    @BindView(R.id.toolbar_back)
    LinearLayout backBtn;
    @BindView(R.id.iv_version)
    ImageView mIvVersion;

    /**
     * Tracks which background the notice switch shows. It starts true, each click flips it, and it
     * is kept only in memory.
     */
    private boolean noticeFlag = true;
    private Context mContext;
    private static final String TAG = "SettingActivity";

    private TFDownloadTask task;

    /**
     * These update fields are read in init, with an empty string passed as the default for each.
     */
    String url;
    String type;
    String msg;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mContext = this;
        // init view and data
        backBtn.setVisibility(View.VISIBLE);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (getSupportActionBar() != null) {
            mToolBar = getSupportActionBar();
        }
        toolbarTitle.setText("更多设置");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });

        String versionName = PackageUtil.getVersionName(SettingActivity.this, getPackageName());

        // The version name gets a leading V, so "1.2.0" shows as "V1.2.0".
        mTvVersion.setText(String.format("V%s", versionName));

        // If measuring the cache fails, the exception is printed and the size text keeps its
        // layout value.
        try {
            mTvCash.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void init() {
        type = SpUtil.getString(SettingActivity.this, "type", "");
        url = SpUtil.getString(SettingActivity.this, "url", "");
        msg = SpUtil.getString(SettingActivity.this, "msg", "");
        title = SpUtil.getString(SettingActivity.this, "title", "");
    }

    @Override
    protected void onResume() {
        // This relies on init having set type before onResume runs, since switching on a null
        // String throws NullPointerException. Only "must" and "suggest" show the update badge.
        // "noNeed" and any other value leave its visibility as it is, so nothing here hides the
        // badge.
        switch (type) {
            case "must":
            case "suggest":
                mIvVersion.setVisibility(View.VISIBLE);
                break;
            case "noNeed":
                break;
            default:
                break;
        }
        super.onResume();
    }

    @Override
    public void requestSuccess(JSONObject obj) {

    }

    @Override
    public void requestFailed(String msg) {

    }

    @Override
    public void requestLogout(String code, String msg) {

    }

    @OnClick({R.id.notice, R.id.currentVersion, R.id.aboutUs, R.id.wellJudge, R.id.opnion, R.id.cachClear})
    public void onViewClicked(View view) {
        // The clicked view is disabled while its branch runs and re-enabled at the end. Dialogs
        // and downloads started here go on after that point, so this blocks clicks only during the
        // synchronous handling.
        view.setClickable(false);

        switch (view.getId()) {
            case R.id.notice:
                // With the flag at its starting value of true, the first click sets kaino and
                // flips the flag to false, the next click sets kai, and so on.
                if (noticeFlag) {
                    mNotice.setBackgroundResource(R.drawable.kaino);
                } else {
                    mNotice.setBackgroundResource(R.drawable.kai);
                }
                noticeFlag = !noticeFlag;
                break;
            case R.id.currentVersion:
                // Any type other than the handled values, including the empty default, makes this
                // click do nothing.
                switch (type) {
                    case "must":
                    case "suggest":
                        DialogUtil.getRedAlertDialogNoClose(SettingActivity.this, title, msg, "稍后再说", null, "立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The package is saved under the fixed name given here. On success
                                // the callback casts its result to File for installApp, and url
                                // comes from init.
                                task = new TFDownloadTask(mContext, "ExampleFinance.apk", new TFDownloadTask.CallBack() {
                                    @Override
                                    public void onFailed(Exception e) {
                                    }

                                    @Override
                                    public void callBack(Object object) {
                                        installApp((File) object);
                                    }
                                });
                                task.execute(url);
                            }
                        });
                        break;
                    case "noNeed":
                        DialogUtil.getRedAlertDialogNoClose(SettingActivity.this, "当前版本已是最新版本", "", "好的", null);                     //当前版本已是最新版本
                        break;
                }
                break;
            case R.id.aboutUs:
                openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getAboutUsViewUrl()));
                break;
            case R.id.wellJudge:
                break;
            case R.id.opnion:
                // The feedback page opens only for a logged-in user; otherwise the login screen
                // opens instead.
                if (UserInfo.isLogin()) {
                    openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getOpinionViewUrl()));
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.cachClear:

                // The size is read again after clearing, so the label shows what remains rather
                // than the old total.
                CacheUtil.clearAllCache(this);

                try {
                    mTvCash.setText(CacheUtil.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        view.setClickable(true);
    }

    /**
     * 下载成功后调用安装
     *
     * @param file 下载的App文件
     */
    private void installApp(File file) {
        LogUtil.i("onPostExecute: ", "下载成功" + file);
        // A null or missing file is ignored without any message to the user.
        if (file != null && file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //将file转换成FileProvider提供的content
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.cytevik.tjs_financial.fileprovider", file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mContext.startActivity(install);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        }
    }
}
