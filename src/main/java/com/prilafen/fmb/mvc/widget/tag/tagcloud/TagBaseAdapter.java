/*
 * Turns a list of TagInfo into item views. An entry whose text is exactly "+" becomes an add
 * button, and every other entry shows its text with a delete icon. Both clicks go to an optional
 * AddTagCallBack set through setmCallBack. The adapter reads the caller's list directly and never
 * edits it, so whoever handles the callback must change the list and refresh the adapter. Rows are
 * recycled through a ViewHolder kept in each row's tag.
 */
package com.prilafen.fmb.mvc.widget.tag.tagcloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;

import java.util.ArrayList;

public class TagBaseAdapter extends BaseAdapter {
	private ArrayList<TagInfo> mList;
	private Context mContext;
	private AddTagCallBack mCallBack;

	public TagBaseAdapter(Context context, ArrayList<TagInfo> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public TagInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the item layout's root layout params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_tagview_item, null);
			holder = new ViewHolder();
			holder.ed_text = (TextView) convertView.findViewById(R.id.ed_text);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.bt_add_tag = (TextView) convertView.findViewById(R.id.add_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TagInfo info = getItem(position);

		// Each branch sets all three visibilities because a recycled row may last have been bound
		// by the other branch.
		if ("+".equals(info.getText())) {//新增标签按钮
			holder.bt_add_tag.setVisibility(View.VISIBLE);
			holder.bt_add_tag.setText(info.getText());
			holder.ed_text.setVisibility(View.GONE);
			holder.iv_delete.setVisibility(View.GONE);
			holder.bt_add_tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks are silently ignored until a callback is set.
					if (mCallBack != null) {
						mCallBack.addTag();
					}
				}
			});
		} else {//删除按钮
			holder.bt_add_tag.setVisibility(View.GONE);
			holder.ed_text.setVisibility(View.VISIBLE);
			holder.iv_delete.setVisibility(View.VISIBLE);
			// The position is read back from the view's tag at click time, so a recycled row
			// rebound from position 3 to 1 reports 1.
			holder.iv_delete.setTag(position);
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag_position = (Integer) v.getTag();
					if (mCallBack != null) {
						mCallBack.delTag(tag_position);
					}
				}
			});
			holder.ed_text.setTag(position);
			holder.ed_text.setText(info.getText());
			holder.ed_text.setTag(position);
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView ed_text;
		private ImageView iv_delete;
		private TextView bt_add_tag;
	}

	/**
	 * Receives add and delete requests; delTag gets the adapter position of the tapped row.
	 */
	public interface AddTagCallBack {
		public void addTag();

		public void delTag(int position);
	}

	public void setmCallBack(AddTagCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
}
