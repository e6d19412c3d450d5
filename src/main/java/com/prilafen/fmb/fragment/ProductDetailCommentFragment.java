/*
 * Loads the comments for one product and lists them under the product detail page. onViewCreated
 * builds a single Volley JSON request for page 0 with up to 100 comments. It turns each element of
 * result_list into a row holding the comment text and its creation time. The request queue is
 * created with the view and stopped in onDestroyView. The product id has to come from newInstance.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.prilafen.fmb.bean.CommentBean;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailCommentFragment extends Fragment {
    private static final String TAG = "CommentFragment";

    private String stringUrl;
    private RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_product_detail_comments);
        // There is no paging: one request asks for page 0 with page_size 100, so only the first
        // 100 comments can appear.
        stringUrl = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/list_comment?product_id="+getArguments().getInt("product_id")+"&page_num=0&page_size=100";
        // A new queue is created each time the view is created, and onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(stringUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing result_list throws JSONException, which the catch below
                            // handles, so no rows are shown.
                            JSONArray jsonArray = response.getJSONArray("result_list");

                            // Each element is converted with Gson into CommentBean and becomes its
                            // own row, appended in server order. An exception partway through
                            // keeps the rows already added.
                            for (int i=0; i<jsonArray.length(); i++) {
                                CommentBean commentBean = new CommentBean();
                                Gson gson = new Gson();
                                commentBean = gson.fromJson(jsonArray.getJSONObject(i).toString(), CommentBean.class);
                                View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.product_detail_comment_item, linearLayout, false);
                                TextView textView = (TextView) view.findViewById(R.id.text_view_product_detail_comment);
                                textView.setText(commentBean.getComment());
                                TextView textViewTime = (TextView) view.findViewById(R.id.text_view_product_detail_comment_time);
                                // create_time is read as milliseconds since the epoch. It is
                                // formatted to minutes, with no seconds, in the device's default
                                // time zone.
                                Timestamp timestamp = new Timestamp(commentBean.getCreate_time());

                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                textViewTime.setText("评论日期：" + df.format(timestamp));
                                linearLayout.addView(view);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, error.toString());
                    }
                }
        );

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue so that no further requests are dispatched once the view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Stores the product id under "product_id", the key that onViewCreated reads.
     */
    public static ProductDetailCommentFragment newInstance(int value) {
        ProductDetailCommentFragment fragment = new ProductDetailCommentFragment();
        Bundle args = new Bundle();
        args.putInt("product_id", value);
        fragment.setArguments(args);
        return fragment;
    }
}
