/*
 * Loads the FAQ for one product and lists numbered question and answer rows under the product
 * detail page. onViewCreated sends a single Volley JSON request for the product_id argument. The
 * response listener maps the whole body onto FAQBean and appends one inflated row per entry to the
 * stored layout. The request queue is created with the view and stopped in onDestroyView.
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
import com.prilafen.fmb.bean.FAQBean;

import org.json.JSONObject;

public class ProductDetailFAQFragment extends Fragment {
    private static final String TAG = "FAQFragment";

    private String stringUrl;
    private RequestQueue requestQueue;
    /**
     * Kept in a field so the response listener can add rows after onViewCreated has returned.
     */
    private LinearLayout linearLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linearLayout = (LinearLayout) view.findViewById(R.id.layout_product_detail_faqs);
        // product_id has to be present in the arguments, so the fragment is created through
        // newInstance.
        stringUrl = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/faq?product_id=" + getArguments().getInt("product_id");
        // A new queue is created per view creation and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(stringUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        FAQBean faqBean = new FAQBean();
                        Gson gson = new Gson();
                        // The whole response is mapped onto FAQBean. If result_list is absent, or the
                        // fragment is no longer attached, nothing is shown.
                        faqBean = gson.fromJson(response.toString(), FAQBean.class);
                        if (faqBean.getResult_list() == null || getContext() == null) {
                            return;
                        }

                        // Rows are numbered from 1, so the first entry shows as "1、" followed by
                        // its question. Each row holds its answer and is appended in list order.
                        for(int i=0; i<faqBean.getResult_list().size(); i++) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_faq_item, linearLayout, false);
                            TextView textView_q = (TextView) view.findViewById(R.id.text_view_product_detail_faq_question);
                            textView_q.setText(i+1 + "、" + faqBean.getResult_list().get(i).getQuestion());

                            TextView textView_a = (TextView) view.findViewById(R.id.text_view_product_detail_faq_answer);
                            textView_a.setText(faqBean.getResult_list().get(i).getAnswer());

                            // Rows are only added, never cleared, so the layout holds exactly what
                            // this single request returned.
                            linearLayout.addView(view);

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
        // Stops the queue so no further requests are dispatched once the view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Stores the id under "product_id", the key that onViewCreated reads.
     */
    public static ProductDetailFAQFragment newInstance(int value) {
        ProductDetailFAQFragment fragment = new ProductDetailFAQFragment();
        Bundle args = new Bundle();
        args.putInt("product_id", value);
        fragment.setArguments(args);
        return fragment;
    }
}
