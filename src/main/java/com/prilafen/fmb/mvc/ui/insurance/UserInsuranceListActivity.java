/*
 * Lists the user's insurance orders in the refreshable list that FMBaseTableActivity manages.
 * onCreate attaches an adapter over the base class's arrayList, registers as the listener of a
 * UserInsuranceListRequest, installs an empty view and starts refreshing. onReload posts that
 * request. After each success, one header or one footer button is added depending on whether
 * arrayList has items; the headerView and footButtomView fields record that each was added. Every
 * entry point — empty view, footer button and header icon — opens the insurance catalogue with
 * "-1" and "". Row taps route by order state.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceBillListEntity;
import com.prilafen.fmb.mvc.api.data.UserInsuranceSingleEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.UserInsuranceListRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserInsuranceListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.ui.insurance.view.InsuranceEmptyView;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.FootButtomView;
import com.prilafen.fmb.mvc.widget.header.HeaderView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 用户保险列表
 */
public class UserInsuranceListActivity extends FMBaseTableActivity
		implements FootButtomView.FootButtonListener, InsuranceEmptyView.InsuranceEmptyViewListener,
		HeaderView.IconClickListener {

	private Logger logger = new Logger(getClass().getSimpleName());

	private UserInsuranceListRequest request = new UserInsuranceListRequest();

	private FootButtomView footButtomView;

	private InsuranceEmptyView insuranceEmptyView;

	private HeaderView headerView;

	private UserInsuranceListAdapter userInsuranceListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_navigation_refresh_list_view);
		navigationView.setTitle(R.string.title_user_insurance, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The adapter is given the base class's arrayList, the same list whose size onSuccess
		// checks.
		userInsuranceListAdapter = new UserInsuranceListAdapter(getBaseContext(), arrayList);
		bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), userInsuranceListAdapter, false);
		getListView().setDividerHeight(0);

		// 网络请求
		request.setOnResponseListener(this);
		// 空数据布局
		insuranceEmptyView = new InsuranceEmptyView(this);
		insuranceEmptyView.setMsgText(getResourcesStr(R.string.empty_insurance));
		insuranceEmptyView.setButtonText(getResourcesStr(R.string.text_recommend_insurancet));
		insuranceEmptyView.setTipText(getResourcesStr(R.string.empty_insurance_tip));
		insuranceEmptyView.setCallBack(this);
		setEmptyView(insuranceEmptyView);

		// 开始加载
		startRefreshState();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Routing depends on state: 1 opens the order details, 0 opens order confirmation, and any
		// other value does nothing.
		InsuranceBillListEntity info = (InsuranceBillListEntity) tableAdapter.getItem(position);
		if (info.getState() == 1) {// 成功列表
			// 保险订单详情
			UISkipUtils.startUserInsuranceDetailsActivity(this, info.getOrder_num());
		} else if (info.getState() == 0) {// 待支付列表
			// A pending order is confirmed using its first entry, so getArrayList() must hold at
			// least one UserInsuranceSingleEntity here.
			UserInsuranceSingleEntity singleEntity = (UserInsuranceSingleEntity) info.getArrayList().get(0);
			UISkipUtils.startOrderConfirmActivity(this, singleEntity.getInsure_comp_pics(), info.getOrder_num(),
					singleEntity.getInsure_name());
		}
	}

	@Override
	public void onReload() {
		request.executePost(false);
	}

	@Override
	public void loadMore() {
	}

	@Override
	public void onFailure(BaseResponse object) {
		super.onFailure(object);
		// Runs only when cheakNetwork returns false. An existing header is removed and set to null
		// so a later success builds a new one; if there is no header, mNetworkView is hidden
		// instead.
		if (!cheakNetwork()) {
			if (headerView != null) {
				getListView().removeHeaderView(headerView);
				headerView = null;
			} else {
				mNetworkView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSuccess(BaseResponse object) {
		super.onSuccess(object);
		// The null checks add each view at most once. For example, a first success with 3 items
		// adds the header. A second success with 3 items sees headerView is not null, and the size
		// is above 0, so neither branch runs.
		if (arrayList.size() > 0 && headerView == null) {
			headerView = new HeaderView(this);
			headerView.setBody("多一份保险, 家人多一份安心");
			headerView.setBackground(R.color.white);
			headerView.setIcon(R.drawable.addbtn);
			headerView.setIconClickListener(this);
			addHeaderView(headerView);
		} else if (arrayList.size() == 0 && footButtomView == null) {
			// 添加底部布局
			footButtomView = new FootButtomView(this);
			footButtomView.setCallBack(this);
			footButtomView.buttonText(getResourcesStr(R.string.text_recommend_insurancet));
			addFooterView(footButtomView);
		}
	}

	@Override
	public void footButtonClick() {
		UISkipUtils.startInsuranceListActivity(this, "-1", "");
	}

	@Override
	public void insuranceEmptyCallBack() {
		UISkipUtils.startInsuranceListActivity(this, "-1", "");
	}

	@Override
	public void ClickListener() {
		UISkipUtils.startInsuranceListActivity(this, "-1", "");
	}
	

	@Override
	public void networkErrorReload() {
		// After the base class handles the network error view, refreshing restarts the same way
		// onCreate does.
		super.networkErrorReload();
		// 开始加载
		startRefreshState();
	}
	
	
	
	
}
