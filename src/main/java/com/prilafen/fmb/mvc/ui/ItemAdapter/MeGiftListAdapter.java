/*
 * Lists received gifts and binds each ResultListBean's picture, description and count into a
 * recycled row. The adapter keeps its own reference to the list it was built with and reads rows
 * from that reference in getView.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MeGiftListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class MeGiftListAdapter extends FMBaseAdapter<MeGiftListEntity.ResultListBean> {
    /**
     * The constructor's list, also passed to the base class. getView reads rows from this field
     * directly, not through getItem.
     */
    private final List<MeGiftListEntity.ResultListBean> arrayList;

    public MeGiftListAdapter(Context context, List<MeGiftListEntity.ResultListBean> arrayList) {
        super(context, arrayList);
        this.arrayList = arrayList;
    }

    @Override
    public MeGiftListEntity.ResultListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_me_gift_view);
            vh.giftIcon = (FMNetImageView) convertView.findViewById(R.id.gift_icon);
            vh.giftTitle = (TextView) convertView.findViewById(R.id.gift_title);
            vh.giftHint = (TextView) convertView.findViewById(R.id.gift_hint);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();
        // A recycled row gets all three values rewritten here, so no earlier gift's picture or
        // text stays behind as long as loadImage replaces the old image.
        MeGiftListEntity.ResultListBean item = arrayList.get(position);
        vh.giftIcon.loadImage(item.getGift_pic());
        vh.giftHint.setText(item.getGift_desc());
        // The title is plain concatenation of a fixed prefix, the gift count and a fixed suffix,
        // not a formatted resource string. Example: a count of 3 appears as the digit 3 between
        // the two fixed parts.
        vh.giftTitle.setText("共收到" + item.getGift_num() + "玫瑰");
        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView giftIcon;
        private TextView giftTitle;
        private TextView giftHint;
        private View line;
    }
}
