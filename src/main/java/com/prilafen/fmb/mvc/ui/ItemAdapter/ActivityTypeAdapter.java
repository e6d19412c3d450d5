/*
 * Shows activity types as tag rows and lets one row be highlighted by a click. getCount returns
 * the public count field, not the list length, so a caller must set it before any rows appear.
 * Each click updates is_select on the entries and the pick fields, and notifyDataSetChanged then
 * redraws the highlight from is_select. select_position exposes the most recently picked index.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityTypeEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 活动类型
 */
public class ActivityTypeAdapter extends FMBaseAdapter<Object> {
    /**
     * Row total returned by getCount. It stays 0 until a caller assigns it. Every position below
     * it is bound through getItem, so it should not exceed the list length.
     */
    public int count = 0;

    /**
     * Index of the last picked row. It is set on a pick and left as it is on an unpick, so it
     * reflects a current pick only while pick_count is 1.
     */
    public int select_position = 0;

    /**
     * Number of rows currently picked (0 or 1), kept apart from the row total.
     */
    private int pick_count = 0;

    public ActivityTypeAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
        System.out.println(arrayList.size() + "================ActivityTypeAdapter");
    }

    /**
     * Casts the stored Object, so the list must hold ActivityTypeEntity.ResultListBean entries or
     * a ClassCastException follows.
     */
    @Override
    public ActivityTypeEntity.ResultListBean getItem(int position) {
        return (ActivityTypeEntity.ResultListBean) super.getItem(position);
    }

    @Override
    public int getCount() {

        return count;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("================holder");
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_select_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rl_person = (RelativeLayout) convertView.findViewById(R.id.rl_person);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityTypeEntity.ResultListBean info = getItem(position);
        holder.tv_name.setText(info.getIactivity_type_name());
        System.out.println(info.getIactivity_type_name() + "================ActivityTypeAdapter");
        // A selected entry gets the orange text and the highlighted tag background. Otherwise the
        // plain ones are used, which also resets a recycled view.
        if (info.is_select) {
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag_on);
            holder.tv_name.setTextColor(getResourColor(R.color.orange));
        } else {
            holder.tv_name.setTextColor(getResourColor(R.color.font_main));
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick state is kept in pick_count, apart from the row total returned by getCount.
                switch (pick_count) {
                    // Nothing is picked, so the clicked row becomes the pick.
                    case 0:
                        pick_count = 1;
                        select_position = position;
                        getItem(position).is_select = true;
                        notifyDataSetChanged();
                        break;
                    // A pick exists. Clicking it again clears it; clicking any other row changes
                    // nothing and only redraws.
                    case 1:
                        if (getItem(position).is_select) {
                            getItem(position).is_select = false;
                            pick_count = 0;
                        }
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public RelativeLayout rl_person;
        public TextView tv_name;
    }
}
