/*
 * Shows a flat list of city names from search results, reusing the city row layout with its letter
 * header hidden.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityCityEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.ArrayList;

public class SearchCityAdapter extends FMBaseAdapter<Object> {
	
	public SearchCityAdapter(Context context, ArrayList<Object> arrayList) {
		super(context, arrayList);
	}
	
	@Override
	public ActivityCityEntity getItem(int position) {
		// The list holds Object, so each element must be an ActivityCityEntity for this cast to
		// succeed.
		return (ActivityCityEntity) super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_activity_city_view);
			
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			// The sort-letter header in the shared layout is hidden once, at inflation; recycled
			// views stay that way because nothing here shows the header again.
			convertView.findViewById(R.id.tv_sort_letters).setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ActivityCityEntity info = getItem(position);
		
		holder.tv_city.setText(info.getCarea_name());
		
		return convertView;
	}
	
	private class ViewHolder{
		private TextView tv_city;
	}
	
}
