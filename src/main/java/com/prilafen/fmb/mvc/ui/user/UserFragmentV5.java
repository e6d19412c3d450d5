/*
 * Drives the user tab: a pull-to-refresh page with a header view, a four-cell grid, and message
 * and settings icons. Account info is posted with the shared request of type 9. Its reply fills
 * the header and grid and then posts the VIP check of type 7, while msgRequest posts the message
 * count as type 3. A picked or shot photo is cropped, saved and uploaded as type 8, and the upload
 * reply sends the result as the new head picture through UserInfoSetRequest. Broadcasts from
 * ReceiverUtils trigger refreshing, clearing or reloading, and replies with status 0 are
 * dispatched by request type in onSuccess.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.guaranteeplan.CheckGuaranteePlanRequest;
import com.prilafen.fmb.mvc.api.http.request.message.IndexMsgRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoAccountRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoSetRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.UserV4GridViewAdapter;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.ui.user.view.UserHeadeViewV3;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.guide.NewGuideView;
import com.prilafen.fmb.mvc.widget.guide.NoviceGuideLines;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;

import java.io.File;

public class UserFragmentV5 extends FMBaseScrollFragment implements View.OnClickListener,ReceiverUtils.MessageReceiver {
    private UserHeadeViewV3 mHeader;
    /**
     * Reused for every account-info post: onActivityCreated gives it this listener and type 9
     * once, and onReload only posts it again.
     */
    private UserInfoAccountRequest request = new UserInfoAccountRequest();
    /**
     * Set only by the type 7 reply; guaranteeClick opens the guarantee screen when true and the
     * guarantee web page otherwise.
     */
    private boolean isVip = false;
    private NestedGridView mGridView;
    private UserV4GridViewAdapter adapter;
    /**
     * Grid cell values by position, with cells 2 and 3 holding "amount_count" pairs such as
     * "0.00_0". notifyDataSetChanged and clearData overwrite these entries in place and then
     * notify the adapter.
     */
    private String[] array = {"0.00","0.00","0.00_0","0.00_0"};
    /**
     * REFRESH_USER refreshes status, the message count and the nickname check. Type 33 wipes the
     * grid and the header, and type 100 re-posts the account request through onReload. The tests
     * are separate ifs, not an else chain.
     */
    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        if (receiverType == ReceiverUtils.REFRESH_USER) {
            refreshStatus();
            msgRequest();
            checkEmoji();
        }
        if (receiverType == 33){
            clearData();
            mHeader.clearInfo();
        }
        if (receiverType == 100){
            onReload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_user_scroll_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReceiverUtils.addReceiver(this);
        RefreshScrollView mSRV = (RefreshScrollView) (getView().findViewById(R.id.refresh_scroll));
        bindRefreshScrollAdapter(mSRV, R.layout.include_user_centre_v2);
        // Only pull-down refresh is enabled, which is why loadMore is left empty.
        getRefreshScrollView().setMode(RefreshBase.Mode.PULL_FROM_START);
        mHeader = (UserHeadeViewV3) getView().findViewById(R.id.header);
        mHeader.setOnClickListener(this);
        mGridView = (NestedGridView) getView().findViewById(R.id.grid_view);
        // The adapter is built on the array field that onSuccess and clearData later rewrite
        // before calling notifyDataSetChanged.
        adapter = new UserV4GridViewAdapter(getActivity(),array);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new UserOnItemClickListener());
        getView().findViewById(R.id.iv_msg).setOnClickListener(this);
        getView().findViewById(R.id.iv_setting).setOnClickListener(this);
        // Listener and type must be set before any post of this request, so that its reply reaches
        // case 9 of onSuccess.
        request.setOnResponseListener(this);
        request.setRequestType(9);
        //已登录时刷新获取数据，未登录则不刷新
        if (!FMWession.getInstance().isLogin()) {
            startRefreshState();
        }else {
            noRefresh();
        }
        //需要用户引导时显示引导
        if (FMWession.getInstance().isUserGuide()){
            showGuide();
        }
    }




    /**
     * Maps grid positions to actions: 0 opens the activity list, 1 the QR code screen and 3 the
     * insurance list, while 2 and any other position do nothing. Each action first checks
     * isLogin(), and when that returns true it sets the refresh-user flag and opens the login
     * dialog instead.
     */
    class UserOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (FMWession.getInstance().isLogin()) {
                        FMWession.getInstance().setRefreshUser(true);
                        UISkipUtils.loginDialog(getActivity());
                    } else {
                        // getLoginInfo() is dereferenced here, so it must return an object
                        // whenever isLogin() returns false.
                        UISkipUtils.startUserActivityListActivity(getActivity(), FMWession.getInstance().getLoginInfo().getId());
                    }
                   break;
                case 1:
                    QRCodeClick();
                    break;
                case 3:
                    insuranceClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same isLogin() gate as the grid actions; the other branch opens the new-activity
     * screen with an empty argument.
     */
    private void MyActivity(){
        if (FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshUser(true);
            UISkipUtils.loginDialog(getActivity());
        } else {
            UISkipUtils.startNewActivity(getActivity(), "");
        }
    }

    private void QRCodeClick() {
        if (FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshUser(true);
            UISkipUtils.loginDialog(getActivity());
        } else {
            UISkipUtils.startUserQRCodeActivity(getActivity());
        }
    }

    private void onProfileClick() {
        if (FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshUser(true);
            UISkipUtils.loginDialog(getActivity());
        } else {
            UISkipUtils.startOtherUserActivity(getActivity(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()));
        }
    }

    private void insuranceClick() {
        if (FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshUser(true);
            UISkipUtils.loginDialog(getActivity());
        } else {
            UISkipUtils.startUserInsuranceListActivity(getActivity());
        }
    }

    /**
     * When isVip is false, opens the web page with token and share_user_id query values. These
     * stay "" and 0 unless isLogin() returns false; for example, token abc and id 42 give
     * "...?token=abc&share_user_id=42".
     */
    private void guaranteeClick() {
        if (isVip) {
            UISkipUtils.startUserGuaranteeActivity(getActivity());
        } else {
            String token ="";
            int userId =0;
            if (!FMWession.getInstance().isLogin()) {
                token = FMWession.getInstance().getToken();
                userId =FMWession.getInstance().getLoginInfo().getId();
            }
            UISkipUtils.startGuaranteeBrowserActivity(getActivity(),
                    String.format("%s?token=%s&share_user_id=%s", getResourcesStr(R.string.html5_guarantee_plan),token, userId));
        }
    }

    /**
     * 获取消息数量
     */
    public void msgRequest() {
        // Each call builds a new request of type 3, so its reply reaches the case in onSuccess
        // that formats the header's message count and portrait.
        if (!FMWession.getInstance().isLogin()) {
            IndexMsgRequest request = new IndexMsgRequest();
            request.setRequestType(3);
            request.setOnResponseListener(this);
            request.executePost(false);
        }
    }

    /**
     * mHeader is used here without a null check because onActivityCreated, which assigns it, runs
     * before onResume in the fragment lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReceiverUtils.sendReceiver(ReceiverUtils.UPDATA_MESSAGE, null);
        // 更新头部数据
        mHeader.updateUserInfo();
        checkEmoji();
    }

    /**
     * 更新头部数据
     */
    public void updateHeade() {
        // Both steps null-check mHeader since this public method can be called before
        // onActivityCreated assigns it.
        if (mHeader != null) {
            mHeader.hidleMsg();
        }
        if (mHeader != null) {
            mHeader.updateUserInfo();
        }
    }

    /**
     * 用户引导
     */
    private void showGuide() {
        final NoviceGuideLines newGuideImpl = new NoviceGuideLines(getActivity(), getView().findViewById(R.id.AppWidget), 2, R.drawable.bg_guide_user);
        newGuideImpl.showNoviceGuidieLines();
        // The first tap on the guide clears the user-guide flag checked in onActivityCreated and
        // closes the guide's popup window.
        newGuideImpl.newGuideChatView.setOnGuideClickListener(new NewGuideView.NewGuideClickLister() {
            @Override
            public void onClick(View view) {
                FMWession.getInstance().setUserGuide(false);
                newGuideImpl.popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onReload() {
        // Posts the shared type 9 request only when isLogin() returns false; the reply fills
        // header and grid in onSuccess.
        if (!FMWession.getInstance().isLogin()) {
            request.executePost(false);
        }
    }

    /**
     * Empty because the scroll view is limited to PULL_FROM_START.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The settings branch casts getContext() to MainFrameActivity, so the fragment must be
            // hosted there; the other branches only need an Activity.
            case R.id.iv_setting:
                //设置
                UISkipUtils.startSetting((MainFrameActivity) getContext());
                break;
            case R.id.iv_msg:
                //私信列表
                if (FMWession.getInstance().isLogin()) {
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.loginDialog((Activity) getContext());
                } else {
                    UISkipUtils.startMessageListActivity(getActivity());
                }
                break;
            // On the header, a true isLogin() opens the login screen itself rather than the login
            // dialog used by the other entries.
            case R.id.header:
                //用户信息
                if (FMWession.getInstance().isLogin()) {
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.startLoginActivity((Activity) getContext());
                } else {
                    UISkipUtils.startOtherUserActivity((Activity) getContext(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Non-zero statuses are ignored here once the base class has handled the response.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                // Reply to checkVIP. The data is unboxed to boolean, so a null value throws; a
                // false value leaves the header badge as it was.
                case 7:
                    isVip = (boolean) (response.getData());
                    if (isVip) {
                        mHeader.showVip();
                    }
                    break;
                // Reply to msgRequest: data is the count string and the extra data a portrait
                // string, and both go to the header.
                case 3:
                        String msgNum = (String) response.getData();
                        String portrait = (String) response.getExData();
                        mHeader.foramtMsg(msgNum, portrait);
                    break;
                // Account info fills the header, refreshes it and rewrites the grid array, then
                // starts the VIP check, so each account reply is followed by a type 7 post.
                case 9:
                    UserEntity info = (UserEntity) response.getData();
                    mHeader.formatDate(info);
                    updateHeade();
                    notifyDataSetChanged(info);
                    checkVIP();
                    break;
                // Reply to the image upload from photoItem; its data as a string becomes the head
                // picture sent by updateUserInfoRequest.
                case 8:
                    updateUserInfoRequest(response.getData().toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rewrites cells 1 and 3 from the account and resets cell 2 to "0.00_0"; cell 0 changes only
     * when the activity reminder is non-empty. Cell 3 is whole ten-thousands of insurance coverage
     * joined with the policy count: coverage 125000 with 3 policies gives "12_3", because the int
     * cast drops any fraction.
     */
    private void notifyDataSetChanged(UserEntity info) {
        double protectCoverageIn10k = info.getProtect_coverage() / 10000;
        double insuranceCoverageIn10k = info.getInsurance_coverage() / 10000;
        // When the reminder is empty, both cell 0 and the adapter's badge number keep their
        // previous values.
        if (!StringUtils.isEmpty(info.getActivityRemind())) {
            array[0] = info.getActivityRemind();
            adapter.setMesNum(info.getActivity_remind_number() + "");
        }
        array[1] = StringUtils.floattostring(info.getAccumulated_dividends());
        array[3] = ((int) insuranceCoverageIn10k) + "_" + info.getInsurance_count();
        array[2] = "0.00_0";
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除用户数据
     */
    public void clearData() {
        // Run on broadcast 33; all four cells are reset, and cell 0 becomes "0" rather than its
        // starting value "0.00".
        array[0] = "0";
        array[1] = "0.00";
        array[2] = "0.00_0";
        array[3] = "0.00_0";
        adapter.notifyDataSetChanged();
    }

    /**
     * 检测联保计划VIP状态
     */
    private void checkVIP() {
        // Each check builds a new request of type 7, whose reply sets isVip in onSuccess.
        CheckGuaranteePlanRequest request = new CheckGuaranteePlanRequest();
        request.setOnResponseListener(this);
        request.setRequestType(7);
        request.executePost(false);
    }

    /**
     * 更新头像 来自相机或相册
     */
    private void updateUserInfoRequest(String path) {
        // Called from the type 8 case of onSuccess with the uploaded path, which is sent as
        // head_pic.
        UserInfoSetRequest request = new UserInfoSetRequest();
        request.setOnResponseListener(this);
        request.setHead_pic(path);
        request.executePost(false);
    }

    /**
     * 头像裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square 320x320 crop with request code 2. Because return-data is true, the
        // bitmap comes back as the "data" extra that photoItem reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Handles results passed in by the host. Code 0 is a gallery pick, where data must be non-null
     * for getData. Code 1 is a camera shot stored as tempImage.jpg under FileUtils' root path.
     * Code 131074 carries the cropped image, and other codes do nothing.
     */
    public void photoItem(int requestCode, Intent data) {
        switch (requestCode) {
            case 0:
                startPhotoZoom(data.getData());
                break;
            // 如果是调用相机拍照时
            case 1:
                if (Tools.hasSdcard()) {
                    // Nothing is cropped when Tools.hasSdcard() returns false.
                    File tempFile = new File(FileUtils.getRootPath() + "tempImage.jpg");
                    startPhotoZoom(Uri.fromFile(tempFile));
                }
                break;
            // 取得裁剪后的图片
            case 131074:
                if (data != null) {
                    // 取出Data中的图片并显示到ImageView上面
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        ImageCacheUitl imageCacheUitl = ImageCacheUitl.getInstetn();
                        String path = imageCacheUitl.getSDCarPath() + "tempImage.jpg";
                        // The bitmap is shown in the header even if saving fails. Only a
                        // successful save posts the upload of type 8, whose reply leads to
                        // updateUserInfoRequest.
                        Boolean flg = imageCacheUitl.savaImage("tempImage.jpg", photo);
                        mHeader.getIv_portrait().setImageBitmap(photo);
                        if (flg) {
                            UploadImageRequest request = new UploadImageRequest();
                            request.setOnResponseListener(this);
                            request.setRequestType(8);
                            request.setFilename(path);
                            request.executePost(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addReceiver in onActivityCreated so that broadcasts stop reaching this
        // fragment after it is destroyed.
        ReceiverUtils.removeReceiver(this);
    }

    /**
     * 检测字符串中是否含有表情
     */
    public boolean containsEmoji(String source) {
        // Scans UTF-16 chars and returns at the first match; source must be non-null, and an empty
        // string gives false. A high surrogate is combined with the next char and tested against
        // 0x1D000 to 0x1F77F: for example, 0xD83D then 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 =
        // 0x1F600, a match. Other chars are tested against fixed ranges and values, and also match
        // when the following char is 0x20E3.
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                // A high surrogate in the last position has no following char and is passed over.
                if (source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400) + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // The 0x2100 to 0x27FF range matches everything except 0x263B.
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d || hs == 0x3030
                        || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b || hs == 0x2b50 || hs == 0x231a) {
                    return true;
                }
                if (!isEmoji && source.length() > 1 && i < source
                        .length() - 1) {
                    char ls = source.charAt(i + 1);
                    if (ls == 0x20e3) {
                        return true;
                    }
                }

            }
        }
        return isEmoji;
    }

    //检测用户昵称是否合法
    private void checkEmoji() {
        // A stored "emoji" value means the warning was already given; it is saved right after the
        // first prompt, so the toast and rename screen appear only once.
        String emoji = FMWession.getConfigString(getActivity(), "emoji");
        // Checked only when isLogin() returns false; the nickname must be non-null because
        // containsEmoji reads its length.
        if (!FMWession.getInstance().isLogin() && containsEmoji(FMWession.getInstance().getLoginInfo().getNick_name()) && !"emoji".equals(emoji)) {
            ToastHelper.toastMessage(getActivity(), "你的昵称带有特殊字符,建议修改!!");
            FMWession.setConfigString(getActivity(), "emoji", "emoji");
            UISkipUtils.startUpdateUserNameActivity(getActivity());
        }
    }

    public void setMsg(String msgNum, String portrait) {
        // mHeader is null until onActivityCreated, so calls made earlier are dropped.
        if (mHeader != null)
            mHeader.foramtMsg(msgNum, portrait);
    }

}
