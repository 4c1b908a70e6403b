/*
 * Shows a web page in a Tencent X5 WebView and links that page to native screens and device
 * features through named JavaScript bridge handlers. init builds the load URL from the "web_url"
 * extra and, unless from_type is "openNewView", appends the user and session query parameters. It
 * then configures the WebSettings, registers the handlers and installs the clients; requestPerm
 * loads the page, and on M and above it waits until the storage and contacts permissions are
 * granted. The handlers open other activities, show dialogs and pickers, switch the toolbar's
 * right-hand button and start sharing; openAddrBook, openShare and openNewShare keep their reply
 * callback in mCallback so later results can answer the page. isPageIn and isPageOnError decide
 * whether back or close asks the page to go back or finishes the activity, and the cache keys
 * "closeParams" and "fromH5" carry values between screens until refreshView clears them on
 * onRestart.
 */
package com.cytevik.tjs_financial.business.web;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.bean.UMShareContentEntity;
import com.cytevik.tjs_financial.bean.UMShareEntity;
import com.cytevik.tjs_financial.business.base.BaseActivity;
import com.cytevik.tjs_financial.business.home.MainActivity;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.business.named.BindCardActivity;
import com.cytevik.tjs_financial.business.named.NameCertificationActivity;
import com.cytevik.tjs_financial.business.named.SetTradePswActivity;
import com.cytevik.tjs_financial.business.pdf.PdfActivity;
import com.cytevik.tjs_financial.business.personal.PersonIDCardActivity;
import com.cytevik.tjs_financial.business.personal.PersonalActivity;
import com.cytevik.tjs_financial.business.register.RegisterActivity;
import com.cytevik.tjs_financial.business.web.x5.X5JBWebView;
import com.cytevik.tjs_financial.business.web.x5.X5JBWebViewClient;
import com.cytevik.tjs_financial.configs.UrlManager;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.CheckUtils;
import com.cytevik.tjs_financial.utils.CommonUtils;
import com.cytevik.tjs_financial.utils.DeviceInfoUtil;
import com.cytevik.tjs_financial.utils.DialogUtil;
import com.cytevik.tjs_financial.utils.GsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.widget.DialogSetTradePsw;
import com.cytevik.tjs_financial.widget.ToastCustom;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 使用X5Webview的activity
 */
public class X5WebViewActivity extends BaseActivity {
  private static final String TAG = "X5WebViewActivity";
  /**
   * Request code for the runtime permission request; onRequestPermissionsResult only acts on
   * results that carry this code.
   */
  private static final int REQ_CODE = 100;
  /**
   * Request code for the contact picker started by enterNextPage; onActivityResult only reads a
   * phone number when this code comes back with RESULT_OK.
   */
  private static final int INTO_CONTRACT_COUPLE_PAGE = 1001;
  /**
   * True while the progress bar's fade-out runs, so further 100% progress events do not start a
   * second fade; onAnimationEnd resets it.
   */
  private boolean isAnimStart = false;
  /**
   * Progress value read from the bar at each onProgressChanged and used as the start value of the
   * next progress animation.
   */
  private int currentProgress;
  private Context mContext;
  private String mUrl;
  /**
   * Read from the "from_type" extra; the value "openNewView" stops init from appending the user
   * query parameters to the URL.
   */
  private String fromType;
  /**
   * Set in onPageFinished from UrlManager.checkBaseUrl; while true and no error page is shown,
   * back and close ask the page to go back instead of finishing.
   */
  private boolean isPageIn = false;
  /**
   * True while the error view is attached; showErrorPage sets it, hideErrorPage clears it, and
   * onLoadResource checks it to remove the error view.
   */
  private boolean isPageOnError = false;
  /**
   * Inflated once by initErrorPage and reused on every later error, so its reload listener is set
   * up only once.
   */
  private View mErrorView;
  /**
   * Time of the last back press that was handled; presses less than 1000 ms after it are ignored.
   * Starting at 0 means the first press is always handled.
   */
  private long exitTime = 0;
  /**
   * Reply callback of the latest openAddrBook, openShare or openNewShare request. onActivityResult
   * and umShareListener answer through it, so each new request replaces the one still waiting.
   */
  private X5JBWebView.X5JBResponseCallback mCallback;
  private DialogSetTradePsw alertDialogCustom;
  /**
   * Full URL to load, which is mUrl plus any appended parameters; requestPerm or
   * onRequestPermissionsResult passes it to loadUrl.
   */
  private StringBuilder urlSb;
  /**
   * Guard for pswDialog: while true, further requests are ignored, so only one password dialog
   * exists. It is cleared when the page gets its reply, either "cancel" or a valid password.
   */
  private boolean isClick;
  /**
   * Link of the current share request; the copy-URL button on the share board copies this value.
   */
  private String dataUrl;
  /**
   * Permissions requested before the page loads on M and above; all three must be granted, and
   * openAppDetails names them when any is refused.
   */
  String[] permissions = {
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.READ_CONTACTS,
  };

  @BindView(R.id.x5_webView)
  X5JBWebView webView;
  @BindView(R.id.web_progressBar)
  ProgressBar progressBar;
  // toolbar 右侧设置按钮
  @BindView(R.id.toolbar_setting_icon)
  ImageView settingBtnIcon;
  // toolbar 右侧设置文字
  @BindView(R.id.toolbar_setting_text)
  TextView settingBtnText;

  @BindDrawable(R.drawable.icon_calendar)
  Drawable calendarIcon;
  // 分享图标
  @BindDrawable(R.drawable.icon_share)
  Drawable shareIcon;
  /**
   * Last URL that the page passed to openPDF.
   */
  private String PDF_URL;

