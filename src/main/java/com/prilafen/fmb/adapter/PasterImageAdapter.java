/*
 * Fills a grid of sticker cells: each cell's ImageView is loaded by Picasso from the sticker's
 * zoomed picture, or from its full sticker URL when no zoomed one is given.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.PasterListResult;
import com.squareup.picasso.Picasso;

/**
 * Grid cells of the sticker picker: each sticker's small picture.
 */
public class PasterImageAdapter extends ArrayAdapter<PasterListResult.ResultListEntity> {

    public PasterImageAdapter(Context context) {
        super(context, R.layout.item_paster_image);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PasterListResult.ResultListEntity item = getItem(position);
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false keeps the layout params the grid
            // expects without adding the cell to the grid here.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_paster_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
        // A null or empty zoom_pic falls back to paster_url; for example zoom_pic "" picks
        // paster_url.
        String url = item.getZoom_pic() == null || item.getZoom_pic().isEmpty() ? item.getPaster_url() : item.getZoom_pic();
        // Picasso ties the load to the ImageView, so a recycled cell drops the earlier request and
        // shows this sticker.
        Picasso.with(getContext()).load(url).into(imageView);
        return convertView;
    }
}
