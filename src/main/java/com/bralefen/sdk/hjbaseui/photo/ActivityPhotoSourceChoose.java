/*
 * Shows a pop-up menu that lets the user take a photo with the camera or pick one from the
 * gallery, and can pass that image on to the system crop activity. The final path goes back to the
 * caller as the "file" extra with RESULT_OK. Each tap becomes a handler message delayed by 200 ms,
 * matching the menu's dismiss time, and the handler then starts the next activity or finishes.
 * imagePath is the shared state: it is set before the camera is launched, filled from the gallery
 * result, and replaced by the crop output path once cropping starts.
 */
package com.bralefen.sdk.hjbaseui.photo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.views.MenuRelativeLayout;

import java.io.File;

public class ActivityPhotoSourceChoose extends BaseActivity implements OnClickListener {
    MenuRelativeLayout layoutMenu = null;
    private RelativeLayout layoutCamera = null;
    private RelativeLayout layoutPick = null;
    private RelativeLayout layoutCancel = null;
    private View layoutBg = null;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    private final int requestPick = 1001;
    private final int requestCamera = 1002;
    private final int requestCrop = 1003;
    /**
     * Message codes posted from onClick and handled by handler.
     */
    private final int msgPick = 1;
    private final int msgCamera = 2;
    private final int msgCancel = 3;
    String imagePath = "";
    /**
     * Cropping and the size, aspect and format below are set only from the launching intent. With
     * no "crop" extra they keep these defaults: no crop, 300 by 300 output, 1:1 aspect, JPEG.
     */
    private boolean crop = false;
    private int outputWidth = 300;
    private int outputHeight = 300;
    private int aspectX = 1;
    private int aspectY = 1;
    private CompressFormat outputFormat = CompressFormat.JPEG;

    /**
     * Runs on the main thread. The camera case tells the camera app, through EXTRA_OUTPUT, to
     * write to a fresh file path from FileUtils, so onActivityResult can use imagePath without
     * reading returned data. If building or launching that intent throws, the activity finishes
     * without setting a result.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgPick:
                    startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPick);
                    break;
                case msgCamera:
                    try {
                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imagePath = FileUtils.getTakePictureFilePath(getApplicationContext());
                        File imageFile = new File(imagePath);
                        Uri uri = Uri.fromFile(imageFile);
                        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        it.putExtra("return-data", false);
                        it.putExtra("outputFormat", CompressFormat.JPEG.toString());
                        it.putExtra("noFaceDetection", true);
                        startActivityForResult(it, requestCamera);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                    break;
                case msgCancel:
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_photo_source_choose);
        loadIntentParams();
        bindViews();
    }

    /**
     * Each value is read only if present, so missing ones keep their defaults; for example
     * crop=true with width=600 alone gives a 600 by 300 crop at 1:1.
     */
    private void loadIntentParams() {
        Intent it = getIntent();
        if (it != null && it.hasExtra("crop")) {
            crop = it.getBooleanExtra("crop", false);
            if (it.hasExtra("width")) {
                outputWidth = it.getIntExtra("width", 300);
            }
            if (it.hasExtra("height")) {
                outputHeight = it.getIntExtra("height", 300);
            }
            if (it.hasExtra("aspectX")) {
                aspectX = it.getIntExtra("aspectX", 1);
            }
            if (it.hasExtra("aspectY")) {
                aspectY = it.getIntExtra("aspectY", 1);
            }
            if (it.hasExtra("file_format")) {
                // outputFormat is loaded here and passed to the crop intent.
                outputFormat = (CompressFormat) it.getSerializableExtra("file_format");
            }
        }
    }

