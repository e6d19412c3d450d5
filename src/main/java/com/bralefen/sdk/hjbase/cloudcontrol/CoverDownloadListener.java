/*
 * Finishes one cover download by holding the item being fetched. When the file arrives, it moves
 * the file over the live cover path and calls the downloader's callback. A failed download is
 * ignored, so the callback never runs and the item is not saved.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

import java.io.File;

class CoverDownloadListener implements HttpListener {
    final CoverDownloader owner;
    final ControlDBInfo info;

    CoverDownloadListener(CoverDownloader owner, ControlDBInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onResponse(Object element) {
        // Expects the HTTP layer to hand back the downloaded File. Any other type throws
        // ClassCastException here, outside the try.
        onFileDownloaded((File) element);
    }

    /**
     * Replaces the live cover with the downloaded file, then notifies. A failed rename still
     * notifies, and any exception is logged.
     */
    public void onFileDownloaded(File file) {
        try {
            if (file.exists()) {
                String cover_path = CoverDownloader.getCoverPath();
                CoverDownloader.deleteRecursively(cover_path);
                file.renameTo(new File(cover_path));
                if (owner.listener != null) owner.listener.onCoverReady(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpError error) {
    }
}
