/*
 * Shows groups of up to three items per row. Each row entity holds a child list, and its first
 * three children fill three slots in the order top, left, right. Slots with no child are made
 * invisible. Binding runs inside a try block that swallows any exception, and the view is returned
 * either way.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbEntity;
import com.prilafen.fmb.mvc.api.data.ListEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.TIView;

import java.util.List;

public class CircleFmbListAdapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());

    public CircleFmbListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * Casts the stored Object, so list elements must be ListEntity.
     */
    @Override
    public ListEntity getItem(int position) {
        return (ListEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_circle_fmb_view);
            vh.it_top = (TIView) convertView.findViewById(R.id.it_top);
            vh.it_left = (TIView) convertView.findViewById(R.id.it_left);
            vh.it_right = (TIView) convertView.findViewById(R.id.it_right);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // An exception anywhere in binding ends it early with no report, and the view is still
        // returned.
        try {
            ListEntity info = getItem(position);
            List<Object> childList = info.getList();

            // Children beyond the third are skipped; with fewer than three, unused slots are
            // hidden.
            vh.it_top.setVisibility(childList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            // INVISIBLE hides a slot but keeps its space, so the row layout does not shift.
            vh.it_left.setVisibility(childList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            vh.it_right.setVisibility(childList.size() > 2 ? View.VISIBLE : View.INVISIBLE);
            // With two children the loop fills the top and left slots, and the right slot stays
            // invisible. From the fourth child on, no case matches.
            for (int i = 0; i < childList.size(); i++) {
                // Every child is cast to FmbEntity, so any other type stops the binding at that
                // child.
                FmbEntity fmbEntity = (FmbEntity) childList.get(i);
                switch (i) {
                    case 0:
                        // Each slot is given the photo URL, tag name, title, id, an empty string
                        // and the public flag, in that order.
                        vh.it_top.format(fmbEntity.getPhoto_url(), fmbEntity.getTag_name(), fmbEntity.getTitle(), fmbEntity.getId(), "", fmbEntity.getPublic_flag());
                        break;
                    case 1:
                        vh.it_left.format(fmbEntity.getPhoto_url(), fmbEntity.getTag_name(), fmbEntity.getTitle(), fmbEntity.getId(), "", fmbEntity.getPublic_flag());
                        break;
                    case 2:
                        vh.it_right.format(fmbEntity.getPhoto_url(), fmbEntity.getTag_name(), fmbEntity.getTitle(), fmbEntity.getId(), "", fmbEntity.getPublic_flag());
                        break;
                }
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * The three slots of one row, looked up once and reused through the view tag.
     */
    private class ViewHolder {
        private TIView it_top, it_left, it_right;//标题布局
    }

}
