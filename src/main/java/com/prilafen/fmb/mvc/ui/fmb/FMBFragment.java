/*
 * Shows a paged, pull-to-refresh list of posts with a header view and opens a post's details when
 * a row is tapped. A single FMBListRequest reports back to this fragment: onReload fetches page 1,
 * loadMore fetches page + 1, and onSuccess advances page only for a successful load-more response
 * and re-attaches the header. The title bar's image buttons open either the user's page or the
 * post editor after a login check.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBHeadeView;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.titlebar.ImageNavigationView;

public class FMBFragment extends FMBaseTableFragment implements ImageNavigationView.ImageCallBack,ReceiverUtils.MessageReceiver
{
	private FMBHeadeView headeView;
	private PopupWindow popupWindow;
	private  View view;
	private ImageNavigationView navigationView;
	/**
	 * One request object is reused for every page; its listener and visitor IP are set once in
	 * onCreateView.
	 */
	private FMBListRequest request = new FMBListRequest();
	/**
	 * Last page loaded, starting at 1.
	 */
	private int page = 1;



	@Override
	public void onMessage(int receiverType, Bundle bundle)
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_fmb_view, container,false);
		navigationView = (ImageNavigationView) view.findViewById(R.id.navigation_view);
		navigationView.setTitle(R.string.text_buttom_fmb_title);
		navigationView.setmImageCallBack(this);
		setNetworkView((NetworkView) view.findViewById(R.id.network));
		ReceiverUtils.addReceiver(this);
		// The adapter is built on arrayList from the base fragment.
		bindRefreshAdapter((RefreshListView) view.findViewById(R.id.refresh_lv), new FmbListAdapter(getActivity(), arrayList));
		headeView = new FMBHeadeView(getActivity());
		request.setOnResponseListener(this);
		request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(getActivity()));
		startRefreshState();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// Opens the details of the tapped post by its id.
		FmbEntity info = (FmbEntity) tableAdapter.getItem(position);
		UISkipUtils.startFMBDetailsActivity(getActivity(), info.getId());
	}

	@Override
	public void onReload()
	{
		// Reloading starts again at page 1. loadMore asks for the next page, and page advances
		// when it arrives.
		page = 1;
		request.setPage_num(page);
		request.setLoadMore(false);
		request.execute(false);
	}

	@Override
	public void loadMore()
	{
		// page itself changes only in onSuccess, so a failed load-more asks for the same page next
		// time.
		request.setPage_num(page + 1);
		request.setLoadMore(true);
		request.execute(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Broadcasts UPDATA_MESSAGE each time the fragment resumes.
		ReceiverUtils.sendReceiver(ReceiverUtils.UPDATA_MESSAGE,null);
	}

	@Override
	public void onFailure(BaseResponse response)
	{
		super.onFailure(response);
		// Without a network the header is taken off the list.
		if (!cheakNetwork())
		{
			getListView().removeHeaderView(headeView);
		}
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		super.onSuccess(response);
		// Status 0 on a load-more response counts as success, e.g. page 2 becomes 3 once the third
		// page arrives.
		if (response.getStatus() == 0 && response.isLoadMore())
		{
			page += 1;
		}
		// Removed before adding so repeated successes leave the header attached only once.
		getListView().removeHeaderView(headeView);
		addHeaderView(headeView);
	}

	@Override
	public void onClickImage(int type)
	{

		// When isLogin() returns true the login dialog is shown; otherwise type 0 opens the user
		// page for the logged-in id and type 1 opens the editor.
		if (FMWession.getInstance().isLogin())
		{
			UISkipUtils.loginDialog(getActivity());
		} else
		{
			switch (type)
			{
				case 0:
					UISkipUtils.startOtherUserActivity(getActivity(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()));
					break;
				case 1:
					UISkipUtils.startFMBEditorPublishActivity(getActivity());
					break;
			}
		}
	}
}
