/*
 * Shows a paged member list for the id and type taken from the launching intent. onReload and
 * loadMore fill one shared request with id, type and page, differing only in page number and
 * load-more flag, and post it with this activity as listener; onSuccess advances the page counter
 * only after a successful load-more.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleMemberListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MemberListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

public class FansActivity extends FMBaseTableActivity {
	private CircleMemberListRequest request = new CircleMemberListRequest();
	private int pageNum = 1;
	private String id;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		// The id arrives as an int extra and is sent as a string, so a missing extra gives "0".
		id = getIntent().getIntExtra("id", 0) + "";
		// A missing type extra means 1; only type 2 picks the other title.
		type = getIntent().getIntExtra("type", 1);
		navigationView.setTitle(type == 2 ? "活动成员" : "圈子成员", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		request.setOnResponseListener(this);
		RefreshListView listView = (RefreshListView) findViewById(R.id.refresh_lv);
		MemberListAdapter adapter = new MemberListAdapter(this, arrayList);
		bindRefreshAdapter(listView, adapter, true);
		getListView().setDividerHeight(0);
		startRefreshState();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {

	}

	@Override
	public void onReload() {
		// Resetting here makes the next load-more ask for page 2 again.
		pageNum = 1;
		request.setCircle_id(id);
		request.setType(type);
		request.setPageNum(pageNum);
		request.setLoadMore(false);
		request.executePost(false);
	}

	@Override
	public void loadMore() {
		// The next page is asked for and the counter advances when it arrives, so the first
		// load-more asks for page 2.
		request.setCircle_id(id);
		request.setType(type);
		request.setPageNum(pageNum + 1);
		request.setLoadMore(true);
		request.executePost(false);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		// A failed load-more leaves pageNum unchanged, so the retry asks for the same page.
		if (response.getStatus() == 0 && response.isLoadMore()) {
			pageNum++;
		}
	}
}
