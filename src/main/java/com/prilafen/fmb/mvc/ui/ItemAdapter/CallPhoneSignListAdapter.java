/*
 * Lists sign-up contact methods, one row per entry, showing each entry's name and its contact
 * value in two text views. Rows are recycled through a view holder kept in the view's tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivitySignCodeEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 报名方式显示
 */
public class CallPhoneSignListAdapter extends FMBaseAdapter<ActivitySignCodeEntity.ResultBean.WaysBean> {

    public CallPhoneSignListAdapter(Context context, List<ActivitySignCodeEntity.ResultBean.WaysBean> arrayList) {
        super(context, arrayList);
    }

    /**
     * Returns the entry at the given position from the base adapter's list.
     */
    @Override
    public ActivitySignCodeEntity.ResultBean.WaysBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_call_phone_view);
            vh.bt1 = (TextView) convertView.findViewById(R.id.bt1);
            vh.bt2 = (TextView) convertView.findViewById(R.id.bt2);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The holder is refilled on every bind, so a recycled row never keeps another entry's
        // text.
        ActivitySignCodeEntity.ResultBean.WaysBean item = getItem(position);
        vh.bt1.setText(item.getCname());
        // Appending an empty string turns the value into text, whatever its type.
        vh.bt2.setText(item.getClink_way() + "");

        return convertView;

    }

    /**
     * The two text views filled for each row.
     */
    private class ViewHolder {
        private TextView bt1, bt2;
    }
}
