/*
 * Shows the fixed list of message categories, built from the R.array.message strings given to
 * MessageListRequest. Tapping a row opens the matching sub-list. The request is re-sent on every
 * resume and has no paging: loadMore does nothing and onReload sets no page number or load-more
 * flag.
 */
package com.prilafen.fmb.mvc.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MessageInfo;
import com.prilafen.fmb.mvc.api.http.request.message.MessageListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MessageListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 消息
 *
 */
public class MessageListActivity extends FMBaseTableActivity {
	private MessageListRequest request = new MessageListRequest();
	private MessageListAdapter messageListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_navigation_refresh_list_view);
		navigationView.setTitle(R.string.title_msg, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		request.setArrayList(getResources().getStringArray(R.array.message));

		
		request.setOnResponseListener(this);

		messageListAdapter = new MessageListAdapter(this, arrayList);
		// Passes false here, where the paged message screens pass true.
		bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), messageListAdapter, false);
		getListView().setDividerHeight(0);
		startRefreshState();

		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is cast to MessageInfo, so the bound list must hold only that type.
		MessageInfo info  = (MessageInfo) tableAdapter.getItem(position);
		// Module codes 0 to 3 open the comment, praise, notice and gift screens in that order; any
		// other code leaves the tap without effect.
		switch (info.getModle_code()) {
		case 0:
			UISkipUtils.startMsgCommentListActivity(MessageListActivity.this);
			break;
		case 1:
			UISkipUtils.startMsgPraiseV2ListActivity(MessageListActivity.this);

			break;
		case 2:
			UISkipUtils.startMsgNoticeListActivity(MessageListActivity.this);

			break;
		case 3:

			UISkipUtils.startMessageGiftActivity(MessageListActivity.this);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//每次到界面手动刷新
		onReload();

	}

	@Override
	public void onReload() {
		// Re-sends the same request object each time the screen resumes.
		request.executePost(false);

	}

	@Override
	public void loadMore() {
	}
	
	
}
