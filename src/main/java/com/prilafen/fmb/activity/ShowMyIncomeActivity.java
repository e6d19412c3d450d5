/*
 * Shows the signed-in user's bill list with totals, and starts the photo steps for adding a new
 * bill. Totals come from the Hawk key "hawk_user_bill_infov2" on resume, and from
 * UserBillInfoEventV2 posts on EventBus, which also reload page 1. getBills loads pages into
 * ShowMyIncomeAdapter, and pageno is shared by pull-to-refresh, load-more and the error rollback.
 * Adding a bill chains activity results through the picker, UCrop, WaterMarkActivity and
 * SelectBillTagActivity, with mDestinationUri carrying the current image between steps. Deleting
 * asks for confirmation, calls the delete endpoint, removes the row and starts SyncInfoService
 * again.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.prilafen.fmb.adapter.ShowMyIncomeAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillListResult;
import com.prilafen.fmb.bean.DeleteBillResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.SaveBillParam;
import com.prilafen.fmb.bean.UserBillInfoResultV2;
import com.prilafen.fmb.event.UserBillInfoEventV2;
import com.prilafen.fmb.service.SyncInfoService;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import com.prilafen.fmb.mvc.widget.PhotoPicker.utils.PhotoPickerIntent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_show_my_income)
public class ShowMyIncomeActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.expense)
    TextView tvExpense;
    @ViewInject(R.id.income)
    TextView tvIncome;
    @ViewInject(R.id.time_y)
    TextView tvTimeY;
    @ViewInject(R.id.time_m)
    TextView tvTimeM;
    @ViewInject(R.id.time_d)
    TextView tvTimeD;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.list_view)
    ListView mListView;

    /**
     * Created in initData. getBills clears it for page 1 and appends the bill_data of every result
     * entry.
     */
    ShowMyIncomeAdapter billSubAdapter;

    /**
     * The file at the external storage root that serves as the first crop output target.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "fmbImage.jpeg";


    /**
     * The most recent successful page response, null until the first one. Load-more compares its
     * list size with pagesize.
     */
    BillListResult billListResult;
    /**
     * The 1-based current page. Load-more advances it, refresh and bill events reset it to 1, and
     * a failed later page rolls it back.
     */
    int pageno = 1;
    /**
     * Sent as page_size, and also used as the full-page size that decides whether load-more asks
     * for another page.
     */
    int pagesize = 10;
    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before any crop starts, because startCropActivity passes it to UCrop.of
        // as the output.
        mDestinationUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SAMPLE_CROPPED_IMAGE_NAME));
        // Paired with unregister in onDestroy. Without it, onEventMainThread receives no bill
        // summary events.
        EventBus.getDefault().register(this);
        initData();
        // Starts a sync through SyncInfoService. A successful delete repeats the same call.
        SyncInfoService.sync(this, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached summary is absent until something stores it, and in that case the labels fall
        // back to zero amounts.
        UserBillInfoResultV2 userBillInfoResult = Hawk.get("hawk_user_bill_infov2");
        if (userBillInfoResult != null) {
            tvExpense.setText("总损益金额：" + userBillInfoResult.getResult().getProfit_loss() + "元");
            tvIncome.setText("总投资金额：" + userBillInfoResult.getResult().getInvest_money() + "元");
            String startdate = userBillInfoResult.getResult().getStart_date();
            if (TextUtils.isEmpty(startdate)) {
                tvTimeY.setVisibility(View.GONE);
                tvTimeM.setVisibility(View.GONE);
                tvTimeD.setVisibility(View.GONE);
            } else {
                // Expects start_date to have at least three hyphen-separated parts, which fill the
                // year, month and day views in that order.
                String[] dates = startdate.split("-");
                tvTimeY.setVisibility(View.VISIBLE);
                tvTimeM.setVisibility(View.VISIBLE);
                tvTimeD.setVisibility(View.VISIBLE);
                tvTimeY.setText(dates[0]);
                tvTimeM.setText(dates[1]);
                tvTimeD.setText(dates[2]);
            }
        } else {
            tvExpense.setText("总损益金额：0.00元");
            tvIncome.setText("总投资金额：0.00元");
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. It renders
     * the totals like onResume does, but from the event payload instead of the cache, then reloads
     * the list.
     */
    public void onEventMainThread(UserBillInfoEventV2 event) {
        UserBillInfoResultV2 userBillInfoResult = event.getUserBillInfoResult();
        if (userBillInfoResult != null) {
            tvExpense.setText("总损益金额：" + userBillInfoResult.getResult().getProfit_loss() + "元");
            tvIncome.setText("总投资金额：" + userBillInfoResult.getResult().getInvest_money() + "元");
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
            tvExpense.setText("总损益金额：0.00元");
            tvIncome.setText("总投资金额：0.00元");
        }
        // Resetting pageno before fetching keeps later load-more counting from page 1.
        pageno = 1;
        getBills(pageno);
    }


    @Event(R.id.btn_bill_edit)
    private void onBillEditClick(View view) {
        // Allows a single photo with the camera option. The chosen paths come back under
        // "SELECTED_PHOTOS" with REQUEST_CODE.
        PhotoPickerIntent pickerIntent = new PhotoPickerIntent(this);
        pickerIntent.setPhotoCount(1);
        pickerIntent.setShowCamera(true);
        startActivityForResult(pickerIntent, REQUEST_CODE);
    }

    // Flow: pick photo -> crop -> watermark (1069) -> select bill tag (1024)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the tag-selection result. Its data is passed on to whoever started this
        // activity, and the screen closes.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            setResult(RESULT_OK, data);
            finish();
        }
        List<String> photos = null;
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Only the first selected path is used, and it goes straight into the crop step.
            if (photos != null && photos.size() >= 1) {
                String url = photos.get(0);
                logger.d("requestCode: %d resultCode: %d result: %s", requestCode, resultCode, Uri.fromFile(new File(url)));
                startCropActivity(Uri.fromFile(new File(url)));
            }
        }
        // Only the crop and watermark results have cases here. Picker and 1024 results fall
        // through the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP: {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The crop output replaces the destination, so later steps refer to the
                        // cropped image.
                        mDestinationUri = resultUri;
                        WaterMarkActivity.start(this, resultUri);
                    }
                }
                break;
                case 1069: {
                    // The watermarked image; its file path becomes the bill's photo in
                    // SaveBillParam.
                    Uri wateruri = WaterMarkActivity.getOutput(data);
                    mDestinationUri = wateruri;
                    logger.d("result: %s", wateruri);
                    Intent intent = new Intent(this, SelectBillTagActivity.class);
                    SaveBillParam saveBillParam = new SaveBillParam();
                    saveBillParam.setPhotoUrl(wateruri.getPath());
                    intent.putExtra("param", saveBillParam);
                    // Started with 1024, so its result is forwarded and the activity closes at the
                    // top of this method.
                    startActivityForResult(intent, 1024);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startCropActivity(@NonNull Uri uri) {

        // Reads the picked file and writes to mDestinationUri as a square of at most 1000 by 1000
        // pixels. The result returns with UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, mDestinationUri);
        uCrop.withMaxResultSize(1000, 1000)
                .withAspectRatio(1, 1)
                .start(this);
    }

    @Event(R.id.back)
    private void onBackClick(View view) {
        finish();
    }

    @Event(R.id.useraccount)
    private void onUserwalletClick(View view) {
        startActivity(new Intent(this, UserWalletActivity.class));
    }


    /**
     * The current image location: first the external-storage file, then the crop output, then the
     * watermark output.
     */
    private Uri mDestinationUri;

    /**
     * Sets up the adapter, the delete confirmation and both refresh gestures. It then loads page
     * 1, or opens login when no login is cached.
     */
    private void initData() {
        billSubAdapter = new ShowMyIncomeAdapter(this, mListView);
        billSubAdapter.setDeleteListener(new ShowMyIncomeAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final BillListResult.ResultListEntity.BillDataEntity item) {
                new SweetAlertDialog(ShowMyIncomeActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("删除账单?")
                        .setContentText("账单将被删除!")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The server delete runs only after the user confirms in the
                                // dialog.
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
                pageno = 1;
                getBills(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Nothing has loaded successfully yet, so there is no page to continue from and
                // only the spinner is stopped.
                if (billListResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                }
                else {
                    // A full page suggests more data may follow
                    if (billListResult.getResult_list() != null && (billListResult.getResult_list().size() == pagesize)) {
                        // For example, page 2 returning 10 entries with pagesize 10 makes this
                        // request page 3, while a shorter page stops here. The size counted is the
                        // number of result_list groups, not the number of bills inside them.
                        pageno++;
                        getBills(pageno);
                    } else {
                        refreshLayout.finishRefreshLoadMore();
                    }
                }
            }
        });
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            getBills(1);
        }
    }

    /**
     * Sends the cached token, page_num and page_size to the bill list endpoint. Every callback
     * stops both refresh spinners.
     */
    private void getBills(final int page) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/user_bill_list");
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("page_num", String.valueOf(page));
            params.addQueryStringParameter("page_size", String.valueOf(pagesize));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // If load-more for page 3 fails while pageno is 3, pageno goes back to 2 so
                    // the next load-more asks for page 3 again. The equality check leaves pageno
                    // alone when a refresh has already changed it.
                    if (page > 1 && page == pageno) {
                        pageno = page - 1;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }

                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/bill/user_bill_list", result);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                    Gson gson = new Gson();
                    // The body is parsed twice: first as BaseResult to read ret_code, then as
                    // BillListResult only when the code is "0". Any other code leaves the list
                    // unchanged and shows nothing.
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        // Kept even for later pages, so load-more always decides from the latest
                        // response.
                        billListResult = gson.fromJson(result, BillListResult.class);
                        // Page 1 replaces the list; other pages append to it.
                        if (page == 1) {
                            billSubAdapter.clear();
                        }
                        if (billListResult.getResult_list() != null) {
                            for (BillListResult.ResultListEntity dataEntity : billListResult.getResult_list()) {
                                billSubAdapter.addAll(dataEntity.getBill_data());
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Sends the cached token and the bill's bill_mark to the delete endpoint. The row leaves the
     * list only after the server confirms.
     */
    private void delectBill(final BillListResult.ResultListEntity.BillDataEntity item) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/delete_bill");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("bill_mark", item.getBill_mark());
        // The progress bar stays visible until one of the callbacks hides it.
        showProgressBar(true);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
                showProgressBar(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/delete_bill", result);
                showProgressBar(false);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    DeleteBillResult deleteBillResult = gson.fromJson(result, DeleteBillResult.class);
                    // The row is removed only when the server result is true. With code "0" and a
                    // false result, nothing is shown.
                    if (deleteBillResult.isResult()) {
                        billSubAdapter.remove(item);
                        SyncInfoService.sync(ShowMyIncomeActivity.this, 5000);
                        new SweetAlertDialog(ShowMyIncomeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                    // For a non-zero ret_code, the server's ret_msg is shown in an error dialog.
                    new SweetAlertDialog(ShowMyIncomeActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }
        });
    }

}
