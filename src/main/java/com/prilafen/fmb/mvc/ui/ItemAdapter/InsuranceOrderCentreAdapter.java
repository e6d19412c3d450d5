/*
 * Shows each OrderDetailsEntity as a row with its title above a NestedGridView, whose cells come
 * from an InsuranceOrderGridViewAdapter built on the entity's data. The outer rows are recycled
 * through a tagged ViewHolder, but the inner grid gets a new adapter on every bind.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.OrderDetailsEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.List;

/**
 * 保险订单 选项分组：each row is a titled group (OrderDetailsEntity) whose choices fill a grid.
 */
public class InsuranceOrderCentreAdapter extends FMBaseAdapter<Object> {

    public InsuranceOrderCentreAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public OrderDetailsEntity getItem(int position) {
        // This cast throws ClassCastException for any element that is not an OrderDetailsEntity.
        return (OrderDetailsEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_insurance_order_centre_view);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.grid_view = (NestedGridView) convertView.findViewById(R.id.grid_view);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        OrderDetailsEntity info = getItem(position);
        vh.tv_title.setText(info.getTitle());
        // A new inner adapter is set on each bind, so a recycled row shows this group's choices
        // and not those of the group it held before.
        vh.grid_view.setAdapter(new InsuranceOrderGridViewAdapter(getContext(), info.getData()));
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title;
        private NestedGridView grid_view;
    }
}
