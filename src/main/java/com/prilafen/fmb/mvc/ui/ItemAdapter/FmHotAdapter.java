/*
 * Shows hot index entries as a picture with a title and opens a destination when a row is tapped.
 * getView binds the picture, falling back to one of two backgrounds chosen by flg when there is no
 * image URL, and attaches an OnItemClick holding the entity. The click dispatches on the entity's
 * type: 0 opens a user's main page and 1 opens a circle's details with its description. Type 2
 * either shows a login dialog or starts live viewing through HJSDK with the session's id, the
 * token and the entity's content bundle.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.IndexEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class FmHotAdapter extends FMBaseAdapter<Object> {

	/**
	 * Chooses the fallback background for entries without an image. Rows already on screen keep
	 * their old background until they are rebound after setFlg.
	 */
	private boolean flg = false;

	public FmHotAdapter(Context context, List<Object> arrayList) {
		super(context, arrayList);
	}

	@Override
	public IndexEntity getItem(int position) {
		return (IndexEntity) super.getItem(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_fm_hot_view);
			vh.iv_picture = (FMNetImageView) convertView
					.findViewById(R.id.iv_picture);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		IndexEntity info = getItem(position);
		// Without an image URL the background is set and any image loaded earlier into a
		// recycled view is cleared.
		if (!StringUtils.isEmpty(info.getImage_url())) {
			vh.iv_picture.loadImage(info.getImage_url());
		} else {
			vh.iv_picture.setImageDrawable(null);
			vh.iv_picture
					.setBackgroundResource(flg ? R.drawable.group_create_bg0614
							: R.drawable.def_01);
		}

		vh.tv_title.setText(info.getName());

		// The listener captures this entity, so a recycled row opens the item it currently shows.
		convertView.setOnClickListener(new OnItemClick(info));
		return convertView;
	}

	public void setFlg(boolean flg) {
		this.flg = flg;
	}

	private class ViewHolder {
		private FMNetImageView iv_picture;
		private TextView tv_title;
	}

	class OnItemClick implements View.OnClickListener {

		IndexEntity info;

		public OnItemClick(IndexEntity info) {
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			// Types other than 0, 1 and 2 make the tap do nothing.
			switch (info.getType()) {
			case 0:// 用户类型
				// iid is passed here as a number, but it is converted to a String for the circle
				// screen below.
				UISkipUtils.startMainPageActivity((Activity) getContext(),
						info.getIid(), null, null, 0);
				break;
			case 1:// 圈子类型
				UISkipUtils.startCircleDetailsActivity((Activity) getContext(),
						String.valueOf(info.getIid()), info.getDesc());
				break;
			case 2:// 槑主播类型
				if (FMWession.getInstance().isLogin()) {
					UISkipUtils.loginDialog((Activity) getContext());
				} else {
					try {
						// The user id is turned into a string by concatenating with an empty
						// string; a failing SDK call is printed and told to the user.
						HJSDK.watchLive((Activity) getContext(), FMWession
								.getInstance().getLoginInfo().getId()
								+ "", FMWession.getInstance().getToken(), info
								.getContentBundle());
					} catch (HjSdkException e) {
						e.printStackTrace();
						UISkipUtils.showMes((Activity) getContext(), "观看失败");
					}
				}
				break;
			}
		}
	}

}
