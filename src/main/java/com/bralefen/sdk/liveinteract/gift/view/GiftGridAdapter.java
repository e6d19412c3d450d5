package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page of the gift panel: each cell shows a gift's picture, name and price, marks combo gifts,
 * and is drawn selected while it is the pager's selected gift.
 */
public class GiftGridAdapter extends BaseAdapter {

    /**
     * A cell's views; select and deselect change how the cell is drawn.
     */
    public static class ItemHolder {
        View root;
        ImageView image;
        TextView name;
        TextView price;
        View repeat;

        public void select() {
            root.setSelected(true);
        }

        public void deselect() {
            root.setSelected(false);
        }
    }

    private final Activity activity;
    private final List<GiftBean> gifts;
    private final GiftPagerView pagerView;

    public GiftGridAdapter(Activity activity, List<GiftBean> gifts, GiftPagerView pagerView) {
        this.activity = activity;
        this.gifts = gifts;
        this.pagerView = pagerView;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.live_interact_grid_item_send_gift, parent, false);
            holder = new ItemHolder();
            holder.root = convertView.findViewById(R.id.gift_bg);
            holder.image = (ImageView) convertView.findViewById(R.id.img_gift);
            holder.name = (TextView) convertView.findViewById(R.id.payment_item_gift);
            holder.price = (TextView) convertView.findViewById(R.id.payment_item_value);
            holder.repeat = convertView.findViewById(R.id.repeat);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        GiftBean gift = gifts.get(position);
        ImageLoader.getInstance().displayImage(gift.icon, holder.image, GiftImageOptions.displayOptions);
        holder.name.setText(gift.giftname);
        holder.price.setText(gift.isRedPacket() ? "" : String.valueOf(gift.amount));
        holder.repeat.setVisibility(gift.isSupportRepeatSendGift() ? View.VISIBLE : View.GONE);
        // A recycled cell takes the selection of the gift it now shows, and the pager keeps the
        // holder of its selected gift.
        GiftPagerView.SelectionState state = pagerView.getSelectionState();
        if (state != null && TextUtils.equals(state.selectedGiftId, gift.giftid)) {
            holder.select();
            state.selectedTag = holder;
        } else {
            holder.deselect();
        }
        return convertView;
    }
}
