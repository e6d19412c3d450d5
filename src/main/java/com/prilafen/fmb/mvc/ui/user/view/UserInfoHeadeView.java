/*
 * A header view for another user's profile page. httpRequest(id) sends a UserInfoRequest tagged
 * with request type 1, and onSuccess uses the reply to fill the avatar, name, counters and follow
 * button. The follow button sends an AttentionRequest tagged with type 2 using the last follow
 * state, and a true reply triggers httpRequest again to refresh the header. Both requests report
 * to this view, and onSuccess tells them apart by getRequestType. Counter taps reuse the stored
 * id, so httpRequest must run before they are useful. Edit taps are passed to an OnEdInfoListener
 * once settEdInfoShow has registered them.
 */
package com.prilafen.fmb.mvc.ui.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserInfoEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.AttentionRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoRequest;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;

public class UserInfoHeadeView extends RelativeLayout implements
        View.OnClickListener, OnResponseListener {

	private CircleImageView iv_portrait;
	private TextView tv_name, tv_attention, tv_fans, tv_collect, tv_live,
			bt_attention, tv_circle, tv_num;
	private LinearLayout ll_self;
	/**
	 * The collect count as a string, "0" until the first profile reply; collect taps are ignored
	 * while it is "0".
	 */
	private String size = "0";
	/**
	 * Set by httpRequest and reused by counter taps and attentionRequest; it is null before the
	 * first call.
	 */
	private String id;

	private ImageButton ivEdInfo;

	private RelativeLayout rl_attention;

	public UserInfoHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initNavigation();
	}

	public UserInfoHeadeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initNavigation();
	}

	public UserInfoHeadeView(Context context) {
		super(context);
		initNavigation();
	}
	
	private void initNavigation() {
		LayoutInflater.from(getContext()).inflate(R.layout.header_user_info,
                this);
		iv_portrait = (CircleImageView) findViewById(R.id.iv_portrait);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_attention = (TextView) findViewById(R.id.tv_attention);
		tv_fans = (TextView) findViewById(R.id.tv_fans);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_live = (TextView) findViewById(R.id.tv_live);
		ll_self = (LinearLayout) findViewById(R.id.ll_self);
		bt_attention = (TextView) findViewById(R.id.bt_attention);
		tv_circle = (TextView) findViewById(R.id.tv_circle);
		tv_num = (TextView) findViewById(R.id.tv_num);
		rl_attention = (RelativeLayout) findViewById(R.id.rl_attention);
		ivEdInfo = (ImageButton)findViewById(R.id.iv_ed_info);

		rl_attention.setOnClickListener(this);

		tv_collect.setOnClickListener(this);
		tv_fans.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		bt_attention.setOnClickListener(this);
		tv_circle.setOnClickListener(this);
		tv_live.setOnClickListener(this);
	}

	/**
	 * `id` must parse as an int when isLogin() returns false, or Integer.valueOf throws
	 * NumberFormatException; when isLogin() returns true, the && stops the parse in the first
	 * check.
	 */
	public void httpRequest(String id) {
		this.id = id;
		UserInfoRequest request = new UserInfoRequest();
		// 0是查看自己
		if (!FMWession.getInstance().isLogin()
				&& Integer.valueOf(id) == FMWession.getInstance().getLoginInfo()
						.getId()) {
			// Own-profile path: the unboxed id equals the logged-in id, so the self panel is shown
			// and both user ids are set to the logged-in id.
			ll_self.setVisibility(View.VISIBLE);
			request.setUser_id(String.valueOf(FMWession.getInstance()
					.getLoginInfo().getId()));
			request.setOthers_user_id(String.valueOf(FMWession.getInstance()
					.getLoginInfo().getId()));
		} else {
			// Someone else's profile: the follow control is shown and user_id is sent as "0".
			rl_attention.setVisibility(View.VISIBLE);
			request.setUser_id("0");
			request.setOthers_user_id(id);
		}
		// query_type is "0" only for one's own profile when isLogin() returns false; for example,
		// with a login id of 42, id "42" gives "0" and id "7" gives "1".
		if (!FMWession.getInstance().isLogin() ) {
			if (FMWession.getInstance().getLoginInfo().getId() == Integer
					.valueOf(id)) {
				request.setQuery_type("0");
			} else {
				request.setQuery_type("1");
			}
		} else {
			request.setQuery_type("1");
		}
		request.setOnResponseListener(this);
		// Type 1 sends this reply to the profile branch of onSuccess.
		request.setRequestType(1);
		// Overwrites the others_user_id set in either branch above with the raw id string.
		request.setOthers_user_id(id);
		request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(getContext()));
		request.executePost(false);
	}

	/**
	 * The last follow state from the server, set in initAttention and sent with the next
	 * AttentionRequest.
	 */
	private boolean flg;

	/**
	 * True applies the followed icon, text, text color and background, and false applies the
	 * follow-prompt style.
	 */
	private void initAttention(boolean flg) {
		this.flg = flg;
		Drawable drawable = null;
		if (flg) {
			drawable = getResources().getDrawable(
					R.drawable.icon_attention_succeed);
			bt_attention.setText(getResources().getString(
					R.string.bt_attention_succeed));
			bt_attention.setTextColor(getResources().getColor(R.color.font_main));
			rl_attention.setBackgroundResource(R.drawable.bg_attention_succeed);
		} else {
			drawable = getResources().getDrawable(R.drawable.icon_attention_no);
			bt_attention.setText(getResources().getString(
					R.string.bt_attention_add));
			bt_attention.setTextColor(getResources().getColor(R.color.white));
			rl_attention.setBackgroundResource(R.drawable.bg_attention_no);
		}

		bt_attention.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_collect:
			if (!"0".equals(size)) {
				UISkipUtils.startFMBCollectActivity((Activity) getContext(),
						size);
			}
			break;
		case R.id.tv_fans:
			UISkipUtils.startFansListActivity((Activity) getContext(), id,
					0);
			break;
		case R.id.tv_attention:
			UISkipUtils.startFansListActivity((Activity) getContext(), id,
					1);
			break;
		case R.id.bt_attention:
		case R.id.rl_attention:
			// Sends the follow request when isLogin() returns false; otherwise a login dialog is
			// shown.
			if (!FMWession.getInstance().isLogin()) {
				attentionRequest();
			} else {
				UISkipUtils.loginDialog((Activity) getContext());
			}
			break;
		case R.id.tv_circle:
			UISkipUtils.startUserCircleListActivity((Activity) getContext(), id);
			break;
		case R.id.tv_live:
			UISkipUtils.startUserLiveActivity((Activity) getContext());
			break;
		// ivEdInfo, tv_name and iv_portrait reach this case only after settEdInfoShow registers
		// this view as their click listener.
		case R.id.iv_ed_info:
		case R.id.iv_picture:
		case R.id.iv_portrait:
		case R.id.tv_name:
			// Falls through to default, which only breaks.
			if(onEdInfoListener != null)
				onEdInfoListener.OnEdInfoListener();
		default:
			break;
		}
	}

	/**
	 * Sends the current follow state; the server's reply decides whether the profile is reloaded.
	 */
	private void attentionRequest() {
		AttentionRequest request = new AttentionRequest();
		request.setOnResponseListener(this);
		request.setUser_id(id);
		request.setFlg(flg);
		// Type 2 sends this reply to the follow branch of onSuccess.
		request.setRequestType(2);
		request.executePost(false);
	}

	@Override
	public void onStart(BaseResponse response) {

	}

	/**
	 * Empty, so a failed request leaves the header as it was.
	 */
	@Override
	public void onFailure(BaseResponse response) {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Only status 0 is handled; other statuses leave the view unchanged.
		if (response.getStatus() == 0) {
			switch (response.getRequestType()) {
			case 1:
				// A type 1 reply is expected to carry a UserInfoEntity.
				UserInfoEntity info = (UserInfoEntity) response.getData();
				size = String.valueOf(info.getCollect_bill_num());
				initAttention(info.isAttention());
				iv_portrait.loadImage(info.getHead_pic());
				tv_name.setText(info.getNick_name());
				tv_collect.setText(SpannableUtils.getSpannableStr(String
						.valueOf(info.getCollect_bill_num()), getResources()
						.getString(R.string.user_info_collect), 0, 0));
				tv_fans.setText(SpannableUtils.getSpannableStr(
						String.valueOf(info.getFans_num()), getResources()
								.getString(R.string.user_info_fans), 0, 0));
				tv_attention.setText(SpannableUtils.getSpannableStr(
						String.valueOf(info.getAttention_num()), getResources()
								.getString(R.string.user_info_attention), 0, 0));
				tv_circle.setText(SpannableUtils.getSpannableStr(String
						.valueOf(info.getCircle_num()), getResources()
						.getString(R.string.circle), 0, 0));
				tv_live.setText(SpannableUtils.getSpannableStr(String
						.valueOf(info.getLive_count()), getResources()
						.getString(R.string.text_user_live), 0, 0));
				tv_num.setText(String.valueOf(info.getInvitation_num()));
				break;
			case 2:
				// A local that shadows the field; null data here would throw when unboxed. A true
				// reply reloads the profile so the follow style and counts update.
				boolean flg = (Boolean) response.getData();
				if (flg) {
					httpRequest(id);
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Shows the edit button and registers clicks on it, the name and the portrait so they reach
	 * the edit callback.
	 */
	public void settEdInfoShow(){
		ivEdInfo.setVisibility(VISIBLE);
		ivEdInfo.setOnClickListener(this);

		tv_name.setOnClickListener(this);
		iv_portrait.setOnClickListener(this);
	}

	private OnEdInfoListener onEdInfoListener;

	/**
	 * Replaces any earlier listener; null is allowed, because onClick checks for it.
	 */
	public void setEdInfoListener(OnEdInfoListener OnEdInfoListener){
		this.onEdInfoListener = OnEdInfoListener;
	}

	public static interface OnEdInfoListener{
		public void OnEdInfoListener();
	}

}
