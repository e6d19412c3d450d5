/*
 * Lists comments that others left on the user's bills. Each row shows the commenter's nickname,
 * the fixed label "评论了", the comment text when there is one, the creation time, the avatar and a
 * thumbnail of the bill photo. Rows are recycled through a ViewHolder kept as the view's tag, so
 * every field is set again on each bind.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.MyBillCommentResult;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MyBillCommentAdapter extends ArrayAdapter<MyBillCommentResult.ResultListEntity> {
    public MyBillCommentAdapter(Context context) {
        super(context, R.layout.item_my_bill_comment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBillCommentResult.ResultListEntity bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_bill_comment, null);
            // The holder's constructor looks up all six child views once, when the row is
            // inflated.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(bean.getNick_name());
        holder.content.setText("评论了");

        String comments = bean.getContent();
        // TextUtils.isEmpty is true for both null and "", so either case hides the comment line.
        if (TextUtils.isEmpty(comments)) {
            holder.contentComment.setVisibility(View.GONE);
        } else {
            holder.contentComment.setText(comments);
            // Visibility is set back to VISIBLE because the recycled row may have hidden this view
            // for an earlier item.
            holder.contentComment.setVisibility(View.VISIBLE);
        }

        // create_time is read as epoch milliseconds and shown as year-month-day hour:minute in the
        // default time zone.
        Timestamp timestamp = new Timestamp(bean.getCreate_time());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.time.setText(sdf.format(timestamp));

        String headPic = bean.getHead_pic();
        // A non-empty avatar URL is loaded at 100x100; otherwise a built-in default picture is
        // shown.
        if (!TextUtils.isEmpty(headPic))
            Picasso.with(getContext()).load(headPic).resize(100, 100).into(holder.image);
        else
            holder.image.setImageResource(R.drawable.user_picture_mini);

        String billPic = bean.getBill_photo();
        // With no bill photo any pending load is cancelled and the layout's placeholder set, so a
        // recycled row never keeps another bill's picture.
        if (!TextUtils.isEmpty(billPic))
            Picasso.with(getContext()).load(billPic).resize(100, 100).into(holder.billImage);
        else {
            Picasso.with(getContext()).cancelRequest(holder.billImage);
            holder.billImage.setImageResource(R.drawable.bg_loading_2);
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView content;
        TextView contentComment;
        ImageView image;
        ImageView billImage;


        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            image = (ImageView) view.findViewById(R.id.profile_image);
            billImage = (ImageView) view.findViewById(R.id.bill_img);
            contentComment = (TextView) view.findViewById(R.id.tv_content_comment);
        }
    }
}
