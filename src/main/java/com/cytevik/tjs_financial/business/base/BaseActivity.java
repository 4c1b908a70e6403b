/*
 * Base class for the app's screens. onCreate installs a shared frame (activity_base, with a
 * toolbar and root_layout), builds a loading HUD, sets up the toolbar and then calls the
 * subclass's init(). Subclass layouts pass through the overridden setContentView, which appends
 * them into root_layout instead of replacing the frame. After init() the activity registers itself
 * in the static event field and reads the initial network state, which onNetChange later updates.
 * It also hides the keyboard on taps outside an input field and loads the PassGuard native library
 * when the class is initialized.
 */
package com.cytevik.tjs_financial.business.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.net.NetBroadcastReceiver;
import com.cytevik.tjs_financial.net.NetUtil;
import com.cytevik.tjs_financial.service.TFApplication;
import com.cytevik.tjs_financial.utils.JsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.UmengUtils;
import com.cytevik.tjs_financial.widget.ToastCustom;

import java.util.Map;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetEvent {

    private static final String TAG = "BaseActivity";
    /**
     * Starts at 0, which isNetConnect reads as mobile data and so as connected, until inspectNet
     * runs at the end of onCreate.
     */
    private int netMobile; //移动网络状态
    // *******start 可使用变量
    public KProgressHUD mProgressHud; //加载动画
    public Context mApplicationContext; //项目context
    public ActionBar mToolBar; //头部栏
    public TextView toolbarTitle; //头部栏标题
    public Bundle mBundle; //传参数
    public LinearLayout toolbarClose;
    //*******end 可使用变量

    private LinearLayout rootLayout;
    public static NetBroadcastReceiver.NetEvent event; //网络状态监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly so the frame becomes the window content; the overrides
        // below would instead try to add into root_layout.
        super.setContentView(R.layout.activity_base);
        mApplicationContext = TFApplication.getApplicationInstance();
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.loading_anim);
        // The cast needs loading_anim to be an animation-list; any other drawable type throws
        // ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        mProgressHud = KProgressHUD.create(this)
                .setAnimationSpeed(5)
                .setSize(90, 90)
                .setBackgroundColor(ContextCompat.getColor(mApplicationContext, R.color.half_translate))
                .setCustomView(imageView);
        mBundle = new Bundle();
        initToolbar();
        // Runs after mBundle, the HUD and the toolbar exist, but before inspectNet, so during init
        // netMobile is still 0 and isNetConnect returns true.
        init(); //继承类初始化方法
        // Static: each new activity replaces the previous one, and it refers to the last
        // activity created until that activity is destroyed.
        event = this;
        inspectNet(); //初始默认网络状态
    }


    private void initSystemBar() {
    }

    protected abstract void init();

    @Override
    public Resources getResources() {
        // Each call applies a fresh default Configuration to the resources, so fields such as
        // fontScale go back to 1 and a larger system font size does not enlarge sp-sized text.
        Resources resources = super.getResources();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//设置默认
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }


    @Override
    public void setContentView(int layoutResID) {  //所有继承的布局都通过此设置
        // Inflates with no parent, so the root's own layout params are dropped and replaced by
        // MATCH_PARENT in the overload below.
        setContentView(View.inflate(this, layoutResID, null));
    }


    //在这个方法会添加View到根布局
    @Override
    public void setContentView(View view) {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        // If the frame is not installed yet, the view is discarded without error.
        if (rootLayout == null)
            return;
        rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); //添加一个View到LinearLayout
        initToolbar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed(); //退出Activity
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResumeToActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPauseToActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer activity that
        // already replaced it stays registered.
        if (event == this) {
            event = null;
        }
        super.onDestroy();
    }

    protected void openActivity(Class<? extends BaseActivity> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<? extends BaseActivity> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        // Must follow startActivity directly for the transition to apply; closeActivity and
        // closeActivityDown use the same pair after finish.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    protected void closeActivity() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    protected void closeActivityDown() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    //创建跳转网页的传参数 bundle
    protected Bundle getWebUrl(String url) {
        Bundle bundle = new Bundle();
        // All three builders use the key "web_url", so the receiving screen reads the URL the same
        // way whichever overload built the bundle.
        bundle.putString("web_url", url);
        return bundle;
    }

    protected Bundle getWebUrl(String url,String type) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("from_type",type);
        return bundle;
    }

    /**
     * 拼接参数后的网页地址放入 bundle
     */
    protected Bundle getWebUrlWithParams(String url, Map<String, String> priParams) {
        Bundle bundle = new Bundle();
        String webUrl = JsonUtil.getUrlWithParams(url, priParams);
        LogUtil.i("GetWebUrl", "WebUrl: " + webUrl);
        bundle.putString("web_url", webUrl);
        return bundle;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { //点击输入框以外区域时收起键盘
        // Only a press checks the keyboard. Other actions run window dispatch and then
        // onTouchEvent, as the default Activity path does; its extra onUserInteraction call
        // happens only on a press.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText || v instanceof PassGuardEdit)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a field at left 40, top 200, 300 wide and 80 high gives x 40–340 and y
            // 200–280. A press at (100, 250) keeps the keyboard, and one at (100, 300) hides it.
            // The strict comparisons count the edge as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                //关闭焦点
                v.setFocusable(false);
                // The false call clears the field's focus; this call restores focusability so a
                // later tap can focus it again.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }


    public boolean inspectNet() { //初始网络状态
        netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();
    }

    @Override
    public void onNetChange(int netMobile) { //当网络状态改变时调用
        this.netMobile = netMobile;
        if (!isNetConnect()) {
            ToastCustom.showShort(this, "网络连接异常，请稍后重试");
        }
    }

    public boolean isNetConnect() { //返回网络是否可用
        // Codes 1 and 0 count as connected; -1 and any other value count as not connected.
        if (netMobile == 1) { // wifi
            return true;
        } else if (netMobile == 0) { // 移动网络
            return true;
        } else if (netMobile == -1) { // 无网络
            return false;
        }
        return false;
    }

    static {
        // Runs once when the class is initialized, before any subclass instance exists; if the
        // library cannot be loaded, UnsatisfiedLinkError stops the class from initializing.
        System.loadLibrary("PassGuard");
    }



}
