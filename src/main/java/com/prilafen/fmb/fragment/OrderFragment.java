/*
 * Shows the signed-in user's orders for one order state as a paged list with pull-to-refresh and
 * pull-up loading. getOrderList fetches pages of 12 from the server and fills OrderAdapter: page 0
 * replaces the list and later pages append. The adapter's delete and pay callbacks lead to
 * deleteOrder, after a confirmation dialog, or to PayActivity. The pageno, orderResult and adapter
 * fields are shared between the refresh listener and the request callbacks. onResume reloads page
 * 0 each time the fragment comes back.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.PayActivity;
import com.prilafen.fmb.adapter.OrderAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.OrderResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单列表 fragment
 */
@ContentView(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {

    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    OrderAdapter mOrderAdpater;

    /**
     * Page index of the latest list request. A value of 0 means the first page, whose result
     * replaces the list instead of appending to it.
     */
    int pageno = 0;
    /**
     * Order state filter read from the arguments and sent as the state query parameter.
     */
    int type = 0;

    /**
     * Last page parsed successfully. Load-more reads its total_count and page_num. It stays null
     * until the first successful response, and until then load-more only closes its indicator.
     */
    OrderResult orderResult;

    /**
     * Stores the state filter under "type". onViewCreated reads it back with getArguments, so the
     * fragment has to be created through this method.
     */
    public static Fragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrderAdpater = new OrderAdapter(getActivity());
        mListView.setAdapter(mOrderAdpater);
        type = getArguments().getInt("type");

        // The server request is sent only from the confirm button, after the dialog has been
        // dismissed. Cancelling leaves the order untouched.
        mOrderAdpater.setDeleteListener(new OrderAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final OrderResult.ResultListEntity data) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除订单?")
                        .setContentText("订单将被删除!")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                deleteOrder(data);
                            }
                        })
                        .show();
            }
        });

        mOrderAdpater.setPayListener(new OrderAdapter.OnPayListener() {
            @Override
            public void onPay(OrderResult.ResultListEntity dataEntity) {
                // Joins each product's name and count into one text. For example, A with count 1
                // and B with count 2 give "A【1】 B【2】 ", with a trailing space.
                String name = "";
                for(OrderResult.ResultListEntity.ProductListEntity entity : dataEntity.getProduct_list()) {
                    name += entity.getProduct_name() + "【" + entity.getCount() + "】 ";
                }
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("orderid", dataEntity.getOrder_num());
                // The pay amount is sent in the smallest currency unit: 12.34 becomes 1234. The
                // value is rounded, so 0.29 * 100 = 28.999... gives 29.
                intent.putExtra("amount", Math.round(dataEntity.getPay_amount() * 100));
                intent.putExtra("productname", name);
                startActivity(intent);
            }
        });

        // Turns on pull-up loading. Pulling down restarts from page 0 and drops the rows already
        // loaded.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 0;
                getOrderList(type, pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if(orderResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    // 还有更多数据
                    int total = orderResult.getTotal_count();
                    // Example: total_count 30, with 24 rows shown after pages 0 and 1 of 12 each,
                    // gives page_num 1, so page 2 is requested. Once 30 rows are shown, the
                    // indicator is just closed.
                    if(total > mOrderAdpater.getCount()) {
                        pageno = orderResult.getPage_num() + 1;
                        getOrderList(type, pageno);
                    } else {
                        refreshLayout.finishRefreshLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 every time the fragment resumes, so returning from PayActivity shows the
        // current order states.
        pageno = 0;
        getOrderList(type, pageno);
    }

    /**
     * Sends the order number and the stored login token to the delete endpoint. The row leaves the
     * adapter only when ret_code is "0"; otherwise the server's ret_msg is shown. A login result
     * has to be stored in Hawk under this key.
     */
    private void deleteOrder(final OrderResult.ResultListEntity data) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams rp = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/order/delete_order");
        rp.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        rp.addQueryStringParameter("order_num", data.getOrder_num());
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/order/delete_order", result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if("0".equals(baseResult.getRet_code())) {
                    mOrderAdpater.remove(data);
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("提示")
                            .setContentText("删除成功！")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }
            // Network errors show an error dialog. Cancellations are ignored here.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("删除失败！")
                        .setConfirmText("确定")
                        .show();
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }



    @Event(R.id.btn_pay)
    private void onOrderPayClick(View view) {
        // The clicked view's tag has to hold the row position as an Integer, or the cast throws.
        int position = (int) view.getTag();
        Toast.makeText(getActivity(), "position:" + position, Toast.LENGTH_SHORT).show();
    }


    /**
     * Requests one page of 12 orders for the given state. The final pageno parameter hides the
     * field, so each callback uses the page it asked for even if the field changes in the
     * meantime.
     */
    private void getOrderList(int state, final int pageno) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams rp = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/order/list_order");
        rp.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        rp.addQueryStringParameter("state", String.valueOf(state));
        rp.addQueryStringParameter("page_num", String.valueOf(pageno));
        rp.addQueryStringParameter("page_size", "12");
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/order/list_order", result);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();

                // Parses the body twice: first as BaseResult to check ret_code, then as
                // OrderResult for the rows. Any ret_code other than "0" leaves the list and
                // orderResult as they were.
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if("0".equals(baseResult.getRet_code())) {
                    // A first-page response clears the adapter, which is how both refresh and
                    // onResume replace stale rows.
                    if(pageno == 0) {
                        mOrderAdpater.clear();
                    }
                    orderResult = gson.fromJson(result, OrderResult.class);
                    mOrderAdpater.addAll(orderResult.getResult_list());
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
                // Stops both indicators once more at the end of the request, so they close no
                // matter which earlier callback ran.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }
}
