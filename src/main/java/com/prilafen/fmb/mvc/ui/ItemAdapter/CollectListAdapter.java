/*
 * Lists CollectEntity items by handing each whole entity to a TIHorizontalTagView, which does all
 * of the row's formatting. The adapter only inflates or recycles the row and looks up that one
 * child.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CollectEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.TIHorizontalTagView;

import java.util.List;

public class CollectListAdapter extends FMBaseAdapter<Object> {

	public CollectListAdapter(Context context, List<Object> arrayList) {
		super(context, arrayList);
	}

	@Override
	public CollectEntity getItem(int position) {
		return (CollectEntity) super.getItem(position);
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_user_list_view);
			vh.it_horizontag = (TIHorizontalTagView) convertView.findViewById(R.id.it_horizontag);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		CollectEntity info = getItem(position);
		// Recycled rows keep the same TIHorizontalTagView, so what a row shows depends on format
		// being applied again for each position it is bound to.
		vh.it_horizontag.format(info);
		return convertView;
	}

	private class ViewHolder {
		private TIHorizontalTagView it_horizontag;
	}

}
