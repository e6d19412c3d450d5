package com.prilafen.fmb.mvc.ui.base.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMFragmentActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

/**
 * Base of the app's screens: kept in AppManager's stack while alive; its layout's title bar
 * (R.id.navigation_view) and network-error view (R.id.network) are looked up by setContentView.
 * A request that gets no answer shows the network-error view when there is no network, else its
 * message; networkErrorReload (the error view's button) hides the view again.
 */
public class FMBaseActivity extends FMFragmentActivity implements OnResponseListener, NetworkView.NetworkViewListener {

	protected NavigationView navigationView;
	protected NetworkView mNetworkView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		bindBaseViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bindBaseViews();
	}

	private void bindBaseViews() {
		View nav = findViewById(R.id.navigation_view);
		if (nav instanceof NavigationView) {
			navigationView = (NavigationView) nav;
		}
		View network = findViewById(R.id.network);
		if (network instanceof NetworkView) {
			mNetworkView = (NetworkView) network;
			mNetworkView.setmCallBack(this);
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewByIds(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Puts the layout contentLayoutId into the pull-to-refresh view refreshScrollId, with
	 * pulling turned off (a page that scrolls but never reloads).
	 */
	public void notRefreshFlag(int refreshScrollId, int contentLayoutId) {
		RefreshScrollView refreshScrollView = (RefreshScrollView) findViewById(refreshScrollId);
		LayoutInflater.from(this).inflate(contentLayoutId, refreshScrollView, true);
		refreshScrollView.setMode(RefreshBase.Mode.DISABLED);
	}

	/**
	 * True when the device has a connected network.
	 */
	public boolean cheakNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void networkErrorReload() {
		if (mNetworkView != null) {
			mNetworkView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart(BaseResponse response) {
	}

	@Override
	public void onSuccess(BaseResponse response) {
		if (mNetworkView != null) {
			mNetworkView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(BaseResponse response) {
		if (!cheakNetwork() && mNetworkView != null) {
			mNetworkView.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(response.getError_msg())) {
			ToastHelper.toastMessage(this, response.getError_msg());
		}
	}
}
