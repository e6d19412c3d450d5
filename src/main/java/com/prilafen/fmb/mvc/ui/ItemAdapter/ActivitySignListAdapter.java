/*
 * Binds sign-up entries to rows that show name and phone, a creation time and a checkbox for the
 * certificate code. Clicks on a checkbox move a single pick among rows whose status is 1. The pick
 * is stored in the entries themselves as code 6, and the other entries are reset to 0. The count
 * field records whether a pick exists. After each change, notifyDataSetChanged makes getView
 * redraw the visible rows from the entries.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivitySignListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 报名列表显示
 */
public class ActivitySignListAdapter extends FMBaseAdapter<ActivitySignListEntity.ResultBean.SignUpsBean> {

    /**
     * 0 while no row holds the pick (code 6) and 1 once one does. It is shared by all rows and
     * only checkbox clicks change it.
     */
    private int count = 0;

    public ActivitySignListAdapter(Context context, List<ActivitySignListEntity.ResultBean.SignUpsBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ActivitySignListEntity.ResultBean.SignUpsBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Scratch reference that each getView call overwrites, so it points only at the row bound
     * last.
     */
    private ActivitySignListEntity.ResultBean.SignUpsBean item;
    /**
     * Formats the creation time as year-month-day then hour:minute, with one space on each side of
     * the text.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm ");

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A recycled row already carries its holder as its tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_sign_list_view);
            vh.name = (Button) convertView.findViewById(R.id.name);
            vh.date = (Button) convertView.findViewById(R.id.date);
            vh.code = (CheckBox) convertView.findViewById(R.id.code);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The checkbox starts checked for any status other than 1, and status 1 leaves it clear.
        item = getItem(position);

        //设置码的状态
        vh.code.setChecked(!(item.getCcertificate_code_status() == 1));
        // A status of 2 turns off clicks on the box.
        vh.code.setClickable((item.getCcertificate_code_status() == 2) ? false : true);
        // Code 6 marks the picked row, so it shows checked even though status 1 would leave it
        // clear.
        if (item.getCode() == 6) {
            vh.code.setChecked(true);
        }
        vh.date.setText(simpleDateFormat.format(item.getActivity_create_time()));
        // Shows the name and the phone joined by a hyphen.
        vh.name.setText(item.getCname() + "-" + item.getCphone());

        // A final copy lets the click listener reach this row's checkbox.
        final ViewHolder holder = vh;
        vh.code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again here rather than through the item field, because by
                // click time that field points at whichever row was bound last. Only status-1 rows
                // act on a click.
                if (getItem(position).getCcertificate_code_status() != 2) {
                    if (getItem(position).getCcertificate_code_status() == 1) {
                        switch (count) {
                            // No pick yet. The clicked row takes code 6, and every other entry is
                            // cleared so that only one row holds it.
                            case 0:
                                count = 1;
                                getItem(position).setCode(6);
                                holder.code.setChecked(true);
                                for (int i = 0; i < getList().size(); i++) {
                                    if (i == position) {
                                        continue;
                                    }
                                    getList().get(i).setCode(0);
                                }
                                // Redraws every visible row, so checkboxes unchecked by the reset
                                // above update on screen.
                                notifyDataSetChanged();
                                break;
                            case 1:
                                // A click on the row that is already picked removes the pick:
                                // count goes back to 0 and all entries get code 0.
                                if (getItem(position).getCode() == 6) {
                                    count = 0;
                                    holder.code.setChecked(false);
                                    for (int i = 0; i < getList().size(); i++) {
                                        getList().get(i).setCode(0);
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    // A click on a different row moves the pick: the clicked row
                                    // gets 6 and all others get 0, and count stays 1.
                                    holder.code.setChecked(true);
                                    getList().get(position).setCode(6);
                                    for (int i = 0; i < getList().size(); i++) {
                                        if (i == position) {
                                            continue;
                                        }
                                        getList().get(i).setCode(0);
                                    }
                                    notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private Button name, date;
        private CheckBox code;
    }
}
