/*
 * Shows finance products fetched from the server with type_id 2 in a cover-flow carousel. The text
 * under the carousel follows the selected item, whose name is split on "|" into a title and a
 * description. The selection listener stores the chosen item in entity, and the buy button reads
 * it, opening the detail screen only for the item with id 1. The "more" control opens
 * FinanceQAActivity with type 2. The adapter starts empty and is filled once the request succeeds.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.FinanceDetailActivity;
import com.prilafen.fmb.activity.FinanceQAActivity;
import com.prilafen.fmb.adapter.CoverFlowAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.FinanceGoodsListResult;
import com.prilafen.fmb.ui.fancycoverflow.FancyCoverFlow;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_finance_regular)
public class FinanceRegularFragment extends BaseFragment {
    @ViewInject(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;
    CoverFlowAdapter mAdapter;
    @ViewInject(R.id.goods_name)
    TextView goodsName;
    @ViewInject(R.id.goods_des)
    TextView goodsDes;
    /**
     * The last selected item. It stays null until the carousel reports a selection, which keeps
     * onBuyClick from acting before then.
     */
    FinanceGoodsListResult.ResultListEntity entity;

    public static Fragment newInstance() {
        FinanceRegularFragment f = new FinanceRegularFragment();
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new CoverFlowAdapter();
        fancyCoverFlow.setAdapter(mAdapter);
        fancyCoverFlow.setUnselectedSaturation(0.0f);
        fancyCoverFlow.setUnselectedScale(0.1f);
        fancyCoverFlow.setSpacing(-50);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.5f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CoverFlowAdapter mAdapter = (CoverFlowAdapter)parent.getAdapter();
                entity = (FinanceGoodsListResult.ResultListEntity) mAdapter.getItem(position);
                String name = entity.getGoods_name();
                // The name is split on a literal pipe, and the limit of -1 keeps trailing empty
                // parts, so names[1] always exists once "|" is present. For example, "A|B" gives
                // "A" and "B", and "A|" gives "A" and "". With "A|B|C", the text after the second
                // pipe is dropped.
                if(!TextUtils.isEmpty(name) && name.contains("|")) {
                    String[] names = name.split("\\|", -1);
                    goodsName.setText(names[0]);
                    goodsDes.setText(names[1]);
                } else {
                    goodsName.setText(entity.getGoods_name());
                    goodsDes.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        goodsList();
    }

    private void goodsList() {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/finance/goods_list");
        params.addQueryStringParameter("type_id", "2");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String resultJson) {
                logger.d("[%s]-%s", "/finance/goods_list", resultJson);
                // The reply is parsed once just for the return code. Only when that code is "0" is
                // it parsed again into the full list type.
                BaseResult baseResult = new Gson().fromJson(resultJson, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    FinanceGoodsListResult financeGoodsListResult = new Gson().fromJson(resultJson, FinanceGoodsListResult.class);
                    // Clearing before adding replaces any earlier items instead of appending to
                    // them.
                    mAdapter.clear();
                    mAdapter.addAll(financeGoodsListResult.getResult_list());
                    fancyCoverFlow.setSelection(1073741824);
                }
            }

            // Errors and cancellations are ignored, so on failure the carousel stays empty and the
            // buy button does nothing.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(R.id.more)
    private void onMoreClick(View view) {
        Intent intent = new Intent(getActivity(), FinanceQAActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Event(R.id.btn_buy)
    private void onBuyClick(View view) {
        // Only a selected item with id 1 opens the detail screen. Every other item, and no
        // selection at all, makes the tap do nothing.
        if(entity != null && entity.getId() == 1) {
            Intent intent = new Intent(getActivity(), FinanceDetailActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }
}
