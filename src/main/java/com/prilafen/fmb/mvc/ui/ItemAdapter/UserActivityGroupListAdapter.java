/*
 * Binds a list of activity groups, where each group row shows a time text and a nested list that
 * does not scroll. For each position, getItem casts the element to UserActivityEntity. getData
 * fills the time text, and the entity's own list backs a new UserActivityListAdapter set on the
 * nested list.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserActivityEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;

import java.util.List;

public class UserActivityGroupListAdapter extends FMBaseAdapter<Object> {



    public UserActivityGroupListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * Every element must be a UserActivityEntity, or the cast throws ClassCastException when the
     * row is bound.
     */
    @Override
    public UserActivityEntity getItem(int position) {
        return (UserActivityEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_list_group_activity);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.listView = (FMNoScrollListView) convertView.findViewById(R.id.lv_activity_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserActivityEntity info = getItem(position);

        holder.tv_time.setText(info.getData());
        // A fresh child adapter is built on every bind, recycled rows included, so the nested list
        // always shows this position's entries and never those of the row the view last held.
        holder.listView.setAdapter(new UserActivityListAdapter(getContext(),info.getArrayList()));
        return convertView;
    }

    private class ViewHolder {

        private TextView tv_time;
        private FMNoScrollListView listView;
    }

}
