package com.cytevik.tjs_financial.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cytevik.tjs_financial.business.base.BaseActivity;

/**
 * Passes each connectivity change, as a {@link NetUtil#getNetWorkState} value, to the current
 * screen ({@link BaseActivity#event}).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetEvent {
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && BaseActivity.event != null) {
            BaseActivity.event.onNetChange(NetUtil.getNetWorkState(context));
        }
    }
}
