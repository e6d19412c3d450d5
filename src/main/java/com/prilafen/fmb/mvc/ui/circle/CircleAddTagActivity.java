/*
 * Builds a tag selection for a circle from two sources: a tag cloud of custom names typed by the
 * user, and a grid of suggested tags fetched from the server. onCreate seeds the cloud with a "+"
 * entry and posts a CircleAddTagRequest with the incoming "tags" and "id" extras. onSuccess
 * replaces the grid adapter with the returned list. Tapping "+" opens a tag dialog whose value
 * onEventClick puts at the front of the cloud, and delTag removes one. The confirm button runs
 * handleData, which merges the custom names with the entries of the shared FMBApplication.data
 * list into result extras and closes the screen.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleAddTagRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PreferenceTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupTagDialogWidget;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagBaseAdapter;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleAddTagActivity extends FMBaseActivity implements TagBaseAdapter.AddTagCallBack, View.OnClickListener, BaseEventPopup.onEventClickListener {

    private Logger logger = new Logger(getClass().getSimpleName());
    private TagCloudLayout mTagCloudLayout;
    private NestedGridView gridview;
    /**
     * Backing list of the tag cloud, shared with mAdapter, so every change must be followed by
     * notifyDataSetChanged. It starts as just the "+" entry; because new tags are inserted at
     * index 0, the "+" entry ends up last.
     */
    ArrayList<TagInfo> mList = new ArrayList<TagInfo>();
    TagBaseAdapter mAdapter;
    private PreferenceTagGridViewAdapter tagAdapter;
    /**
     * Only the empty starting list for the grid; onSuccess installs a new adapter over the server
     * list instead of filling this one.
     */
    List<Object> arrayList = new ArrayList<Object>();
    private int delPostion = -1;
    /**
     * Read from the launching intent and handed back as the result code of setResult, not as a
     * request code.
     */
    private int requestCode = 0;
    private String tagName = "";
    private String tagIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_addtag_view);
        navigationView.setTitle(R.string.title_circle_addtag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestCode = getIntent().getIntExtra("requestCode", 0);
        navigationView.showRightButtom(R.string.button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleData();
            }
        });
        String tags=getIntent().getStringExtra("tags");
        gridview = (NestedGridView) findViewById(R.id.gridview);
        mTagCloudLayout = (TagCloudLayout) findViewById(R.id.container);
        // The "+" entry acts as the add button in the cloud; handleData skips any entry with
        // exactly this text.
        TagInfo tagInfo = new TagInfo();
        tagInfo.setPosition(0);
        tagInfo.setText("+");
        mList.add(tagInfo);
        mAdapter = new TagBaseAdapter(this, mList);
        mAdapter.setmCallBack(this);
        mTagCloudLayout.setAdapter(mAdapter);
        tagAdapter = new PreferenceTagGridViewAdapter(this, arrayList);
        gridview.setAdapter(tagAdapter);
        CircleAddTagRequest request = new CircleAddTagRequest();
        request.setOnResponseListener(this);
        // onSuccess treats every successful response as this request's TableList, since it is the
        // only request this class sends.
        request.setRequestType(1);
        request.setTagId(tags);
        request.setCircle_id(getIntent().getStringExtra("id"));
        request.executePost(false);
    }

    private void handleData()
    {
        String showTag="";
        tagName = "";
        tagIds = "";
        // custom tag names are joined with "[]"; the "+" entry is the add button
        for (int i = 0; i < mList.size(); i++) {
            TagInfo info = mList.get(i);
            if ("+".equals(info.getText())) {
                continue;
            }
            // tagName is a field and is cleared at the start of this method, so each confirm
            // builds it afresh.
            tagName = tagName + info.getText().trim() + "[]";
        }
        // Drops the trailing "[]" separator: names "a" and "b" give "a[]b[]", then "a[]b".
        if(!StringUtils.isEmpty(tagName)&&tagName.length()>2) {
            tagName = tagName.substring(0, tagName.length() - 2);
        }

        if (!StringUtils.isEmpty(tagName))
        {
            // Removes all whitespace, including spaces inside a name, so "my tag" becomes "mytag"
            // before anything is returned.
            tagName = tagName.replaceAll("\\s*", "");
            // Turns the separators into commas for display: "a[]b" becomes "a,b,", ready for the
            // shared tag names appended next.
            showTag = tagName.replaceAll("\\[]",",")+",";
        }
        // Appends each shared entry's id and name: with ids 3 and 7 named x and y, tagIds becomes
        // "3,7," and showTag "a,b,x,y,".
        for (int i = 0; i < FMBApplication.data.size(); i++) {
            FmbTagEntity info = FMBApplication.data.get(i);
            tagIds = tagIds + info.getId() + ",";
            showTag=showTag+info.getTag_name()+",";
        }
        // Cuts the last comma, giving "3,7".
        if (!StringUtils.isEmpty(tagIds))
            tagIds = tagIds.substring(0, tagIds.length() - 1);
        // With neither a custom name nor a shared entry, a message is shown and the screen stays
        // open with no result set.
        if (StringUtils.isEmpty(tagName)&&StringUtils.isEmpty(tagIds))
        {
            UISkipUtils.showMes(this, "您还没选择感兴趣的标签");
            return;
        }
        // Drops the final comma, so the example shows "a,b,x,y".
        if(!StringUtils.isEmpty(showTag))
            showTag=showTag.substring(0,showTag.length()-1);
        Intent intent = new Intent();
        intent.putExtra("tagName", tagName);
        intent.putExtra("tagIds", tagIds);
        intent.putExtra("showText",showTag);
        // The caller reads tagName ("[]"-separated), tagIds (comma-separated) and showText from
        // these extras.
        setResult(requestCode, intent);
        finish();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            TableList tagleList = (TableList) response.getData();
            tagAdapter = new PreferenceTagGridViewAdapter(this, tagleList.getArrayList());
            gridview.setAdapter(tagAdapter);
        }
    }

    @Override
    public void addTag() {
        // Called by TagBaseAdapter through AddTagCallBack; the dialog reports its value back
        // through onEventClick.
        PopupTagDialogWidget popupButtomView = new PopupTagDialogWidget(this);
        popupButtomView.setTitle(getResourcesStr(R.string.text_tag));
        popupButtomView.setOnEventClickListener(this);
        popupButtomView.showPopupWindow();
    }

    @Override
    public void delTag(int position) {
        delPostion = position;
        // position indexes mList directly, so it must match the entry's current place in the
        // cloud.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                String str = "";
                for (int i = 0; i < mList.size(); i++) {
                    TagInfo info = mList.get(i);
                    if ("+".equals(info.getText())) {
                        continue;
                    }
                    str = str + info.getText().trim() + "[]";
                }
                String ids = "";
                for (int i = 0; i < FMBApplication.data.size(); i++) {
                    FmbTagEntity info = FMBApplication.data.get(i);
                    ids = ids + info.getId() + ",";
                }
                if (!StringUtils.isEmpty(ids))
                    ids = ids.substring(0, ids.length() - 1);
                if (!StringUtils.isEmpty(str)&&str.length()>2)
                    str = str.substring(0, str.length() - 2);
                if ((StringUtils.isEmpty(ids) && StringUtils.isEmpty(str))) {
                    UISkipUtils.showMes(this, "您还没选择感兴趣的标签");
                    return;
                }
                break;
        }
    }

    @Override
    public void onEventClick(PopupObject obj) {
        // Rebuilds the list so the new tag comes first: ["a", "+"] plus "b" gives ["b", "a", "+"].
        // Nothing checks for duplicates, so the same text can appear twice.
        ArrayList<TagInfo> temp = new ArrayList<TagInfo>();
        temp.addAll(mList);
        mList.clear();
        TagInfo info = new TagInfo();
        info.setText(obj.getValue());
        mList.add(info);
        mList.addAll(1, temp);
        mAdapter.notifyDataSetChanged();
    }
}
