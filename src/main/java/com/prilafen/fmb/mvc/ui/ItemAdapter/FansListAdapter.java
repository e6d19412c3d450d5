/*
 * Lists users with avatar, nickname and a follow-status icon chosen from attention_type. Tapping
 * the icon builds an AttentionRequest for the user at that position. The target id comes from
 * user_id when the entity's type is 0 and from follow_user_id otherwise. The entity's
 * attention_type is switched locally, the request is posted, and notifyDataSetChanged redraws the
 * icon. FMWession's login state decides whether the request path runs or a login dialog is shown
 * instead.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FansEntity;
import com.prilafen.fmb.mvc.api.http.request.user.AttentionRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;

import java.util.List;

public class FansListAdapter extends FMBaseAdapter<Object> {

	private int type;

	public FansListAdapter(Context context, List<Object> arrayList, int type) {
		super(context, arrayList);
		this.type = type;
	}

	public FansListAdapter(Context context, List<Object> arrayList) {
		super(context, arrayList);
	}

	@Override
	public FansEntity getItem(int position) {
		return (FansEntity) super.getItem(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_fans_view);
			vh.iv_portrait = (CircleImageView) convertView
					.findViewById(R.id.iv_portrait);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.iv_staus = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The portrait is only loaded when a head_pic exists; otherwise the default avatar replaces
		// the recycled image.
		final FansEntity info = getItem(position);
		vh.tv_name.setText(info.getNick_name());

		if (!StringUtils.isEmpty(info.getHead_pic())) {
			vh.iv_portrait.loadImage(info.getHead_pic());
		} else {
			vh.iv_portrait.setImageResource(R.drawable.icon_defalut_avatar);
		}
		// Values 0, 2 and 3 all show the add icon and only 1 shows the followed icon. Any other
		// value leaves whatever icon the recycled view last held.
		switch (info.getAttention_type()) {
		case 0:
			vh.iv_staus.setImageResource(R.drawable.icon_add_attention);

			break;
		case 1:
			vh.iv_staus.setImageResource(R.drawable.icon_attention_on);
			break;
		case 2:
			vh.iv_staus.setImageResource(R.drawable.icon_add_attention);
			break;
		case 3:
			vh.iv_staus.setImageResource(R.drawable.icon_add_attention);
			vh.iv_staus.setTag(position);
			break;
		}

		// A new listener capturing this position is attached on every bind, replacing the one left
		// from the view's previous position.
		vh.iv_staus.setOnClickListener(new UserAttention(position));
		return convertView;
	}

	class UserAttention implements View.OnClickListener {

		private int position;

		public UserAttention(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (FMWession.getInstance().isLogin()) {
				UISkipUtils.loginDialog((Activity) getContext());
			} else {
				FansEntity info = getItem(position);
				AttentionRequest request = new AttentionRequest();
				// For example, an entry with type 0 and user_id 42 targets 42, while an entry with
				// type 1 targets its follow_user_id instead.
				request.setUser_id(String.valueOf(info.getType() == 0 ? info
						.getUser_id() : info.getFollow_user_id()));
				// The transitions are: 0 becomes 2 with flg false, 1 and 2 become 0 with flg true,
				// and 3 becomes 1 with flg false. Other values leave the entity unchanged but
				// still post the request.
				switch (info.getAttention_type()) {
				case 0:
					getItem(position).setAttention_type(2);
					request.setFlg(false);
					break;
				case 1:
					getItem(position).setAttention_type(0);
					request.setFlg(true);
					break;
				case 2:
					getItem(position).setAttention_type(0);
					request.setFlg(true);
					break;
				case 3:
					getItem(position).setAttention_type(1);
					request.setFlg(false);
					break;
				}
				// The entity is changed before the request is posted and the list is redrawn right
				// after, so the new icon appears without waiting on any response handled in this
				// class.
				request.executePost(false);
				notifyDataSetChanged();
			}
		}
	}

	private class ViewHolder {
		private CircleImageView iv_portrait;
		private TextView tv_name;
		private ImageView iv_staus;
	}

}
