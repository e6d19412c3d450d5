/*
 * Shows one album's detail page: a five-page image header, a paged comment list with replies,
 * sharing, and a menu that differs for the owner and for visitors. onCreate reads user_id,
 * album_id and pic_name from the intent, prepares the views and the comment request, then calls
 * startRefreshState. Network results return through onSuccess and are told apart by request type:
 * 12 for the delete status update, 202 for a comment page and 205 for a posted comment. The page
 * counter is shared by onReload, loadMore and the 202 handler. comment_id carries a reply target
 * from the comment list click into sendComment.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.UpDataAlbumStateRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBAddCommentRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCommentListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PhotosDetailAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailBottomView;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailFooterViewV4;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupButtomView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片首页界面详情
 */
public class PhotosMainDetailActivity extends FMBaseScrollActivity implements View.OnClickListener, FMBDetailBottomView.BottomCallBack, FMBDetailFooterViewV4.setCommentListItemListenet {
    private ViewPager pagerHeader;
    private String[] poputArray;
    /**
     * Falls back to 0 when the intent has no user_id; with 0, both the menu and sharing do
     * nothing.
     */
    private int user_id;//获取得到的user_id
    private int album_id;//获取得到的相册id
    private String pic_name;//获取得到的名称
    private TextView stockTv;
    private TextView picTv;
    private TextView date;
    private TextView nikeNameTv;
    private TextView clickShare;
    private FMBDetailFooterViewV4 fmbFooterView;
    private FMBDetailBottomView buttom;
    /**
     * Last comment page received: onReload sets it to 1, and the 202 handler raises it only after
     * a load-more response.
     */
    private int page;
    private FMBCommentListRequest CommentListRequest = new FMBCommentListRequest();
    /**
     * Shared with fmbCommentListAdapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<Object> CommentList = new ArrayList<>();
    private FmbCommentListAdapter fmbCommentListAdapter;
    private String name;
    private int comment_id;//评论的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_details);
        // Called before initTitle and initView, which look up the page's views by id.
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.activity_photos_main_detail, false);
        user_id = getIntent().getIntExtra("user_id", 0);
        album_id = getIntent().getIntExtra("album_id", 0);
        pic_name = getIntent().getStringExtra("pic_name");
        initTitle();
        initView();
        // Comes last, once CommentListRequest has been configured in initTitle and the comment
        // adapter exists from initView.
        startRefreshState();
    }

    //初始化评论
    private void initView() {
        buttom = (FMBDetailBottomView) findViewById(R.id.buttom);
        buttom.setmBottomCallBack(this);
        fmbFooterView = (FMBDetailFooterViewV4) findViewById(R.id.fmb_footer_view);
        fmbFooterView.GoneCollect();
        fmbCommentListAdapter = new FmbCommentListAdapter(getBaseContext(), CommentList);
        fmbFooterView.setItemListenet(this);
        fmbFooterView.setAdapter(fmbCommentListAdapter);
        findViewById(R.id.click_share).setOnClickListener(this);
    }

    private void initTitle() {
        // showMenu replaces this array with the owner or visitor menu before any menu is shown.
        poputArray = getResources().getStringArray(R.array.page_array);
        navigationView.setTitle("" + pic_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightImage(R.drawable.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user_id of 0 means no owner is known, so the menu stays closed.
                if (user_id != 0) {
                    showMenu();
                }
            }
        });
        stockTv = (TextView) findViewById(R.id.stock_tv);
        picTv = (TextView) findViewById(R.id.pic_tv);
        nikeNameTv = (TextView) findViewById(R.id.nike_name_tv);
        date = (TextView) findViewById(R.id.date);
        clickShare = (TextView) findViewById(R.id.click_share);
        picTv.setOnClickListener(this);
        stockTv.setOnClickListener(this);
        clickShare = (TextView) findViewById(R.id.click_share);
        pagerHeader = (ViewPager) findViewById(R.id.pager_header);
        ArrayList<FMNetImageView> list = new ArrayList<>();
        // Five empty image views are created; nothing shown here loads an image into them.
        for (int i = 0; i < 5; i++) {
            FMNetImageView iv = new FMNetImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            list.add(iv);
        }
        pagerHeader.setAdapter(new PhotosDetailAdapter(PhotosMainDetailActivity.this, list));

        // Only the listener, album id and type 202 are set here; the page number and load-more
        // flag are set on each call in onReload and loadMore.
        CommentListRequest.setOnResponseListener(this);
        CommentListRequest.setBill_id(album_id + "");
        CommentListRequest.setRequestType(202);

    }

    private void showMenu() {
        // The owner check compares against the logged-in id each time, so the menu follows the
        // current login.
        if (user_id == FMWession.getInstance().getLoginInfo().getId()) {//我的界面
            poputArray = getResources().getStringArray(R.array.page_manager_album_array);
        } else {
            poputArray = getResources().getStringArray(R.array.page_vistor_album_manager_array);
        }
        PopupButtomView popupButtomView = new PopupButtomView(this, poputArray);
        popupButtomView.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Ownership is checked again at click time to route the chosen index to Mannger or
                // Visitor.
                if (user_id == FMWession.getInstance().getLoginInfo().getId()) {//我的界面
                    Mannger(obj.getWhat());
                } else {
                    Visitor(obj.getWhat());
                }
            }
        });
        popupButtomView.showPopupWindow();
    }

    //别人的照片
    private void Visitor(int what) {
        switch (what) {
            case 0://分享
                share();
                break;
            case 1://收藏
                ToastHelper.toastMessage(PhotosMainDetailActivity.this, "收藏");
                break;
            case 2://举报
                UISkipUtils.startCicleReportActivity(PhotosMainDetailActivity.this, album_id, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_share:
                share();
                break;
            case R.id.stock_tv:
                ToastHelper.toastMessage(PhotosMainDetailActivity.this, "保存");
                break;
            case R.id.pic_tv:
                ToastHelper.toastMessage(PhotosMainDetailActivity.this, "点赞");
                break;
        }
    }

    private void share() {
        // Sharing is silently skipped when user_id is 0.
        if (user_id != 0) {
            PopupShareView popupShareView = new PopupShareView(PhotosMainDetailActivity.this);
            popupShareView.setContent(pic_name);
            popupShareView.setWechatMomentsTitle(String.format(getResources().getString(R.string.text_share_circle_title), pic_name + ""));
            popupShareView.setTitle(String.format(getResources().getString(R.string.share_city_name), "相册城市"));
            // uid is the logged-in id, or empty when nobody is logged in; the tag and circle ids
            // are fixed. The query string is appended directly to the html_share_circle resource
            // string.
            String uri = String.format("uid=%s&tag_id=%s&circle_id=%s", FMWession.getInstance().isLogin() ? FMWession.getInstance().getLoginInfo().getId() : "", "136", "138");
            popupShareView.setUrl(String.format("%s%s", getResources().getString(R.string.html_share_circle), uri));
            popupShareView.setLogo(FMWession.getInstance().getLoginInfo().getHead_pic());
            popupShareView.showPopupWindow();
        }
    }

    private void Mannger(int what) {
        switch (what) {
            case 0://分享
                share();
                break;
            case 1://收藏
                ToastHelper.toastMessage(PhotosMainDetailActivity.this, "收藏");
                break;
            case 2://删除
                showMsg();
                break;
            default:
                break;
        }

    }

    //确定删除照片的时候确认
    private void showMsg() {
        DoubleContentDialog dialog = new DoubleContentDialog(PhotosMainDetailActivity.this);
        dialog.setMessage("确定删除这个照片吗？");
        dialog.setSecondMessage(R.string.delete_album);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Only choice 1 of the dialog sends the delete request; any other choice does
                // nothing here.
                if (obj.getWhat() == 1) {
                    deleteActivityPhotos();
                }
            }
        });
        dialog.showPopupWindow();
    }

    private void deleteActivityPhotos() {
        UpDataAlbumStateRequest UpDataAlbumState = new UpDataAlbumStateRequest();
        UpDataAlbumState.setAlbumId(album_id);
        // Deletion is sent as an album status update with status 3, and its response is handled as
        // request type 12.
        UpDataAlbumState.setStatus(3);
        UpDataAlbumState.setOnResponseListener(this);
        UpDataAlbumState.setRequestType(12);
        UpDataAlbumState.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 12: {
                    String ret_code = (String) response.getData();
                    String ret_msg = (String) response.getExData2();
                    boolean result = (boolean) response.getExData();
                    // The page closes only when ret_code is "0" and the boolean in exData is true.
                    // If either check fails, ret_msg is shown; for example, code "0" with false
                    // still shows the message and keeps the page open.
                    if ("0".equals(ret_code)) {
                        if (result) {
                            finish();
                        } else {
                            UISkipUtils.showMes(PhotosMainDetailActivity.this, "" + ret_msg);
                        }
                    } else {
                        UISkipUtils.showMes(PhotosMainDetailActivity.this, "" + ret_msg);
                    }
                    break;
                }
                case 202: {
                    TableList tableList = (TableList) response.getData();
                    // A reload replaces the list, while a load-more response appends and advances
                    // page even if no rows come back. For example, with page at 1, loadMore asks
                    // for page 2, the reply raises page to 2, and the next loadMore asks for 3. A
                    // failed request goes to the outer else branch instead, so page stays put and
                    // a retry asks for the same page.
                    if (!response.isLoadMore()) {
                        CommentList.clear();
                    } else {
                        page++;
                    }
                    if (tableList != null && tableList.getArrayList() != null) {
                        CommentList.addAll(tableList.getArrayList());
                        fmbCommentListAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 205:
                    // Clearing comment_id makes the next comment top-level again unless another
                    // comment is picked; the input is emptied and the refresh state restarted
                    // after the post.
                    comment_id = 0;
                    buttom.emptyInput();
                    startRefreshState();
                    break;
            }
        } else {
            // For every request type, a non-zero status only shows the error message.
            UISkipUtils.showMes(PhotosMainDetailActivity.this, response.getError_msg());
        }
    }

    @Override
    public void onReload() {
        // Reload resets paging to 1; loadMore asks for the next page without checking for a last
        // page.
        page = 1;
        CommentListRequest.setPage_num(page);
        CommentListRequest.setLoadMore(false);
        CommentListRequest.executePost(false);
    }

    @Override
    public void loadMore() {
        // page is not changed here; the 202 handler advances it once the response arrives.
        CommentListRequest.setPage_num(page + 1);
        CommentListRequest.setLoadMore(true);
        CommentListRequest.executePost(false);
    }

    @Override
    public void bottomOnClick(int position) {
        switch (position) {
            case 2: {
                PopupShareView popupShareView = new PopupShareView(PhotosMainDetailActivity.this);
                popupShareView.setWechatTitle("info.getTitle()");
                popupShareView.setWechatMomentsTitle("info.getTitle()");
                popupShareView.setContent(getResourcesStr(R.string.text_share_fmb));
                popupShareView.setLogo("info.getTitle()");
                popupShareView.setUrl(String.format(getResourcesStr(R.string.html5_guarantee_fmb_info), 1));
                popupShareView.showPopupWindow();
            }
            break;
            case 3:
                // Sends the text currently in the bottom input, using whatever reply target
                // comment_id holds.
                sendComment(buttom.getComment());
                break;
        }
    }

    @Override
    public void setCommentListItemListenet(AdapterView<?> parent, View view, int position, long id) {
        CommentEntity info = fmbCommentListAdapter.getItem(position);
        // Picking a comment sets the reply target; it is cleared once the reply is posted.
        comment_id = info.getId();
        // The nickname only becomes the input hint; sendComment does not send it.
        name = info.getNick_name();
        buttom.setHideText(name);
    }

    public void sendComment(String comment) {
        // comment_id is 0 for a top-level comment and holds the picked comment's id for a reply;
        // the response is handled as request type 205.
        FMBAddCommentRequest request = new FMBAddCommentRequest();
        request.setBill_id(album_id + "");
        request.setRequestType(205);
        request.setComment_id(comment_id);//二级评论
        request.setContent(comment);
        request.setOnResponseListener(this);
        request.executePost(false);

    }
}
