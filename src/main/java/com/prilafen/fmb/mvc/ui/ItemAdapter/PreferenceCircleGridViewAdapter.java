/*
 * Shows tags as grid cells with a picture and a name, drawn in orange on the highlighted
 * background when the entity's flg is set. Selected tags are kept in the shared list
 * FMBApplication.data. For each entry there with the clicked tag's id, a click clears flg on cells
 * with that id and removes the clicked tag from the list. It then flags the clicked tag, appends
 * it and redraws. Tags with other ids keep their state, so several tags can be flagged, and a
 * second click leaves a tag flagged.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class PreferenceCircleGridViewAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());

    public PreferenceCircleGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbTagEntity getItem(int position) {
        return (FmbTagEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_publish_tag);
            holder.iv_picture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rl_person = (RelativeLayout) convertView.findViewById(R.id.rl_person);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FmbTagEntity info = getItem(position);
        holder.iv_picture.loadImage(info.getTag_pic());
        holder.tv_name.setText(info.getTag_name());

        // Both branches set the colour and the background, so a recycled cell never keeps the look
        // of its earlier tag.
        if(info.isFlg()){
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag_on);
            holder.tv_name.setTextColor(getResourColor(R.color.orange));
        }else{
            holder.tv_name.setTextColor(getResourColor(R.color.font_main));
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag);
        }

        // Each bind attaches a fresh listener bound to this position's entity, replacing the
        // earlier one.
        convertView.setOnClickListener(new ContextViewClick(info));
        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView iv_picture;
        private TextView tv_name;
        private RelativeLayout rl_person;

    }

    private class ContextViewClick implements View.OnClickListener {

        private FmbTagEntity info;

        public ContextViewClick(FmbTagEntity info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Matching rows in the adapter's list are found by id. Removing while looping skips the
            // next element.
            for (int i = 0; i < FMBApplication.data.size(); i++) {
                FmbTagEntity temp = FMBApplication.data.get(i);
                if (info.getId() == temp.getId()) {
                    for (Object item : getList()) {
                        if (((FmbTagEntity) item).getId() == temp.getId()) {
                            ((FmbTagEntity) item).setFlg(false);
                        }
                    }
                    FMBApplication.data.remove(info);
                }
            }

            // Flagging after the loop means the id-based clearing above cannot leave the clicked
            // tag unset.
            info.setFlg(true);
            FMBApplication.data.add(info);

            notifyDataSetChanged();
        }
    }
}
