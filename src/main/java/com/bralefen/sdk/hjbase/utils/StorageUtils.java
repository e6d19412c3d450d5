/*
 * Chooses a base folder for the SDK's files: external storage when DiskUtils.checkSDCard reports
 * it, otherwise an app-private directory. It appends a fixed subfolder, creates it, and places a
 * .nomedia marker so media scanners skip the contents. The returned path always ends with a
 * separator.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.os.Environment;

import com.bralefen.sdk.base.utils.DiskUtils;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.LogUtils;

import java.io.File;

public class StorageUtils {

    public static String getStorageDir(Context context) {
        String path;
        if (DiskUtils.checkSDCard()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = context.getDir("huajiaoliving_private", Context.MODE_PRIVATE).getAbsolutePath();
        }
        path += File.separator + "huajiaoliving" + File.separator;
        FileUtils.createDir(path);
        String nomediaFilePath = path + ".nomedia";

        File noMediaFile = new File(nomediaFilePath);
        // The marker is created only when absent. A failure is logged and the path is still
        // returned.
        if (!noMediaFile.isFile()) {
            try {
                noMediaFile.createNewFile();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        return path;
    }
}
