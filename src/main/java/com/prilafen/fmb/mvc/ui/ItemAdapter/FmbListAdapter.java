/*
 * Lists FmbEntity posts with a cover photo, the tag name as the title, the post title as the
 * description, and an icon shown for posts that are not public. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class FmbListAdapter extends FMBaseAdapter<Object> {

    public FmbListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbEntity getItem(int position) {
        return (FmbEntity) super.getItem(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_fmb_view);
            vh.iv_picture = (FMNetImageView) convertView
                    .findViewById(R.id.iv_picture);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            vh.iv_anonymity = (ImageView) convertView.findViewById(R.id.iv_anonymity);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        FmbEntity info = getItem(position);

        // Unlike the other adapters here, the photo URL is loaded without an empty check, so what
        // an empty URL shows depends on FMNetImageView.loadImage.
        vh.iv_picture.loadImage(info.getPhoto_url());
        vh.tv_title.setText(info.getTag_name());
        vh.tv_desc.setText(info.getTitle());
        // Only public_flag 1 hides the icon; 0 or any other value shows it, so for example
        // public_flag 2 still displays the anonymity icon.
        vh.iv_anonymity.setVisibility(info.getPublic_flag() == 1? View.GONE:View.VISIBLE);

        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView iv_picture;
        private TextView tv_title;
        private TextView tv_desc;
        private ImageView iv_anonymity;
    }

}
