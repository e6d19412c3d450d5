/*
 * Shows one "take" bill in detail: its title and body (plain text or a list of image and text
 * items), the linked activity's city, name and dates, a paged comment list, and actions to share,
 * comment, praise, collect, run role-specific menu operations and send gifts from a popup.
 * onCreate reads the intent extras and either shows a login dialog or runs initTitle, which ends
 * in initData; initData sets up the reused detail and comment-list requests, and onReload posts
 * both again on every onResume. Every request uses this activity as its response listener and sets
 * a request-type code, and onSuccess uses that code to pick the branch that updates state. The
 * fields info1, page, comment_id, popupWindow and the gift selection (isSelect, item, num, money,
 * fb) are shared between these callbacks.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.data.GiftEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityMainDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.circle.UpdateBillRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBAddCommentRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCollectV4Request;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCommentListRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBDetailsRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPraiseRequest;
import com.prilafen.fmb.mvc.api.http.request.user.MeFbPagerRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbDetailAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.GiftItemAdapter;
import com.prilafen.fmb.mvc.ui.activity.view.TakeDetailFooterView;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.fmb.gift.GiftUtils;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailBottomView;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailFooterViewV4;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupButtomView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;
import com.zxinsight.Session;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the MLink router under the key "Take", so a link can open this screen directly;
 * the "mlink" extra read in onCreate marks that kind of launch.
 */
