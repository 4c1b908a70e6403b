/*
 * Abstract fragment base that keeps one inflated root view for the life of the instance. It calls
 * fetchData whenever the fragment is marked visible while a view exists. onCreateView inflates the
 * layout and runs initView only on the first pass, but runs initData, and fetchData if visible, on
 * every pass. setUserVisibleHint fetches on each later show. onDestroyView clears bIsViewCreated,
 * so hints are ignored until the view returns. Because fetchData may run many times, subclasses
 * must tolerate repeated calls. The helpers for opening activities and building "web_url" bundles
 * behave as in BaseFragment.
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
 * 父类组建
 */
public abstract class BasesFragment extends Fragment {
    private static String TAG = "BaseFragment";
    protected boolean bIsDataLoaded;

    protected boolean bIsViewCreated;

    public Context mContext;
    public TextView mToolBarTitle;

    // 加载中 Dialog
    public KProgressHUD mKProgressHUD;

    private View rootView;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused across view recreation, so initView runs once per instance
        // while initData runs on every pass.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);
        }

        initData();

        bIsViewCreated = true;
        if (getUserVisibleHint()) {
            // This runs before initToolbar and before the HUD below is built, so on the first pass
            // mKProgressHUD is still null inside fetchData.
            fetchData();
        }

        // A reused rootView may still belong to its old container. A view can have only one
        // parent, and adding it again would throw IllegalStateException.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        initToolbar();
        // 加载 dialog
        ImageView loadingImage = new ImageView(rootView.getContext());
        loadingImage.setBackgroundResource(R.drawable.loading_anim);
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage.getBackground();
        loadingAnim.start();
        // Rebuilt on every onCreateView, replacing the previous HUD; it needs mContext from
        // onAttach.
        mKProgressHUD = KProgressHUD.create(rootView.getContext())
                .setAnimationSpeed(5)
                .setSize(90, 90)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_translate))
                .setCustomView(loadingImage);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, a view created while hidden followed by hints true, false, true gives two
        // fetchData calls. Hints that arrive before the view exists are ignored, and onCreateView
        // checks the hint itself.
        if (isVisibleToUser && bIsViewCreated) {
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops setUserVisibleHint from fetching while no view exists; rootView itself is kept.
        bIsViewCreated = false;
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
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, openActivity does nothing.
        mContext = null;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化变量数据
     */
    protected abstract void initData();

    /**
     * 用于加载数据
     */
    protected abstract void fetchData();

    /**
     * 初始化view
     *
     */
    protected abstract void initView(View view);

    /**
     * Installs the host activity's R.id.toolbar as the action bar with its title hidden. The host
     * must be an AppCompatActivity.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected Bundle getWebUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        return bundle;
    }

    protected Bundle getWebUrlWithParams(String url, Map<String, String> map) {
        Bundle bundle = new Bundle();
        url = JsonUtil.getUrlWithParams(url, map);
        LogUtil.i("GetWebUrl", "WebUrl: " + url);
        bundle.putString("web_url", url);
        return bundle;
    }

    protected void openActivity(Class<? extends BaseActivity> c) {
        openActivity(c, null);
    }

    protected void openActivity(Class<? extends BaseActivity> c, Bundle bundle) {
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
        // When no one is logged in, LoginActivity opens without the bundle instead of the
        // requested activity.
        if (UserInfo.isLogin()) {
            openActivity(ac, bundle);
        } else {
            openActivity(LoginActivity.class, null);
        }
    }
}
