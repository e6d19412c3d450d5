/*
 * Hosts the screen for one activity. It reads the activity id, circle and end time from the
 * launching intent, then builds four fragment tabs under a collapsible header. As tabs change, it
 * swaps the bottom controls: the send bar, the action button and the footer. The loaded detail
 * arrives through UpDataHeader, which stores it in result, refreshes the header and asks whether
 * the user is a circle member; menus and buttons read result afterwards. Every request here
 * reports to onSuccess, which branches on the numeric request type its sender set. Local images in
 * the shared publish list are compressed by AsyncsMainTask and uploaded, and each returned URL is
 * written back by list index.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityCollectResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityExtractMoneyResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.CheckUserCircleRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ShitRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.activity.detail.ActivityHeadeView;
import com.prilafen.fmb.mvc.ui.activity.detail.AtivityFooterView;
import com.prilafen.fmb.mvc.ui.activity.fragment.DetailActivityFragment;
import com.prilafen.fmb.mvc.ui.activity.fragment.PhotosActivityFragment;
import com.prilafen.fmb.mvc.ui.activity.fragment.TakeActivityFragment;
import com.prilafen.fmb.mvc.ui.activity.fragment.VideoActivityFragment;
import com.prilafen.fmb.mvc.ui.activity.popup.PopupActivityButtonView;
import com.prilafen.fmb.mvc.ui.base.dragtop.STBaseDragTopPagerFragmentActivity;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
import com.prilafen.fmb.mvc.utils.BitmapUtils;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.PhotoPicker.utils.PhotosIntent;
import com.prilafen.fmb.mvc.widget.dragtop.RefreshDragTopLayout;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page listener, footer callback, click handler and broadcast receiver, so every
 * wired view and request routes back into this one object.
 */
public class MainPageActivity extends STBaseDragTopPagerFragmentActivity implements ViewPager.OnPageChangeListener, ReceiverUtils.MessageReceiver, AtivityFooterView.EventClick, View.OnClickListener, View.OnLayoutChangeListener {
    private EditText ed_share;
    private RelativeLayout rl_record;
    private TextView tv_send;
    private ImageView iv_send;
    private Button bt_button;

