/*
 * Renders a detail body as a list of blocks, each either text or an image. Every row's layout
 * holds both a text view and an image view, and binding shows exactly one of them according to the
 * entity's type. Text and image blocks can therefore share a single recycled row layout.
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
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class FmbDetailAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());

    public FmbDetailAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbDetailItemEntity getItem(int position) {
        return (FmbDetailItemEntity) super.getItem(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_fmb_details);
            vh.iv_picture = (FMNetImageView) convertView
                    .findViewById(R.id.iv_picture);
            vh.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        FmbDetailItemEntity info = getItem(position);

        // Type 1 is a text block, anything else an image
        if(info.getType() == FmbDetailItemEntity.TYPE_TEXT){
            // Both views' visibility is set in each branch because a recycled row may last have
            // held the other kind of block.
            vh.tv_content.setVisibility(View.VISIBLE);
            vh.tv_content.setText(info.getContent());
            vh.iv_picture.setVisibility(View.GONE);
        }else{
            vh.iv_picture.setVisibility(View.VISIBLE);
            vh.tv_content.setVisibility(View.GONE);
            // Image blocks use only getImageUrl; their content text is hidden, not cleared.
            vh.iv_picture.loadImage(info.getImageUrl());
        }

        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView iv_picture;
        private TextView tv_content;
    }

}
