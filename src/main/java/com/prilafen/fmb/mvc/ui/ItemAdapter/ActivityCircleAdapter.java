/*
 * Shows each circle of an activity as a text tag. Tapping a tag opens that circle's detail screen
 * with its id and description.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MainActivityCircleEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

import java.util.List;

/**
 * 活动所属社群：每个社群一个标签，点击进入社群主页。
 */
public class ActivityCircleAdapter extends FMBaseAdapter<MainActivityCircleEntity.ResultListBean> {

    public ActivityCircleAdapter(Context context, List<MainActivityCircleEntity.ResultListBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps its old text and listener, so both are bound again below.
            convertView = getInflaterView(R.layout.adapter_tag_view);
        }
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
        final MainActivityCircleEntity.ResultListBean info = getItem(position);
        tvTag.setText(info.getTag_name());
        // A new listener on each bind captures this row's item, so a recycled view never opens the
        // circle it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException; the id is passed on as a string.
                UISkipUtils.startCircleDetailsActivity((Activity) getContext(), info.getId() + "", info.getTag_desc());
            }
        });
        return convertView;
    }
}
