/*
 * Shows the activity's live streams in a grid and lets the user start or watch a stream through
 * HJSDK. When onCreateView runs, httpRequest reads the host's islive flag. If the flag is set, it
 * wires the start button and requests the stream list with type 3; otherwise it greys out the
 * button. The type-3 response sets the viewer count header, stores the tag name that startLive
 * needs and refills the grid. Tapping a grid entry passes its content bundle to HJSDK.watchLive.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.video.CircleLiveRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.VideoListAdapter;
import com.prilafen.fmb.mvc.ui.activity.MainPageActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动主页直播fragment
 */
public class VideoActivityFragment extends FMBaseTableFragment {
    private NestedGridView mNestedGridView;
    private int pageNum = 1;
    private VideoListAdapter adapter;
    /**
     * Backing list shared with VideoListAdapter; item clicks cast its entries to FMVideoEntity.
     */
    private List<Object> arrayList = new ArrayList<>();
    private ScrollView scrollView;
    private TextView tv_live_title;
    private CircleLiveRequest request = new CircleLiveRequest();
    private TextView bt_live;
    /**
     * Set from the list response; until then it is null and startLive refuses to start.
     */
    private String tagName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_view, container, false);
        tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mNestedGridView = (NestedGridView) view.findViewById(R.id.live_gridview);
        adapter = new VideoListAdapter(getActivity(), arrayList);
        mNestedGridView.setAdapter(adapter);
        mNestedGridView.setOnItemClickListener(new VideoOnItemClickListener());
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });

        bt_live = (TextView) view.findViewById(R.id.bt_live);
        // bt_live is looked up on the line above because httpRequest changes it; the host's islive
        // flag becomes 1 or 0.
        httpRequest(((MainPageActivity) getActivity()).activity_id, ((MainPageActivity) getActivity()).islive ? 1 : 0);

        return view;
    }

    /**
     * 开始直播
     */
    private void startLive() {
        // The login dialog is shown when isLogin() returns true; only the false branch goes on to
        // the phone and tag checks.
        if (FMWession.getInstance().isLogin()) {
            UISkipUtils.loginDialog(getActivity());
        } else {
            // Any bind-mobile value other than 1 shows the bind-phone prompt instead of starting.
            if (FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
                showMsg();
            } else {
                // An empty tag name means the list response has not set it yet, so a failure toast
                // is shown.
                if (StringUtils.isEmpty(tagName)) {
                    ToastHelper.toastMessage(getActivity(), "初始化失败");
                } else {
                    try {
                        // The stored tag is prefixed, e.g. tagName "abc" gives 疯蜜_abc.
                        HJSDK.setTagName(String.format("疯蜜_%s", tagName));
                        // Starts streaming as the logged-in user, passing the id as a string and
                        // the session token, with the last two arguments null.
                        HJSDK.startLive(
                                getActivity(),
                                String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                                FMWession.getInstance().getToken(),
                                null,
                                null);
                    } catch (HjSdkException e) {
                        // An SDK refusal is logged and reported with a toast; nothing else
                        // changes.
                        e.printStackTrace();
                        ToastHelper.toastMessage(getActivity(), "直播启动失败");
                    }
                }
            }
        }
    }

    /**
     * 提示绑定手机
     */
    private void showMsg() {
        // Confirm dismisses the dialog and opens the bind-phone screen; cancel has no listener of
        // its own.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResourcesStr(R.string.video_bingphone_msg))
                .setContentText("")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        UISkipUtils.startBindPhoneActivity(getActivity());
                    }
                })
                .setCancelText("取消").show();
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * With isLive 1 the start button gets its click rule and the list is requested; with any other
     * value only the button's look and text change and no request is sent.
     */
    public void httpRequest(int id, int isLive) {
        if (isLive == 1) {
            bt_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // && binds tighter than ||, so the button starts a live when the sign-up flag
                    // is 0, or the user has applied, or isLogin() is false and the user's id
                    // equals the activity owner's id.
                    if (((MainPageActivity) getActivity()).result.getIis_allow_sign_up()==0 || ((MainPageActivity) getActivity()).result.getApply() || !FMWession.getInstance().isLogin() && FMWession.getInstance().getLoginInfo().getId() == ((MainPageActivity) getActivity()).result.getIuser_id()) {
                        startLive();
                    }
                }
            });
            request.setOnResponseListener(this);
            request.setActivity_id(id + "");
            // Type 3 is the only request type onSuccess handles.
            request.setRequestType(3);
            request.executePost(false);
        } else {
            // No click listener or request here, so the grid stays empty and tagName stays null.
            bt_live.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_video_start_shape_off));
            bt_live.setText("暂不支持直播");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    }

    @Override
    public void onReload() {

    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 3:
                    // The header appends the viewer count from getExData, e.g. 5 gives
                    // 直播列表(共5人在观看), with the suffix in gray at the 0.9 factor.
                    tv_live_title.setText(SpannableUtils.getSpannableLatterStr("直播列表",
                            String.format("(共%s人在观看)", response.getExData()),
                            getResourcesColor(R.color.gray), 0.9f));

                    // Stored for startLive; a null value makes startLive refuse to start.
                    tagName = (String) response.getExData2();
                    TableList tableList = (TableList) response.getData();
                    // The list is cleared before the null check, so a null array from the server
                    // empties the grid. The adapter is notified in either case.
                    arrayList.clear();
                    if (tableList.getArrayList() != null) {
                        arrayList.addAll(tableList.getArrayList());
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Grid tap handler; it opens a stream only when isLogin() is false and the tapped entry is an
     * FMVideoEntity.
     */
    class VideoOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The login dialog is shown when isLogin() returns true; only the false branch tries
            // to watch.
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog(getActivity());
            } else {
                try {
                    // Every entry is cast to FMVideoEntity. A wrong type, a bad index or a refused
                    // watch is caught, logged and told, and nothing opens.
                    FMVideoEntity info = (FMVideoEntity) arrayList.get(position);
                    // Joins the stream as the logged-in user with the session token and the
                    // entry's content bundle.
                    HJSDK.watchLive(getActivity(),
                            String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                            FMWession.getInstance().getToken(),
                            info.getContentBundle());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.toastMessage(getActivity(), "观看失败");
                }
            }
        }
    }
}
