/*
 * Shows one album's photos next to the comment thread of a bill, with paging, commenting, sharing,
 * photo upload and owner or visitor menu actions. Every resume calls onReload, which posts the
 * album request (type 10) and the comment request (type 202) for page 1. loadMore moves the shared
 * page counter num on and posts both again in append mode. All replies come back to onSuccess,
 * which switches on the request type to refill the adapters' lists in place, close the screen
 * after a pin or delete, or reset the comment box after a post. comment_id carries the reply
 * target from a tapped comment to the next sendComment call.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumDetailEntity;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityPhotosStateRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.AlbumDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.UpDataAlbumStateRequest;
import com.prilafen.fmb.mvc.api.http.request.circle.UpdateBillRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBAddCommentRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCommentListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PhotosPageAdapterAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailBottomView;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailFooterViewV4;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.PhotoPicker.utils.PhotosIntent;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupButtomView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;
import com.zxinsight.Session;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动照片查看
 */
@MLinkRouter(keys = "PhotosDetail")
public class PhotosMainPage2Activity extends FMBaseScrollActivity implements View.OnClickListener, FMBDetailFooterViewV4.setCommentListItemListenet, FMBDetailBottomView.BottomCallBack {
    private String date;
    private String activity_id;
    private String iid;
    private String user_id;
    private String user_name;
    private String user_pic;
    /**
     * Reused on every reload and load-more. Each caller sets its listener, album id, type and
     * load-more flag again before posting.
     */
    private AlbumDetailRequest Request = new AlbumDetailRequest();
    private TextView name;
    private TextView activitySendDate;
    /**
     * Backing list given to PhotosPageAdapterAdapter in initView. onSuccess clears and refills
     * this same instance, so reassigning the field would leave the adapter on a stale list.
     */
    private List<AlbumDetailEntity.ResultListBean> tag_list = new ArrayList<>();
    /**
     * Page counter shared by the album and comment requests. onReload resets it to 1 and each
     * loadMore adds one, so both lists ask for the same page number.
     */
    private int num = 0;
    private FMNoScrollListView CommentLv;
    private CircleImageView ivPicture;
    private PhotosPageAdapterAdapter photosPageAdapterAdapter;
    private FMBDetailFooterViewV4 fmbFooterView;
    private FmbCommentListAdapter fmbCommentListAdapter;
    /**
     * Backing list of FmbCommentListAdapter, mutated in place by onSuccess for the same reason as
     * tag_list.
     */
    private List<Object> CommentList = new ArrayList<>();
    /**
     * Menu labels picked in initTitle. The index of the tapped item goes to Mannger or Visitor
     * under the same condition that picked the array.
     */
    private String[] poputArray;
    private FMBDetailBottomView buttom;
    private String pic_name;
    private String count = "";
    /**
     * Id of the comment being replied to. When null or empty, sendComment posts a top-level
     * comment.
     */
    private String comment_id;
    private String nike_name;
    private String bill_id;
    private int page;
    private FMBCommentListRequest CommentListRequest = new FMBCommentListRequest();

    public TextView clickShare;
    public TextView clickLoadMore;
    private boolean mlink;
    private TextView tvHint;

