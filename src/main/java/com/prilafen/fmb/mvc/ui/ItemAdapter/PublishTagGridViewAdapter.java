/*
 * Shows tags with a picture and a name as selectable chips, and tracks the picked ones in the
 * shared list FMBApplication.data. getView binds a cell and hands its entity to a click listener.
 * A click on an unselected tag adds it, but when three are already held the oldest entry at index
 * 0 is dropped and its chip unflagged first. Selection order therefore acts as a queue: with A, B
 * and C chosen, tapping D leaves B, C and D. Tapping a tag that is already selected does nothing.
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

public class PublishTagGridViewAdapter extends FMBaseAdapter<Object>{
    private Logger logger = new Logger(getClass().getSimpleName());

    public PublishTagGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbTagEntity getItem(int position) {
        // Elements are stored as Object, so each must be an FmbTagEntity for this cast to succeed.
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
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        FmbTagEntity info = getItem(position);
        // Image, text and styling are all set on every bind, so a recycled cell shows only the
        // current row.
        holder.iv_picture.loadImage(info.getTag_pic());
        holder.tv_name.setText(info.getTag_name());
        if(info.isFlg()){ //选中
        	holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag_on);
        	holder.tv_name.setTextColor(getResourColor(R.color.orange));
        }else{
        	holder.tv_name.setTextColor(getResourColor(R.color.font_main));
        	holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag);
        }

        convertView.setOnClickListener(new ContextViewClick(info));

        return convertView;
    }

    private class ContextViewClick implements View.OnClickListener{
    	private FmbTagEntity info;
    	
    	public ContextViewClick(FmbTagEntity info) {
			this.info = info;
		}
        @Override
        public void onClick(View v) {
        	 // Selected tags ignore clicks; through this adapter a tag loses its selection only by
        	 // being evicted when another is picked.
        	 if(info.isFlg()){
        		 return;
        	 }
        	 // The check is for exactly three entries; at that size the oldest is removed before
        	 // the new one is added, so this path never takes the list past three.
        	 if(FMBApplication.data.size() == 3){ //去掉第一个
        		 FmbTagEntity removeData = FMBApplication.data.get(0);
        		 for(int i = 0; i<getList().size(); i++){
        			 FmbTagEntity temp = (FmbTagEntity) getList().get(i);
        			 // The flag is cleared on the displayed copy matched by id, so the evicted
        			 // chip redraws as unselected even if the shared list holds a separate object.
        			 if(removeData.getId() == temp.getId()){
        				 ((FmbTagEntity) getList().get(i)).setFlg(false);
        				 FMBApplication.data.remove(removeData);
        			 }
        		 }
        	 } 
    		 // Runs whether or not an eviction happened, so every accepted click adds exactly one
    		 // entry.
    		 info.setFlg(true);
    		 FMBApplication.data.add(info);
        	
        	notifyDataSetChanged();
        }
    }
    
    private class ViewHolder {
        private TextView tv_name;
        private FMNetImageView iv_picture;
        private RelativeLayout rl_person;
    }
}
