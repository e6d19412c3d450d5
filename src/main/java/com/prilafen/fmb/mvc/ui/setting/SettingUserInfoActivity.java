/*
 * Shows the logged-in user's avatar, nickname and signature, read from the cached login info in
 * FMWession, and opens other screens to edit the nickname or signature. A new avatar goes through
 * the system crop activity, which returns a 320x320 bitmap. The bitmap is saved under
 * IMAGE_FILE_NAME, shown at once and uploaded as request type 8. The path returned by the upload
 * is then sent, with the current signature, in a profile update of request type 100. Both
 * requests report back to onSuccess, which tells them apart by request type.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.LoginEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoSetRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMFragmentActivity;
import com.prilafen.fmb.mvc.ui.user.popup.PopupPhotoView;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;

import java.io.File;

public class SettingUserInfoActivity extends FMFragmentActivity implements View.OnClickListener, ReceiverUtils.MessageReceiver, OnResponseListener {
    private TextView mTitle;
    /**
     * The same file name is used for the camera capture read in case 1 and for the cropped image
     * saved and uploaded in case 2.
     */
    public static final String IMAGE_FILE_NAME = "tempImage.jpg";
    private CircleImageView profileImage;
    private Bitmap photo;
    /**
     * Set only by a successful avatar upload; onDestroy uses a non-null value to notify other
     * screens that the avatar changed.
     */
    private String iconpath;
    private TextView verName;
    private String signature;
    private String user_signature;
    private TextView edSignature;
    private String nickname1s;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_info);
        // Registered here and removed in onDestroy; onMessage ignores every message.
        ReceiverUtils.addReceiver(this);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        verName = (TextView) findViewById(R.id.ver_name);
        edSignature = (TextView) findViewById(R.id.ed_signature);
        findViewById(R.id.res_icon).setOnClickListener(this);
        findViewById(R.id.res_nickname).setOnClickListener(this);
        findViewById(R.id.res_signature).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_finish)).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just in onCreate, so changes made in the nickname and
        // signature screens show up when the user returns.
        initUserInfo();
    }

    private void initUserInfo() {
        if (FMWession.getInstance().isLogin()) {
            UISkipUtils.startLoginActivity(this);
            finish();
        }
        String headpic = FMWession.getInstance().getLoginInfo().getHead_pic();
        if (!TextUtils.isEmpty(headpic))profileImage.loadImage(headpic);
        LoginEntity info = FMWession.getInstance().getLoginInfo();
        edSignature.setText(info.getSignature() + "");
        String nickname = info.getNick_name();
        // When no nickname is set, the account is shown in the name field instead.
        if (TextUtils.isEmpty(nickname)) {
            verName.setText(info.getAccount());
        } else {
            verName.setText(nickname);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.res_icon:
                initResIcon();
                break;
            case R.id.res_nickname:
                UISkipUtils.startUpdateUserNameActivity(this);
                break;
            case R.id.res_signature:
                UISkipUtils.startUserDetail(this);
                break;
        }
    }

    private void initResIcon() {
        PopupPhotoView popup = new PopupPhotoView(this);
        popup.showPopupWindow();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped for every request code, so no crop or upload starts.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case 0:
                startPhotoZoom(data.getData());
                break;
            // 如果是调用相机拍照时
            case 1:
                // The camera image is read from the root path plus IMAGE_FILE_NAME, and only when
                // Tools.hasSdcard() is true.
                if (Tools.hasSdcard()) {
                    File tempFile = new File(FileUtils.getRootPath() + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                }
                break;
            // 取得裁剪后的图片
            case 2:
                // startPhotoZoom sets "return-data" to true, so the cropped bitmap comes back in
                // the result extras under "data".
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        photo = extras.getParcelable("data");
                        ImageCacheUitl imageCacheUitl = ImageCacheUitl.getInstetn();
                        //头像保存本地路径
                        String path = imageCacheUitl.getSDCarPath() + IMAGE_FILE_NAME;
                        Boolean flg = imageCacheUitl.savaImage(IMAGE_FILE_NAME, photo);
                        // The bitmap is shown before any upload, so the view changes even when the
                        // save fails.
                        profileImage.setImageBitmap(photo);
                        // The upload runs only when savaImage reports success; type 8 routes its
                        // response to case 8 in onSuccess.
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
            default:
                break;
        }
    }


    /**
     * 修改用户信息
     */
    private void UpDataUserInfo(String Signature, String name, String path) {
        // Only non-empty values go into the request. A non-empty name is also written into the
        // cached login info right away, before the server answers. Type 100 routes the reply to
        // case 100 in onSuccess.
        UserInfoSetRequest request = new UserInfoSetRequest();
        if (!TextUtils.isEmpty(Signature)) {
            request.setSignature(Signature);
        }
        if (!TextUtils.isEmpty(name)) {
            request.setNick_name(name);
            FMWession.getInstance().getLoginInfo().setNick_name(name);
        }

        if (!TextUtils.isEmpty(path)) {
            request.setHead_pic(path);
        }
        request.setOnResponseListener(this);
        request.setRequestType(100);
        request.executePost(false);
    }

    /**
     * Resets the "signature" config string to null and "signature_code" to false; onDestroy calls
     * it every time the screen is destroyed.
     */
    public void ClearCache() {
        FMWession.setConfigString(this, "signature", null);
        FMWession.setCofigBoolean(this, false, "signature_code");
    }


    /**
     * Asks the system crop activity for a 1:1 crop scaled to 320x320 pixels, returned as a bitmap.
     * Request code 2 brings the result back to the crop branch of onActivityResult.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }


    @Override
    public void onMessage(int receiverType, Bundle bundle) {
    }


    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only status 0 is handled; other statuses and onFailure produce no feedback.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                //修改用户信息
                case 100:
                    // Broadcasts receiver type 2 with no bundle so other registered screens can
                    // react to the profile change.
                    ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_USER, null);
                    ToastHelper.toastMessage(this, (String) response.getData());
                    String head_pic = FMWession.getInstance().getLoginInfo().getHead_pic();
                    profileImage.loadImage(head_pic);
                    break;
                //上传头像
                case 8:
                    // The upload's data is taken as the new image path. The update resends the
                    // trimmed text of the signature view unless it is empty; the name is not sent,
                    // as its view shows the account when no nickname is set.
                    iconpath = response.getData().toString();
                    profileImage.loadImage(iconpath);
                    UpDataUserInfo(edSignature.getText().toString().trim() + "", null, iconpath);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // iconpath is non-null only after a successful upload on this screen; the broadcast, the
        // refresh flag and the reset then run once.
        if (iconpath != null) {
            ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_USER, null);
            FMWession.getInstance().setRefreshUser(true);
            iconpath = null;
        }
        ReceiverUtils.removeReceiver(this);
        ClearCache();
    }
}
