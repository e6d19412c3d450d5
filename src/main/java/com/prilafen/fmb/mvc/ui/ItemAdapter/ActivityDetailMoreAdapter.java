/*
 * Lists action labels in a grid and reports a tapped cell's position to one registered listener,
 * which decides the action from that position alone.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 活动管理格子（群发消息、验证报名、报名列表、编辑、提取资金）：点击把位置交给监听者。
 */
public class ActivityDetailMoreAdapter extends FMBaseAdapter<String> {

    /**
     * May stay null, and taps are then ignored.
     */
    private OnGriaMoreItemClick onGriaMoreItemClick;

    public ActivityDetailMoreAdapter(Context context, List<String> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflaterView(R.layout.adapter_activity_more_view);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(getItem(position));
        // The listener is bound again on each call, so a recycled cell reports its current
        // position and not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGriaMoreItemClick != null) {
                    onGriaMoreItemClick.setOnGriaMoreItemClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnGriaMoreItemClick(OnGriaMoreItemClick onGriaMoreItemClick) {
        this.onGriaMoreItemClick = onGriaMoreItemClick;
    }

    public interface OnGriaMoreItemClick {
        /**
         * Receives the index into the label list, so the listener and the list order must agree;
         * position 0, for example, is the first label.
         */
        void setOnGriaMoreItemClick(int position);
    }
}
