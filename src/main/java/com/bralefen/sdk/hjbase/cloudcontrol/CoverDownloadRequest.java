/*
 * A download request that writes the cover image to the owner's cache path and logs its progress.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.Request.DownloadFileRequest;

import java.io.File;

class CoverDownloadRequest extends DownloadFileRequest {
    final CoverDownloader owner;
    CoverDownloadRequest(CoverDownloader owner, String params, HttpListener listener) {
        super(params, listener);
        this.owner = owner;
    }

    @Override
    public File getFile() {
        // The path is read from the owner at call time; download sets cachePath to the backup
        // cover path before it queues the request.
        return new File(owner.cachePath);
    }

    @Override
    public void onDownloadProgress(long progress, long contentLength, boolean done) {
        LogUtils.d(TAG, "onDownloadProgress:progress:" + progress + ":contentLength:" + contentLength + "done:" + done);
    }
}
