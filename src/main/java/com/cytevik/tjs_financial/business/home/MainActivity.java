/*
 * Hosts a four-tab main screen, routes deep links and popup data from a presenter, and keeps
 * downloadable H5 and skin zip bundles in sync with a server-provided version list. On first
 * launch, once storage permission is granted, it seeds the local database from a bundled JSON
 * version file and clears the app's external directory. On later launches onResume asks the
 * presenter for the remote list, which arrives in initH5Module. Changed entries are queued with
 * the system DownloadManager, and CompleteReceiver unzips each finished file and records the new
 * version. Tab switching, intent extras and the back-press timer share the tab layout, the toolbar
 * reference and the activity's own intent as common state.
 */
package com.cytevik.tjs_financial.business.home;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.BottomTabEntity;
import com.cytevik.tjs_financial.bean.EnvFileVersion;
import com.cytevik.tjs_financial.bean.EnvFileVersionBean;
import com.cytevik.tjs_financial.bean.common.PopupMap;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.base.BaseGoto;
import com.cytevik.tjs_financial.business.borrow.BorrowFragment;
import com.cytevik.tjs_financial.business.borrow.interfaces.OnBorrowPageListener;
import com.cytevik.tjs_financial.business.common.interfaces.IPopupWindowListener;
import com.cytevik.tjs_financial.business.home.interfaces.IMainBusiness;
import com.cytevik.tjs_financial.business.home.interfaces.IMainView;
import com.cytevik.tjs_financial.business.home.interfaces.OnHomePageListener;
import com.cytevik.tjs_financial.business.invest.Interfaces.OnInvestListener;
import com.cytevik.tjs_financial.business.invest.fund.FundMarketActivity;
import com.cytevik.tjs_financial.business.invest.fund.FundsFragment;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.mine.MineFragment;
import com.cytevik.tjs_financial.business.mine.interfaces.OnMineListener;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.password.gesture.GestureLoginActivity;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.business.web.X5WebViewActivity;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.DeviceInfoUtil;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.FileUtil;
import com.cytevik.tjs_financial.utils.GsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.ZipUtils;
import com.cytevik.tjs_financial.widget.PopupDialogCustom;
import com.cytevik.tjs_financial.widget.ToastCustom;
import com.cytevik.tjs_financial.widget.dialog.PopupWindowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Implements IMainView for the presenter callbacks (initH5Module, popupWindow), BaseGoto for goTo,
 * and IPopupWindowListener.
 */
public class MainActivity extends BaseActivity implements IMainView, BaseGoto, IPopupWindowListener {

    private static final String TAG = "MainActivity";
    private Context mContext;
    /**
     * Back presses seen inside the current two-second window; above zero means the next press
     * exits.
     */
    private int clickBack;
    private Timer mTimer;
    private SharedPreferences setting;
    /**
     * Snapshot of the persisted FIRST flag, taken once in init; initLocalH5Module updates the
     * preference but not this field.
     */
    private boolean first;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * request.
     */
    private static final int REQ_STORAGE_CODE = 100;

    @BindString(R.string.title_home)
    String mTitleHome;

    @BindString(R.string.title_invest)
    String mTitleInvest;

    @BindString(R.string.title_borrowing)
    String mTitleBorrowing;

    @BindString(R.string.title_me)
    String mTitleMe;

    @BindView(R.id.toolbar_title)
    TextView mToolBarTitle;

    @BindView(R.id.main_tab)
    CommonTabLayout mTabLayout;

    private ActionBar mToolbar;
    private IMainBusiness mainPresenter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles; index i here lines up with index i in both icon arrays and in mFragmentListList,
     * and initTabLayout loops over this array's length.
     */
    private String[] mTitles = {"首页", "投资", "借贷", "我的"};
    private int[] mIconUnSelectIds = {
            R.drawable.tab_home_un, R.drawable.tab_invest_un,
            R.drawable.tab_borrow_un, R.drawable.tab_me_un};
    private int[] mIconSelectIds = {
            R.drawable.tab_home, R.drawable.tab_invest,
            R.drawable.tab_borrow, R.drawable.tab_me};
    /**
     * One fragment per tab, in tab order, taken from each fragment class's getInstance when the
     * activity object is built.
     */
    private Fragment[] mFragmentListList = {
            HomeFragment.getInstance(), FundsFragment.getInstance(),
            BorrowFragment.getInstance(), MineFragment.getInstance()};

