/*
 * Shows each user entry as a single horizontal tag view that renders the whole entity, with rows
 * recycled through a holder kept in the view's tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserDetailEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.TIHorizontalTagView;

import java.util.List;

public class OtherUserGridViewAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());
    private int resourId;

    public OtherUserGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The list is typed as Object, so every element must be a UserDetailEntity; any other element
     * makes this cast throw a ClassCastException.
     */
    @Override
    public UserDetailEntity getItem(int position) {
        return (UserDetailEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_list_view);

            holder.it_horizontag = (TIHorizontalTagView) convertView.findViewById(R.id.it_horizontag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The full entity is passed on each bind, so a recycled row is redrawn for its new
        // position.
        holder.it_horizontag.format(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private TIHorizontalTagView it_horizontag;

    }
}
