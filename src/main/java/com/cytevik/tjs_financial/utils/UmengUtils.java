package com.cytevik.tjs_financial.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng analytics: screen sessions and the signed-in user. A fragment is counted as a page named
 * after its activity.
 */
public class UmengUtils {

    public static void onResumeToActivity(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPauseToActivity(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onResumeToFragment(FragmentActivity activity) {
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }

    public static void onPauseToFragment(FragmentActivity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
    }

    public static void onLogin(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void onLogout() {
        MobclickAgent.onProfileSignOff();
    }
}
