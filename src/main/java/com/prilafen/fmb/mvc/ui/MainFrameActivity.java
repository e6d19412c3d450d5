/*
 * Main tabbed screen: five fragments, keyed 0 to 4, are created on first use in mFragmentMap and
 * switched by hiding all of them and showing one. Bottom-bar clicks and ReceiverUtils broadcast
 * codes both choose the tab. At start it requests city data (type 108), the message count (type 3,
 * only when isLogin() is false) and, after 1.5 s, an update check (type 100); onSuccess dispatches
 * on those request types. Launch extras can start a live stream for a circle name through HJSDK,
 * which needs a bound phone. The Back key asks for confirmation and then finishes every activity
 * through AppManager.
 */
package com.prilafen.fmb.mvc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CallbackInfo;
import com.prilafen.fmb.mvc.api.data.CheckUpdateEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.UpdateRequest;
import com.prilafen.fmb.mvc.api.http.request.message.IndexMsgRequest;
import com.prilafen.fmb.mvc.api.http.request.user.CityRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoAccountRequest;
import com.prilafen.fmb.mvc.manager.AppManager;
import com.prilafen.fmb.mvc.ui.activity.fragment.ActivityFragmentView;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMFragmentActivity;
import com.prilafen.fmb.mvc.ui.home.CircleFragment;
import com.prilafen.fmb.mvc.ui.home.FMHotFragment;
import com.prilafen.fmb.mvc.ui.user.UserFragmentV5;
import com.prilafen.fmb.mvc.ui.video.LiveFragment;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.MainFragmentBottomLayout;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;
import com.prilafen.fmb.mvc.widget.popup.download.APPCheckDialog;
import com.zxinsight.Session;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@MLinkRouter(keys = "StartLive")
public class MainFrameActivity extends FMFragmentActivity implements MainFragmentBottomLayout.BottomItemOnClick, ReceiverUtils.MessageReceiver, OnResponseListener {
    private FragmentManager mFragmentManager;
    private MainFragmentBottomLayout mBottomLayout;
    /**
     * Tab index to fragment, filled the first time each tab is shown.
     */
    private HashMap<Integer, Fragment> mFragmentMap;
    /**
     * The same instance as map entry 4; stays null until the user tab has been shown once.
     */
    private UserFragmentV5 user;
    private int activity_id;
    private String circle_name;
    private boolean mlinkFlag;
    private SweetAlertDialog dialog;

