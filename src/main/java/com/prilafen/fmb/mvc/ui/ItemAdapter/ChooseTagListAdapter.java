/*
 * Shows tags as single-line rows, one tag name per entry. The list holds plain Objects that
 * getItem casts to ChooseTagEntity when a row is bound.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ChooseTagEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 标签展示
 */
public class ChooseTagListAdapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());

    public ChooseTagListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The cast means every list element must be a ChooseTagEntity, or binding fails with a
     * ClassCastException.
     */
    @Override
    public ChooseTagEntity getItem(int position) {
        return (ChooseTagEntity) super.getItem(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_video_choose_tag);
            vh.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // Each bind overwrites the tag text, so recycled rows show only their own tag.
        ChooseTagEntity info = getItem(position);
        vh.tv_tag_name.setText(info.getTagName());
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_tag_name;
    }
}
