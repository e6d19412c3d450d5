/*
 * Lists coin top-up options, each showing its coin amount, its price in yuan and a check mark when
 * its check flag is set. A click on an option's parent layout toggles that flag and refreshes the
 * list. It then tells an optional ItemClickListener the position, so the host reacts after the
 * adapter state has changed. initCode clears every flag. The adapter does not uncheck other
 * options when one is checked, so any single-choice rule is left to the listener.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserBalanceEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

public class RechargeFBAdapter extends FMBaseAdapter<UserBalanceEntity.ResultBean.ItemBean> {
    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Null until setItemClickListener is called; the click handler checks for null before using
     * it.
     */
    ItemClickListener ItemClickListener;


    public RechargeFBAdapter(Context context, List<UserBalanceEntity.ResultBean.ItemBean> arrayList) {
        super(context, arrayList);
    }


    @Override
    public UserBalanceEntity.ResultBean.ItemBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_recharge_item);

            holder.fbMoney = (TextView) convertView.findViewById(R.id.fb_money);
            holder.rmbMoney = (TextView) convertView.findViewById(R.id.rmb_money);
            holder.rmbMoneyCheck = (ImageView) convertView.findViewById(R.id.rmb_money_check);
            holder.rlyParent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
            holder.bgLine = convertView.findViewById(R.id.bg_line);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final UserBalanceEntity.ResultBean.ItemBean item = getItem(position);
        // Appending an empty string turns the value into text before it reaches setText.
        holder.fbMoney.setText(item.getF_cion()+"");
        holder.rmbMoney.setText(item.getMoney()+"元");
        holder.rmbMoneyCheck.setVisibility(item.getCheck()?View.VISIBLE:View.GONE);
        // Only the last row hides its divider; with 4 options, row 3 has none and rows 0 to 2 show
        // one.
        if(position == getList().size()-1){
            holder.bgLine.setVisibility(View.GONE);
        }else{
            holder.bgLine.setVisibility(View.VISIBLE);
        }
        // The click target is the inner parent layout rather than the whole row, and position is
        // final so the listener acts on the row being bound.
        holder.rlyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag flips first; notifyDataSetChanged then redraws the check mark
                // from it, and the listener is called only after the new state is in place.
                getItem(position).setCheck(!getItem(position).getCheck());
                notifyDataSetChanged();
                if(ItemClickListener!=null){
                    ItemClickListener.OnItemClickListener(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView fbMoney;
        private TextView rmbMoney;
        private ImageView rmbMoneyCheck;
        private RelativeLayout rlyParent;
        private View bgLine;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.ItemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void OnItemClickListener(int position);
    }

    /**
     * Unchecks every option and redraws; on an empty list the loop does nothing and only the
     * redraw happens.
     */
    public void initCode() {
        for (int i = 0; i < getList().size(); i++) {
            getItem(i).setCheck(false);
        }
        notifyDataSetChanged();
    }
}
