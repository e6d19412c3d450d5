/*
 * Shows one post, whose id comes from the "id" intent extra, as a list with a header, a comment
 * footer and a bottom action bar, and lets the user praise, comment, share, send gifts and run
 * permission-based menu actions. Every request registers this activity as its listener and carries
 * a numeric request type, so all answers meet in onSuccess, which switches on that type. The
 * detail entity in info is set only by the type 9 answer, and most click handlers read it, so they
 * rely on that load having finished. The gift popup shares state across several methods: preset
 * flags, quantity, total cost, coin balance and the chosen gift.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.data.GiftEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.UpdateBillRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBAddCommentRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCommentListRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBDeleteRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBDetailsRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPraiseRequest;
import com.prilafen.fmb.mvc.api.http.request.user.MeFbPagerRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbDetailAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.GiftItemAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.ui.fmb.gift.GiftUtils;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailBottomView;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailFooterViewV4;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBDetailHeadeView;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.MessageDialog;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupButtomView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

import java.util.ArrayList;
import java.util.List;

public class FMBDetailsV4Activity extends FMBaseTableActivity implements FMBDetailBottomView.BottomCallBack, BaseEventPopup.onEventClickListener, FMBDetailFooterViewV4.setCommentListItemListenet, FMBDetailFooterViewV4.FooterCallBack, View.OnClickListener, GiftItemAdapter.ItemClickListener, ReceiverUtils.MessageReceiver {
    private FMBDetailHeadeView heade;
    private String id;
    private String circle_id;
    /**
     * Detail entity from the latest type 9 response; it is null until that response arrives, and
     * the tag link, menu, share and gift handlers all dereference it.
     */
    private FmbDetailEntity info;
    private FMBDetailsRequest request = new FMBDetailsRequest();
    private FMBCommentListRequest CommentListRequest = new FMBCommentListRequest();
    private RefreshListView refreshListView;
    /**
     * Comma-joined image URLs, built on the first content tap and then reused because the build
     * step only runs while this is empty.
     */
    private String urls = "";
    private FmbCommentListAdapter fmbCommentListAdapter;
    private List<Object> CommentList = new ArrayList<>();
    private FMBDetailFooterViewV4 mFooterView;
    private GiftItemAdapter giftItemAdapter;
    /**
     * Comment being replied to; it is sent with every new comment and set back to 0 once a comment
     * is posted.
     */
    private int comment_id;
    private String name;
    /**
     * Gift quantity; it is set from a preset by getNum or typed in the custom field, and reset to
     * 0 after a gift result.
     */
    private int num;
    /**
     * Last comment page loaded; onReload sets it to 1 and each load-more response adds one.
     */
    private int page;
    private FMBDetailBottomView detailBottomView;
    /**
     * Coin shortfall handed to the top-up screen by sendGift.
     */
    private int i;
    private GiftEntity.ResultListBean item;
    /**
     * Coin balance, read from the "fb" preference each time refreshData runs.
     */
    private int fb;
    /**
     * Total gift cost from initMoney: 0 means nothing is chosen, and -1 means num times the gift
     * price went past Integer.MAX_VALUE.
     */
    private int money;
    private LinearLayout llyNumG;
    private ContainsEmojiEditText edNumG;
    private TextView tvMoneyS;
    private Button sendGiftS;
    private TextView totalMoneyS;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private GridView body;
    private TextView inputHint;
    private RelativeLayout tv;
    private Button btnMoneyS;
    private TextView sendCancelG;
    private Button sendGiftG;
    private View inflate;
    /**
     * Selection flags for the quantity presets; the first four indices match btn_1 to btn_4, and
     * initCheck keeps exactly one of them true.
     */
    private ArrayList<Boolean> isSelect = new ArrayList<>();
    private PopupWindow popupWindow;
    private ImageView ivDelete;
    /**
     * Permission copied from info in formatData; values 0, 1 and 2 pick the menu items and the
     * handler for menu clicks.
     */
    private int user_permission;
    /**
     * Menu items for the top-right popup; null until formatData sees one of the three known
     * permissions.
     */
    String[] poputArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmbdetails_v4);
        // Registers for app broadcasts handled in onMessage; onDestroy removes it again.
        ReceiverUtils.addReceiver(this);
        id = getIntent().getStringExtra("id");
        circle_id = getIntent().getStringExtra("circle_id");
        if (StringUtils.isEmpty(id)) {
            finish();
        }
        initTitle();
        refreshListView = (RefreshListView) findViewById(R.id.refresh_lv);
        // The content items of the post live in the base-class arrayList, which formatData
        // refills.
        bindRefreshAdapter(refreshListView, new FmbDetailAdapter(getBaseContext(), arrayList), false);
        detailBottomView = (FMBDetailBottomView) findViewById(R.id.buttom);
        // The bottom bar gets the post id and sends its taps back through bottomOnClick.
        detailBottomView.setId(id);
        detailBottomView.setmBottomCallBack(this);
        heade = new FMBDetailHeadeView(this);
        addHeaderView(heade);
        mFooterView = new FMBDetailFooterViewV4(this);
        fmbCommentListAdapter = new FmbCommentListAdapter(getBaseContext(), CommentList);
        mFooterView.setAdapter(fmbCommentListAdapter);
        mFooterView.setItemListenet(this);
        mFooterView.setmCallBack(this);
        addFooterView(mFooterView);

        // Detail request, answered as type 9; it also sends the local IP address and the optional
        // circle id.
        request.setOnResponseListener(this);
        request.setRequestType(9);
        request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(this));
        request.setUser_bill_id(id);
        request.setCircle_id(circle_id);

        // Comment list request, answered as type 202; onReload and loadMore set its page and
        // load-more flag before each call.
        CommentListRequest.setOnResponseListener(this);
        CommentListRequest.setBill_id(id);
        CommentListRequest.setRequestType(202);

        startRefreshState();
        navigationView.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the GIFT_PLAY preference is set, both flags are cleared before the animation plays
        // so it runs once per setting, and a type 100 broadcast goes out first.
        if (FMWession.getConfigBoolean(FMBDetailsV4Activity.this, "GIFT_PLAY")) {
            FMWession.setCofigBoolean(FMBDetailsV4Activity.this, false, "isSendGift");
            FMWession.setCofigBoolean(FMBDetailsV4Activity.this, false, "GIFT_PLAY");
            ReceiverUtils.sendReceiver(100, null);
            GiftUtils.sendGiftPlay(this);
        }
        // Details and the first comment page are reloaded on every resume, so counts changed on
        // other screens show up here.
        onReload();
    }


    private void initTitle() {
        // The top-right icon opens a bottom menu built from poputArray, which formatData chooses.
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        findViewById(R.id.tv_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startCircleDetailsActivity(FMBDetailsV4Activity.this, String.valueOf(info.getTag_id()), info.getTag_name());
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupButtomView popupButtomView = new PopupButtomView(FMBDetailsV4Activity.this, poputArray);
                popupButtomView.setOnEventClickListener(FMBDetailsV4Activity.this);
                popupButtomView.showPopupWindow();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Only image items with a URL are joined. For two images a.jpg and b.jpg the result is
        // "a.jpg,b.jpg,", and the browser always opens at index 0 whatever item was tapped.
        if (StringUtils.isEmpty(urls)) {
            for (int i = 0; i < info.getList().size(); i++) {
                FmbDetailItemEntity item = info.getList().get(i);
                if (item.getType() != FmbDetailItemEntity.TYPE_TEXT && !StringUtils.isEmpty(item.getImageUrl())) {
                    urls += (item.getImageUrl() + ",");
                }
            }
        }
        UISkipUtils.startPictureBrowseActivity(this, urls, 0);
    }

    @Override
    public void onReload() {
        // Reload fetches details and the first comment page together; the type 202 answer then
        // replaces the list because load-more is false.
        request.executePost(false);
        page = 1;
        CommentListRequest.setPage_num(page);
        CommentListRequest.setLoadMore(false);
        CommentListRequest.executePost(false);
    }

    @Override
    public void loadMore() {
        // This asks for the next page and marks the request as load-more, so the next type 202
        // response appends to CommentList instead of replacing it; page advances when it arrives.
        CommentListRequest.setPage_num(page + 1);
        CommentListRequest.setLoadMore(true);
        CommentListRequest.executePost(false);
    }

    @Override
    public void networkErrorReload() {
        super.networkErrorReload();
        // After the base-class handling, a network-error retry asks for the next comment page
        // rather than reloading the details.
        loadMore();
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // When cheakNetwork reports false, the header, footer and bottom bar are removed so only
        // the base error state remains; onSuccess puts them back.
        if (!cheakNetwork()) {
            getListView().removeHeaderView(heade);
            getListView().removeFooterView(mFooterView);
            detailBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Header and footer are removed before being added again so each stays in the list once,
        // however many responses arrive.
        getListView().removeHeaderView(heade);
        getListView().removeFooterView(mFooterView);
        addHeaderView(heade);
        addFooterView(mFooterView);
        detailBottomView.setVisibility(View.VISIBLE);
        // A status of 0 means success; any other status stops the refresh and shows the server's
        // error message.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 2:
                    // A praise succeeded, so the details are fetched again to refresh the praise
                    // state and counts.
                    request.executePost(false);
                    break;
                case 4:
                    // A deletion succeeded: other screens get REFRESH_PUBLISH and this one closes.
                    boolean flg = (boolean) response.getData();
                    if (flg) {
                        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_PUBLISH, null);
                        finish();
                    }
                    break;
                case 9:
                    info = (FmbDetailEntity) response.getData();
                    formatData();
                    stopRefreshState();
                    break;
                case 200:
                    // An update request of type 200 finished: it reloads, and if the server
                    // returned true it shows a success toast, broadcasts REFRESH_PUBLISH and
                    // closes.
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
                case 201:
                    ToastHelper.toastMessage(this, (String) response.getData());
                    break;
                case 202:
                    // Trace: onReload asks for page 1 without load-more, so the list is cleared
                    // and refilled. loadMore then asks for page 2 with load-more set, so the rows
                    // are appended and page goes from 1 to 2.
                    TableList tableList = (TableList) response.getData();
                    if (!response.isLoadMore()) {
                        CommentList.clear();
                    } else {
                        page++;
                    }
                    stopRefreshState();
                    CommentList.addAll(tableList.getArrayList());
                    fmbCommentListAdapter.notifyDataSetChanged();
                    break;
                case 205:
                    // The new comment is posted: the reply target and the input are cleared, and a
                    // refresh starts.
                    comment_id = 0;
                    startRefreshState();
                    detailBottomView.emptyInput();
                    break;
                case 209:
                    List<GiftEntity.ResultListBean> ResultListBean = (List<GiftEntity.ResultListBean>) response.getData();
                    // Gifts with is_default 1 are pre-checked and become item; if several are
                    // marked, the last one wins. The shown cost is the plain gift price, since num
                    // is not applied here.
                    for (int i = 0; i < ResultListBean.size(); i++) {
                        if (ResultListBean.get(i).getIs_default() == 1) {
                            ResultListBean.get(i).setCheck(true);
                            item = ResultListBean.get(i);
                            inputHint.setText("" + ResultListBean.get(i).getGift_desc());
                            totalMoneyS.setText("需付 " + ResultListBean.get(i).getGift_money() + "FB");
                            money = ResultListBean.get(i).getGift_money();
                        }
                    }
                    // The gift grid gets its adapter only here, so initMoney does nothing before
                    // this response.
                    giftItemAdapter = new GiftItemAdapter(this, ResultListBean);
                    giftItemAdapter.setItemClickListener(this);
                    body.setAdapter(giftItemAdapter);
                    break;
                case 210:
                    String MSGResult = (String) response.getData();
                    ToastHelper.toastMessage(this, MSGResult);
                    // After a gift result the message is shown, a type 100 broadcast goes out and
                    // the quantity is reset before refreshing.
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

    private void formatData() {
        // Pushes the loaded post into the footer, header and bottom bar, then swaps the content
        // list for its items.
        mFooterView.formatData(info);
        heade.frameData(info);
        detailBottomView.frameData(info.getIslike(), info.getIs_praise(), info.getComment_count());
        arrayList.clear();
        arrayList.addAll(info.getList());
        tableAdapter.notifyDataSetChanged();
        navigationView.setTitle("" + info.getTag_name(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_permission = info.getUser_permission();
        // Permissions 0, 1 and 2 pick the menu; any other value leaves the icon and poputArray as
        // they were.
        switch (user_permission) {
            case 0://查看者
                ivDelete.setVisibility(View.VISIBLE);
                poputArray = getResources().getStringArray(R.array.fmb_visitor_array_v4);
                break;
            case 1://圈主
                ivDelete.setVisibility(View.VISIBLE);
                poputArray = getResources().getStringArray(R.array.fmb_circle_manage_array);
                break;
            case 2://自己
                ivDelete.setVisibility(View.VISIBLE);
                poputArray = getResources().getStringArray(R.array.fmb_user_array);
                break;
        }
    }

    @Override
    public void footOnClick(int position, boolean flg) {
        // Footer taps: 0 praises, and 1 opens the gift popup and also sends a MeFbPagerRequest
        // with this activity as listener.
        switch (position) {
            case 0:
                praiseRequest();
                // The footer's praise state is pushed to the bottom bar so both views match.
                detailBottomView.changeStatus(position, flg);
                break;
            case 1:
                detailBottomView.changeStatus(position, flg);
                collectRequest(flg);
                MeFbPagerRequest MeFbPagerRequest = new MeFbPagerRequest();
                MeFbPagerRequest.setOnResponseListener(this);
                MeFbPagerRequest.executePost(false);
                break;
        }
    }

    private void praiseRequest() {
        // Praise request, answered as type 2, which triggers a detail reload.
        FMBPraiseRequest request = new FMBPraiseRequest();
        request.setOnResponseListener(this);
        request.setRequestType(2);
        request.setBill_id(id);
        request.executePost(false);
    }

    //收藏送FB
    private void collectRequest(boolean flg) {
        // Builds a new gift popup each time: full-screen and focusable with a transparent
        // background, shown at the bottom of the list.
        inflate = View.inflate(this, R.layout.popup_gift_view, null);//加载popup界面
        initContentView(inflate);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);//点击外面消失
        popupWindow.showAtLocation(refreshListView, Gravity.BOTTOM, 0, 0);
    }

    /*初始化赠送界面*/
    private void initContentView(View inflate) {
        // Adds four preset flags to isSelect on each call before the views are bound.
        initCode();
        llyNumG = (LinearLayout) inflate.findViewById(R.id.lly_num_g);
        edNumG = (ContainsEmojiEditText) inflate.findViewById(R.id.ed_num_g);
        sendGiftG = (Button) inflate.findViewById(R.id.send_gift_g);
        sendCancelG = (TextView) inflate.findViewById(R.id.send_cancel_g);
        inputHint = (TextView) inflate.findViewById(R.id.input_hint);
        tv = (RelativeLayout) inflate.findViewById(R.id.tv);
        btnMoneyS = (Button) inflate.findViewById(R.id.btn_money_s);
        tvMoneyS = (TextView) inflate.findViewById(R.id.tv_money_s);
        sendGiftS = (Button) inflate.findViewById(R.id.send_gift_s);
        totalMoneyS = (TextView) inflate.findViewById(R.id.total_money_s);
        btn1 = (TextView) inflate.findViewById(R.id.btn_1);
        btn2 = (TextView) inflate.findViewById(R.id.btn_2);
        btn3 = (TextView) inflate.findViewById(R.id.btn_3);
        btn4 = (TextView) inflate.findViewById(R.id.btn_4);
        body = (GridView) inflate.findViewById(R.id.body);
        // Asks GiftUtils for the gift list; the grid adapter is only created in the type 209
        // branch of onSuccess.
        GiftUtils.requestGiftDAta(FMBDetailsV4Activity.this);
        // Clicks on the popup's root view fall to the default branch of onClick, which dismisses
        // the popup.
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
        // Starts with the first preset chosen; if no gift adapter exists yet, initMoney leaves the
        // total as it is.
        initCheck(0);
    }

    private void initCode() {
        isSelect.add(true);
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
    /*判断是否是点击pop以外屏幕*/
        if (popupWindow != null && popupWindow.isShowing()) {
            // Any touch the activity itself receives while the popup shows dismisses it and drops
            // the reference.
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void bottomOnClick(int position) {
        switch (position) {
            case 0:
                praiseRequest();
                break;
            case 1:
                // Opens the gift popup; the collect flag passed in comes from info.
                collectRequest(info.getIs_collect() == 1 ? true : false);
                break;
            case 2:
                PopupShareView popupShareView = new PopupShareView(this);
                popupShareView.setWechatTitle(info.getTitle());
                popupShareView.setWechatMomentsTitle(info.getTitle());
                popupShareView.setContent(getResourcesStr(R.string.text_share_fmb));
                popupShareView.setLogo(info.getPhoto_url());
                // The share link is the html5_guarantee_fmb_info string formatted with the post
                // id.
                popupShareView.setUrl(String.format(getResourcesStr(R.string.html5_guarantee_fmb_info), info.getId()));
                popupShareView.showPopupWindow();

                break;
            case 3:
                // A user outside the circle (permission -1) on a post with interaction 1 is asked
                // to join, which leads to the circle pay screen; anyone else posts the text from
                // the bottom bar.
                if (info.getUser_permission() == -1 && info.getInteraction() == 1) {
                    new SweetAlertDialog(FMBDetailsV4Activity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示").setContentText(getResourcesStr(R.string.toast_fmb_addcircle)).setConfirmText("申请加入").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UISkipUtils.startCirclePayActivity(FMBDetailsV4Activity.this, info.getTag_id());
                                }
                            });
                            sDialog.dismiss();
                        }
                    }).setCancelText("取      消").show();
                } else {
                    sendComment(detailBottomView.getComment());
                }
                break;
        }
    }

    /**
     * 删除帖子
     */
    public void delete() {
        // Delete request keyed by bill_mark, answered as type 4.
        FMBDeleteRequest request = new FMBDeleteRequest();
        request.setOnResponseListener(this);
        request.setBill_mark(info.getBill_mark());
        request.setRequestType(4);
        request.executePost(false);
    }

    @Override
    public void onEventClick(PopupObject obj) {
        int what = obj.getWhat();
        // Menu taps are routed by the permission saved in formatData; other values ignore the tap.
        switch (user_permission) {
            case 0:
                VisitorState(what);
                break;
            case 1:
                ManagerState(what);
                break;
            //自己
            case 2:
                UserState(what);
                break;
        }
    }

    /*圈主操作*/
    private void ManagerState(int what) {

        UpdateBillRequest UpdateBillRequest = new UpdateBillRequest();
        // Choice 0 opens the editor; choices 1 to 4 send an update with type what minus 1,
        // answered as type 200. Integer.parseInt throws NumberFormatException if the id is not
        // numeric.
        switch (what) {
            case 0:
                UISkipUtils.startFMBEditorPublishActivity(this, info);
                break;
            case 1:
                UpdateBillRequest.setBill_id(Integer.parseInt(id));
                if (circle_id != null) {
                    UpdateBillRequest.setCircle_id(Integer.parseInt(circle_id));
                }
                UpdateBillRequest.setType(0);
                UpdateBillRequest.setOnResponseListener(this);
                UpdateBillRequest.setRequestType(200);
                UpdateBillRequest.executePost(false);
                break;
            case 2:
                UpdateBillRequest.setBill_id(Integer.parseInt(id));
                if (circle_id != null) {
                    UpdateBillRequest.setCircle_id(Integer.parseInt(circle_id));
                }
                UpdateBillRequest.setType(1);
                UpdateBillRequest.setOnResponseListener(this);
                UpdateBillRequest.setRequestType(200);
                UpdateBillRequest.executePost(false);
                break;
            case 3:
                UpdateBillRequest.setBill_id(Integer.parseInt(id));
                if (circle_id != null) {
                    UpdateBillRequest.setCircle_id(Integer.parseInt(circle_id));
                }
                UpdateBillRequest.setType(2);
                UpdateBillRequest.setOnResponseListener(this);
                UpdateBillRequest.setRequestType(200);
                UpdateBillRequest.executePost(false);
                break;
            case 4:
                UpdateBillRequest.setBill_id(Integer.parseInt(id));
                if (circle_id != null) {
                    UpdateBillRequest.setCircle_id(Integer.parseInt(circle_id));
                }
                UpdateBillRequest.setType(3);
                UpdateBillRequest.setOnResponseListener(this);
                UpdateBillRequest.setRequestType(200);
                UpdateBillRequest.executePost(false);
                break;
        }
    }

    /*自己的帖子*/
    private void UserState(int what) {
        // Choice 0 opens the editor and choice 1 sends an update of type 0; other choices do
        // nothing.
        if (what == 0) {
            UISkipUtils.startFMBEditorPublishActivity(this, info);
        } else if (what == 1) {
            UpdateBillRequest UpdateBillRequest = new UpdateBillRequest();
            UpdateBillRequest.setRequestType(200);
            UpdateBillRequest.setOnResponseListener(this);
            UpdateBillRequest.setBill_id(Integer.parseInt(id));
            if (circle_id != null) {
                UpdateBillRequest.setCircle_id(Integer.parseInt(circle_id));
            }
            UpdateBillRequest.setType(0);
            UpdateBillRequest.executePost(false);
        }
    }

    /*游客操作*/
    private void VisitorState(int what) {
        // Choice 0 is handed to GiftUtils.collect with the post id; choice 1 opens the report
        // screen for this post with the value 1.
        switch (what) {
            case 0:
                //对游客操作
                GiftUtils.collect(this, id);
                break;
            case 1:
                UISkipUtils.startCicleReportActivity(this, Integer.parseInt(id), 1);
                break;
        }
    }

    @Override
    public void setCommentListItemListenet(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a comment makes it the reply target until the reply is posted.
        CommentEntity info = fmbCommentListAdapter.getItem(position);
        comment_id = info.getId();
        name = info.getNick_name();
        // The tapped commenter's nick name goes to the bottom bar through setHideText.
        detailBottomView.setHideText(name);
    }

    public void sendComment(String comment) {
        // A comment with comment_id 0 is sent as is; otherwise it carries the id of the comment
        // being replied to. The answer comes back as type 205.
        FMBAddCommentRequest request = new FMBAddCommentRequest();
        request.setBill_id(id);
        request.setRequestType(205);
        request.setComment_id(comment_id);
        request.setContent(comment);
        request.setOnResponseListener(this);
        request.executePost(false);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tv area consumes its click so it does not reach the default branch, which would
            // close the popup.
            case R.id.tv:
                break;
            case R.id.btn_money_s:
                UISkipUtils.startRechargeFBActivity(this);
                break;
            case R.id.send_gift_s:
                // A total of 0 means no gift is chosen, so a message is shown and nothing is sent.
                if (money == 0) {
                    MessageDialog MessageDialog = new MessageDialog(this);
                    MessageDialog.setMessage("你还没有选择");
                    MessageDialog.showPopupWindow();
                    return;
                }
                sendGift();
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
            case R.id.send_gift_g:
                // Custom quantity: the input must be numeric and at most nine digits, so parseInt
                // fits in an int, because 999,999,999 is below 2,147,483,647.
                String values = edNumG.getText().toString().trim();
                if (StringUtils.isEmpty(values) && "".equals(values)) {
                    MessageDialog MessageDialog = new MessageDialog(this);
                    MessageDialog.setMessage("请输入数量");
                    MessageDialog.showPopupWindow();
                    return;
                }
                if (CheckUtil.isNumber1(values)) {
                    if (values.length() <= 9) {
                        num = Integer.parseInt(values);
                        initMoney();
                        // The total can still overflow. For example 999,999,999 × 3 =
                        // 2,999,999,997, which is above Integer.MAX_VALUE, so initMoney yields -1;
                        // the quantity is then reset and the user is asked to enter it again.
                        if (money < 0) {
                            num = 0;
                            initMoney();
                            ToastHelper.toastMessage(this, "数量过大，请重新输入");
                            return;
                        }
                        sendGift();
                        popupWindow.dismiss();
                    } else {
                        ToastHelper.toastMessage(this, "长度超过九位，请重新输入");
                    }
                } else {
                    ToastHelper.toastMessage(this, "请输入数字");
                }
                break;
            case R.id.send_cancel_g:
                // Cancelling the custom quantity hides its row and shows the tv area again.
                llyNumG.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other click on the popup closes it and starts a refresh.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    startRefreshState();
                }
                break;
        }
    }


    private void sendGift() {
        //然后送礼物
        GiftUtils.initSendGift(item, info, money, num, id);
        // If the balance is short, the shortfall goes to the top-up screen; otherwise the gift
        // animation plays at once. Example: money 50 and fb 20 give i = 30, while fb 0 gives i =
        // 50.
        if (fb < money) {
            i = fb == 0 ? money : money - fb;
            UISkipUtils.startPlayGiftActivity(FMBDetailsV4Activity.this, i, Integer.valueOf(id), item.getId(), num, info.getUser_id(), fb);
        } else {
            GiftUtils.sendGiftPlay(FMBDetailsV4Activity.this);
        }
        //弹出框消失
        popupWindow.dismiss();
    }


    private void initCheck(int positin) {
        // Sets only the chosen flag; the loop writes every index so earlier choices are cleared.
        for (int i = 0; i < isSelect.size(); i++) {
            if (i == positin) {
                isSelect.set(positin, true);
            } else {
                isSelect.set(i, false);
            }
        }
        // Preset 3 is the custom amount: it selects btn_4, shows the quantity row and hides tv.
        // Other presets recompute num and the total through refreshData.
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

    /*所有礼物的点击事件*/
    @Override
    public void OnItemClickListener(int positin) {
        // Checks the tapped gift's check state: a checked gift becomes item and shows its
        // description, while an unchecked one sets the total to 0.
        if (((GiftEntity.ResultListBean) giftItemAdapter.getList().get(positin)).getCheck()) {
            item = (GiftEntity.ResultListBean) giftItemAdapter.getList().get(positin);
            inputHint.setText(item.getGift_desc() + "");
        } else {
            money = 0;
            inputHint.setText("你还没有选择呢~~");
            totalMoneyS.setText("需付 0 FB");
        }
        // Recomputes the balance, quantity and total for the current preset.
        refreshData(null);
    }


    //刷新界面数据
    public void refreshData(String money) {
        // The balance is read from the preference each time, so a top-up made on another screen is
        // shown the next time this runs.
        fb = FMWession.getConfigInt(this, "fb");
        tvMoneyS.setText("" + fb);
        for (int i = 0; i < isSelect.size(); i++) {
            // Only the selected preset sets num; with the custom preset chosen (index 3)
            // GiftUtils.getNum is called with 3.
            if (isSelect.get(i)) {
                getNum(i);
            }
        }
    }

    private void getNum(int i) {
        // The preset index is turned into a quantity by GiftUtils.getNum, and the total is then
        // recomputed.
        num = GiftUtils.getNum(i);
        initMoney();
    }

    /*当数据总数量或者礼物目标发生变化时调用这方法，重新计算总金额*/
    private void initMoney() {
        if (giftItemAdapter != null) {
            // Each checked gift resets money to num × price, worked out in long so overflow can be
            // caught; if several are checked, the last one wins. Example: num 10 and price 5 give
            // 50. If none is checked, money keeps its old value.
            for (int i = 0; i < giftItemAdapter.getList().size(); i++) {
                if (((GiftEntity.ResultListBean) giftItemAdapter.getList().get(i)).getCheck()) {
                    money = 0;
                    long total = (long) num * (((GiftEntity.ResultListBean) giftItemAdapter.getList().get(i)).getGift_money());
                    money += total > Integer.MAX_VALUE ? -1 : (int) total;
                }
            }
            totalMoneyS.setText("需付 " + money + "FB");
        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // A type 1 broadcast closes the gift popup if one exists.
        if (receiverType == 1 && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in onCreate, so broadcasts no longer reach a destroyed
        // activity.
        ReceiverUtils.removeReceiver(this);
    }
}
