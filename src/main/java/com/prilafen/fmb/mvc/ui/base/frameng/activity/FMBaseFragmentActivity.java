package com.prilafen.fmb.mvc.ui.base.frameng.activity;

import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

/**
 * Base of screens made of fragments that send requests: setContentView looks up the layout's
 * title bar (R.id.navigation_view); a request that gets no answer shows its message.
 */
public class FMBaseFragmentActivity extends FMFragmentActivity implements OnResponseListener {

	protected NavigationView navigationView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		View nav = findViewById(R.id.navigation_view);
		if (nav instanceof NavigationView) {
			navigationView = (NavigationView) nav;
		}
	}

	@Override
	public void onStart(BaseResponse response) {
	}

	@Override
	public void onSuccess(BaseResponse response) {
	}

	@Override
	public void onFailure(BaseResponse response) {
		if (!StringUtils.isEmpty(response.getError_msg())) {
			ToastHelper.toastMessage(this, response.getError_msg());
		}
	}
}
