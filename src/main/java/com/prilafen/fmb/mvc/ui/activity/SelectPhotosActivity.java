/*
 * Uploads the photos passed in the SELECTED_PHOTOS extra into an album of activity id. The target
 * is either an existing album (is_code true) or a new one named in edName, and a post to the
 * ShareSDK WechatMoments platform can follow. onCreate asks for the album list (request type 102),
 * whose first entry becomes the default album; onResume can replace it with a choice stored by
 * another screen. On confirm, showPopupWindow compresses each local image on a background task and
 * uploads it with its list index as the request type. onSuccess writes each returned URL back into
 * that slot and updates the progress ring. After the last answer it sends the album request (type
 * 100) with all paths as a JSON array. Success of that request broadcasts 681, shares if flg is 2,
 * and closes the screen.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.AlbumListRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.AlbumPhotosRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
import com.prilafen.fmb.mvc.utils.BitmapUtils;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class SelectPhotosActivity extends FMBaseActivity implements View.OnClickListener {
    private RelativeLayout rlyParent1;
    private LinearLayout llLayout;
    private MixedTextDrawView btCheakShare;
    private TextView defPhotos;
    private TextView selectPhotos;
    private TextView createPhotos;
    private EditText edName;
    private Button comfirm;
    /**
     * true adds the photos to album select_id (request type 1); false creates a new album named
     * from edName (type 2).
     */
    private boolean is_code = true;
    private int id;
    private String select_id;
    /**
     * Holds the picked paths. Local entries are replaced in place by uploaded URLs, so by the time
     * the album request is sent every local path has been replaced.
     */
    private ArrayList<String> stringArrayList;
    private String name;
    /**
     * 2 means share after a successful save and 0 means no share. It starts at 2 to match
     * btCheakShare, which init draws as checked.
     */
    private int flg = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photos);
        stringArrayList = getIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        id = getIntent().getIntExtra("id", 0);
        // Request type 102 routes this answer to the album-list branch of onSuccess.
        AlbumListReques.setRequestType(102);
        AlbumListReques.setActivityId(id);
        AlbumListReques.setOnResponseListener(this);
        AlbumListReques.executePost(false);
        init();
    }

    private void init() {
        navigationView.setTitle("上传照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default album name is the user's nick name followed by the current time in
        // yyyy-MM-dd HH:mm form.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String data = simpleDateFormat.format(date);
        defPhotos = (TextView) findViewById(R.id.def_photos);
        selectPhotos = (TextView) findViewById(R.id.select_photos);
        createPhotos = (TextView) findViewById(R.id.create_photos);
        edName = (EditText) findViewById(R.id.ed_name);
        comfirm = (Button) findViewById(R.id.comfirm);
        rlyParent1 = (RelativeLayout) findViewById(R.id.rly_parent1);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        defPhotos.setSelected(is_code);
        edName.setText(FMWession.getInstance().getLoginInfo().getNick_name() + " " + data);
        btCheakShare = (MixedTextDrawView) findViewById(R.id.mixed_checked_share);
        btCheakShare.notifyMixedTextDraw(true);
        btCheakShare.setOnClickListener(this);
        rlyParent1.setOnClickListener(this);
        llLayout.setOnClickListener(this);
        selectPhotos.setOnClickListener(this);
        comfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_parent1:
                is_code = true;
                defPhotos.setSelected(true);
                createPhotos.setSelected(false);
                break;
            case R.id.mixed_checked_share:
                // flg is read back from isChecked after the redraw call, so it follows whatever
                // state that call leaves.
                btCheakShare.notifyMixedTextDraw(btCheakShare.isChecked() ? false : true);
                flg = btCheakShare.isChecked() ? 2 : 0;
                break;
            case R.id.select_photos:
                // The picker's choice comes back through the "select_id" config value that
                // onResume reads.
                UISkipUtils.startPhotosListActivity(this, id);
                break;
            case R.id.comfirm:
                name = edName.getText().toString().trim();
                // A name is required only when creating a new album; an existing album needs only
                // select_id.
                if (!is_code && StringUtils.isEmpty(name)) {
                    ToastHelper.toastMessage(this, "请输入相册名字");
                    return;
                }
                showPopupWindow();
                break;
            case R.id.ll_layout:
                is_code = false;
                defPhotos.setSelected(false);
                createPhotos.setSelected(true);
                break;
        }
    }

    private PopupWindow popupWindow;
    private CircleProgress mCircleProgress;

    private MixedTextDrawView iv_share;

    /**
     * 显示弹窗
     */
    private void showPopupWindow() {
        // Counts the local, non-empty paths. A path containing "http" is already uploaded and is
        // left as is. Each confirm starts the count afresh.
        progressBarMax = 0;
        progressBar_schedule = 1;
        for (int i = 0; i < stringArrayList.size(); i++) {
            if (!StringUtils.isEmpty(stringArrayList.get(i)) && stringArrayList.get(i).indexOf("http") == -1) {
                progressBarMax = progressBarMax + 1;
            }
        }
        // With nothing local to upload, the album request goes out at once with the list as it
        // stands, and the popup below is still shown.
        if (progressBarMax == 0) {
            RequestAlbum(new JSONArray(stringArrayList).toString());
        }
        // Each task gets its list index, and that index later becomes the upload's request type so
        // the answer lands back in the right slot.
        for (int i = 0; i < stringArrayList.size(); i++) {
            if (stringArrayList.get(i).indexOf("http") == -1) {
                // An empty local path is skipped, as it was not counted above.
                if (StringUtils.isEmpty(stringArrayList.get(i))) {
                    continue;
                }
                new AsyncMainTask(i, stringArrayList.get(i)).execute();
            }
        }
        // The popup shows upload progress and its own share toggle, which starts mirroring
        // btCheakShare.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_publish, null);
        mCircleProgress = (CircleProgress) contentView.findViewById(R.id.circle_progress);
        iv_share = (MixedTextDrawView) contentView.findViewById(R.id.iv_share);
        iv_share.notifyMixedTextDraw(btCheakShare.isChecked());
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixedTextDrawView mixedTextDrawView = (MixedTextDrawView) v;
                // The checked state is toggled here, flg follows it, and the redraw call below
                // shows it.
                mixedTextDrawView.setChecked(!mixedTextDrawView.isChecked());
                flg = mixedTextDrawView.isChecked() ? 2 : 0;
                mixedTextDrawView.notifyMixedTextDraw(mixedTextDrawView.isChecked());
            }
        });
        NavigationView navigationView1 = (NavigationView) contentView.findViewById(R.id.navigation_view_pupup);
        navigationView1.setTitle("上传照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // The fourth argument makes the popup focusable. The touch interceptor returns false, so
        // touches reach the popup's views as usual.
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.temp));
    }

    private double progressBar_schedule = 1;
    private double progressBarMax = 0;

    /**
     * The title is city:name from config, and the URL is the html_share_activity resource followed
     * by activityId and circle_name. When "islive" is false, formatting null with %s writes
     * circle_name=null.
     */
    private void share( String res_code) {
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(FMWession.getConfigString(this, "cactivity_city") + ":" + FMWession.getConfigString(this, "cactivity_name"));
        sp.setText(getResources().getString(R.string.shares));
        String params = String.format("activityId=%s", FMWession.getConfigString(this, "iid")) + "&" +
                String.format("circle_name=%s", FMWession.getConfigBoolean(this, "islive") ? FMWession.getConfigString(this, "circle_name") : null);
        sp.setUrl(String.format("%s%s", getResources().getString(R.string.html_share_activity), params));
        sp.setImageUrl(FMWession.getConfigString(this, "cposter_img_url"));
        Platform plat = ShareSDK.getPlatform(getBaseContext(), "WechatMoments");
        plat.share(sp);
    }


    private AlbumListRequest AlbumListReques = new AlbumListRequest();
    private AlbumPhotosRequest  albumPhotosRequest;

    /**
     * Picks the album by id (type 1) or by new name (type 2) from is_code, and tags the request
     * 100 so its answer reaches the save branch of onSuccess.
     */
    private void RequestAlbum(String albumPhotoUrl) {
        albumPhotosRequest = new AlbumPhotosRequest();
        albumPhotosRequest.setOnResponseListener(this);
        albumPhotosRequest.setActivityId(id);
        albumPhotosRequest.setAlbumPhotoUrl("" + albumPhotoUrl);
        if (is_code) {
            albumPhotosRequest.setType(1);
            albumPhotosRequest.setAlbumId(select_id);
        } else {
            albumPhotosRequest.setType(2);
            albumPhotosRequest.setAlbumName(name);
        }
        albumPhotosRequest.setRequestType(100);
        albumPhotosRequest.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Any non-zero status, including on an upload, only shows the error message, so that
        // upload's slot keeps its local path and the counter does not advance.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                // Data carries the result code, ExData a success flag and ExData2 the message.
                // Success needs both code "0" and flag true; otherwise the message is shown and
                // the popup stays open.
                case 100:
                    String  res_code = (String) response.getData();
                    String  res_mes = (String) response.getExData2();
                    boolean result = (boolean) response.getExData();
                    if ("0".equals(res_code)) {
                        if (result) {
                            // Broadcast 681 is sent with no bundle before the screen closes.
                            ReceiverUtils.sendReceiver(681, null);
                            if (flg == 2) {
                                share( "20");
                            }
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            finish();
                        } else {
                            UISkipUtils.showMes(this, "" + res_mes);
                        }
                    } else {
                        UISkipUtils.showMes(this, "" + res_mes);
                    }
                    break;
                // The first album in the list becomes the default target, and a ">" is appended to
                // its name for display.
                case 102:
                    List<AlbumListEntity.ResultListBean> mList = (List<AlbumListEntity.ResultListBean>) response.getData();
                    if (mList != null && !mList.isEmpty()) {
                        select_id = mList.get(0).getIid() + "";
                        selectPhotos.setText(mList.get(0).getCalbum_name() + ">");
                    }
                    break;
                default:
                    // Called before the counter is compared and incremented, so it sees the count
                    // of earlier answers.
                    handleProgressBar();
                    // The request type here is the list index given to the upload, and the data is
                    // the uploaded image's address that replaces the local path.
                    stringArrayList.set(response.getRequestType(), (String) response.getData());
                    // The counter starts at 1 and is compared before it is incremented. So the
                    // album request fires on the answer that brings the count to progressBarMax;
                    // with 3 uploads, that is the third answer. If no upload was started,
                    // showPopupWindow sends it instead.
                    if (progressBar_schedule == progressBarMax) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < stringArrayList.size(); i++) {
                            jsonArray.put(stringArrayList.get(i));
                        }
                        RequestAlbum("" + jsonArray.toString());
                    }
                    progressBar_schedule = progressBar_schedule + 1;
                    break;
            }

        } else {
            UISkipUtils.showMes(this, "" + response.getError_msg());
        }
    }

    /**
     * 进度条
     */
    private void handleProgressBar() {
        // The ratio is answers counted so far over total uploads. It is formatted by
        // StringUtils.floattostring with 2 as the second argument and parsed back. For 3 uploads,
        // the first answer gives 1/3 and shows about 33. On the last answer the value is forced to
        // 0, and the runnable draws 0 as 100.
        double progressBar_groundwork = progressBar_schedule / progressBarMax;
        double percentage_show = 0;
        if (progressBar_schedule == progressBarMax) {
            percentage_show = 0;
        } else {
            String tot = StringUtils.floattostring(progressBar_groundwork, 2);
            percentage_show = Double.valueOf(tot);
        }
        final double percentage = percentage_show;
        // Posted to the UI thread so the ring is updated there whichever thread delivers the
        // response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double percentage_tot = 0;
                if (percentage != 0) {
                    percentage_tot = 100 * percentage;
                } else {
                    percentage_tot = 100;
                }
                mCircleProgress.setProgress((int) percentage_tot);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is expected as "id,name", for example "12,Trip", which sets select_id to "12"
        // and shows "Trip>". A null value becomes the text "null", which splits into one part and
        // is ignored.
        String data = FMWession.getConfigString(this, "select_id");
        data = data + "";
        String[] split = data.split(",");
        if (split.length >= 2 && !StringUtils.isEmpty(split[0])) {
            selectPhotos.setText(split[1] + ">");
            select_id = split[0];
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the value makes the next instance of this screen start without the album picked
        // here.
        FMWession.setConfigString(this, "select_id", "");
    }

    /**
     * doInBackground decodes the image, compresses it and saves it as a PNG in the upload cache,
     * then points imagePath at the saved file. If anything throws before that assignment,
     * imagePath keeps the original path. onPostExecute then uploads whichever path imagePath
     * holds.
     */
    private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
        private String imagePath;
        private int postion;

        public AsyncMainTask(int postion, String imagePath) {
            this.postion = postion;
            this.imagePath = imagePath;
            System.out.print("UploadImageRequest---imagePath==" + imagePath);
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(AsyncImageLoaderByPath.decodeBitmap(imagePath), 0,
                        AsyncImageLoaderByPath.decodeBitmap(imagePath).length);
                if (bitmap != null) {
                    bitmap = BitmapUtils.compressImage(bitmap);
                }
                // The name is built from the current time and the list index, so images saved
                // within the same tick get distinct names.
                imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(), DateFormatUtils.formatDateStr("yyyyMMddHHmmsss") + "_" + postion + ".png", BitmapUtils.comp(bitmap));
            } catch (Exception e) {
                UISkipUtils.showMes(SelectPhotosActivity.this, "图片压缩错误");
                e.printStackTrace();
            }
            // The result is not used; onPostExecute works only from the fields.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            UploadImageRequest uploadImageRequest = new UploadImageRequest();
            // The list index doubles as the request type, which is how onSuccess's default branch
            // knows which slot to overwrite.
            uploadImageRequest.setRequestType(postion);
            uploadImageRequest.setOnResponseListener(SelectPhotosActivity.this);
            uploadImageRequest.setFilename(imagePath);
            uploadImageRequest.executePost(false);
        }
    }

}
