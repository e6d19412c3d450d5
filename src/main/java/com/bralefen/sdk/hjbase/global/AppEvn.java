/*
 * Supplies fixed app and SDK identifiers and version numbers, and a device id derived from
 * telephony and Android identifiers. The version getters return constants, while getDeviceId
 * computes its value on first use from the shared app context and caches it in the singleton.
 */
package com.bralefen.sdk.hjbase.global;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.utils.DigestUtils;

import java.util.UUID;

public class AppEvn {
    private int versionCode = -1;
    private String versionName, deviceId;
    /**
     * Created eagerly when the class loads; getInstance returns this one object, so the cached
     * device id is shared by every caller.
     */
    private static final AppEvn instance = new AppEvn();
    private static final String BID = "livesdk";
    private static final String CID = "live_livesdk_v2";
    private static final String BRALEFEN_VERSION_NAME = "4.1.3.1001";
    private static final int BRALEFEN_VERSION_CODE = 4131001;
    private static final int SDK_VERSION_CODE = 100;
    private static final String SDK_VERSION_NAME = "0.1.0";

    public static AppEvn getInstance() {
        return instance;
    }

    public static String getBid() {
       return "livesdk";
    }

    public static String getCid() {
        return "live_livesdk_v2";
    }

    public int getVersionCode() {
        return BRALEFEN_VERSION_CODE;
    }

    public String getVersionName() {
        return BRALEFEN_VERSION_NAME;
    }

    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            // The system services are reached through AppConfig's app context, so AppConfig must
            // hold a context before the first call.
            Context context = AppConfig.getAppContext();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice, tmSerial, androidId;
            // Concatenating with "" turns a null result into the text "null", so the hashCode
            // calls below never meet a null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            androidId = ""
                    + Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
            // Packs the three strings' hash codes into the UUID's two 64-bit halves; the same
            // three input strings give the same UUID text.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String uuid = deviceUuid.toString();
            // Stores the lower-cased digest so later calls return it from the first branch without
            // querying the services again.
            this.deviceId = DigestUtils.hashString(uuid).toLowerCase();
            return this.deviceId;
        }
    }
}
