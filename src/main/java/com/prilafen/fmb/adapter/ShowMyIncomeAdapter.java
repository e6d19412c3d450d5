/*
 * Lists the user's own bills. Each row holds a small summary container and a large detail
 * container, both filled from the same bill, and only one is visible at a time. Tapping the row
 * swaps the two, using an Integer in the large container's view tag as the toggle state. The edit
 * and delete buttons pass the bill outward. Edit stores it in Hawk under "hawk_modify_bill" and
 * opens EditIncomeActivity, while delete hands it to the registered OnDeleteListener.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.EditIncomeActivity;
import com.prilafen.fmb.bean.BillListResult;

public class ShowMyIncomeAdapter extends ArrayAdapter<BillListResult.ResultListEntity.BillDataEntity> {

    /**
     * May be null, in which case delete taps do nothing.
     */
    OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    ListView listView;

    public ShowMyIncomeAdapter(Context context, ListView listView) {
        super(context, R.layout.item_show_my_income);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listeners created below capture this bind's bill. The
        // listeners are replaced on every bind, so a recycled row always acts on its current item.
        final BillListResult.ResultListEntity.BillDataEntity item = getItem(position);
        getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_show_my_income, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Picasso.with(getContext()).load(item.getTag_pic()).resize(100,100).into(holder.typelogos);
        // Visibility is set in both branches because a recycled row may keep the visibility of its
        // previous bill.
        if (!TextUtils.isEmpty(item.getPhoto_url())) {
            holder.billimgs.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(item.getPhoto_url()).resize(100,100).into(holder.billimgs);
        } else {
            holder.billimgs.setVisibility(View.GONE);
        }

        String investPlatform = item.getInvest_platform();
        if (TextUtils.isEmpty(investPlatform)) {
            // INVISIBLE rather than GONE keeps the field's space in the layout when there is no
            // platform.
            holder.investPlatform.setVisibility(View.INVISIBLE);
        } else {
            holder.investPlatform.setText(investPlatform);
            holder.investPlatform.setVisibility(View.VISIBLE);
        }

        String investProject = item.getInvest_project();
        if (TextUtils.isEmpty(investProject)) {
            holder.investProject.setVisibility(View.INVISIBLE);
        } else {
            holder.investProject.setText(investProject);
            holder.investProject.setVisibility(View.VISIBLE);
        }

        holder.profitLoss.setText("增益" + item.getProfit_loss());
        String pratio = "";
        // With no ratio the text is set to empty, clearing any ratio left over from a recycled
        // row.
        if (!TextUtils.isEmpty(item.getProfit_ratio())) {
            pratio = "收益率" + item.getProfit_ratio();
        }

        holder.profitRatio.setText(pratio);

        holder.typenames.setText(item.getTag_name());
        holder.amounts.setText(item.getMoney_amount() + "元");

        // Halved for the bar; for example, grade 9 shows 4.5 stars.
        holder.ratingBar.setRating((float) (item.getPlatform_grade() / 2.0));

        Picasso.with(getContext()).load(item.getTag_pic()).resize(100,100).into(holder.typelogob);
        holder.billimgb.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getPhoto_url())) {
            holder.billimgb.setVisibility(View.VISIBLE);
            // The large container loads the photo at 700 by 700, while the small one uses 100 by
            // 100.
            Picasso.with(getContext()).load(item.getPhoto_url()).resize(700, 700).into(holder.billimgb);
        } else {
            holder.billimgb.setVisibility(View.GONE);
        }

        holder.typenameb.setText(item.getTag_name());
        holder.amountb.setText(item.getMoney_amount() + "元");

        holder.interestMoney.setText("获赏" + item.getInterest_money());

        // the tag of containerb tracks which layout shows next: 0 = big, 1 = small
        holder.containerb.setTag(1);
        int status = (int) holder.containerb.getTag();
        if (status == 0) {
            holder.containerb.setVisibility(View.VISIBLE);
            holder.containers.setVisibility(View.GONE);
            holder.containerb.setTag(1);
        } else {
            holder.containers.setVisibility(View.VISIBLE);
            holder.containerb.setVisibility(View.GONE);
            holder.containerb.setTag(0);
        }

        // The click reads the holder from the row view's own tag and flips the containers. A tag
        // of 0 shows the large container and stores 1; any other value shows the small container
        // and stores 0.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holderv = (ViewHolder) v.getTag();
                int statusv = (int) holderv.containerb.getTag();
                if (statusv == 0) {
                    holderv.containerb.setVisibility(View.VISIBLE);
                    holderv.containers.setVisibility(View.GONE);
                    holderv.containerb.setTag(1);
                } else {
                    holderv.containers.setVisibility(View.VISIBLE);
                    holderv.containerb.setVisibility(View.GONE);
                    holderv.containerb.setTag(0);
                }
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), EditIncomeActivity.class);
                // The bill is handed over through Hawk storage under this key rather than as an
                // Intent extra. The put runs before the activity is started.
                Hawk.put("hawk_modify_bill",item);

                getContext().startActivity(i);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; removing the item and refreshing the list are left
                // to it.
                if (deleteListener != null) deleteListener.onDelete(item);
            }
        });

        return convertView;
    }

    /**
     * Caches both containers' child views so each bind fills them without further lookups.
     */
    class ViewHolder {
        View containerb;
        View containers;

        ImageView edit;
        ImageView delete;

        ImageView typelogos;
        ImageView billimgs;
        TextView typenames;
        TextView amounts;

        ImageView typelogob;
        ImageView billimgb;
        TextView typenameb;
        TextView amountb;
        TextView interestMoney;
        TextView mark;
        TextView investPlatform;
        TextView investProject;
        TextView profitLoss;
        TextView profitRatio;
        RatingBar ratingBar;

        ViewHolder(View view) {
            containerb = view.findViewById(R.id.container_b);
            // A newly inflated row starts with toggle state 0.
            containerb.setTag(0);
            containers = view.findViewById(R.id.container_s);
            edit = (ImageView) view.findViewById(R.id.bill_edit);
            delete = (ImageView) view.findViewById(R.id.bill_delete);
            typelogos = (ImageView) view.findViewById(R.id.type_logo_s);
            billimgs = (ImageView) view.findViewById(R.id.bill_img_s);
            typenames = (TextView) view.findViewById(R.id.type_name_s);
            amounts = (TextView) view.findViewById(R.id.amount_s);
            typelogob = (ImageView) view.findViewById(R.id.type_logo_b);
            billimgb = (ImageView) view.findViewById(R.id.bill_img_b);
            typenameb = (TextView) view.findViewById(R.id.type_name_b);
            amountb = (TextView) view.findViewById(R.id.amount_b);
            mark = (TextView) view.findViewById(R.id.mark);
            investPlatform = (TextView) view.findViewById(R.id.tv_invest_platform);
            investProject = (TextView) view.findViewById(R.id.tv_invest_project);
            profitLoss = (TextView) view.findViewById(R.id.tv_profit_loss);
            profitRatio = (TextView) view.findViewById(R.id.tv_profit_ratio);
            interestMoney = (TextView) view.findViewById(R.id.tv_interest_money);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_ratingbar);
        }

    }

    class ViewHolderDate {
        TextView billdate;
        TextView amount;

        ViewHolderDate(View view) {
            billdate = (TextView) view.findViewById(R.id.bill_date);
            amount = (TextView) view.findViewById(R.id.amount);
        }

    }

    /**
     * Callback for delete taps; it receives the bill of the tapped row.
     */
    public interface OnDeleteListener {
        void onDelete(BillListResult.ResultListEntity.BillDataEntity billDataEntity);
    }
}
