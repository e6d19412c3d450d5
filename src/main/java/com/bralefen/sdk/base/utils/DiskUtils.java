/*
 * Builds directory paths for files written under a "huajiaosdk" folder. getBaseDir, getErrDir and
 * getCrashDir recompute their path on every call and create it through FileUtils. They use
 * external storage when it is mounted, otherwise the app's private getDir folder.
 * getChatLogFolderPath uses a separate "huajiaosdk/log_folder/" tree. That tree is computed once
 * by initPath, which stores the base and the zip, log, chat_log and crash subfolder paths in
 * static fields.
 */
package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DiskUtils {
    public static final String ROOT = "huajiaosdk";
    private static String BASE_PATH = null;
    private static String ZIP_PATH = null;
    private static String LOG_PATH = null;
    private static String CHAT_LOG_PATH = null;
    private static String CRASH_LOG_PATH = null;

    public DiskUtils() {
    }

    public static boolean checkSDCard() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state, including
        // read-only, sends getBaseDir to private storage.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static String getSdcardDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getErrDir() {
        StringBuilder builder = new StringBuilder();
        // getBaseDir ends with a separator, so this yields for example
        // "/storage/emulated/0/huajiaosdk/err/".
        builder.append(getBaseDir()).append("err/");
        FileUtils.createDir(builder.toString());
        return builder.toString();
    }

    public static String getBaseDir() {
        StringBuilder builder = new StringBuilder();
        if(checkSDCard()) {
            builder.append(getSdcardDir());
        } else {
            // Context.getDir adds an "app_" prefix, so the result becomes
            // ".../app_huajiaosdk/huajiaosdk/" once ROOT is appended below.
            builder.append(AppConfig.getAppContext().getDir(ROOT, Context.MODE_PRIVATE));
        }

        // The trailing separator lets callers append child names such as "err/" directly.
        builder.append(File.separator).append(ROOT).append(File.separator);
        FileUtils.createDir(builder.toString());
        return builder.toString();
    }

    public static String getChatLogFolderPath(Context context) {
        // Only a call that finds the field null computes paths. Later calls reuse them even when
        // given a different context.
        if(CHAT_LOG_PATH == null) {
            initPath(context);
        }

        File chatLogFolder = new File(CHAT_LOG_PATH);
        // Recreates the folder if it was deleted after the paths were computed.
        if(!chatLogFolder.exists()) {
            chatLogFolder.mkdirs();
        }

        return CHAT_LOG_PATH;
    }

    private static void initPath(Context context) {
        // A base path, once set, is kept for the rest of the process.
        if(TextUtils.isEmpty(BASE_PATH)) {
            File sdcardFolder = Environment.getExternalStorageDirectory();
            // External storage is used only when its root exists and is both readable and
            // writable.
            if(sdcardFolder.exists() && sdcardFolder.canRead() && sdcardFolder.canWrite()) {
                BASE_PATH = sdcardFolder.getAbsolutePath() + File.separator + "huajiaosdk/log_folder/";
            }

            // If external storage is unusable and context is null, BASE_PATH stays null, and the
            // File constructor below throws NullPointerException.
            if(TextUtils.isEmpty(BASE_PATH) && context != null) {
                BASE_PATH = context.getFilesDir().getAbsolutePath() + File.separator + "huajiaosdk/log_folder/";
            }
        }

        File baseFolder = new File(BASE_PATH);
        if(!baseFolder.exists()) {
            baseFolder.mkdirs();
        }

        initChildFolder();
    }

    /**
     * Each helper creates its folder and sets its own static path. They do not depend on each
     * other, so their order has no effect.
     */
    private static void initChildFolder() {
        initZipFolder();
        initLogFolder();
        initChatLogFolder();
        initCrashFolder();
    }

    private static void initZipFolder() {
        File zipFolder = new File(BASE_PATH, "zip");
        if(!zipFolder.exists()) {
            zipFolder.mkdirs();
        }

        ZIP_PATH = BASE_PATH + "zip" + File.separator;
    }

    private static void initLogFolder() {
        File logFolder = new File(BASE_PATH, "log");
        if(!logFolder.exists()) {
            logFolder.mkdirs();
        }

        LOG_PATH = BASE_PATH + "log" + File.separator;
    }

    private static void initChatLogFolder() {
        File chatLogFolder = new File(BASE_PATH, "chat_log");
        if(!chatLogFolder.exists()) {
            chatLogFolder.mkdirs();
        }

        // BASE_PATH ends with a separator, giving for example
        // ".../huajiaosdk/log_folder/chat_log/".
        CHAT_LOG_PATH = BASE_PATH + "chat_log" + File.separator;
    }

    private static void initCrashFolder() {
        File crashFolder = new File(BASE_PATH, "crash");
        if(!crashFolder.exists()) {
            crashFolder.mkdirs();
        }

        CRASH_LOG_PATH = BASE_PATH + "crash" + File.separator;
    }

    public static String getPrivateCacheDir() {
        // Unlike the other getters, this path has no trailing separator and creates no folder.
        return AppConfig.getAppContext().getCacheDir().getAbsolutePath();
    }

    public static String getCrashDir() {
        StringBuilder builder = new StringBuilder();
        // This is "<base>/crash/", which is distinct from CRASH_LOG_PATH under log_folder.
        builder.append(getBaseDir()).append("crash/");
        FileUtils.createDir(builder.toString());
        return builder.toString();
    }
}
