/*
 * Shows a product's name, term, investment amount and return type. The values come first from the
 * argument bundle and are then replaced by EventBus events. onViewCreated binds the text views and
 * fills them from the bundle, applying 元/万 formatting to the amount. While the fragment is
 * started, SkuEvent refills every field from a selected SKU, and SkuChangeEvent refills four of
 * them.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.GoodsDetailResult;
import com.prilafen.fmb.event.SkuChangeEvent;
import com.prilafen.fmb.event.SkuEvent;

import de.greenrobot.event.EventBus;

public class ProductDetailDescriptionFragment extends Fragment {

    private TextView textViewName;
    private TextView textViewTime;
    private TextView textViewInvest;
    private TextView textViewReturnType;
    private TextView textViewSKUName;
    private TextView textViewAssetTarget;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens in onStart and is undone in onStop, so events are received
        // again each time the fragment becomes visible.
        return inflater.inflate(R.layout.fragment_product_detail_description, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bundle comes from newInstance. Each text falls back to an empty string when its key
        // is missing.
        Bundle bundle = getArguments();
        textViewName = (TextView) view.findViewById(R.id.text_view_product_detail_desc_name);
        textViewTime = (TextView) view.findViewById(R.id.text_view_product_detail_desc_time);
        textViewInvest = (TextView) view.findViewById(R.id.text_view_product_detail_desc_invest);
        textViewReturnType = (TextView) view.findViewById(R.id.text_view_product_detail_desc_returntype);
        textViewSKUName = (TextView) view.findViewById(R.id.sku_name);
        textViewAssetTarget = (TextView) view.findViewById(R.id.asset_target);

        textViewName.setText(bundle.getString("name", ""));
        textViewTime.setText(bundle.getString("time", ""));

        // invest_money has to parse as a number. A missing value counts as 0 and shows "0元".
        double invest = Double.parseDouble(bundle.getString("invest_money", "0"));

        // Amounts below 10000 are shown in whole 元 with the fraction cut off, so 9999.9 shows
        // "9999元". Larger amounts are shown in 万: 50000 shows "5万" and 15000 shows "1.5万".
        if(invest < 10000) {
            textViewInvest.setText((int)invest+"元");
        } else if(invest >= 10000) {
            double investW = invest / 10000;
            // When the quotient equals its int value it has no fraction, so the int is printed and
            // "5.0万" becomes "5万".
            if(investW == (int)investW) {
                textViewInvest.setText((int)investW + "万");
            } else {
                textViewInvest.setText(investW + "万");
            }
        }

        textViewReturnType.setText(bundle.getString("return_type", ""));

    }

    /**
     * EventBus calls onEventMainThread on the main thread. It sets the SKU name and asset target,
     * which the arguments never fill, and writes the SKU's amount in 元 without the 万 formatting.
     */
    public void onEventMainThread(SkuEvent skuEvent) {
        GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity = skuEvent.getSkuListEntity();

        textViewName.setText(skuEvent.getName());
        textViewSKUName.setText(skuListEntity.getSku1_name());
        textViewTime.setText(skuListEntity.getTime_limit() + "个月");
        textViewInvest.setText(skuListEntity.getInvest_money() + "元");
        textViewReturnType.setText("相当于" + skuListEntity.getAnnual_income());
        textViewAssetTarget.setText(skuListEntity.getAsset_target());
    }

    /**
     * EventBus calls onEvent on the posting thread. Because it sets view text, the event has to be
     * posted from the main thread. The amount is shown as given, without 元/万 formatting.
     */
    public void onEvent(SkuChangeEvent skuChangeEvent) {
        textViewName.setText(skuChangeEvent.getProductName());
        textViewTime.setText(skuChangeEvent.getTimeDone() + "个月");
        textViewInvest.setText(skuChangeEvent.getInvest_money());
        textViewReturnType.setText(skuChangeEvent.getReturn_type());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration happens after onViewCreated has bound the text views, so the handlers never
        // meet unbound fields.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The bundle is used as the arguments as it is. The name, time, invest_money and return_type
     * keys are read from it.
     */
    public static ProductDetailDescriptionFragment newInstance(Bundle bundle) {
        ProductDetailDescriptionFragment fragment = new ProductDetailDescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
