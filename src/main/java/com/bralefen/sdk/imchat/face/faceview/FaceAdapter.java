/*
 * Gives a grid one image cell per emoji item. Recycled cells are reused through a ViewHolder kept
 * in the view tag, and each item's text becomes its image's content description.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.imchat.face.model.EmojiItem;

import java.util.List;

/**
 * The emojis of one page of the face panel, each its picture. tabIndex is the tab the page
 * belongs to (the panel has one tab: 0).
 */
public class FaceAdapter extends BaseAdapter {
    private final Context context;
    private final List<EmojiItem> items;
    private final int itemSize;
    public int tabIndex = 0;

    public FaceAdapter(Context context, List<EmojiItem> items, int itemSize) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EmojiItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hj_ui_item_face, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.face_imageview);
            // The square size is set only when a cell is first inflated, and recycled cells keep
            // it. With itemSize 56 the cells are 56 by 56 pixels; with 0 or less, the layout's own
            // size is used.
            if (itemSize > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmojiItem item = items.get(position);
        // Image and description are set on every call, because a recycled cell still shows its
        // previous emoji.
        holder.imageView.setImageResource(item.iconRes);
        holder.imageView.setContentDescription(item.text);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
    }
}