    /**
     * 界面创建时自动执行
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindRefreshScrollAdapter and every findViewById below, or
        // those lookups find nothing.
        setContentView(R.layout.activity_take_details);
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.acitvity_photos_detail_view, false);

        fmbFooterView = ((FMBDetailFooterViewV4) findViewById(R.id.fmb_footer_view));
        fmbFooterView.GoneCollect();

        // All extras are read before initTitle and initView, which use user_id, count, pic_name,
        // iid and the user fields.
        activity_id = getIntent().getStringExtra("activity_id");
        iid = getIntent().getStringExtra("iid");
        bill_id = getIntent().getStringExtra("bill_id");
        mlink = getIntent().getBooleanExtra("mlink", false);
        user_id = getIntent().getStringExtra("user_id");
        date = getIntent().getStringExtra("Date");
        user_name = getIntent().getStringExtra("user_Name");
        user_pic = getIntent().getStringExtra("user_pic");
        pic_name = getIntent().getStringExtra("pic_name");
        // A missing "count" extra yields an empty string here.
        String countExtra = getIntent().getStringExtra("count");
        count = countExtra == null ? "" : countExtra;

        initTitle();
        initView();
        startRefreshState();
    }

    @Override
    public void onResume() {
        // Each return to the foreground asks for page 1 of both photos and comments again.
        Session.onResume(this);
        super.onResume();
        onReload();
    }

    @Override
    public void onPause() {
        Session.onPause(this);
        super.onPause();
    }

    private void initView() {
        tvHint = ((TextView) findViewById(R.id.tv_hint));
        buttom=((FMBDetailBottomView) findViewById(R.id.buttom));
        buttom.setmBottomCallBack(this);

        fmbCommentListAdapter = new FmbCommentListAdapter(getBaseContext(), CommentList);
        fmbFooterView.setItemListenet(this);
        fmbFooterView.setAdapter(fmbCommentListAdapter);

        // The adapter receives user_id, iid and pic_name once at construction, so these must
        // already hold the intent values.
        photosPageAdapterAdapter = new PhotosPageAdapterAdapter(this, tag_list, user_id, iid, pic_name);
        CommentLv = (FMNoScrollListView) findViewById(R.id.Comment_Lv);
        CommentLv.setAdapter(photosPageAdapterAdapter);

        clickShare = (TextView) findViewById(R.id.click_share);
        clickLoadMore = (TextView) findViewById(R.id.click_load_more);

        ivPicture = (CircleImageView) findViewById(R.id.iv_picture);

        name = (TextView) findViewById(R.id.name);
        activitySendDate = (TextView) findViewById(R.id.activity_send_date);
        name.setText(user_name);

        if (!StringUtils.isEmpty(user_pic))
            ivPicture.loadImage(user_pic);

        clickShare.setOnClickListener(this);
        clickLoadMore.setOnClickListener(this);

        // Long.decode accepts decimal, 0x-prefixed hex and leading-zero octal. Any other text
        // throws NumberFormatException, a subclass of IllegalArgumentException, so the catch shows
        // a toast instead of failing. A null or empty date leaves the text unset.
        try {
            if (!StringUtils.isEmpty(date))
                activitySendDate.setText(String.format("%s 创建", DateFormatUtils.longToDate("yyyy-MM-dd", Long.decode(date))));
        } catch (IllegalArgumentException e) {
            ToastHelper.toastMessage(this, "日期数据格式异常");
        }
    }

    /**
     * Posts with whatever listener, album id, type and load-more flag onReload or loadMore set
     * just before. It only adds the current page number.
     */
    private void initData() {
        Request.setPage_num(num);
        Request.executePost(false);
    }

