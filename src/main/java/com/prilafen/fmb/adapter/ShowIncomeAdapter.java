/*
 * Binds feed entries of shared bills into rows: author name and avatar, interest amount, a
 * platform/project/amount line, photo, description, star rating, inline comments and clickable
 * tags. One click listener from the caller is attached to the praise button, the share button and
 * each tag. It can tell them apart by the view tag: an Integer position for praise and share, and
 * an "id=name" String for tags. Child views for comments and tags are rebuilt on every bind after
 * their containers are cleared.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BillSquareResult;
import com.prilafen.fmb.ui.FlowGroup;
import com.prilafen.fmb.ui.SpoilerTextView;

import java.util.List;

public class ShowIncomeAdapter extends ArrayAdapter<BillSquareResult.ResultListEntity> {
    /**
     * Shared by every row and every clickable child, so the listener must work out what was
     * clicked from the view's id and tag.
     */
    View.OnClickListener listener;

    public ShowIncomeAdapter(Context context, final View.OnClickListener listener) {
        super(context, R.layout.item_show_income);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillSquareResult.ResultListEntity data = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_show_income, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.getNick_name());
        holder.toComment.setText("全部评论 " + data.getComment_count());

        // The position is rewritten on each bind, so a recycled button reports the row it
        // currently shows and not the row it was first inflated for.
        holder.praiseImage.setTag(position);
        holder.praiseImage.setOnClickListener(listener);

        holder.share.setTag(position);
        holder.share.setOnClickListener(listener);

        int praiseflag =  data.getPraise_flag();
        // Any non-zero flag counts as praised and turns the text orange.
        if (praiseflag == 0) {
            holder.praiseImage.setTextColor(getContext().getResources().getColor(R.color.text_black));
        } else {
            holder.praiseImage.setTextColor(getContext().getResources().getColor(R.color.orange));
        }

        // Always shows two decimals; for example, 3.456 becomes " ¥3.46".
        holder.interestMoney.setText(" ¥" + String.format("%.2f",data.getInterest_money()));

        // An empty platform or project collapses to nothing, but the two-space separators stay.
        // For example, platform P with no project and amount 1000 gives "P    1000".
        String strtaginfo = (TextUtils.isEmpty(data.getInvest_platform())==true?"":data.getInvest_platform()) + "" + "  " + (TextUtils.isEmpty(data.getInvest_project())==true?"":data.getInvest_project()) + "  " + data.getMoney_amount();

        holder.tagInfo.setText(strtaginfo);

        // An empty URL is passed as null, so Picasso clears the recycled image instead of loading.
        String photoUrl = data.getPhoto_url();
        Picasso.with(getContext()).load(TextUtils.isEmpty(photoUrl) ? null : photoUrl).resize(600, 600).into(holder.imageView);

        String headpic = data.getHead_pic();
        if (!TextUtils.isEmpty(headpic)) {
            Picasso.with(getContext()).load(headpic).resize(100,100).into(holder.profileImage);
        } else {
            // Without a head picture the default avatar is set directly, which replaces any
            // picture left by the row's previous item.
            holder.profileImage.setImageResource(R.drawable.user_picture_mini);
        }

        // The tag picture is hidden on every row.
        holder.tagPic.setVisibility(View.GONE);

        String desc = data.getMark();

        // An empty description hides the view and a non-empty one shows it again, since a recycled
        // row may arrive hidden.
        if (TextUtils.isEmpty(desc)) {
            holder.showIncomeDesc.setVisibility(View.GONE);
        } else {
            holder.showIncomeDesc.setText(desc, 2);
            holder.showIncomeDesc.setVisibility(View.VISIBLE);
        }

        // Clearing first stops comments from the row's earlier item piling up on a recycled view.
        // A null or empty list leaves the container empty.
        holder.commentContainer.removeAllViews();
        List<BillSquareResult.ResultListEntity.CommentListEntity> commentListEntityList = data.getComment_list();
        if (commentListEntityList != null && commentListEntityList.size() > 0) {
            for (int i=0;i<commentListEntityList.size();i++) {
                BillSquareResult.ResultListEntity.CommentListEntity entity = commentListEntityList.get(i);
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_show_income_subcomment,null);
                textView.setText(entity.getNick_name() + " : " + entity.getContent());
                holder.commentContainer.addView(textView);

            }
        }

        holder.flowGroup.removeAllViews();
        // The grade is halved for the bar; for example, a grade of 7 shows 3.5 stars.
        holder.ratingBar.setRating((float) (data.getPlatform_grade() / 2.0));


        List<BillSquareResult.ResultListEntity.TagListEntity> tagListEntityList = data.getTag_list();
        if (tagListEntityList != null && tagListEntityList.size() > 0) {
            for (int i=0;i<tagListEntityList.size();i++) {
                BillSquareResult.ResultListEntity.TagListEntity entity = tagListEntityList.get(i);
                // Each tag gets its own inflated view in the cleared flow group. The click
                // listener and the tag string sit on the inner text view, not on the inflated
                // wrapper.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_show_income_subtags,null);
                TextView textView = (TextView) view.findViewById(R.id.tag);
                textView.setText(entity.getTag_name());
                // tag carries "id=name" for the click listener
                textView.setTag(entity.getId() + "=" + entity.getTag_name());
                textView.setOnClickListener(listener);
                holder.flowGroup.addView(view);
            }
        }
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView name;
        TextView interestMoney;
        SpoilerTextView showIncomeDesc;
        ImageView imageView;
        TextView tagInfo;
        ImageView tagPic;


        ImageView profileImage;
        TextView praiseImage;

        TextView toComment;
        View share;

        LinearLayout commentContainer;
        FlowGroup flowGroup;

        RatingBar ratingBar;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            interestMoney = (TextView) view.findViewById(R.id.interest_money);
            tagInfo = (TextView) view.findViewById(R.id.tag_info);
            tagPic = (ImageView) view.findViewById(R.id.tag_pic);

            profileImage = (ImageView) view.findViewById(R.id.profile_image);
            imageView = (ImageView) view.findViewById(R.id.bill_img_b);
            praiseImage = (TextView) view.findViewById(R.id.bill_praise);

            showIncomeDesc = (SpoilerTextView) view.findViewById(R.id.show_income_desc);

            toComment = (TextView) view.findViewById(R.id.to_comment);
            commentContainer = (LinearLayout) view.findViewById(R.id.comment_container);
            share = view.findViewById(R.id.share);

            flowGroup = (FlowGroup) view.findViewById(R.id.flow_group);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_ratingbar);
        }

    }
}
