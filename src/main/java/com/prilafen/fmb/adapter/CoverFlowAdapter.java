/*
 * Supplies items to a FancyCoverFlow carousel from a list of finance products. It reports a huge
 * count so that positions repeat the list cyclically. Each item is a 150dp square view showing the
 * term with its unit, the annual income and, when present, an extra-income badge. addAll and clear
 * change the list and notify observers so the carousel redraws.
 */
package com.prilafen.fmb.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.FinanceGoodsListResult;
import com.prilafen.fmb.ui.fancycoverflow.FancyCoverFlow;
import com.prilafen.fmb.ui.fancycoverflow.FancyCoverFlowAdapter;
import com.prilafen.fmb.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter extends FancyCoverFlowAdapter {

    List<FinanceGoodsListResult.ResultListEntity> datas = new ArrayList<>();
    private int[] images = {R.drawable.guide01, R.drawable.guide02, R.drawable.guide03, R.drawable.guide01,
            R.drawable.guide02, R.drawable.guide03};

    public void addAll(List<FinanceGoodsListResult.ResultListEntity> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }

    // Effectively endless so the cover flow wraps around the data
    @Override
    public int getCount() {
        // Returning 0 for an empty list keeps getItem from taking a modulo by zero.
        return datas.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // Positions wrap by modulo, e.g. with 3 entries position 7 maps to entry 1.
        return datas.get(i % datas.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (reuseableView == null) {
            reuseableView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_finance_regular, null);
            // The size is set once when the view is created, converting 150dp to pixels for the
            // current display density.
            reuseableView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dip2px(viewGroup.getContext(), 150), DensityUtil.dip2px(viewGroup.getContext(), 150)));
            holder = new ViewHolder();
            holder.time_name = (TextView) reuseableView.findViewById(R.id.time_name);
            holder.annual_income = (TextView) reuseableView.findViewById(R.id.annual_income);
            holder.add_income = (TextView) reuseableView.findViewById(R.id.add_income);
            reuseableView.setTag(holder);

        } else {
            holder = (ViewHolder) reuseableView.getTag();
        }

        FinanceGoodsListResult.ResultListEntity entity = (FinanceGoodsListResult.ResultListEntity) getItem(i);

        // time_type indexes this array: 1 day, 2 month, 3 year. 0 gives no unit, and anything
        // above 3 throws.
        String[] typs = {"","天","月","年"};
        holder.time_name.setText(entity.getTime_name()+typs[entity.getTime_type()]+"期");

        holder.annual_income.setText(entity.getAnnual_income());

        String addincome = entity.getAdd_income();
        // A missing or "0%" extra income hides the badge. The else branch must set it visible
        // again because a recycled view may have been hidden.
        if(TextUtils.isEmpty(addincome) || "0%".equals(addincome)){
            holder.add_income.setVisibility(View.GONE);
        }else{
            holder.add_income.setText("+"+addincome);
            holder.add_income.setVisibility(View.VISIBLE);
        }

        return reuseableView;
    }

    class ViewHolder{
        TextView time_name;
        TextView annual_income;
        TextView add_income;
    }

}