  /**
   * Builds the URL, then sets up settings, bridge handlers and clients before requestPerm can call
   * loadUrl. This order ensures the handlers and clients are in place for the first page load.
   */
  @Override
  protected void init() {
    // ButterKnife.bind must come after setContentView so the bound views exist. toolbarTitle and
    // toolbarClose, looked up below, are used later by onResume and the clients.
    setContentView(R.layout.activity_x5_webview);
    ButterKnife.bind(this);
    mContext = this;
    toolbarTitle = findViewById(R.id.toolbar_title);
    toolbarClose = findViewById(R.id.toolbar_back);

    mUrl = getIntent().getStringExtra("web_url").trim();
    fromType = getIntent().getStringExtra("from_type");
    if (TextUtils.isEmpty(mUrl))
      mUrl = "";
    // urlSb starts as a copy of mUrl; mUrl itself stays unchanged and is what gets logged below.
    urlSb = new StringBuilder(mUrl);

    // 未登录时清除用户信息
    if (!UserInfo.isLogin()) {
      // Stored user info is cleared before the parameters below read it, so a logged-out user gets
      // the values UserInfo returns after clearing.
      UserInfo.clearUserInfoByLogout();
    }
    if (!TextUtils.equals(fromType, "openNewView")) {
      if (mUrl.contains("?")) {
        // 如果 URL 里已经存在 params 的情况
        urlSb.append("&userId=")
                .append(UserInfo.getUserId())
                .append("&sessionId=")
                .append(UserInfo.getSessionId())
                .append("&mobileNo=")
                .append(UserInfo.getPhoneNumber())
                .append("&terminalType=")
                .append("BEST_ADD")
                .append("&userLevel=")
                .append(UserInfo.getUserLevel())
                .append("&userRiskGrade=")
                .append(UserInfo.getUserGrade());
      } else {
        urlSb.append("?userId=").append(UserInfo.getUserId())
                .append("&sessionId=")
                .append(UserInfo.getSessionId())
                .append("&mobileNo=")
                .append(UserInfo.getPhoneNumber())
                .append("&terminalType=")
                .append("BEST_ADD")
                .append("&userLevel=")
                .append(UserInfo.getUserLevel())
                .append("&userRiskGrade=")
                .append(UserInfo.getUserGrade());
      }
    }
    LogUtil.i(TAG, "Web URL : " + mUrl);
    // Settings and handlers are applied before loadUrl in requestPerm, so the page's first bridge
    // calls find their handlers registered.
    initWebSetting();
    registerFunctionBridge();
    webView.setWebViewClient(new CustomWebViewClient(webView));
    webView.setWebChromeClient(new CustomWebChromeClient());
    requestPerm();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (getSupportActionBar() != null)
      mToolBar = getSupportActionBar();
    toolbarClose.setVisibility(View.VISIBLE);
    // Subscribes to clicks on the close button on every resume. throttleFirst passes the first
    // click and drops any further clicks within the next second.
    RxView.clicks(toolbarClose)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(new Observer<Object>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(Object o) {
                // Inside the page with no error showing, the page is asked to handle going back
                // (see goBack); on an outside URL or an error page the activity just closes.
                if (isPageIn && !isPageOnError) {
                  goBack();
                } else
                  finish();
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
            });
  }

