/*
 * Binds a list of collect-message records to rows built from the adapter_msg_collect_view layout.
 * The list holds plain Objects, and getItem casts each one to MsgCollectEntity, so getView depends
 * on every element being that type. getView inflates a row only when no recycled view is passed
 * in. It keeps the row's child views in a ViewHolder stored as the row's tag, then fills the
 * portrait, label, photo and time from the item.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MsgCollectEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * 收藏
 */
public class MsgCollectListAdapter extends FMBaseAdapter<Object> {


    public MsgCollectListAdapter(Context mContext, List<Object> list) {
        super(mContext, list);
    }

    /**
     * Narrows the base item to MsgCollectEntity; an element of any other type makes this cast
     * throw ClassCastException.
     */
    @Override
    public MsgCollectEntity getItem(int position) {
        return (MsgCollectEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views looked up once; otherwise the holder saved with setTag is reused, which assumes
        // every recycled row came from this adapter's layout.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_msg_collect_view);
            vh.iv_portrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            vh.tv_comment_person = (TextView) convertView.findViewById(R.id.tv_comment_person);
            vh.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            vh.head = (FMNetImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MsgCollectEntity info = getItem(position);
        vh.iv_portrait.loadImage(info.getHead_pic());
        // The label is built by SpannableUtils from the nickname, the collect text resource and a
        // color resource, with 0 as the last argument.
        vh.tv_comment_person.setText(SpannableUtils.getSpannableLatterStr(
                info.getNick_name(), getResourString(R.string.text_msg_collect), getResourColor(R.color.color_919191), 0));
        vh.head.loadImage(info.getBill_photo());
        vh.tv_comment_time.setText(info.getCreate_time());

        return convertView;
    }


    private class ViewHolder {
        private CircleImageView iv_portrait;
        private TextView tv_comment_person;
        private FMNetImageView head;
        private TextView tv_comment_time;
    }
}
