/*
 * Shows one category's products in a grid. newInstance stores the type id in the arguments;
 * onViewCreated then builds the adapter over a shared list and asks the server, through Volley
 * under this fragment's tag, for page 1 of that type, at most 100 products. When the reply arrives
 * its result_list is parsed with Gson into ProductBean objects that replace the list's contents,
 * and the adapter redraws. Tapping a tile opens ProductDetailActivity with both the product id and
 * the whole bean.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.ProductDetailActivity;
import com.prilafen.fmb.adapter.CategoryTabAdapter;
import com.prilafen.fmb.bean.ProductBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of one category in a grid; a tile opens the product's page.
 */
public class CategoryTabFragment extends Fragment {
    /**
     * Used both as the log tag and as the tag the request is added under.
     */
    private static final String TAG = "CategoryTabFragment";
    /**
     * The adapter and the click handler read this same list, so a grid position indexes it
     * directly; it is final and refilled in place, never swapped for a new list.
     */
    private final List<ProductBean> productBeanList = new ArrayList<>();
    private CategoryTabAdapter adapter;

    /**
     * The type id goes into the arguments rather than a field so that it is still there if the
     * system recreates the fragment.
     */
    public static CategoryTabFragment newInstance(int typeId) {
        CategoryTabFragment fragment = new CategoryTabFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        adapter = new CategoryTabAdapter(getContext(), productBeanList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductBean productBean = productBeanList.get(position);
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_id", productBean.getId());
                // ProductBean is Serializable, which lets the whole bean travel as an extra next
                // to its id.
                intent.putExtra("product_bean", productBean);
                startActivity(intent);
            }
        });
        // Only the first page of at most 100 products is asked for; each page constant is followed
        // directly by its value.
        String url = FmbEnvironment.SERVER_ADDR + FmbEnvironment.PRODUCT_LIST + "type_id=" + getArguments().getInt("type_id")
                + "&" + FmbEnvironment.PRODUCT_LIST_PAGE_NUM + "1&" + FmbEnvironment.PRODUCT_LIST_PAGE_SIZE + "100";
        // Volley delivers the listener on the main thread, so the list and adapter are changed
        // directly there.
        FMBApplication.addRequest(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray list = response.optJSONArray("result_list");
                // A reply without a result_list array leaves the grid as it was.
                if (list != null) {
                    List<ProductBean> products = new Gson().fromJson(list.toString(), new TypeToken<List<ProductBean>>() {
                    }.getType());
                    // Clearing and refilling the shared list, then notifying, keeps the adapter on
                    // the same list object.
                    productBeanList.clear();
                    productBeanList.addAll(products);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the grid keeps what it had, which is nothing on the
                // first load.
                Log.d(TAG, error.toString());
            }
        }), TAG);
    }
}
