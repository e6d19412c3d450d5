/*
 * Handles each intent on the IntentService worker thread: it creates the target file through
 * FileUtil.createFile, streams the url into FileUtil.updateFile, then starts the package installer
 * on that file. Any exception is logged and skips the installer.
 */
package com.prilafen.fmb.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version of the app (extras Key_App_Name, Key_Down_Url) in the background into
 * FileUtil.updateFile, then opens the installer. FMBApplication.app_update_status stays set while
 * it runs.
 */
public class ApplicationUpdateService extends IntentService {

	private Logger logger = new Logger("ApplicationUpdateService");

	public ApplicationUpdateService() {
		super("ApplicationUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String appName = intent.getStringExtra("Key_App_Name");
		String url = intent.getStringExtra("Key_Down_Url");
		// Raised before the work and cleared in finally, so the flag is false again after success
		// or failure.
		FMBApplication.app_update_status = true;
		try {
			// A missing app name falls back to "FM".
			FileUtil.createFile(appName == null ? "FM" : appName);
			download(url);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// A Service has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.setDataAndType(Uri.fromFile(FileUtil.updateFile), "application/vnd.android.package-archive");
			startActivity(install);
		} catch (Exception e) {
			logger.e("download failed: " + e);
		} finally {
			FMBApplication.app_update_status = false;
		}
	}

	private void download(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Waits up to 10 s to connect and 20 s between reads; a timeout throws and is logged by
		// onHandleIntent.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = connection.getInputStream();
			// false truncates any earlier download instead of appending to it.
			out = new FileOutputStream(FileUtil.updateFile, false);
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop; streams and
			// connection are closed in finally even on failure.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			connection.disconnect();
		}
	}
}