@MLinkRouter(keys = { "Take" })
public class TakeDetailActivity extends FMBaseScrollActivity implements View.OnClickListener, TakeDetailFooterView.FooterCallBack,
        FMBDetailFooterViewV4.setCommentListItemListenet, FMBDetailBottomView.BottomCallBack,
        GiftItemAdapter.ItemClickListener, ReceiverUtils.MessageReceiver {
    private TextView takeTitle;
    private TextView activtyTitle;
    private TextView activtyAddres;
    private TextView activtyDate;
    private RefreshScrollView scrollView;
    private FmbDetailAdapter TakeAdapter;
    private FMNoScrollListView takeDetailLv;
    private TakeDetailFooterView takeFooterView;
    // Number of the last comment page added to the list. onReload resets it to 1, and it only goes
    // up when a load-more comment response succeeds.
    private int page;
    // Reused for every comment-list fetch; initData sets its bill id and the 202 code that
    // onSuccess matches.
    private FMBCommentListRequest CommentListRequest = new FMBCommentListRequest();
    // Reused for every detail fetch; its responses arrive in onSuccess under code 9.
    private FMBDetailsRequest request = new FMBDetailsRequest();
    // Id of the comment being replied to, sent with each new comment; set by tapping a comment and
    // reset to 0 after a successful send.
    private int comment_id;
    // Intent extra that picks the layout: 1 puts info1.getMark() in tvBody as text, 2 fills
    // listData with the detail items. It also picks the author's menu in initTitle and the share
    // title and logo in bottomOnClick.
    private int type;
    // Latest detail response, null until a code-9 response arrives; sharing, editing and sending
    // gifts all read it.
    private FmbDetailEntity info1;
    private TextView tvBody;
    private FMBDetailBottomView detailBottomView;
    private FmbCommentListAdapter fmbCommentListAdapter;
    private List<Object> CommentList = new ArrayList<>();
    // Role chosen in initTitle that routes menu clicks: 0 to VisitiorState, 1 to ManagerState, 2
    // to TextState, 3 to IconState.
    private int state;
    public String user_id;
    private PopupWindow popupWindow;
    private String[] poputArray;
    // Comma-joined image URLs for the picture browser, built on the first item tap and reused
    // after that.
    private String urls = "";
    private String activity_id;
    private MainDetailActivityListEntity mainDetailActivityListEntity;
    private FMBDetailFooterViewV4 mFooterView;
    // Detail items shown by TakeAdapter, replaced as a whole on each code-9 response when type is
    // 2.
    List<Object> listData = new ArrayList<>();
    private int Manager_id;
    public String take_id;
    private View inflate;
    private LinearLayout llyNumG;
    private ContainsEmojiEditText edNumG;
    private Button sendGiftG;
    private TextView sendCancelG;
    private TextView inputHint;
    private RelativeLayout tv;
    private Button btnMoneyS;
    private TextView tvMoneyS;
    private Button sendGiftS;
    private TextView totalMoneyS;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private GridView body;
    private ActivityMainDetailRequest ActivityMainDetailRequest = new ActivityMainDetailRequest();
    // Selection flags for the four quantity buttons btn_1..btn_4; index 3 means a quantity typed
    // by the user.
    private ArrayList<Boolean> isSelect = new ArrayList<>();
    // The gift currently chosen; set from the default gift in the code-209 response or by tapping
    // a checked gift.
    private GiftEntity.ResultListBean item;
    private FmbDetailEntity info;
    // Number of gifts to send, taken from GiftUtils.getNum for preset buttons or parsed from
    // edNumG for a typed quantity.
    private int num;
    // Total cost in FB, the checked gift's price times num; 0 means nothing is selected and blocks
    // sending.
    private int money;
    // Amount still missing when the balance is too small, passed to the payment screen by
    // sendGift.
    private int i;
    // Current FB balance, read from the "fb" config value each time refreshData runs.
    private int fb;
    private GiftItemAdapter giftItemAdapter;
    private boolean mlink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_details);
        // Registers for broadcasts handled in onMessage; onDestroy removes the registration.
        ReceiverUtils.addReceiver(this);
        scrollView = (RefreshScrollView) findViewById(R.id.refresh_scroll);
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.activity_take_detail, false);
        mFooterView = (FMBDetailFooterViewV4) findViewById(R.id.fmb_footer_view);
        // Hides the collect control on the comment footer view.
        mFooterView.GoneCollect();
        user_id = getIntent().getStringExtra("user_id");
        type = getIntent().getIntExtra("type", 0);
        take_id = getIntent().getStringExtra("take_id");
        activity_id = getIntent().getStringExtra("activity_id");
        Manager_id = getIntent().getIntExtra("Manager_id", 0);
        mlink = getIntent().getBooleanExtra("mlink", false);//mlink  是否是第一级跳转。mlink=true是，false否

        // When opened from a link while isLogin() is true, the screen only sets the refresh flag
        // and shows the login dialog. Title and data are set up later, when a type-101 message
        // reaches onMessage.
        if (mlink && FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshTake(true);
            UISkipUtils.loginDialog(TakeDetailActivity.this);

        } else {
            initTitle();
            startRefreshState();
        }
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
        // GIFT_PLAY is a one-shot flag. Both config flags are cleared before the type-100
        // broadcast and the gift animation, so a later resume does not play it again.
        if (FMWession.getConfigBoolean(this, "GIFT_PLAY")) {
            FMWession.setCofigBoolean(this, false, "isSendGift");
            FMWession.setCofigBoolean(this, false, "GIFT_PLAY");
            ReceiverUtils.sendReceiver(100, null);
            GiftUtils.sendGiftPlay(this);//通知礼物奖励

        }
        // Reloads on every resume, so returning from edit, report or payment screens shows fresh
        // detail and comments.
        onReload();
    }

    @Override
    public void onPause() {
        Session.onPause(this);
        super.onPause();
    }

    private void initData() {
        tvBody = (TextView) findViewById(R.id.tv_body);
        detailBottomView = (FMBDetailBottomView) findViewById(R.id.buttom);
        detailBottomView.setmBottomCallBack(this);
        // TakeAdapter is bound to listData, so filling listData and calling notifyDataSetChanged
        // in onSuccess is enough to redraw the items.
        TakeAdapter = new FmbDetailAdapter(this, listData);
        takeDetailLv.setAdapter(TakeAdapter);
        CommentListRequest.setOnResponseListener(this);
        //心得评论信息
        CommentListRequest.setBill_id("" + take_id);
        CommentListRequest.setRequestType(202);
        //心得详情信息
        request.setOnResponseListener(this);
        request.setRequestType(9);
        // Sends the device's local IP address with the detail request.
        request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(this));
        request.setUser_bill_id("" + take_id);

        takeDetailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the URL list once, skipping text items and items without an image. For
                // example, items [text, image a, image b] give "a,b,", trailing comma included.
                // The browser always opens at index 0, whichever row was tapped.
                if (StringUtils.isEmpty(urls)) {
                    for (int i = 0; i < listData.size(); i++) {
                        FmbDetailItemEntity fmbDetailItemEntity = (FmbDetailItemEntity) listData.get(i);
                        if (fmbDetailItemEntity.getType() == FmbDetailItemEntity.TYPE_TEXT || StringUtils.isEmpty(fmbDetailItemEntity.getImageUrl())) {
                            continue;
                        }
                        urls = urls + fmbDetailItemEntity.getImageUrl() + ",";
                    }
                }
                UISkipUtils.startPictureBrowseActivity(TakeDetailActivity.this, urls, 0);
            }
        });
        // The linked activity is fetched once here, not in onReload. Integer.valueOf requires
        // activity_id to be a numeric string.
        ActivityMainDetailRequest.setRequestType(12);
        ActivityMainDetailRequest.setActivityId(Integer.valueOf(activity_id));
        ActivityMainDetailRequest.setOnResponseListener(this);
        ActivityMainDetailRequest.executePost(false);
    }


    private void initTitle() {
        // Default menu; it stays in place, with state 0, unless a role branch below replaces it.
        poputArray = getResources().getStringArray(R.array.page_array2);

        // Role menus are only chosen when isLogin() returns false. The manager id is checked
        // first, then user_id, which must be numeric. A type other than 1 or 2 leaves the default
        // menu.
        if (!FMWession.getInstance().isLogin()) {
            if (Manager_id == FMWession.getInstance().getLoginInfo().getId()) {
                poputArray = getResources().getStringArray(R.array.take_manager_page_array);
                state = 1;
            } else {
                if (Integer.valueOf(user_id).intValue() == FMWession.getInstance().getLoginInfo().getId()) {
                    switch (type) {
                        case 1:
                            poputArray = getResources().getStringArray(R.array.page_manager_array);
                            state = 2;
                            break;
                        case 2:
                            state = 3;
                            poputArray = getResources().getStringArray(R.array.take_create_page_array);
                            break;
                    }
                } else {
                    poputArray = getResources().getStringArray(R.array.page_array2);
                }
            }
        }
        navigationView.setTitle("心得感想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A screen opened from a link may have nothing behind it, so back opens the main
                // frame before finishing.
                if (mlink) {
                    UISkipUtils.startMainFrameActivity(TakeDetailActivity.this);
                }
                finish();
            }
        });
        navigationView.showRightImage(R.drawable.icon_circle_handle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupButtomView popupButtomView = new PopupButtomView(TakeDetailActivity.this, poputArray);
                popupButtomView.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
                    @Override
                    public void onEventClick(PopupObject obj) {
                        // When isLogin() is true, any menu choice shows the login dialog instead.
                        // Otherwise the item index from obj.getWhat() goes to the handler for the
                        // current state.
                        if (FMWession.getInstance().isLogin()) {
                            FMWession.getInstance().setRefreshTake(true);
                            UISkipUtils.loginDialog(TakeDetailActivity.this);
                        } else {
                            switch (state) {
                                case 0:
                                    VisitiorState(obj.getWhat());
                                    break;
                                case 1:
                                    ManagerState(obj.getWhat());
                                    break;
                                case 2:
                                    TextState(obj.getWhat());
                                    break;
                                case 3:
                                    IconState(obj.getWhat());
                                    break;
                            }
                        }
                    }
                });
                popupButtomView.showPopupWindow();
            }
        });
        // These views are looked up before initData runs, which needs takeDetailLv to attach its
        // adapter and item listener.
        takeDetailLv = (FMNoScrollListView) findViewById(R.id.take_detail_Lv);
        takeFooterView = (TakeDetailFooterView) findViewById(R.id.take_footer_view);
        takeTitle = (TextView) findViewById(R.id.take_title);
        activtyTitle = (TextView) findViewById(R.id.activty_title);
        activtyAddres = (TextView) findViewById(R.id.activty_addres);
        activtyDate = (TextView) findViewById(R.id.activty_date);
        // The comment adapter is bound to CommentList, which the code-202 response clears or
        // appends to.
        fmbCommentListAdapter = new FmbCommentListAdapter(getBaseContext(), CommentList);
        mFooterView.setAdapter(fmbCommentListAdapter);
        mFooterView.setItemListenet(this);
        takeFooterView.setmCallBack(this);
        initData();
    }


    // Menu for state 3 (author, type 2): 0 shares, 1 opens the image-and-text editor with the
    // current items, and 2 posts a bill update with type 0. The boolean result of that update is
    // handled in onSuccess under code 200.
    private void IconState(int what) {
        switch (what) {
            case 0:
                bottomOnClick(2);
                break;
            case 1:
                try {
                    ArrayList<FmbDetailItemEntity> list = new ArrayList<FmbDetailItemEntity>();
                    // The mark is a JSON object with keys cell0, cell1 and so on. The loop reads
                    // cell0 up to cell(n-1), where n is the key count; for example, 3 keys give
                    // cell0, cell1 and cell2. info1 must already be loaded.
                    JSONObject jsonMark = new JSONObject(info1.getMark());

                    for (int i = 0; i < jsonMark.length(); i++) {
                        FmbDetailItemEntity info = new FmbDetailItemEntity(jsonMark.optJSONObject("cell" + i));
                        list.add(info);
                    }
                    UISkipUtils.startEdPublishIconTextActivity(this, activity_id + "", list, info1.getTitle(), info1.getId() + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                UpdateBillRequest billRequest = new UpdateBillRequest();
                billRequest.setBill_id(Integer.parseInt(take_id));
                billRequest.setType(0);
                billRequest.setTag_type(2);
                billRequest.setOnResponseListener(this);
                billRequest.setRequestType(200);
                billRequest.executePost(false);
                break;
        }

    }

    // Menu for state 2 (author, type 1): 0 shares and 1 posts the same type-0 bill update as
    // IconState. This menu has no edit entry.
    private void TextState(int what) {
        switch (what) {
            case 0:
                bottomOnClick(2);
                break;
            case 1:
                UpdateBillRequest billRequest = new UpdateBillRequest();
                billRequest.setBill_id(Integer.parseInt(take_id));
                billRequest.setType(0);
                billRequest.setTag_type(2);
                billRequest.setOnResponseListener(this);
                billRequest.setRequestType(200);
                billRequest.executePost(false);
                break;
        }
    }


    // Menu for state 1 (manager). One request with tag type 2 is shared by both update branches: 1
    // posts type 1 and 2 posts type 2, each after a toast. 0 shares and 3 collects.
    private void ManagerState(int what) {
        UpdateBillRequest billRequest = new UpdateBillRequest();
        billRequest.setTag_type(2);
        switch (what) {
            case 0:
                bottomOnClick(2);
                break;
            case 1:
                ToastHelper.toastMessage(this, "置顶");
                billRequest.setBill_id(Integer.parseInt(take_id));
                billRequest.setType(1);
                billRequest.setOnResponseListener(this);
                billRequest.setRequestType(200);
                billRequest.executePost(false);
                break;
            case 2:
                ToastHelper.toastMessage(this, "屏蔽");
                billRequest.setBill_id(Integer.valueOf(take_id));
                billRequest.setType(2);
                billRequest.setOnResponseListener(this);
                billRequest.setRequestType(200);
                billRequest.executePost(false);
                break;
            case 3:
                collect();
                break;

        }
    }

    // Menu for state 0 (visitor): 0 shares, 1 collects, 2 opens the report screen for this bill
    // with category 3.
    private void VisitiorState(int what) {
        switch (what) {
            case 0:
                bottomOnClick(2);
                break;
            case 1:
                collect();
                break;
            case 2:
                UISkipUtils.startCicleReportActivity(this, Integer.valueOf(take_id), 3);
                break;
        }
    }

    // Popup whose four entries all go to onClick, which only dismisses it. It hangs under
    // navigationView, shifted right by the screen width minus a fixed pixel offset.
    private void showDialog() {
        int width = getResources().getDisplayMetrics().widthPixels;
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_activity_add, null);
        contentView.findViewById(R.id.popup_icon_text).setOnClickListener(this);
        contentView.findViewById(R.id.popup_input_shit).setOnClickListener(
                this);
        contentView.findViewById(R.id.popup_iupload).setOnClickListener(this);
        contentView.findViewById(R.id.popup_video).setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        int xPos = width - 310;
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(navigationView, xPos, 0);
    }

    // Handles clicks from both the add popup and the gift popup, because both register this
    // activity as their listener.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                break;
            case R.id.popup_icon_text:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.popup_input_shit:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.popup_iupload:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.popup_video:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.btn_money_s:
                UISkipUtils.startRechargeFBActivity(this);
                break;
            // A money value of 0 means no gift is checked, so a message is shown instead of
            // sending.
            case R.id.send_gift_s:
                if (money == 0) {
                    UISkipUtils.showMsgDialog("你还没有选择", this);
                } else {
                    sendGift();
                }
                break;
            case R.id.btn_1:
                initCheck(0);
                break;
            case R.id.btn_2:
                initCheck(1);
                break;
            case R.id.btn_3:
                initCheck(2);
                break;
            case R.id.btn_4:
                initCheck(3);
                break;
            // A typed quantity must pass CheckUtil.isNumber1 and have at most 9 characters, so
            // parseInt stays within int range (999,999,999 is below 2,147,483,647). num is then
            // set and money recomputed before sending.
            case R.id.send_gift_g:
                String values = edNumG.getText().toString().trim();
                if (StringUtils.isEmpty(values) && "".equals(values)) {
                    UISkipUtils.showMsgDialog("请输入数量", this);
                } else {
                    if (CheckUtil.isNumber1(values)) {
                        if (values.length() <= 9) {
                            num = Integer.parseInt(values);
                            initMoney();
                            if (money == 0) {
                                UISkipUtils.showMsgDialog("你还没有选择", this);
                            } else {
                                sendGift();
                                popupWindow.dismiss();
                            }
                        } else {
                            ToastHelper.toastMessage(this, "长度超过九位，请重新输入");
                        }
                    } else {
                        ToastHelper.toastMessage(this, "请输入数字");
                    }
                }
                break;
            // Cancel hides the quantity input and shows the regular panel row again.
            case R.id.send_cancel_g:
                llyNumG.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                break;
            // Reached by taps on the gift popup's root view, among others, because initContentView
            // registers that view too. The popup is closed and the screen refreshed.
            default:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    startRefreshState();
                }
                break;
        }

    }

    // Passes the selection to GiftUtils before choosing a path. If the balance fb is below money,
    // the payment screen opens with the shortfall; for example, money 50 and fb 20 give i = 30,
    // and fb 0 gives i = money. Otherwise the gift animation plays at once. item and info1 must be
    // non-null.
    private void sendGift() {
        GiftUtils.initSendGift(item, info1, money, num, take_id + "");
        if (fb < money) {
            if (fb == 0) {
                i = money;
            } else {
                i = money - fb;
            }
            UISkipUtils.startPlayGiftActivity(this, i, Integer.valueOf(take_id), item.getId(), num, info1.getUser_id(), fb);

        } else {
            GiftUtils.sendGiftPlay(this);
        }
        popupWindow.dismiss();
    }

    // Any touch that reaches the activity closes the open popup and clears the reference, so the
    // next popup is built fresh.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void footOnClick(int position, boolean flg) {
        switch (position) {
            case 0:
                collectRequest(flg);

                //修改我的福米币信息
                MeFbPagerRequest pagerRequest = new MeFbPagerRequest();
                pagerRequest.setOnResponseListener(this);
                pagerRequest.executePost(false);
                break;
            case 1:
                praiseRequest();
                break;
        }
    }

    // The praise result arrives under code 203, which only refreshes the screen.
    private void praiseRequest() {
        FMBPraiseRequest request = new FMBPraiseRequest();
        request.setOnResponseListener(this);
        request.setRequestType(203);
        request.setBill_id(take_id);
        request.executePost(false);
    }

    private void collect() {
        FMBCollectV4Request request = new FMBCollectV4Request();
        request.setOnResponseListener(this);
        request.setRequestType(201);
        // Sends the footer collect checkbox's current state as the flag; the code-201 response
        // refreshes the screen so the footer shows the server's state.
        request.setFlg(takeFooterView.iv_collect.isChecked());
        request.setBill_id("" + take_id);
        request.executePost(false);
    }

    @Override
    public void onReload() {
        // Goes back to page 1 with load-more off, so the code-202 response replaces the comment
        // list instead of appending. The detail is requested again too.
        page = 1;
        CommentListRequest.setPage_num(page);
        CommentListRequest.setLoadMore(false);
        CommentListRequest.executePost(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // Asks for page+1 but leaves page unchanged; page is only advanced by a successful
        // load-more response, so a failed load retries the same page.
        CommentListRequest.setPage_num(page + 1);
        CommentListRequest.setLoadMore(true);
        CommentListRequest.executePost(false);
        request.executePost(false);
    }

    private String name;

    // Tapping a comment turns the next sendComment into a reply: the comment's id is stored and
    // its author's nickname appears as the input hint.
    @Override
    public void setCommentListItemListenet(AdapterView<?> parent, View view, int position, long id) {
        CommentEntity info = fmbCommentListAdapter.getItem(position);
        comment_id = info.getId();
        name = info.getNick_name();
        detailBottomView.setHideText(name);
    }

    public void sendComment(String comment) {
        FMBAddCommentRequest request = new FMBAddCommentRequest();
        request.setBill_id("" + take_id);
        request.setRequestType(205);
        // comment_id is 0 until a comment is tapped, and it is reset after a successful send.
        request.setComment_id(comment_id);
        request.setContent(comment);
        request.setOnResponseListener(this);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 9://详情
                    info1 = ((FmbDetailEntity) response.getData());
                    if (info1 != null) {
                        takeFooterView.formatData(info1);
                        List<FmbDetailItemEntity> list = info1.getList();
                        // Type 1 shows the raw mark string as text; type 2 replaces the item list,
                        // but only when the response includes one.
                        switch (type) {
                            case 1:
                                tvBody.setText(info1.getMark());
                                break;
                            case 2:
                                if (list != null) {
                                    listData.clear();
                                    listData.addAll(list);
                                    TakeAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                        takeTitle.setText(info1.getTitle());
                    }
                    break;
                case 12:
                    mainDetailActivityListEntity = ((MainDetailActivityListEntity) response.getData());
                    if (mainDetailActivityListEntity != null && mainDetailActivityListEntity.getResult() != null) {
                        activtyAddres.setText(mainDetailActivityListEntity.getResult().getCactivity_city());
                        activtyTitle.setText(mainDetailActivityListEntity.getResult().getCactivity_name());
                        // Start and end times are shown as yyyy-MM-dd joined by "/".
                        // SimpleDateFormat.format accepts only a Date or a Number here.
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String format = simpleDateFormat.format(mainDetailActivityListEntity.getResult().getDactivity_start_time());
                        String format1 = simpleDateFormat.format(mainDetailActivityListEntity.getResult().getDactivity_end_time());
                        activtyDate.setText(format + "/" + format1);
                    }
                    break;
                case 200:
                    // Result of a bill update. The screen reloads first; on true it broadcasts
                    // REFRESH_PUBLISH and closes.
                    boolean code = (boolean) response.getData();
                    onReload();
                    if (code) {
                        ToastHelper.toastMessage(this, "操作成功");
                        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_PUBLISH, null);
                        finish();
                    } else {
                        ToastHelper.toastMessage(this, "操作失败");
                    }

                    break;
                case 201://收藏
                    startRefreshState();
                    break;
                case 202://详情评论列表
                    TableList tableList = (TableList) response.getData();
                    // A first-page response clears the list. A load-more response keeps it and
                    // advances page, so page only moves when data really arrived.
                    if (!response.isLoadMore()) {//判断是否是加载更多
                        CommentList.clear();
                    } else {
                        page++;
                    }
                    if (tableList != null && tableList.getArrayList() != null) {
                        CommentList.addAll(tableList.getArrayList());
                        fmbCommentListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 203://点赞
                    startRefreshState();
                    break;
                case 205://评论
                    // Reset so the next comment is not sent as a reply, then the input is cleared
                    // and the screen refreshed.
                    comment_id = 0;
                    detailBottomView.emptyInput();
                    startRefreshState();
                    break;
                case 209:
                    // Gift list for the popup. Each gift flagged as default is checked and becomes
                    // item, with its description, price and money; if several are flagged, the
                    // last one wins. A new adapter is then attached to the grid.
                    List<GiftEntity.ResultListBean> resultList = (List<GiftEntity.ResultListBean>) response.getData();
                    for (int i = 0; i < resultList.size(); i++) {
                        if (resultList.get(i).getIs_default() == 1) {
                            resultList.get(i).setCheck(true);
                            item = resultList.get(i);
                            inputHint.setText("" + resultList.get(i).getGift_desc());
                            totalMoneyS.setText("需付 " + resultList.get(i).getGift_money() + "FB");
                            money = resultList.get(i).getGift_money();
                        }
                    }
                    giftItemAdapter = new GiftItemAdapter(this, resultList);
                    giftItemAdapter.setItemClickListener(this);
                    body.setAdapter(giftItemAdapter);
                    break;
                case 210:
                    // Result of a gift send: shows the server's message, broadcasts type 100,
                    // clears num and refreshes the screen.
                    String MSGResult = (String) response.getData();
                    ToastHelper.toastMessage(this, MSGResult);
                    ReceiverUtils.sendReceiver(100, null);
                    num = 0;
                    startRefreshState();
                    break;
            }
        } else {
            stopRefreshState();
            ToastHelper.toastMessage(this, response.getError_msg());
        }
    }


    @Override
    public void bottomOnClick(int position) {
        switch (position) {
            case 2:
                // Sharing needs both the detail and the activity responses; until both have
                // arrived, the tap does nothing.
                if (info1 == null || mainDetailActivityListEntity == null || mainDetailActivityListEntity.getResult() == null) {
                    break;
                }
                PopupShareView popupShareView = new PopupShareView(this);
                // Type 1 shares the body text as the title and the logged-in user's head picture
                // as the logo; other types use the bill title and the activity poster.
                popupShareView.setWechatTitle(type == 1 ? tvBody.getText().toString().trim() : info1.getTitle());
                popupShareView.setWechatMomentsTitle(type == 1 ? tvBody.getText().toString().trim() : info1.getTitle());
                popupShareView.setContent(mainDetailActivityListEntity.getResult().getCactivity_city() + ":" + mainDetailActivityListEntity.getResult().getCactivity_name());
                popupShareView.setLogo(type == 1 ? FMWession.getInstance().getLoginInfo().getHead_pic() : mainDetailActivityListEntity.getResult().getCposter_img_url());
                // The share link is the html5_guarantee_fmb_info pattern with the bill id filled
                // in.
                popupShareView.setUrl(String.format(getResourcesStr(R.string.html5_guarantee_fmb_info), info1.getId()));
                popupShareView.showPopupWindow();
                break;
            case 3:
                sendComment(detailBottomView.getComment());
                break;
        }
    }

    // Inflates a new gift panel on every call and shows it full-screen at the bottom of
    // scrollView, replacing the popupWindow reference.
    private void collectRequest(boolean flg) {
        inflate = View.inflate(this, R.layout.popup_gift_view, null);
        initContentView(inflate);
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
    }

    // Adds the four quantity flags, asks GiftUtils for the gift list (answered under code 209),
    // wires every control to onClick, and finally preselects the first quantity button.
    private void initContentView(View inflate) {
        initCode();
        llyNumG = inflate.findViewById(R.id.lly_num_g);
        edNumG = inflate.findViewById(R.id.ed_num_g);
        sendGiftG = inflate.findViewById(R.id.send_gift_g);
        sendCancelG = inflate.findViewById(R.id.send_cancel_g);
        inputHint = (TextView) inflate.findViewById(R.id.input_hint);
        tv = inflate.findViewById(R.id.tv);
        btnMoneyS = inflate.findViewById(R.id.btn_money_s);
        tvMoneyS = inflate.findViewById(R.id.tv_money_s);
        sendGiftS = inflate.findViewById(R.id.send_gift_s);
        totalMoneyS = inflate.findViewById(R.id.total_money_s);
        btn1 = inflate.findViewById(R.id.btn_1);
        btn2 = inflate.findViewById(R.id.btn_2);
        btn3 = inflate.findViewById(R.id.btn_3);
        btn4 = inflate.findViewById(R.id.btn_4);
        body = inflate.findViewById(R.id.body);
        GiftUtils.requestGiftDAta(this);
        inflate.setOnClickListener(this);
        btnMoneyS.setOnClickListener(this);
        sendGiftS.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        tv.setOnClickListener(this);
        sendGiftG.setOnClickListener(this);
        sendCancelG.setOnClickListener(this);

        initCheck(0);
    }

    // Sets the flag at the chosen index and clears the others. Index 3 shows the typed-quantity
    // input and leaves money as it is until send; indexes 0 to 2 recompute num and money through
    // refreshData and highlight the matching button.
    private void initCheck(int positin) {
        for (int i = 0; i < isSelect.size(); i++) {
            if (i == positin) {
                isSelect.set(positin, true);
            } else {
                isSelect.set(i, false);
            }
        }
        if (positin == 3) {
            btn1.setSelected(false);
            btn2.setSelected(false);
            btn3.setSelected(false);
            btn4.setSelected(true);
            llyNumG.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        } else {
            refreshData(null);
            btn1.setSelected(positin == 0 ? true : false);
            btn2.setSelected(positin == 1 ? true : false);
            btn3.setSelected(positin == 2 ? true : false);
            btn4.setSelected(false);
        }
    }

    private void initCode() {
        isSelect.add(true);
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);
    }

    // Reads and shows the balance, then recomputes num and money for each selected quantity flag.
    // The money argument is not read.
    public void refreshData(String money) {
        fb = FMWession.getConfigInt(this, "fb");
        tvMoneyS.setText(fb + "");
        for (int i = 0; i < isSelect.size(); i++) {
            if (isSelect.get(i)) {
                getNum(i);//选择数量
            }
        }
    }

    // Preset quantity for button index i, taken from GiftUtils, followed by a new total.
    private void getNum(int i) {
        num = GiftUtils.getNum(i);
        initMoney();
    }

    //计算总计费用
    private void initMoney() {
        if (giftItemAdapter != null) {
            for (int i = 0; i < giftItemAdapter.getList().size(); i++) {
                if (((GiftEntity.ResultListBean) giftItemAdapter.getList().get(i)).getCheck()) {
                    money = 0;
                    money = money + ((GiftEntity.ResultListBean) giftItemAdapter.getList().get(i)).getGift_money() * num;
                }
            }
            totalMoneyS.setText("需付 " + money + "FB");
        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            case 1:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case 101:
                initTitle();
                startRefreshState();
                break;
        }

    }

    @Override
    public void OnItemClickListener(int positin) {
        if (((GiftEntity.ResultListBean) giftItemAdapter.getList().get(positin)).getCheck()) {
            item = (GiftEntity.ResultListBean) giftItemAdapter.getList().get(positin);
            inputHint.setText("" + item.getGift_desc());
        } else {
            money = 0;
            inputHint.setText("你还没有选择呢~~");
            totalMoneyS.setText("需付 " + 0 + " FB");
        }
        refreshData(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the broadcast registration made in onCreate.
        ReceiverUtils.removeReceiver(this);
    }
}
