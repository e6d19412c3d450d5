/*
 * Supplies app-level environment values. Version numbers are compile-time constants. The channel
 * and the offline-package state are read lazily from bundled asset files and cached in static
 * fields. Both lazy readers get assets through AppConfig.getAppContext(), so that context must be
 * set before they are first called. shouldUpgrade combines the offline flag with the packaged
 * timestamp to decide whether an upgrade is due.
 */
package com.bralefen.sdk.hjbase.env;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

/**
 * APP环境变量，主要应用于app参数的定义。</br>
 */
public class AppEnv {

    public static final boolean DEBUG = false;

    private static final String TAG = AppEnv.class.getSimpleName();

    /**
     * 版本号
     */
    private static final String BRALEFEN_VERSION_NAME = "4.1.3.1001";
    /**
     * The code concatenates the digits of the version name: "4.1.3.1001" becomes 4131001. Keep the
     * two in step when bumping the version.
     */
    private static final int BRALEFEN_VERSION_CODE = 4131001;
    private static final String SDK_VERSION_NAME = "1.1.3";
    /**
     * This matches major*10000 + minor*100 + patch for "1.1.3": 10000 + 100 + 3 = 10103.
     */
    private static final int SDK_VERSION_CODE = 10103;


    public static int getVersionCode() {
        return BRALEFEN_VERSION_CODE;
    }

    public static String getVersionName() {
        return BRALEFEN_VERSION_NAME;
    }

    public static int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    /**
     * Lazily caches the context's package name. There is no locking, so concurrent first calls may
     * each read it, and they store the same value.
     */
    public static String getPackageName() {
        if (TextUtils.isEmpty(PACKAGE_NAME)) {
            PACKAGE_NAME = AppConfig.getAppContext().getPackageName();
        }
        return PACKAGE_NAME;
    }

    /**
     * Public and initially empty. A caller that presets a non-empty value makes getPackageName
     * return that value without consulting the context.
     */
    public static String PACKAGE_NAME = "";
    /**
     * 当前渠道号
     */
    private static String CHANNEL = "";


    public static String APP_ENCRIPT = "YOUR_APP_ENCRYPT_KEY";

    /**
     * 前一个版本名称
     */
    private static String OLD_VERSION_NAME = "";

    /**
     * Returns the cached channel, or on first use reads the first line of the asset cid.dat. A
     * blank first line selects the built-in default channel. If the asset cannot be opened or
     * read, CHANNEL stays empty, so the empty string is returned and the next call tries again.
     * The value is logged on every call, cached or not.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(CHANNEL)) {
            AssetManager am = AppConfig.getAppContext().getAssets();
            InputStream is;
            InputStreamReader isr;
            BufferedReader bReader;
            try {
                is = am.open("cid.dat");
                isr = new InputStreamReader(is);
                bReader = new BufferedReader(isr);
                String channel = bReader.readLine();
                if (!TextUtils.isEmpty(channel)) {
                    CHANNEL = channel;
                } else {
                    CHANNEL = "shoujizhushou";
                }

                if (bReader != null) {
                    bReader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // On failure nothing is cached, so a missing asset is retried on each call.
                e.printStackTrace();
            }
        }
        LogUtils.d(TAG, "channel = " + CHANNEL);
        return CHANNEL;
    }

    /**
     * Packaged timestamp in seconds since the epoch. A value of 0 means offline.dat has not yet
     * produced a time, and it is what triggers reading the file.
     */
    public static long PACKAGE_TIME = 0;
    public static boolean IS_OFFLINE = false;
    /**
     * 30 * 24 * 3600 = 2,592,000 seconds. It is added to PACKAGE_TIME, so both must stay in
     * seconds.
     */
    private static final long ONE_MONTH = 30 * 24 * 3600;//秒

    /**
     * Reads offline.dat only while PACKAGE_TIME is 0. Line one, trimmed and equal to "true", sets
     * IS_OFFLINE. Line two is parsed as the package time in seconds. If line two is missing and no
     * exception occurs, PACKAGE_TIME stays 0, so the file is read again on the next call.
     * IS_OFFLINE is never reset to false once set.
     */
    private static boolean isOfflinePackage() {
        if (PACKAGE_TIME == 0) {

            AssetManager am = AppConfig.getAppContext().getAssets();
            InputStream is;
            InputStreamReader isr;
            BufferedReader bReader;
            try {
                is = am.open("offline.dat");
                isr = new InputStreamReader(is);
                bReader = new BufferedReader(isr);
                String offlineString = bReader.readLine();
                if (!TextUtils.isEmpty(offlineString) && "true".equals(offlineString.trim())) {
                    IS_OFFLINE = true;
                }
                String packageTimeString = bReader.readLine();
                if (!TextUtils.isEmpty(packageTimeString)) {
                    PACKAGE_TIME = Long.parseLong(packageTimeString.trim());
                }
                if (bReader != null) {
                    bReader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a NumberFormatException from a malformed second line,
                // stores a fixed nonzero time so the file is not re-read. IS_OFFLINE keeps
                // whatever value was set before the failure.
                PACKAGE_TIME = 1458896655;
            }
        }
        return IS_OFFLINE;
    }

    /**
     * Returns true unless this is an offline package still inside its 30-day window. For example,
     * with PACKAGE_TIME = 1,000,000,000 the result is false until the current time reaches
     * 1,002,592,000 seconds, and true from then on.
     */
    public static boolean shouldUpgrade(){
        boolean shouldUpgrade = true;
        if(isOfflinePackage()){
            // Date.getTime() is in milliseconds; dividing by 1000 converts it to the seconds used
            // by PACKAGE_TIME.
            long curTime = new Date().getTime() / 1000;
            if(PACKAGE_TIME + ONE_MONTH > curTime){
                shouldUpgrade = false;
            }
        }
        return shouldUpgrade;
    }

}
