/*
 * Lets the user publish a post made of the image and text entries in FMBApplication.linkedList,
 * tagged with the ids in FMBApplication.data, after first loading the tag grid from the server.
 * Pressing either publish button records the public flag and opens a full-screen progress popup.
 * Each image entry is then compressed and saved off the main thread by AsyncMainTask and uploaded
 * with its list index as request type. onSuccess routes replies by request type: 98 fills the tag
 * grid, 99 finishes publishing, and any other counts an upload, stores the returned address back
 * in its entry and, once all images are counted, calls publishData. A successful publish dismisses
 * the popup, clears the upload cache, optionally shares, and closes the screen, while any failed
 * request dismisses the popup.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPublishRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBTagRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PublishTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
import com.prilafen.fmb.mvc.utils.BitmapUtils;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Acts as the response listener for every request it sends, so onSuccess and onFailure receive
 * tag, upload and publish replies alike.
 */
public class FMBPublishActivity extends FMBaseActivity implements View.OnClickListener {
    private NestedGridView gridview;
    private PublishTagGridViewAdapter adapter;
    private final String logo = "https://mmbiz.qlogo.cn/mmbiz/NodBD9g2VjiaBy2fqByYiaj7jxClzUxbMWQt6Pu6zTvlnBVZmicDEzN9NLqsevQ2ojxpibep60y1LL1Wtu5icLCltmQ/0?wx_fmt=png";
    private PopupWindow popupWindow;
    private CircleProgress mCircleProgress;
    private MixedTextDrawView iv_share;
    private FMBPublishRequest request = new FMBPublishRequest();
    private int flg = 0;
    /**
     * Counts upload replies starting at 1, so the reply that makes it equal to progressBarMax is
     * the last one expected.
     */
    private double progressBar_schedule = 1;//当前的进度
    /**
     * Number of image entries, recounted each time the popup opens.
     */
    private double progressBarMax = 0;//最大值
    String title;
    /**
     * Address of the first uploaded image, filled in by publishData and used as the share picture.
     */
    private String shareImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmb_publis);
        navigationView.setTitle(R.string.title_pubilsh_tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Title of the post, sent as the request title and used as the share text.
        title = getIntent().getStringExtra("title");

        gridview = (NestedGridView) findViewById(R.id.gridview);

        findViewById(R.id.bt_publis).setOnClickListener(this);
        findViewById(R.id.bt_anonymity).setOnClickListener(this);

        request.setOnResponseListener(this);
        // Loads the tag list; request type 98 sends its reply to the case 98 branch of onSuccess.
        // This local request hides the field of the same name.
        FMBTagRequest request = new FMBTagRequest();
        request.setOnResponseListener(this);
        request.setRequestType(98);
        request.executePost(false);
    }

    private void showPopupWindow() {

        // Counters are reset so a second press starts progress from the beginning.
        progressBar_schedule = 1;
        progressBarMax = 0;
        for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
            FMBPublishEntity info = FMBApplication.linkedList.get(i);
            if (info.getType() == 1) {
                // If any image entry has no path, the method stops before any upload starts and
                // no popup is shown.
                if (StringUtils.isEmpty(info.getImageUrl())) {
                    return;
                }
                progressBarMax += 1;
            }
        }

        //上传Icon图
        for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
            FMBPublishEntity info = FMBApplication.linkedList.get(i);
            if (info.getType() == 1) {
                // If any image entry has no path, the method stops and no popup is shown.
                if (StringUtils.isEmpty(info.getImageUrl())) {
                    return;
                }
                // Each task saves a compressed copy, then uploads it with request type i, so every
                // reply can be matched to its entry whatever order replies come back in.
                new AsyncMainTask(i, FMBApplication.linkedList.get(i).getImageUrl()).execute();
            }
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_publish, null);

        mCircleProgress = (CircleProgress) contentView.findViewById(R.id.circle_progress);

        iv_share = (MixedTextDrawView) contentView.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MixedTextDrawView margin = (MixedTextDrawView) view;
                margin.setChecked(margin.isChecked());
                margin.notifyMixedTextDraw();
            }
        });

        NavigationView pupuNavigationView = (NavigationView) contentView.findViewById(R.id.navigation_view_pupup);
        pupuNavigationView.setTitle(R.string.title_pubilsh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets touches reach the popup's own views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.temp));
        // With no image to upload, no upload reply will ever call publishData, so publishing
        // starts right away.
        if (progressBarMax == 0) {
            publishData();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // Any failed request closes the progress popup, including a tag load or a single image
        // upload.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 98:
                    TableList tableList = (TableList) response.getData();
                    adapter = new PublishTagGridViewAdapter(FMBPublishActivity.this, tableList.getArrayList());
                    gridview.setAdapter(adapter);

                    break;
                case 99:
                    // The publish reply carries a number as a string; Integer.parseInt throws
                    // NumberFormatException if it is not numeric.
                    publishSucceed(Integer.parseInt((String) response.getData()));
                    break;
                default:
                    // the request type of an image upload is the index of the entry in linkedList
                    handleProgressBar();
                    FMBApplication.linkedList.get(response.getRequestType()).setImageUrl((String) response.getData());
                    // Replies are counted, not matched. With three images, the third reply of any
                    // index makes progressBar_schedule 3 equal to progressBarMax 3 and triggers
                    // publishing.
                    if (progressBar_schedule == progressBarMax) {
                        publishData();

                    }
                    progressBar_schedule += 1;
                    break;
            }
        }
    }

    private void handleProgressBar() {
        // With four images, the shown value is 25, 50 and 75 after the first three replies. On the
        // last reply schedule equals max, so percentage_show is 0 and the branch below shows 100.
        final double percentage = progressBar_schedule / progressBarMax;
        final double percentage_show = Double.valueOf(progressBar_schedule == progressBarMax ? "0" : StringUtils.floattostring(percentage, 2));

        // The progress view update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double d = percentage_show != 0 ? (100.0 * percentage_show) : 100.0;
                mCircleProgress.setProgress((int) d);
            }
        });
    }

    private void publishSucceed(int businessNo) {

        // A business number of 100 shows the login dialog and keeps the popup open. Any other
        // value closes the flow and is used to build the share link.
        if (businessNo == 100) {
            UISkipUtils.loginDialog(this);
        } else {
            popupWindow.dismiss();

            // Broadcasts REFRESH_PUBLISH, then deletes the compressed copies saved in the upload
            // cache.
            ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_PUBLISH, null);
            ToastHelper.toastMessage(this, getString(R.string.toast_publish_succeed));
            BitmapUtils.deleteFolder(FileUtils.getUploadCache());

            // Sharing happens only when the share toggle in the popup is checked; finish runs
            // either way.
            if (iv_share.isChecked()) {
                share(businessNo);
            }
            finish();
        }
    }


    private void share(int businessNo) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(getResourcesStr(R.string.share_fmb_title));
        sp.setText(title);
        // The share link is the html5_insurance_list string resource formatted with the business
        // number.
        sp.setUrl(String.format(getResourcesStr(R.string.html5_insurance_list), String.valueOf(businessNo)));
        // Falls back to a fixed image when no image was uploaded.
        if (StringUtils.isEmpty(shareImageUrl))
            shareImageUrl = "https://mmbiz.qlogo.cn/mmbiz/NodBD9g2VjiaBy2fqByYiaj7jxClzUxbMWQt6Pu6zTvlnBVZmicDEzN9NLqsevQ2ojxpibep60y1LL1Wtu5icLCltmQ/0?wx_fmt=png";
        sp.setImageUrl(shareImageUrl);

        // Shares straight to the WechatMoments platform of ShareSDK.
        Platform plat = ShareSDK.getPlatform(getBaseContext(), "WechatMoments");
        plat.share(sp);
    }

    /**
     * Prepares one image off the main thread and uploads it when done. postion is the entry's
     * index and becomes the upload's request type.
     */
    private class AsyncMainTask extends AsyncTask<String, Object, Integer> {

        private int postion;

        public AsyncMainTask(int postion, String imagePath) {
            this.postion = postion;
            this.imagePath = imagePath;
        }

        private String imagePath;

        @Override
        protected Integer doInBackground(String... params) {
            // Reads the file's bytes and decodes them into a bitmap; compression below is skipped
            // when decoding gives null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(AsyncImageLoaderByPath.decodeBitmap(imagePath), 0, AsyncImageLoaderByPath.decodeBitmap(imagePath).length);

            if (bitmap != null) {
                bitmap = BitmapUtils.compressImage(bitmap);
            }

            // Saves the result in the upload cache under a timestamp plus the index, so index 2
            // gives a name ending in _2.png. imagePath is replaced with what saveBitmap returns,
            // so onPostExecute uploads the saved copy.
            imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(), DateFormatUtils.formatDateStr("yyyyMMddHHmmsss") + "_" + postion + ".png", BitmapUtils.comp(bitmap));
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground; the reply reaches onSuccess under
            // request type postion.
            UploadImageRequest imageRequest = new UploadImageRequest();
            imageRequest.setRequestType(postion);
            imageRequest.setOnResponseListener(FMBPublishActivity.this);
            imageRequest.setFilename(imagePath);
            imageRequest.executePost(false);
        }
    }

    private void publishData() {
        String tag_id = "";
        String marke = "";
        // Each id is put in front with a trailing comma, so ids 3, 5, 8 give "8,5,3,". The
        // substring below drops the last comma, giving "8,5,3".
        for (int i = 0; i < FMBApplication.data.size(); i++) {
            tag_id = FMBApplication.data.get(i).getId() + "," + tag_id;
        }
        if (!StringUtils.isEmpty(tag_id)) {
            tag_id = tag_id.substring(0, tag_id.length() - 1);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject chilJson = null;
            // Builds one JSON object per entry under the keys cell0, cell1 and so on, in list
            // order.
            for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
                FMBPublishEntity info = FMBApplication.linkedList.get(i);
                chilJson = new JSONObject();
                if (info.getType() == 1) {
                    // The first image entry supplies the share picture; by now its imageUrl holds
                    // the uploaded address set in onSuccess.
                    if (StringUtils.isEmpty(shareImageUrl))//给分享付默认图
                        shareImageUrl = info.getImageUrl();
                    chilJson.put("imageWidth", info.getWidth());
                    chilJson.put("imageHeight", info.getHeight());
                    chilJson.put("imageUrl", info.getImageUrl());
                } else {
                    // Text entries read their content from the noteText field of the entry's own
                    // view. Line breaks go through replaceEnterContent and the result is
                    // URL-encoded as UTF-8; if this throws, the cell is sent as an empty object.
                    EditText text = (EditText) info.getChildView().findViewById(R.id.noteText);
                    try {
                        chilJson.put("text", URLEncoder.encode(StringUtils.replaceEnterContent(text.getText().toString()), "utf-8"));
                    } catch (Exception e) {
                    }
                }
                jsonObject.put("cell" + i, chilJson);
            }
            marke = jsonObject.toString();
        } catch (Exception e) {

        }
        publishRequest(tag_id, marke);
    }

    private void publishRequest(String tag_id, String marke) {
        // A new request is built for each publish; type 99 routes its reply to publishSucceed.
        FMBPublishRequest request = new FMBPublishRequest();
        request.setOnResponseListener(this);
        request.setTitle(title);
        request.setTag_id(tag_id);
        request.setRequestType(99);
        // flg is 1 for the publish button and 0 for the anonymous button.
        request.setPublic_flag(String.valueOf(flg));
        request.setMark(marke);

        request.execute(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_anonymity:
                // flg is set before the popup opens, because publishRequest runs at once when
                // there is no image to upload.
                flg = 0;
                showPopupWindow();
                break;
            case R.id.bt_publis:
                flg = 1;
                showPopupWindow();
                break;
        }
    }
}