    /**
     * Filled from result just before showMenu runs, because showMenu compares it with the
     * logged-in user's id to decide which menu to offer.
     */
    public int user_id;
    public AtivityFooterView FooterView;
    /**
     * Starts as an empty bean rather than null, so the null checks before menus and dialogs pass
     * even before UpDataHeader supplies the real detail.
     */
    public MainDetailActivityListEntity.ResultBean result = new MainDetailActivityListEntity.ResultBean();
    private DetailActivityFragment DetailActivity;
    private TakeActivityFragment TakeActivityFragment;
    private VideoActivityFragment VideoActivityFragment;
    private PhotosActivityFragment PhotosActivityFragment;//图片
    private PopupWindow popupWindow;
    public int activity_id;
    public String circle_name;
    /**
     * Set by showMenu to 1, 2 or 3 and read later by the popup listener to pick noMoney, Mannger
     * or Visitor for the tapped index.
     */
    private int type;//popwindown 标志
    public String circle_id;
    private String circleid;
    private ArrayList<String> list;
    /**
     * Mirrors the pager position, but only when onPageSelected gets past its early return; the
     * action button's click handler branches on it.
     */
    private int tab_selected = 0;
    public boolean islive;//判断是否直播
    private boolean is_check_user_circle;//判断是否是圈友；
    private boolean mlink;
    public long Activity_start_time;//活动开始时间；


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        ReceiverUtils.addReceiver(this);//注册广播
        // Missing extras fall back to 0 for the id and the end time.
        activity_id = getIntent().getIntExtra("activity_id", 0);
        // Concatenating an empty string means a missing extra becomes the text null rather than a
        // null reference, so later string use cannot hit a null field.
        circle_id = getIntent().getStringExtra("circle_id") + "";
        circle_name = getIntent().getStringExtra("circle_name") + "";
        // Read by getTitleArrays to choose the tab titles; with the default 0, the current time is
        // never earlier, so the second title array is used.
        end_date = getIntent().getLongExtra("end_Date", 0);
        // These application-wide collections are shared across screens; clearing them here gives
        // this page an empty publish list, which showPopupWindow and the upload replies later
        // index into.
        FMBApplication.MeActivity.clear();
        initTitle();
        FMBApplication.linkedList.clear();
        FMBApplication.index.clear();
        FMBApplication.data.clear();
        bt_button = (Button) findViewById(R.id.bt_button);
        tv_send = (TextView) findViewById(R.id.tv_send);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        ed_share = (EditText) findViewById(R.id.ed_share);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        bt_button.setOnClickListener(this);
        FooterView = (AtivityFooterView) findViewById(R.id.footer_view);
        FooterView.setEventClick(this);
        iv_send.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        ed_share.addTextChangedListener(new SendTextTextWatcher());
        // The header must exist before the drag layout is bound, since UpDataHeader and the share
        // menu item call into it.
        headerLayout = (ActivityHeadeView) findViewById(R.id.header_layout);
        bindRefreshDragTopAdapter((RefreshDragTopLayout) findViewById(R.id.drag_layout));
        getDragTopLayout().getTopView().setVisibility(View.VISIBLE);
        getDragTopLayout().getContentView().setVisibility(View.VISIBLE);
        bindPagerFragment();
        getPageTabStrip().setOnPageChangeListener(this);
        // A non-empty circleid opens the third tab (index 2, the video fragment); otherwise the
        // page opens on the detail tab.
        if (!StringUtils.isEmpty(circleid)) {
            setCurrentItem(2);
        } else {
            setCurrentItem(0);
        }
        getPageTabStrip().setIndicatorDividerPadding(UIHelper.dipToPx(this, 25));
        getPageTabStrip().setTextSize(UIHelper.dipToPx(this, 17));
        getDragTopLayout().openTopView(true);
        // Sizes are given in dp and converted to pixels for the current screen density.
        getDragTopLayout().setCollapseOffset(UIHelper.dipToPx(this, 90));
        vp.addOnPageChangeListener(this);
        // The flag stays true for this screen's lifetime and is set back to false in onDestroy.
        FMWession.getInstance().setActivityMainPage(true);
    }

    public ActivityHeadeView headerLayout;

    private void initTitle() {
        navigationView.showRightImages(R.drawable.post_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLogin() returns true, the user-refresh flag is set and the login dialog
                // opens; only when it returns false does the publish popup open.
                if (FMWession.getInstance().isLogin()) {
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.loginDialog(MainPageActivity.this);
                } else {
                    if (result != null) {
                        showDialog();
                    }
                }
            }
        });
        navigationView.setTitle("活动主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightImage(R.drawable.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_id is refreshed from the loaded detail right before the menu is built,
                // because showMenu's branches depend on it.
                if (result != null) {
                    user_id = result.getIuser_id();
                    showMenu();
                }
            }
        });
    }

    String[] poputArray;

    /**
     * Picks the menu array and the type code. Example: an organizer's paid activity starting in
     * the future gives type 1; an organizer's free activity also gives type 1; an organizer's paid
     * activity that has started gives type 2 with the fuller menu; anyone else, or any case where
     * isLogin() is true, gives type 3.
     */
    private void showMenu() {
        type = 0;
        if (FMWession.getInstance().isLogin()) {
            type = 3;
            poputArray = getResources().getStringArray(R.array.page_array2);
            initPopup();
        } else {
            if ((user_id == FMWession.getInstance().getLoginInfo().getId()) && result.getFdsign_up_fee() > 0 && result.getDactivity_start_time() > System.currentTimeMillis()) {
                type = 1;
                poputArray = getResources().getStringArray(R.array.page_array1);
                initPopup();
            } else if (user_id == FMWession.getInstance().getLoginInfo().getId() && result.getFdsign_up_fee() == 0) {
                type = 1;
                poputArray = getResources().getStringArray(R.array.page_array1);
                initPopup();
            } else if (user_id == FMWession.getInstance().getLoginInfo().getId()) {
                poputArray = getResources().getStringArray(R.array.page_array);
                type = 2;
                initPopup();
            } else {
                type = 3;
                poputArray = getResources().getStringArray(R.array.page_array2);
                initPopup();
            }
        }
    }

    private void initPopup() {
        // The view also receives two flags: whether anyone has signed up, and whether the start
        // time has already passed.
        PopupActivityButtonView popupButtomView = new PopupActivityButtonView(this, poputArray, type, result.getIsign_up_count() > 0, result.getDactivity_start_time() <= System.currentTimeMillis());
        popupButtomView.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Menu indices mean different things per array, so the tapped index is decoded
                // according to the type captured when the menu was built.
                switch (type) {
                    case 1:
                        noMoney(obj.getWhat());
                        break;
                    case 2:
                        Mannger(obj.getWhat());
                        break;
                    case 3:
                        Visitor(obj.getWhat());
                        break;
                    default:
                        Visitor(obj.getWhat());
                        break;
                }

            }
        });
        popupButtomView.showPopupWindow();
    }

    private long end_date;

    /**
     * Index 1 reuses the footer path with state 0, which sends a collect request if the activity
     * is not already collected.
     */
    private void Visitor(int what) {
        switch (what) {
            case 0://分享
                headerLayout.share();
                break;
            case 1://关注
                setEventClick(0);
                break;
            case 2://举报
                UISkipUtils.startCicleReportActivity(MainPageActivity.this, activity_id, 2);
                break;
        }

    }

    /**
     * Handles the fuller organizer menu; it matches noMoney except that fee extraction sits at
     * index 1, so the later options are shifted up by one.
     */
    private void Mannger(int what) {
        switch (what) {
            case 0://群发消息

                if (result != null) {
                    UISkipUtils.startSendGroupMsgActivity(this, result.getIid(), result.getCactivity_name());
                }
                break;
            case 1://提取费用
                checkMoney();
                break;
            case 2://签到管理
                UISkipUtils.startSignListActivity(MainPageActivity.this, activity_id);
                break;
            case 3://编辑
                // Editing is allowed only while the sign-up count is zero; otherwise a message is
                // shown instead.
                if (result.getIsign_up_count() == 0) {
                    UISkipUtils.startNewActivity(this, 1);
                } else {
                    UISkipUtils.showMes(this, "活动已有人报名");
                }
                break;
            case 4://取消活动
                // Cancelling is allowed only before the stored start time; at or after it a
                // message is shown.
                if (System.currentTimeMillis() < result.getDactivity_start_time()) {
                    UISkipUtils.startFinishActivity(this, activity_id);
                } else {
                    UISkipUtils.showMes(this, "活动已开始");
                }
                break;
        }
    }

    /**
     * Request type 123 routes the reply to the matching onSuccess branch. There, a result code of
     * 5 opens the fund application screen and anything else shows the server's message.
     */
    private void checkMoney() {
        ActivityExtractMoneyResuest extractMoneyRequest = new ActivityExtractMoneyResuest();
        extractMoneyRequest.setOnResponseListener(this);
        extractMoneyRequest.setActivity_id(result.getIid());
        extractMoneyRequest.setRequestType(123);
        extractMoneyRequest.executePost(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the drag layout's refresh state is reset each time the screen
        // returns to the foreground.
        setNoRefreshState();
    }

    @Override
    public List<Fragment> getFragmentList() {
        List<Fragment> arrayList = new ArrayList<>();
        //活动概况
        DetailActivity = new DetailActivityFragment();
        DetailActivity.setmMainPageActivity(this);
        arrayList.add(DetailActivity);
        TakeActivityFragment = new TakeActivityFragment();
        arrayList.add(TakeActivityFragment);
        //视频
        VideoActivityFragment = new VideoActivityFragment();
        arrayList.add(VideoActivityFragment);
        //全部 合集
        PhotosActivityFragment = new PhotosActivityFragment();
        arrayList.add(PhotosActivityFragment);
        return arrayList;
    }

    @Override
    public ArrayList<View> getViewList() {
        return null;
    }

    @Override
    public String[] getTitleArrays() {
        // Chooses titles by time. Example: with end_date one hour ahead, now is less than
        // end_date, so the first array is used; once end_date has passed, the other array is used.
        return System.currentTimeMillis() < end_date ? getResources().getStringArray(R.array.activity_spacific_array1) : getResources().getStringArray(R.array.activity_spacific_array);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //活动报名
        if (result == null || !((!FMWession.getInstance().isLogin() && result.getIuser_id() == FMWession.getInstance().getLoginInfo().getId()) || result.getApply() || result.getIis_allow_sign_up() == 0))
            return;
        tab_selected = position;
        // Every control is reset to hidden, clickable and orange first, so each case below only
        // has to switch on what its tab needs.
        bt_button.setVisibility(View.GONE);
        rl_record.setVisibility(View.GONE);
        FooterView.setVisibility(View.GONE);
        bt_button.setClickable(true);
        bt_button.setBackgroundColor(getResColor(R.color.orange));
        switch (position) {
            case 0:
                // Because of the early return, this footer can appear only when sign-up is
                // disabled and the user is neither the organizer nor an applicant.
                if (!FMWession.getInstance().isLogin() && result.getIuser_id() != FMWession.getInstance().getLoginInfo().getId() && !result.getApply()) {
                    FooterView.setVisibility(View.VISIBLE);
                }
                break;
            case 1://摄影片
                if (result.getIis_allow_sign_up() == 0) {
                    // The record bar and the send button are mutually exclusive: status 4 shows
                    // the button, and any other status shows the record bar.
                    rl_record.setVisibility(result.getCactivity_status() != 4 ? View.VISIBLE : View.GONE);
                    bt_button.setText(getResourcesStr(R.string.text_activity_send));
                    bt_button.setVisibility((result.getCactivity_status() == 4 ? View.VISIBLE : View.GONE));
                } else {
                    // With sign-up enabled, only applicants or the organizer (when isLogin() is
                    // false) get these controls on the take tab.
                    if (result.getApply() || (!FMWession.getInstance().isLogin() && FMWession.getInstance().getLoginInfo().getId() == result.getIuser_id())) {
                        rl_record.setVisibility(result.getCactivity_status() != 4 ? View.VISIBLE : View.GONE);
                        bt_button.setText(getResourcesStr(R.string.text_activity_send));
                        bt_button.setVisibility((result.getCactivity_status() == 4 ? View.VISIBLE : View.GONE));
                    }
                }
                break;
            case 2://视频
                // When live streaming is off, the button stays visible but is greyed and made
                // unclickable.
                if (!islive) {
                    bt_button.setBackgroundColor(getResColor(R.color.ui_bg));
                    bt_button.setClickable(false);
                }
                // The label depends only on whether the end time is still in the future, not on
                // the live flag.
                bt_button.setText(getResourcesStr(result.getDactivity_end_time() > System.currentTimeMillis() ? R.string.title_video_start3 : R.string.title_video_start2));
                bt_button.setVisibility(View.VISIBLE);
                break;
            case 3:
                bt_button.setText(getResourcesStr(R.string.popup_iupload));
                bt_button.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setEventClick(int state) {
        if (FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshUser(true);
            UISkipUtils.loginDialog(this);
        } else if (result != null) {
            switch (state) {
                case 0:
                    // A request is sent only while the activity is not yet collected, so tapping
                    // again after a successful collect does nothing.
                    if (!result.getCollect()) {
                        RequestCollect();
                    }
                    break;
                case 1:
                    // Start and end times are formatted to the minute, with a trailing space,
                    // before being passed to the sign-up screen.
                    UISkipUtils.startSignActivity(this, activity_id, result.getFdsign_up_fee(), new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(result.getDactivity_start_time()), result.getCactivity_city(), result.getIuser_id(), result.getCposter_img_url(), result.getCactivity_address(), new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(result.getDactivity_end_time()));
                    break;
            }
        }

    }

    /**
     * 收藏
     */
    private void RequestCollect() {
        ActivityCollectResuest collectRequest = new ActivityCollectResuest();
        collectRequest.setOnResponseListener(this);
        // Type 12 routes the reply to the collect branch of onSuccess, which updates result and
        // the footer.
        collectRequest.setRequestType(12);
        collectRequest.setActivityId(activity_id);
        collectRequest.executePost(false);
    }

    private void showDialog() {
        if (result != null) {
            // Blocks the publish popup for paid activities when the user has neither applied nor
            // organized it; free activities always get the popup.
            if (result.getFdsign_up_fee() > 0 && !result.getApply() && result.getIuser_id() != FMWession.getInstance().getLoginInfo().getId()) {
                UISkipUtils.showMes(this, "你还不是活动成员");
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                View contentView = LayoutInflater.from(this).inflate(R.layout.popup_activity_add, null);
                contentView.findViewById(R.id.popup_icon_text).setOnClickListener(this);
                contentView.findViewById(R.id.popup_input_shit).setOnClickListener(this);
                contentView.findViewById(R.id.popup_iupload).setOnClickListener(this);
                contentView.findViewById(R.id.popup_video).setOnClickListener(this);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                // The popup is anchored under the navigation bar and shifted so it sits near the
                // right edge. For example, a screen 1080 pixels wide gives an x offset of 770.
                int xPos = screenWidth - 310;
                // A background drawable is set, here fully transparent, so outside touches can
                // dismiss the window.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(navigationView, xPos, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_button:
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(this);
                } else {
                    // Branches on the tab recorded by onPageSelected; tab 0 has no action here.
                    switch (tab_selected) {
                        case 1:
                            UISkipUtils.startPublishIconTextActivity(this, activity_id + "");
                            break;
                        case 2:
                            if (!islive) {
                                UISkipUtils.showMes(this, "暂不支持直播");
                            } else {
                                startLive(circle_name);
                            }
                            break;
                        case 3:
                            bottomOnClick(0);
                            break;
                    }
                }
                break;
            case R.id.iv_send:
                // Unlike the popup path, this uses the id from the loaded detail rather than the
                // intent's activity_id.
                UISkipUtils.startPublishIconTextActivity(this, String.valueOf(result.getIid()));
                break;
            case R.id.tv_send:
                // Request type 1 makes the success branch clear the text box and broadcast a
                // refresh to the take list.
                ShitRequest shitRequest = new ShitRequest();
                shitRequest.setRequestType(1);
                shitRequest.setActivityId(activity_id);
                shitRequest.setMark(ed_share.getText().toString());
                shitRequest.setOnResponseListener(this);
                shitRequest.executePost(false);
                break;
            case R.id.popup_icon_text:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UISkipUtils.startPublishIconTextActivity(this, activity_id + "");
                break;
            case R.id.popup_input_shit:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UISkipUtils.startShitActivity(this, activity_id);
                break;
            case R.id.popup_iupload:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                bottomOnClick(0);
                break;
            case R.id.popup_video:
                if (!islive) {
                    UISkipUtils.showMes(this, "暂不支持直播");
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    startLive(circle_name);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dropping the reference after dismissing means the next popup is always freshly built by
        // showDialog.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    private void startLive(String Tab) {
        // Live streaming needs a bound mobile number (flag 1); without one, a dialog offers the
        // binding screen instead.
        if (FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
            showMsg();
        } else {
            try {
                // The global recording flag is raised before the SDK call and lowered again if the
                // call throws, so it stays true only after a start that did not throw.
                FMBApplication.RECORD_LIVE_STATUS = true;
                // The SDK tag is built from a fixed prefix and the circle name passed in.
                HJSDK.setTagName(String.format("疯蜜_%s", Tab));
                HJSDK.startLive(this, FMWession.getInstance().getLoginInfo().getId() + "", FMWession.getInstance().getToken(), null, null);
                FMBApplication.bralefen_image = FMWession.getInstance().getLoginInfo().getHead_pic() + "";
            } catch (HjSdkException e) {
                e.printStackTrace();
                FMBApplication.RECORD_LIVE_STATUS = false;
                UISkipUtils.showMes(this, "直播启动失败");
            }
        }
    }

    private void showMsg() {
        DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage(getResourcesStr(R.string.video_bingphone_msg));
        dialog.setSecondMessage(R.string.video_bingphone_msg_second);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Only option 1 of the dialog opens phone binding; other choices just close it.
                if (obj.getWhat() == 1) {
                    UISkipUtils.startBindPhoneActivity(MainPageActivity.this);
                }
            }
        });
        dialog.showPopupWindow();
    }

    private int progressBarMax;

    /**
     * The position argument is ignored; every call opens the picker with a limit of 20 photos.
     */
    public void bottomOnClick(int position) {
        getImageFromAlbum(20);
    }

    public void getImageFromAlbum(int num) {
        PhotosIntent intent = new PhotosIntent(this);
        intent.setPhotoCount(num);
        intent.setShowCamera(true);
        // The activity id travels as an extra so the picker flow knows which activity the photos
        // belong to.
        intent.putExtra("id", activity_id);
        startActivity(intent);
    }

    private void showPopupWindow() {
        // Counts local images, meaning type 1 entries with a non-empty URL that does not contain
        // http, and adds the count to progressBarMax.
        for (int j = 0; j < FMBApplication.linkedList.size(); j++) {
            FMBPublishEntity info = FMBApplication.linkedList.get(j);
            if (info.getType() == 1 && !StringUtils.isEmpty(info.getImageUrl()) && info.getImageUrl().indexOf("http") == -1) {
                progressBarMax++;
            }
        }

        for (int j = 0; j < FMBApplication.linkedList.size(); j++) {
            FMBPublishEntity info = FMBApplication.linkedList.get(j);
            // Starts one compress-and-upload task per local image, passing the list index so the
            // reply can be written back to the same entry. An empty URL ends the loop early.
            if (info.getType() == 1 && info.getImageUrl().indexOf("http") == -1) {
                if (StringUtils.isEmpty(info.getImageUrl())) {
                    return;
                }
                new AsyncsMainTask(j, FMBApplication.linkedList.get(j).getImageUrl()).execute();
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    class SendTextTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Exactly one send control is visible: the image icon while the box is empty, and the
            // text send button once anything is typed.
            iv_send.setVisibility(StringUtils.isEmpty(text.toString()) ? View.VISIBLE : View.GONE);
            tv_send.setVisibility(!StringUtils.isEmpty(text.toString()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A status other than 0 shows the server's error message whatever the request type.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:
                    ed_share.setText("");
                    ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_ACTIVITY_TKE, null);
                    break;
                case 123://可提取费用接口
                    String resCodes = (String) response.getExData();
                    if (!StringUtils.isEmpty(resCodes) && "5".equals(resCodes)) {
                        UISkipUtils.startApplyActivityFundActivity(this, result.getIid());
                    } else {
                        UISkipUtils.showMes(this, (String) response.getExData2());
                    }
                    break;
                case 12://收藏
                    // In the collect reply, data carries the result code, exData the collected
                    // flag and exData2 the message. The local boolean shadows the field, hence
                    // this.result below.
                    String res_code = (String) response.getData();
                    String ret_msg = (String) response.getExData2();
                    boolean result = (boolean) response.getExData();
                    if ("0".equals(res_code)) {
                        // A true flag shows the success toast; a false flag shows the server
                        // message instead.
                        ToastHelper.toastMessage(this, result ? "收藏 成功" : "" + ret_msg);
                        this.result.setCollect(result);
                        FooterView.UpdateCollect(this.result);
                    } else {
                        UISkipUtils.showMes(this, "" + ret_msg);
                    }
                    break;
                case 24://判断是否是圈友
                    String resCode = (String) response.getData();
                    String exData2 = (String) response.getExData2();
                    boolean resResult = (boolean) response.getExData();
                    if ("0".equals(resCode)) {
                        // The member flag is updated only when the result code is 0; other codes
                        // leave the previous value.
                        is_check_user_circle = resResult;
                    }
                    break;
                case 115:
                    boolean res = (boolean) response.getData();
                    if (res) {
                        UISkipUtils.startSignActivity(this, activity_id, this.result.getFdsign_up_fee(), new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(this.result.getDactivity_start_time()), this.result.getCactivity_city(), this.result.getIuser_id(), this.result.getCposter_img_url(), this.result.getCactivity_address(), new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(this.result.getDactivity_end_time()));
                    }

                    break;
                default:
                    // Upload tasks use the list index as their request type, so here the returned
                    // URL replaces the local path at that index.
                    FMBApplication.linkedList.get(response.getRequestType()).setImageUrl((String) response.getData());
                    break;
            }
        } else {
            UISkipUtils.showMes(this, response.getError_msg());
        }
    }

    /**
     * Receives the freshly loaded detail. An exception anywhere is caught and printed, so a
     * failure partway leaves the later fields, including result, unchanged.
     */
    public void UpDataHeader(MainDetailActivityListEntity.ResultBean results) {
        try {
            // islive comes from the newly loaded detail.
            islive = results.getIis_live() == 1 ? true : false;
            // The circle name is replaced whenever the detail has at least one circle. Without
            // circles the name from the intent is kept.
            if (results.getCircles() != null && results.getCircles().size() > 0) {
                circle_name = results.getCircles().get(0).getTag_name();
            }
            // The header is updated before result is replaced, so during this call result still
            // holds the previous detail.
            headerLayout.UpDataActivityHeader(results, circle_name, islive);
            result = results;
            // The id is also published application-wide for other screens to read.
            FMBApplication.recordActivityId = result.getIid();
            Activity_start_time = results.getDactivity_start_time();
            // Each detail load triggers a membership check, answered in the type 24 branch of
            // onSuccess.
            RequestCheckCircle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void RequestCheckCircle() {
        CheckUserCircleRequest checkUserCircleRequest = new CheckUserCircleRequest();
        checkUserCircleRequest.setRequestType(24);
        checkUserCircleRequest.setActivityId(activity_id);
        checkUserCircleRequest.setOnResponseListener(this);
        checkUserCircleRequest.executePost(false);
    }

    /**
     * Menu for organizers without fee extraction: group message, sign-in list, edit and cancel, at
     * indices 0 to 3.
     */
    private void noMoney(int what) {
        switch (what) {
            case 0://群发消息

                if (result != null) {
                    UISkipUtils.startSendGroupMsgActivity(this, result.getIid(), result.getCactivity_name());
                }
                break;
            case 1://签到管理
                UISkipUtils.startSignListActivity(MainPageActivity.this, activity_id);
                break;
            case 2://编辑
                if (result.getIsign_up_count() == 0) {
                    UISkipUtils.startNewActivity(this, 1);
                } else {
                    UISkipUtils.showMes(this, "活动已有人报名");
                }
                break;
            case 3://取消活动
                if (System.currentTimeMillis() < result.getDactivity_start_time()) {
                    UISkipUtils.startFinishActivity(this, activity_id);
                } else {
                    UISkipUtils.showMes(this, "活动已开始");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate and removes the receiver registered there, pairing each
        // setup step with its teardown.
        FMWession.getInstance().setActivityMainPage(false);
        ReceiverUtils.removeReceiver(this);//移除广播
    }

    /**
     * Compresses one local image off the main thread, then uploads it from the main thread once
     * compression is done.
     */
    class AsyncsMainTask extends AsyncTask<String, Object, Integer> {
        private String imagePath;
        private int postion;

        public AsyncsMainTask(int postion, String imagePath) {
            this.postion = postion;
            this.imagePath = imagePath;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The file is decoded from the bytes returned by decodeBitmap; if decoding yields
            // null, the compression step below is skipped.
            Bitmap bitmap = BitmapFactory.decodeByteArray(AsyncImageLoaderByPath.decodeBitmap(imagePath), 0, AsyncImageLoaderByPath.decodeBitmap(imagePath).length);//压缩图片bitmap
            if (bitmap != null)
                bitmap = BitmapUtils.compressImage(bitmap);
            // The compressed image is saved as a PNG in the upload cache under a timestamp name,
            // and imagePath is replaced with the saved file's path for the upload.
            imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(), DateFormatUtils.formatDateStr("yyyyMMddHHmmsss") + ".png", BitmapUtils.comp(bitmap));
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            UploadImageRequest imageRequest = new UploadImageRequest();
            // The list position doubles as the request type, which is how onSuccess finds the
            // entry to update with the returned URL.
            imageRequest.setRequestType(postion);
            imageRequest.setOnResponseListener(MainPageActivity.this);
            imageRequest.setFilename(imagePath);
            imageRequest.executePost(false);
        }
    }
}
