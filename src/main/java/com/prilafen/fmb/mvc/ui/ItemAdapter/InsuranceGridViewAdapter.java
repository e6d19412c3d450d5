/*
 * Binds insurance options into grid cells whose layout resource is chosen by the caller, showing
 * each option's name and an on/off image picked by its flag. Clicks on a cell's container are
 * forwarded as positions to a CallBack set through setCallBack. The adapter never changes any flag
 * itself, so the caller must update the entities and refresh the grid to change how a cell looks.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

public class InsuranceGridViewAdapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * Layout used for every cell; only the three-argument constructor sets it.
     */
    private int resourId;
    private CallBack mCallBack;

    public InsuranceGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    public InsuranceGridViewAdapter(Context context, List<Object> arrayList, int resourId) {
        super(context, arrayList);
        this.resourId = resourId;
    }

    @Override
    public InsuranceEntity getItem(int position) {
        return (InsuranceEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // The same layout id is used for all rows, so every recycled view has the same
            // structure.
            convertView = getInflaterView(resourId);

            holder.iv_default = (ImageView) convertView.findViewById(R.id.iv_default);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InsuranceEntity info = getItem(position);

        holder.tv_content.setText(info.getName());
        // The flag drives both the text color and the image: true gives orange text and the on
        // image, false gives white text and the off image.
        holder.tv_content.setTextColor(getResourColor(info.isFlg() ? R.color.orange : R.color.white));
        // The image view may be absent from the chosen layout, in which case only the text is
        // bound.
        if (holder.iv_default != null) {
            holder.iv_default.setImageResource(info.isFlg() ? info.getResourcesOn() : info.getResourcesOff());
        }

        // A new Click holding this position replaces any earlier one on a recycled cell.
        holder.rl_layout.setOnClickListener(new Click(position));

        return convertView;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void callBack(int postion);
    }

    class Click implements View.OnClickListener {
        public int postion;

        public Click(int postion) {
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // mCallBack is read at click time, so a callback set after binding still receives
            // clicks; with none set, the click is ignored.
            if (mCallBack != null) {
                mCallBack.callBack(postion);
            }
        }
    }

    private class ViewHolder {
        private RelativeLayout rl_layout;
        private ImageView iv_default;
        private TextView tv_content;
    }
}
