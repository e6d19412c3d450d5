/*
 * List adapter for members who joined an activity, casting each item to ActivityMemberEntity.
 * Every row is inflated from adapter_activity_member_view, and recycled rows are reused through a
 * ViewHolder kept in the view tag. The item is fetched for each position, but no field of it is
 * written to the row.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityMemberEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 参加的活动成员
 */
public class ActivityMemberAdapter extends FMBaseAdapter<Object> {

    public ActivityMemberAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The cast requires every list element to be an ActivityMemberEntity; any other type throws
     * ClassCastException when a row is built.
     */
    @Override
    public ActivityMemberEntity getItem(int position) {
        return (ActivityMemberEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_activity_member_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        getItem(position);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name;

    }
}