    /**
     * Maps broadcast codes to tab switches, badge changes and the delayed live start.
     */
    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            case ReceiverUtils.REFRESH_INDEX:
                setCurrentFragment(0);
                mBottomLayout.currentIndex();
                break;
            case ReceiverUtils.REFRESH_INDEX_FMB:
                setCurrentFragment(0);
                mBottomLayout.currentIndex();
                break;
            case ReceiverUtils.REFRESH_INDEX_USER: {
                // Shows the user tab and then asks it to refresh through a REFRESH_USER broadcast.
                setCurrentFragment(4);
                ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_USER, null);
                FMWession.getInstance().setRefreshUser(false);
                // Each tab case highlights one bottom item to match its fragment: 4 is mAccount, 1
                // is btActivity, 2 is mvideo and 3 is mFmb; mInsurance is set false in all four.
                mBottomLayout.mInsurance.notifyMixedTextDraw(false);
                mBottomLayout.mFmb.notifyMixedTextDraw(false);
                mBottomLayout.btActivity.notifyMixedTextDraw(false);
                mBottomLayout.mvideo.notifyMixedTextDraw(false);
                mBottomLayout.mAccount.notifyMixedTextDraw(true);
            }
            break;
            case ReceiverUtils.REFRESH_INDEX_ACTIVITY: {
                setCurrentFragment(1);
                FMWession.getInstance().setRefreshUser(false);
                mBottomLayout.mInsurance.notifyMixedTextDraw(false);
                mBottomLayout.mFmb.notifyMixedTextDraw(false);
                mBottomLayout.btActivity.notifyMixedTextDraw(true);
                mBottomLayout.mvideo.notifyMixedTextDraw(false);
                mBottomLayout.mAccount.notifyMixedTextDraw(false);
            }
            break;
            case ReceiverUtils.REFRESH_INDEX_LIVE:
                setCurrentFragment(2);
                FMWession.getInstance().setRefreshUser(false);
                mBottomLayout.mInsurance.notifyMixedTextDraw(false);
                mBottomLayout.mFmb.notifyMixedTextDraw(false);
                mBottomLayout.btActivity.notifyMixedTextDraw(false);
                mBottomLayout.mvideo.notifyMixedTextDraw(true);
                mBottomLayout.mAccount.notifyMixedTextDraw(false);
                break;
            case ReceiverUtils.REFRESH_INDEX__CIRCLE:
                setCurrentFragment(3);
                FMWession.getInstance().setRefreshUser(false);
                mBottomLayout.mInsurance.notifyMixedTextDraw(false);
                mBottomLayout.mFmb.notifyMixedTextDraw(true);
                mBottomLayout.btActivity.notifyMixedTextDraw(false);
                mBottomLayout.mvideo.notifyMixedTextDraw(false);
                mBottomLayout.mAccount.notifyMixedTextDraw(false);
                break;
            // Code 33 only clears the message badge.
            case 33:
                mBottomLayout.setMesBg(false);
                break;
            case ReceiverUtils.UPDATA_MESSAGE:
                msgRequest();
                break;
            // Starts a live stream deferred by onCreate's mlink path, which set the refresh-live
            // flag; clearing the flag first means a second 102 does nothing. An empty circle name
            // returns early and skips the preference check below.
            case 102:
                if (!StringUtils.isEmpty(circle_name)) {
                    if (FMWession.getInstance().isRefreshLive()) {
                        FMWession.getInstance().setRefreshLive(false);
                        startLive(circle_name);
                    }
                } else {
                    return;
                }
                break;
        }
        // After any handled message, opens the preference screen when isLogin() is false, the
        // first-register flag is set and tag_flag is 0.
        if (!FMWession.getInstance().isLogin() && FMWession.getInstance().getfirstRegister() && FMWession.getInstance().getLoginInfo().getTag_flag() == 0) {
            UISkipUtils.startPreferenceActivity(this);
        }
    }

    @Override
    protected void onPause() {
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflate = View.inflate(this, R.layout.activity_main_fragment, null);
        this.setContentView(inflate);
        // Missing extra defaults to 0.
        activity_id = getIntent().getIntExtra("activity_id", 0);
        // The "" prefix turns a missing extra into the text "null", which StringUtils.isEmpty counts
        // as empty.
        circle_name = "" + getIntent().getStringExtra("circle_name");
        mlinkFlag = getIntent().getBooleanExtra("mlink", false);
        // The map and fragment manager are ready before addReceiver, so a broadcast that calls
        // setCurrentFragment never finds them null.
        initData();
        initView();
        initFragmentManager();
        ReceiverUtils.addReceiver(this);
        if (!FMWession.getInstance().isLogin() && FMWession.getInstance().getLoginInfo().getTag_flag() == 0) {
            UISkipUtils.startPreferenceActivity(this);
        }
        msgRequest();
        // Starts the delayed update check.
        new AsyncMainTask().execute();
        // For an mlink launch, when isLogin() is true the live start is postponed through the
        // refresh-live flag and the login dialog, to resume on code 102; otherwise it starts now
        // if a circle name came in.
        if (mlinkFlag) {
            if (FMWession.getInstance().isLogin()) {
                FMWession.getInstance().setRefreshLive(true);
                UISkipUtils.loginDialog(this);
            } else if (!StringUtils.isEmpty(circle_name)) {
                startLive(circle_name);
            }
        }
    }

    private void startLive(String tagName) {
        // Without a bound phone (is_bind_mobile not 1) it only shows the binding prompt.
        if (FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
            showMsg();
        } else {
            try {
                // Set true before the SDK call and reset to false if startLive throws.
                FMBApplication.RECORD_LIVE_STATUS = true;
                HJSDK.setTagName("疯蜜_" + tagName);
                HJSDK.startLive(this, String.valueOf(FMWession.getInstance().getLoginInfo().getId()), FMWession.getInstance().getToken(), null, null);
                // The "" prefix stores the text "null" when there is no head picture.
                FMBApplication.bralefen_image = "" + FMWession.getInstance().getLoginInfo().getHead_pic();
            } catch (HjSdkException e) {
                FMBApplication.RECORD_LIVE_STATUS = false;
                e.printStackTrace();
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
                // Only event code 1 does anything; it opens the phone binding screen.
                switch (obj.getWhat()) {
                    case 1:
                        UISkipUtils.startBindPhoneActivity(MainFrameActivity.this);
                        break;
                }
            }
        });
        dialog.showPopupWindow();
    }

    private void initFragmentManager() {
        mFragmentMap = new HashMap<Integer, Fragment>();
        mFragmentManager = getSupportFragmentManager();
        // Shows the home tab on creation.
        setCurrentFragment(0);
    }


    /**
     * Index must be 0 to 4. For example, the first call with 2 adds a LiveFragment, hides every
     * mapped fragment including the new one, then shows 2, so exactly one is visible.
     */
    private void setCurrentFragment(int index) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        initFragement(index, mTransaction);
        Iterator<Map.Entry<Integer, Fragment>> it = mFragmentMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Fragment> entry = it.next();
            mTransaction.hide(entry.getValue());
        }

        // The local user reads map entry 4, which initFragement has just filled; reload and
        // message refresh run only when isLogin() is false, and updateHeade runs every time.
        if (index == 4) {
            UserFragmentV5 user = (UserFragmentV5) mFragmentMap.get(index);
            if (user != null && !FMWession.getInstance().isLogin()) {
                user.onReload();
                user.msgRequest();
            }
            user.updateHeade();
        }
        mTransaction.show(mFragmentMap.get(index));
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // state has been saved, for example when a broadcast arrives while the screen is in the
        // background.
        mTransaction.commitAllowingStateLoss();
    }

    private void initFragement(int index, FragmentTransaction mTransaction) {
        // Creating and adding inside this check adds each fragment to the container only once.
        if (!mFragmentMap.containsKey(index)) {
            switch (index) {
                case 0:
                    mFragmentMap.put(index, new FMHotFragment());
                    break;
                case 1:
                    mFragmentMap.put(index, new ActivityFragmentView());
                    break;
                case 2:
                    mFragmentMap.put(index, new LiveFragment());
                    break;
                case 3:
                    mFragmentMap.put(index, new CircleFragment());
                    break;
                case 4:
                    // Also kept in the user field for onActivityResult and onSuccess.
                    user = new UserFragmentV5();
                    mFragmentMap.put(index, user);
                    break;
            }
            mTransaction.add(R.id.fragment_manager_layout,
                    mFragmentMap.get(index));
        }
    }

    public void initView() {
        mBottomLayout = (MainFragmentBottomLayout) findViewById(R.id.bottom_navigation_layout);
        mBottomLayout.setOnItemClick(this);
    }

    @Override
    public void onItemClick(CallbackInfo mCallbackInfo) {
        setCurrentFragment(mCallbackInfo.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }

    private View inflate;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-up is handled; Back events are consumed and other keys pass on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // A new dialog appears on each Back key-up; confirming dismisses it, finishes every
            // stacked activity and then this one.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否退出疯蜜？")
                    .setContentText("")
                    .setConfirmText("确定")
                    .setConfirmClickListener(
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(
                                        SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    AppManager.getInstance().exitApp();
                                    finish();
                                }
                            }

                    ).setCancelText("取消").show();
        }

        // Both Back down and up are consumed, so the default back action never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-cancelled results go to the user fragment, only once it has been created.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (user != null) {
                user.photoItem(requestCode, data);
            }
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only status 0 is handled; responses of type 9 and 108 match no case.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 3: {
                    // Each message-count reply also starts the account request.
                    initAccouut();
                    String msgNum = (String) response.getData();
                    String portrait = (String) response.getExData();
                    if (user != null) {
                        user.setMsg(msgNum, portrait);
                    }
                    // The badge shows unless the count is exactly "0", so "5" or null both show
                    // it.
                    if (!"0".equals(msgNum)) {
                        mBottomLayout.setMesBg(true);
                    } else {
                        mBottomLayout.setMesBg(false);
                    }
                }
                break;
                case 100: {
                    // Type 100 opens the update dialog with the returned CheckUpdateEntity.
                    APPCheckDialog dialog = new APPCheckDialog(this, (CheckUpdateEntity) response.getData());
                    dialog.showPopupWindow();
                }
                break;
            }

        }
    }

    public void initAccouut() {
        UserInfoAccountRequest userInfoAccountRequest = new UserInfoAccountRequest();
        userInfoAccountRequest.setOnResponseListener(this);
        // Type 9 comes back to onSuccess, where no case handles it.
        userInfoAccountRequest.setRequestType(9);
        userInfoAccountRequest.executePost(false);
    }

    private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            // Waits 1500 ms off the main thread; onPostExecute then sends the update request on
            // the main thread.
            SystemClock.sleep(1500);
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            UpdateRequest updateRequest = new UpdateRequest();
            updateRequest.setRequestType(100);
            updateRequest.setOnResponseListener(MainFrameActivity.this);
            updateRequest.executePost(false);
        }
    }

    public void shareLive() {
        // Tab 2 must have been shown before, or the map has no LiveFragment.
        LiveFragment lv = (LiveFragment) mFragmentMap.get(2);
        lv.shareLive();
    }

    public void msgRequest() {
        // Sends the type-3 request only when isLogin() returns false.
        if (!FMWession.getInstance().isLogin()) {
            IndexMsgRequest request = new IndexMsgRequest();
            request.setRequestType(3);
            request.setOnResponseListener(MainFrameActivity.this);
            request.executePost(false);
        }
    }

    private void initData() {
        CityRequest cityRequest = new CityRequest();
        // Type 108 is not handled in onSuccess.
        cityRequest.setRequestType(108);
        cityRequest.setOnResponseListener(this);
        cityRequest.executePost(false);
    }
}
