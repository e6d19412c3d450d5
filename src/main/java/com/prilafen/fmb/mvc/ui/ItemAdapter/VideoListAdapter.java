/*
 * Binds a list of video entries to rows inflated from adapter_video_view, using the base adapter's
 * list-backed storage and inflater. Each row's child views are looked up once and kept in a
 * ViewHolder stored as the view's tag, so a recycled row is rebound without new lookups. Every
 * list element must be an FMVideoEntity, because getItem casts each one before getView reads it.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class VideoListAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());

    public VideoListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FMVideoEntity getItem(int position) {
        // Throws ClassCastException if the element at this position is not an FMVideoEntity.
        return (FMVideoEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_video_view);
            holder.video_image = (FMNetImageView) convertView.findViewById(R.id.iv_video);
            holder.tv_watch = (TextView) convertView.findViewById(R.id.tv_watch);
            holder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.iv_video_portrait = (CircleImageView) convertView.findViewById(R.id.iv_video_portrait);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FMVideoEntity data = getItem(position);
        holder.video_image.loadImage(data.getImage());
        holder.tv_video_title.setText(data.getTitle());
        holder.tv_user_name.setText(data.getNick_name());
        // The entry's type is used as an index into the vidoe_static string array, so it must lie
        // between zero and that array's length minus one; any other value throws
        // ArrayIndexOutOfBoundsException.
        String statics = getContext().getResources().getStringArray(R.array.vidoe_static)[data.getType()];
        // The label and the watch suffix are passed to SpannableUtils with the white color; for
        // example, 25 watches gives the suffix "-25人".
        holder.tv_watch.setText(SpannableUtils.getSpannableLatterStr(statics, String.format("-%s人", data.getWatches()), getResourColor(R.color.white),0));
        // The portrait is only loaded when a URL exists; otherwise the default avatar replaces the
        // recycled row's portrait.
        if(!StringUtils.isEmpty(data.getHeap_pic()))
        holder.iv_video_portrait.loadImage(data.getHeap_pic());
        else
        holder.iv_video_portrait.setImageResource(R.drawable.icon_defalut_avatar);
        return convertView;
    }

    /**
     * Holds the row's child views so later binds skip findViewById.
     */
    private class ViewHolder {
        private TextView tv_watch;
        private TextView tv_video_title;
        private CircleImageView iv_video_portrait;
        private TextView tv_user_name;
        FMNetImageView video_image;
    }
}
