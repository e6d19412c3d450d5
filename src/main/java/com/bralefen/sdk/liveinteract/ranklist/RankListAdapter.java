/*
 * Base list adapter for ranking lists that keeps its own copy of the rows and picks one of two row
 * layouts by position: a larger layout for the first three rows and a plain one for the rest.
 * getView inflates the layout once per recycled view, finds the child views into the matching
 * holder and stores the holder as the view's tag. It then hands the row's data and holder to the
 * subclass through bindTop3Holder or bindItemHolder. The score title given at construction is
 * written into each row when it is inflated.
 */
package com.bralefen.sdk.liveinteract.ranklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类: 通过重写bindTop3Holder和bindItemHolder方法绑定listitem具体数据
 * 
 */
public abstract class RankListAdapter<T> extends BaseAdapter {

	public Context context;
	private LayoutInflater inflater = null;
	/**
	 * Owned list that the constructor and replaceAll copy entries into; getItems returns this same
	 * list, so changes made through it change the rows shown.
	 */
	private ArrayList<T> items = new ArrayList<T>();
	private String scoreTitle = "花椒币";
	private Animation focusAnimation = null;

	public RankListAdapter(Context context, List<T> items, String scoreTitle) {
		this.context = context;
		this.focusAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.hj_ui_add_follow_anim);
		this.inflater = LayoutInflater.from(context);
		this.scoreTitle = scoreTitle;
		if (this.items != null && this.items.size() > 0) {
			this.items.clear();
		}
		this.items.addAll(items);
	}

	/**
	 * Replaces the rows with copies of list's entries and refreshes the attached list view.
	 */
	public void replaceAll(ArrayList<T> list) {
		if (items != null && items.size() > 0) {
			items.clear();
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	public ArrayList<T> getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two types, the list only recycles a top-three row into a top-three position, which
		// keeps the tag casts in getView matching the layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 use the top-three layout; position 3 is the first plain row.
		return position < 3 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemHolder = null;
		Top3ViewHolder top3Holder = null;
		final int viewType = getItemViewType(position);

		if (convertView == null) {
			if (viewType == 0) {
				top3Holder = new Top3ViewHolder();
				convertView = inflater.inflate(
						R.layout.live_interact_host_rank_top3_list_item_view,
						null);
				top3Holder.rootView = convertView;
				top3Holder.rankNumImage = (ImageView) convertView
						.findViewById(R.id.rank_num_iv);
				top3Holder.headerImage = (RoundedImageView) convertView
						.findViewById(R.id.header_riv);
				top3Holder.headerBottomImage = (ImageView) convertView
						.findViewById(R.id.header_bottom_iv);
				top3Holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
				top3Holder.scoreText = (TextView) convertView
						.findViewById(R.id.score_tv);
				top3Holder.scoreTitleText = (TextView) convertView
						.findViewById(R.id.score_title);
				// The score title is written only when the row is inflated, not when a recycled
				// row is reused.
				top3Holder.scoreTitleText.setText(scoreTitle);
				top3Holder.userLevelView = (UserLevelView) convertView
						.findViewById(R.id.user_level_view);
				convertView.setTag(top3Holder);
			} else {
				itemHolder = new ItemViewHolder();
				convertView = inflater.inflate(
						R.layout.live_interact_host_rank_list_item_view, null);
				itemHolder.rootView = convertView;
				itemHolder.rankNumText = (TextView) convertView
						.findViewById(R.id.rank_num_tv);
				itemHolder.headerImage = (RoundedImageView) convertView
						.findViewById(R.id.header_riv);
				itemHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
				itemHolder.scoreText = (TextView) convertView
						.findViewById(R.id.score_tv);
				itemHolder.scoreTitleText = (TextView) convertView
						.findViewById(R.id.score_title);
				itemHolder.scoreTitleText.setText(scoreTitle);
				itemHolder.userLevelView = (UserLevelView) convertView
						.findViewById(R.id.user_level_view);
				convertView.setTag(itemHolder);
			}
		} else {
			if (viewType == 0) {
				top3Holder = (Top3ViewHolder) convertView.getTag();
			} else {
				itemHolder = (ItemViewHolder) convertView.getTag();
			}
		}
		// Data is read by position from the owned list, and the holder matching the row type is
		// passed on, so each subclass bind method receives a filled holder of the right class.
		T mData = items.get(position);
		if (viewType == 0) {
			bindTop3Holder(mData, top3Holder, position);
		} else {
			bindItemHolder(mData, itemHolder, position);
		}
		return convertView;
	}

	public void setScoreTitle(String title) {
	}

	/**
	 *
	 * 绑定ItemViewHolder具体数据,必须重写
	 */
	public abstract void bindItemHolder(T mData, ItemViewHolder holder,
			int position);

	/**
	 *
	 * 绑定Top3ViewHolder具体数据,必须重写
	 */
	public abstract void bindTop3Holder(T mData, Top3ViewHolder holder,
			int position);

	/**
	 * Holder for rows from position 3 onward, where the rank is shown as text.
	 */
	public static class ItemViewHolder {
		public View rootView;
		public TextView rankNumText;
		public RoundedImageView headerImage;
		public TextView nameText;
		public TextView scoreText;
		public TextView scoreTitleText;
		public UserLevelView userLevelView;
	}

	/**
	 * Holder for the first three rows, where the rank is shown as an image rather than text.
	 */
	public static class Top3ViewHolder {
		public View rootView;
		public ImageView rankNumImage;
		public RoundedImageView headerImage;
		public ImageView headerBottomImage;
		public TextView nameText;
		public TextView scoreText;
		public TextView scoreTitleText;
		public UserLevelView userLevelView;
	}

}
