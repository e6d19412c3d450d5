/*
 * Binds a user's own video entries to rows from adapter_user_video_view, like the plain video list
 * but with a publish time and a delete control per row. Child views are found once and cached in a
 * ViewHolder kept as the row's tag. Each bind attaches a fresh DelVideoListener carrying the
 * entry's relate id and row position; a click forwards both to the DelVideoCallBack set through
 * setDelCallBack, and is ignored if no callback has been set. Every element must be an
 * FMVideoEntity for the cast in getItem.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class VideoUserListAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());
    private DelVideoCallBack delCallBack;

    public VideoUserListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FMVideoEntity getItem(int position) {
        return (FMVideoEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_video_view);
            holder.video_image = (FMNetImageView) convertView.findViewById(R.id.iv_video);
            holder.tv_watch = (TextView) convertView.findViewById(R.id.tv_watch);
            holder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
            holder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.iv_video_portrait = (CircleImageView) convertView.findViewById(R.id.iv_video_portrait);
            holder.rl_del_video = (LinearLayout) convertView.findViewById(R.id.rl_del_video);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FMVideoEntity data = getItem(position);
        holder.video_image.loadImage(data.getImage());
        holder.tv_video_title.setText(data.getTitle());
        // The entry's type indexes the vidoe_static array, so it must be a valid index into it.
        String statics = getContext().getResources().getStringArray(R.array.vidoe_static)[data.getType()];
        // With 7 watches the suffix passed beside the label is "-7人".
        holder.tv_watch.setText(SpannableUtils.getSpannableLatterStr(statics, String.format("-%s人", data.getWatches()), getResourColor(R.color.white), 0));
        // With an empty portrait URL the default avatar replaces the recycled view's image.
        if (!StringUtils.isEmpty(data.getHeap_pic()))
            holder.iv_video_portrait.loadImage(data.getHeap_pic());
        else
            holder.iv_video_portrait.setImageResource(R.drawable.icon_defalut_avatar);
        // A new listener is made on every bind so a recycled row reports the entry it now shows,
        // not the one it showed before.
        holder.rl_del_video.setOnClickListener(new DelVideoListener(data.getRelateid(), position));
        holder.tv_video_time.setText(data.getPublishtime());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_watch;
        private TextView tv_video_title;
        private TextView tv_video_time;
        private CircleImageView iv_video_portrait;
        private LinearLayout rl_del_video;
        FMNetImageView video_image;
    }

    /**
     * Captures the id and position at bind time; they stay fixed until the row is bound again, so
     * after an entry is removed the adapter has to be refreshed before the next click reports
     * correct positions.
     */
    class DelVideoListener implements View.OnClickListener {
        private int liveId;
        private int position;

        public DelVideoListener(int liveId, int position) {
            this.liveId = liveId;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (delCallBack != null) {
                delCallBack.delVideo(liveId, position);
            }
        }
    }

    public interface DelVideoCallBack {
        void delVideo(int liveId, int position);
    }

    /**
     * May be called at any time, including after rows are shown, because each click reads the
     * field when it happens.
     */
    public void setDelCallBack(DelVideoCallBack delCallBack) {
        this.delCallBack = delCallBack;
    }
}
