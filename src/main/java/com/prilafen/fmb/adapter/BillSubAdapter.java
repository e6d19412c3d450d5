/*
 * Shows a bill list with three kinds of rows chosen from each item's bill type: two styles of bill
 * entry and a date header that carries a total. Bill rows have a compact section and an expanded
 * section, both filled on every bind. Tapping a row swaps which section is shown and scrolls the
 * list so the row sits at the top; the expanded state is kept as a 0 or 1 tag on the expanded
 * container. The edit button saves the item to Hawk storage under a fixed key and opens
 * BillEditActivity, while delete passes the item to the OnDeleteListener. The ListView given to
 * the constructor is used only for that scrolling.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.BillEditActivity;
import com.prilafen.fmb.bean.BillListResult;

public class BillSubAdapter extends ArrayAdapter<BillListResult.ResultListEntity.BillDataEntity> {

    /**
     * Target of the delayed setSelection call made when a row is tapped.
     */
    ListView listView;

    /**
     * Null until setDeleteListener is called; delete taps do nothing until then.
     */
    OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener songListener){
        this.deleteListener = songListener;
    }

    public BillSubAdapter(Context context, ListView listView) {
        super(context, R.layout.item_bill_left);
        this.listView = listView;
    }

    /**
     * Maps bill types 1, 2 and 3 to view types 0, 1 and 2, so bill type 3 becomes 2 and gets the
     * date layout. Results must stay within 0 to 2 to fit getViewTypeCount, and a missing item
     * counts as type 0.
     */
    @Override
    public int getItemViewType(int position) {
        BillListResult.ResultListEntity.BillDataEntity item = getItem(position);
        return item == null ? 0 : item.getBill_type() - 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three layouts inflated in getView, so the ListView recycles a row only into
        // another row of the same type.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        ViewHolderDate holderDate = null;
        final BillListResult.ResultListEntity.BillDataEntity item = getItem(position);

        int type = getItemViewType(position);

        // Because a recycled view comes back only for the same view type, the tag read in the else
        // branch is the holder class that matches the type.
        if (convertView == null) {

            switch (type) {
                case 0://right
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_right, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case 1://left
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_left, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case 2://date
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_date, null);
                    holderDate = new ViewHolderDate(convertView);
                    convertView.setTag(holderDate);
                    break;
            }

        } else {
            switch (type) {
                case 0://right
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1://left
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 2://date
                    holderDate = (ViewHolderDate) convertView.getTag();
                    break;
            }
        }

        // Date rows show only the date and the total; the remaining bindings and listeners apply
        // to bill rows.
        if (type == 2) {
            holderDate.billdate.setText(item.getBill_date());
            holderDate.amount.setText(String.valueOf(item.getMoney_amount()));

        } else {
            // The tag icon is loaded into both sections, each at 100 by 100.
            Picasso.with(getContext()).load(item.getTag_pic())
                    .resize(100, 100).into(holder.typelogos);

            if (!TextUtils.isEmpty(item.getPhoto_url())) {
                holder.billimgs.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(item.getPhoto_url())
                        .resize(100, 100).into(holder.billimgs);
            } else {
                holder.billimgs.setVisibility(View.GONE);
            }

            holder.typenames.setText(item.getTag_name());
            holder.amounts.setText(item.getMoney_amount()+"元");

            Picasso.with(getContext()).load(item.getTag_pic())
                    .resize(100, 100).into(holder.typelogob);
            // Hidden before the check below, so the photo view ends up visible only when a photo
            // URL is present.
            holder.billimgb.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getPhoto_url())) {
                holder.billimgb.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(item.getPhoto_url())
                        .resize(700, 700).into(holder.billimgb);
            } else {
                holder.billimgb.setVisibility(View.GONE);
            }

            holder.typenameb.setText(item.getTag_name());
            holder.amountb.setText(item.getMoney_amount()+"元");

            // Each bind resets the row to collapsed, so a recycled row never keeps the expanded
            // state of its previous item.
            holder.containerb.setTag(0);
            holder.containerb.setVisibility(View.GONE);
            holder.containers.setVisibility(View.VISIBLE);

            String mark = item.getMark();
            if (TextUtils.isEmpty(mark)) {
                holder.mark.setVisibility(View.GONE);
            } else {
                holder.mark.setVisibility(View.VISIBLE);
                holder.mark.setText(mark);
            }

            // A new listener is attached on every bind so that it captures this row's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is posted to run about 10 ms after this click handler returns
                    // rather than being set at once; it brings the tapped row to the top of the
                    // list.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(position);
                        }
                    }, 10);


                    // The tapped view is the row itself, whose tag is this ViewHolder, so the
                    // state is read from the view rather than from the holder captured at bind
                    // time.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    int status = (Integer) holder.containerb.getTag();
                    // Status 0 means collapsed: a tap shows the expanded section and stores 1, and
                    // the next tap shows the compact section and stores 0.
                    if (status == 0) {
                        holder.containerb.setVisibility(View.VISIBLE);
                        holder.containers.setVisibility(View.GONE);
                        holder.containerb.setTag(1);
                    } else {
                        holder.containers.setVisibility(View.VISIBLE);
                        holder.containerb.setVisibility(View.GONE);
                        holder.containerb.setTag(0);
                    }
                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(BillSubAdapter.this.getContext(), BillEditActivity.class);
                    // The item is stored under the key "hawk_modify_bill" before the activity
                    // starts, so it is already in storage when BillEditActivity opens.
                    Hawk.put("hawk_modify_bill", item);
                    BillSubAdapter.this.getContext().startActivity(i);
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deleteListener != null){
                        deleteListener.onDelete(item);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnDeleteListener {
        public void onDelete(BillListResult.ResultListEntity.BillDataEntity item);
    }

    /**
     * Holder shared by both bill-row layouts; the same ids are looked up in either layout, with
     * separate views for the compact and expanded sections.
     */
    class ViewHolder {
        public View containerb;
        public View containers;

        public ImageView edit;
        public ImageView delete;

        public ImageView typelogos;
        public ImageView billimgs;
        public TextView typenames;
        public TextView amounts;

        public ImageView typelogob;
        public ImageView billimgb;
        public TextView typenameb;
        public TextView amountb;
        public TextView mark;

        ViewHolder(View view) {
            containerb = view.findViewById(R.id.container_b);
            // Starts collapsed; getView resets a row to collapsed each time it is bound.
            containerb.setTag(0);
            containers = view.findViewById(R.id.container_s);

            edit = (ImageView) view.findViewById(R.id.bill_edit);
            delete = (ImageView) view.findViewById(R.id.bill_delete);

            typelogos = (ImageView) view.findViewById(R.id.type_logo_s);
            billimgs = (ImageView) view.findViewById(R.id.bill_img_s);
            typenames = (TextView) view.findViewById(R.id.type_name_s);
            amounts = (TextView) view.findViewById(R.id.amount_s);

            typelogob = (ImageView) view.findViewById(R.id.type_logo_b);
            billimgb = (ImageView) view.findViewById(R.id.bill_img_b);
            typenameb = (TextView) view.findViewById(R.id.type_name_b);
            amountb = (TextView) view.findViewById(R.id.amount_b);
            mark = (TextView) view.findViewById(R.id.mark);
        }
    }

    /**
     * Holder for date rows, which hold only a date and a total amount.
     */
    class ViewHolderDate {
        public TextView billdate;
        public TextView amount;

        ViewHolderDate(View view) {
            billdate = (TextView) view.findViewById(R.id.bill_date);
            amount = (TextView) view.findViewById(R.id.amount);
        }
    }

}
