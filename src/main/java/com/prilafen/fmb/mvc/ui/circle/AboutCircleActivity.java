/*
 * Shows the details of one circle whose id arrives as the "id" intent extra. onCreate builds the
 * scrolling page, finds its views, points the AboutCircleRequest at this activity as listener with
 * that id, and enters the refresh state; onReload posts the request. onSuccess fills the name,
 * creation time, master, authority label and explanation, and reveals the fee and fund rows whose
 * amounts are above zero. The userId it stores lets a tap on the master name open that user's
 * page.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AboutCircleEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.AboutCircleRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

public class AboutCircleActivity extends FMBaseScrollActivity {
	private TextView tv_circle_name, tv_circle_free, tv_circle_time, tv_authority, tv_circle_manage;
	private TextView tv_authority_explain1, tv_authority_explain2, tv_authority_explain3;
	private String id;
	/**
	 * One request object is kept for the activity, so each reload posts it again with the same
	 * circle id and listener.
	 */
	AboutCircleRequest request = new AboutCircleRequest();
	private RelativeLayout layout;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private RelativeLayout layout4;
	private TextView tvAvailableCircleFree;
	private TextView tvCountCircleFree;
	private TextView tvOutCircleFree;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_navigation_refresh_scroll);
		navigationView.setTitle(R.string.title_circle_about, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		id = getIntent().getStringExtra("id");
		bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.include_about_circle, false);
		tv_circle_name = (TextView) findViewById(R.id.tv_circle_name);
		tv_circle_free = (TextView) findViewById(R.id.tv_circle_free);
		tv_circle_time = (TextView) findViewById(R.id.tv_circle_time);
		tv_authority = (TextView) findViewById(R.id.tv_authority);
		tv_circle_manage = (TextView) findViewById(R.id.tv_circle_manage);
		tv_authority_explain3 = (TextView) findViewById(R.id.tv_authority_explain3);
		tv_authority_explain2 = (TextView) findViewById(R.id.tv_authority_explain2);
		tv_authority_explain1 = (TextView) findViewById(R.id.tv_authority_explain1);
		tvAvailableCircleFree = (TextView) findViewById(R.id.tv_available_circle_free);
		tvCountCircleFree = (TextView) findViewById(R.id.tv_count_circle_free);
		tvOutCircleFree = (TextView) findViewById(R.id.tv_out_circle_free);
		tv_circle_manage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userId stays 0 until a successful response supplies the master's id, so taps
				// before then do nothing.
				if (userId!=0) {
					UISkipUtils.startOtherUserActivity(AboutCircleActivity.this,userId+"");
				}
			}
		});
		layout = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		layout4 = (RelativeLayout) findViewById(R.id.layout4);
		request.setOnResponseListener(this);
		request.setCircle_id(id);
		startRefreshState();
	}

	@Override
	public void onReload() {
		request.executePost(false);
	}

	@Override
	public void loadMore() {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		// Only status 0 updates the screen; any other status leaves the views as they were.
		if (response.getStatus() == 0) {
			AboutCircleEntity info = (AboutCircleEntity) response.getData();
			tv_circle_manage.setText(info.getMaster_name());
			userId = info.getMaster_user_id();
			tv_circle_name.setText(info.getTag_name());
			tv_circle_time.setText(info.getCreate_time());
			String[] modle = getResources().getStringArray(R.array.circle_mole_array);
			String[] interaction = getResources().getStringArray(R.array.circle_interaction_array);
			// cate_id and interaction are used as indexes into the two string arrays and must be
			// within their lengths; for example cate_id 1 and interaction 2 give the text modle[1]
			// + " - " + interaction[2].
			tv_authority.setText(modle[info.getCate_id()] + " - " + interaction[info.getInteraction()]);
			showExplain(info.getInteraction());

			// The membership fee row is shown only when a fee object exists and its fee is
			// positive; the fee fills the tv_circle_free format string.
			if (info.getCircleFee() != null && info.getCircleFee().getMembership_fee() > 0) {
				layout.setVisibility(View.VISIBLE);
				tv_circle_free.setText(String.format(getResourcesStr(R.string.tv_circle_free),
						info.getCircleFee().getMembership_fee()));
			}
			if (info.getCircleFundsDtoEntity() != null&&info.getCircleFundsDtoEntity().getGrand_total_amount()>0) {
				layout2.setVisibility(View.VISIBLE);
				tvCountCircleFree.setText("\uffe5"+info.getCircleFundsDtoEntity().getGrand_total_amount());
			}
			if (info.getCircleFundsDtoEntity() != null&&info.getCircleFundsDtoEntity().getValid_amount()>0) {
				layout3.setVisibility(View.VISIBLE);
				tvAvailableCircleFree.setText("\uffe5"+info.getCircleFundsDtoEntity().getValid_amount());
			}
			if (info.getCircleFundsDtoEntity() != null&&info.getCircleFundsDtoEntity().getBalance_amount()>0) {
				layout4.setVisibility(View.VISIBLE);
				tvOutCircleFree.setText("\uffe5"+info.getCircleFundsDtoEntity().getBalance_amount());
			}
		}
	}

	private void showExplain(int type) {
		// explain3 is made visible first because case 0 hides it; without this, a later type 1 or
		// 2 would leave it hidden.
		tv_authority_explain3.setVisibility(View.VISIBLE);
		switch (type) {
		// Example: type 2 shows strings explain3, explain6 and explain7; an unknown type leaves
		// the texts as they were but explain3 visible.
		case 0:
			tv_authority_explain1.setText(getResourcesStr(R.string.text_authority_explain1));
			tv_authority_explain2.setText(getResourcesStr(R.string.text_authority_explain2));
			tv_authority_explain3.setVisibility(View.GONE);
			break;
		case 1:
			tv_authority_explain1.setText(getResourcesStr(R.string.text_authority_explain3));
			tv_authority_explain2.setText(getResourcesStr(R.string.text_authority_explain2));
			tv_authority_explain3.setText(getResourcesStr(R.string.text_authority_explain4));
			break;
		case 2:
			tv_authority_explain1.setText(getResourcesStr(R.string.text_authority_explain3));
			tv_authority_explain2.setText(getResourcesStr(R.string.text_authority_explain6));
			tv_authority_explain3.setText(getResourcesStr(R.string.text_authority_explain7));
			break;
		default:
			break;
		}

	}

}
