/*
 * Shows the signed-in user's own bills as a paged, pull-to-refresh list grouped by day, together
 * with income, expense and start-date totals. getBills loads pages from /bill/user_bill_list and
 * flattens each day into a synthetic header row followed by that day's bills in billSubAdapter.
 * pageno and billListResult keep the last successful page, and load-more is decided from them.
 * Totals come from Hawk-cached bill info in onResume and from UserBillInfoEvent over EventBus,
 * which also reloads page 1. Deleting, editing and extracting money call the server with the
 * cached login token.
 */
package com.prilafen.fmb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.BillEditActivity;
import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.activity.UserWalletActivity;
import com.prilafen.fmb.adapter.BillAdapter;
import com.prilafen.fmb.adapter.BillSubAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillListResult;
import com.prilafen.fmb.bean.DeleteBillResult;
import com.prilafen.fmb.bean.ExtractMoneyResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.UserBillInfoResult;
import com.prilafen.fmb.event.LoginEvent;
import com.prilafen.fmb.event.UserBillInfoEvent;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.GetHongBaoDailog;
import com.prilafen.fmb.ui.OpenHongBaoDailog;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.fragment_bill)
public class BillFragment extends BaseFragment {
    @ViewInject(R.id.time_y)
    TextView tvTimeY;
    @ViewInject(R.id.time_m)
    TextView tvTimeM;
    @ViewInject(R.id.time_d)
    TextView tvTimeD;
    @ViewInject(R.id.income)
    TextView tvIncome;
    @ViewInject(R.id.expense)
    TextView tvExpense;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    /**
     * Last successful list response. Load-more compares its day count with pagesize. It stays null
     * until the first load succeeds, and in that case load-more only stops the spinner.
     */
    BillListResult billListResult;
    BillAdapter mBillAdapter;
    GetHongBaoDailog getHongBaoDailog;
    /**
     * Page of the last successful load. getBills changes it only on success, so a failed load-more
     * leaves it unchanged and the next attempt asks for the same page again.
     */
    int pageno = 1;
    /**
     * Sent as page_size. A response with exactly this many day groups is taken to mean more pages
     * may follow.
     */
    int pagesize = 10;

    BillSubAdapter billSubAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the onEventMainThread handlers run
        // only while the injected views exist.
        EventBus.getDefault().register(this);
        billSubAdapter = new BillSubAdapter(getContext(), mListView);

