/*
 * List adapter for activity cards, where each item is cast to
 * MainActivityListEntity.ResultListBean. getView reuses rows through a ViewHolder. It binds the
 * sign-up count, name, date range, city and poster, falling back to a local drawable when the
 * poster URL is empty. The status text comes from the cactivity_status_array resource, and a
 * status-specific card background is chosen by the switch.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MainActivityListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class ActivityListAdapter extends FMBaseAdapter<Object> {

    public ActivityListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The cast means every element of the Object list must be a ResultListBean.
     */
    @Override
    public MainActivityListEntity.ResultListBean getItem(int position) {
        return (MainActivityListEntity.ResultListBean) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();

            convertView=getInflaterView(R.layout.adapter_activity_view);
            holder.ivPic=(FMNetImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvStatus=(TextView) convertView.findViewById(R.id.tv_status);
            holder.tvNum=(TextView) convertView.findViewById(R.id.tv_num);
            holder.  tvType=(TextView) convertView.findViewById(R.id.tv_type);
            holder.btDel=(TextView) convertView.findViewById(R.id.bt_del);
            holder.tvTitle=(TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime=(TextView) convertView.findViewById(R.id.tv_time);
            holder.rlyParent=(RelativeLayout) convertView.findViewById(R.id.rly_parent);
            holder.defaultBg=holder.rlyParent.getBackground();
            convertView.setTag(holder);
            // The delete button is hidden once when the row is created and never shown again, so
            // recycled rows keep it hidden.
            holder.btDel.setVisibility(View.GONE);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        MainActivityListEntity.ResultListBean info = getItem(position);
        holder.tvNum.setText(String.valueOf(info.getIsign_up_count()));
        holder.tvTitle.setText(info.getCactivity_name());
        // Start and end times are strings parsed with Long.valueOf, so a non-numeric value throws
        // here. They are formatted as "MM/dd-MM/dd", for example "06/01-06/03".
        holder.tvTime.setText(String.format("%s-%s", DateFormatUtils.longToDate("MM/dd",Long.valueOf(info.getDactivity_start_time())),DateFormatUtils.longToDate("MM/dd",Long.valueOf(info.getDactivity_end_time()))));
        if(StringUtils.isEmpty(info.getCposter_img_url())){
            holder.ivPic.setImageDrawable(getContext().getResources().getDrawable(R.drawable.group_create_bg0614));
        }else{
            holder.ivPic.loadImage(info.getCposter_img_url());
        }
        // A negative status is clamped to index 0 of the status array; for example, status 2 shows
        // the third entry and -1 shows the first.
        holder.tvStatus.setText(getContext().getResources().getStringArray(R.array.cactivity_status_array)[info.getCactivity_status()<0?0:info.getCactivity_status()]);
        holder.tvType.setText(info.getCactivity_city());
        // Statuses 1 to 4 each map to their own card background drawable; status 3 uses
        // activity_bg1 and status 1 uses activity_bg2.
        switch (info.getCactivity_status()) {
        case 1:
            holder.rlyParent.setBackgroundResource(R.drawable.activity_bg2);
            break;
        case 2:
            holder.rlyParent.setBackgroundResource(R.drawable.activity_bg3);
            break;
        case 3:
            holder.rlyParent.setBackgroundResource(R.drawable.activity_bg1);
            break;
        case 4:
            holder.rlyParent.setBackgroundResource(R.drawable.activity_bg4);
            break;
        default:
            holder.rlyParent.setBackgroundDrawable(holder.defaultBg);
            break;
        }
        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView ivPic;
        private TextView tvStatus;
        private TextView tvNum;
        private TextView tvType;
        private TextView btDel;
        private TextView tvTitle;
        private TextView tvTime;
        private RelativeLayout rlyParent;
        private Drawable defaultBg;
    }
}
