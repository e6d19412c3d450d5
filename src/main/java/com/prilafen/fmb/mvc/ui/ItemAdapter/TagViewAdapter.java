/*
 * Binds tags into cells inflated from the tag layout. getView inflates only when no recycled cell
 * is given. It then always looks up the text view and sets the name, so a reused cell never keeps
 * the previous tag's text.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 标签云：每个 FmbTagEntity 显示为一个标签（tag_name）。
 */
public class TagViewAdapter extends FMBaseAdapter<Object> {

    public TagViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbTagEntity getItem(int position) {
        // This cast throws ClassCastException for any element that is not an FmbTagEntity.
        return (FmbTagEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflaterView(R.layout.adapter_tag_view);
        }
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
        tvTag.setText(getItem(position).getTag_name());
        return convertView;
    }
}
