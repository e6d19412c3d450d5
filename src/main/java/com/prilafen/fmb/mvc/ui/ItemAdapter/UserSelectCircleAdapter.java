/*
 * Shows selectable circles, each with an icon, a name and a selection mark. The adapter lets at
 * most five circles be selected at once. Tapping a row's parent layout flips the selection flag on
 * the CircleInfoEntity in the backing list, moves the shared count up or down, and refreshes the
 * list. Callers read the current total through getNumCount or the public count field.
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
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class UserSelectCircleAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Starts at 0 whatever flags the items arrive with, so items that are already selected are not
     * counted until they are tapped.
     */
    public int count = 0;
    private final Context context;

    public UserSelectCircleAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
        this.context = context;
    }

    @Override
    public CircleInfoEntity getItem(int position) {
        return (CircleInfoEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_select_circle_view);
            vh.rlyParent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
            vh.tagIcon = (FMNetImageView) convertView.findViewById(R.id.tag_icon);
            vh.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            vh.circleName = (TextView) convertView.findViewById(R.id.circle_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CircleInfoEntity info = getItem(position);
        // The mark always mirrors the entity's flag, so a recycled row shows the state of its new
        // item.
        vh.ivSelect.setSelected(info.getIs_select());
        vh.tagIcon.loadImage(info.getTag_pic());
        vh.circleName.setText(info.getTag_name());

        // A new listener is attached on every bind with this position, replacing the one from the
        // row's previous item.
        initListener(vh.rlyParent, vh.ivSelect, position);
        return convertView;
    }

    /**
     * The click toggles the flag on the entity held in the list, so the selection outlives row
     * recycling and is read back by later binds.
     */
    private void initListener(RelativeLayout rlyParent, final ImageView ivSelect, final int position) {
        rlyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is fetched from the list when the click happens, using the position
                // captured at bind time.
                final CircleInfoEntity circleInfoEntity = (CircleInfoEntity) getList().get(position);
                if (!circleInfoEntity.getIs_select()) {
                    // Selecting is allowed only below the cap. With count at 5, a tap on an
                    // unselected item changes nothing, though the row is still refreshed.
                    if (count < 5) {
                        circleInfoEntity.setIs_select(circleInfoEntity.getIs_select() ? false : true);
                        count++;
                    }
                } else {
                    // Deselecting is always allowed and lowers the count, freeing a slot under the
                    // cap.
                    circleInfoEntity.setIs_select(circleInfoEntity.getIs_select() ? false : true);
                    count--;
                }

                ivSelect.setSelected(circleInfoEntity.getIs_select());
                // Refreshing the whole list rebinds every row from the entities' flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the number of selections made through taps, kept in the range 0 to 5 when every item
     * starts unselected.
     */
    public int getNumCount() {
        return count;
    }

    private class ViewHolder {
        private RelativeLayout rlyParent;
        private FMNetImageView tagIcon;
        private ImageView ivSelect;
        private TextView circleName;
    }
}
