/*
 * List adapter for an activity's detail content, where each FmbDetailItemEntity is either a text
 * paragraph (type 1) or an image. getView reuses rows through a ViewHolder, hides both the text
 * and image views, and then shows only the one that matches the item type. The header title
 * appears only on the first row. Tapping an image opens the picture browser with the URL string
 * supplied through setUrls.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.ui.activity.MainPageActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class ActivityDetailAdapter extends FMBaseAdapter<FmbDetailItemEntity> {
    private Logger logger = new Logger(this.getClass().getSimpleName());

    public ActivityDetailAdapter(Context context, List<FmbDetailItemEntity> arrayList) {
        super(context,arrayList);
    }

    @Override
    public FmbDetailItemEntity getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView= View.inflate(getContext(), R.layout.adapter_activity_detail_view,null);
            holder.tv=(TextView) convertView.findViewById(R.id.tv);
            holder.ivPicture=(FMNetImageView) convertView.findViewById(R.id.iv_picture);
            holder.goneTitle = (TextView) convertView.findViewById(R.id.gone_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        FmbDetailItemEntity fmbDetailItemEntity = getItem(position);

        // Visibility is reset on every bind because a recycled row may still show the text or
        // image from its previous item.
        holder.goneTitle.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.tv.setVisibility(View.GONE);
        holder.ivPicture.setVisibility(View.GONE);
        if(fmbDetailItemEntity.getType()==FmbDetailItemEntity.TYPE_TEXT) {//文字
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(""+fmbDetailItemEntity.getContent());
        }else {
            //图片
            if(!StringUtils.isEmpty(fmbDetailItemEntity.getImageUrl())) {
                holder.ivPicture.setVisibility(View.VISIBLE);
                holder.ivPicture.loadImage(fmbDetailItemEntity.getImageUrl());
                // Image sizes arrive as strings and are parsed as floats and rounded; for example,
                // "320.6" becomes 321 px. A missing or unparsable size is caught and only logged,
                // and the view keeps whatever limits it already had.
                try {
                    holder.ivPicture.setMaxWidth(Math.round(Float.valueOf(fmbDetailItemEntity.getImageWidth())));
                    holder.ivPicture.setMinimumWidth(Math.round(Float.valueOf(fmbDetailItemEntity.getImageWidth())));
                    holder.ivPicture.setMaxHeight(Math.round(Float.valueOf(fmbDetailItemEntity.getImageHeight())));
                    holder.ivPicture.setMinimumHeight(Math.round(Float.valueOf(fmbDetailItemEntity.getImageHeight())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click handler casts the adapter context to MainPageActivity, so the
                        // adapter must be built with that activity. The URL string is whatever was
                        // last passed to setUrls, and the browser always opens at index 0.
                        UISkipUtils.startPictureBrowseActivity((MainPageActivity)getContext(),urls,0);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Holds the image URL string handed to the picture browser. It is null until setUrls is
     * called.
     */
    private String urls;
    public void setUrls(String urls) {
        this.urls = urls;
    }

    private class ViewHolder {
        private TextView tv;
        private FMNetImageView ivPicture;
        private TextView goneTitle;
    }
}
