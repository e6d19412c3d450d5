/*
 * Shows a fixed layout, bound through xUtils @ContentView, whose "more" control opens
 * FinanceQAActivity with the extra "type" set to 1.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.FinanceQAActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.fragment_finance_current)
public class FinanceCurrentFragment extends BaseFragment {
    public static Fragment newInstance() {
        FinanceCurrentFragment f = new FinanceCurrentFragment();
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Event(R.id.more)
    private void onMoreClick(View view) {
        Intent intent = new Intent(getActivity(), FinanceQAActivity.class);
        // FinanceRegularFragment sends 2 under the same "type" key to the same activity.
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
