package com.prilafen.fmb.mvc.ui.base.frameng;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.NetworkView;

/**
 * Base of the app's fragments. A request that gets no answer shows the network-error view (set
 * by setNetworkView) when there is no network, else its message; networkErrorReload (the error
 * view's button) hides the view again.
 */
public class FMBaseFragment extends Fragment implements OnResponseListener, NetworkView.NetworkViewListener {

	protected NetworkView mNetworkView;

	public void setNetworkView(NetworkView networkView) {
		mNetworkView = networkView;
		if (mNetworkView != null) {
			mNetworkView.setmCallBack(this);
		}
	}

	public String getResourcesStr(int id) {
		return getResources().getString(id);
	}

	public int getResourcesColor(int id) {
		return getResources().getColor(id);
	}

	/**
	 * True when the device has a connected network.
	 */
	public boolean cheakNetwork() {
		Context context = getActivity();
		if (context == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
		} else if (getActivity() != null && !StringUtils.isEmpty(response.getError_msg())) {
			ToastHelper.toastMessage(getActivity(), response.getError_msg());
		}
	}
}
