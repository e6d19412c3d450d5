/*
 * Shows activity types as chips and lets the user pick one, holding the choice in the entities'
 * is_select flags plus the public fields count and select_position. With nothing selected (count
 * 0), a tap selects that type and records its position. With one selected (count 1), a tap on the
 * selected type clears it, and a tap on any other type leaves the choice unchanged. Each tap
 * refreshes the list, so chip styling follows the flags.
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
 * Single-choice activity type picker; count is 0 or 1 and tracks whether a type is selected.
 */
public class SelectTypeAdapter extends FMBaseAdapter<Object> {

    public int count=0;
    public int select_position=0;
    public SelectTypeAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public Object getItem(int position) {
        // Returns a plain Object; getView and the click handler cast it to
        // ActivityTypeEntity.ResultListBean.
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_select_type);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rl_person = (RelativeLayout) convertView.findViewById(R.id.rl_person);
            // Both views are made visible at inflation, so every new cell starts out shown.
            holder.rl_person.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //把活动类型选择显示出来
        final ActivityTypeEntity.ResultListBean info = (ActivityTypeEntity.ResultListBean) getItem(position);
        holder.tv_name.setText(info.getIactivity_type_name());
        System.out.println(info.getIactivity_type_name()+"================");
        // Both branches restyle fully, so a recycled cell does not keep the selected look of an
        // earlier row.
        if(info.is_select){ //选中
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag_on);
            holder.tv_name.setTextColor(getResourColor(R.color.orange));
        }else{
            holder.tv_name.setTextColor(getResourColor(R.color.font_main));
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag);
        }
        //只能选择一个，所以选择加上初始值0可控制 0单击后变为1
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (count){
                    case 0:
                        count=1;
                        ActivityTypeEntity.ResultListBean info = (ActivityTypeEntity.ResultListBean) getItem(position);
                        // select_position is set only here; clearing the choice in the count 1
                        // branch leaves it at the last selected position.
                        select_position=position;
                        info.is_select=true;
                        notifyDataSetChanged();
                        break;
                    case 1:
                        ActivityTypeEntity.ResultListBean infos = (ActivityTypeEntity.ResultListBean) getItem(position);
                        // Only the selected type responds: with type 2 chosen, tapping type 5
                        // keeps type 2, while tapping type 2 unselects it and returns count to 0.
                        if(infos.is_select){
                            infos.is_select=false;
                            count=0;
                        }
                        // The list is refreshed even when the tap changed nothing.
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_name;
        public RelativeLayout rl_person;
    }
}
