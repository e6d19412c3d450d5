/*
 * Binds each paragraph of a product's text introduction into one list row, writing the item's
 * title and content into the row's two text views; a row handed back by the list is reused instead
 * of inflated again.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.IntroduceTextResult;

/**
 * Paragraphs of a product's text introduction: a title and its content.
 */
public class IntroduceTextAdapter extends ArrayAdapter<IntroduceTextResult.ResultListEntity> {

    public IntroduceTextAdapter(Context context) {
        // The layout id given to ArrayAdapter is not used by getView, which inflates
        // item_introduce_text itself.
        super(context, R.layout.item_introduce_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntroduceTextResult.ResultListEntity item = getItem(position);
        // Only a missing row is inflated; a recycled row already has the layout, but both text
        // views are looked up again on every call because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_introduce_text, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.content)).setText(item.getContent());
        return convertView;
    }
}
