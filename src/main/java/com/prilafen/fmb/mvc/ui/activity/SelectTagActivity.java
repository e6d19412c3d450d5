/*
 * Runs the screen for picking activity tags: a server-supplied grid of preset tags and a cloud of
 * free-text tags ending in a "+" entry. Preset choices live in the shared FMBApplication.data list
 * as ids, and custom names live in mList. onCreate seeds data from the comma-separated "tags"
 * extra, and init restores custom names saved in FMWession. Tapping the confirm button checks the
 * combined count, then publishData writes ids and names into FMBApplication.MeActivity.get(0) and
 * saves the names back to FMWession.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleAddTagRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPublishRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PreferenceTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupTagDialogWidget;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagBaseAdapter;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagInfo;

import java.util.ArrayList;

public class SelectTagActivity extends FMActivity implements View.OnClickListener, TagBaseAdapter.AddTagCallBack, OnResponseListener, BaseEventPopup.onEventClickListener {
    Logger Logger = new Logger(getClass().toString());
    private TextView tvBack;
    private TagCloudLayout mTagCloudLayout;
    private TagBaseAdapter mAdapter;
    /**
     * Custom tag names for the cloud; the code keeps a "+" entry at the end, so loops and counts
     * that skip it use size() - 1.
     */
    ArrayList<TagInfo> mList = new ArrayList<>();
    private NestedGridView gridview;
    private PreferenceTagGridViewAdapter adapter;
    private String tags;
    private int delPostion = -1;
    private String savedTagNames = "";
    private FMBPublishRequest request = new FMBPublishRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tag);
        mList.clear();
        // FMBApplication.data is shared app-wide, so it is emptied here to drop selections left
        // over from an earlier screen before init refills it.
        FMBApplication.data.clear();
        // Comma-separated tag ids, for example "3,7"; init parses them and the back button writes
        // them back unchanged.
        tags = getIntent().getStringExtra("tags");
        Logger.d("onCreate== " + tags);
        initView();
    }


    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        gridview = (NestedGridView) findViewById(R.id.gridview);
        mTagCloudLayout = (TagCloudLayout) findViewById(R.id.container);
        TagInfo tagInfo = new TagInfo();
        tagInfo.setPosition(0);
        tagInfo.setText("+");
        // The cloud starts with only the "+" entry; init may replace the list with saved names.
        mList.add(tagInfo);
        mAdapter = new TagBaseAdapter(this, mList);
        mAdapter.setmCallBack(this);
        mTagCloudLayout.setAdapter(mAdapter);

        request.setOnResponseListener(this);

        // This local shadows the request field; its response comes back with type 98, which
        // onSuccess uses to fill the preset grid.
        CircleAddTagRequest request = new CircleAddTagRequest();
        request.setOnResponseListener(this);
        request.setRequestType(98);
        request.setTagId(tags);
        request.executePost(false);
        init();
        tvBack.setOnClickListener(this);
        findViewById(R.id.btn_click).setOnClickListener(this);
    }

    private void init() {
        if (!StringUtils.isEmpty(tags)) {
            FMBApplication.data.clear();
            // Every piece must parse as an integer, or Integer.valueOf throws
            // NumberFormatException; for example "3,7" adds entities with ids 3 and 7.
            String[] split = tags.split(",");
            for (int i = 0; i < split.length; i++) {
                FmbTagEntity fm = new FmbTagEntity();
                fm.setId(Integer.valueOf(split[i]));
                FMBApplication.data.add(fm);
            }
        }
        // Shadows the tags field, so the field still holds the intent ids after this block.
        String tags = FMWession.getInstance().getActivityTag();
        if (!StringUtils.isEmpty(tags)) {
            mList.clear();
            // Names are stored joined by "[]", the same separator publishData writes, so
            // "a[]b" becomes entries "a" and "b".
            String[] tagArray = tags.split("\\[]");
            for (int i = 0; i < tagArray.length; i++) {
                TagInfo info = new TagInfo();
                info.setText(tagArray[i]);
                mList.add(info);
            }
            // The "+" entry is appended again because mList was cleared above.
            TagInfo tagInfo = new TagInfo();
            tagInfo.setPosition(0);
            tagInfo.setText("+");
            mList.add(tagInfo);
            mAdapter.notifyDataSetChanged();
            // Clears the saved names so they are restored only once; the back button saves them again.
            savedTagNames = tags;
            FMWession.getInstance().setActivityTag("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Back restores the ids passed in, discarding this screen's changes; it needs
                // MeActivity to hold at least one element.
                FMBApplication.MeActivity.get(0).tag_id = tags;
                FMWession.getInstance().setActivityTag(savedTagNames);
                finish();
                break;
            case R.id.btn_click:
                // The -1 leaves out the "+" entry. For example, 3 preset ids plus 3 names plus "+"
                // gives 3 + 4 - 1 = 6, which is over the limit of five.
                if (FMBApplication.data.size() + mList.size() - 1 > 5) {
                    UISkipUtils.showMes(this, "活动标签最多能选择五个");
                } else {
                    publishData();
                    finish();
                }
                break;
        }
    }


    @Override
    public void addTag() {
        PopupTagDialogWidget popupButtomView = new PopupTagDialogWidget(this);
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
    public void onStart(BaseResponse BaseResponse) {

    }

    @Override
    public void onFailure(BaseResponse BaseResponse) {
        UISkipUtils.showMes(this, "onFailure");
    }

    @Override
    public void onSuccess(BaseResponse BaseResponse) {
        // Only status 0 is handled; the request type tells which call answered.
        if (BaseResponse.getStatus() == 0) {
            switch (BaseResponse.getRequestType()) {
                case 98:
                    // Assumes the type-98 payload is a TableList; its rows become the preset grid.
                    TableList tableList = (TableList) BaseResponse.getData();
                    adapter = new PreferenceTagGridViewAdapter(this, tableList.getArrayList());
                    gridview.setAdapter(adapter);
                    break;
                case 202:
                    UISkipUtils.showMes(this, "成功");
                    break;
            }
        }
    }

    private void publishData() {
        String tag_id = "";
        for (int i = 0; i < FMBApplication.data.size(); i++) {
            // Each id is put in front of the string, so ids 3 then 7 give "3," then "7,3,", and
            // the trailing comma is cut to "7,3".
            tag_id = FMBApplication.data.get(i).getId() + "," + tag_id;
        }
        if (!StringUtils.isEmpty(tag_id))
            tag_id = tag_id.substring(0, tag_id.length() - 1);
        String tags = "";
        // Stops before the last entry so the "+" button is not included.
        for (int i = 0; i < mList.size() - 1; i++) {
            tags = tags + mList.get(i).getText() + "[]";
        }
        // Removes the final "[]" separator, so names a and b become "a[]b".
        if (!StringUtils.isEmpty(tags) && tags.length() > 2) {
            tags = tags.substring(0, tags.length() - 2);
        }
        FMBApplication.MeActivity.get(0).tag_id = tag_id;
        FMBApplication.MeActivity.get(0).tag_names = tags;
        Logger.d("publishData== " + tags);
        // Saved so the next visit to this screen can rebuild the cloud in init.
        FMWession.getInstance().setActivityTag(tags);
    }

    @Override
    public void onEventClick(PopupObject obj) {
        ArrayList<TagInfo> temp = new ArrayList<>();
        temp.addAll(mList);
        mList.clear();
        TagInfo info = new TagInfo();
        info.setText(obj.getValue());
        mList.add(info);
        // The new name goes to index 0 and the old entries follow it, which keeps "+" last.
        mList.addAll(1,temp);
        mAdapter.notifyDataSetChanged();
    }
}
