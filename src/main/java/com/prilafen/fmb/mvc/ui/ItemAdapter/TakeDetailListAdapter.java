/*
 * Builds one row view per list position and fills it with fixed content. On first use it inflates
 * the row layout, looks up a text view and three network image views, and stores them in a holder
 * on the row's tag. A recycled row gets its holder back from that tag. Each bind loads the same
 * image address into all three image views and sets one fixed string as the text. The position and
 * the list data are not read while binding.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * Adapter over an untyped list held by FMBaseAdapter. FMBaseAdapter also provides row inflation
 * through getInflaterView.
 */
public class TakeDetailListAdapter extends FMBaseAdapter<Object> {


    /**
     * Passes the context and list to FMBaseAdapter, which keeps both for item lookup and
     * inflation.
     */
    public TakeDetailListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * Only delegates to the base class and returns the element as a plain Object, without a cast
     * to an entity type.
     */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no view to recycle. The layout is inflated and its
        // children are looked up once here, so that later binds skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_take_detail_view);

            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.ivPictureTop = (FMNetImageView) convertView.findViewById(R.id.iv_picture_top);
            holder.ivLeft = (FMNetImageView) convertView.findViewById(R.id.iv_left);
            holder.ivRight = (FMNetImageView) convertView.findViewById(R.id.iv_right);
            // The holder must be stored on the tag before the view is reused. Without it, getTag
            // on a recycled view returns null and the loadImage calls below throw
            // NullPointerException.
            convertView.setTag(holder);
        } else {
            // The view is recycled, so the child references cached when it was first inflated are
            // reused.
            holder = (ViewHolder) convertView.getTag();
        }

        // One address is shared by the top, left and right image views on every bind, whether the
        // row is new or recycled.
        String url = "http://images.example/fmb/fmbHeadPic.png";
        holder.ivPictureTop.loadImage(url);
        holder.ivRight.loadImage(url);
        holder.ivLeft.loadImage(url);
        // The text is reset on every bind, so a recycled row never keeps text from an earlier
        // position.
        holder.content.setText("\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f\u98d2\u98d2\u98d2\u98d2\u662f");
        return convertView;
    }

    /**
     * Cache of the four child views of one inflated row. There is one holder per row view, and it
     * lives for as long as that view's tag.
     */
    private class ViewHolder {

        private TextView content;
        private FMNetImageView ivPictureTop;
        private FMNetImageView ivLeft;
        private FMNetImageView ivRight;
    }

}
