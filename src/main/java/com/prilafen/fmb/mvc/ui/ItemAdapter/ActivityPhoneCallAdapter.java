/*
 * Editable list of contacts for an activity call, showing a 1-based index, a nickname and a number
 * for each SignEntity. The delete icon removes the entry from the shared list, refreshes the list
 * and reports the new size through the optional UpDataClick listener. Tapping the name or the
 * number asks the hosting PhoneCallActivity to edit the entry at that position, so the adapter
 * must be created with that activity as its context.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.ui.activity.PhoneCallActivity;

import java.util.List;

public class ActivityPhoneCallAdapter extends FMBaseAdapter<SignEntity> {

    public ActivityPhoneCallAdapter(Context context, List<SignEntity> arrayList) {
        super(context, arrayList);
    }

    @Override
    public SignEntity getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=getInflaterView(R.layout.adapter_sign_view);
            holder.    tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            holder.    edNikename = (TextView) convertView.findViewById(R.id.ed_nikename);
            holder.    edMobile = (TextView) convertView.findViewById(R.id.ed_mobile);
            holder.    ivClick = (ImageView) convertView.findViewById(R.id.iv_click);
            holder.    rly = (RelativeLayout) convertView.findViewById(R.id.rly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SignEntity signEntity = getItem(position);
        // The display index is 1-based, so position 0 shows "1".
        int index=position+1;
        holder.tvIndex.setText(""+index);
        holder.edNikename.setText(""+signEntity.getNike_name());
        holder.edMobile.setText(""+signEntity.getNumber());
        holder.ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is removed directly from the adapter's list.
                // notifyDataSetChanged then rebinds every visible row, so each listener gets its
                // new position before the next tap.
                getList().remove(position);
                notifyDataSetChanged();
                // The listener is optional; when it is set, it receives the size after removal,
                // for example 2 after deleting one of three entries.
                if(upDataClick!=null){
                    upDataClick.setUpDataClick(getList().size());
                }
            }
        });

        // Both the nickname and the number open the same edit flow for this row, through a cast of
        // the context to PhoneCallActivity.
        holder.edNikename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhoneCallActivity)getContext()).UpdataInput(position);
            }
        });
        holder.edMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhoneCallActivity)getContext()).UpdataInput(position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView tvIndex;
        private TextView edNikename;
        private TextView edMobile;
        private ImageView ivClick;
        private RelativeLayout rly;
    }

    /**
     * Optional callback notified after each deletion. It stays null unless setUpDataClick is
     * called, and then deletions only update the list.
     */
    private UpDataClick upDataClick;
    public void setUpDataClick(UpDataClick upDataClick) {
        this.upDataClick = upDataClick;
    }

    public interface UpDataClick {
       void setUpDataClick(int size);
    }


}
