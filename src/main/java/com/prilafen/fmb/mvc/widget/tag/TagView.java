package com.prilafen.fmb.mvc.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags in wrapping rows. A tap reports the tag to the click listener; a long press removes it and
 * reports it to the delete listener.
 */
public class TagView extends TagCloudLayout {

	private final List<Tag> mTags = new ArrayList<Tag>();
	private OnTagClickListener mClickListener;
	private OnTagDeleteListener mDeleteListener;
	private final TagAdapter mAdapter = new TagAdapter();

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(mAdapter);
	}

	public void addTag(Tag tag) {
		mTags.add(tag);
		mAdapter.notifyDataSetChanged();
	}

	public void removeTag(int position) {
		mTags.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	public List<Tag> getTags() {
		return mTags;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mClickListener = listener;
	}

	public void setOnTagDeleteListener(OnTagDeleteListener listener) {
		mDeleteListener = listener;
	}

	private class TagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTags.size();
		}

		@Override
		public Tag getItem(int position) {
			return mTags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Tag tag = getItem(position);
			TextView tv = new TextView(getContext());
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad / 2, pad, pad / 2);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.widget_tag_bg);
			tv.setText(tag.getText());
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onTagClick(tag, position);
					}
				}
			});
			tv.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mTags.remove(position);
					notifyDataSetChanged();
					if (mDeleteListener != null) {
						mDeleteListener.onTagDeleted(TagView.this, tag, position);
					}
					return true;
				}
			});
			return tv;
		}
	}
}
