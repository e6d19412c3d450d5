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
            path = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).toString();
        } else {
            path = new StringBuilder().append(context.getDir("huajiaoliving_private", Context.MODE_PRIVATE).getAbsolutePath()).toString();
        }
        path += File.separator + "huajiaoliving" + File.separator;
        FileUtils.createDir(path);
        String nomediaFilePath = path + ".nomedia";

        File noMediaFile = new File(nomediaFilePath);
        if (!noMediaFile.isFile()) {
            try {
                noMediaFile.createNewFile();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        return new StringBuilder().append(path).toString();
    }
}
