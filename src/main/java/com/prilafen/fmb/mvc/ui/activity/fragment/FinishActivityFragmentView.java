/*
 * Loads a paged list through UserActivityRequest with a fixed state of 4 and shows it in a
 * non-scrolling list inside a pull-to-refresh scroll view. It also writes the running row count
 * into the host screen's tab title. onReload and loadMore both reuse one request object, and its
 * responses return to onSuccess. onSuccess replaces the list on page 1, appends on later pages and
 * records the page number the server reports.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserCraateActivityEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.UserActivityRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserCreateActivityListAdapter;
import com.prilafen.fmb.mvc.ui.activity.UserCreateActivityListActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;

import java.util.ArrayList;

/**
 * 标题：已结束
 */
public class FinishActivityFragmentView extends FMBaseScrollFragment {

	private FMNoScrollListView listView;
	private UserCreateActivityListAdapter activityListAdapter;
	private NetworkView mNetworkView;


	/**
	 * Backing list handed to the adapter by reference, so every change here must be followed by
	 * notifyDataSetChanged to appear on screen.
	 */
	private ArrayList<Object> arrayList = new ArrayList<>();


	/**
	 * One request instance serves both reload and load-more; only its page, state and loadMore
	 * flag change between calls.
	 */
	private UserActivityRequest request = new UserActivityRequest();

	/**
	 * Last page shown; reload resets it to 1 and loadMore asks for the page after it.
	 */
	private int pageNum = 1;//默认一页


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.include_refresh_scroll, container, false);
		RefreshScrollView refreshScrollView = (RefreshScrollView) view
				.findViewById(R.id.refresh_scroll);
		bindRefreshScrollAdapter(refreshScrollView, R.layout.include_view_hot_view, false);
		listView = (FMNoScrollListView) view.findViewById(R.id.lv);
		mNetworkView = (NetworkView) view.findViewById(R.id.network);

		activityListAdapter = new UserCreateActivityListAdapter(getActivity(), this.arrayList, 1);
		listView.setAdapter(activityListAdapter);
		// Routes the shared request's responses to this fragment's onSuccess; it must be set
		// before the first load is started on the next line.
		request.setOnResponseListener(this);
		startRefreshState();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onReload() {
		pageNum = 1;
		// Clearing the loadMore flag marks this as a fresh first-page load rather than an append.
		request.setLoadMore(false);
		request.setState(4);
		request.setPage_num(pageNum);
		request.executePost(false);
	}

	@Override
	public void loadMore() {
		// The counter is only raised once a page arrives, so a failed page is retried on the
		// next call.
		request.setState(4);
		request.setLoadMore(true);
		request.setPage_num(pageNum + 1);
		request.executePost(false);
	}


	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		if (response.getStatus() == 0) {

			UserCraateActivityEntity userCraateActivityEntity = (UserCraateActivityEntity) response.getData();
			if (userCraateActivityEntity.getResult_list() != null) {
				// Page 1 replaces the list and later pages append: two pages of 10 give 20 rows,
				// and a reload that then returns page 1 with 8 leaves 8.
				if (userCraateActivityEntity.getPage_num() == 1) {
					arrayList.clear();
				}
				arrayList.addAll(userCraateActivityEntity.getResult_list());
				// The page number is taken from the response rather than the request, so the next
				// loadMore asks for the page after the one actually returned.
				pageNum = userCraateActivityEntity.getPage_num();
				// The title shows the whole accumulated list, e.g. 20 rows give 已结束（20), written
				// to slot 1 of the host's TITLES before UpData is called; the host must be
				// UserCreateActivityListActivity or the cast throws.
				activityListAdapter.notifyDataSetChanged();

				((UserCreateActivityListActivity) getActivity()).TITLES[1] = "已结束（" + arrayList.size() + ")";
				((UserCreateActivityListActivity) getActivity()).UpData();
			}
		} else {
			// A non-zero status leaves the list and title unchanged and only shows the server's
			// error text.
			ToastHelper.toastMessage(getActivity(), response.getError_msg());
		}

	}

}
