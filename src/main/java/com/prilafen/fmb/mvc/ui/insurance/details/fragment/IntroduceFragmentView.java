/*
 * Shows an introduction screen as a fragment. It inflates a layout with a text view and a nested
 * grid, fills the grid with ten sample tag entities through CircleTagGridViewAdapter, and sets a
 * fixed text. Nothing comes from arguments or the network, so the content is rebuilt each time the
 * view is created.
 */
package com.prilafen.fmb.mvc.ui.insurance.details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleTagEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CircleTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.ArrayList;

public class IntroduceFragmentView extends FMBaseFragment {
    private TextView tv_introduce;
    private NestedGridView gridView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spacific_introduce_view, container, false);
        tv_introduce = (TextView)view.findViewById(R.id.tv_introduce);
        gridView = (NestedGridView)view.findViewById(R.id.gridview);
        // Entries are typed as Object to match what the adapter takes. The loop gives tags whose
        // names end in 0 through 9.
        ArrayList<Object> list =new ArrayList<Object>();
        for(int i=0;i<10;i++){
            CircleTagEntity info = new CircleTagEntity();
            info.setTag_name("游泳"+i);
            list.add(info);
        }
        gridView.setAdapter(new CircleTagGridViewAdapter(getActivity(),list));
        tv_introduce.setText("这次专题研讨班的主要任务是：深入学习领会党的十八届五中全会精神，特别是深入学习领会创新、协调、绿色、开放、共享的发展理念，以更好贯彻落实党的十八大和十八届三中、四中、五中全会精神，推动“十三五”时期我国经济社会持续健康发展，确保如期实现全面建成小康社会奋斗目标");
        return view;
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
