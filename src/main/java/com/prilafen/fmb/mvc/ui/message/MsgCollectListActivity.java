/*
 * Shows a paged list of collected items with one reused MsgCollectListRequest. onReload resets
 * pageNum to 1 and requests it. loadMore requests pageNum + 1 with the load-more flag set.
 * onSuccess advances pageNum only when a successful reply is marked load-more, so a failed load
 * leaves the page count where it was. Tapping a row opens the details screen for its bill id.
 */
package com.prilafen.fmb.mvc.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MsgCollectEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.message.MsgCollectListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MsgCollectListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 消息 收藏
 *
 */
public class MsgCollectListActivity extends FMBaseTableActivity {

	private MsgCollectListRequest request = new MsgCollectListRequest();
	/**
	 * Example: after a reload pageNum is 1 and loadMore asks for 2. If that reply fails, pageNum
	 * stays 1 and the next loadMore asks for 2 again.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_navigation_refresh_list_view);
		navigationView.setTitle(R.string.title_msg_collect,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		request.setOnResponseListener(this);
		bindRefreshAdapter(
				(RefreshListView) findViewById(R.id.refresh_lv),
				new MsgCollectListAdapter(this, arrayList), true);
		getListView().setDividerHeight(0);
		startRefreshState();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row is cast to MsgCollectEntity; only its bill id is used.
		MsgCollectEntity info = (MsgCollectEntity) tableAdapter
				.getItem(position);
		UISkipUtils.startFMBDetailsActivity(MsgCollectListActivity.this,
				info.getBill_id());
	}

	@Override
	public void onReload() {
		pageNum = 1;
		// The flag and page are set before executePost because the same request object serves both
		// reload and load more.
		request.setLoadMore(false);
		request.setPage_num(pageNum);
		request.executePost(false);
	}

	@Override
	public void loadMore() {
		request.setLoadMore(true);
		request.setPage_num(pageNum + 1);
		request.executePost(false);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		if (response.getStatus() == 0 && response.isLoadMore()) {
			pageNum++;
		}
	}
}
