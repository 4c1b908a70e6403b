/*
 * Runs once per process before other components and sets up what the static getters hand out: the
 * environment flag, xUtils, the key-value cache and a connectivity receiver.
 */
package com.cytevik.tjs_financial.service;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cytevik.tjs_financial.BuildConfig;
import com.cytevik.tjs_financial.configs.Constant;
import com.cytevik.tjs_financial.configs.SystemConfig;
import com.cytevik.tjs_financial.net.NetBroadcastReceiver;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The application object: sets the environment, starts xUtils, opens the key-value cache and
 * registers the network receiver.
 */
public class TFApplication extends Application {

    private static final DbManager.DaoConfig DAO_CONFIG = new DbManager.DaoConfig()
            .setDbName(Constant.TJS_DATA)
            .setDbVersion(1);

    private static TFApplication instance;
    private static SecondLevelCacheKit secondLevelCacheKit;

    @Override
    public void onCreate() {
        super.onCreate();
        SystemConfig.ENVIRONMENT = BuildConfig.ENVIROMENT;
        instance = this;
        // x.Ext.init must run before x.http() or x.getDb() is used, for example by getDbManager.
        x.Ext.init(this);
        secondLevelCacheKit = SecondLevelCacheKit.open(this);
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static TFApplication getApplicationInstance() {
        return instance;
    }

    /**
     * Null until onCreate has run, and the same holds for getApplicationInstance.
     */
    public static SecondLevelCacheKit getSecondLevelCacheKit() {
        return secondLevelCacheKit;
    }

    public static DbManager getDbManager() {
        // Each call asks xUtils for the manager of database Constant.TJS_DATA at version 1.
        return x.getDb(DAO_CONFIG);
    }
}
