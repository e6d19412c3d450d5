/*
 * Binds one activity per row, showing its title, a start-end time with a coloured status suffix,
 * its city, a coloured line, a background that alternates by row and an icon chosen by type.
 * Status drives two choices: the suffix text comes from a string array and the colour comes from a
 * switch, and that colour is used for both the line and the suffix. Each bind attaches a click
 * listener that holds the row's entity and opens the main page activity with that entity's iid and
 * end time.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserActivityEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

import java.util.List;

public class UserActivityListAdapter extends FMBaseAdapter<Object> {

    /**
     * Shared across calls, but both branches of the status check rewrite it before it is read. A
     * value from one row therefore never carries over to the next.
     */
    private String status = "";

    public UserActivityListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public UserActivityEntity getItem(int position) {
        return (UserActivityEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_list_activity);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_site = (TextView) convertView.findViewById(R.id.tv_site);
            holder.line = (ImageView) convertView.findViewById(R.id.line);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        UserActivityEntity info = getItem(position);
        // The status labels are read from resources on every bind and indexed directly by the
        // status value below.
        String[] strings = getContext().getResources().getStringArray(R.array.cactivity_status_array);
        holder.tv_title.setText(info.getCactivity_name());
        // Joins the start and end values with a hyphen, so start "A" and end "B" give "A-B".
        String time = String.format("%s-%s", info.getDactivity_start_time(), info.getDactivity_end_time());
        // Status n maps to array index n. For example, status 2 shows the third array entry,
        // as "(entry)". A status of the array length or more throws
        // ArrayIndexOutOfBoundsException.
        if (info.getCactivity_status() > 0){
            status = String.format("(%s)",strings[info.getCactivity_status()]);
        } else {
            status = "";
        }
        // Status 0, a negative status, or any value above 4 keeps this default colour. For
        // example, status 2 picks color_62b651 for both the line and the suffix.
        int color = getResourColor(R.color.font_main);

        switch (info.getCactivity_status()){

            case 1:
                color = getResourColor(R.color.color_70bfdc);
                break;
            case 2:
                color = getResourColor(R.color.color_62b651);
                break;
            case 3:
                color = getResourColor(R.color.color_ffaf46);
                break;
            case 4:
                color = getResourColor(R.color.color_969696);
                break;
        }

        // Both branches set a colour because recycled rows keep their old background. Even
        // positions get color_f5f5f5 and odd positions get color_fffef3.
        if (position%2 == 0){
            holder.layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_f5f5f5));
        }else {
            holder.layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_fffef3));
        }

        holder.line.setBackgroundColor(color);
        holder.tv_time.setText(SpannableUtils.getSpannableLatterStr(time, status, color, 0f));
        holder.tv_site.setText(info.getCactivity_city());


        // A new listener is set on every bind, replacing the one on a recycled view, so a click
        // always carries this position's entity.
        convertView.setOnClickListener(new OnItemClick(info));


        // Type 1 shows the edit icon, 2 the collect icon and 3 the join icon. No icon is set for
        // any other type value.
        switch (info.getType()){
            case 1:
                holder.iv_status.setImageResource(R.drawable.icon_activity_edit);
                break;
            case 2:
                holder.iv_status.setImageResource(R.drawable.icon_activity_collect);
                break;
            case 3:
                holder.iv_status.setImageResource(R.drawable.icon_activity_join);
                break;
        }
        return convertView;
    }

    private class ViewHolder {

        private ImageView iv_status;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_site;
        private ImageView line;
        private LinearLayout layout;
    }

    /**
     * Holds the entity captured at bind time, so the click acts on the row as it was when last
     * bound.
     */
    class OnItemClick implements View.OnClickListener {
        UserActivityEntity info;

        public OnItemClick(UserActivityEntity info){
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // The adapter's context must be an Activity, or this cast throws ClassCastException on
            // click. The two middle arguments are passed as empty strings.
            UISkipUtils.startMainPageActivity((Activity) getContext(),info.getIid(),"","",info.dactivity_end_time);
        }
    }


}
