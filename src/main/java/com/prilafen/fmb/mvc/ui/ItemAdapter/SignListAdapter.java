/*
 * Shows an editable list of sign-up entries. Each row shows its one-based index, nickname and
 * number, plus a delete icon. Deleting removes the entry from the adapter's backing list, redraws
 * the list and reports the new size through UpDataClick. Tapping the name or the number asks
 * SignActivity to edit the entry at that position, so the context must be a SignActivity.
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
import com.prilafen.fmb.mvc.ui.activity.SignActivity;

import java.util.List;

public class SignListAdapter extends FMBaseAdapter<SignEntity> {


    public SignListAdapter(Context context, List<SignEntity> list) {
        super(context, list);
    }

    @Override
    public SignEntity getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;

        // The layout is inflated and its views looked up only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = getInflaterView(R.layout.adapter_sign_view);
            vh.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            vh.edNikename = (TextView) convertView.findViewById(R.id.ed_nikename);
            vh.edMobile = (TextView) convertView.findViewById(R.id.ed_mobile);
            vh.ivClick = (ImageView) convertView.findViewById(R.id.iv_click);
            vh.rly = (RelativeLayout) convertView.findViewById(R.id.rly);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        SignEntity item = getItem(position);
        // The index is position plus one, so the row at position 2 reads 3.
        vh.tvIndex.setText(""+(position+1));
        vh.edNikename.setText(""+item.getNike_name());
        vh.edMobile.setText(""+item.getNumber());

        vh.ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry directly from the list returned by getList, then
                // notifyDataSetChanged redraws the rows, so every later entry moves up one
                // position. The callback receives the size after removal: three entries become 2.
                getList().remove(position);
                notifyDataSetChanged();
                if(upDataClick!=null){
                    upDataClick.setUpDataClick(getList().size());
                }
            }
        });

        // The nickname and the number both call the same editor with this row's position.
        vh.edNikename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SignActivity)getContext()).UpdataInput(position);
            }
        });

        vh.edMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SignActivity)getContext()).UpdataInput(position);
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
     * Optional. When it is null, deletions still happen but no size is reported.
     */
    private UpDataClick upDataClick;

    public void setUpDataClick(UpDataClick upDataClick) {
        this.upDataClick = upDataClick;
    }

    public interface UpDataClick {
        void setUpDataClick(int size);
    }
}
