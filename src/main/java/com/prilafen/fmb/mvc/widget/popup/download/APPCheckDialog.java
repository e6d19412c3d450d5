/*
 * Update dialog that shows the new version and its notes, then downloads and installs the APK.
 * Confirming in the download state (status 0) swaps the layout to a progress area and starts
 * DownLoadThread. That thread streams the file over HTTP and posts one progress message per chunk
 * to the handler. handleDownLoad updates the bar and the size text, and once the bytes read reach
 * the reported length it switches to the install state (status 1). Confirming then dismisses the
 * dialog and launches the package installer. A download exception posts DOWN_ERROR, which shows a
 * toast and dismisses.
 */
package com.prilafen.fmb.mvc.widget.popup.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CheckUpdateEntity;
import com.prilafen.fmb.mvc.utils.FileUtil;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.popup.BaseDoubleEventPopup;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Apk升级弹出框
 */
public class APPCheckDialog extends BaseDoubleEventPopup implements
		View.OnClickListener {
	private LinearLayout rl_button_layout;
	private RelativeLayout rl_download;
	private TextView tv_schedule;// 百分比

	private TextView tv_size;
	private TextView tv_finish_msg;
	private TextView tv_tip;

	private TextView tv_version_explain; // 最新版本说明

	private TextView tv_version; // 已有最新版本

	private ProgressBar mProgressBar;

	/**
	 * Content length reported by the server; it is set in downloadUpdateFile before any bytes are
	 * read.
	 */
	private int file_szie = 0;// 文件大小
	/**
	 * Running byte count, written by the download thread and read by handleDownLoad on the
	 * handler's thread.
	 */
	private int download_file_szie = 0;// 下载文件大小

	/**
	 * Chooses what the confirm button does: 0 starts the download and 1 installs. Only
	 * handleDownLoad sets it to 1, once the download is complete.
	 */
	private int status = 0;// 0：下载，1：安装

	private static final int DOWN_ERROR = 0;// 失败
	private static final int DOWN_SCHEDULE = 1;// 进度
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 10000;// 超时

	private CheckUpdateEntity mCheckUpdateEntity;

	/**
	 * Built with the no-argument constructor, so it runs messages on the looper of the thread that
	 * constructs the dialog; this lets the download thread change views through it.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_SCHEDULE:// 进度
				handleDownLoad(msg.getData());
				break;
			case DOWN_ERROR:// 失败
				ToastHelper.toastMessage(getContext(), "下载失败");
				dismiss();
				break;
			}
		}
	};

	public APPCheckDialog(Activity context,
			CheckUpdateEntity mCheckUpdateEntity) {
		super(context);
		this.mCheckUpdateEntity = mCheckUpdateEntity;
		status = 0;
		initView();
		if (mCheckUpdateEntity.getResult() != null) {
			// An update flag of 1 hides the cancel button and its divider, leaving only the
			// confirm button.
			if (mCheckUpdateEntity.getResult().getUpdate_flag() == 1) { // 强制更新版本
				btnDoubleEvent.setVisibility(View.GONE);
				getView().findViewById(R.id.v_line).setVisibility(View.GONE);
			}
			tv_version.setText(String.format("%s%s", "已有新版本 : Ver",
					mCheckUpdateEntity.getResult().getVersion_num()));
			tv_version_explain.setText(String.format("%s\n%s", "更新说明:",
					mCheckUpdateEntity.getResult().getUpdate_desc()));
		}
		FileUtil.createFile("FM");
	}

	/**
	 * 处理进度
	 * 
	 * @param bundle
	 */
	private void handleDownLoad(Bundle bundle) {
		int size = bundle.getInt("size");
		tv_schedule.setText(String.format("%s：%s", "正在下载", size + "%"));
		// Bytes are shown as megabytes at 1000 per step; for example, 2,500,000 read of 5,000,000
		// gives 2.5 and 5.0 before formatting.
		double show_download_file_szie = (download_file_szie / 1000.0) / 1000.0;
		double show_file_size = (file_szie / 1000.0) / 1000.0;
		// size is a percent from 0 to 100, computed in downloadUpdateFile from the bytes read over
		// the content length.
		mProgressBar.setSecondaryProgress(size);
		// Completion test on the raw byte counts. It swaps the progress area for the button row,
		// hides cancel, shows the finish text and relabels confirm for installing.
		if (download_file_szie >= file_szie) {// 下载完成
			rl_button_layout.setVisibility(View.VISIBLE);
			rl_download.setVisibility(View.GONE);
			btnDoubleEvent.setVisibility(View.GONE);
			getView().findViewById(R.id.controls4).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.v_line).setVisibility(View.GONE);
			tv_tip.setVisibility(View.GONE);
			tv_finish_msg.setVisibility(View.VISIBLE);
			tv_finish_msg.setText(String.format("疯蜜Ver%s已下载完成",
					mCheckUpdateEntity.getResult().getVersion_num()));
			btnEvent.setText("立即安装");
			// From now on, the confirm button installs instead of downloading.
			status = 1;// 状态变更
		}
		tv_size.setText(String.format("%sM/%sM", StringUtils
				.floattostring(show_download_file_szie, 0),
				StringUtils.floattostring(show_file_size, 0)));
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		Uri uri = Uri.fromFile(FileUtil.updateFile);
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Allows the installer activity to start from whatever kind of context getContext returns.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK MIME type routes the file to the system package installer.
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		getContext().startActivity(i);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tv_version_explain = (TextView) getView().findViewById(
				R.id.tv_version_explain);
		tv_schedule = (TextView) getView().findViewById(R.id.tv_schedule);
		tv_finish_msg = (TextView) getView().findViewById(R.id.tv_finish_msg);
		tv_tip = (TextView) getView().findViewById(R.id.tv_tip);
		rl_download = (RelativeLayout) getView().findViewById(R.id.rl_download);
		rl_button_layout = (LinearLayout) getView().findViewById(
				R.id.rl_button_layout);
		tv_size = (TextView) getView().findViewById(R.id.tv_size);
		tv_version = (TextView) getView().findViewById(R.id.tv_version);

		tv_version_explain
				.setMovementMethod(ScrollingMovementMethod.getInstance());

		mProgressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
	}

	/**
	 * 
	 * download app
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public void downloadUpdateFile(String down_url, String file)
			throws Exception {
		URL url = new URL(down_url);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		// Asks for an uncompressed body, so the content length matches the bytes actually read and
		// the percentage stays consistent.
		httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
		httpURLConnection.setConnectTimeout(TIMEOUT);
		httpURLConnection.setReadTimeout(TIMEOUT);
		// Any status other than 200 throws, and DownLoadThread turns that into a DOWN_ERROR
		// message.
		if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new Exception("fail!");
		if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			file_szie = httpURLConnection.getContentLength();
			InputStream inputStream = httpURLConnection.getInputStream();
			OutputStream outputStream = null;
			try {
			// Passing false truncates an existing file instead of appending to it.
			outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
			byte buffer[] = new byte[1024];
			int readsize = 0;
			while ((readsize = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readsize);
				download_file_szie += readsize;// 时时获取下载到的大小
				// Fraction read so far; for example, 1,024 of 4,096 bytes gives 0.25, which the
				// next step scales to 25.
				double downLoadSize = (double) download_file_szie / file_szie;
				Message message = new Message();
				message.what = DOWN_SCHEDULE;
				Bundle bundle = new Bundle();
				bundle.putInt("size", Integer.valueOf(StringUtils
						.floattostring(downLoadSize * 100, 0)));
				message.setData(bundle);
				// One message is sent per chunk of up to 1024 bytes; views are changed only inside
				// the handler.
				handler.sendMessage(message);
			}
			} finally {
			// Disconnects, then closes the input stream; the nested finally still closes the
			// output stream if closing the input throws.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
				try {
					inputStream.close();
				} finally {
					if (outputStream != null) {
						outputStream.close();
					}
				}
			}
			}
		}
	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_check_app_content_view, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			try {
				// In status 0, this hides the version info and buttons, shows the progress area,
				// and downloads on a background thread, because network work may not run on the
				// click thread.
				if (status == 0) {
					tv_tip.setText(String.format("疯蜜Ver%s下载更新",
							mCheckUpdateEntity.getResult().getVersion_num()));
					getView().findViewById(R.id.iv_icon)
							.setVisibility(View.GONE);
					getView().findViewById(R.id.tv_version).setVisibility(
							View.GONE);
					getView().findViewById(R.id.controls4).setVisibility(
							View.GONE);
					rl_download.setVisibility(View.VISIBLE);
					tv_version_explain.setVisibility(View.GONE);
					rl_button_layout.setVisibility(View.GONE);
					new DownLoadThread().start();
				} else {
					// In status 1 the file is complete, so this closes the dialog and hands the
					// APK to the installer.
					dismiss();
					installApk();
				}
			} catch (Exception e) {
				// A failure while starting the download or the installer shows a toast instead of
				// propagating.
				e.printStackTrace();
				ToastHelper.toastMessage(getContext(), "操作失败");
			}
			break;

		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	@Override
	public void findTitleByID() {
		tvTitle = (TextView) getView().findViewById(R.id.tv_title);
	}

	@Override
	public void findMessageByID() {
		tvMessage = (TextView) getView().findViewById(R.id.tv_message);
	}

	@Override
	public void findDoubleEventByID() {
		btnDoubleEvent = (Button) getView().findViewById(R.id.btn_cancel);
		btnDoubleEvent.setOnClickListener(this);
	}

	@Override
	public void findEventByID() {
		btnEvent = (Button) getView().findViewById(R.id.btn_done);
		// Confirm starts with the update label; handleDownLoad relabels it for installing later.
		btnEvent.setText(getResourcesStr(R.string.bt_app_udpate));
		btnEvent.setOnClickListener(this);
	}

	@Override
	public Animation loadAnim() {
		return getScaleAnimation();
	}

	@Override
	public View getStartAnimViewGroup() {
		return getView().findViewById(R.id.popup_parent_layout);
	}

	// 下载线程
	private class DownLoadThread extends Thread {
		@Override
		public void run() {
			// The message is sent only on failure; success is signalled by the progress messages
			// alone.
			Message message = new Message();
			try {
				// The target path is FileUtil.updateFile, the same file that installApk later
				// opens.
				downloadUpdateFile(mCheckUpdateEntity.getResult().getIos_url(),
						FileUtil.updateFile.toString());
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWN_ERROR;
				handler.sendMessage(message);
			}
		}
	}
}
