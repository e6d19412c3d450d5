/*
 * Shows the fixed fragment_finance_stock layout through xUtils @ContentView. It adds no behaviour
 * of its own, and newInstance just builds an instance with no arguments.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prilafen.fmb.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_finance_stock)
public class FinanceStockFragment extends BaseFragment {
    public static Fragment newInstance() {
        FinanceStockFragment f = new FinanceStockFragment();
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
