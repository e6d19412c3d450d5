/*
 * Fills a grid of hot-city cells, one per ActivityCityEntity, with each city's area name. A
 * recycled cell is reused, and only its text is replaced.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityCityEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 热门城市格子，每项一个 ActivityCityEntity。
 */
public class SelectCityHotAdapter extends FMBaseAdapter<Object> {

    public SelectCityHotAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ActivityCityEntity getItem(int position) {
        // This cast throws ClassCastException for any element that is not an ActivityCityEntity.
        return (ActivityCityEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflaterView(R.layout.adapter_hot_city_view);
        }
        // No holder is kept, so this lookup runs on every bind, including binds of recycled cells.
        TextView tvCity = (TextView) convertView.findViewById(R.id.tv_city);
        tvCity.setText(getItem(position).getCarea_name());
        return convertView;
    }
}
