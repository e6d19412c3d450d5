/*
 * Fills a vertical container with title and description rows read from an XML asset in plist form.
 * The "type" argument picks which asset is read. newInstance stores the type in the arguments, and
 * onViewCreated reads it and calls plistParser.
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

@ContentView(R.layout.fragment_finance_good_attr)
public class FinanceGoodAttrFragment extends BaseFragment {
    @ViewInject(R.id.container)
    LinearLayout attrContainer;

    /**
     * Type 1 selects state.xml, and any other value selects state2.xml.
     */
    public static Fragment newInstance(int type) {
        FinanceGoodAttrFragment f = new FinanceGoodAttrFragment();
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
        Log.i("good attr", "--------plistParser---------");
        // Clearing first keeps rows from piling up if the method runs again on the same container.
        attrContainer.removeAllViews();
        try {
            PListParser parser = null;
            if (type == 1)
                parser = new PListParser(getResources().getAssets().open("state.xml"));
            else
                parser = new PListParser(getResources().getAssets().open("state2.xml"));
            // The parsed root must be a List of Maps keyed "title" and "des". Any other shape, or
            // a missing asset, throws inside the try block. Rows added before the failure stay on
            // screen and the rest are skipped.
            List list = (List) parser.root;
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                Log.i("good attr", "title: " + map.get("title"));
                Log.i("good attr", "des: " + map.get("des"));

                // Inflated with no parent, so the container gives each row default LinearLayout
                // params.
                View child = LayoutInflater.from(getContext()).inflate(R.layout.item_finance_good_attr, null);
                TextView tvTitle = (TextView) child.findViewById(R.id.title);
                // Adding "" turns the value into text, so a missing key shows as the text "null".
                tvTitle.setText(map.get("title") + "");
                TextView tvDes = (TextView) child.findViewById(R.id.des);
                tvDes.setText(map.get("des") + "");
                attrContainer.addView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
