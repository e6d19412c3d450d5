/*
 * Shows each FmbTagEntity as a grid cell holding only its tag name, reusing inflated cells through
 * a ViewHolder kept in the view's tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

public class CircleTagGridViewAdapter extends FMBaseAdapter<Object> {

	private Logger logger = new Logger(getClass().getSimpleName());

	public CircleTagGridViewAdapter(Context context, List<Object> arrayList) {
		super(context, arrayList);
	}

	@Override
	public FmbTagEntity getItem(int position) {
		// The cast expects every list element to be an FmbTagEntity; any other type throws
		// ClassCastException.
		return (FmbTagEntity) super.getItem(position);
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Children are looked up only when a cell is first inflated; recycled cells reuse the
		// holder from their tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_circle_tag);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.rl_person = (RelativeLayout) convertView.findViewById(R.id.rl_person);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final FmbTagEntity info = getItem(position);

		// The name is set on every bind, so a recycled cell always shows the tag at its current
		// position.
		vh.tv_name.setText(info.getTag_name());

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private RelativeLayout rl_person;
	}

}
