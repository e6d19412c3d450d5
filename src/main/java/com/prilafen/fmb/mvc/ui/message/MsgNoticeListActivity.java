/*
 * Shows a paged list of community notices and acts on the buttons each row exposes through the
 * adapter callback. Button taps either open a related screen or build and send a follow-up
 * request. Every request reports to onSuccess, which tells replies apart by request type: 1 and 2
 * answer a pending application, and 12 is an activity detail lookup. After a type 1 or 2 reply the
 * list refresh is started again.
 */
package com.prilafen.fmb.mvc.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.data.MsgNoticeV2Entity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityMainDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.message.MsgCacheRequest;
import com.prilafen.fmb.mvc.api.http.request.message.MsgComfirmRequest;
import com.prilafen.fmb.mvc.api.http.request.message.MsgNoticeListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MsgNoticeLisV3tAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.popup.dialog.MessageDialog;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

import org.json.JSONObject;

/**
 * 消息 社群
 *
 */
public class MsgNoticeListActivity extends FMBaseTableActivity implements
		MsgNoticeLisV3tAdapter.onButtonClick {
	private MsgNoticeListRequest request = new MsgNoticeListRequest();
	private int pageNum = 1;
	private MsgNoticeLisV3tAdapter msgNoticeLisV3tAdapter;
	/**
	 * Set by requestActivityDetail and read when the type 12 reply arrives. A second lookup sent
	 * before the first reply replaces it.
	 */
	private int activity_id;
	/**
	 * Kept across replies: a type 1 reply without ret_msg leaves the previous text in place.
	 */
	private String ret_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_navigation_refresh_list_view);
		navigationView.setTitle(R.string.title_msg_notice,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		request.setOnResponseListener(this);
		msgNoticeLisV3tAdapter = new MsgNoticeLisV3tAdapter(this, arrayList);
		bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv),
				msgNoticeLisV3tAdapter, true);
		// Row button taps are routed to onButtonClickInfo.
		msgNoticeLisV3tAdapter.setonButtonClick(this);
		getListView().setDividerHeight(0);
		startRefreshState();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		// Any successful reply marked load-more advances the page, whichever request sent it.
		if (response.getStatus() == 0 && response.isLoadMore()) {
			pageNum++;
		}
		// JSON reads such as getBoolean throw when a key is missing; the catch below prints the
		// trace and skips the rest, so no toast appears.
		try {
			if (response.getStatus() == 0) {
				switch (response.getRequestType()) {
				case 1: {
					JSONObject result = (JSONObject) response.getData();
					boolean res = result.getBoolean("result");
					if (!result.isNull("ret_msg")) {
						ret_msg = result.getString("ret_msg");
					}
					// A ret_code of "-1" takes priority over result: the message is toasted even
					// when result is true.
					if (result.getString("ret_code").equals("-1")) {
						ToastHelper.toastMessage(this, "" + ret_msg);
					} else if (res) {
						ToastHelper.toastMessage(this, "操作成功");
					} else {
						ToastHelper.toastMessage(this, "" + ret_msg);
					}

					startRefreshState();
				}
					break;
				case 2:
					JSONObject json = (JSONObject) response.getData();
					boolean result_s = json.getBoolean("result");
					// Same rules as type 1, but failure text is shown in a MessageDialog rather
					// than a toast, and is read straight from the reply instead of the ret_msg
					// field.
					if ("-1".equals(json.getString("ret_code"))) {
						showMsg(json.getString("ret_msg"));
					} else {
						if (result_s) {
							ToastHelper.toastMessage(this, "操作成功");
						} else {
							showMsg(json.getString("ret_msg"));
						}
					}
					startRefreshState();
					break;
				case 12:
					MainDetailActivityListEntity MainDetailActivityListEntity = (MainDetailActivityListEntity) response
							.getData();
					// Opens the main page for the id stored in activity_id, passing the end time
					// from the detail result.
					if (MainDetailActivityListEntity != null) {
						UISkipUtils
								.startMainPageActivity(
										this,
										activity_id,
										"",
										"",
										MainDetailActivityListEntity
												.getResult()
												.getDactivity_end_time());
					}

					break;
				default:
					break;
				}
			} else {

				// Any non-zero status, for any request type, shows the reply's error message.
				UISkipUtils.showMes(this, response.getError_msg());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showMsg(String msg) {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setMessage(msg);
		messageDialog.showPopupWindow();
	}

	@Override
	public void onReload() {
		pageNum = 1;
		request.setLoadMore(false);
		request.setPage_num(pageNum);
		request.executePost(false);
	}

	@Override
	public void loadMore() {
		request.setPage_num(pageNum + 1);
		request.setLoadMore(true);
		request.executePost(false);
	}

	/**
	 * When isState is true, the message is confirmed with MsgComfirmRequest (type 2). Otherwise
	 * MsgCacheRequest is sent with valuse as the reason (type 1). Each call builds a new request
	 * whose reply comes back to onSuccess.
	 */
	private void RequtstSend(boolean isState, MsgNoticeV2Entity info,
			String valuse) {
		if (isState) {
			MsgComfirmRequest MsgComfirmRequest = new MsgComfirmRequest();
			MsgComfirmRequest.setMsg_id(info.getId());
			MsgComfirmRequest.setRequestType(2);
			MsgComfirmRequest.setOnResponseListener(this);
			MsgComfirmRequest.executePost(false);
		} else {
			MsgCacheRequest MsgCacheRequest = new MsgCacheRequest();
			MsgCacheRequest.setMsg_id(info.getId());
			MsgCacheRequest.setOnResponseListener(this);
			MsgCacheRequest.setRequestType(1);
			MsgCacheRequest.setReason(valuse);
			MsgCacheRequest.executePost(false);
		}
	}

	@Override
	public void onButtonClickInfo(int currentPosition, Context Context,
			MsgNoticeV2Entity info, boolean isState, String valuse,
			String Circle_desc) {

		// Types 0 to 8 and 13 do nothing, and types not listed show an error message. Context is
		// cast to this activity, so the adapter must pass this activity.
		switch (info.getMsg_type()) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		case 13:
			break;
		case 9:// 被申请
			// An accepted type 9 notice opens the community; otherwise the tap answers the
			// application.
			if (info.getMsg_deal_result() == 1) {
				UISkipUtils.startCircleDetailsActivity(
						(MsgNoticeListActivity) Context,
						String.valueOf(info.getObject_id()), Circle_desc);// 同意入群消息
			} else {
				RequtstSend(isState, info, valuse);// 申请消息
			}
			break;
		case 10:
			UISkipUtils.startCircleDetailsActivity(
					(MsgNoticeListActivity) Context,
					String.valueOf(info.getObject_id()), Circle_desc, 1);
			break;
		case 11:// 已加入
			// Opens the community only when is_show_bar is 1; otherwise the tap does nothing.
			if (info.getIs_show_bar() == 1) {
				UISkipUtils.startCircleDetailsActivity(
						(MsgNoticeListActivity) Context,
						String.valueOf(info.getObject_id()), Circle_desc);
			}
			break;
		case 12:// 跳转
			UISkipUtils.startFMBDetailsActivity(
					(MsgNoticeListActivity) Context, info.getBill_id(),
					String.valueOf(info.getObject_id()));// 跳转到账单
			break;
		case 15:// 跳转
			// Nothing opens here; the main page opens when the type 12 reply arrives.
			requestActivityDetail(info.getObject_id());
			break;
		default:
			UISkipUtils.showMes(this, "类型异常处理异常");
			break;
		}

	}

	public void requestActivityDetail(int _activity_id) {
		// Stored before sending so onSuccess can use this id when the reply comes back.
		activity_id = _activity_id;
		ActivityMainDetailRequest ActivityMainDetailRequest = new ActivityMainDetailRequest();
		ActivityMainDetailRequest.setRequestType(12);
		ActivityMainDetailRequest.setActivityId(_activity_id);
		ActivityMainDetailRequest.setOnResponseListener(this);
		ActivityMainDetailRequest.executePost(false);
	}
}
