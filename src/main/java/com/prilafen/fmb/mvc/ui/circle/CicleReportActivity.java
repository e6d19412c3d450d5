/*
 * Lets the user report an article for a chosen reason. onCreate reads article_id and article_type
 * from the intent and posts a request of type 100 for the list of reasons, which onSuccess shows
 * through CircleReportListAdapter. Tapping the report button gathers the checked reasons, shows
 * ReportDialog with a countdown that finishes the activity, and posts a request of type 102.
 * onSuccess tells the two responses apart by request type.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ReportListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CirccleReportRequest;
import com.prilafen.fmb.mvc.api.http.request.circle.ReportListRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.CircleReportListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 举报
 */
public class CicleReportActivity extends FMBaseActivity implements View.OnClickListener {
	private ListView reportLv;
	private List<ReportListEntity.ResultListBean> reportlist;
	private CircleReportListAdapter circleReportListAdapter;

	private Button btnReport;
	private TimerTask mTimerTask;
	private Timer mTimer;
	private Message message;
	private ReportDialog dialog;
	private int article_id;
	private int article_type;
	private long count;
	private List<ReportListEntity.ResultListBean> beanes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cicle_report);
		findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both extras default to 0 when absent.
		article_id = getIntent().getIntExtra("article_id", 0);

		article_type = getIntent().getIntExtra("article_type", 0);
		initView();
		initData();
	}

	private void initData() {
		ReportListRequest reportListRequest = new ReportListRequest();
		reportListRequest.setOnResponseListener(this);
		reportListRequest.setRequestType(100);
		reportListRequest.executePost(false);
	}

	private void initView() {
		reportLv = (ListView) findViewById(R.id.report_lv);
		btnReport = (Button) findViewById(R.id.btn_report);
		btnReport.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_report:
				// The button does nothing until the reason list has arrived and the adapter
				// exists.
				if (circleReportListAdapter == null) {
					break;
				}
				dialog = new ReportDialog(this, this);
				countTimer();
				beanes = new ArrayList<>();
				//接收不同的选框状态
				ArrayList<Boolean> ischecked = circleReportListAdapter.getIschecked();
				// Position i in the checked flags is matched to position i in the adapter's list,
				// so both must have the same order and length.
				for (int i = 0; i < ischecked.size(); i++) {
					if (ischecked.get(i)) {
						ReportListEntity.ResultListBean resultListBean = circleReportListAdapter.getList().get(i);
						beanes.add(resultListBean);
					}
				}
				// One request is sent, carrying the first checked reason.
				CirccleReportRequest circleReportRequest = new CirccleReportRequest();
				circleReportRequest.setOnResponseListener(this);
				//可能有帖子ID和回复ID
				circleReportRequest.setArticle_id(article_id);
				// article_type is sent only when positive, so the default 0 leaves it off the
				// request.
				if (article_type > 0) {
					circleReportRequest.setArticle_type(article_type);
				}
				if (beanes.size() > 0) {
					circleReportRequest.setInform_id(beanes.get(0).getId());
				}
				circleReportRequest.setRequestType(102);
				circleReportRequest.executePost(false);
				break;
		}
	}

	private void countTimer() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// The task first runs 500 ms after scheduling and then every 200 ms. i reaches 100
				// on the tenth run, at about 500 + 9 × 200 = 2300 ms, which dismisses the dialog
				// and finishes the activity.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					int i = 0;

					@Override
					public void run() {
						i += 10;
						if (i == 100) {
							// If the dialog is already null, finish is skipped but the timer is
							// still cancelled below.
							if (dialog != null) {
								dialog.dismiss();
								dialog = null;
								finish();
							}
							timer.cancel();
						}
					}
				}, 500, 200);
			}
		};
		thread.start();
		dialog.show();
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		if (response.getStatus() == 0) {
			switch (response.getRequestType()) {
				case 100:
					reportlist = (List<ReportListEntity.ResultListBean>) response.getData();
					circleReportListAdapter = new CircleReportListAdapter(this, reportlist);
					reportLv.setAdapter(circleReportListAdapter);
					break;
				case 102:
					// The data is turned into a string and parsed as an int: -1 shows an error
					// toast, 100 shows a not-logged-in toast, and any other value shows nothing.
					int ReportState = Integer.parseInt(String.valueOf(response.getData()));
					if (ReportState == -1) {
						ToastHelper.toastMessage(this, "错误");
					}
					if (ReportState == 100) {
						ToastHelper.toastMessage(this, "你还没有登录");
					}
					break;

			}
		}
	}

	/**
	 * 对话框
	 */
	public class ReportDialog extends Dialog {
		private final View layout;
		private Logger logger = new Logger(getClass().getSimpleName());

		public ReportDialog(Context context, Activity activity) {
			// Uses a translucent, title-less theme so only the inflated popup layout is visible.
			super(context, android.R.style.Theme_Translucent_NoTitleBar);
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.popup_report_ciew, (ViewGroup) findViewById(R.id.popup_rl));
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(layout);
			Window window = getWindow();
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Width is half of the screen width plus 170 pixels, so a 1080-pixel-wide screen gives
			// (1080 + 170) / 2 = 625. Height wraps the content and the window is centred.
			int width = metrics.widthPixels + 170;
			int height = metrics.heightPixels;
			window.setLayout((width / 2), WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}
	}
}
