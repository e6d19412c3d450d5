/*
 * Shows a paged list of praise messages using MsgPraiseListRequestV2 with the same
 * MsgPraiseListAdapter. onReload resets to page 1. loadMore asks for pageNum + 1 with the
 * load-more flag set. onSuccess advances pageNum only on a successful load-more reply, so a failed
 * load asks for the same page again. Tapping a row opens the details screen for its bill id.
 */
package com.prilafen.fmb.mvc.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MsgCollectEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.message.MsgPraiseListRequestV2;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MsgPraiseListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 消息 赞
 *
 */
public class MsgPraiseV2ListActivity extends FMBaseTableActivity {
	
	private MsgPraiseListRequestV2 request = new MsgPraiseListRequestV2();
	/**
	 * Example: pageNum is 1 after a reload. loadMore asks for 2, and pageNum becomes 2 only once
	 * that reply succeeds.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_navigation_refresh_list_view);
		navigationView.setTitle(R.string.title_msg_praise2, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		request.setOnResponseListener(this);
		bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new MsgPraiseListAdapter(this, arrayList), true);
		getListView().setDividerHeight(0);
		startRefreshState();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are read as MsgCollectEntity; only the bill id is used.
		MsgCollectEntity info = (MsgCollectEntity) tableAdapter.getItem(position);
		UISkipUtils.startFMBDetailsActivity(MsgPraiseV2ListActivity.this, info.getBill_id());
	}
	
	@Override
	public void onReload() {
		pageNum = 1;
		request.setPage_num(pageNum);
		// Page and flag are written before executePost because the single request object serves
		// both reload and load more.
		request.setLoadMore(false);
		request.executePost(false);
	}
	
	@Override
	public void loadMore() {
		request.setPage_num(pageNum + 1);
		request.setLoadMore(true);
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
