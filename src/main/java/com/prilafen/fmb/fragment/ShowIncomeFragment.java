/*
 * Shows a paged feed of income bills from the bill_list endpoint and starts the flows that begin
 * there: sharing, praising, opening detail or tag pages, and posting a new bill. Pull-down
 * refresh, load-more and EventBus events all go through billList into the shared
 * ShowIncomeAdapter. pageno and billSquareResult record which page was last requested and what the
 * last good response held. Posting a bill chains activity results: photo picker, UCrop square
 * crop, watermark, then SelectBillTagActivity. That last step returns under request 1024, which
 * can open the red-envelope dialog that calls extractMoney. EventBus registration in onViewCreated
 * is undone in onDestroyView.
 */
package com.prilafen.fmb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.IncomeDetailActivity;
import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.activity.MessageCountActivity;
import com.prilafen.fmb.activity.SelectBillTagActivity;
import com.prilafen.fmb.activity.ShowIncomeActivity;
import com.prilafen.fmb.activity.ShowMyIncomeActivity;
import com.prilafen.fmb.activity.WaterMarkActivity;
import com.prilafen.fmb.adapter.ShowIncomeAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillSquareResult;
import com.prilafen.fmb.bean.ExtractMoneyResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.NewNoticeCountResult;
import com.prilafen.fmb.bean.PraiseBillResult;
import com.prilafen.fmb.bean.SaveBillParam;
import com.prilafen.fmb.event.LogoutEvent;
import com.prilafen.fmb.event.NewNoticeCountEvent;
import com.prilafen.fmb.event.SendCommentEvent;
import com.prilafen.fmb.event.UserBillInfoEventV2;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.GetHongBaoDailog;
import com.prilafen.fmb.ui.OpenHongBaoDailog;
import com.prilafen.fmb.ui.ShareSheet;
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

