/*
 * Shows consignee addresses in a list where each row is wrapped in a SlideView that can be slid
 * aside to expose a delete area. getView inflates or reuses a row, closes it, records it by
 * position and fills in name, phone, the combined address and the default marker. Taps on the
 * delete area carry the row position in the view tag, and onClick turns that position back into an
 * item for the OnDeleteListener. onSlide keeps at most one row open by closing the previously
 * opened row whenever a different row reports a slide.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ConsigneeAddressBean;
import com.prilafen.fmb.ui.SlideView;

import java.util.HashMap;
import java.util.Map;

public class AddressAdapter extends ArrayAdapter<ConsigneeAddressBean.ResultListEntity> implements
        SlideView.OnSlideListener, View.OnClickListener {

    /**
     * Last SlideView bound for each position. A position's entry is replaced each time that
     * position is bound again, and getMapSlidView hands out this live map.
     */
    private Map<Integer, SlideView> mapSlidView = new HashMap<Integer, SlideView>();
    /**
     * Row most recently reported open; it is closed when a different row slides.
     */
    private SlideView mLastSlideViewWithStatusOn;

    public AddressAdapter(Context context) {
        super(context, R.layout.consignee_address_list_item);
    }

    @Override
    public ConsigneeAddressBean.ResultListEntity getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views are the SlideView wrappers created below, so the cast holds for views
        // this adapter returned.
        SlideView slideView = (SlideView) convertView;

        final ConsigneeAddressBean.ResultListEntity item = getItem(position);

        ViewHolder holder;
        if (slideView == null) {
            View itemView = LayoutInflater.from(getContext()).
                    inflate(R.layout.consignee_address_list_item, null);
            slideView = new SlideView(getContext());
            slideView.setContentView(itemView);

            slideView.setOnSlideListener(this);
            holder = new ViewHolder(slideView);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        // Closes a recycled wrapper so a reused row never appears already slid open.
        slideView.shrink();
        mapSlidView.put(position, slideView);

        holder.textViewName.setText(item.getConsignee_name());
        holder.textViewTel.setText(item.getConsignee_mobile());
        // Area and detail parts are joined with one space, e.g. "District A" and "No. 5" give
        // "District A No. 5".
        holder.textViewAddress.setText(item.getArea_address()+ " " +item.getDetails_address());

        // The position is stored on the delete area so the shared onClick can find the item
        // without a separate listener per row.
        holder.deleteHolder.setTag(position);
        holder.deleteHolder.setOnClickListener(this);

        // Hidden first because a recycled row may still show the marker from an earlier item; only
        // a flag of exactly 1 makes it visible.
        holder.defaultFlag.setVisibility(View.GONE);
        if(item.getDefault_flag() == 1) {
            holder.defaultFlag.setVisibility(View.VISIBLE);
        }

        return slideView;
    }

    public Map<Integer, SlideView> getMapSlidView() {
        return mapSlidView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder:
                int position = (Integer) v.getTag();
                Log.e("AddressAdapter", "onClick position=" + position);
                if(deleteListener != null){
                    deleteListener.onDelete(getItem(position));
                }
                break;
        }
    }

    @Override
    public void onSlide(View view, int status) {

        // Any other row left open is closed before the new state is recorded, so sliding row B
        // shrinks row A.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2: the item has been slid open
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * Stays null until setDeleteListener is called, and delete taps are ignored until then.
     */
    OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener songListener){
        this.deleteListener = songListener;
    }

    public interface OnDeleteListener {
        public void onDelete(ConsigneeAddressBean.ResultListEntity item);
    }

    class ViewHolder {
        public TextView textViewName;
        public TextView textViewTel;
        public TextView textViewAddress;
        public ViewGroup deleteHolder;
        public View defaultFlag;

        ViewHolder(View view) {
            textViewName = (TextView) view.findViewById(R.id.text_consignee_address_item_name);
            textViewTel = (TextView) view.findViewById(R.id.text_consignee_address_item_tel);
            textViewAddress = (TextView) view.findViewById(R.id.text_consignee_address_item_address);
            defaultFlag = view.findViewById(R.id.default_flag);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }
}
