/*
 * Lets the user apply to join a circle that charges a membership fee. onCreate requests the circle
 * header (request type 3), whose answer sets circleInfo and fills the fee, fee-use and requirement
 * text. The user adds up to three cropped photos and a join reason. bt_next counts the real photos
 * into uploadTag, showPopupWindow uploads them with their list index as request type and shows
 * progress, and onImageUploaded calls circlePlayRequest after the last one. That request (type 9)
 * sends the fee and a JSON content, and its answer goes to playUitls before the screen closes;
 * every response is told apart in onSuccess by request type.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.CirclePayEntity;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleFmbHeaderRequest;
import com.prilafen.fmb.mvc.api.http.request.circle.CirclePlayRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CirclePayImageAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CirclePayActivity extends FMBaseActivity implements View.OnClickListener, CirclePayImageAdapter.SelectPictureListener {
    private Button bt_next;
    private NestedGridView gridView;
    private CirclePayImageAdapter adapter;
    /**
     * Photos shown in the grid, newest at index 0. It starts with one placeholder that has a
     * bitmap but no path; the placeholder sits last and is dropped once a third photo is added, so
     * the list never holds more than three entries.
     */
    private ArrayList<Object> imageList = new ArrayList<>();
    /**
     * Raised on each gallery pick and used in the saved file name, so each crop is written to its
     * own file.
     */
    private int postion = 0;
    private PopupWindow popupWindow;

    /**
     * Number of real images to upload. onSuccess compares it with the number of finished uploads
     * to decide when the last upload is done.
     */
    private int uploadTag = 0;
    private MixedTextDrawView iv_share;
    /**
     * Comma-joined server paths of the uploaded photos; stays empty when no photo is chosen.
     */
    private String imagPaht = "";
    /**
     * Filled by upload index, so the joined order follows imageList order, not the order answers
     * arrive in.
     */
    private String[] uploadPaths = new String[0];
    private int uploadCount = 0;
    private String circleId;
    private CircleInfoEntity circleInfo;
    private TextView tv_cost;
    private TextView tv_ex2;
    private TextView tv_ex;
    private CircleProgress mCircleProgress;
    private EditText ed_join;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_circle);
        navigationView.setTitle(R.string.title_circle_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circleId=getIntent().getStringExtra("circleId");
        CirclePayEntity info = new CirclePayEntity();
        // Placeholder tile; with no path set, bt_next does not count it as a photo.
        info.setImageBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.icon_add_pic));
        imageList.add(info);
        bt_next = (Button) findViewById(R.id.bt_next);
        adapter = new CirclePayImageAdapter(getBaseContext(), imageList);
        adapter.setSelectPictureListener(this);
        bt_next.setOnClickListener(this);
        gridView = (NestedGridView) findViewById(R.id.grid_view);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_ex = (TextView) findViewById(R.id.tv_ex);
        tv_ex2 = (TextView) findViewById(R.id.tv_ex2);
        ed_join=(EditText)findViewById(R.id.ed_join);
        gridView.setAdapter(adapter);
        // The header must arrive before the join request can be built; circlePlayRequest asks
        // again if it has not.
        headerReqeust();
    }

    /**
     * circleInfo must already be set by the header response (type 3); if it is not, the header is
     * requested again and nothing is sent.
     */
    private void circlePlayRequest() {
        if (circleInfo == null) {
            headerReqeust();
            return;
        }
        CirclePlayRequest mCirclePlayRequest = new CirclePlayRequest();
        mCirclePlayRequest.setOnResponseListener(this);
        mCirclePlayRequest.setActivity_id(circleInfo.getId());
        // The amount comes from the header response, not from any field on this screen.
        mCirclePlayRequest.setTotal_fee(circleInfo.getMembership_fee());
        mCirclePlayRequest.setOthter_type("1");
        mCirclePlayRequest.setRequestType(9);
        mCirclePlayRequest.setTitle(circleInfo.getTag_name());
        // The content sent with the join request: the typed reason, the joined image paths, the
        // circle description and the logged-in user's nickname.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("join_reason", ed_join.getText().toString());
            jsonObject.put("image_path", imagPaht);
            jsonObject.put("circle_desc", circleInfo.getTag_desc());
            jsonObject.put("nick_name", FMWession.getInstance().getLoginInfo().getNick_name());
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever keys
            // were put.
            e.printStackTrace();
        }
        mCirclePlayRequest.setContent(jsonObject.toString());
        mCirclePlayRequest.executePost(false);
    }

    private void headerReqeust() {
        CircleFmbHeaderRequest request = new CircleFmbHeaderRequest();
        request.setOnResponseListener(this);
        request.setCircleId(circleId);
        request.setRequestType(3);
        request.executePost(false);
    }

    private void showPopupWindow() {
        // Starts every upload at once, with the image index as the request type. The onSuccess
        // step stores each answer by its index, so they may arrive in any order.
        uploadPaths = new String[uploadTag];
        // Reset for each batch so the counting in onImageUploaded starts at zero.
        uploadCount = 0;
        // The photos fill the first uploadTag slots, since the placeholder, when present, is last;
        // upload indexes therefore run from 0 to at most 2 and never clash with request types 3
        // and 9.
        for (int i = 0; i < uploadTag; i++) {
            CirclePayEntity info = (CirclePayEntity) imageList.get(i);
            this.updateImage(info.getPath(), i);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_publish, null);
        mCircleProgress = (CircleProgress) contentView.findViewById(R.id.circle_progress);
        iv_share = (MixedTextDrawView) contentView.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixedTextDrawView shareView = (MixedTextDrawView) v;
                shareView.setChecked(shareView.isChecked());
                shareView.notifyMixedTextDraw();
            }
        });
        NavigationView pupuNavigationView = (NavigationView) contentView.findViewById(R.id.navigation_view_pupup);
        pupuNavigationView.setTitle("图片上传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // A focusable popup covering the whole screen; the title's back action only dismisses it
        // and does not stop uploads already started.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.temp));
    }

    private void onImageUploaded(int index, String path) {
        uploadPaths[index] = path;
        uploadCount++;
        // The join request is sent only once every expected upload has answered. Example: with two
        // photos, index 1 answering "p1" before index 0 answers "p0" still gives "p0,p1".
        if (uploadCount == uploadTag) {
            imagPaht = TextUtils.join(",", uploadPaths);
            circlePlayRequest();
        }
    }

    private void updateImage(String path, int type) {
        UploadImageRequest request = new UploadImageRequest();
        request.setOnResponseListener(this);
        request.setRequestType(type);
        request.setFilename(path);
        request.executePost(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick, shot or crop changes
        // nothing.
        if (resultCode == 0)
            return;
        switch (requestCode) {
            // 如果是直接从相册获取
            case 0:
                // Gallery picks go straight to cropping; the crop result comes back as case 2.
                startPhotoZoom(data.getData());
                break;
            // 如果是调用相机拍照时
            case 1:
                // The camera photo is read from a fixed temp file under FileUtils.getRootPath(),
                // and only when Tools.hasSdcard() is true.
                if (Tools.hasSdcard()) {
                    File tempFile = new File(FileUtils.getRootPath()
                            + "tempImage.jpg");
                    // 从文件中创建uri
                    Uri uri = Uri.fromFile(tempFile);
                    startPhotoZoom(uri);
                }
                break;
            // 取得裁剪后的图片
            case 2:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String iamgeName = "temp" + postion
                                + ".jpg";
                        // The cropped bitmap comes back in the "data" extra because startPhotoZoom
                        // asks for return-data.
                        Bitmap photo = extras.getParcelable("data");
                        ImageCacheUitl imageCacheUitl = ImageCacheUitl.getInstetn();
                        String path = imageCacheUitl.getSDCarPath() + iamgeName;
                        imageCacheUitl.savaImage(iamgeName, photo);
                        ArrayList<Object> tempArrayList = new ArrayList<Object>();
                        CirclePayEntity info = new CirclePayEntity();
                        info.setImageBitmap(photo);
                        info.setPath(path);
                        tempArrayList.add(info);
                        // At three entries the last one is removed before inserting: [B, A,
                        // placeholder] plus C becomes [C, B, A], and a fourth pick then drops A.
                        if(imageList.size()==3)
                            imageList.remove(imageList.size()-1);
                        imageList.addAll(0, tempArrayList);
                        adapter.notifyDataSetChanged();
                    }

                }

                break;
            default:
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // 调用系统自带的图片裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks the system crop activity for a square 320 by 320 image returned inline; its result
        // arrives with request code 2.
        intent.setDataAndType(uri, "image/*");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // The last entry is the placeholder when its path is empty: [B, A, placeholder]
                // gives uploadTag 2, [C, B, A] gives 3, and the placeholder alone gives 0, which
                // skips uploading and sends the join request with an empty image path.
                CirclePayEntity tempData = (CirclePayEntity) imageList.get(imageList.size() - 1);
                if (StringUtils.isEmpty(tempData.getPath()))
                    uploadTag = imageList.size() - 1;
                else
                    uploadTag = imageList.size();
                if (uploadTag > 0)
                    showPopupWindow();
                else
                    circlePlayRequest();
                break;
        }
    }

    @Override
    public void onselectPicture() {
        postion = postion + 1;
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, 0);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 0:
                    // Progress is set by which index answered: index 0 gives 100 for one photo, 50
                    // for two and 30 for three; index 1 gives 100 for two and 60 otherwise; index
                    // 2 gives 100.
                    if(uploadTag==1){
                        mCircleProgress.setProgress(100);
                    }else if(uploadTag==2){
                        mCircleProgress.setProgress(50);
                    }else{
                        mCircleProgress.setProgress(30);
                    }
                    onImageUploaded(0, (String) response.getData());
                    break;
                case 1:
                    mCircleProgress.setProgress(uploadTag==2?100:60);
                    // Stored by index; the paths are comma-joined once all uploads are done.
                    onImageUploaded(1, (String) response.getData());
                    break;
                case 2:
                    mCircleProgress.setProgress(100);
                    onImageUploaded(2, (String) response.getData());
                    break;
                case 3:
                    // Header answer: stores circleInfo for the join request and builds the fee
                    // text.
                    circleInfo = (CircleInfoEntity) response.getData();
                    tv_cost.setText(SpannableUtils.getSpannableLatterStr(StringUtils.floattostring(circleInfo.getMembership_fee(), 0), "元", this.getResources().getColor(R.color.font_main), 0.5f));
                    String feePurpose = "会费用途:" + circleInfo.getFee_purpose();
                    // The owner's share is shown only when the fee is above zero, and the platform
                    // part names its percentage only when that is above zero.
                    String ownerShare =circleInfo.getMembership_fee()>0?"圈主从中收取" + circleInfo.getBrokerage_percent() + "%,":"";
                    String tempStr = "(" + ownerShare + (circleInfo.getPlatform_brokerage_percent() > 0 ? "平台从中收取" +
                            circleInfo.getPlatform_brokerage_percent() + "%服务费" : "平台不收取服务费") + ")";
                    // With no fee and no platform share, the whole bracketed text is replaced by
                    // one fixed line.
                    if(circleInfo.getPlatform_brokerage_percent()==0&&circleInfo.getMembership_fee()==0)
                        tempStr="（平台不收取服务费)";
                    tv_ex2.setText(SpannableUtils.getSpannableStr(feePurpose, tempStr, 0, 0.8f));
                    tv_ex.setText("加入要求:" + circleInfo.getRequirement());
                    break;
                case 9:
                    // Hands the payment data to playUitls, closes the upload popup and finishes
                    // this screen.
                    playUitls.getInstance().weixinPlay((WeiXinPayEntity) response.getData(), this);
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    finish();
                    break;
            }
        }
    }
}
