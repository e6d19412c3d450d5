/*
 * Binds album summaries to grid cells that show only a cover image and the album name. getView
 * inflates a cell when nothing is recycled and caches its widgets in a holder kept in the view's
 * tag. On every call it then writes the album at the position into those widgets.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class PhotosListAdapter extends FMBaseAdapter<AlbumListEntity.ResultListBean> {

    public PhotosListAdapter(Context context, List<AlbumListEntity.ResultListBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public AlbumListEntity.ResultListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_photos_view);
            holder.rlyParent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
            holder.ivPicture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumListEntity.ResultListBean info = getItem(position);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = simpleDateFormat.format(info.getDcreate_time());
        // An empty cover hides the image view, so a recycled view shows no earlier album's image.
        if (!StringUtils.isEmpty(info.getAlbum_cover())) {
            // Visibility is set back to VISIBLE before loading because a recycled cell may have
            // been made invisible for an album with no cover.
            holder.ivPicture.setVisibility(View.VISIBLE);
            holder.ivPicture.loadImage(info.getAlbum_cover());
        } else {
            // INVISIBLE keeps the image's space in the cell, so the name stays in place whether or
            // not a cover exists.
            holder.ivPicture.setVisibility(View.INVISIBLE);
        }
        // Concatenating with an empty string passes setText a String; a null name becomes the text
        // "null".
        holder.name.setText(info.getCalbum_name() + "");

        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout rlyParent;
        private FMNetImageView ivPicture;
        private TextView name;


    }
}
