/*
 * Fills the same container layout as FinanceGoodAttrFragment with question and answer rows from a
 * plist-style XML asset, chosen by the "type" argument. newInstance stores the type in the
 * arguments, and onViewCreated reads it and builds the rows.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.util.PListParser;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Reuses fragment_finance_good_attr as its layout, which is why the container id and field name
 * match the attributes fragment.
 */
@ContentView(R.layout.fragment_finance_good_attr)
public class FinanceQAFragment extends BaseFragment {
    @ViewInject(R.id.container)
    LinearLayout attrContainer;

    /**
     * Type 1 loads question.xml, and any other value loads question2.xml.
     */
    public static Fragment newInstance(int type) {
        FinanceQAFragment f = new FinanceQAFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int type = getArguments().getInt("type");
        plistParser(type);
    }

    private void plistParser(int type) {
        Log.i("good qa", "--------plistParser---------");
        // Emptied before rows are added, so a repeated call shows one copy of the list.
        attrContainer.removeAllViews();
        try {
            PListParser parser = null;
            if (type == 1)
                parser = new PListParser(getResources().getAssets().open("question.xml"));
            else
                parser = new PListParser(getResources().getAssets().open("question2.xml"));
            // Each entry must be a Map with "Q" and "A" keys. A wrong shape or a missing asset
            // stops the loop in the catch block, and rows already added stay.
            List list = (List) parser.root;
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                Log.i("good attr", "Q: " + map.get("Q"));
                Log.i("good attr", "A: " + map.get("A"));

                View child = LayoutInflater.from(getContext()).inflate(R.layout.item_finance_good_qa, null);
                TextView tvTitle = (TextView) child.findViewById(R.id.qq);
                // A missing "Q" or "A" key shows the text "null", because of the string
                // concatenation.
                tvTitle.setText(map.get("Q") + "");
                TextView tvDes = (TextView) child.findViewById(R.id.aa);
                tvDes.setText(map.get("A") + "");
                attrContainer.addView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
