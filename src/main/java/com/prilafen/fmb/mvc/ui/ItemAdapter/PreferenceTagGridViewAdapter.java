/*
 * Renders tags as a grid of toggle chips whose look follows each entity's flag, and keeps the
 * shared application-wide list FMBApplication.data in step with what the user taps. getView binds
 * one cell and attaches a click handler holding that cell's entity. The handler either removes the
 * entry with a matching id from the shared list and clears the flag on every displayed copy
 * through setListStatus, or flags the entity and appends it. Each click ends with
 * notifyDataSetChanged, so every cell redraws from the flags.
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

import java.util.List;

public class PreferenceTagGridViewAdapter extends FMBaseAdapter<Object>{
    private Logger logger = new Logger(getClass().getSimpleName());

    public PreferenceTagGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public FmbTagEntity getItem(int position) {
        // The list is typed as Object, so every element must be an FmbTagEntity or this cast
        // throws ClassCastException.
        return (FmbTagEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view already carries its ViewHolder as its tag, so inflation and view lookups
        // happen only for new cells.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_preference_tag);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rl_person = (RelativeLayout) convertView.findViewById(R.id.rl_person);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        FmbTagEntity info = getItem(position);
        holder.tv_name.setText(info.getTag_name());
        // Both branches set background and text colour, so a recycled cell never keeps the styling
        // of the row it showed before.
        if(info.isFlg()){ //选中
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag_on);
            holder.tv_name.setTextColor(getResourColor(R.color.orange));
        }else{
            holder.tv_name.setTextColor(getResourColor(R.color.font_main));
            holder.rl_person.setBackgroundResource(R.drawable.bg_publish_tag);
        }

        // A fresh listener is attached on each bind so it holds the entity shown now, not the one
        // a recycled view held earlier.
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
        	boolean flg = false;
        	for(int i = 0; i<FMBApplication.data.size(); i++){
        		FmbTagEntity temp = FMBApplication.data.get(i);

        		// Matching is by id, not by reference, so a selection stored as a different object
        		// still unselects this tag.
        		if(info.getId() == temp.getId()){ //相同数据源、取消选中方式
        			setListStatus(info);
        			FMBApplication.data.remove(temp );
        			flg = true;
        		}
        	}
        	
        	// With no id match the tag was not selected, so it is flagged and appended; this path
        	// sets no limit on how many tags can be chosen.
        	if(!flg){
        		info.setFlg(true);
        		FMBApplication.data.add(info);
        	}
        	notifyDataSetChanged();
        }
    }
    
    /**
     * Clears the flag on each element of this adapter's list that shares the id, so the chip
     * redraws as unselected even when the shared list held a separate object for the same tag.
     */
    private void setListStatus(FmbTagEntity info){
    	 for(int j = 0; j<getList().size(); j++){
    		 FmbTagEntity tempInfo = (FmbTagEntity) getList().get(j);
    		 if(tempInfo.getId() == info.getId()){
    			 ((FmbTagEntity) getList().get(j)).setFlg(false);
    		 }
    	 }
    }

    private class ViewHolder {
        private TextView tv_name;
        private RelativeLayout rl_person;
    }
}
