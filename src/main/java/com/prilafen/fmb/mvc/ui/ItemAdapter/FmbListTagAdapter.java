/*
 * Binds tag entries into a list whose rows cycle through three layouts by position, each row
 * showing a title, a description and a group of two or three network pictures. getView reuses a
 * recycled row through its ViewHolder tag and hides all three layout groups. It then reveals only
 * the group picked by position modulo 3 and fills that group's picture slots from the entity's URL
 * array. Every slot in the picked group is reset to a placeholder before loading, so a recycled
 * row never keeps pictures from its earlier item.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * Items are stored as Object in the base adapter and cast to FmbTagEntity in getItem, so the list
 * passed in must hold only FmbTagEntity instances or the cast fails.
 */
public class FmbListTagAdapter extends FMBaseAdapter<Object> {

    public FmbListTagAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbTagEntity getItem(int position) {
        return (FmbTagEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A fresh row is inflated and all its child views are looked up once. The holder is stored
        // as the view's tag so later binds of the recycled view skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = getInflaterView(R.layout.adapter_all_tag_view);

            holder.iv_picture_first = (FMNetImageView) convertView.findViewById(R.id.iv_picture_first);
            holder.iv_picture_thirdly = (FMNetImageView) convertView.findViewById(R.id.iv_picture_thirdly);
            holder.iv_picture_second = (FMNetImageView) convertView.findViewById(R.id.iv_picture_second);
            holder.iv_picture_fourthly = (FMNetImageView) convertView.findViewById(R.id.iv_picture_fourthly);
            holder.iv_picture_fifth = (FMNetImageView) convertView.findViewById(R.id.iv_picture_fifth);
            holder.iv_picture_sixth = (FMNetImageView) convertView.findViewById(R.id.iv_picture_sixth);
            holder.iv_picture_seventh = (FMNetImageView) convertView.findViewById(R.id.iv_picture_seventh);
            holder.iv_picture_eighth = (FMNetImageView) convertView.findViewById(R.id.iv_picture_eighth);

            holder.rl_first = (RelativeLayout) convertView.findViewById(R.id.rl_first);
            holder.ll_second = (LinearLayout) convertView.findViewById(R.id.ll_second);
            holder.ll_thirdly = (LinearLayout) convertView.findViewById(R.id.ll_thirdly);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FmbTagEntity info = getItem(position);

        // All three groups are hidden first because a recycled view may still show the group
        // chosen for its previous position; the switch then makes exactly one of them visible.
        holder.rl_first.setVisibility(View.GONE);
        holder.ll_second.setVisibility(View.GONE);
        holder.ll_thirdly.setVisibility(View.GONE);

        // Picks the layout from the row index: position 4 gives 4 % 3 = 1, the second group with
        // three pictures, and position 5 gives 2, the third group with two pictures.
        int count = position % 3;

        String[] urls = info.getArryList();

        String uri;

        switch (count) {
            case 0:
                holder.rl_first.setVisibility(View.VISIBLE);

                // Placeholders are set before loading so that slots the loop below leaves unfilled
                // keep the default image instead of an old picture.
                holder.iv_picture_first.setImageResource(R.drawable.bg_picture_default);
                holder.iv_picture_second.setImageResource(R.drawable.bg_picture_default);
                holder.iv_picture_thirdly.setImageResource(R.drawable.bg_picture_default);

                // URLs fill slots in order, and the first URL that StringUtils.isEmpty reports
                // empty ends the loop. If the second URL is empty, only the first slot loads and
                // the other two stay as placeholders. URLs past the third match no case and are
                // ignored.
                for (int i = 0; i < urls.length; i++) {
                    uri = urls[i];
                    if (StringUtils.isEmpty(uri)) {
                        break;
                    } else {
                        switch (i) {
                            case 0:
                                holder.iv_picture_first.loadImage(urls[i]);
                                break;
                            case 1:
                                holder.iv_picture_second.loadImage(urls[i], R.drawable.icon_defalut_avatar);
                                break;
                            case 2:
                                holder.iv_picture_thirdly.loadImage(urls[i], R.drawable.icon_defalut_avatar);
                                break;
                        }
                    }
                }
                break;
            case 1:
                holder.ll_second.setVisibility(View.VISIBLE);

                holder.iv_picture_fourthly.setImageResource(R.drawable.bg_picture_default);
                holder.iv_picture_fifth.setImageResource(R.drawable.bg_picture_default);
                holder.iv_picture_sixth.setImageResource(R.drawable.bg_picture_default);

                // Same rule for the second group: slots four to six take URLs 0 to 2 in order
                // until the first empty one.
                for (int i = 0; i < urls.length; i++) {
                    uri = urls[i];
                    if (StringUtils.isEmpty(uri)) {
                        break;
                    } else {
                        switch (i) {
                            case 0:
                                holder.iv_picture_fourthly.loadImage(urls[i]);
                                break;
                            case 1:
                                holder.iv_picture_fifth.loadImage(urls[i]);
                                break;
                            case 2:
                                holder.iv_picture_sixth.loadImage(urls[i]);
                                break;
                        }
                    }
                }
                break;
            case 2:
                holder.ll_thirdly.setVisibility(View.VISIBLE);

                // The third group has only two slots, so at most the first two URLs are used here.
                holder.iv_picture_seventh.setImageResource(R.drawable.bg_picture_default);
                holder.iv_picture_eighth.setImageResource(R.drawable.bg_picture_default);

                for (int i = 0; i < urls.length; i++) {
                    uri = urls[i];
                    if (StringUtils.isEmpty(uri)) {
                        break;
                    } else {
                        switch (i) {
                            case 0:
                                holder.iv_picture_seventh.loadImage(urls[i]);
                                break;
                            case 1:
                                holder.iv_picture_eighth.loadImage(urls[i]);
                                break;

                        }
                    }
                }
                break;
        }


        // Title and description are set after the switch so they apply to every layout variant.
        holder.tv_title.setText(info.getTag_name());
        holder.tv_desc.setText(info.getTempDesc());
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. The picture fields cover all three layout groups
     * even though only one group is visible at a time.
     */
    private class ViewHolder {
        private FMNetImageView iv_picture_first;
        private FMNetImageView iv_picture_thirdly;
        private FMNetImageView iv_picture_second;
        private FMNetImageView iv_picture_fourthly;
        private FMNetImageView iv_picture_fifth;
        private FMNetImageView iv_picture_sixth;
        private FMNetImageView iv_picture_seventh;
        private FMNetImageView iv_picture_eighth;

        private RelativeLayout rl_first;
        private LinearLayout ll_second;
        private LinearLayout ll_thirdly;

        private TextView tv_title;
        private TextView tv_desc;
    }

}
