/*
 * Fills rows of a shared bill feed with the poster's nickname, a praise icon, the interest earned,
 * a tag line, the bill photo and the poster's avatar. The click handler for the praise icon comes
 * from the caller through the constructor and is shared by all rows. Each icon carries its row
 * position as a tag, so that handler can tell which item was tapped. Each view in the row is
 * rewritten on every bind, so recycled rows keep nothing from earlier items.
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
import com.prilafen.fmb.bean.BillSquareResult;

public class BillSquareAdapter extends ArrayAdapter<BillSquareResult.ResultListEntity> {
    /**
     * Caller-supplied handler for praise taps; it can read the tapped position from the view's
     * tag.
     */
    View.OnClickListener listener;

    public BillSquareAdapter(Context context, View.OnClickListener listener) {
        super(context, R.layout.item_bill_list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillSquareResult.ResultListEntity item = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item.getNick_name());

        holder.praiseImage.setTag(position);
        holder.praiseImage.setOnClickListener(listener);
        int praiseflag = item.getPraise_flag();
        // Only 0 shows the unselected icon; any other value, e.g. 1 or 2, shows the selected one.
        if (praiseflag == 0) {
            holder.praiseImage.setImageResource(R.drawable.discover_praise_n);
        } else {
            holder.praiseImage.setImageResource(R.drawable.discover_praise_s);
        }

        // The interest amount is appended after a fixed label and currency sign by string
        // concatenation.
        holder.interestMoney.setText("记账获利 ￥" + item.getInterest_money());

        // Brand, amount and area are joined by single spaces, with an empty or null brand or area
        // turned into an empty string; brand "B", amount 20 and no area give "B 20 ".
        String strtaginfo = new StringBuilder()
                .append(TextUtils.isEmpty(item.getBrand()) ? "" : item.getBrand())
                .append(" ").append(item.getMoney_amount())
                .append(" ").append(TextUtils.isEmpty(item.getArea()) ? "" : item.getArea())
                .toString();
        holder.tagInfo.setText(strtaginfo);

        // An empty URL is passed as null, so Picasso clears the recycled image instead of loading.
        String photoUrl = item.getPhoto_url();
        Picasso.with(getContext()).load(TextUtils.isEmpty(photoUrl) ? null : photoUrl)
                .resize(600, 600).into(holder.imageView);

        // The avatar falls back to a bundled image when the URL is empty or null, which also
        // clears any avatar left from a recycled row.
        String headpic = item.getHead_pic();
        if (!TextUtils.isEmpty(headpic)) {
            Picasso.with(getContext()).load(headpic).resize(100, 100).into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.user_picture_mini);
        }

        return convertView;
    }


    class ViewHolder {
        public TextView name;
        public TextView interestMoney;
        public TextView tagInfo;
        public ImageView profileImage;
        public ImageView imageView;
        public ImageView praiseImage;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            interestMoney = (TextView) view.findViewById(R.id.interest_money);
            tagInfo = (TextView) view.findViewById(R.id.tag_info);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);
            imageView = (ImageView) view.findViewById(R.id.bill_img_b);
            praiseImage = (ImageView) view.findViewById(R.id.bill_praise);
        }

    }

}
