/*
 * Downloads the cover image to a backup file first, and CoverDownloadListener then renames it to
 * cover.jpg. The live cover is therefore replaced only by a completed file. Both paths are under
 * the private cache directory.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.DiskUtils;
import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.network.HttpClient;

import java.io.File;

public class CoverDownloader {

    String cachePath = null;
    Callback listener = null;

    public static synchronized String getCoverPath() {
        return DiskUtils.getPrivateCacheDir() + "/cover.jpg";
    }

    public static synchronized String getBackupCoverPath() {
        return DiskUtils.getPrivateCacheDir() + "/cover.jpg.bak";
    }

    /**
     * An empty url does nothing. Any old backup file is removed before the request is queued.
     * listener is read only when a download completes, so the one set last is the one called.
     */
    public void download(String url, ControlDBInfo data) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(cachePath)) cachePath = getBackupCoverPath();
        deleteRecursively(cachePath);

        CoverDownloadListener listener = new CoverDownloadListener(this, data);
        HttpClient.addRequest(new CoverDownloadRequest(this, url, listener));
    }

    public interface Callback {
        void onCoverReady(ControlDBInfo data);
    }

    /**
     * Deletes a file or a whole directory tree, children first. A missing path does nothing, and
     * failed deletes are ignored.
     */
    public static void deleteRecursively(String path) {
        File cacheFile = new File(path);
        if (!cacheFile.exists()) return;
        if (cacheFile.isDirectory() && cacheFile.listFiles().length > 0) {
            for (File f : cacheFile.listFiles()) {
                deleteRecursively(f.getAbsolutePath());
            }
        }
        //noinspection ResultOfMethodCallIgnored
        cacheFile.delete();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }
}
