/*
 * Shows one protection plan per row: its name, its number after a "NO." prefix, and its end date
 * placed into a string resource.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.PlanEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;

import java.util.List;

public class UserGuaranteePlanListAdapter extends FMBaseAdapter<Object> {


    public UserGuaranteePlanListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The list must contain only PlanEntity objects, or this cast throws ClassCastException.
     */
    @Override
    public PlanEntity getItem(int position) {
        return (PlanEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Child views are looked up only on first inflation. Later binds read them back from the
        // tag.
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_guarantee_plan_view);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final PlanEntity info = getItem(position);
        vh.tv_name.setText(info.getName());
        // SpannableUtils builds the number text from the "NO." prefix and the plan number, with
        // the font_main colour and a 1.7f factor.
        vh.tv_order_num.setText(SpannableUtils.getSpannableStr("NO.", info.getNumber(), getResourColor(R.color.font_main), 1.7f));
        // The resource string is a format pattern, and the plan's end date fills its placeholder.
        vh.tv_time.setText(String.format(getResourString(R.string.text_guarantee_time),info.getEnd_date()));
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_order_num, tv_time;
    }
}
