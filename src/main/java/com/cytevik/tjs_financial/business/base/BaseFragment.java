/*
 * Abstract fragment base that inflates a subclass layout, prepares a loading HUD, and turns the
 * user-visible hint into lazy-loading callbacks. onViewCreated records the root view once and, if
 * the fragment is already visible, fires onFragmentFirstVisible and onFragmentVisibleChange(true).
 * Until that root view exists, setUserVisibleHint ignores hints. After that it fires the
 * first-visible callback once, and a change callback on each show and on each hide that follows a
 * show. initVariable resets the flags and the root view in onCreate and onDestroy. Helpers build
 * "web_url" bundles and open activities, sending the user to LoginActivity when no one is logged
 * in.
 */
package com.cytevik.tjs_financial.business.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cytevik.tjs_financial.R;
import com.cytevik.tjs_financial.business.login.LoginActivity;
import com.cytevik.tjs_financial.configs.UserInfo;
import com.cytevik.tjs_financial.utils.JsonUtil;
import com.cytevik.tjs_financial.utils.LogUtil;
import com.cytevik.tjs_financial.utils.UmengUtils;

import java.util.Map;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment {
    private static String TAG = "BaseFragment";

    public Context mContext;

    /**
     * True until onFragmentFirstVisible has fired for this instance.
     */
    private boolean isFirstVisible;
    /**
     * Last reported visibility, so a hide reports onFragmentVisibleChange(false) only after a
     * show.
     */
    private boolean isFragmentVisible;
    private boolean isReuseView;
    /**
     * Only initVariable clears this, so it stays set across onDestroyView.
     */
    private View rootView;
    public TextView mToolBarTitle;

    // 加载中 Dialog
    public KProgressHUD mKProgressHUD;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化变量值
        initVariable();
    }

    /**
     * 加载要显示的View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here; the framework attaches the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initToolbar();
        // 加载 dialog
        ImageView loadingImage = new ImageView(view.getContext());
        // The cast below needs loading_anim to be an animation-list drawable, otherwise it throws
        // ClassCastException.
        loadingImage.setBackgroundResource(R.drawable.loading_anim);
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage.getBackground();
        loadingAnim.start();
        // The HUD is built but not shown here; subclasses show and dismiss it. It is rebuilt on
        // every view creation and reads mContext, which onAttach has already set.
        mKProgressHUD = KProgressHUD.create(view.getContext())
                .setAnimationSpeed(5)
                .setSize(90, 90)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_translate))
                .setCustomView(loadingImage);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view of this instance triggers callbacks. A view recreated later finds
        // rootView non-null and skips this block until onDestroy resets it.
        if (rootView == null) {
            rootView = view;
            // Covers a fragment marked visible before its view existed, when setUserVisibleHint
            // returned early.
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 懒加载
     * 为了判断Fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // Every true hint fires change(true), even when already visible. For example, hints true,
        // true, false give one first-visible call, two change(true) calls and one change(false).
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /**
     * Called from onCreate and onDestroy, so a reused instance again has its first-visible call
     * pending.
     */
    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    /**
     * 设置是否使用 view 的复用，默认开启
     */
    protected void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    /**
     * 此时可以做一些加载数据操作
     */
    protected abstract void onFragmentFirstVisible();

    /**
     * Fragment的UI 显示和隐藏的时候调用
     *
     * @param isVisible true  不可见 -》 可见
     *                  false 可见  -》 不可见
     */
    protected abstract void onFragmentVisibleChange(boolean isVisible);

    /**
     * 当前的Fragment是否处于可见状态标志
     *
     * @return true  fragment可见
     * false fragment不可见
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeToFragment(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseToFragment(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化view
     * <p>
     * 或各种对象
     */
    protected abstract void initView(View view);


    /**
     * Looks up R.id.toolbar in the host activity's layout, not the fragment's, and hides its
     * title. The host must be an AppCompatActivity or the cast throws.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Stores url under the key "web_url" so the bundle can be passed to openActivity as extras.
     */
    protected Bundle getWebUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        return bundle;
    }

    protected Bundle getWebUrlWithParams(String url, Map<String, String> map) {
        Bundle bundle = new Bundle();
        // JsonUtil merges map into url, and the resulting URL is logged before it is stored.
        url = JsonUtil.getUrlWithParams(url, map);
        LogUtil.i("GetWebUrl", "WebUrl: " + url);
        bundle.putString("web_url", url);
        return bundle;
    }

    protected void openActivity(Class<? extends BaseActivity> c) {
        openActivity(c, null);
    }

    protected void openActivity(Class<? extends BaseActivity> c, Bundle bundle) {
        // Calls made before onAttach or after onDetach are dropped silently.
        if (mContext != null) {
            Intent intent = new Intent(mContext, c);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    protected void openActivityWithCheckLoginStatus(Class<? extends BaseActivity> ac) {
        openActivityWithCheckLoginStatus(ac, null);
    }

    protected void openActivityWithCheckLoginStatus(Class<? extends BaseActivity> ac, Bundle bundle) {
        // When no one is logged in, LoginActivity opens without the bundle, and the requested
        // activity is not opened.
        if (UserInfo.isLogin()) {
            openActivity(ac, bundle);
        } else {
            openActivity(LoginActivity.class, null);
        }
    }
}
