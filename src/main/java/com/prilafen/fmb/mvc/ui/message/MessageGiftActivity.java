/*
 * Shows a paged list of gifts using one reused UpDataGiftListRequest whose replies arrive in
 * onSuccess. onReload runs on every resume and asks for page 1. loadMore asks for the page after
 * pageNum, and onSuccess advances pageNum only for a successful load-more reply. After each
 * successful reply the empty-state view is toggled, and once an empty page comes back while rows
 * are already listed, an end-of-list footer is attached. The back button closes the screen and the
 * right button opens the user's own gift screen.
 */
package com.prilafen.fmb.mvc.ui.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UpDataGiftListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MessageGiftListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

public class MessageGiftActivity extends FMBaseTableActivity {
	private MessageGiftListAdapter messageGiftListAdapter;
	private UpDataGiftListRequest request = new UpDataGiftListRequest();
	private TextView noData;
	/**
	 * Page last loaded; stays 0 until the first onReload sets it to 1.
	 */
	private int pageNum;
	/**
	 * Footer text view. It is set once the footer is added and never cleared, so the footer is
	 * attached at most once per activity instance.
	 */
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_gift);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//每次到界面手动刷新
		onReload();
	}
	
	private void init() {
		navigationView.setTitle(getResourcesStr(R.string.updata_gift), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navigationView.showRightButtom(R.string.user_gift, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UISkipUtils.startMeGiftActivity(MessageGiftActivity.this);
			}
		});
		messageGiftListAdapter = new MessageGiftListAdapter(this, arrayList);
		noData = (TextView) findViewById(R.id.noData);
		// Replies to the shared request are routed to this activity's onSuccess.
		request.setOnResponseListener(this);
		bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), messageGiftListAdapter, true);
		getListView().setDividerHeight(0);
		startRefreshState();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		if(response.getStatus() == 0) {
			if (response.isLoadMore()) {
				pageNum++;
			}
			TableList tableList = (TableList) response.getData();
			// Read after super.onSuccess, so the count reflects whatever the base class did with
			// this reply.
			noData.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
				// Example: rows are already shown, a load-more reply brings an empty page and tv
				// is still null, so the footer is added. A later empty page skips this because tv
				// is set.
				if(tableList.getArrayList().size() == 0 && tv == null && arrayList.size() > 0){
					tv = new TextView(this);
					tv.setPadding(0, 20, 0, 0);
					tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					tv.setText("没有更多礼物了~");
					addFooterView(tv);
				}
		}
	}
	
	@Override
	public void onReload() {
		pageNum = 1;
		request.setPage_num(pageNum);
		request.setLoadMore(false);
		request.executePost(false);
		
	}
	
	@Override
	public void loadMore() {
		// pageNum grows when the next page arrives and is reset only by onReload; an empty page
		// does not roll it back.
		request.setPage_num(pageNum + 1);
		request.setLoadMore(true);
		request.executePost(false);
	}
}
