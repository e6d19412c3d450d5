/*
 * Lists likes on the user's bills. Each row shows the liker's nickname, the fixed label "赞了", the
 * creation time, the avatar and a bill photo thumbnail, with views recycled through a ViewHolder
 * kept as the row's tag. It reuses the comment row layout but never touches that layout's comment
 * text view.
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
import com.prilafen.fmb.bean.MyBillPraisetResult;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MyBillPraiseAdapter extends ArrayAdapter<MyBillPraisetResult.ResultListEntity> {
    public MyBillPraiseAdapter(Context context) {
        // Uses the same row layout as the comment list.
        super(context, R.layout.item_my_bill_comment);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBillPraisetResult.ResultListEntity bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_bill_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(bean.getNick_name());
        holder.content.setText("赞了");
        // create_time is treated as epoch milliseconds and formatted as year-month-day hour:minute
        // in the default time zone.
        Timestamp timestamp = new Timestamp(bean.getCreate_time());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.time.setText(sdf.format(timestamp));

        String headPic = bean.getHead_pic();
        // An empty or null avatar URL falls back to the built-in small user picture, set on every
        // bind so recycled rows are reset.
        if (!TextUtils.isEmpty(headPic))
            Picasso.with(getContext()).load(headPic).resize(100, 100).into(holder.image);
        else
            holder.image.setImageResource(R.drawable.user_picture_mini);

        String billPic = bean.getBill_photo();
        // With no bill photo the layout's placeholder is set, so a recycled row never keeps another
        // bill's photo.
        if (!TextUtils.isEmpty(billPic))
            Picasso.with(getContext()).load(billPic).resize(100, 100).into(holder.billImage);
        else {
            // Cancelling first stops a still-pending load for an earlier row from landing on this
            // view after the placeholder is set.
            Picasso.with(getContext()).cancelRequest(holder.billImage);
            holder.billImage.setImageResource(R.drawable.bg_loading_2);
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView content;
        ImageView image;
        ImageView billImage;


        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
            image = (ImageView) view.findViewById(R.id.profile_image);
            billImage = (ImageView) view.findViewById(R.id.bill_img);
        }
    }
}
