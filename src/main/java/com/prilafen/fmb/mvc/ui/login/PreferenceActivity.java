/*
 * Lets the user pick circles and interest tags, then submits them. On creation it clears the
 * shared selection list, seeds the tag cloud with a "+" entry and posts a list request; the
 * response fills two grids, circles from the extra data and tags from the main data. The tag cloud
 * calls back into addTag and delTag, and the popup dialog returns typed tag text through
 * onEventClick. Confirm joins the selected circle ids and the typed tags and posts them as request
 * type 2. A true result marks the preference as set, sends receiver messages 1 and 0 and closes
 * the screen.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.login.PreferenceAddRequest;
import com.prilafen.fmb.mvc.api.http.request.login.PreferenceListRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PreferenceCircleGridViewAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PreferenceTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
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

public class PreferenceActivity extends FMBaseActivity implements TagBaseAdapter.AddTagCallBack,View.OnClickListener,BaseEventPopup.onEventClickListener {

    private Logger logger = new Logger(getClass().getSimpleName());
    private NestedGridView fmbGridview;
    private NestedGridView preferenceGridview;
    private PreferenceTagGridViewAdapter PreferenceTagAdapter;
    private TagCloudLayout mTagCloudLayout;
    TagBaseAdapter mAdapter;
    /**
     * Tags shown in the cloud. It starts with only the "+" entry, and new tags are put in front of
     * it, so the "+" stays last while it is present; it is skipped when the submission is built.
     */
    ArrayList<TagInfo> mList = new ArrayList<TagInfo>();
    private int delPostion=-1;
    private ArrayList<Object> arrayList = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_view);
        // The confirm step reads circle ids from this application-wide list, so entries left from
        // an earlier visit would otherwise be sent with this submission.
        FMBApplication.data.clear();// 先清除之前的数据

        fmbGridview = (NestedGridView) findViewById(R.id.fmb_gridview);
        preferenceGridview = (NestedGridView) findViewById(R.id.preference_gridview);
        mTagCloudLayout = (TagCloudLayout) findViewById(R.id.container);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        // The "+" entry is recognised in onClick by its text alone and is left out of the
        // submitted tags.
        TagInfo tagInfo = new TagInfo();
        tagInfo.setPosition(0);
        tagInfo.setText("+");
        mList.add(tagInfo);
        mAdapter = new TagBaseAdapter(this, mList);
        mAdapter.setmCallBack(this);
        mTagCloudLayout.setAdapter(mAdapter);


        httpReqeust();

    }

    private void httpReqeust() {

        PreferenceListRequest request = new PreferenceListRequest();
        request.setOnResponseListener(this);
        // No request type is set here; onSuccess treats any type other than 2 as this list
        // response.
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if(response.getStatus()==0) {
            // Type 2 is the confirm request from confirmReqeust; its data is a Boolean, and a
            // false result leaves the screen open with no message.
            if(response.getRequestType()==2) {
                boolean flg = (boolean)response.getData();
                if(flg){
                    FMWession.getInstance().setRefreshUser(true);
                    FMWession.getInstance().setPreference(true);
                    ReceiverUtils.sendReceiver(ReceiverUtils.COLOST_LOGIN,null);
                    ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX,null);
                    finish();
                }
            }else {
                // For the list response the extra data holds the circle list and the main data the
                // tag list; both are cast to TableList, so any other payload type throws
                // ClassCastException.
                TableList circleleList = (TableList) response.getExData();
                PreferenceCircleGridViewAdapter mPreCirAdapter = new PreferenceCircleGridViewAdapter(this, circleleList.getArrayList());
                fmbGridview.setAdapter(mPreCirAdapter);

                TableList tagleList = (TableList) response.getData();
                PreferenceTagAdapter = new PreferenceTagGridViewAdapter(this, tagleList.getArrayList());
                preferenceGridview.setAdapter(PreferenceTagAdapter);
            }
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
        delPostion=position;
        // Removes by index straight from mList, so the position must be a valid index into the
        // cloud's list, which includes the slot of the "+" entry.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v ) {
        switch (v.getId()){
            case R.id.bt_confirm:
                String str="";
                // Each tag except the "+" entry is trimmed and followed by "[]". For tags "a " and
                // "b" this builds "a[]b[]", and the cut below turns it into "a[]b".
                for (int i = 0; i < mList.size(); i++) {
                    TagInfo tagInfo = mList.get(i);
                    if(!"+".equals(tagInfo.getText())){
                        str+=tagInfo.getText().trim()+"[]";
                    }
                }
                String id="";
                // Circle ids come from the application-wide list, joined by commas: ids 3 and 7
                // give "3,7,", then "3,7" once the last comma is cut.
                for (int i = 0; i < FMBApplication.data.size(); i++) {
                    FmbTagEntity fe= FMBApplication.data.get(i);
                    id+=fe.getId()+",";
                }
                if(!StringUtils.isEmpty(id)){
                    id=id.substring(0,id.length()-1);
                }
                if(!StringUtils.isEmpty(str)&&str.length()>2){
                    str=str.substring(0,str.length()-2);
                }

                // At least one circle or one tag is needed; either one alone is enough to submit.
                if (StringUtils.isEmpty(id)&&StringUtils.isEmpty(str)) {
                    UISkipUtils.showMes(this,"您还没选择感兴趣的标签");
                    return;
                }
                confirmReqeust( id, str);
                break;
        }
    }

    private void confirmReqeust( String ids, String tags) {
        PreferenceAddRequest request = new PreferenceAddRequest();
        request.setOnResponseListener(this);
        request.setRequestType(2);
        request.setCircleIds(ids);
        // The pattern \s* matches every run of whitespace, so all whitespace is dropped, including
        // inside tags: "my tag[]b" is sent as "mytag[]b".
        request.setTagNames(tags.replaceAll("\\s*",""));
        request.executePost(false);
    }


    @Override
    public void onEventClick(PopupObject obj) {
        // Copying, clearing and re-adding puts the new tag at index 0 with the old entries after
        // it: ["+"] becomes [A, "+"], then [B, A, "+"].
        ArrayList<TagInfo> temp=new ArrayList<TagInfo>();
        temp.addAll(mList);
        mList.clear();
        TagInfo tagInfo = new TagInfo();
        tagInfo.setText(obj.getValue());
        mList.add(tagInfo);
        mList.addAll(1,temp);
        mAdapter.notifyDataSetChanged();
    }



}
