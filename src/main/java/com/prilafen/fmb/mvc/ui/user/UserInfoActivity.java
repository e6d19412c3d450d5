/*
 * Shows the profile of the user whose id arrives in the "id" intent extra: a header loaded by that
 * id and a grid of the user's items fetched page by page. The list request of type 2 uses query
 * type "0" when isLogin() is false and the session user's id equals the extra, and "1" otherwise.
 * Each successful page also posts a circle request of type 3, whose first tag name is kept for
 * starting a live stream. Only the own profile gets the publish icon, which opens a menu for
 * publishing, creating a circle, going live or a new activity. Paging state in page and
 * isRefreshing is shared by onReload, loadMore, onSuccess and onFailure.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserBillListRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserCircleListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.OtherUserGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.user.view.UserInfoHeadeView;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends FMBaseScrollActivity implements ReceiverUtils.MessageReceiver,
        View.OnClickListener, UserInfoHeadeView.OnEdInfoListener {
    private NestedGridView gridview;
    private UserInfoHeadeView haderView;
    private String id;
    private OtherUserGridViewAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Reused for every page: onCreate fixes user id, query type, listener and type 2, and onReload
     * and loadMore change only the page number.
     */
    UserBillListRequest request = new UserBillListRequest();
    /**
     * Backing list of the grid adapter: replaced when a refresh reply arrives and appended to on a
     * load-more reply.
     */
    private List<Object> list = new ArrayList<Object>();
    /**
     * True for a refresh and false after loadMore. onSuccess clears the list only when it is true,
     * and onFailure steps the page back only when it is false.
     */
    private boolean isRefreshing = true;
    private int page = 1;
    /**
     * Tag name of the first circle in the type 3 reply; it keeps its last value when a reply has
     * no circles.
     */
    private String tagName = "";

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // Refreshes only for REFRESH_PUBLISH and only when an id is known.
        if (receiverType == ReceiverUtils.REFRESH_PUBLISH && !StringUtils.isEmpty(id)) {
            startRefreshState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        id = getIntent().getStringExtra("id");
        // finish() does not end onCreate, so return right after it when the id is empty.
        if (StringUtils.isEmpty(id)) {
            finish();
            return;
        }
        ReceiverUtils.addReceiver(this);
        String title;
        // Picks query type and title. The own profile is the case where isLogin() returns false
        // and the session id equals the extra.
        if (FMWession.getInstance().isLogin()) {
            request.setQuery_type("1");
            title = getResourcesStr(R.string.title_user_info_Ta);
        } else if (FMWession.getInstance().getLoginInfo().getId() == Integer.valueOf(id)) {
            request.setQuery_type("0");
            title = getResourcesStr(R.string.title_user_info_self);
            navigationView.showRightImage(R.drawable.fmb_publish, this);
        } else {
            request.setQuery_type("1");
            title = getResourcesStr(R.string.title_user_info_Ta);
        }
        navigationView.setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.include_other_user_centre, true);
        gridview = (NestedGridView) findViewById(R.id.gridview);
        haderView = (UserInfoHeadeView) findViewById(R.id.header);
        // The chosen title marks the own profile, so the header's edit entry is shown and wired to
        // OnEdInfoListener only then.
        if (title.equals(getResourcesStr(R.string.title_user_info_self))) {
            haderView.settEdInfoShow();
            haderView.setEdInfoListener(this);
        }
        haderView.httpRequest(id);
        adapter = new OtherUserGridViewAdapter(this, list);
        gridview.setAdapter(adapter);
        request.setOnResponseListener(this);
        request.setUser_id(id);
        request.setRequestType(2);
        request.executePost(false);
        startRefreshState();
    }


    /**
     * 获取直播标签名字
     */
    private void httpCircleRequest() {
        // A new request of type 3 is built on each call, and it is sent after each successful
        // page.
        UserCircleListRequest request = new UserCircleListRequest();
        request.setOnResponseListener(this);
        request.setRequestType(3);
        request.executePost(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an id onCreate finishes the screen before it makes the header.
        if (haderView != null) {
            haderView.httpRequest(id);
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 2:
                    // The circle request goes out before the page is applied, once per successful
                    // page reply.
                    httpCircleRequest();
                    TableList tableList = (TableList) response.getData();
                    // A refresh replaces the list and a load-more appends to it, so page 2's items
                    // follow page 1's.
                    if (isRefreshing) {
                        list.clear();
                    }
                    list.addAll(tableList.getArrayList());
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    TableList circles = (TableList) response.getData();
                    // Only the first circle's tag name is kept; a null or empty reply leaves
                    // tagName unchanged.
                    if (circles != null && !circles.getArrayList().isEmpty()) {
                        tagName =((CircleInfoEntity) circles.getArrayList().get(0)).getTag_name();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReload() {
        isRefreshing = true;
        page = 1;
        request.setPage_num(page);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        isRefreshing = false;
        page += 1;
        request.setPage_num(page);
        request.executePost(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }

    /**
     * 主界面按钮操作
     */
    @Override
    public void onClick(View v) {
        // iv_rigth is the publish icon added in onCreate for the own profile, and each popup entry
        // closes the menu before acting.
        switch (v.getId()) {
            case R.id.iv_rigth:
                showDialog();
                break;
            case R.id.popup_input_bill:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UISkipUtils.startFMBEditorPublishActivity(this);
                break;
            case R.id.popup_new:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UISkipUtils.startCreateCircleActivity(this);
                break;
            case R.id.popup_live:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                startLive(tagName);
                break;
            case R.id.popup_activity:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UISkipUtils.startNewActivity(this, "");
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int w_screen = dm.widthPixels;
        View view = LayoutInflater.from(this).inflate(R.layout.popup_icon_menu, null);
        view.findViewById(R.id.popup_input_bill).setOnClickListener(this);
        view.findViewById(R.id.popup_new).setOnClickListener(this);
        view.findViewById(R.id.popup_live).setOnClickListener(this);
        view.findViewById(R.id.popup_activity).setOnClickListener(this);
        // Each menu entry reports to this activity's onClick. The window is kept in popupWindow so
        // those clicks and onTouchEvent can dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // Shifts the menu right by the screen width minus 310 pixels, so a 1080-pixel-wide screen
        // gives 770.
        int xoffInPixels = w_screen - 310;
        // A transparent background paired with outside-touch lets taps outside the menu close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(navigationView, xoffInPixels, 0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes an open menu and drops the reference, and the
        // event is still passed on.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (response.getRequestType() == 2 && !isRefreshing) {
            page--;
        }
    }

    @Override
    public void OnEdInfoListener() {//资料修改
        if (FMWession.getInstance().isLogin()) {
            UISkipUtils.startLoginActivity(this);
            finish();
        } else {
            UISkipUtils.startSettingUserInfo(this);
        }
    }

    @Override
    public void networkErrorReload() {
        // After the base class handles the network error, a refresh is started again.
        super.networkErrorReload();
        startRefreshState();
    }

    private void startLive(String key_tag) {
        // Going live needs is_bind_mobile equal to 1; any other value shows the bind-phone dialog
        // instead.
        if (FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
            showMsg();
        } else {
            try {
                // The flag is set before startLive and cleared again if the SDK throws.
                FMBApplication.RECORD_LIVE_STATUS = true;
                // The tag from the circle reply is prefixed before the SDK starts the stream with
                // the session id and token.
                HJSDK.setTagName(String.format("疯蜜_%s", key_tag));
                HJSDK.startLive(this, String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                        FMWession.getInstance().getToken(), null, null);
                // The head picture is stored only when startLive returns without throwing.
                FMBApplication.bralefen_image = FMWession.getInstance().getLoginInfo().getHead_pic() + "";
            } catch (HjSdkException e) {
                e.printStackTrace();
                FMBApplication.RECORD_LIVE_STATUS = false;
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /*
    未绑定手机号时弹出提示框
     */

    private void showMsg() {
        // Choice 1 opens the bind-phone screen, and other choices do nothing in this listener.
        final DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage(getResourcesStr(R.string.video_bingphone_msg));
        dialog.setSecondMessage(R.string.video_bingphone_msg_second);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                if (obj.getWhat() == 1) {
                    UISkipUtils.startBindPhoneActivity(UserInfoActivity.this);
                }
            }
        });
        dialog.showPopupWindow();
    }
}
