/*
 * Binds grouped entries into rows of up to three tiles, each tile formatted from one child entity
 * of the group. getView reuses recycled rows through a ViewHolder tag, hides all tiles, then
 * formats and shows one tile per child in the order top, left, right. The optional circle id from
 * the constructor is passed unchanged into every tile.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntityV2;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.TIView;

import java.util.List;

public class FmbSignTagAdapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Stays null when the two-argument constructor is used; it is still handed to each tile's
     * format call.
     */
    private String circle_id;

    public FmbSignTagAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    public FmbSignTagAdapter(Context context, List<Object> arrayList, String circle_id) {
        super(context, arrayList);
        this.circle_id = circle_id;
    }

    @Override
    public FmbTagEntityV2 getItem(int position) {
        return (FmbTagEntityV2) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = getInflaterView(R.layout.adapter_sign_tag_view);

            holder.it_top = (TIView) convertView.findViewById(R.id.it_top);
            holder.it_left = (TIView) convertView.findViewById(R.id.it_left);
            holder.it_right = (TIView) convertView.findViewById(R.id.it_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tiles are hidden as INVISIBLE rather than GONE, so they keep their space in the layout.
        // Hiding them first clears tiles that a recycled row showed for an earlier group.
        holder.it_top.setVisibility(View.INVISIBLE);
        holder.it_left.setVisibility(View.INVISIBLE);
        holder.it_right.setVisibility(View.INVISIBLE);

        // Any exception while reading the group or casting a child is caught and printed. The row
        // is then returned with whatever tiles were shown before the failure.
        try {
            FmbTagEntityV2 info = getItem(position);

            List<Object> childList = info.getList();

            // Only the first three children are shown; tiles for missing children are hidden.
            for (int i = 0; i < childList.size(); i++) {
                // Each child must be an FmbEntity. A group with five children shows children 0 to
                // 2, and the rest match no case.
                FmbEntity fmbEntity = (FmbEntity) childList.get(i);
                switch (i) {
                    case 0:
                        holder.it_top.format(fmbEntity.getPhoto_url(), fmbEntity.getTag_name(), fmbEntity.getTitle(), fmbEntity.getId(), circle_id, fmbEntity.getPublic_flag());
                        holder.it_top.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.it_left.format(fmbEntity.getPhoto_url(), fmbEntity.getTag_name(), fmbEntity.getTitle(), fmbEntity.getId(), circle_id, fmbEntity.getPublic_flag());
                        holder.it_left.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.it_right.format(fmbEntity.getPhoto_url(), fmbEntity.getTag_name(), fmbEntity.getTitle(), fmbEntity.getId(), circle_id, fmbEntity.getPublic_flag());
                        holder.it_right.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Holds the three tile views of one inflated row.
     */
    private class ViewHolder {
        private TIView it_top;
        private TIView it_left;
        private TIView it_right;
    }

}
