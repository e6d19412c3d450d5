/*
 * Shows cities grouped by sort letter, with the letter header only on the first city of each
 * group, and maps an index letter to the first matching row. The list should already be sorted by
 * sort letter, because each header is decided by comparing a row with the one before it.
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

public class SelectCityAdapter extends FMBaseAdapter<Object> {
	
	/**
	 * The same list passed to the base class, kept here so getPositionForSection can read elements
	 * directly.
	 */
	private ArrayList<Object> arrayList;
	
	
	public SelectCityAdapter(Context context, ArrayList<Object> arrayList) {
		super(context, arrayList);
		
		this.arrayList = arrayList;
	}
	@Override
	public ActivityCityEntity getItem(int position) {
		return (ActivityCityEntity) super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_activity_city_view);
			
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_sort_letters = (TextView) convertView.findViewById(R.id.tv_sort_letters);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ActivityCityEntity info = getItem(position);
		
		holder.tv_city.setText(info.getCarea_name());
		holder.tv_sort_letters.setText(info.getSortLetters());
		// For rows with letters A, A and B, the header shows at rows 0 and 2 and is hidden at row
		// 1.
		if(position > 0){
			ActivityCityEntity temp = getItem(position - 1);
			//根据前一个内容的首字母判断、如果首字母不一样则显示，属于不同分类
			holder.tv_sort_letters.setVisibility(!temp.getSortLetters().equals(info.getSortLetters())?View.VISIBLE:View.GONE);
		}else{
			holder.tv_sort_letters.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	
	/**
	 * Scans from the top and returns the first row whose upper-cased first sort letter equals the
	 * section char. For example, section 'B' on rows A, A, B returns 2, and a letter with no city
	 * returns -1. Every sort letter string must be non-empty, or charAt(0) throws.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			ActivityCityEntity item = (ActivityCityEntity) arrayList.get(i);
			String sortStr = item.getSortLetters();
			
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	private class ViewHolder{
		private TextView tv_city;
		private TextView tv_sort_letters;
	}
	
}
