/*
 * Shows one insurance order. The order number arrives as the "id" intent extra and is sent in an
 * InsuranceBillInfoRequest that reports back to this activity. When onSuccess receives status 0,
 * formatData fills the summary rows; each row pairs a resource label with a value styled by
 * SpannableUtils. The bt_person button opens the insured-person list for the same order number.
 * Views must be bound in initView before the request goes out, because formatData writes straight
 * into those fields.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceBillInfoEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceBillInfoRequest;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceDetailsRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

/**
 * 保险订单详情
 */
public class UserInsuranceDetailsActivity extends FMBaseActivity implements View.OnClickListener {

	private Logger logger = new Logger(getClass().getSimpleName());

	private TextView tv_order_status;
	private TextView tv_order_id;
	private TextView tv_order_money;
	private TextView tv_order_num;
	private TextView tv_order_time;
	//多保险
	private NestedGridView mNestedGridView;

	//单保险
	private TextView tv_guaranteeslip;
	private TextView tv_takeeffect;
	private TextView tv_expire;
	private TextView tv_single_title;
	private FMNetImageView iv_single_picture;
	private TextView tv_succeed_info;
	private RelativeLayout rl_sigle;
	
	private InsuranceDetailsRequest request = new InsuranceDetailsRequest();
	
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_activity_refresh_scroll);
		notRefreshFlag(R.id.refresh_scroll, R.layout.activity_user_insurance_details);
		// The order number is kept in a field because both the bill request and the person-list
		// button need it.
		id = getIntent().getStringExtra("id");
		if (StringUtils.isEmpty(id)) {
			finish();
		}
		navigationView.setTitle(getResourcesStr(R.string.title_user_insurance_details), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initView runs before httpRequest so every TextView field is already set when the
		// response calls formatData.
		initView();
		httpRequest();
	}

	/**
	 * 订单详情请求
	 */
	private void httpRequest() {
		// A fresh request is built on each call, with this activity as its listener so that the
		// reply arrives in onSuccess.
		InsuranceBillInfoRequest request = new InsuranceBillInfoRequest();
		request.setOnResponseListener(this);
		request.setOrder_num(id);
		request.executePost(false);
	}

	private void initView() {
		mNestedGridView = (NestedGridView) findViewById(R.id.grid_view);

		tv_order_status = (TextView) findViewById(R.id.tv_order_status);
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		rl_sigle = (RelativeLayout) findViewById(R.id.rl_sigle);
		tv_guaranteeslip = (TextView) findViewById(R.id.tv_guaranteeslip);
		tv_takeeffect = (TextView) findViewById(R.id.tv_takeeffect);
		tv_expire = (TextView) findViewById(R.id.tv_expire);
		tv_single_title = (TextView) findViewById(R.id.tv_single_title);
		iv_single_picture = (FMNetImageView) findViewById(R.id.iv_single_picture);
		// The picture starts as icon_temp2 and stays that way unless formatData later loads the
		// company picture.
		iv_single_picture.setImageResource(R.drawable.icon_temp2);
		
		tv_succeed_info = (TextView) findViewById(R.id.tv_succeed_info);
		findViewById(R.id.bt_person).setOnClickListener(this);
	}
	
	/**
	 * Each summary row is a label followed by a value in color_969696 with a 0.0f argument. For
	 * example, an indent price of 99 becomes the value "￥99", and an order count of 2 becomes
	 * "2份".
	 */
	private void formatData(InsuranceBillInfoEntity info) {
		tv_order_status.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_status), "付款成功,待出单", getResourcesColor(R.color.color_969696), 0.0f));
		tv_order_id.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_id), info.getOrder_num(), getResourcesColor(R.color.color_969696), 0.0f));
		tv_order_money.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_money), "￥" + info.getIndent_price(), getResourcesColor(R.color.color_969696), 0.0f));
		tv_order_num.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_num), info.getOrder_number() + "份", getResourcesColor(R.color.color_969696), 0.0f));
		tv_order_time.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_time), info.getCreate_time(), getResourcesColor(R.color.color_969696), 0.0f));
		// The policy number, start time and expiry rows get fixed text and colour 0. They are then
		// hidden by the hiddleSingleInsurance call at the end of this method.
		tv_guaranteeslip.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_guaranteeslip), "45245245245", 0, 0.0f));
		tv_takeeffect.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_takeeffect), "2016-09-11 12:00:00", 0, 0.0f));
		tv_expire.setText(SpannableUtils.getSpannableLatterStr(
				getResourcesStr(R.string.text_details_expire), "2016-09-13 12:00:00", 0, 0.0f));
		// The title combines insure_name with insure_descr. The description part uses color_919191
		// and a 0.9f argument, unlike the summary rows.
		tv_single_title.setText(SpannableUtils.getSpannableStr(
				info.getInsure_name(), info.getInsure_descr(), getResourcesColor(R.color.color_919191), 0.9f));
		iv_single_picture.loadImage(info.getInsure_company_pic());
		// Runs last, so the three single-policy rows set above end up GONE and only the summary
		// rows and title stay visible.
		hiddleSingleInsurance();
	}

	private void hiddleSingleInsurance() {
		tv_guaranteeslip.setVisibility(View.GONE);
		tv_takeeffect.setVisibility(View.GONE);
		tv_expire.setVisibility(View.GONE);
	}

	private void showSingleInsurance() {
		tv_guaranteeslip.setVisibility(View.VISIBLE);
		tv_takeeffect.setVisibility(View.VISIBLE);
		tv_single_title.setVisibility(View.VISIBLE);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_person:
			// Passes the same order number this screen was opened with.
			UISkipUtils.startInsurancePersonListActivity(this,id);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(BaseResponse object) {
		// The base class handles the response first. The entity is then read only when status is
		// 0; any other status leaves the layout as inflated.
		super.onSuccess(object);
		
		if (object.getStatus() == 0) {
			// The cast assumes the bill-info response always carries an InsuranceBillInfoEntity.
			formatData((InsuranceBillInfoEntity) object.getData());
		}
		
	}
	
}
