/*
 * Shows each list element, whatever its type, as one line of text through String.valueOf, which
 * gives "null" for a null element and toString() for any other. The row is inflated only when no
 * recycled row is given.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * The rows of a bottom choice popup: one line of text each.
 */
public class PopupSimilarListAdapter extends FMBaseAdapter<Object> {

    public PopupSimilarListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflaterView(R.layout.adapter_popup_similar_view);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
