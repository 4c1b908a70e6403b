package com.cytevik.tjs_financial.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Device facts for the common request parameters. None needs a runtime permission; what the
 * platform withholds reads as "".
 */
public class DeviceInfoUtil {

    /** The MD5 (lowercase hex) of the device's ANDROID_ID. */
    public static String getSerialNumberMd5(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first IPv4 address of the device that is not a loopback one, or "". */
    public static String getIP(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.w("DeviceInfoUtil", "getIP: " + e);
        }
        return "";
    }

    /** The screen size in pixels as "width*height". */
    public static String getScreen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The wlan0 hardware address as "aa:bb:…", or "" where the platform withholds it. */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    /** The SIM operator's name, or "". */
    public static String getSimOperatorInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = null;
        try {
            name = manager == null ? null : manager.getSimOperatorName();
        } catch (SecurityException e) {
            LogUtil.w("DeviceInfoUtil", "getSimOperatorInfo: " + e);
        }
        return name == null ? "" : name;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Build.SERIAL: "unknown" since Android 8 unless the app may read the phone state. */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getAppVersionName(Context context) {
        return PackageUtil.getVersionName(context, context.getPackageName());
    }
}
