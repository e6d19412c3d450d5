/*
 * First step of creating an activity: the user picks a poster, enters a title, picks circles and
 * sets an allow flag, then moves to the next screen. State is shared through the first entry of
 * FMBApplication.MeActivity: it is read to prefill the form when code is 1, written on Next and
 * checked in onResume, so that list is expected to hold at least one entry. A poster goes through
 * a photo popup, a crop intent and an upload. onActivityResult turns request codes 0 and 1 into a
 * crop, then saves, shows and uploads the cropped bitmap, and onSuccess replaces path with the
 * value the server returns. The screen registers with ReceiverUtils and closes when it receives
 * message 678.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MeActivityEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMActivity;
import com.prilafen.fmb.mvc.ui.user.popup.PopupPhotoView;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.io.File;

/**
 *  创建活动
 */
public class CreateUserActivity extends FMActivity implements View.OnClickListener,OnResponseListener,ReceiverUtils.MessageReceiver{


    private NavigationView navigationView;
    private Button btnNext;
    private FMNetImageView bg_image;
    private RelativeLayout rlNew;
    private EditText activityTitle;
    private TextView select_circle;
    private TextView selectStartCicleResult;
    private TextView  comfirm,cancel;
    private PopupPhotoView popup;
    /**
     * Set to 1 before the photo popup opens and used in the saved file name, so the cropped poster
     * is written as temp1.jpg.
     */
    private int imageType=-1;
    /**
     * 活动海报路径
     */
    private String path=null;
    /**
     *活动名称
     */
    private String title;
    /**
     * True when the comfirm option is selected; Next writes it to is_allow as "1" or "0". Its
     * default of false matches cancel being selected in initView.
     */
    boolean isCode ;
    /**
     * Circle id from the intent; it is copied onto the shared entry only when it is non-empty.
     */
    private String  del_circleId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // Clears the is_Editor flag on entry; the back button and onDestroy clear it again.
        FMWession.setCofigBoolean(this,false, "is_Editor");
        ReceiverUtils.addReceiver(this);
        // Code 1 prefills the form from the first MeActivity entry; any other value, including a
        // missing extra, starts blank.
        int code= getIntent().getIntExtra("code", 0);
        del_circleId = getIntent().getStringExtra("del_circleId");
        initView();
        if(code==1)
        {
            // The size check guards this get(0); onClick and onResume call get(0) without one.
            if(FMBApplication.MeActivity.size() != 0)
            {
                MeActivityEntity entity=FMBApplication.MeActivity.get(0);
                rlNew.setVisibility(View.GONE);
                bg_image.setVisibility(View.VISIBLE);
                bg_image.loadImage(entity.poster_img_url);
                // Reusing the existing poster URL lets Next pass the poster check without a new
                // image being chosen.
                path=entity.poster_img_url;
                // Only is_allow "1" turns isCode on; any other value turns it off.
                isCode = entity.is_allow.equals("1");
                activityTitle.setText(entity.activity_name);
                comfirm.setSelected(isCode);
                cancel.setSelected(!isCode);
            }
        }
    }

    private void initView() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResourcesStr(R.string.new_activity), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back clears the shared FMBApplication collections before finishing, so a later
                // visit starts with them empty.
                FMWession.setCofigBoolean(CreateUserActivity.this, false, "is_Editor");
                FMBApplication.MeActivity.clear();
                FMBApplication.linkedList.clear();
                FMBApplication.data.clear();
                FMBApplication.SignList.clear();
                FMBApplication.index.clear();
                finish();
            }
        });
        bg_image = (FMNetImageView) findViewById(R.id.bg_image);
        rlNew = (RelativeLayout) findViewById(R.id.rl_new);
        btnNext = (Button) findViewById(R.id.btn_next);
        select_circle = (TextView) findViewById(R.id.select_circle);
        selectStartCicleResult= (TextView) findViewById(R.id.select_start_cicle_result);
        comfirm = (TextView) findViewById(R.id.comfirm);
        cancel = (TextView) findViewById(R.id.cancel);
        activityTitle= (EditText) findViewById(R.id.activity_title);
        select_circle.setOnClickListener(this);
        rlNew.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        cancel.setOnClickListener(this);
        comfirm.setOnClickListener(this);
        bg_image.setOnClickListener(this);
        // cancel starts selected, which matches isCode starting as false.
        cancel.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_circle:  //选择圈子
                UISkipUtils.startSelectCircleActivity(this);
                break;
            case R.id.bg_image: //上传活动图片
            // The image and the empty rl_new area both open the photo popup, so a poster can be
            // picked first or replaced later.
            case R.id.rl_new:
                imageType = 1;
                popup  = new PopupPhotoView(this);
                popup.showPopupWindow();
                break;
            case R.id.btn_next:  //点击下一步
                title =activityTitle.getText().toString().trim();
                // The checks run in order: poster, empty title, then a title over 32 characters.
                // The first failure shows one dialog and stops, so a 40-character title with a
                // poster set gives only the length message.
                if (StringUtils.isEmpty(path))
                {
                    UISkipUtils.showMsgDialog("海报为空", this);
                }
                else if (StringUtils.isEmpty(title)) {
                    UISkipUtils.showMsgDialog("标题为空", this);
                } else if (title.length() > 32 ) {
                    UISkipUtils.showMsgDialog("标题长度超过32", this);
                } else
                {
                    if (!StringUtils.isEmpty(del_circleId)) {
                        // Everything below writes onto the shared first entry before the next
                        // screen starts; activity_type is always set to "2".
                        FMBApplication.MeActivity.get(0).del_circleId = del_circleId;
                    }
                    FMBApplication.MeActivity.get(0).activity_name = title;
                    FMBApplication.MeActivity.get(0).poster_img_url = path;
                    FMBApplication.MeActivity.get(0).activity_type = "2";
                    // Gives "1" or "0" as strings.
                    FMBApplication.MeActivity.get(0).is_allow = isCode?""+1:""+0;
                    UISkipUtils.startCreateActivityDetailActivity(this);
                }
                break;
            case R.id.comfirm:
                isCode=true;
                comfirm.setSelected(true);
                cancel.setSelected(false);
                break;
            case R.id.cancel:
                isCode=false;
                comfirm.setSelected(false);
                cancel.setSelected(true);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED, so a cancelled pick or crop returns without reading
        // data.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 0:
                // The URI from the picker's result is passed straight to cropping.
                startPhotoZoom(data.getData());
                break;
            case 1:
                if (Tools.hasSdcard()) {
                    // Crops tempImage.jpg under the FileUtils root path; without an SD card
                    // nothing happens.
                    File tempFile = new File(FileUtils.getRootPath()+"tempImage.jpg");
                    startPhotoZoom(Uri.fromFile(tempFile));
                }
                break;
            case 2:
                // Because the crop intent asks for return-data, the cropped bitmap arrives in the
                // "data" extra.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String iamgeName="temp"+imageType+".jpg";
                        Bitmap photo = extras.getParcelable("data");
                        ImageCacheUitl imageCacheUitl=ImageCacheUitl.getInstetn();
                        // path is set to the local file before the upload, so Next already passes
                        // the poster check; onSuccess overwrites it with the server's value.
                        path= imageCacheUitl.getSDCarPath()+iamgeName;
                        imageCacheUitl.savaImage(iamgeName, photo);
                        rlNew.setVisibility(View.GONE);
                        bg_image.setImageBitmap(photo);
                        bg_image.setVisibility(View.VISIBLE);
                        UploadImageRequest request = new UploadImageRequest();
                        request.setRequestType(1);
                        request.setOnResponseListener(this);
                        request.setFilename(path);
                        request.executePost(false);
                    }
                }
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a 1:1 crop scaled to 320x320 pixels and returned as a bitmap; the result comes
        // back with request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        path = null;
        UISkipUtils.showMsgDialog("海报上传失败", this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // On status 0 the returned string becomes path and is loaded into the image; otherwise
        // path stays at the local file path.
        if(response.getStatus()==0)
        {
            path=(String)response.getData();
            bg_image.loadImage(path);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after circle selection, so the label
        // shows whether circleIds on the shared entry is non-empty.
        if(!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).circleIds))
            select_circle.setText("已选择");
        else
        select_circle.setText("点击选择");
    }

    @Override
    public void onMessage(int type, Bundle params) {
        // Message 678 closes the screen; other types are ignored.
        if(type==678)
        {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in onCreate so no more messages reach this finished screen.
        ReceiverUtils.removeReceiver(this);
        FMWession.setCofigBoolean(this,false, "is_Editor");
    }

}