@ContentView(R.layout.fragment_show_income)
public class ShowIncomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the one-photo picker started by the to_income_edit button; its result
     * starts the crop step.
     */
    public static final int REQUEST_CODE = 0x01;
    /**
     * File name under external storage used as the first crop destination.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "fmbImage.jpeg";
    /**
     * Built once in onViewCreated and shown from onActivityResult when a 1024 result carries
     * money_flag set to true.
     */
    GetHongBaoDailog getHongBaoDailog;

    @ViewInject(R.id.to_income_edit)
    View toIncomeEdit;

    @ViewInject(R.id.to_my_income)
    View toMyIncome;

    @ViewInject(R.id.list_view)
    ListView mListView;

    @ViewInject(R.id.has_new_msg)
    View hasNewMsg;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    ShowIncomeAdapter mAdapter;
    /**
     * Holds only the last parsed page, not the whole list; load-more looks only at this page's
     * size.
     */
    BillSquareResult billSquareResult;
    /**
     * Page the feed last asked for; it is raised before a load-more request and rolled back in
     * billList's onError if that request fails.
     */
    int pageno = 1;
    int pagesize = 10;
    private Uri mDestinationUri;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First crop output; onActivityResult later replaces it with the crop and watermark
        // outputs, and startCropActivity always writes to whatever value it holds at that time.
        mDestinationUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SAMPLE_CROPPED_IMAGE_NAME));
        // Needed for the onEventMainThread handlers below; paired with unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        toIncomeEdit.setOnClickListener(this);
        toMyIncome.setOnClickListener(this);
        mAdapter = new ShowIncomeAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);

        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down restarts at page 1, which clears the adapter once the response
                // succeeds.
                pageno = 1;
                billList(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Nothing has loaded yet, because the first request is pending or failed, so only
                // the spinner is stopped.
                if (billSquareResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // A full page of 10 suggests more rows exist, while a page of 7 ends paging.
                // pageno is raised before the request so that onError can restore it.
                if (billSquareResult.getResult_list() != null
                        && billSquareResult.getResult_list().size() == pagesize) {
                    pageno = pageno + 1;
                    billList(pageno);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
        pageno = 1;
        billList(pageno);
        // The button listener expects the dialog itself as the clicked view's tag; it dismisses
        // the dialog and then asks for the payout.
        getHongBaoDailog = new GetHongBaoDailog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetHongBaoDailog dailog = (GetHongBaoDailog) v.getTag();
                dailog.dismiss();
                extractMoney();
            }
        });
    }

    /**
     * A changed bill reloads the feed from page 1 so the rows show current data; a new comment
     * does the same below.
     */
    public void onEventMainThread(UserBillInfoEventV2 event) {
        pageno = 1;
        billList(pageno);
    }

    public void onEventMainThread(SendCommentEvent event) {
        pageno = 1;
        billList(pageno);
    }

    /**
     * After logout the unread badge is hidden, since its counts no longer apply.
     */
    public void onEventMainThread(LogoutEvent event) {
        hasNewMsg.setVisibility(View.GONE);
    }

    public void onEventMainThread(NewNoticeCountEvent event) {
        NewNoticeCountResult newNoticeCountResult = event.getNewNoticeCountResult();
        if (newNoticeCountResult == null || newNoticeCountResult.getResult() == null) {
            return;
        }
        // The badge shows the sum of new comments, notices and praises. For example, 2, 1 and 0
        // display "3条新消息", and a sum of zero hides the badge.
        int c = newNoticeCountResult.getResult().getNew_comment_count();
        int n = newNoticeCountResult.getResult().getNew_notice_count();
        int p = newNoticeCountResult.getResult().getNew_praise_count();
        if ((c + n + p) == 0) {
            hasNewMsg.setVisibility(View.GONE);
        } else {
            hasNewMsg.setVisibility(View.VISIBLE);
            TextView textView = (TextView) hasNewMsg.findViewById(R.id.msg_count);
            textView.setText((c + n + p) + "条新消息");
        }
    }

    @Event(R.id.to_msg_count)
    private void onToMsgCountClick(View view) {
        Intent intent = new Intent(getActivity(), MessageCountActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.list_view)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the list's own adapter and sends the whole entity to the detail page
        // as the "item" extra.
        mAdapter = (ShowIncomeAdapter) parent.getAdapter();
        Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
        intent.putExtra("item", mAdapter.getItem(position));
        startActivity(intent);
    }

    /**
     * Fetches one page of the feed. On ret_code "0" it replaces the adapter contents for page 1 or
     * appends to them for later pages. The token is sent only when a login result is stored, so
     * the feed also loads for logged-out users.
     */
    private void billList(final int pagenum) {
        LoginResult loginResult = Hawk.get("hawk_login_result");

        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/bill/bill_list");
        if (loginResult != null) {
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        }
        params.addQueryStringParameter("page_num", String.valueOf(pagenum));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));
        x.http().get(params, new Callback.CommonCallback<String>() {
            // Every callback stops both spinners, because refresh and load-more share one layout
            // and either may have started this request.
            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more is undone only if no refresh has reset pageno since. For
                // example, pageno moves from 2 to 3 and the request for 3 fails: pageno returns to
                // 2, so the next load-more asks for 3 again. A failed page 1 leaves pageno at 1.
                if (pagenum > 1 && pageno == pagenum) {
                    pageno = pagenum - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/bill_list", result);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                Gson gson = new Gson();
                // The JSON is parsed first as the envelope to check ret_code, then parsed again as
                // the full page type.
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    // Stored before the rows are added so that load-more sees this page's size.
                    ShowIncomeFragment.this.billSquareResult = gson.fromJson(result, BillSquareResult.class);
                    if (pagenum == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(billSquareResult.getResult_list());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                int index = (int) v.getTag();
                final BillSquareResult.ResultListEntity item = mAdapter.getItem(index);
                // With no photo, the share sheet opens without an image. Otherwise a 100x100
                // thumbnail is loaded first, and if that load fails the bill is still shared
                // without an image.
                if (TextUtils.isEmpty(item.getPhoto_url())) {
                    share(item, null);
                    break;
                }
                Picasso.with(getActivity()).load(item.getPhoto_url()).resize(100, 100).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        share(item, bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        share(item, null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
                break;
            case R.id.to_my_income:
                // Logged-out users go to login. Otherwise the personal income page opens with
                // request 1024, whose result may show the red-envelope dialog.
                LoginResult loginResult = Hawk.get("hawk_login_result");
                if (loginResult == null) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent myIncomeIntent = new Intent(getActivity(), ShowMyIncomeActivity.class);
                    startActivityForResult(myIncomeIntent, 1024);
                }
                break;
            case R.id.to_income_edit:
                LoginResult loginResult1 = Hawk.get("hawk_login_result");
                if (loginResult1 == null) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    // Picks one photo, with a camera option, and starts the picker, crop,
                    // watermark and tag chain handled in onActivityResult.
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    intent.setPhotoCount(1);
                    intent.setShowCamera(true);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.bill_praise:   // 赏收益
                int position = (int) v.getTag();
                BillSquareResult.ResultListEntity entity = mAdapter.getItem(position);
                // praise_flag 1 marks a bill the user has already praised, so no request is sent
                // for it.
                if (entity.getPraise_flag() == 1) {
                    Toast.makeText(getActivity(), "已经赏过！", Toast.LENGTH_SHORT).show();
                } else {
                    praiseBill(entity);
                }
                break;
            case R.id.to_comment:  // 直接到收益详情页
                Intent detailIntent = new Intent(getActivity(), IncomeDetailActivity.class);
                startActivity(detailIntent);
                break;
            case R.id.tag:
                String tag = (String) v.getTag();
                // The tag view carries "id=name"; for example, "5=travel" opens the tag page with
                // tagid 5 and tagname "travel".
                String[] tn = tag.split("=");
                Intent tagIntent = new Intent(getActivity(), ShowIncomeActivity.class);
                tagIntent.putExtra("tagid", Integer.valueOf(tn[0]));
                tagIntent.putExtra("tagname", tn[1]);
                startActivity(tagIntent);
                break;
        }
    }

    /**
     * Builds the share link from the bill id and opens the share sheet with a fixed title and
     * text; bitmap is null when the bill has no usable photo.
     */
    private void share(BillSquareResult.ResultListEntity item, Bitmap bitmap) {
        String url = FmbEnvironment.SERVER + "/fmb-onlinestore/share-investment.html?id=" + item.getId();
        String title = "颜值高的女人都成了小富婆";
        String description = "女人最好的投资就是投资自己，我在疯蜜，live for me,你在哪？";
        ShareSheet shareSheet = new ShareSheet(getActivity(), title, description, url, bitmap);
        shareSheet.show(getActivity());
    }

    /**
     * Praises one bill, sending logged-out users to login instead. On a confirmed result the row
     * is updated in place rather than reloaded: praise_flag becomes 1 and praise_interest is added
     * to interest_money, so 10 plus 2 shows 12.
     */
    private void praiseBill(final BillSquareResult.ResultListEntity entity) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
        } else {
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/bill/praise_bill");
            params.addQueryStringParameter("bill_id", String.valueOf(entity.getId()));
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The fragment may already be detached when the response arrives, so the toast
                    // needs a live activity.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络不给力!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/bill/praise_bill", result);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        PraiseBillResult praiseBillResult = gson.fromJson(result, PraiseBillResult.class);
                        if (praiseBillResult.isResult()) {
                            entity.setPraise_flag(1);
                            entity.setInterest_money(entity.getInterest_money() + entity.getPraise_interest());
                            mAdapter.notifyDataSetChanged();
                            SyncInfoService.sync(getActivity(), 2000);
                            SyncInfoService.sync(getActivity(), 8000);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1024) {
                boolean moneyflag = data.getBooleanExtra("money_flag", false);
                if (moneyflag) {
                    getHongBaoDailog.show();
                }
            }
        }
        List<String> photos = null;
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE) {
            if (data != null) {
                photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Only the first selected path is used, which matches the picker's photo count of one.
            if (photos != null && photos.size() >= 1) {
                String url = photos.get(0);
                logger.d("requestCode: %d resultCode: %d result: %s"
                        , requestCode, resultCode, Uri.fromFile(new File(url)));
                startCropActivity(Uri.fromFile(new File(url)));
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The cropped image also becomes the destination of the next crop.
                        mDestinationUri = resultUri;
                        WaterMarkActivity.start(getActivity(), this, resultUri);
                    }
                    break;
                // The result is read with WaterMarkActivity.getOutput. Its file path goes to the
                // tag screen, whose result comes back under 1024 like the income page's.
                case 1069:
                    final Uri wateruri = WaterMarkActivity.getOutput(data);
                    mDestinationUri = wateruri;
                    logger.d("result: %s", wateruri);
                    Intent intent = new Intent(getActivity(), SelectBillTagActivity.class);
                    SaveBillParam saveBillParam = new SaveBillParam();
                    saveBillParam.setPhotoUrl(wateruri.getPath());
                    intent.putExtra("param", saveBillParam);
                    startActivityForResult(intent, 1024);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops to a 1:1 square of at most 1000x1000 pixels, written to mDestinationUri. UCrop returns
     * to this fragment under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);

        uCrop = uCrop.withMaxResultSize(1000, 1000).withAspectRatio(1, 1);
        uCrop.start(getActivity(), this);
    }

    /**
     * Requests the red-envelope payout for the current user. The token is read straight from the
     * stored login result, so a login must be present.
     */
    private void extractMoney() {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/bill/extract_money");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText("提示")
                        .setContentText("网络不给力!")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/extract_money", result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                // A code other than "0" shows the server's ret_msg in an error dialog, while
                // network errors show a fixed message.
                if ("0".equals(baseResult.getRet_code())) {
                    ExtractMoneyResult extractMoneyResult = gson.fromJson(result, ExtractMoneyResult.class);
                    handlerExtractMoney(extractMoneyResult);
                } else {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }
        });
    }

    /**
     * Opens the envelope dialog with the payout details, but only when the response holds a result
     * object.
     */
    private void handlerExtractMoney(ExtractMoneyResult extractMoneyResult) {
        ExtractMoneyResult.ResultEntity resultEntity = extractMoneyResult.getResult();
        if (resultEntity != null) {
            OpenHongBaoDailog dailog = new OpenHongBaoDailog(getActivity(), resultEntity);
            dailog.show();
        }
    }
}