  @Override
  public void onBackPressed() {
    // Example: presses at 0 ms, 600 ms and 1200 ms. The first is handled and stored, the second is
    // 600 ms later and ignored, and the third is 1200 ms after the stored time and is handled.
    // exitTime is only updated for handled presses.
    if (System.currentTimeMillis() - exitTime > 1000) {
      if (isPageIn && !isPageOnError)
        goBack();
      else
        super.onBackPressed();
      exitTime = System.currentTimeMillis();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initWebSetting() {
    WebSettings webSettings = webView.getSettings();
    // Wide viewport together with overview mode below lays the page out at its own width and then
    // fits it to the screen.
    webSettings.setUseWideViewPort(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(false);
    webSettings.setSavePassword(false);
    // Built-in zoom is enabled with its on-screen controls hidden, while setSupportZoom(false)
    // above turns zooming off.
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.supportMultipleWindows();// 多窗口
    webSettings.setDatabaseEnabled(true);

    // The application cache enabled below is stored in the app's own cache directory.
    String cacheDirPath = getApplicationContext().getCacheDir().getPath();
    // 启用应用缓存
    webSettings.setAppCacheEnabled(true);
    // 设置应用缓存路径
    webSettings.setAppCachePath(cacheDirPath);
    // 设置编码格式
    webSettings.setDefaultTextEncodingName("UTF-8");
    //缓存设置为默认
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // 不阻止网络图片加载
    webSettings.setBlockNetworkImage(false);
  }

  protected void showErrorPage() {
    LogUtil.d(TAG, "showErrorPage");
    // The web view's parent must be a LinearLayout; otherwise this cast throws.
    LinearLayout webParentView = (LinearLayout) webView.getParent();
    initErrorPage();
    // Removes children from the front until only the last one remains, which keeps error views
    // from stacking when errors repeat.
    while (webParentView.getChildCount() > 1) {
      webParentView.removeViewAt(0);
    }
    // The error view goes in at index 0 and fills the parent, ahead of the remaining child.
    webParentView.addView(mErrorView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    isPageOnError = true;
    mErrorView.setVisibility(View.VISIBLE);
  }

  protected void hideErrorPage() {
    LogUtil.d(TAG, "hideErrorPage");
    LinearLayout webParentView = (LinearLayout) webView.getParent();
    isPageOnError = false;
    // The same front-removal loop as in showErrorPage, which takes the error view (and any other
    // earlier children) back out.
    while (webParentView.getChildCount() > 1) {
      webParentView.removeViewAt(0);
    }
  }

  protected void initErrorPage() {
    if (mErrorView == null) {
      mErrorView = View.inflate(this, R.layout.activity_net_error, null);
      TextView refurbishText = mErrorView.findViewById(R.id.refurbish);
      // Reload re-requests the current page; once its resources start loading, onLoadResource
      // removes the error view.
      refurbishText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          webView.reload();
        }
      });
      // Setting a click listener, even null, makes the view clickable, so taps on the error view
      // are consumed there.
      mErrorView.setOnClickListener(null);
      mErrorView.setVisibility(View.GONE);
    }
  }

  private void goBack() {
    // Calls the page's "backToPre" handler with no data; the page either goes back on its own or
    // answers "exit".
    webView.callHandler("backToPre", null, new X5JBWebView.X5JBResponseCallback() {
      @Override
      public void callback(Object data) {
        LogUtil.e(TAG, "backToPre data:" + data.toString());
        // Only the reply "exit" closes the activity; any other reply is logged and the page stays.
        if (data.equals("exit")) {
          finish();
        } else {
          LogUtil.e(TAG, "backToPre data:" + data.toString());
        }
      }
    });
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // onRestart runs when this activity returns to the front, for example after a screen opened by
    // a handler closes, so the page gets fresh user data then.
    refreshView();
  }

  /**
   * 刷新当前 view
   */
  private void refreshView() {
    LogUtil.i(TAG, "refreshView");
    // "closeParams" holds whatever a closeView call left in the cache, usually from a child
    // instance of this activity.
    String parms = TFApplication.getSecondLevelCacheKit().getAsString("closeParams");
    StringBuilder paramsBuilder = new StringBuilder();
    // Builds a parameter string that starts with "&" and appends the cached closeParams as they
    // are. For example, closeParams "&id=5" gives "…&userRiskGrade=<grade>&id=5".
    paramsBuilder.append("&userId=")
            .append(UserInfo.getUserId())
            .append("&sessionId=")
            .append(UserInfo.getSessionId())
            .append("&mobileNo=")
            .append(UserInfo.getPhoneNumber())
            .append("&terminalType=")
            .append("BEST_ADD")
            .append("&userLevel=")
            .append(UserInfo.getUserLevel())
            .append("&userRiskGrade=")
            .append(UserInfo.getUserGrade())
            .append(parms);
    LogUtil.e(TAG, "param :" + parms);
    webView.callHandler("refreshView", paramsBuilder.toString(), new X5JBWebView.X5JBResponseCallback() {
      @Override
      public void callback(Object data) {
      }
    });
    // Both cache keys are emptied after use, so a later restart does not resend stale values to
    // the page.
    TFApplication.getSecondLevelCacheKit().put("closeParams", "");
    TFApplication.getSecondLevelCacheKit().put("fromH5", "");
  }

  /**
   * 注册 JS bridge 的方法
   */
  private void registerFunctionBridge() {
    // Each handler is looked up by its name when the page calls it; data is what the page sent,
    // and callback sends a reply back to it.
    webView.registerHandler("getClientInfo", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("clientId", DeviceInfoUtil.getSerialNumberMd5(X5WebViewActivity.this));
          jsonObject.put("appType", "AND");
          jsonObject.put("ip", DeviceInfoUtil.getIP(X5WebViewActivity.this));
          jsonObject.put("longitude", UserInfo.getLongitude());
          jsonObject.put("latitude", UserInfo.getLatitude());
          jsonObject.put("resolution", DeviceInfoUtil.getScreen());
          jsonObject.put("mac", DeviceInfoUtil.getMac());
          jsonObject.put("operators", DeviceInfoUtil.getSimOperatorInfo(X5WebViewActivity.this));
          jsonObject.put("mobileType", DeviceInfoUtil.getModel());
          jsonObject.put("netType", HttpRequestUtil.getNetworkType(X5WebViewActivity.this));
          jsonObject.put("deviceId", DeviceInfoUtil.getSerialNumber());
          jsonObject.put("deviceName", DeviceInfoUtil.getDeviceBrand());
          jsonObject.put("sessionId", UserInfo.getSessionId());
          jsonObject.put("userId", UserInfo.getUserId());
          jsonObject.put("mobileNo", UserInfo.getPhoneNumber());
          jsonObject.put("reqDateTime", CommonUtils.getSimpleDate());
          jsonObject.put("apiVersion", "1.0");
          jsonObject.put("terminalType", "BEST_ADD");
          jsonObject.put("appVersion", DeviceInfoUtil.getAppVersionName(TFApplication.getApplicationInstance()));
          // The reply is sent only after every field has been put; a JSONException skips the reply
          // entirely.
          callback.callback(jsonObject);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });

    // for JS
    webView.registerHandler("pswDialog", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // While a dialog is open, isClick stays true and repeated requests do nothing.
        if (!isClick) {
          isClick = true;
          alertDialogCustom = new DialogSetTradePsw(X5WebViewActivity.this);
          alertDialogCustom.builder();
          alertDialogCustom.setCancelable(false);
          alertDialogCustom.setMsg("");
          alertDialogCustom.setTitle("请输入交易密码");
          alertDialogCustom.setNegativeButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              callback.callback("cancel");
              isClick = false;
            }
          });
          alertDialogCustom.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Example: 5 digits entered → the tip is shown and the dialog stays open; 6 digits →
              // the reply below is sent.
              if (alertDialogCustom.getPwdLength() < 6) {
                alertDialogCustom.showWrongTip("请输入6位数字密码");
              } else {
                JSONObject object = new JSONObject();
                try {
                  /**
                   * 需要取得加密的密码以及randkey
                   */
                  object.put("txnPwd", alertDialogCustom.getText());
                  object.put("randKey", alertDialogCustom.getCipherKey());
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                // The reply is sent even if putting a field failed, in which case the object may
                // be missing keys.
                callback.callback(object);
                isClick = false;
                dialog.dismiss();
              }
            }
          });
          alertDialogCustom.show();
        }
      }
    });

    // for JS
    webView.registerHandler("openNewView", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // Opens another instance of this activity with a bundle built by getWebUrl from the page
        // data. This instance stays underneath and runs refreshView when it restarts.
        openActivity(X5WebViewActivity.class, getWebUrl((String) data, "openNewView"));
      }
    });

    // for js
    webView.registerHandler("closeView", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        String parms;
        LogUtil.i(TAG, "close data: " + data);
        // finish() does not return from this method, so the cache write below still runs. It
        // leaves the data for the refreshView of the screen underneath.
        finish();
        if (data != null) {
          parms = data.toString();
          TFApplication.getSecondLevelCacheKit().put("closeParams", parms);
        } else {
          // Null data stores an empty string, so refreshView appends nothing extra.
          TFApplication.getSecondLevelCacheKit().put("closeParams", "");
        }
      }
    });

    // for js
    webView.registerHandler("openWindow", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // The data is cast to String, so the page must send a string here.
        DialogUtil.getWebDialog(X5WebViewActivity.this, (String) data);
      }
    });

    // for js
    webView.registerHandler("openIndex", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // Opens the Home tab of MainActivity; this page stays on the back stack.
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Home");
        openActivity(MainActivity.class, bundle);
      }
    });
    // for js
    webView.registerHandler("openPrdList", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "openPrdList data:" + data);
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Invest");
        if (TextUtils.equals((String) data, "1")) {
          bundle.putString("from_type", "11");
        } else {
          bundle.putString("from_type", "11");
        }
        openActivity(MainActivity.class, bundle);
        // Unlike openIndex, this page is closed after opening the Invest tab.
        finish();
      }
    });

    webView.registerHandler("openLoan", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Borrow");
        openActivity(MainActivity.class, bundle);
        // Opens the Borrow tab and closes this page.
        finish();
      }
    });

    webView.registerHandler("openMy", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "openMy");
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Me");
        // Opens the Me tab; this page is not finished.
        openActivity(MainActivity.class, bundle);
      }
    });
    // for js
    webView.registerHandler("openPersonCenter", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        openActivity(PersonalActivity.class);
      }
    });

    // for js
    webView.registerHandler("openAuthIdentity", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        if (data != null) {
          LogUtil.i(TAG, "h5: " + data.toString());
          // Page data is left in the "fromH5" cache key for the native screen to read. refreshView
          // clears that key when this page restarts, and openTranPwd and openBindCard below work
          // the same way.
          TFApplication.getSecondLevelCacheKit().put("fromH5", data.toString());
        }
        openActivity(NameCertificationActivity.class);
      }
    });

    // for js
    webView.registerHandler("openTranPwd", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        if (data != null) {
          LogUtil.i(TAG, "h5: " + data.toString());
          TFApplication.getSecondLevelCacheKit().put("fromH5", data.toString());
        }
        openActivity(SetTradePswActivity.class);
      }
    });

    // for js
    webView.registerHandler("openBindCard", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        if (data != null) {
          LogUtil.i(TAG, "h5: " + data.toString());
          TFApplication.getSecondLevelCacheKit().put("fromH5", data.toString());
        }
        openActivity(BindCardActivity.class);
      }
    });

    // for js
    webView.registerHandler("openUploadIdentity", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        Bundle bundle = new Bundle();
        if (data != null) {
          LogUtil.i(TAG, "h5: " + data.toString());
          TFApplication.getSecondLevelCacheKit().put("fromH5", data.toString());
          // Besides the cache key, the same value is passed in the bundle as "fromH5".
          bundle.putString("fromH5", data.toString());
        }
        // 设置身份信息
        openActivity(PersonIDCardActivity.class, bundle);
      }
    });
    webView.registerHandler("openLogin", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Invest");
        // Opens LoginActivity with page_type "Invest"; this page is not finished.
        openActivity(LoginActivity.class, bundle);
      }
    });
    // for js
    webView.registerHandler("openRegister", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        openActivity(RegisterActivity.class);
      }
    });

    // for JS
    webView.registerHandler("callPhone", new X5JBWebView.X5JBHandler() {

      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        JSONObject jsonObject = (JSONObject) data;
        // The page must send a JSON object; optString returns an empty string when "phoneNum" is
        // missing, so no dialog is shown then.
        final String phone = jsonObject.optString("phoneNum");
        LogUtil.i(TAG, "phone: " + phone + "data: " + data.toString());
        if (phone != null && !TextUtils.isEmpty(phone)) {
          DialogUtil.getAlertDialog(X5WebViewActivity.this, "客服热线", phone, "拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Dialing only happens after the user confirms in the dialog.
              CommonUtils.callPhone(phone, X5WebViewActivity.this);
            }
          }, "取消", null);
        }
      }
    });

    // for JS
    webView.registerHandler("setReadAll", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "setReadAll data :" + data.toString());
        // Re-enables the text button that ReadAllListener disabled on click, so the page's next
        // count update makes it usable again.
        settingBtnText.setClickable(true);
        String count = (String) data;
        if (!TextUtils.isEmpty(count)) {
          // The count "0" shows the text greyed with no listener; any other non-empty count shows
          // it black and clickable. Empty data only re-enables clicking.
          if (TextUtils.equals(count, "0")) {
            settingBtnIcon.setVisibility(View.GONE);
            settingBtnText.setVisibility(View.VISIBLE);
            String text = getString(R.string.massage_have_been_read);
            settingBtnText.setText(text);
            int textColor = getResources().getColor(R.color.gray_b0b0b0);
            settingBtnText.setTextColor(textColor);
            settingBtnText.setOnClickListener(null);
          } else {
            settingBtnIcon.setVisibility(View.GONE);
            settingBtnText.setVisibility(View.VISIBLE);
            String text = getString(R.string.massage_have_been_read);
            settingBtnText.setText(text);
            int textColor = getResources().getColor(R.color.black_000000);
            settingBtnText.setTextColor(textColor);
            settingBtnText.setOnClickListener(new ReadAllListener());
          }
        }

      }
    });

    // for JS
    // 显示日历
    webView.registerHandler("showCalendar", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "showCalendar data :" + data.toString());
        // The icon and the text view share the toolbar's right-hand slot; each of these handlers
        // shows one and hides the other, or hides both.
        settingBtnIcon.setVisibility(View.VISIBLE);
        settingBtnText.setVisibility(View.GONE);
        settingBtnIcon.setImageDrawable(calendarIcon);
        settingBtnIcon.setOnClickListener(new CalendarListListener());
      }
    });

    // for JS
    // 隐藏日历
    webView.registerHandler("hideCalendar", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "hideCalendar data :" + data.toString());
        // Hiding the calendar shows the text view again, with whatever text it last held.
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.VISIBLE);
        settingBtnIcon.setOnClickListener(null);
      }
    });

    // for JS
    // 隐藏全部已读
    webView.registerHandler("hideReadAll", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // Hides both views of the right-hand slot, leaving their listeners in place.
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.GONE);
      }
    });
    // for JS
    // 显示细节
    webView.registerHandler("showFundDetail", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "showFundDetail data :" + data.toString());
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.VISIBLE);
        // Shows the detail label in blue; a tap calls the page's "jumpToFundDetail" handler.
        settingBtnText.setText(getString(R.string.detail));
        settingBtnText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3DADEF));
        settingBtnText.setOnClickListener(new FundDetailListener());
      }
    });
    // for JS
    // 隐藏细节
    webView.registerHandler("hideFundDetail", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "hideFundDetail data :" + data.toString());
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.GONE);
      }
    });
    // for JS
    webView.registerHandler("modUserRisk", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        if (data != null) {
          String value = data.toString();
          // Only the first character is stored as the risk grade. Example: "3A" stores "3"; an
          // empty string stores nothing and sends no reply.
          String riskPrefix = value.isEmpty() ? "" : value.substring(0, 1);
          if (!TextUtils.isEmpty(riskPrefix)) {
            UserInfo.setUserGrade(riskPrefix);
          }
        } else {
          // Only null data gets a reply, and that reply is this message.
          callback.callback("修改字段为null");
        }
      }
    });
    // for JS
    webView.registerHandler("startLoading", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // "start" shows the inherited progress HUD and "stop" hides it; any other value is
        // ignored.
        if (data.toString().equals("start")) {
          mProgressHud.show();
        } else if (data.toString().equals("stop")) {
          mProgressHud.dismiss();
        }
      }
    });
    // for JS
    webView.registerHandler("openPDF", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // Empty data is ignored; otherwise the URL is kept in PDF_URL and opened in PdfActivity.
        if (!TextUtils.isEmpty(data.toString())) {
          PDF_URL = data.toString();
          openPDF(PDF_URL);
        }
      }
    });
    // for JS
    webView.registerHandler("pasteboard", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        JSONObject jsonObject = (JSONObject) data;
        // The page must send a JSON object; a missing "data" key gives an empty string from
        // optString.
        String dataString = jsonObject.optString("data");
        if (dataString == null) {
          dataString = "";
        }
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text to the clipboard as plain text labelled "data", then confirms with a
        // toast.
        cmb.setPrimaryClip(ClipData.newPlainText("data", dataString));
        ToastCustom.showLong(X5WebViewActivity.this, "已成功复制到剪切板");
      }
    });
    // for JS
    webView.registerHandler("openAddrBook", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // The callback is kept so onActivityResult can send the picked mobile number. If the
        // number fails validation, the page gets no reply.
        mCallback = callback;
        enterNextPage();
      }
    });
    // for JS
    webView.registerHandler("popNativePicker", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // The page must send a JSON array. Each element becomes its string form, and an element
        // that throws JSONException is left out of the list.
        JSONArray jsonArray = (JSONArray) data;
        final List<String> dateList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          try {
            dateList.add(jsonArray.get(i).toString());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        LogUtil.i(TAG, "size: " + dateList.size());
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(X5WebViewActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // Replies with the chosen entry from the first column. Example: ["A","B","C"] with the
            // second row picked replies "B".
            callback.callback(dateList.get(options1));
          }
        }).build();
        pvOptions.setPicker(dateList);
        pvOptions.show();
      }
    });
    // for JS
    webView.registerHandler("showClassShare", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "showClassShare");
        settingBtnIcon.setVisibility(View.VISIBLE);
        settingBtnText.setVisibility(View.GONE);
        settingBtnIcon.setImageDrawable(shareIcon);
        // Shows the share icon; a tap calls the page's "popClassShare" handler.
        settingBtnIcon.setOnClickListener(new PopClassShareListener());
      }
    });

    // for JS
    webView.registerHandler("hideClassShare", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        LogUtil.e(TAG, "hideClassShare");
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.GONE);
      }
    });
    // for JS
    webView.registerHandler("openShare", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, final X5JBWebView.X5JBResponseCallback callback) {
        // The page sends the link as data; title and description come from UMShareContentEntity,
        // and the thumbnail is an app drawable.
        mCallback = callback;
        dataUrl = data.toString();
        LogUtil.i(TAG, "openShare url:" + dataUrl);
        UMWeb web = new UMWeb(dataUrl);
        web.setTitle(UMShareContentEntity.title);//标题
        web.setDescription(UMShareContentEntity.sms_text);//描述
        UMImage thumb = new UMImage(X5WebViewActivity.this, R.drawable.icon_log);
        web.setThumb(thumb);  //缩略图
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setCancelButtonVisibility(true);
        config.setTitleVisibility(false);
        config.setCancelButtonText("取消");
        config.setCancelButtonBackground(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        config.setCancelButtonTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
        config.setShareboardBackgroundColor(Color.parseColor("#ffffff"));
        config.setIndicatorColor(Color.parseColor("#e9eef1"), Color.parseColor("#e9eef1"));
        // The page can receive "close" from three places: when the board is dismissed, after any
        // board button is handled, and from umShareListener once a platform share ends.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            LogUtil.e(TAG, "openShare onDismiss");
            callback.callback("close");
            LogUtil.e(TAG, "openShare onDismiss 发送close");
          }
        });

        // The board lists QQ, WEIXIN and WEIXIN_CIRCLE plus a custom copy-URL button; its show
        // word, the first argument to addButton, identifies it in the click callback.
        new ShareAction(X5WebViewActivity.this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                  @Override
                  public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    LogUtil.e(TAG, "openShare snsPlatform.mShowWord:" + snsPlatform.mShowWord);
                    // The custom button matches by its show word and copies dataUrl; platform
                    // buttons fall through to the switch.
                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                      // 复制 URL
                      ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                      cmb.setPrimaryClip(ClipData.newPlainText("text", dataUrl));
                      Toast.makeText(X5WebViewActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                    } else {
                      switch (share_media) {
                        case WEIXIN:
                          // Each platform is checked for an installed client first; if none is
                          // found, an alert is shown and nothing is shared. A started share
                          // reports to umShareListener.
                          if (!CheckUtils.isWeixinAvilible(X5WebViewActivity.this)) {
                            DialogUtil.getAlertDialog(X5WebViewActivity.this, "提示", "目前您的微信版本过低或未安装微信，请安装后分享", "确定", null);
                          } else {
                            new ShareAction(X5WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(web)
                                    .share();
                            LogUtil.i(TAG, "微信分享");
                          }
                          break;
                        case WEIXIN_CIRCLE:
                          if (!CheckUtils.isWeixinAvilible(X5WebViewActivity.this)) {
                            DialogUtil.getAlertDialog(X5WebViewActivity.this, "提示", "目前您的微信版本过低或未安装微信，请安装后分享", "确定", null);
                          } else {
                            new ShareAction(X5WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(web)
                                    .share();
                            LogUtil.i(TAG, "微信朋友圈分享");
                          }
                          break;
                        case QQ:
                          if (!CheckUtils.isQQClientAvailable(X5WebViewActivity.this)) {
                            DialogUtil.getAlertDialog(X5WebViewActivity.this, "提示", "目前您的QQ版本过低或未安装QQ，请安装后分享", "确定", null);
                          } else {
                            new ShareAction(X5WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(web)
                                    .share();
                            LogUtil.i(TAG, "QQ分享");
                          }
                          break;
                      }
                    }
                    // Sent after every board click, whether the share started, failed the client
                    // check or was a copy.
                    callback.callback("close");
                    LogUtil.e(TAG, "发送close");
                    LogUtil.i(TAG, "openShare 发送close");
                  }

                }).open(config);

      }
    });

    // 新的分享
    webView.registerHandler("openNewShare", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, final X5JBWebView.X5JBResponseCallback callback) {
        mCallback = callback;
        LogUtil.e(TAG, "openNewShare data:" + data.toString());
        // Unlike openShare, the link, title, description and thumbnail all come from the JSON the
        // page sends, parsed into UMShareEntity.
        UMShareEntity umShareEntity = GsonUtil.parseJsonToBean(data.toString(), UMShareEntity.class);
        dataUrl = umShareEntity.data_url;
        LogUtil.i(TAG, "openShare url:" + dataUrl);
        UMWeb web = new UMWeb(dataUrl);
        web.setTitle(umShareEntity.title);//标题
        web.setDescription(umShareEntity.sms_text);//描述
        // The thumbnail is built from umShareEntity.image; the board and click handling below
        // match openShare.
        UMImage thumb = new UMImage(X5WebViewActivity.this, umShareEntity.image);
        web.setThumb(thumb);  //缩略图
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setCancelButtonVisibility(true);
        config.setTitleVisibility(false);
        config.setCancelButtonText("取消");
        config.setCancelButtonBackground(ContextCompat.getColor(mContext, R.color.white_FFFFFF));
        config.setCancelButtonTextColor(ContextCompat.getColor(mContext, R.color.red_FF5A5F));
        config.setShareboardBackgroundColor(Color.parseColor("#ffffff"));
        config.setIndicatorColor(Color.parseColor("#e9eef1"), Color.parseColor("#e9eef1"));
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            LogUtil.e(TAG, "openShare onDismiss");
            callback.callback("close");
            LogUtil.e(TAG, "openShare onDismiss 发送close");
          }
        });

        new ShareAction(X5WebViewActivity.this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                  @Override
                  public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    LogUtil.e(TAG, "openShare snsPlatform.mShowWord:" + snsPlatform.mShowWord);
                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                      // 复制 URL
                      ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                      cmb.setPrimaryClip(ClipData.newPlainText("text", dataUrl));
                      Toast.makeText(X5WebViewActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                    } else {
                      switch (share_media) {
                        case WEIXIN:
                          if (!CheckUtils.isWeixinAvilible(X5WebViewActivity.this)) {
                            DialogUtil.getAlertDialog(X5WebViewActivity.this, "提示", "目前您的微信版本过低或未安装微信，请安装后分享", "确定", null);
                          } else {
                            new ShareAction(X5WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(web)
                                    .share();
                            LogUtil.i(TAG, "微信分享");
                          }
                          break;
                        case WEIXIN_CIRCLE:
                          if (!CheckUtils.isWeixinAvilible(X5WebViewActivity.this)) {
                            DialogUtil.getAlertDialog(X5WebViewActivity.this, "提示", "目前您的微信版本过低或未安装微信，请安装后分享", "确定", null);
                          } else {
                            new ShareAction(X5WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(web)
                                    .share();
                            LogUtil.i(TAG, "微信朋友圈分享");
                          }
                          break;
                        case QQ:
                          if (!CheckUtils.isQQClientAvailable(X5WebViewActivity.this)) {
                            DialogUtil.getAlertDialog(X5WebViewActivity.this, "提示", "目前您的QQ版本过低或未安装QQ，请安装后分享", "确定", null);
                          } else {
                            new ShareAction(X5WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(web)
                                    .share();
                            LogUtil.i(TAG, "QQ分享");
                          }
                          break;
                      }
                    }
                    callback.callback("close");
                    LogUtil.e(TAG, "发送close");
                    LogUtil.i(TAG, "openShare 发送close");
                  }

                }).open(config);
      }
    });
    // for JS
    // 基金持仓 显示明细
    webView.registerHandler("showHoldDetail", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // Shows the text button labelled for details in blue; a tap calls the page's
        // "jumpToDetail" handler.
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.VISIBLE);
        settingBtnText.setText("明细");
        settingBtnText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2D9AEE));
        settingBtnText.setOnClickListener(new JumpToDetailListener());
      }
    });
    // for JS
    // 基金持仓 隐藏明细
    webView.registerHandler("hideHoldDetail", new X5JBWebView.X5JBHandler() {
      @Override
      public void request(Object data, X5JBWebView.X5JBResponseCallback callback) {
        // Hides both views of the right-hand slot.
        settingBtnIcon.setVisibility(View.GONE);
        settingBtnText.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Click handler for the share icon set by showClassShare; it asks the page to open its own share
   * view and logs the reply.
   */
  private class PopClassShareListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      LogUtil.e(TAG, "popClassShare click");
      webView.callHandler("popClassShare", null, new X5JBWebView.X5JBResponseCallback() {
        @Override
        public void callback(Object data) {
          LogUtil.e(TAG, "popClassShare data:" + data.toString());
        }
      });
    }
  }

  /**
   * Click handler for the label set by showFundDetail; it calls the page's "jumpToFundDetail"
   * handler and logs the reply.
   */
  private class FundDetailListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      LogUtil.e(TAG, "jumpToFundDetail ");
      webView.callHandler("jumpToFundDetail", null, new X5JBWebView.X5JBResponseCallback() {
        @Override
        public void callback(Object data) {
          LogUtil.e(TAG, "jumpToFundDetail data:" + data.toString());
        }
      });
    }
  }

  /**
   * 日历按钮的点击事件
   */
  private class CalendarListListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Asks the page's "calendarList" handler to respond to the calendar icon; the reply is only
      // logged.
      webView.callHandler("calendarList", null, new X5JBWebView.X5JBResponseCallback() {
        @Override
        public void callback(Object data) {
          LogUtil.e(TAG, "calendarList data:" + data.toString());
        }
      });
    }
  }

  /**
   * 一键已读按钮的点击事件
   */
  private class ReadAllListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Disabled until the page calls setReadAll again, so repeated taps do not send several
      // "updateMsgList" requests.
      settingBtnText.setClickable(false);
      webView.callHandler("updateMsgList", null, new X5JBWebView.X5JBResponseCallback() {
        @Override
        public void callback(Object data) {
        }
      });
    }
  }

  /**
   * 基金持仓的时候，点击明细
   */
  private class JumpToDetailListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      LogUtil.e(TAG, "jumpToDetail click");
      // Asks the page's "jumpToDetail" handler to open the holding details; the reply is only
      // logged.
      webView.callHandler("jumpToDetail", null, new X5JBWebView.X5JBResponseCallback() {
        @Override
        public void callback(Object data) {
          LogUtil.e(TAG, "jumpToDetail data:" + data.toString());
        }
      });
    }
  }

  /**
   * Extends X5JBWebViewClient and calls super in each override, adding error-page handling, the
   * progress bar reset and title visibility.
   */
  private class CustomWebViewClient extends X5JBWebViewClient {

    CustomWebViewClient(X5JBWebView webView) {
      super(webView);
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
      LogUtil.e(TAG, "onLoadResource url :" + s);
      // Any resource loading while the error view is shown, such as after a reload, removes the
      // error view.
      if (isPageOnError)
        hideErrorPage();
      super.onLoadResource(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
      LogUtil.e(TAG, "onPageStarted url :" + s);
      // The fade-out leaves the bar at alpha 0 and GONE, so each new page resets it to be visible
      // again.
      progressBar.setAlpha(1.0f);
      progressBar.setVisibility(View.VISIBLE);
      super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
      super.onPageFinished(webView, s);
      // Decides, from each finished page's URL, whether back and close go through the page and
      // whether the toolbar title is shown.
      isPageIn = UrlManager.checkBaseUrl(s);
      LogUtil.e(TAG, "onPageFinished isPageIn :" + isPageIn);
      if (isPageIn) {
        toolbarTitle.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the title's space in the toolbar, so the layout does not shift between
        // pages.
        toolbarTitle.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
      LogUtil.e(TAG, "shouldOverrideUrlLoading url :" + s);
      return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
      super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
      // HTTP error statuses are only logged; they do not show the error page.
      LogUtil.e(TAG, "onReceivedHttpError " + webResourceResponse.getStatusCode());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
      super.onReceivedError(webView, webResourceRequest, webResourceError);
      LogUtil.e(TAG, "onReceivedError error.getErrorCode():" + webResourceError.getErrorCode());
      LogUtil.e(TAG, "onReceivedError error.getDescription():" + webResourceError.getDescription());
      // A description of "net::ERR_FILE_NOT_FOUND" is ignored; any other load error shows the
      // error page.
      if (!TextUtils.equals(webResourceError.getDescription(), "net::ERR_FILE_NOT_FOUND")) {
        showErrorPage();
      }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      LogUtil.e(TAG, "onReceivedError failingUrl:" + failingUrl);
      LogUtil.e(TAG, "onReceivedError errorCode:" + errorCode);
      LogUtil.e(TAG, "onReceivedError description:" + description);
      // The older error callback uses the same rule as the one above, keyed on the description
      // string.
      if (!TextUtils.equals(description, "net::ERR_FILE_NOT_FOUND")) {
        showErrorPage();
      }
    }
  }

  /**
   * Sets the toolbar title from page titles and drives the progress bar's animations.
   */
  private class CustomWebChromeClient extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView webView, String s) {
      super.onReceivedTitle(webView, s);
      // Empty titles, titles that are URLs and titles containing "index.html" leave the current
      // toolbar title unchanged.
      if (!TextUtils.isEmpty(s) && !CheckUtils.isUrl(s)) {
        if (s.contains("index.html")) {
          return;
        }
        toolbarTitle.setText(s);  // 这里设置 title
        LogUtil.e(TAG, "title :" + s);
      }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
      super.onProgressChanged(webView, newProgress);
      currentProgress = progressBar.getProgress();
      // Example: events at 40, 70 and then 100. 40 and 70 animate the bar, while the first 100
      // sets it and starts the fade. A 100 that arrives while the fade runs falls to the else
      // branch.
      if (newProgress >= 100 && !isAnimStart) {
        // 防止调用多次动画
        isAnimStart = true;
        progressBar.setProgress(newProgress);
        // 开启属性动画淡出
        startDismissAnimation(progressBar.getProgress());
      } else {
        // Animates from the bar's current value to the new one, e.g. 40 → 70 over 300 ms.
        startProgressAnimation(newProgress);
      }

    }
  }

  /**
   * Every outcome of a platform share sends "close" through mCallback, which is the callback of
   * the latest share request.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {
      LogUtil.i(TAG, "share onStart+开始");
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
      LogUtil.i(TAG, "share onResult+成功");
      mCallback.callback("close");
      LogUtil.e(TAG, "openShare onResult发送close");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      LogUtil.i(TAG, "share onError+失败");
      mCallback.callback("close");
      LogUtil.e(TAG, "openShare onError发送close");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      LogUtil.i(TAG, "share onCancel+取消");
      mCallback.callback("close");
      LogUtil.e(TAG, "openShare onCancel发送close");
    }
  };


  private void requestPerm() {
    // Below M, permissions are granted at install time, so the page loads at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!checkPermissions(this, permissions)) {
        // The page is not loaded here; onRequestPermissionsResult loads it once every permission
        // is granted.
        ActivityCompat.requestPermissions(this, permissions, REQ_CODE);
      } else {
        webView.loadUrl(urlSb.toString());
      }
    } else {
      webView.loadUrl(urlSb.toString());
    }
  }

  // js bridge 的 方法
  private void openPDF(String url) {
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    LogUtil.d(TAG, "pdf url :" + url);
    openActivity(PdfActivity.class, bundle);
  }


  // 进入下一页面的逻辑
  private void enterNextPage() {
    // ACTION_PICK on the contacts URI opens the contact picker; the picked contact's URI comes
    // back in onActivityResult.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    // 跳到手机通讯录界面
    intent.setData(ContactsContract.Contacts.CONTENT_URI);
    startActivityForResult(intent, INTO_CONTRACT_COUPLE_PAGE);
  }

  private boolean checkPermissions(Context context, String[] permissions) {
    // Returns false at the first permission not granted; an empty array returns true.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private void openAppDetails() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("需要访问 “外部存储器、读取联系人”，请到 “应用信息 -> 权限” 中授予！");
    builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Opens this app's system settings page in a new task that is kept out of history and
        // recents.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Cancelling closes the activity, because the page is only loaded once the permissions are
        // granted.
        finish();
      }
    });
    builder.show();
  }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_CODE) {
            // is starts true only when results exist, so an empty result array counts as a
            // refusal.
            boolean is = grantResults.length > 0;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    is = false;
                    break;
                }
            }
            if (is){
                webView.loadUrl(urlSb.toString());
            } else {
                // Any refused permission shows the dialog pointing the user to the app settings.
                openAppDetails();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Null result data returns here, before the UMShareAPI forwarding at the end is reached.
    if (data == null) {
      return;
    }
    //处理返回的data,获取选择的联系人信息
    if (resultCode == Activity.RESULT_OK && requestCode == INTO_CONTRACT_COUPLE_PAGE) {
      // The data URI points to the contact picked in the contact picker.
      Uri uri = data.getData();
      Map<String, String> contactsMap = getPhoneNumber(uri);
      String res = contactsMap.get("phoneNumber");

      // 判断是否是手机号
      String phoneNumber = CommonUtils.delPhoneNumRedundantChar(res);
      // The number goes through CommonUtils.delPhoneNumRedundantChar and is then checked; only a
      // valid mobile number is sent to the page's openAddrBook callback.
      if (CheckUtils.isMobileNumber(phoneNumber)) {
        mCallback.callback(phoneNumber);
      } else {
        ToastCustom.showLong(X5WebViewActivity.this, "联系人手机号不是合法的手机号");
      }
    }

    // Forwards the result so the share library receives the results of activities it started.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

  }

  private Map<String, String> getPhoneNumber(Uri uri) {
    Map<String, String> contactsMap = new ArrayMap<>();
    // Reads the picked contact's row; the map stays empty when the cursor is null or has no row.
    Cursor cursor = getContentResolver().query(uri, null, null,
            null, null);
    LogUtil.i(TAG, "getPhoneNumber cursor:" + cursor);
    if (cursor != null && cursor.moveToFirst()) {
      String hasPhone = cursor
              .getString(cursor
                      .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
      String id = cursor.getString(cursor
              .getColumnIndex(ContactsContract.Contacts._ID));
      boolean b;
      // HAS_PHONE_NUMBER is "1" when the contact has at least one number; only then are the phone
      // rows queried.
      if (hasPhone.equalsIgnoreCase("1")) {
        b = true;
      } else {
        b = false;
      }
      if (Boolean.parseBoolean(b ? "true" : "false")) {
        // Queries the phone rows whose CONTACT_ID matches the picked contact's _ID.
        Cursor phones = getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = " + id, null, null);
        // Only the first phone row is read; its number and display name go into the map under
        // "phoneNumber" and "name".
        if (phones.moveToNext()) {
          String phoneNumber = phones
                  .getString(phones
                          .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
          String name = phones
                  .getString(phones
                          .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
          contactsMap.put("name", name);
          contactsMap.put("phoneNumber", phoneNumber);
        }

        // Closes the phone cursor; the contact cursor is closed below on every path.
        if (!phones.isClosed()) {
          phones.close();
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    LogUtil.i(TAG, "contactsMap:" + contactsMap);
    return contactsMap;
  }

  //// ======================= private method

  /**
   * 开启progressbar 的进度动画
   *
   * @param newProgress
   */
  private void startProgressAnimation(int newProgress) {
    // Animates the bar's "progress" property, which ObjectAnimator sets through setProgress, from
    // currentProgress to the new value over 300 ms with deceleration.
    ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
    animator.setDuration(300);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.start();
  }

  /**
   * 开启progressbar 的消失动画
   *
   * @param newProgress
   */
  private void startDismissAnimation(final int newProgress) {
    // Fades the bar from alpha 1 to 0 over 1500 ms while the update listener moves its progress
    // toward 100.
    ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
    animator.setDuration(1500);  // 动画时长
    animator.setInterpolator(new DecelerateInterpolator());    // 减速
    // 关键, 添加动画进度监听器
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();      // 0.0f ~ 1.0f
        // Progress equals newProgress + (100 − newProgress) × fraction. For example, 80 at
        // fraction 0.5 gives 90; when called with 100, offset is 0 and the bar stays at 100 while
        // it fades.
        int offset = 100 - newProgress;
        progressBar.setProgress((int) (newProgress + offset * fraction));
      }
    });

    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {

        // At the end the bar is reset to 0 and hidden, and isAnimStart is cleared so the next page
        // load can fade it again.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        isAnimStart = false;
      }
    });
    animator.start();
  }

}
