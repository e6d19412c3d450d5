/*
 * Binds comment-message records to rows from adapter_msg_comment_view, showing two images, the
 * comment text, the nickname and the time. Items are stored as Objects and cast to
 * MsgCommentEntity in getItem. getView reuses rows through a ViewHolder kept in the row's tag and
 * makes the portrait image clickable. A click reads the row position back from the portrait's tag
 * and opens the other-user screen for that item's user id.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MsgCommentEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * 消息评论活动
 */
public class MsgCommentListAdapter extends FMBaseAdapter<Object> {


    public MsgCommentListAdapter(Context mContext, List<Object> list) {
        super(mContext, list);
    }

    @Override
    public MsgCommentEntity getItem(int position) {
        return (MsgCommentEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_msg_comment_view);
            vh.iv_portrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            vh.tv_comment_person = (TextView) convertView.findViewById(R.id.tv_comment_person);
            vh.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            vh.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            vh.head = (FMNetImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MsgCommentEntity info = getItem(position);
        vh.iv_portrait.loadImage(info.getBill_photo());
        vh.tv_comment.setText(info.getContent());
        vh.tv_comment_person.setText(info.getNick_name());
        vh.tv_comment_time.setText(info.getCreate_time());
        vh.head.loadImage(info.getHead_pic());
        // The position is stored on the portrait view itself because that view is recycled across
        // rows; the listener reads it at click time, so it looks up the row the view currently
        // shows rather than the one it was first bound to.
        vh.iv_portrait.setTag(position);
        // A new listener is set on every bind, replacing the one left from the view's previous
        // row.
        vh.iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                MsgCommentEntity info = getItem(position);
                // getContext() is cast to Activity, so a click throws ClassCastException unless
                // the adapter was built with an Activity context; the numeric user id is passed on
                // as a string.
                UISkipUtils.startOtherUserActivity((Activity) getContext(), String.valueOf(info.getUser_id()));
            }
        });
        return convertView;
    }


    private class ViewHolder {
        private CircleImageView iv_portrait;
        private TextView tv_comment_person;
        private TextView tv_comment;
        private FMNetImageView head;
        private TextView tv_comment_time;
    }
}
