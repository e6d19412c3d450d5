/*
 * Shows four text tabs above one image, and a tap on a tab highlights it and loads the drawable
 * that matches it. onViewCreated fills the tabs array by id and sets this fragment as each tab's
 * click listener. No tab is highlighted until the first tap.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_finance_detail_more)
public class FinanceDetailMoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The index in this array is the index passed to selectTab, so tab1 to tab4 map to 0 to 3. Its
     * fixed size of four matches the four ids looked up in onViewCreated.
     */
    TextView[] tabs = new TextView[4];
    @ViewInject(R.id.image_view)
    ImageView imageView;

    public static Fragment newInstance() {
        FinanceDetailMoreFragment f = new FinanceDetailMoreFragment();
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs[0] = (TextView) view.findViewById(R.id.tab1);
        tabs[1] = (TextView) view.findViewById(R.id.tab2);
        tabs[2] = (TextView) view.findViewById(R.id.tab3);
        tabs[3] = (TextView) view.findViewById(R.id.tab4);

        for (TextView textView : tabs)
            textView.setOnClickListener(this);
    }

    /**
     * Repaints all four tabs as white with black text, then repaints the chosen one as orange with
     * white text. The index must be 0 to 3.
     */
    private void selectTab(int index) {
        for (TextView textView : tabs) {
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setTextColor(getResources().getColor(R.color.text_black));
        }
        tabs[index].setBackgroundColor(getResources().getColor(R.color.orange));
        tabs[index].setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // The four cases pair each tab with its own drawable. Clicks from any other id are
        // ignored.
        switch (v.getId()) {
            case R.id.tab1:
                selectTab(0);
                imageView.setImageResource(R.drawable.finance_detail1);
                break;
            case R.id.tab2:
                selectTab(1);
                imageView.setImageResource(R.drawable.finance_detail2);
                break;
            case R.id.tab3:
                selectTab(2);
                imageView.setImageResource(R.drawable.finance_detail3);
                break;
            case R.id.tab4:
                selectTab(3);
                imageView.setImageResource(R.drawable.finance_detail4);
                break;
        }

    }
}
