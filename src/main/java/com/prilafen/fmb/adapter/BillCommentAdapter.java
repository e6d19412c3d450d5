/*
 * Shows comments on a bill by binding nickname, text, formatted creation time, an owner label and
 * an avatar into a recycled row held by a ViewHolder. The owner label appears only when the
 * commenter's user id equals the bill's user id. The avatar falls back to a bundled image when no
 * URL is given.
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
import com.prilafen.fmb.bean.BillCommentListResult;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class BillCommentAdapter extends ArrayAdapter<BillCommentListResult.ResultListEntity> {

    public BillCommentAdapter(Context context) {
        super(context, R.layout.item_bill_comment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillCommentListResult.ResultListEntity item = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item.getNick_name());
        holder.content.setText(item.getContent());

        // The create time is treated as milliseconds since the epoch and formatted in the device's
        // default time zone, e.g. 0 ms shows as "1970-01-01 00:00" under UTC.
        Timestamp timestamp = new Timestamp(item.getCreate_time());
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.time.setText(dateFormat.format(timestamp));

        // Visibility is set in both branches because a recycled row may carry the state of its
        // previous comment.
        if (item.getBill_user_id() == item.getUser_id()) {
            holder.owner.setVisibility(View.VISIBLE);
        } else {
            holder.owner.setVisibility(View.GONE);
        }


        String headpic = item.getHead_pic();
        if(!TextUtils.isEmpty(headpic)) {
            // The avatar is downscaled to 100 by 100 before it is set.
            Picasso.with(getContext()).load(headpic).resize(100, 100).into(holder.image);
        } else {
            // Setting the placeholder also replaces an avatar left over from a recycled row.
            holder.image.setImageResource(R.drawable.user_picture_mini);
        }




        return convertView;
    }


    class ViewHolder {
        public TextView name;
        public TextView content;
        public TextView time;
        public TextView owner;
        public ImageView image;

        public ViewHolder(View view) {
            name = (TextView)view.findViewById(R.id.tv_name);
            content = (TextView)view.findViewById(R.id.tv_content);
            time = (TextView)view.findViewById(R.id.tv_time);
            owner = (TextView)view.findViewById(R.id.tv_owner);
            image = (ImageView)view.findViewById(R.id.profile_image);
        }
    }
}
