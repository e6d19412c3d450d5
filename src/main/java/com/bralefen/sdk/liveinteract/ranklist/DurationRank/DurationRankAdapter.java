/*
 * Binds duration rank rows for the shared rank list adapter. Plain rows show a numeric place and
 * the top three an icon; both show the time watched as text from formatDuration. A row with no
 * userinfo is bound from an empty AuthorBean, so it still fills its views.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.content.Context;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.ranklist.RankListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the duration rank: place, avatar, name, level and the time watched.
 */
public class DurationRankAdapter extends RankListAdapter<RankDurationItemBean> {
    /**
     * Place icons for the top three rows, indexed by position 0 to 2.
     */
    private static final int[] TOP3_ICONS = {R.drawable.hj_ui_rank_top1_num_icon,
            R.drawable.hj_ui_rank_top2_num_icon, R.drawable.hj_ui_rank_top3_num_icon};

    public DurationRankAdapter(Context context, ArrayList<RankDurationItemBean> items, String scoreTitle) {
        super(context, items, scoreTitle);
    }

    public void setItems(ArrayList<RankDurationItemBean> list) {
        replaceAll(list);
    }

    /**
     * Seconds as hours and minutes, e.g. 3725 gives "1小时2分钟".
     */
    static String formatDuration(long seconds) {
        // Leftover seconds are dropped by integer division. For example, 3599 gives "59分钟" and 59
        // gives "0分钟"; an hour or more adds the hours in front.
        long minutes = seconds / 60;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    @Override
    public void bindItemHolder(RankDurationItemBean item, ItemViewHolder holder, int position) {
        AuthorBean user = item.userinfo == null ? new AuthorBean() : item.userinfo;
        // Places count from 1.
        holder.rankNumText.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(user.avatar, holder.headerImage);
        holder.nameText.setText(user.getVerifiedName());
        holder.scoreText.setText(formatDuration(item.duration));
        holder.userLevelView.setLevel(user.level);
    }

    @Override
    public void bindTop3Holder(RankDurationItemBean item, Top3ViewHolder holder, int position) {
        AuthorBean user = item.userinfo == null ? new AuthorBean() : item.userinfo;
        // Position must be 0, 1 or 2 here to index TOP3_ICONS.
        holder.rankNumImage.setImageResource(TOP3_ICONS[position]);
        ImageLoader.getInstance().displayImage(user.avatar, holder.headerImage);
        holder.nameText.setText(user.getVerifiedName());
        holder.scoreText.setText(formatDuration(item.duration));
        holder.userLevelView.setLevel(user.level);
    }
}
