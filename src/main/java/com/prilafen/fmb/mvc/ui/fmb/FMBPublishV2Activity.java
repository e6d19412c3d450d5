/*
 * Collects a post's tags and publish options, uploads any images in the shared
 * FMBApplication.linkedList that are still local, and then sends the post. A publish tap runs
 * showPopupWindow, which either publishes at once or starts one AsyncMainTask per local image and
 * shows a progress popup. Each task compresses and saves its image, then posts an upload whose
 * request type is the cell's index in linkedList. onSuccess routes responses by request type: 98
 * fills the preference tag grid, 99 completes publishing, and any other value stores an uploaded
 * URL back into linkedList and calls publishData after the last one. publishData builds the
 * publish request fields from linkedList, FMBApplication.data and mList.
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
import com.prilafen.fmb.mvc.api.http.request.circle.CircleTagListRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPublishRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PreferenceTagGridViewAdapter;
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
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupTagDialogWidget;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagBaseAdapter;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagInfo;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FMBPublishV2Activity extends FMBaseActivity implements View.OnClickListener, TagBaseAdapter.AddTagCallBack, BaseEventPopup.onEventClickListener {
    private NestedGridView gridview;
    /**
     * tagId comes from the intent and is appended to the tag_id list in publishData; tagNames is
     * only sent with the tag list request in onCreate.
     */
    private String tagId, tagNames;
    String title;
    private String bill_id;
    private PreferenceTagGridViewAdapter adapter;
    private PopupWindow popupWindow;
    private CircleProgress mCircleProgress;
    private MixedTextDrawView iv_share;
    private final String logo = "https://mmbiz.qlogo.cn/mmbiz/NodBD9g2VjiaBy2fqByYiaj7jxClzUxbMWQt6Pu6zTvlnBVZmicDEzN9NLqsevQ2ojxpibep60y1LL1Wtu5icLCltmQ/0?wx_fmt=png";
    private FMBPublishRequest request = new FMBPublishRequest();
    private TagCloudLayout mTagCloudLayout;
    private MixedTextDrawView btCheakShare, btCheakHide;
    /**
     * Public flag sent with the post: 1 by default, 0 after the anonymous button or while the hide
     * checkbox is checked.
     */
    private int flg = 1;
    /**
     * Set in publishData to the first image cell's URL; share falls back to the logo constant when
     * it is still empty.
     */
    private String shareImageUrl;
    /**
     * progressBarMax counts the uploads pending for one publish attempt; progressBar_schedule is
     * the 1-based number of the upload response being handled. Both are reset in showPopupWindow.
     */
    private double progressBar_schedule = 1;
    private double progressBarMax = 0;
    /**
     * Tag cloud entries. The "+" entry stays last, because onEventClick inserts new tags at index
     * 0, and publishData skips the last entry for that reason.
     */
    ArrayList<TagInfo> mList = new ArrayList();
    private int delPostion = -1;
    private int imageUpdateSize = 0;
    TagBaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fmb_publis);
        navigationView.setTitle(R.string.title_pubilsh_fmb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = getIntent().getStringExtra("title");
        bill_id = getIntent().getStringExtra("bill_id");
        tagNames = getIntent().getStringExtra("tagName");
        tagId = getIntent().getStringExtra("tagId");
        gridview = (NestedGridView) findViewById(R.id.gridview);
        mTagCloudLayout = (TagCloudLayout) findViewById(R.id.container);

        findViewById(R.id.bt_publis).setOnClickListener(this);
        findViewById(R.id.bt_anonymity).setOnClickListener(this);

        btCheakShare = (MixedTextDrawView) findViewById(R.id.mixed_checked_share);
        btCheakHide = (MixedTextDrawView) findViewById(R.id.mixed_checked_hide);
        btCheakShare.setOnClickListener(this);
        btCheakHide.setOnClickListener(this);

        // Seed entry shown as "+"; user tags are later inserted ahead of it.
        TagInfo tagInfo = new TagInfo();
        tagInfo.setPosition(0);
        tagInfo.setText("+");
        mList.add(tagInfo);

        mAdapter = new TagBaseAdapter(FMBPublishV2Activity.this, mList);
        mAdapter.setmCallBack(this);
        mTagCloudLayout.setAdapter(mAdapter);
        request.setOnResponseListener(this);
        // This local request shadows the field of the same name; type 98 marks the tag list
        // response in onSuccess.
        CircleTagListRequest request = new CircleTagListRequest();
        request.setOnResponseListener(FMBPublishV2Activity.this);
        request.setRequestType(98);
        request.setTagNames(tagNames);
        request.executePost(false);
    }

    private void showPopupWindow() {
        // Reset so a second publish tap counts and tracks its uploads from scratch.
        progressBarMax = 0;
        progressBar_schedule = 1;
        for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
            FMBPublishEntity info = FMBApplication.linkedList.get(i);
            // A cell is treated as a pending local image when it is type 1 with a non-empty URL
            // that contains no "http". Cells already replaced by an uploaded URL are therefore
            // skipped on a retry.
            if (info.getType() == 1 && !StringUtils.isEmpty(info.getImageUrl()) && info.getImageUrl().indexOf("http") == -1) {
                progressBarMax++;
            }
        }
        // With nothing to upload, the post is sent directly and no progress popup is created, so
        // iv_share stays null in that case.
        if (progressBarMax == 0) {
            publishData();
        } else {
            for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
                FMBPublishEntity info = FMBApplication.linkedList.get(i);
                // Same filter as the counting loop, so only the cells counted above start an
                // upload.
                if (info.getType() == 1 && !StringUtils.isEmpty(info.getImageUrl()) && info.getImageUrl().indexOf("http") == -1) {
                    new AsyncMainTask(i, FMBApplication.linkedList.get(i).getImageUrl()).execute();
                }
            }
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_publish, null);
            mCircleProgress = (CircleProgress) contentView.findViewById(R.id.circle_progress);
            iv_share = (MixedTextDrawView) contentView.findViewById(R.id.iv_share);
            // The popup's share toggle starts from the page's share checkbox; publishSucceed reads
            // this toggle once the popup exists.
            iv_share.notifyMixedTextDraw(btCheakShare.isChecked());
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MixedTextDrawView shareView = (MixedTextDrawView) v;
                    shareView.setChecked(shareView.isChecked());
                    shareView.notifyMixedTextDraw();
                }
            });
            NavigationView pupuNavigationView = (NavigationView) contentView.findViewById(R.id.navigation_view_pupup);
            pupuNavigationView.setTitle(R.string.title_pubilsh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setTouchable(true);
            // Returning false leaves every touch to the popup's own views instead of consuming it
            // here.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.showAsDropDown(findViewById(R.id.temp));
        }
    }

    @Override
    public void addTag() {
        PopupTagDialogWidget popupButtomView = new PopupTagDialogWidget(FMBPublishV2Activity.this);
        popupButtomView.setTitle(getResourcesStr(R.string.text_tag));
        popupButtomView.setOnEventClickListener(this);
        popupButtomView.showPopupWindow();
    }

    @Override
    public void delTag(int position) {
        delPostion = position;
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventClick(PopupObject obj) {
        // Rebuilds the list with the chosen tag first and the previous entries after it, keeping
        // "+" last; for example [a, +] plus b gives [b, a, +].
        ArrayList<TagInfo> temp = new ArrayList<>();
        temp.addAll(mList);
        mList.clear();
        TagInfo info = new TagInfo();
        info.setText(obj.getValue());
        mList.add(info);
        mList.addAll(1, temp);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // Any failed request, including a single image upload, closes the progress popup.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 99:
                    // Publish response: data carries the new post id and exData its description.
                    publishSucceed((String) response.getData(), (String) response.getExData());
                    break;
                case 98:
                    TableList tableList = (TableList) response.getData();
                    adapter = new PreferenceTagGridViewAdapter(FMBPublishV2Activity.this, tableList.getArrayList());
                    gridview.setAdapter(adapter);
                    break;
                default:
                    // image upload: the request type is the index of the uploaded entry
                    handleProgressBar();
                    // Replaces the local path with the server URL returned for that index, so
                    // publishData sends the uploaded URL.
                    FMBApplication.linkedList.get(response.getRequestType()).setImageUrl((String) response.getData());
                    // Counts responses rather than indexes: with 3 uploads, the responses are
                    // handled with schedule 1, 2 and 3 in whatever order they arrive, and the
                    // third equals max and triggers publishData before schedule moves to 4.
                    if (progressBar_schedule == progressBarMax) {
                        publishData();
                    }
                    progressBar_schedule++;
                    break;
            }
        } else {
            UISkipUtils.showMes(FMBPublishV2Activity.this, response.getError_msg());
        }
    }

    private void handleProgressBar() {
        // Example with 4 uploads: response 1 gives 0.25, formatted by StringUtils.floattostring to
        // two places, and the UI shows 25. On the last response percentage_show is forced to 0,
        // which run maps to 100.
        double percentage = progressBar_schedule / progressBarMax;
        double percentage_show = Double.valueOf(progressBar_schedule == progressBarMax ? "0" : StringUtils.floattostring(Double.valueOf(percentage), 2));
        // CircleProgress is a view, so the update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double progress;
                if (percentage_show != 0) {
                    progress = percentage_show * 100;
                } else {
                    progress = 100;
                }
                mCircleProgress.setProgress((int) progress);
            }
        });
    }

    private void publishSucceed(String id, String desc) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_PUBLISH, null);
        ToastHelper.toastMessage(FMBPublishV2Activity.this, getString(R.string.toast_publish_succeed));
        // Removes the upload cache folder that AsyncMainTask saved compressed copies into.
        BitmapUtils.deleteFolder(FileUtils.getUploadCache());
        // Uses the popup's toggle when a popup was built (uploads happened); otherwise it uses the
        // page checkbox.
        if (iv_share != null ? iv_share.isChecked() : btCheakShare.isChecked()) {
            share(id);
        }
        if (!StringUtils.isEmpty(id)) {
            UISkipUtils.startCircleDetailsActivity(FMBPublishV2Activity.this, id, desc);
        }
        finish();
    }

    private void share(String responseCode) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setText(title);
        // The share link is the html5_insurance_list string resource formatted with the published
        // id.
        sp.setUrl(String.format(getResourcesStr(R.string.html5_insurance_list), responseCode));
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = logo;
        }
        sp.setImageUrl(shareImageUrl);
        Platform plat = ShareSDK.getPlatform(getBaseContext(), "WechatMoments");
        plat.share(sp);
    }

    private void publishData() {
        // Example: tagId "7" and data ids 3 then 4 give "7,", then "3,7,", then "4,3,7,". The
        // trailing comma is cut, leaving "4,3,7"; with no ids at all it stays "".
        String tag_id = "";
        if (!StringUtils.isEmpty(tagId)) {
            tag_id = tagId + ",";
        }
        for (int i = 0; i < FMBApplication.data.size(); i++) {
            tag_id = FMBApplication.data.get(i).getId() + "," + tag_id;
        }
        if (!StringUtils.isEmpty(tag_id)) {
            tag_id = tag_id.substring(0, tag_id.length() - 1);
        }

        // marke is a JSON object keyed "cell0", "cell1" and so on in linkedList order. Image cells
        // carry width, height and URL, and text cells carry the note text.
        String marke = "";
        try {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
                FMBPublishEntity info = FMBApplication.linkedList.get(i);
                JSONObject chilJson = new JSONObject();
                if (info.getType() == 1) {
                    // Only the first image cell sets shareImageUrl, unless it was already set.
                    if (StringUtils.isEmpty(shareImageUrl)) {
                        shareImageUrl = info.getImageUrl();
                    }
                    chilJson.put("imageWidth", info.getWidth());
                    chilJson.put("imageHeight", info.getHeight());
                    chilJson.put("imageUrl", info.getImageUrl());
                } else {
                    // Text cells read the noteText EditText inside their child view; if that
                    // fails, the cell is still added as an empty object.
                    EditText text = (EditText) info.getChildView().findViewById(R.id.noteText);
                    try {
                        chilJson.put("text", StringUtils.replaceEnterContent(text.getText().toString()));
                    } catch (Exception e) {

                    }
                }
                jsonObject.put("cell" + i, chilJson);
            }
            // If building the JSON throws, marke stays "" and the request is still sent.
            marke = jsonObject.toString();
        } catch (Exception e) {

        }
        String tags = "";
        // Stops before the last entry, the "+" seed; [a, b, +] gives "a[]b[]", and the cut below
        // turns it into "a[]b".
        for (int i = 0; i < mList.size() - 1; i++) {
            tags = tags + mList.get(i).getText() + "[]";
        }
        if (!StringUtils.isEmpty(tags) && tags.length() > 2) {
            tags = tags.substring(0, tags.length() - 2);
        }
        publishRequest(tag_id, marke, tags);
    }

    private void publishRequest(String tag_id, String marke, String tags) {
        FMBPublishRequest request = new FMBPublishRequest();
        request.setOnResponseListener(FMBPublishV2Activity.this);
        request.setTitle(title);
        request.setTag_id(tag_id);
        request.setRequestType(99);
        request.setPublic_flag(String.valueOf(flg));
        request.setMark(marke);
        request.setTag_names(tags);
        // bill_id is sent only when present and not "-1".
        if (!StringUtils.isEmpty(bill_id) && !"-1".equals(bill_id)) {
            request.setBill_id(bill_id);
        }
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_anonymity:
                // Anonymous publishing forces flg to 0 and skips the tag count check below.
                flg = 0;
                showPopupWindow();
                break;
            case R.id.bt_publis:
                // mList still holds the "+" entry, so at most 5 tags from data and mList together
                // pass; 2 from data plus 4 user tags plus "+" is 7 and is rejected.
                if (FMBApplication.data.size() + mList.size() > 6) {
                    UISkipUtils.showMes(FMBPublishV2Activity.this, "标签数量1-5");
                    return;
                }
                showPopupWindow();
                break;
            case R.id.mixed_checked_share:
                btCheakShare.notifyMixedTextDraw(btCheakShare.isChecked() ? false : true);
                break;
            case R.id.mixed_checked_hide:
                btCheakHide.notifyMixedTextDraw(btCheakHide.isChecked() ? false : true);
                // flg follows the checkbox state after the toggle: 0 when hidden, 1 otherwise.
                flg = btCheakHide.isChecked() ? 0 : 1;
                break;
        }
    }

    /**
     * Compresses one local image off the main thread and saves it to the upload cache, then
     * uploads it tagged with its cell index.
     */
    private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
        private int postion;
        private String imagePath;

        public AsyncMainTask(int postion, String imagePath) {
            this.postion = postion;
            this.imagePath = imagePath;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The image bytes come from AsyncImageLoaderByPath.decodeBitmap, which is called twice
            // on the same path, once for the data and once for its length.
            Bitmap bitmap = BitmapFactory.decodeByteArray(AsyncImageLoaderByPath.decodeBitmap(imagePath), 0, AsyncImageLoaderByPath.decodeBitmap(imagePath).length);
            if (bitmap != null) {
                bitmap = BitmapUtils.compressImage(bitmap);
            }
            // The file name comes from the current time and the cell index, so uploads within the
            // same second get distinct names.
            imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(), DateFormatUtils.formatDateStr("yyyyMMddHHmmsss") + "_" + postion + ".png", BitmapUtils.comp(bitmap));
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            UploadImageRequest imageRequest = new UploadImageRequest();
            // The request type carries the cell index so onSuccess can write the returned URL into
            // the matching linkedList entry; imagePath now holds the saved copy's path.
            imageRequest.setRequestType(postion);
            imageRequest.setOnResponseListener(FMBPublishV2Activity.this);
            imageRequest.setFilename(imagePath);
            imageRequest.executePost(false);
        }
    }
}
