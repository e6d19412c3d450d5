/*
 * Builds a horizontal row of category tabs from a JSON list fetched with Volley, and shows a child
 * CategoryTabFragment for the chosen category in a container below the row. onViewCreated sets up
 * the shared fields and sends the request. The response handler inflates one tab per category,
 * stores each tab's category id in its tag, highlights the first tab and shows that category's
 * fragment. A tab tap clears every tab through tabViewList, highlights the tapped one and swaps
 * the child fragment. onDestroyView stops the request queue.
 */
package com.prilafen.fmb.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryFragment extends Fragment {
    private String TAG = "CategoryFragment";
    private FragmentManager fragmentManager;
    private LinearLayout layoutTab;
    /**
     * Holds the TextView of every inflated tab, in response order, so resetTabViewStatus can clear
     * the highlight on all of them before one is marked.
     */
    private List<View> tabViewList;
    private RequestQueue requestQueue;
    private String stringUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentManager = getChildFragmentManager();
        tabViewList = new ArrayList<>();
        layoutTab = (LinearLayout) view.findViewById(R.id.layout_category_tab);
        // A new queue is built each time the view is created, and onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        stringUrl = FmbEnvironment.SERVER + "/openapi-server/rest/product/product_type";
        Log.d(TAG, stringUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(stringUrl, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The reply can arrive after the fragment has been detached, when getContext() is
                // null; the handler then does nothing, because building views needs a Context.
                if (getContext() == null) {
                    return;
                }
                CategoryBean categoryBean = new Gson().fromJson(jsonObject.toString(), CategoryBean.class);
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                // Tabs are sized so that at most four share the screen width, and any further tabs
                // extend past it. With fewer than four categories, they split the width between
                // them. With zero categories tabNum becomes 0, but the loop below never runs, so
                // nothing is divided by it.
                int tabNum = 4;
                if (categoryBean.getResult_list().size() < 4) {
                    tabNum = categoryBean.getResult_list().size();
                }
                for (int i = 0; i < categoryBean.getResult_list().size(); i++) {
                    View viewTab = LayoutInflater.from(getContext()).inflate(R.layout.category_tab_item, layoutTab, false);
                    // Each tab is (screen width minus 40dp) / tabNum wide. For example, with a
                    // 1080px screen at density 3, dp2px(40) is 120, so four tabs are (1080-120)/4
                    // = 240px each, and two tabs are 480px each.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((screenWidth-dp2px(40f))/tabNum,ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutTab.addView(viewTab,layoutParams);
                    TextView textViewTab = (TextView) viewTab.findViewById(R.id.text_category_tab_item);
                    textViewTab.setText(categoryBean.getResult_list().get(i).getType_name());
                    // The first tab starts highlighted, to match the first category's fragment
                    // that is committed after the loop.
                    if(i == 0) {
                        textViewTab.setBackgroundResource(R.drawable.bg_product_detail_type_gold);
                        textViewTab.setTextColor(Color.parseColor("#FFFAB20B"));
                    }
                    // The tag carries the category id. The click listener casts it back to int, so
                    // getId() must yield an Integer, or the cast fails on tap.
                    textViewTab.setTag(categoryBean.getResult_list().get(i).getId());
                    textViewTab.setOnClickListener(onClickListenerTab);
                    tabViewList.add(textViewTab);
                }
                // With no categories nothing is committed, so an empty list leaves the container
                // empty rather than failing on get(0). The reply may come while the screen is
                // stopped, so the commit allows state loss.
                if (!categoryBean.getResult_list().isEmpty()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.layout_category_container, CategoryTabFragment.newInstance(categoryBean.getResult_list().get(0).getId()))
                            .commitAllowingStateLoss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Halts the queue's dispatchers once the view is gone. A reply that is still delivered is
     * caught by the getContext() check in the handler.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Shared by every tab. The tapped view must be one of the TextViews in tabViewList, whose tag
     * holds an int id.
     */
    View.OnClickListener onClickListenerTab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetTabViewStatus();
            ((TextView)v).setTextColor(Color.parseColor("#FFFAB20B"));
            ((TextView)v).setBackgroundResource(R.drawable.bg_product_detail_type_gold);
            int id = (int)v.getTag();
            CategoryTabFragment fragment = CategoryTabFragment.newInstance(id);
            // Replaces whatever child fragment is in the container with a new one for the tapped
            // category id. Tapping the same tab twice builds a fresh fragment each time.
            fragmentManager.beginTransaction().replace(R.id.layout_category_container, fragment).commit();
        }
    };

    /**
     * Clears every tab to white text with no background, which leaves exactly one tab highlighted
     * after the click listener marks the tapped one.
     */
    private void resetTabViewStatus() {
        for(int i=0;i<tabViewList.size();i++) {
            TextView textView = (TextView) tabViewList.get(i);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(0);
        }
    }

    /**
     * Converts dp to whole pixels, rounding to nearest by adding 0.5 before the int cast
     * truncates. At density 2.0, 40dp gives 80.5 and then 80. At density 1.5, it gives 60.5 and
     * then 60.
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
