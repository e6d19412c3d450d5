/*
 * Binds album summaries to rows showing the album name, its photo count, its creation day and its
 * cover image. One SimpleDateFormat with a year-month-day pattern is built in the constructor and
 * shared by every getView call. Each row's widgets are cached in a holder stored as the view's
 * tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 专辑列表
 */

public class PhotosAdapter extends FMBaseAdapter<AlbumListEntity.ResultListBean> {
    private final Context context;
    private final SimpleDateFormat simpleDateFormat;

    public PhotosAdapter(Context context, List<AlbumListEntity.ResultListBean> arrayList) {
        super(context, arrayList);
        this.context = context;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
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
            convertView = getInflaterView(R.layout.adapter_photos_list_view);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.ivPicture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumListEntity.ResultListBean info = getItem(position);
        // A count of zero hides the count view, and any other count shows it again, which a
        // recycled row needs because it may have been hidden for an earlier album. The text is
        // still set in both cases.
        if (info.getIphoto_count() == 0) {
            holder.tvNum.setVisibility(View.GONE);
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
        }
        holder.tvNum.setText(info.getIphoto_count() + "");
        // format accepts a Date or a Number of milliseconds; the result has a four-digit year, a
        // two-digit month and a two-digit day joined by hyphens.
        String data = simpleDateFormat.format(info.getDcreate_time());
        holder.tvDate.setText(data + "");
        holder.title.setText(info.getCalbum_name() + "");
        // An empty cover hides the image view, so a recycled view shows no earlier album's cover.
        if (!StringUtils.isEmpty(info.getAlbum_cover())) {
            holder.ivPicture.setVisibility(View.VISIBLE);
            holder.ivPicture.loadImage(info.getAlbum_cover());
        } else {
            // INVISIBLE, unlike GONE, keeps the image's space, so rows with and without covers
            // keep the same layout.
            holder.ivPicture.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tvDate;
        private TextView tvNum;
        private FMNetImageView ivPicture;
        private TextView title;
    }
}
