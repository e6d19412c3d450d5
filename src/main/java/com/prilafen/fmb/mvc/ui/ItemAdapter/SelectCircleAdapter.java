/*
 * Shows circles with an icon and a name, toggles a circle's selection when its row is tapped, and
 * counts net selections in count. getView binds the views and then calls initListener.
 * initListener wires the row click to flip the entity's is_select flag, move count up or down by
 * one, update the check image and refresh the list.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * Selectable circles; the count field tracks how many are selected.
 */
public class SelectCircleAdapter extends FMBaseAdapter<Object> {

    /**
     * Starts at 0. Clicks add or subtract one as a circle is selected or unselected.
     */
    public int count=0;

    public SelectCircleAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }
    @Override
    public CircleInfoEntity getItem(int position) {
        return (CircleInfoEntity) super.getItem(position);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder vh;
        if (convertView == null) {
        	vh=new ViewHolder();
        	convertView = getInflaterView(R.layout.adapter_select_circle_view);
        	vh.rlyParent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
        	vh.tagIcon= (FMNetImageView) convertView.findViewById(R.id.tag_icon);
        	vh.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
        	vh.circleName = (TextView) convertView.findViewById(R.id.circle_name);
        	convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}

        // Elements are cast from Object, so the list must hold CircleInfoEntity instances.
        final CircleInfoEntity CircleInfoEntity1 = getItem(position);

        // A null element leaves a recycled cell's previous content in place, although the click
        // listener is still attached.
        if(CircleInfoEntity1!=null){
            // Prefixing an empty string makes a null name show as the text "null" rather than
            // passing null to setText.
            vh.circleName.setText(""+CircleInfoEntity1.getTag_name());
            vh.tagIcon.loadImage(CircleInfoEntity1.getTag_pic());
            vh.ivSelect.setSelected(CircleInfoEntity1.getIs_select());
        }
        // The listener is rebound on each call so a recycled row toggles the item at its current
        // position.
        initListener(vh.rlyParent,vh.ivSelect,position);
        return convertView;
    }

    private void initListener(RelativeLayout rlyParent, final ImageView ivSelect, final int position) {
        rlyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by the captured position at click time, so it is whatever
                // the list holds there at that moment.
                CircleInfoEntity Circle = (CircleInfoEntity) getList().get(position);
                Circle.setIs_select(!Circle.getIs_select());
                // count moves by one per toggle: selecting three circles and then unselecting one
                // leaves it at 2. Flags that were already true when the list was supplied are not
                // counted.
                if(Circle.getIs_select()){
                    count++;
                }else{
                    count--;
                }
                // The image is updated at once for immediate feedback; notifyDataSetChanged then
                // rebinds every row from the flags.
                ivSelect.setSelected(Circle.getIs_select());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        // Defers entirely to the base class count.
        return super.getCount();
    }

    private class ViewHolder{
    	private ImageView ivSelect;
    	private TextView circleName;
    	private RelativeLayout rlyParent;
    	private FMNetImageView tagIcon;
    }
}
