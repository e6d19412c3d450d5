/*
 * Shows a product's introduction either as a vertical stack of square pictures or as a text list,
 * chosen by the "introduce_type" argument that newInstance stores together with the product id.
 * onViewCreated reads both arguments, makes one container visible, hides the other, and starts the
 * matching request. The picture path uses a Volley JSON request and adds one image view per
 * returned URL, and the text path uses an xUtils GET whose entries replace the adapter's contents.
 * The Volley queue exists only on the picture path and is stopped when the view is destroyed.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.IntroduceTextAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.IntroduceTextResult;
import com.prilafen.fmb.bean.ProductDetailIntroduceBean;
import com.prilafen.fmb.ui.SquareImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductDetailIntroduceFragment extends Fragment {
    private static final String TAG = "IntroduceFragment";

    /**
     * Holds the last parsed picture response, read only inside the Volley listener.
     */
    ProductDetailIntroduceBean bean;
    /**
     * Created only when type is 1; it stays null on the text path, which is why onDestroyView
     * checks it.
     */
    RequestQueue requestQueue;
    String stringUrl;
    LinearLayout layout;
    ListView listView;
    IntroduceTextAdapter introduceTextAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_introduce, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the value 1 selects pictures; any other value, including the 0 that Bundle.getInt
        // returns for a missing key, selects the text list.
        int type = getArguments().getInt("introduce_type");
        layout = (LinearLayout)view.findViewById(R.id.layout_product_detail_introduce);
        listView = (ListView)view.findViewById(R.id.list_view);
        if (type == 1) {
            layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // The product id goes in as a query parameter; for example, id 42 yields
            // ".../product/introduce_pic?product_id=42".
            stringUrl = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/introduce_pic?product_id=" + getArguments().getInt("product_id");
            Log.d(TAG, stringUrl);
            requestQueue = Volley.newRequestQueue(getContext());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(stringUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            bean = (new Gson()).fromJson(jsonObject.toString(), ProductDetailIntroduceBean.class);
                            // A null bean, a null list or an empty list adds nothing, so the
                            // picture layout stays empty.
                            if (bean != null && bean.getResult_list() != null && bean.getResult_list().size() > 0) {
                                for (int i = 0; i < bean.getResult_list().size(); i++) {
                                    // Each URL gets its own view, appended in list order, so
                                    // pictures appear in the order the server returns them;
                                    // Picasso downsizes each one to 800x800 and FIT_CENTER keeps
                                    // its aspect ratio inside the square view.
                                    ImageView image = new SquareImageView(layout.getContext());
                                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    Picasso.with(layout.getContext()).load(bean.getResult_list().get(i).getPic_url()).resize(800, 800).into(image);
                                    layout.addView(image);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
            requestQueue.add(jsonObjectRequest);
        } else {
            layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is attached before the request starts, so the callback only has to fill
            // it.
            introduceTextAdapter = new IntroduceTextAdapter(getActivity());
            listView.setAdapter(introduceTextAdapter);

            int id = getArguments().getInt("product_id");

            getIntroduceText(id);
        }
    }

    /**
     * Requests the text entries for one product and, on a zero ret_code, clears the adapter before
     * adding, so a repeated call replaces the list rather than appending to it.
     */
    private void getIntroduceText(int product_id) {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/introduce_text");
        params.addQueryStringParameter("product_id", String.valueOf(product_id));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("xUtil onSuccess", result);
                Gson gson = new Gson();
                // The body is parsed twice: first as BaseResult only to read ret_code as a string,
                // then fully; any code other than "0" leaves the list unchanged.
                if ("0".equals(gson.fromJson(result, BaseResult.class).getRet_code())) {
                    IntroduceTextResult introduceTextResult = gson.fromJson(result, IntroduceTextResult.class);
                    introduceTextAdapter.clear();
                    introduceTextAdapter.addAll(introduceTextResult.getResult_list());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue ends its dispatch threads for this view.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * value is the product id; pass 1 as introduce_type for pictures and any other number for
     * text.
     */
    public static ProductDetailIntroduceFragment newInstance(int value, int introduce_type){
        ProductDetailIntroduceFragment fragment = new ProductDetailIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", value);
        bundle.putInt("introduce_type", introduce_type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
