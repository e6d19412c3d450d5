/*
 * Binds the posts of an album to rows showing the post time, the poster's name and up to four
 * photo thumbnails. Each bind also installs two click handlers. Tapping the name opens that user's
 * page, and tapping the row opens a picture browser on all of the post's photos, passed as one
 * comma-separated string of URLs. Row widgets are cached in a holder kept in the view's tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumDetailEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class PhotosPageAdapterAdapter extends FMBaseAdapter<AlbumDetailEntity.ResultListBean> {

    private final String user_id ;
    private final String album_id ;
    private final String pic_name ;
    public PhotosPageAdapterAdapter(Context context, List<AlbumDetailEntity.ResultListBean> arrayList, String user_id, String album_id, String pic_name) {
        super(context, arrayList);
        this.user_id = user_id;
        this.album_id=album_id;
        this.pic_name=pic_name;

    }

    @Override
    public AlbumDetailEntity.ResultListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_photos_main_item_view);

            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.nikeName = (TextView) convertView.findViewById(R.id.nike_name);
            holder.take3Icon = (FMNetImageView) convertView.findViewById(R.id.take3_icon);
            holder.take3Icon2 = (FMNetImageView) convertView.findViewById(R.id.take3_icon2);
            holder.take3Icon3 = (FMNetImageView) convertView.findViewById(R.id.take3_icon3);
            holder.take3Icon4 = (FMNetImageView) convertView.findViewById(R.id.take3_icon4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumDetailEntity.ResultListBean info = getItem(position);
        // A new formatter is made on every bind; its pattern places literal characters after the
        // year, month and day and ends with a space.
        SimpleDateFormat SimpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm ");
        holder.date.setText(SimpleDateFormat1.format(info.getDcreate_time()));

        // All four slots are hidden first so a recycled row cannot keep thumbnails from an earlier
        // post. For example, after a post with four photos, a post with two shows slots one and
        // two and leaves three and four hidden.
        holder.take3Icon.setVisibility(View.GONE);
        holder.take3Icon2.setVisibility(View.GONE);
        holder.take3Icon3.setVisibility(View.GONE);
        holder.take3Icon4.setVisibility(View.GONE);

        holder.nikeName.setText(info.getUser_name() + "");
        List<AlbumDetailEntity.ResultListBean.ImgDtosBean> img_dtos = info.getImg_dtos();
        // Each check shows one more slot only when the list is long enough; photos past the fourth
        // get no slot here but still reach the browser on click.
        if (img_dtos.size() > 0) {
            holder.take3Icon.setVisibility(View.VISIBLE);
            holder.take3Icon.loadImage(img_dtos.get(0).getCphoto_url());
        }
        if (img_dtos.size() > 1) {
            holder.take3Icon2.setVisibility(View.VISIBLE);
            holder.take3Icon2.loadImage(img_dtos.get(1).getCphoto_url());

        }
        if (img_dtos.size() > 2) {
            holder.take3Icon3.setVisibility(View.VISIBLE);
            holder.take3Icon3.loadImage(img_dtos.get(2).getCphoto_url());
        }
        if (img_dtos.size() > 3) {
            holder.take3Icon4.setVisibility(View.VISIBLE);
            holder.take3Icon4.loadImage(img_dtos.get(3).getCphoto_url());
        }

        // A new listener replaces the old one on each bind; it reads the item at the captured
        // position when clicked.
        holder.nikeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UISkipUtils.startOtherUserActivity((Activity) getContext(), getItem(position).getIuser_id() + "");
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            private String url = "";

            @Override
            public void onClick(View view) {
                // The string is cleared at the start of each click so repeated taps do not append
                // to the last one. Two photos a and b give "a,b," with a trailing comma, and the
                // browser opens at index 0.
                url = "";
                List<AlbumDetailEntity.ResultListBean.ImgDtosBean> imgDtos =getItem(position).getImg_dtos();
                for (int i=0;i<imgDtos.size();i++){
                    url=url+imgDtos.get(i).getCphoto_url()+",";
                }
                UISkipUtils.startPictureBrowseActivity((Activity) getContext(), url, 0);
                Logger Logger = new Logger("Believe");
                Logger.e(url);

            }
        });


        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView take3Icon;
        private FMNetImageView take3Icon2;
        private FMNetImageView take3Icon3;
        private FMNetImageView take3Icon4;
        private TextView date;
        private TextView nikeName;

    }
}
