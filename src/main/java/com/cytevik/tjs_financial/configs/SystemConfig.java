/*
 * Holds the current environment code and the rules derived from it: logging is on for development
 * and UAT, and debug mode only for development.
 */
package com.cytevik.tjs_financial.configs;

import android.util.Log;

/**
 * 系统的一些配置信息
 */
public class SystemConfig {
    //万能初始值
    public static int ENVIRONMENT = -1;
    //开发环境
    public static final int ENV_DEV = 1;
    //测试环境
    public static final int ENV_UAT = 2;
    //生产环境
    public static final int ENV_PRO = 3;

    public static final int VERIFY_CODE_LENGTH = 6; //验证码长度
    public static final int PASSWORD_LENGTH_MIN = 6; //密码长度
    public static final int PASSWORD_LENGTH_MAX = 18; //密码长度

    /**
     * 是否输出日志
     *
     */
    public static boolean isPrintLog(int environment) {
        // -1 or any unknown code falls to the else branch, which logs a note and returns false.
        if (environment == ENV_DEV || environment == ENV_UAT) {
            return true;
        } else {
            Log.i("Alex", "isPrintLog: No");
            return false;
        }
    }

    /**
     * 是否是debug模式
     */
    public static boolean isDebug(int environment) {
        return environment == ENV_DEV;
    }
}
