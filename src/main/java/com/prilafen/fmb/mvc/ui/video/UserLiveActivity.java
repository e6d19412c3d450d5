/*
 * Lists the user's live videos in a grid under a header showing their count, loaded page by page
 * through one posted request of type 1. onReload starts again at page 1, loadMore asks for the
 * next page, and onFailure steps back when that load fails. onSuccess then either replaces or
 * extends the shared list. Tapping an item opens that live through HJSDK, while the adapter's
 * delete callback asks for confirmation, posts a delete request for the live and removes the row.
 */
package com.prilafen.fmb.mvc.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.video.LiveDelRequest;
import com.prilafen.fmb.mvc.api.http.request.video.UserLiveRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.VideoUserListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * com.prilafen.fmb.mvc.ui.video.UserLiveActivity
 * 用户直播列表页面
 */

public class UserLiveActivity extends FMBaseScrollActivity implements
        NetworkView.NetworkViewListener, VideoUserListAdapter.DelVideoCallBack {

    private NestedGridView mUserLive;
    private VideoUserListAdapter adapter;
    private UserLiveRequest request = new UserLiveRequest();
    /**
     * Shared with the adapter, which shows it directly; every change must be followed by
     * notifyDataSetChanged.
     */
    private List<Object> arrayList = new ArrayList<>();
    /**
     * Page of the last request sent, starting at 1; onSuccess reads it to decide whether to clear
     * the list first.
     */
    private int pageNum = 1;
    private TextView tv_live_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        navigationView.setTitle(getResourcesStr(R.string.title_user_live),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.activity_video_user_view);

        mUserLive = (NestedGridView) findViewById(R.id.lv_user_live);
        tv_live_num = (TextView) findViewById(R.id.tv_live_num);
        // The adapter gets the base context, while the dialogs, toasts and SDK calls use the
        // activity itself.
        adapter = new VideoUserListAdapter(getBaseContext(), arrayList);
        // Row delete taps come back to this activity through delVideo.
        adapter.setDelCallBack(this);
        mUserLive.setAdapter(adapter);
        mUserLive.setOnItemClickListener(new VideoOnItemClickListener());
        request.setOnResponseListener(this);
        request.setRequestType(1);
        startRefreshState();
    }


    /**
     * 删除视频
     */
    @Override
    public void delVideo(final int liveId, final int position) {
        DoubleContentDialog dialog = new DoubleContentDialog(this);
        dialog.setMessage(getResourcesStr(R.string.text_del_live));
        dialog.setSecondMessage(R.string.text_del_live_second);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                if (obj.getWhat() == 1) {
                    // A new LiveDelRequest is built for each deletion, with no response listener
                    // set here. The row is dropped as soon as the post is sent rather than on its
                    // result, and the refresh that follows reloads the list.
                    LiveDelRequest request = new LiveDelRequest();
                    request.setRelateid(liveId);
                    request.executePost(false);
                    arrayList.remove(position);
                    adapter.notifyDataSetChanged();
                    startRefreshState();
                }
            }
        });
        dialog.showPopupWindow();
    }


    class VideoOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog(UserLiveActivity.this);
            } else {
                try {
                    // The position indexes the same list the grid shows; the chosen
                    // FMVideoEntity's content bundle goes to the SDK together with the user id and
                    // token.
                    FMVideoEntity info = (FMVideoEntity) arrayList.get(position);
                    HJSDK.watchLive(
                            UserLiveActivity.this,
                            String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                            FMWession.getInstance().getToken(), info.getContentBundle());
                    // Saved only after watchLive returns without throwing; a null head picture
                    // becomes the text "null".
                    FMBApplication.bralefen_image = FMWession.getInstance().getLoginInfo().getHead_pic() + "";
                } catch (HjSdkException e) {
                    // SDK errors show their message in a toast, where String.valueOf turns a null
                    // message into "null"; any other exception is only logged.
                    e.printStackTrace();
                    Toast.makeText(UserLiveActivity.this, String.valueOf(e.getMessage()),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public void onReload() {
        // A reload always restarts at page 1 and is flagged as not loading more, so onSuccess
        // clears the list and onFailure leaves pageNum alone.
        pageNum = 1;
        request.setPage_num(pageNum);
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request; onFailure lowers it again when the load fails.
        pageNum++;
        request.setPage_num(pageNum);
        request.setLoadMore(true);
        request.executePost(false);
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // Only load-more failures undo the increment, e.g. page 3 becomes 4 in loadMore and goes
        // back to 3 here; a failed reload keeps page 1.
        if (response.isLoadMore()) {
            pageNum--;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getRequestType() == 1) {
            // The extra data is cast to int as the number of lives and fills the
            // text_user_live_num format.
            tv_live_num.setText(String.format(getResourcesStr(R.string.text_user_live_num),
                    String.valueOf((int) response.getExData())));
            TableList tableList = (TableList) response.getData();
            // The first page replaces the whole list; later pages are appended to it.
            if (pageNum == 1) {
                arrayList.clear();
            }
            // Pages accumulate, e.g. after pages 1 and 2 of 10 items each, the list holds 20.
            arrayList.addAll(tableList.getArrayList());
            adapter.notifyDataSetChanged();
        }
    }


}
