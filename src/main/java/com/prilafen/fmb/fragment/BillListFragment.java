/*
 * Shows a paged, pull-to-refresh list of bills from /bill/bill_list in BillSquareAdapter and lets
 * the user praise entries. Listing works without a login and sends the token only when one is
 * cached, while praising opens LoginActivity if none is stored. pageno and billSquareResult keep
 * the last successful page and decide load-more, and a LoginEvent reloads page 1. The fragment is
 * the adapter's click listener, and onClick turns a praise click into a praiseBill request whose
 * success updates that entry in place.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.adapter.BillSquareAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillSquareResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.PraiseBillResult;
import com.prilafen.fmb.event.LoginEvent;
import com.prilafen.fmb.service.SyncInfoService;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.fragment_bill_list)
public class BillListFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    BillSquareAdapter mAdapter;
    /**
     * Last successful response. Load-more stops when this is null or holds fewer entries than
     * pagesize.
     */
    BillSquareResult billSquareResult;


    /**
     * Updated only in billList's success path, so a failed load-more asks for the same page next
     * time.
     */
    int pageno = 1;
    int pagesize = 10;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked first because onViewCreated can run again for the same instance while it is
        // still registered, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Passing this makes onClick receive the click events from the list rows.
        mAdapter = new BillSquareAdapter(this.getActivity(), this);
        mListView.setAdapter(mAdapter);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                billList(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                if (billSquareResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    if (billSquareResult.getResult_list() != null
                            && billSquareResult.getResult_list().size() == pagesize) {
                        billList(pageno + 1);
                    } else {
                        refreshLayout.finishRefreshLoadMore();
                    }

                }

            }
        });

        // The first page loads as soon as the view exists, whether or not a login is cached.
        billList(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent event) {
        pageno = 1;
        billList(pageno);
    }

    private void billList(final int pagenum) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest" +
                "/bill/bill_list");
        // Without a cached login the request is sent with no token.
        if (loginResult != null) {
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        }


        params.addQueryStringParameter("page_num", String.valueOf(pagenum));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/bill_list", result);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();

                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                // A non-zero ret_code changes nothing and shows no message.
                if ("0".equals(baseResult.getRet_code())) {
                    //成功
                    billSquareResult = gson.fromJson(result, BillSquareResult.class);
                    pageno = pagenum;
                    // Page 1 replaces the adapter's rows; later pages are appended after them.
                    if (pagenum == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(billSquareResult.getResult_list());
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_praise:
                // The row position comes from the view's tag, which must hold an Integer. It
                // indexes mAdapter.
                int position = (int) v.getTag();
                BillSquareResult.ResultListEntity entity = mAdapter.getItem(position);
                // A praise_flag of 1 marks an entry as already praised. A toast is shown and no
                // request is sent.
                if (entity.getPraise_flag() == 1) {
                    Toast.makeText(BillListFragment.this.getActivity(), "已经赞过！", Toast.LENGTH_SHORT).show();
                } else {
                    praiseBill(entity);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends bill_id and the token. Unlike listing, this needs a login and opens the login screen
     * when none is cached.
     */
    private void praiseBill(final BillSquareResult.ResultListEntity entity) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(BillListFragment.this.getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest" +
                    "/bill/praise_bill");

            params.addQueryStringParameter("bill_id", String.valueOf(entity.getId()));
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/bill/praise_bill", result);

                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        //成功
                        PraiseBillResult praiseBillResult = gson.fromJson(result, PraiseBillResult.class);
                        // On a true result the entry is marked praised and interest_money is
                        // raised by praise_interest, for example 3 plus 1 gives 4.
                        // notifyDataSetChanged then redraws without refetching, and a sync is
                        // scheduled with 2000.
                        if (praiseBillResult.isResult()) {
                            entity.setPraise_flag(1);
                            entity.setInterest_money(entity.getInterest_money() +
                                    entity.getPraise_interest());
                            mAdapter.notifyDataSetChanged();
                            SyncInfoService.sync(BillListFragment.this.getActivity(), 2000);
                        }
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The response may arrive after the fragment has left its activity, and then
                    // getActivity returns null, so no toast is shown.
                    if (BillListFragment.this.getActivity() != null) {
                        Toast.makeText(BillListFragment.this.getActivity(), "网络不给力!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Cancel and finish need no handling, because praising shows no progress
                // indicator.
                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }

            });
        }
    }

}
