/*
 * Shows a list of report reasons, each row with a name and a selectable marker, and tracks the
 * choice in a parallel list of flags. At most one flag is set: the first row starts selected, and
 * a tap toggles that row, clears all others, then rebinds the whole list so every marker matches.
 * Callers read the choice through getIschecked.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ReportListEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 圈子-举报列表
 */
public class CircleReportListAdapter extends FMBaseAdapter<ReportListEntity.ResultListBean> {
    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * One flag per row; built in the constructor and extended in getView when rows are added, so
     * its size keeps up with the list.
     */
    private ArrayList<Boolean> ischecked = null;//控制每个的改变

    public CircleReportListAdapter(Context context, List<ReportListEntity.ResultListBean> arrayList) {
        super(context, arrayList);
        ischecked = new ArrayList<>();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                // Only the first row starts selected; with three items the flags are true, false,
                // false.
                if (i == 0) {
                    ischecked.add(i, true);
                } else {
                    ischecked.add(i, false);
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        while (ischecked.size() < getList().size()) {
            // A new flag is true only when the flag list was empty, so added rows never take the
            // selection from an existing row.
            ischecked.add(ischecked.isEmpty());
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_circle_report_view);
            holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            holder.itemReport = (ImageView) convertView.findViewById(R.id.item_report);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemText.setText(getList().get(position).getName());
        holder.itemReport.setSelected(ischecked.get(position));

        final ViewHolder finalHolder = holder;
        holder.itemReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row deselects it, leaving no row selected; tapping another
                // row moves the selection to it.
                ischecked.set(position, !ischecked.get(position));
                for (int i = 0; i < ischecked.size(); i++) {
                    if (i != position) {
                        ischecked.set(i,false);
                    }
                }
                finalHolder.itemReport.setSelected(ischecked.get(position));
                // Rebinding is needed because the other rows' markers still show their old state.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }



    public ArrayList<Boolean> getIschecked() {
        return ischecked;
    }

    private class ViewHolder {

        private TextView itemText;
        private ImageView itemReport;
    }

}
