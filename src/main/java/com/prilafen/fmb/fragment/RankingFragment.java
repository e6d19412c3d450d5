/*
 * Shows a consumption ranking screen: a header with the signed-in user's own account, description
 * and head picture, and below it a paged ranking list with pull-to-refresh and load-more. The
 * header request runs only when a login result with a token is found in Hawk storage. List pages
 * come from consumeSort, which sends an xUtils GET with caching. Each request's callback collects
 * the cached or network body and applies it in onFinished: page 1 clears the adapter, and later
 * pages append to it. pageno is shared between the refresh listener and those callbacks, and
 * load-more asks for the next page only when the last page came back full.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.ConsumeSortAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.ConsumeSortResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.RankingMeBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RankingFragment extends BaseFragment {
    private String TAG = "RankingFragment";

    private TextView textViewAccountName;
    private TextView textViewMeDescription;
    private ImageView imageViewProfile;
    private ListView listView;

    private RankingMeBean rankingMeBean;
    private String stringMeUrl;
    private String stringListUrl;
    private RequestQueue requestQueue;
    private ConsumeSortAdapter adapter;
    /**
     * The most recent successfully parsed page; load-more compares its size with pagesize.
     */
    ConsumeSortResult consumeSortResult;
    MaterialRefreshLayout refreshLayout;
    /**
     * The highest page requested so far, starting at 1; pagesize is sent as page_size and also
     * serves as the "page was full" threshold.
     */
    int pageno = 1;
    int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Used only for the header request and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());

        textViewAccountName = (TextView) view.findViewById(R.id.text_ranking_account);
        textViewMeDescription = (TextView) view.findViewById(R.id.text_ranking_description);
        imageViewProfile = (CircleImageView) view.findViewById(R.id.image_ranking_profile);
        listView = (ListView) view.findViewById(R.id.list_view_ranking);
        adapter = new ConsumeSortAdapter(getActivity());

        listView.setAdapter(adapter);

        // Stays "" when no login result is stored; the token is URL-encoded so characters such as
        // '+', '/' or '=' survive in the query string.
        String token = "";
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult != null) {
            try {
                token = URLEncoder.encode(loginResult.getResult().getTokenUserId(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Without a usable token the header request is skipped and the header views keep their
        // layout contents.
        if (loginResult != null && token != null && !token.equals("")) {
            stringMeUrl = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/user/consume_info?token=" + token;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(stringMeUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.d(TAG, jsonObject.toString());

                            rankingMeBean = (new Gson()).fromJson(jsonObject.toString(), RankingMeBean.class);
                            // A ret_code of -1 or a missing result leaves the header untouched.
                            if (rankingMeBean == null || rankingMeBean.getRet_code() == -1 || rankingMeBean.getResult() == null) {
                                return;
                            }

                            // A null or empty head_pic keeps whatever image the view already
                            // shows; otherwise the picture is loaded at 150x150.
                            if ( rankingMeBean.getResult().getHead_pic() != null && !rankingMeBean.getResult().getHead_pic().equals("")) {
                                Picasso.with(getContext()).load(rankingMeBean.getResult().getHead_pic()).resize(150, 150).into(imageViewProfile);
                            }
                            textViewAccountName.setText(rankingMeBean.getResult().getAccount());
                            textViewMeDescription.setText(rankingMeBean.getResult().getDescription());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.d(TAG, volleyError.toString());
                        }
                    });

            requestQueue.add(jsonObjectRequest);
        }

        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts at page 1, and onFinished then clears the adapter before
                // adding.
                pageno = 1;
                consumeSort(pageno);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Example with pagesize 10: if the last page held 10 rows, page pageno+1 is
                // requested; if it held 7, there is nothing more and the spinner is stopped. It is
                // null until a page has been parsed successfully.
                if (consumeSortResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else if (consumeSortResult.getResult_list() != null && consumeSortResult.getResult_list().size() == pagesize){
                    pageno++;
                    consumeSort(pageno);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });

        // The first page loads without any gesture.
        consumeSort(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * page_num is captured by the callback so that, when the response arrives, it can be compared
     * with the current pageno.
     */
    private void consumeSort(final int page_num) {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/user/consume_sort");
        params.addQueryStringParameter("page_num", String.valueOf(page_num));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));
        // 1000 * 600 ms is 600,000 ms, so a cached body up to 10 minutes old is offered to
        // onCache.
        params.setCacheMaxAge(1000 * 600);

        x.http().get(params, new Callback.CacheCallback<String>() {
            // A new callback is created for each call, so these flags and the body belong to a
            // single request.
            private boolean hasError = false;
            private String result = null;

            // Accept the cached response; it is handled in onFinished
            @Override
            public boolean onCache(String result) {
                this.result = result;
                return true;
            }

            @Override
            public void onSuccess(String result) {
                // A network body overwrites any cached one, so onFinished uses the fresher data
                // when both arrive.
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // The counter is rolled back only if this request is still the latest. For
                // example, if page 3 fails while pageno is 3, pageno drops to 2 and the next
                // load-more asks for page 3 again; page 1 is never rolled back.
                if (page_num > 1 && page_num == pageno) {
                    pageno--;
                }
                // Both spinners are stopped because either gesture could have started this
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onFinished() {
                // onFinished, which xUtils calls after the other callbacks, stops the spinners in
                // every outcome; after an error it returns early, so even a cached body is
                // discarded.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                if (hasError) {
                    return;
                }
                if (result != null) {
                    logger.d("[%s]-%s", "/user/consume_sort", result);
                    Gson gson = new Gson();
                    // Only ret_code "0" updates the list. Page 1 replaces the rows and later pages
                    // append, so page 2 after 10 rows gives 20.
                    if ("0".equals(gson.fromJson(result, BaseResult.class).getRet_code())) {
                        consumeSortResult = gson.fromJson(result, ConsumeSortResult.class);
                        if (page_num == 1) {
                            adapter.clear();
                        }
                        adapter.addAll(consumeSortResult.getResult_list());
                    }
                }
            }
        });
    }
}