    /**
     * Set in onAttachFragment when the attached fragment implements the matching interface;
     * onTabSelect calls through these without null checks, so the fragments must be attached
     * before a tab is selected.
     */
    private OnHomePageListener homePageListener;
    private OnInvestListener investListener;
    private OnBorrowPageListener borrowPageListener;
    private OnMineListener mineListener;
    /**
     * Every CompleteReceiver registered by downloadH5, kept so onDestroy can unregister each one.
     */
    private List<BroadcastReceiver> broadcastReceivers = new ArrayList<>();
    /**
     * Entries that initH5Module decided to download; CompleteReceiver removes an entry once its
     * zip has been unpacked.
     */
    private List<EnvFileVersion> downloadList;

    /**
     * Maps each DownloadManager id returned by enqueue to the entry it fetches, so a completion
     * broadcast can be traced back to its name, type and version.
     */
    private LongSparseArray<EnvFileVersion> downLoadSparseArray = new LongSparseArray<>();

    /**
     * Order matters here: views are bound before initTabLayout uses mTabLayout, and the preference
     * is read before requestPermission decides whether to seed the local bundle data.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;
        clickBack = 0;
        initTabLayout();
        setting = getSharedPreferences("FIRST_FILENAME", 0);
        first = setting.getBoolean("FIRST", true);
        requestPermission();
        checkH5Version();
    }

    /**
     * Re-applies the toolbar for the current tab, then handles any page_type left in the intent,
     * either by a caller or by onTabSelect before another activity was opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG,"onResume");
        initToolbar(mTabLayout.getCurrentTab());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setCurrentTabWithPageType(bundle);

        }

        // A new presenter is created on every resume; the gold-plan popup receives whichever
        // instance is current.
        mainPresenter = new MainPresenter(this);

        // The remote version check is skipped while the in-memory first flag is still true, so on
        // a first launch it waits until the activity is next created.
        if (!first)
          mainPresenter.willRequestEnvFileManager();

    }

    /**
     * The extras come from the newly delivered intent here, not from getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            setCurrentTabWithPageType(bundle);
        }
    }

    /**
     * Any fragment can fill more than one listener slot, because the checks are independent rather
     * than else-if.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof OnHomePageListener) {
            homePageListener = (OnHomePageListener) fragment;
        }

        if (fragment instanceof OnInvestListener) {
            investListener = (OnInvestListener) fragment;
        }

        if (fragment instanceof OnBorrowPageListener) {
            borrowPageListener = (OnBorrowPageListener) fragment;
        }

        if (fragment instanceof OnMineListener) {
            mineListener = (OnMineListener) fragment;
        }
    }

    /**
     * Builds one tab entry per title with its selected and unselected icons, then hands entries
     * and fragments to the tab layout, which shows the chosen fragment inside R.id.main_content.
     */
    private void initTabLayout() {
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(mFragmentListList[i]);
            mTabEntities.add(new BottomTabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }

        mTabLayout.setTextUnselectColor(ContextCompat.getColor(mContext, R.color.default_color));
        // Unselected text uses the default colour; the selected colour starts as red here, and
        // only the third tab switches it to blue.
        if (mTitles[0].equals("首页")) {
            mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext,R.color.actionsheet_red));
        }

        // Entries and fragments must be filled before this call, since the layout takes both lists
        // together.
        mTabLayout.setTabData(mTabEntities, this, R.id.main_content, mFragments);

        // Each branch refreshes the toolbar, asks that tab's fragment to reload, turns the home
        // notice on only for tab 0, and stores the tab's page_type in the activity intent so the
        // next onResume reselects the same tab.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // 首页
                        initToolbar(position);
                        homePageListener.getHomePageData();
                        homePageListener.setNoticeRunning(true);
                        mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.actionsheet_red));
                        // setCurrentTabWithPageType resets this extra to an empty string after
                        // acting on it, so it is applied at most once per write.
                        getIntent().putExtra("page_type", "Home");
                        break;
                    case 1:
                        //投资
                        initToolbar(position);
                        homePageListener.setNoticeRunning(false);
                        investListener.getInvestData();
                        mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.actionsheet_red));
                        getIntent().putExtra("page_type", "Invest");
                        break;
                    case 2:
                        //借贷
                        initToolbar(position);
                        borrowPageListener.getBorrowPageData();
                        homePageListener.setNoticeRunning(false);
                        mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                        getIntent().putExtra("page_type", "Borrow");
                        break;
                    case 3:
                        //我的
                        checkGesture();
                        initToolbar(position);
                        mineListener.getMineData();
                        mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.actionsheet_red));
                        homePageListener.setNoticeRunning(false);
                        getIntent().putExtra("page_type", "Me");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
                LogUtil.e(TAG, "onTabSelect onTabReselect: " + position);
            }
        });
    }

    /**
     * Tabs 0 and 1 hide the action bar; tabs 2 and 3 show it with their own title, and tab 2 also
     * turns the selected text blue. Other positions leave everything as it is.
     */
    private void initToolbar(int position) {

        // mToolbar keeps its previous value when there is no support action bar.
        if (getSupportActionBar() != null) {
            mToolbar = getSupportActionBar();
        }

        switch (position) {
            case 0:
                mToolbar.hide();
                break;
            case 1:
                mToolbar.hide();
                break;
            case 2:
                mToolbar.show();
                mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                mToolBarTitle.setText(mTitleBorrowing);
                break;
            case 3:
                mToolbar.show();
                mToolBarTitle.setText(mTitleMe);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a page_type of Home, Invest, Borrow or Me to tab 0 to 3 and sets the toolbar to match.
     * Any non-empty value, known or not, clears page_type in getIntent() afterwards.
     */
    private void setCurrentTabWithPageType(Bundle bundle) {
        if (getSupportActionBar() != null) {
            mToolbar = getSupportActionBar();
        }
        if (bundle != null && bundle.getString("page_type") != null) {
            String pageType = bundle.getString("page_type");

            if (!TextUtils.isEmpty(pageType)) {
                LogUtil.e(TAG, "MainActivity pageType :"+pageType);
                switch (pageType) {
                    case "Home":
                        mTabLayout.setCurrentTab(0);
                        mToolbar.hide();
                        // Clearing the extra keeps a later onResume from forcing this tab again.
                        getIntent().putExtra("page_type", "");
                        break;
                    case "Invest":
                        mTabLayout.setCurrentTab(1);
                        mToolbar.hide();
                        String fromType = bundle.getString("from_type");
                        if (!TextUtils.isEmpty(fromType)) {
                            // Only the Invest case forwards from_type, as a local broadcast with
                            // action TARGET and extra target, for whichever receiver in the app
                            // listens for it.
                            LocalBroadcastManager.getInstance(this)
                                    .sendBroadcast(new Intent("TARGET").putExtra("target", fromType));
                        }
                        getIntent().putExtra("page_type", "");
                        break;
                    case "Borrow":
                        mTabLayout.setCurrentTab(2);
                        mToolBarTitle.setText(mTitleBorrowing);
                        mToolbar.show();
                        mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                        getIntent().putExtra("page_type", "");
                        break;
                    case "Me":
                        mTabLayout.setCurrentTab(3);
                        mToolBarTitle.setText(mTitleMe);
                        mToolbar.show();
                        getIntent().putExtra("page_type", "");
                        break;
                    default:
                        getIntent().putExtra("page_type", "");
                        break;
                }
            }
        }
    }

    @BindString(R.string.tip_double_click_exit)
    String exitStr;

    /**
     * Two presses within 2000 ms exit: the first shows the hint toast, sets clickBack to 1 and
     * schedules a reset; a second press before the reset runs calls System.exit.
     */
    @Override
    public void onBackPressed() {
        if (clickBack > 0) {
            System.exit(0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_down);
        } else {
            ToastCustom.showShort(this, exitStr);
            clickBack++;
            // The reset runs on the Timer's own thread; onDestroy cancels the most recent Timer.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    clickBack = 0;
                }
            }, 2000);
        }
    }


    /**
     * 60 * 1,000,000 = 60,000,000 ms, about 16.7 minutes, compared against a difference of
     * System.currentTimeMillis values.
     */
    private static final long GESTURE_CHECK_TIME = 60 * 1000000;
    /**
     * Only users with a stored gesture for the current phone number are checked; without one the
     * method does nothing.
     */
    private void checkGesture() {
        LogUtil.e(TAG, "checkGesture");
        byte gestureData[] = UserInfo.getGesture(UserInfo.getPhoneNumber());
        if (null != gestureData && gestureData.length != 0) {
            long currentTime = System.currentTimeMillis();
            LogUtil.e(TAG, "currentTime : " +currentTime);
            long lastTime = 0;
            // With no stored time, lastTime stays 0, so the elapsed time is the whole epoch time
            // and the check below always opens gesture login.
            if (!TextUtils.isEmpty(UserInfo.getGestureTime(UserInfo.getPhoneNumber()))) {
                lastTime = Long.valueOf(UserInfo.getGestureTime(UserInfo.getPhoneNumber()));
                LogUtil.e(TAG, "lastTime : " +lastTime);
            }

            // Example: lastTime 1,000,000 and currentTime 61,000,000 give exactly 60,000,000,
            // which meets the limit and opens GestureLoginActivity with from_type VERIFY_GESTURE.
            if (currentTime - lastTime >= GESTURE_CHECK_TIME) {
                LogUtil.e(TAG,"currentTime - lastTime >= GESTURE_CHECK_TIME :" + (currentTime - lastTime >= GESTURE_CHECK_TIME));
                Bundle bundle = new Bundle();
                bundle.putString("from_type","VERIFY_GESTURE");
                openActivity(GestureLoginActivity.class,bundle);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only the first character of appJump picks the tab: "0" home, "1" invest, "2" borrow, "3" me;
     * any other first character, or an empty string, changes nothing.
     */
    @Override
    public void goTo(String  appJump) {
        LogUtil.e(TAG, "target : " + appJump);
        if(!TextUtils.isEmpty(appJump)) {
            // Element 1 is that first character; element 0 stays empty.
            String[] splitString = {"", appJump.substring(0, 1)};
            if (TextUtils.equals(splitString[1], "0")) {
                mTabLayout.setCurrentTab(0);
                HomeFragment.getInstance();

            } else if (TextUtils.equals(splitString[1], "1")) {
                mTabLayout.setCurrentTab(1);
                // The array always has two elements, so for "1…" the full appJump string, e.g.
                // "1abc", is passed as target to FundMarketActivity.
                if(splitString.length >=2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("target", appJump);
                    openActivity(FundMarketActivity.class, bundle);
                }

            } else if (TextUtils.equals(splitString[1], "2")) {
                mToolbar.show();
                mToolBarTitle.setText(mTitleBorrowing);
                mTabLayout.setCurrentTab(2);
                mTabLayout.setTextSelectColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
                BorrowFragment.getInstance();

            }else if (TextUtils.equals(splitString[1], "3")) {
                mToolbar.show();
                mToolBarTitle.setText(mTitleMe);
                mTabLayout.setCurrentTab(3);

            }
        }
    }


    /**
     * For each remote entry: a skin entry with updType "0" deletes the skin directory and is not
     * queued. Any other entry is queued when its name has no database row (and is then saved), or
     * when a row with that name holds a different version. Downloads start only if both target
     * directories exist or can be created.
     */
    @Override
    public void initH5Module(EnvFileVersionBean data) {
        try {
            final String appVersionName = DeviceInfoUtil.getAppVersionName(mContext);
            downloadList = new ArrayList<>();
            if (!data.getList().isEmpty()) {
                for (EnvFileVersion envFileVersion : data.getList()) {
                    envFileVersion.setAppVersion(appVersionName);
                    // Every entry, including the skin-delete case, gets the running app version
                    // first, so whatever CompleteReceiver later writes carries it.
                    if (TextUtils.equals(envFileVersion.getType(),"SK") && TextUtils.equals(envFileVersion.getUpdType(),"0")) {
                        String skDirectory = UrlManager.getSkinExternalStorageDirectory();
                        File file = new File(skDirectory);
                        FileUtil.deleteDirWithFile(file);

                    } else {
                        // Rows are matched by name; the version comparison below decides whether
                        // the stored copy is stale.
                        List<EnvFileVersion> dbList = TFApplication.getDbManager().selector(EnvFileVersion.class).where("name", "=", envFileVersion.getName()).findAll();
                        if (dbList != null && !dbList.isEmpty()) {
                            for (EnvFileVersion dbItem : dbList) {
                                // Example: remote home.zip version 2 against a stored home.zip
                                // version 1 queues the remote entry once, however many rows share
                                // the name, because of the contains check.
                                if (envFileVersion.getName().equals(dbItem.getName())
                                        && !envFileVersion.getVersion().equals(dbItem.getVersion())
                                        && !downloadList.contains(envFileVersion)) {
                                    downloadList.add(envFileVersion);
                                }
                            }
                        } else {
                            if (!downloadList.contains(envFileVersion)) {
                                downloadList.add(envFileVersion);
                            }
                            // Saving here means a later run finds a row and compares versions; the
                            // row's version is only replaced by CompleteReceiver after a
                            // successful unzip.
                            TFApplication.getDbManager().save(envFileVersion);
                        }
                    }
                }
            } else {
                LogUtil.w(TAG,"");
            }

            String h5Directory = UrlManager.getH5ExternalStorageDirectory();
            // checkFileExists creates a missing directory, so this fails only when a directory is
            // absent and mkdirs cannot create it.
            if (checkFileExists(UrlManager.getSkinExternalStorageDirectory()) && checkFileExists(h5Directory)) {
                if (!downloadList.isEmpty())
                    downloadH5(downloadList);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Enqueues one hidden-notification download per entry over mobile or Wi-Fi, saving into the H5
     * or skin directory under the URL's last path segment, e.g. …/pkg/home.zip becomes H5
     * directory + "home.zip".
     */
    private void downloadH5(List<EnvFileVersion> downloadList) {
        for (EnvFileVersion envFileVersion : downloadList) {

                Uri uri = Uri.parse(envFileVersion.getUrl());
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                String target = "";
                // Type picks the folder: "H5" goes to the H5 directory and "SK" to the skin
                // directory.
                if (envFileVersion.getType().equals("H5")) {
                    target = UrlManager.getH5ExternalStorageDirectory() + uri.getLastPathSegment();
                } else if (envFileVersion.getType().equals("SK")) {
                    target = UrlManager.getSkinExternalStorageDirectory() + uri.getLastPathSegment();
                }
                if (!TextUtils.isEmpty(target)) {
                    File file = new File(target);

                    // A file left from an earlier run is removed so the new download is written to
                    // the same path that CompleteReceiver later looks for.
                    if (file.exists()) {
                        file.delete();
                    }
                }
                request.setDestinationUri(Uri.parse("file://" + target));
                // The id is recorded before any completion can be matched, since CompleteReceiver
                // finds the entry only through downLoadSparseArray.
                long id = downloadManager.enqueue(request);
                downLoadSparseArray.put(id, envFileVersion);
                LogUtil.e(TAG, "mDownLoadId :" + id);
                // A separate receiver is registered per download, so every receiver sees every
                // completion; the first one to unpack a file removes its id, and later receivers
                // then find no entry for it and do nothing.
                CompleteReceiver completeReceiver = new CompleteReceiver();
                broadcastReceivers.add(completeReceiver);
                mContext.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    /**
     * Turns the string flags in popMap into booleans by exact text comparison; a null field yields
     * false because the literal is always the receiver or TextUtils.equals is used.
     */
    @Override
    public void popupWindow(PopupMap popMap) {

        // Example: eacctSign "false" with eacctImgSign "true" sets bindCardSign, and that same
        // eacctSign with upEacctResult "true" also sets eacctUpSign, so both dialogs can appear
        // together.
        boolean bindCardSign = "false".equals(popMap.getEacctSign())
                && "true".equals(popMap.getEacctImgSign());
        boolean eacctUpSign = "false".equals(popMap.getEacctSign())
                && "true".equals(popMap.getUpEacctResult());
        // Needs eacctSign "true": an id-card switch of "OFF" picks this flag and "ON" picks the
        // next one, so at most one of the two is set.
        boolean eacctSecCertifySign = "true".equals(popMap.getEacctSign())
                && "OFF".equals(popMap.getEacctIdCardSwitch());
        boolean eacctThirdCertifySign = "true".equals(popMap.getEacctSign())
                && "ON".equals(popMap.getEacctIdCardSwitch());
        boolean vipUpGradeSign = TextUtils.equals("true", popMap.getVipUpdateSign());
        boolean goldPlanSign = TextUtils.equals(popMap.getGoldPlanSign(), "true");

        this.popupWindowManager(bindCardSign, eacctUpSign, eacctSecCertifySign,
                eacctThirdCertifySign, vipUpGradeSign, popMap.getVipUpdateDesc(),
                goldPlanSign, popMap.getGoldPlanSignDesc());
    }

    /**
     * Shows a dialog for each flag that is true, in the order below, without waiting for one to
     * close before the next, so several can stack.
     */
    public void popupWindowManager(boolean bindCardSign, boolean eacctUpSign, boolean eacctSecCertifySign,
                                   boolean  eacctThirdCertifySign, boolean vipUpGradeSign, String vipUpGradeDesc,
                                   boolean goldPlanSign, String goldPlanSignDesc) {

        if (bindCardSign) {
            DialogUtil.getRedAlertDialog(this, "绑卡成功", getString(R.string.identifydialog), "立即上传",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(PersonIDCardActivity.class);
                        }
                    }, "稍后再说", null);
        }

        if (eacctUpSign) {
            DialogUtil.getPopupDialog(MainActivity.this, "上海银行e账户全面升级", getString(R.string.eacctdialog),
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, "《上海银行e账户余额理财协议》", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getWebDialog(MainActivity.this, UrlManager.getBalanceProtocolUrl());
                        }
                    });

        }

        if (eacctSecCertifySign) {

            // A non-cancelable dialog; its confirm button starts userLevelJudge only when the
            // dialog's checkbox is ticked, and the agreement link opens a web dialog.
            final PopupDialogCustom popupDialogCustom = new PopupDialogCustom(this);
            popupDialogCustom.builder()
                    .setCancelable(false)
                    .setTitle("  TCL金服正式启用\r\n上海银行Ⅱ类账户")
                    .setMsg(getString(R.string.seconddialog))
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if (popupDialogCustom.getCheckState()) {
                                    userLevelJudge();
                                }
                        }
                    })
                    .setProtecol_1("《上海银行电子账户服务协议》", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getWebDialog(MainActivity.this, UrlManager.getEacctProtocolUrl());
                        }
                    })
                    .show();

        }

        if (eacctThirdCertifySign) {

            final PopupDialogCustom popupDialogCustom = new PopupDialogCustom(this);
            popupDialogCustom.builder()
                    .setCancelable(false)
                    .setTitle("  TCL金服正式启用\r\n上海银行Ⅱ类账户")
                    .setMsg(getString(R.string.eacctSecondDialog))
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (popupDialogCustom.getCheckState()) {
                                    userLevelJudge();
                                }
                        }
                    })
                    .setProtecol_1("《上海银行电子账户服务协议》", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getWebDialog(MainActivity.this, UrlManager.getEacctProtocolUrl());
                        }
                    })
                    .setProtecol_2("《上海银行e账户余额理财协议》", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getWebDialog(MainActivity.this, UrlManager.getBalanceProtocolUrl());
                        }
                    })
                    .show();
        }

        if (vipUpGradeSign) {

            DialogUtil.getAlertDialog(MainActivity.this, "", vipUpGradeDesc, "返回", null,
                    "查看特权", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(X5WebViewActivity.class, getWebUrl(UrlManager.getVipCenterViewUrl()));
                        }
                    });
        }

        if (goldPlanSign) {
            // Receives the current presenter and the user level as well as the description.
            PopupWindowDialog.show(mContext, UserInfo.getUserLevel(), goldPlanSignDesc, mainPresenter);
        }
    }

    /**
     * A logged-out user is sent towards login; a logged-in user is sent to the first missing setup
     * step for their level.
     */
    private void userLevelJudge() {
        if (UserInfo.isLogin()) {
            // V0 leads to name certification, V1 to trade-password setup, V2 to card binding; V3
            // to V5 and any other level show nothing.
            switch (UserInfo.getUserLevel()) {
                case "V0":
                    DialogUtil.getAlertDialog(this, "提示",
                            "需完成实名认证才能享受理财服务,点击\"确定\"去认证", "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(NameCertificationActivity.class);
                                }
                            }, "取消", null);
                    break;
                case "V1":
                    DialogUtil.getAlertDialog(this, "提示", "您还未设置交易密码哦,先去设置吧!", "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(SetTradePswActivity.class);
                                }
                            }, "取消", null);
                    break;
                case "V2":
                    DialogUtil.getAlertDialog(this, "提示", "您还未绑定银行卡哦,快去绑卡吧!", "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(BindCardActivity.class);
                                }
                            }, "取消", null);
                    break;
                case "V3":
                    break;
                case "V4":
                    break;
                case "V5":
                    break;
                default:
                    break;
            }
        } else {
            DialogUtil.getAlertDialog(MainActivity.this, "提示", "您还未登录,赶快去登录吧！", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(LoginActivity.class);
                }
            }, "取消", null);
        }
    }

    /**
     * Each receiver in broadcastReceivers was registered on mContext, which is this activity, and
     * is unregistered here with the same context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }

        // Cancelling the Timer drops a pending clickBack reset that has not yet run.
        for (BroadcastReceiver broadcastReceiver : broadcastReceivers) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Handles ACTION_DOWNLOAD_COMPLETE for the ids in downLoadSparseArray: it finds the local
     * file, unzips it into the directory for its type, and stores the new version, URL and app
     * version for that name.
     */
    public class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // An empty map means every queued download was already handled, so later broadcasts
            // are ignored.
            if (downLoadSparseArray == null || downLoadSparseArray.size() == 0)
                return;

            // A missing extra gives -1, which enqueue never returns, so the lookup gives null and
            // nothing happens.
            EnvFileVersion envFileVersion = downLoadSparseArray.get(id);

            if (envFileVersion != null) {
                String type = envFileVersion.getType();
                LogUtil.e(TAG, "completeId :" + id);
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The DownloadManager row gives the local URI; only its last path segment is
                // reused, joined to the directory chosen from the entry type.
                Cursor cursor = downloadManager.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                        String uriString = cursor.getString(index);
                        if (!TextUtils.isEmpty(uriString)) {
                            String destDirectory = "";
                            // Types other than H5 and SK use the app's general external directory.
                            switch (type) {
                                case "H5":
                                    destDirectory = UrlManager.getH5ExternalStorageDirectory();
                                    break;
                                case "SK":
                                    destDirectory = UrlManager.getSkinExternalStorageDirectory();
                                    break;
                                default:
                                    destDirectory = UrlManager.getAppExternalStorageDirectory();
                            }
                            Uri uri = Uri.parse(uriString);
                            String lastPathSegment = uri.getLastPathSegment();
                            File file = new File(destDirectory + lastPathSegment);
                            try {
                                if (file.exists()) {
                                    // Unpacks into the same directory that holds the zip.
                                    ZipUtils.upZipFile(file, destDirectory);
                                    // Updates every row with this name; the version only moves
                                    // forward after the unzip, so a failed unzip leaves the old
                                    // version and the entry is queued again on a later check.
                                    TFApplication.getDbManager().update(EnvFileVersion.class, WhereBuilder.b("name", "=",
                                            envFileVersion.getName()), new KeyValue("version", envFileVersion.getVersion()),
                                            new KeyValue("url", envFileVersion.getUrl()), new KeyValue("appVersion", envFileVersion.getAppVersion()));
                                    // Both removals happen only when the file was found and
                                    // unzipped, so a missing file leaves the entry pending.
                                    downLoadSparseArray.remove(id);
                                    downloadList.remove(envFileVersion);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    cursor.close();
                }
            }
        }
    }

    /**
     * First-launch setup: seed version rows from the bundled JSON, wipe the app's external
     * directory, then persist FIRST as false so later launches skip this.
     */
    private void initLocalH5Module() {
            initLocalH5VersionInfo();
            cleanAppExternalStorageDirectory();
            // apply writes the preference asynchronously; the in-memory first field is not
            // changed.
            setting.edit().putBoolean("FIRST", false).apply();
    }

    /**
     * Reads the bundled version JSON from assets into a byte buffer sized by available(), decodes
     * it as UTF-8, parses it into an EnvFileVersionBean and saves its list, giving initH5Module
     * stored versions to compare with.
     */
    private void initLocalH5VersionInfo() {
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(UrlManager.getLocalH5JsonPath());
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            // The JSONObject round-trip makes malformed JSON fail with JSONException before Gson
            // is used; that and IO errors are only printed.
            inputStream.read(buffer);
            String json = new String(buffer, "utf-8");
            EnvFileVersionBean envFileVersionBean = GsonUtil
                    .parseJsonToBean(new JSONObject(json).toString(), EnvFileVersionBean.class);
            if (envFileVersionBean != null && !envFileVersionBean.getList().isEmpty()) {
                // DbException is not caught in this method.
                TFApplication.getDbManager().save(envFileVersionBean.getList());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the whole app external directory, including any earlier H5 and skin folders.
     */
    private void cleanAppExternalStorageDirectory() {
        String appDirectory = UrlManager.getAppExternalStorageDirectory();
        File file = new File(appDirectory);
        if (file.exists()) {
            FileUtil.deleteDirWithFile(file);
        }
    }

    /**
     * Deletes one unpacked bundle folder inside the H5 directory.
     */
    private void cleanAppExternalStorageDirectory(String dirName) {
        String appDirectory = UrlManager.getH5ExternalStorageDirectory() + dirName;
        File file = new File(appDirectory);
        if (file.exists()) {
            FileUtil.deleteDirWithFile(file);
        }
    }

    /**
     * Runs at startup: every stored row whose appVersion differs from the running app version has
     * its unpacked H5 folder deleted, so content recorded under another app version is not reused.
     */
    private void checkH5Version() {
        final String appVersionName = DeviceInfoUtil.getAppVersionName(mContext);
        try {
            List<EnvFileVersion> h5List = TFApplication.getDbManager().selector(EnvFileVersion.class).findAll();
            if (h5List != null && !h5List.isEmpty()) {
                for (EnvFileVersion envFileVersion : h5List) {
                    // TextUtils.equals treats two nulls as equal, while a null stored version
                    // against a real version name counts as different.
                    if (!TextUtils.equals(envFileVersion.getAppVersion(), appVersionName)) {
                        // The folder name is the zip name without ".zip", e.g. "home.zip" clears
                        // H5 directory + "home"; a name of only ".zip" becomes empty and is
                        // skipped.
                        String fileName = envFileVersion.getName().replace(".zip","");
                        if (!TextUtils.isEmpty(fileName)) {
                            cleanAppExternalStorageDirectory(fileName);
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the path is absent and mkdirs fails.
     */
    private boolean checkFileExists(String path) {
        //目录已存在返回true,否则尝试创建
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * Both storage permissions are requested together under REQ_STORAGE_CODE.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * From API 23 on, missing permissions are requested and first-launch setup waits for
     * onRequestPermissionsResult; below 23 they are granted at install, so setup runs at once.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23 ) {
            if(!checkPermissions(this, permissions)){
                ActivityCompat.requestPermissions(this,permissions,REQ_STORAGE_CODE);
            }else if(first){
                initLocalH5Module();
            }
        }else if(first){
            initLocalH5Module();
        }
    }


    /**
     * 是否需要进行授权提示
     * @param permission 权限
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission){
        return super.shouldShowRequestPermissionRationale(permission);
    }


    /**
     * Returns false at the first permission that is not granted, true when every one is.
     */
    private boolean checkPermissions(Context context, String... permissions) {
        for (String permission : permissions){
            int permissionCheck = ContextCompat.checkSelfPermission(context,permission);
            if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQ_STORAGE_CODE is handled; other request codes are ignored.
        switch (requestCode){
            case REQ_STORAGE_CODE:
                // An empty result array, as when the request is interrupted, counts as denied;
                // otherwise every result must be PERMISSION_GRANTED.
                boolean isGranted = grantResults.length > 0;
                for (int i : grantResults){
                    if (i != PackageManager.PERMISSION_GRANTED){
                        isGranted = false;
                        break;
                    }
                }
                if (isGranted){
                    if (first) {
                        initLocalH5Module();
                    }
                }else{
                    // On denial the user is shown a dialog leading to the app's system settings
                    // page instead of being asked again.
                    openAppDetails();
                }
                break;
        }
    }

    /**
     * Non-cancelable dialog whose positive button opens this app's application-details settings
     * screen; the negative button only closes it.
     */
    private void openAppDetails(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("需要访问“外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI tells the settings screen which app's details to show.
                intent.setData(Uri.parse("package:" + MainActivity.this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消",null);
        builder.show();
    }

}
