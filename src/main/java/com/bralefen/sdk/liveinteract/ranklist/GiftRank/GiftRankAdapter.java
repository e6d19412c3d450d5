/*
 * Binds gift rank rows for the shared rank list adapter, reading each item's own user fields.
 * Plain rows show a numeric place and the top three an icon; both show the coin amount as a plain
 * number.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.ranklist.RankListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the gift rank: place, avatar, name, level and the coins given.
 */
public class GiftRankAdapter extends RankListAdapter<RankGiftItemBean> {
    /**
     * Place icons for the top three rows, indexed by position 0 to 2.
     */
    private static final int[] TOP3_ICONS = {R.drawable.hj_ui_rank_top1_num_icon,
            R.drawable.hj_ui_rank_top2_num_icon, R.drawable.hj_ui_rank_top3_num_icon};

    public GiftRankAdapter(Context context, ArrayList<RankGiftItemBean> items, String scoreTitle) {
        super(context, items, scoreTitle);
    }

    public void setItems(ArrayList<RankGiftItemBean> list) {
        replaceAll(list);
    }

    @Override
    public void bindItemHolder(RankGiftItemBean item, ItemViewHolder holder, int position) {
        // Places count from 1.
        holder.rankNumText.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(item.avatar, holder.headerImage);
        holder.nameText.setText(item.nickname);
        holder.scoreText.setText(String.valueOf(item.amount));
        holder.userLevelView.setLevel(item.level);
    }

    @Override
    public void bindTop3Holder(RankGiftItemBean item, Top3ViewHolder holder, int position) {
        // Position must be 0, 1 or 2 here to index TOP3_ICONS.
        holder.rankNumImage.setImageResource(TOP3_ICONS[position]);
        ImageLoader.getInstance().displayImage(item.avatar, holder.headerImage);
        holder.nameText.setText(item.nickname);
        holder.scoreText.setText(String.valueOf(item.amount));
        holder.userLevelView.setLevel(item.level);
    }
}
