/*
 * Binds circle entries into grid cells showing a poster image, a signature text, a tag name and a
 * member count. getView reuses recycled cells through a ViewHolder tag and overwrites every field
 * on each bind, so no content carries over between items.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * List items must be CircleEntity instances, because getItem casts them.
 */
public class HomeCircleGridViewV3Adapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());

    public HomeCircleGridViewV3Adapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public CircleEntity getItem(int position) {
        return (CircleEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Inflates with the parent's context but no root view, so the layout params of the
            // layout's root element are not applied.
            convertView = View.inflate(parent.getContext(),
                    R.layout.adapter_home_circle_v3_view, null);

            holder.ivPicture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);

            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_num);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获取当前显示的对象
        final CircleEntity info = getItem(position);

        holder.ivPicture.loadImage(info.getTag_poster());

        holder.tvDesc.setText(info.getInaiv_sign());

        holder.tvClass.setText(info.getTag_name());

        // String concatenation turns the member count into text. A bare numeric value passed to
        // setText(int) would instead be looked up as a string resource id.
        holder.tvCount.setText("" + info.getMember());


        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView ivPicture;

        private TextView tvDesc;
        private TextView tvClass;
        private TextView tvCount;
    }
}
