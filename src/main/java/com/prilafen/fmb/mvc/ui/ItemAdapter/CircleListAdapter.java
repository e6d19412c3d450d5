/*
 * Shows circle tags as rows with a name, a member count, a sign text and a network image. The list
 * holds plain Objects that getItem casts to FmbTagEntity, and rows reuse their views through a
 * holder stored in the tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class CircleListAdapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());

    public CircleListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * Casts the stored Object, so list elements must be FmbTagEntity or a ClassCastException
     * follows.
     */
    @Override
    public FmbTagEntity getItem(int position) {
        return (FmbTagEntity) super.getItem(position);
    }


    /**
     * Fills all four fields on every bind, so a recycled row carries nothing over from its earlier
     * entry.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_circle_view);
            vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            vh.iv_picture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            vh.tv_circle_fans = (TextView) convertView.findViewById(R.id.tv_circle_fans);
            vh.tv_create_person = (TextView) convertView.findViewById(R.id.tv_create_person);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        FmbTagEntity info = getItem(position);
        vh.tv_content.setText(info.getTag_name());
        // String.valueOf passes the count to setText as text.
        vh.tv_circle_fans.setText(String.valueOf(info.getMember()));
        // The view named for the creator shows the entry's sign text.
        vh.tv_create_person.setText(info.getInaiv_sign());
        // FMNetImageView loads the tag picture from the value given.
        vh.iv_picture.loadImage(info.getTag_pic());

        return convertView;
    }

    /**
     * The four views of one row, found once when the row is inflated.
     */
    private class ViewHolder {
        private TextView tv_content;//标签内容
        private TextView tv_circle_fans;//圈圈粉丝
        private FMNetImageView iv_picture;//标签图片
        private TextView tv_create_person;
    }
}