    private void bindViews() {
        layoutBg = findViewById(R.id.layout_bg);
        layoutMenu = (MenuRelativeLayout) findViewById(R.id.layout_menu);
        layoutCamera = (RelativeLayout) findViewById(R.id.layout_camera);
        layoutPick = (RelativeLayout) findViewById(R.id.layout_pick);
        layoutCancel = (RelativeLayout) findViewById(R.id.layout_cancel);
        layoutCamera.setOnClickListener(this);
        layoutPick.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        layoutBg.setOnClickListener(this);
        // The menu pops in over 300 ms and dismisses over 200 ms, the same delay onClick waits
        // before finishing.
        layoutMenu.setMenuPopTime(300);
        layoutMenu.setMenuDismissTime(200);
        layoutMenu.popMenu();
    }

    /**
     * Cancel and the background both dismiss the menu and finish after 200 ms; camera and pick
     * leave the menu up and start their activity after the same delay.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_camera) {
            handler.sendEmptyMessageDelayed(msgCamera, 200);
        } else if (view.getId() == R.id.layout_pick) {
            handler.sendEmptyMessageDelayed(msgPick, 200);
        } else if (view.getId() == R.id.layout_cancel) {
            layoutMenu.dismissMenu();
            handler.sendEmptyMessageDelayed(msgCancel, 200);
        } else if (view.getId() == R.id.layout_bg) {
            layoutMenu.dismissMenu();
            handler.sendEmptyMessageDelayed(msgCancel, 200);
        }
    }

    @Override
    public void finish() {
        if (layoutBg != null) {
            layoutBg.setBackgroundColor(getResources().getColor(R.color.hj_ui_color_alphe));
        }
        super.finish();
    }

    /**
     * Every path ends in finish except a successful crop launch, which returns early so this
     * activity stays to receive the crop result. A cancelled result from any request sets no
     * result, so the caller sees RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestPick) {
            if (resultCode == RESULT_CANCELED) {
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    // The path is first looked up in the MediaStore DATA column; if that gives
                    // nothing, the URI's own path is used when a file exists there.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0 && cursor.moveToFirst()) {
                            imagePath = cursor.getString(column_index);
                        }
                        cursor.close();
                    }
                }
                if (TextUtils.isEmpty(imagePath) && uri != null && !TextUtils.isEmpty(uri.getPath()) && new File(uri.getPath()).exists()) {
                    imagePath = uri.getPath();
                }
                // With no path at all, the user is told the gallery read failed and the caller
                // gets RESULT_CANCELED.
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.showShort(this, "从相册获取图片失败");
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                if (crop) {
                    startCropActivity();
                    return;
                }
                setResultFile();
            }
        } else if (requestCode == requestCamera) {
            if (resultCode == RESULT_CANCELED) {
            } else {
                // imagePath was already set to the capture file when the camera was launched.
                if (crop) {
                    startCropActivity();
                    return;
                }
                setResultFile();
            }
        } else if (requestCode == requestCrop) {
            if (resultCode == RESULT_CANCELED) {
            } else {
                // imagePath already points at the crop output chosen in startCropActivity.
                setResultFile();
            }
        }
        finish();
    }

    private void setResultFile() {
        Intent data = new Intent();
        data.putExtra("file", imagePath);
        setResult(RESULT_OK, data);
    }

    /**
     * The crop activity reads imagePath and writes to a new file path. imagePath switches to that
     * path only after the launch call returns, so if anything throws, the uncropped image is
     * returned with RESULT_OK and the activity finishes.
     */
    private void startCropActivity() {
        try {
            Intent it = new Intent("com.android.camera.action.CROP");
            it.setDataAndType(Uri.fromFile(new File(imagePath)), "image/**");
            it.putExtra("crop", "true");
            it.putExtra("aspectX", aspectX);
            it.putExtra("aspectY", aspectY);
            it.putExtra("outputX", outputWidth);
            it.putExtra("outputY", outputHeight);
            it.putExtra("noFaceDetection", true);
            it.putExtra("return-data", false);
            it.putExtra("outputFormat", outputFormat.toString());
            String newPath = FileUtils.getTakePictureFilePath(getApplicationContext());
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(newPath)));
            startActivityForResult(it, requestCrop);
            imagePath = newPath;
        } catch (Exception e) {
            e.printStackTrace();
            setResultFile();
            finish();
        }
    }

}