    private void initTitle() {
        // When isLogin() is true the visitor menu is used. Otherwise the owner menu is chosen only
        // when user_id parses to the logged-in id. user_id must be a numeric string here, or
        // Integer.valueOf throws NumberFormatException.
        if (FMWession.getInstance().isLogin()) {
            poputArray = getResources().getStringArray(R.array.photos_vistor_manager_array);
        } else {
            if (Integer.valueOf(user_id) == FMWession.getInstance().getLoginInfo().getId()) {
                poputArray = getResources().getStringArray(R.array.photos_manager_array);
            } else {
                poputArray = getResources().getStringArray(R.array.photos_vistor_manager_array);
            }
        }
        String s;
        // Example: pic_name "Trip" with count "12" gives the title "Trip(12)". An empty count
        // gives "Trip " with a trailing space.
        if (StringUtils.isEmpty(count)) {
            s = " ";
        } else {
            s = "(" + count + ")";
        }
        navigationView.setTitle(pic_name + "" + (StringUtils.isEmpty(s) ? "0" : s), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened with the mlink extra, back also starts the main frame activity
                // before finishing.
                if (mlink) {
                    UISkipUtils.startMainFrameActivity(PhotosMainPage2Activity.this);
                }
                finish();
            }
        });


        // 右上角操作菜单
        navigationView.showRightImage(R.drawable.icon_circle_handle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupButtomView popupButtomView = new PopupButtomView(PhotosMainPage2Activity.this, poputArray);
                popupButtomView.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
                    @Override
                    public void onEventClick(PopupObject object) {
                        // Same test as the one that picked poputArray, so the tapped index is read
                        // against the menu it was drawn from.
                        if (FMWession.getInstance().isLogin()) {
                            Visitor(object.getWhat());
                        } else {
                            if (Integer.valueOf(user_id) == FMWession.getInstance().getLoginInfo().getId()) {
                                Mannger(object.getWhat());
                            } else {
                                Visitor(object.getWhat());
                            }
                        }
                    }
                });
                popupButtomView.showPopupWindow();
            }
        });

        navigationView.showRightButtom(R.string.upload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the picker return up to 20 photos at once.
                getImageFromAlbum(20);
            }
        });
    }

    //管理员
    private void Mannger(int type) {
        // Owner actions. 0 pins through UpdateBillRequest and answers as type 200. 1 changes the
        // album state to 2 through ActivityPhotosStateRequest and answers as type 105. onSuccess
        // finishes the screen when either one succeeds.
        switch (type) {
            case 0://置顶

                // This toast shows right away, before the pin request has any result.
                ToastHelper.toastMessage(PhotosMainPage2Activity.this, "置顶");

                UpdateBillRequest updateBillRequest = new UpdateBillRequest();
                updateBillRequest.setTag_type(2);
                // iid must parse as an int, or parseInt throws NumberFormatException.
                updateBillRequest.setBill_id(Integer.parseInt(iid));
                updateBillRequest.setType(1);
                updateBillRequest.setOnResponseListener(this);
                updateBillRequest.setRequestType(200);
                updateBillRequest.executePost(false);

                break;
            case 1://删除
                ActivityPhotosStateRequest ActivityPhotosState = new ActivityPhotosStateRequest();
                ActivityPhotosState.setOnResponseListener(this);
                ActivityPhotosState.setRequestType(105);
                ActivityPhotosState.setAlbumId(Integer.valueOf(iid));
                ActivityPhotosState.setStatus(2);
                ActivityPhotosState.executePost(false);


                break;
        }
    }

    private void deleteMsg() {
        DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage("确定删除这个照片吗？");
        dialog.setSecondMessage(R.string.delete_album);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject object) {
                // Only the button reporting what == 1 sends the delete. Any other button does
                // nothing here.
                if (object.getWhat() == 1)
                    deleteActivityPhotos();
            }
        });
        dialog.showPopupWindow();
    }

    //删除
    private void deleteActivityPhotos() {
        // Sets the album state to 3. The reply arrives as type 12, and onSuccess closes the screen
        // if the server reports success.
        UpDataAlbumStateRequest upDataAlbumStateRequest = new UpDataAlbumStateRequest();
        upDataAlbumStateRequest.setAlbumId(Integer.valueOf(iid));
        upDataAlbumStateRequest.setStatus(3);
        upDataAlbumStateRequest.setOnResponseListener(this);
        upDataAlbumStateRequest.setRequestType(12);
        upDataAlbumStateRequest.executePost(false);
    }

    //游客
    private void Visitor(int tyoe) {
        // Only index 0 is handled. It opens the report screen for iid with report type 3.
        switch (tyoe) {
            case 0://举报
                UISkipUtils.startCicleReportActivity(this, Integer.valueOf(iid), 3);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_share:
                share();
                break;
            case R.id.click_load_more:
                loadMore();
                break;
        }
    }

    private void share() {
        final PopupShareView popupShareView = new PopupShareView(this);
        popupShareView.setContent(getResources().getString(R.string.shares));
        popupShareView.setWechatMomentsTitle(getResources().getString(R.string.shares));

        // Title and link come from stored config keys, not from this screen's fields. Example: iid
        // "88" with islive true and circle_name "X" gives "activityId=88&circle_name=X". With
        // islive false, %s formats the null as the text "null".
        popupShareView.setTitle(FMWession.getConfigString(this, "cactivity_city") + ":" + FMWession.getConfigString(this, "cactivity_name"));
        String uri =
                String.format("activityId=%s", FMWession.getConfigString(this, "iid")) +
                        "&" + String.format("circle_name=%s", FMWession.getConfigBoolean(this, "islive") ? FMWession.getConfigString(this, "circle_name") : null);
        popupShareView.setUrl(String.format("%s%s", getResources().getString(R.string.html_share_activity), uri));
        popupShareView.setLogo(FMWession.getConfigString(this, "cposter_img_url"));
        popupShareView.showPopupWindow();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A non-zero status skips every case and only shows error_msg, leaving both lists as they
        // were.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 10:
                    List<AlbumDetailEntity.ResultListBean> list = (List<AlbumDetailEntity.ResultListBean>) response.getData();
                    // With an empty page, load-more is hidden and the empty hint is shown only
                    // when no photos are listed. The existing photo list is left as it was.
                    if (list == null || list.size() == 0) {
                        clickLoadMore.setVisibility(View.GONE);
                        tvHint.setVisibility(tag_list.isEmpty() ? View.VISIBLE : View.GONE);
                        fmbFooterView.GoneCollect();

                    } else {
                        // A page with fewer than 9 photos is treated as the last one. Example: 5
                        // photos hide load more, while 9 keep it visible.
                        clickLoadMore.setVisibility(list.size() < 9 ? View.GONE : View.VISIBLE);
                        tvHint.setVisibility(View.GONE);
                        // A refresh page replaces the photos, and a load-more page appends to
                        // them.
                        if (!response.isLoadMore())
                            tag_list.clear();
                        tag_list.addAll(list);
                        photosPageAdapterAdapter.notifyDataSetChanged();
                    }
                    break;

                case 12:
                    // For types 12 and 105 the reply carries a code string in data, a success flag
                    // in exData and a message in exData2. The screen closes only when the code is
                    // "0" and the flag is true. Otherwise the message shows, and + "" turns a null
                    // message into "null".
                    String ret_code = (String) response.getData();
                    String ret_msg = (String) response.getExData2();
                    boolean result = (boolean) response.getExData();
                    if ("0".equals(ret_code)) {
                        if (result) {
                            finish();
                        } else {
                            UISkipUtils.showMes(this, ret_msg + "");
                        }
                    } else {
                        UISkipUtils.showMes(this, ret_msg + "");

                    }

                    break;

                case 105:
                    String ret_code1 = (String) response.getData();
                    String ret_msg1 = (String) response.getExData2();
                    boolean result1 = (boolean) response.getExData();
                    if ("0".equals(ret_code1)) {
                        if (result1) {
                            finish();
                        } else {
                            UISkipUtils.showMes(this, ret_msg1 + "");
                        }
                    } else {
                        UISkipUtils.showMes(this, ret_msg1 + "");

                    }

                    break;

                case 200:
                    // Pin replies carry a boolean in data. True closes the screen after the toast.
                    boolean code = (boolean) response.getData();
                    if (code) {
                        ToastHelper.toastMessage(PhotosMainPage2Activity.this, "操作成功");
                        finish();
                    } else {
                        ToastHelper.toastMessage(PhotosMainPage2Activity.this, "操作失败");
                    }
                    break;

                case 202:
                    TableList tableList = (TableList) response.getData();
                    if (tableList != null) {
                        // As with photos, a refresh clears the comments before adding and a
                        // load-more page appends.
                        if (!response.isLoadMore())
                            CommentList.clear();
                        if (tableList != null && tableList.getArrayList() != null) {
                            CommentList.addAll(tableList.getArrayList());
                            fmbCommentListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 205:
                    // After a successful post this clears the input and drops the reply target, so
                    // the next post is top-level, then starts a refresh.
                    buttom.emptyInput();
                    comment_id = null;
                    startRefreshState();
                    break;


            }

        } else {
            UISkipUtils.showMes(this, response.getError_msg());
        }
    }

    @Override
    public void onReload() {
        // Resets paging so both requests ask for page 1 with load-more off, which makes onSuccess
        // replace rather than append.
        num = 1;
        CommentListRequest.setOnResponseListener(this);
        CommentListRequest.setBill_id(bill_id + "");
        CommentListRequest.setRequestType(202);

        Request.setOnResponseListener(this);
        // iid must be a numeric string, or Integer.valueOf throws NumberFormatException.
        Request.setAlbumId(Integer.valueOf(iid));
        Request.setRequestType(10);
        Request.setLoadMore(false);
        initData();
        CommentListRequest.setPage_num(num);
        CommentListRequest.setLoadMore(false);
        CommentListRequest.executePost(false);
    }

    @Override
    public void loadMore() {
        // Example: after onReload sets num to 1, the first tap asks for page 2 of both photos and
        // comments and the second asks for page 3.
        num++;
        CommentListRequest.setOnResponseListener(this);
        CommentListRequest.setBill_id(bill_id + "");
        CommentListRequest.setRequestType(202);

        Request.setOnResponseListener(this);
        Request.setAlbumId(Integer.valueOf(iid));
        Request.setRequestType(10);
        Request.setLoadMore(true);
        initData();
        CommentListRequest.setPage_num(num);
        CommentListRequest.setLoadMore(true);
        CommentListRequest.executePost(false);
    }

    /**
     * 提示绑定手机号的对话框
     */
    private void showMsg() {
        final DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage(getResourcesStr(R.string.video_bingphone_msg));
        dialog.setSecondMessage(R.string.video_bingphone_msg_second);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject object) {
                // Only the button reporting what == 1 opens the phone-binding screen.
                if (object.getWhat() == 1) {
                    UISkipUtils.startBindPhoneActivity(PhotosMainPage2Activity.this);
                }
            }
        });
        dialog.showPopupWindow();
    }

    /**
     * The parameter num shadows the page counter field, so this call leaves paging untouched. The
     * extra "id" is passed as 45.
     */
    public void getImageFromAlbum(int num) {
        PhotosIntent photosIntent = new PhotosIntent(this);
        photosIntent.setPhotoCount(num);
        photosIntent.setShowCamera(true);
        photosIntent.putExtra("id", 45);
        startActivity(photosIntent);

    }

    @Override
    public void setCommentListItemListenet(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a comment makes the next post a reply to it. comment_id is cleared once that
        // post succeeds.
        CommentEntity info = fmbCommentListAdapter.getItem(position);
        // Stored as a string and parsed back to an int in sendComment.
        comment_id = info.getId() + "";
        nike_name = info.getNick_name();
        // Shows the replied-to nickname as the hint of the input box.
        buttom.setHideText(nike_name);
    }

    @Override
    public void bottomOnClick(int type) {
        // Type 2 opens a share popup and type 3 posts the input text. Other types are ignored.
        switch (type) {
            case 2:
                final PopupShareView popupShareView = new PopupShareView(this);
                popupShareView.setWechatTitle("info.getTitle()");
                popupShareView.setWechatMomentsTitle("info.getTitle()");
                popupShareView.setContent(getResourcesStr(R.string.text_share_fmb));
                popupShareView.setLogo("info.getTitle()");
                // The share link is built from the format resource with the argument 1.
                popupShareView.setUrl(String.format(getResourcesStr(R.string.html5_guarantee_fmb_info), 1));
                popupShareView.showPopupWindow();
                break;


            case 3:
                sendComment(buttom.getComment());
                break;
        }
    }

    public void sendComment(String s) {
        FMBAddCommentRequest request = new FMBAddCommentRequest();
        request.setBill_id(bill_id + "");
        request.setRequestType(205);
        // When a comment was tapped, its id makes this post a reply. Without one, no comment id is
        // set.
        if (!StringUtils.isEmpty(comment_id))
            request.setComment_id(Integer.valueOf(comment_id));
        request.setContent(s);
        request.setOnResponseListener(this);
        // The reply arrives as type 205, which clears the input and reply target in onSuccess.
        request.executePost(false);
    }

}