        // Deleting asks for confirmation first. Only the confirm button calls delectBill; cancel
        // just closes the warning.
        billSubAdapter.setDeleteListener(new BillSubAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final BillListResult.ResultListEntity.BillDataEntity item) {
                new SweetAlertDialog(BillFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除账单?")
                        .setContentText("账单将被删除!")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                delectBill(item);
                            }
                        })
                        .show();
            }
        });

        mListView.setAdapter(billSubAdapter);

        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down restarts at page 1. getBills clears the adapter when page 1 arrives,
                // so old rows are replaced rather than duplicated.
                pageno = 1;
                getBills(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                if (billListResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    // Example: if the last response held 10 day groups, page pageno + 1 is
                    // requested. With 7 groups the end is assumed and the load-more spinner is
                    // closed.
                    if (billListResult.getResult_list() != null
                            && billListResult.getResult_list().size() == pagesize) {
                        getBills(pageno + 1);
                    } else {
                        refreshLayout.finishRefreshLoadMore();
                    }

                }
            }
        });

        // The login is read from Hawk under hawk_login_result. Without it the login screen opens
        // and no bills are requested here; the LoginEvent handler below reloads when that event
        // arrives.
        LoginResult loginResult = Hawk.get("hawk_login_result");

        if (loginResult == null) {
            Intent intent = new Intent(BillFragment.this.getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            getBills(1);
            // After the first page request is sent, two sync calls are scheduled, one with 5000
            // and one with 6000.
            SyncInfoService.sync(BillFragment.this.getActivity(), 5000);
            SyncInfoService.sync(BillFragment.this.getActivity(), 6000);
        }

        // Built once and reused whenever the bill editor reports money_flag. Its click handler
        // gets the dialog from the clicked view's tag, closes it and then starts extractMoney.
        getHongBaoDailog = new GetHongBaoDailog(this.getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetHongBaoDailog dailog = (GetHongBaoDailog) v.getTag();
                dailog.dismiss();
                extractMoney();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws the totals from cached bill info every time the fragment resumes, so values cached
     * while it was hidden appear without an event.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserBillInfoResult userBillInfoResult = Hawk.get("hawk_user_bill_info");
        if (userBillInfoResult != null) {
            tvExpense.setText("支出：" + userBillInfoResult.getResult().getExpense() + "元");
            tvIncome.setText("收入：" + userBillInfoResult.getResult().getIncome() + "元");
            // start_date is split on hyphens into year, month and day views, so it must hold at
            // least three hyphen-separated parts. An empty value hides all three views.
            String startdate = userBillInfoResult.getResult().getStart_date();
            if (TextUtils.isEmpty(startdate)) {
                tvTimeY.setVisibility(View.GONE);
                tvTimeM.setVisibility(View.GONE);
                tvTimeD.setVisibility(View.GONE);
            } else {
                String[] dates = startdate.split("-");
                tvTimeY.setVisibility(View.VISIBLE);
                tvTimeM.setVisibility(View.VISIBLE);
                tvTimeD.setVisibility(View.VISIBLE);
                tvTimeY.setText(dates[0]);
                tvTimeM.setText(dates[1]);
                tvTimeD.setText(dates[2]);
            }

        } else {
            // With no cached info both totals read zero, while the date views keep whatever
            // visibility they already had.
            tvExpense.setText("支出：0.00元");
            tvIncome.setText("收入：0.00元");
        }
    }

    /**
     * EventBus calls this on the main thread for each posted UserBillInfoEvent. It renders the
     * totals the same way as onResume, then reloads page 1.
     */
    public void onEventMainThread(UserBillInfoEvent event) {
        UserBillInfoResult userBillInfoResult = event.getUserBillInfoResult();
        if (userBillInfoResult != null) {
            tvExpense.setText("支出：" + userBillInfoResult.getResult().getExpense() + "元");
            tvIncome.setText("收入：" + userBillInfoResult.getResult().getIncome() + "元");
            String startdate = userBillInfoResult.getResult().getStart_date();
            if (TextUtils.isEmpty(startdate)) {
                tvTimeY.setVisibility(View.GONE);
                tvTimeM.setVisibility(View.GONE);
                tvTimeD.setVisibility(View.GONE);
            } else {
                String[] dates = startdate.split("-");
                tvTimeY.setVisibility(View.VISIBLE);
                tvTimeM.setVisibility(View.VISIBLE);
                tvTimeD.setVisibility(View.VISIBLE);
                tvTimeY.setText(dates[0]);
                tvTimeM.setText(dates[1]);
                tvTimeD.setText(dates[2]);
            }
        } else {
            tvExpense.setText("支出：0.00元");
            tvIncome.setText("收入：0.00元");
        }

        getBills(1);
    }

    /**
     * After a login, paging is reset, page 1 is loaded with the new token and one sync is
     * scheduled with 5000.
     */
    public void onEventMainThread(LoginEvent event) {
        pageno = 1;
        getBills(pageno);
        SyncInfoService.sync(BillFragment.this.getActivity(), 5000);
    }


    @Event(R.id.btn_bill_wallet)
    private void onUserwalletClick(View view) {
        startActivity(new Intent(this.getContext(), UserWalletActivity.class));
    }

    @Event(R.id.btn_bill_edit)
    private void onBillEditClick(View view) {
        // Request code 1024 is the one onActivityResult checks for.
        startActivityForResult(new Intent(this.getContext(), BillEditActivity.class), 1024);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 1024) {

            // money_flag is read from the editor's result. Only when it is true is
            // getHongBaoDailog shown.
            boolean moneyflag = data.getBooleanExtra("money_flag", false);
            if (moneyflag) {
                getHongBaoDailog.show();
            }
        }
        // super receives every result, including those not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a login cached under hawk_login_result, because its token is read directly. The
     * modal progress dialog stays up until a callback ends the request.
     */
    private void extractMoney() {

        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest" +
                "/bill/extract_money");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        showProgressBar(true);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/extract_money", result);
                showProgressBar(false);
                Gson gson = new Gson();
                // The response is parsed twice: first as BaseResult to read ret_code and ret_msg,
                // then, only when ret_code is "0", as ExtractMoneyResult.
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    //成功
                    ExtractMoneyResult extractMoneyResult = gson.fromJson(result, ExtractMoneyResult.class);
                    handlerExtractMoney(extractMoneyResult);

                } else {
                    new SweetAlertDialog(BillFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
                new SweetAlertDialog(BillFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("网络不给力!")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                showProgressBar(false);

            }

            // xUtils calls onFinished after success, error or cancel, so the progress dialog is
            // also hidden here whichever way the request ended.
            @Override
            public void onFinished() {
                showProgressBar(false);
            }

        });
    }


    /**
     * Shows OpenHongBaoDailog with the returned entity. A response with no result entity shows
     * nothing.
     */
    private void handlerExtractMoney(ExtractMoneyResult extractMoneyResult) {
        ExtractMoneyResult.ResultEntity resultEntity = extractMoneyResult.getResult();
        if (resultEntity != null) {
            OpenHongBaoDailog dailog = new OpenHongBaoDailog(this.getActivity(), resultEntity);
            dailog.show();
        }
    }

    /**
     * Deletes one bill by its bill_mark. Like extractMoney, it requires a cached login and shows
     * the progress dialog while the request runs.
     */
    private void delectBill(final BillListResult.ResultListEntity.BillDataEntity item) {


        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest" +
                "/bill/delete_bill");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("bill_mark", item.getBill_mark());
        showProgressBar(true);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/delete_bill", result);
                showProgressBar(false);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    //成功
                    DeleteBillResult deleteBillResult = gson.fromJson(result, DeleteBillResult.class);
                    // Only a true result removes the row from the adapter locally instead of
                    // reloading the list, then schedules a sync with 5000 and confirms. A false
                    // result only closes the progress dialog.
                    if (deleteBillResult.isResult()) {
                        billSubAdapter.remove(item);

                        SyncInfoService.sync(BillFragment.this.getActivity(), 5000);

                        new SweetAlertDialog(BillFragment.this.getActivity(), SweetAlertDialog.SUCCESS_TYPE)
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

                    }
                } else {
                    // A non-zero ret_code shows the server's ret_msg as the error text.
                    new SweetAlertDialog(BillFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
                new SweetAlertDialog(BillFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("删除失败！")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                showProgressBar(false);

            }

            @Override
            public void onFinished() {
                showProgressBar(false);
            }

        });

    }

    /**
     * Loads one page of the user's bills. It opens LoginActivity instead when no login is cached.
     * Pull-down refresh, load-more and both event handlers all share this method.
     */
    private void getBills(final int page) {

        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(BillFragment.this.getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest" +
                    "/bill/user_bill_list");
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("page_num", String.valueOf(page));
            params.addQueryStringParameter("page_size", String.valueOf(pagesize));

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/bill/user_bill_list", result);
                    // Both spinners are closed on every outcome, because one method serves refresh
                    // and load-more alike.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();

                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    // A non-zero ret_code leaves the rows, pageno and billListResult unchanged and
                    // shows no message.
                    if ("0".equals(baseResult.getRet_code())) {
                        //成功
                        billListResult = gson.fromJson(result, BillListResult.class);
                        // pageno changes only here, after a successful response, so it always
                        // names the last page actually shown.
                        pageno = page;
                        if (page == 1) {
                            billSubAdapter.clear();
                        }
                        for (BillListResult.ResultListEntity dataEntity : billListResult.getResult_list()) {
                            // header row for the day, carrying the sum of the day's type-1 bills
                            BillListResult.ResultListEntity.BillDataEntity item = new
                                    BillListResult.ResultListEntity.BillDataEntity();
                            item.setBill_date(dataEntity.getBill_date());
                            item.setBill_type(3);
                            List<BillListResult.ResultListEntity.BillDataEntity> list = dataEntity.getBill_data();
                            double amount = 0.00d;
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    BillListResult.ResultListEntity.BillDataEntity billDataEntity =
                                            list.get(i);
                                    // Example: a day with type-1 bills of 12.5 and 7.5 and a
                                    // type-2 bill of 30 gets a header amount of 20.0. A day with
                                    // no bills gets 0.0.
                                    if (billDataEntity.getBill_type() == 1) {
                                        amount += billDataEntity.getMoney_amount();
                                    }
                                }
                            }
                            item.setMoney_amount(amount);
                            // The header goes in before the day's bills, so the adapter holds date
                            // header, bills, next header and so on, in response order.
                            billSubAdapter.add(item);
                            billSubAdapter.addAll(dataEntity.getBill_data());

                        }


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
    }


}
