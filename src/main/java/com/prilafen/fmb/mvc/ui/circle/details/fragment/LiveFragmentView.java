/*
 * Shows a circle's live-stream list in a grid inside a scroll view, and lets the user start or
 * watch a live broadcast through HJSDK. The host calls httpRequest once the view exists. When live
 * is enabled, that call wires the start button and posts a CircleLiveRequest. The reply arrives in
 * onSuccess, which refills the list shared with the adapter and stores the tag name that startLive
 * needs. Item clicks read that same list to open a stream, and touches on the scroll view publish
 * its attach state on EventBus.
 */
package com.prilafen.fmb.mvc.ui.circle.details.fragment;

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
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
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
 * 圈子直播模块
 */
public class LiveFragmentView extends FMBaseFragment {

    private ScrollView scrollView;
    private NestedGridView mNestedGridView;
    private VideoListAdapter adapter;
    /**
     * Backing list shared with the adapter; onSuccess replaces its contents in place, so the
     * adapter must keep working on this same instance.
     */
    private List<Object> arrayList = new ArrayList<>();
    /**
     * A single request object is reused; request type 3 is the tag onSuccess matches to recognise
     * the live-list reply.
     */
    private CircleLiveRequest request = new CircleLiveRequest();
    private TextView bt_live , tv_live_title;
    /**
     * Set only from a successful live-list reply; until then startLive refuses with an
     * init-failure toast.
     */
    private String tagName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_view, container, false);
        tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mNestedGridView = (NestedGridView) view.findViewById(R.id.live_gridview);
        adapter = new VideoListAdapter(getActivity(),arrayList);
        mNestedGridView.setAdapter(adapter);
        mNestedGridView.setOnItemClickListener(new VideoOnItemClickListener());
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Posts whether the scroll view is at its attach position on every touch;
                // returning false leaves the touch to the ScrollView so scrolling still works.
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });
        // bt_live is looked up here, so httpRequest must not run before onCreateView or it meets a
        // null button.
        bt_live = (TextView) view.findViewById(R.id.bt_live);
        return view;
    }

    /*** 启动直播间***/
    private void startLive() {
        // The checks run in order: login state, then phone binding (is_bind_mobile must equal 1),
        // then a loaded tag name; the SDK is called only when all three pass.
        if(FMWession.getInstance().isLogin()) UISkipUtils.loginDialog(getActivity());
        else {
            if(FMWession.getInstance().getLoginInfo().getIs_bind_mobile()  != 1) showMsg();
            else {
                if(StringUtils.isEmpty(tagName)) ToastHelper.toastMessage(getActivity() , "初始化失败");
                else {
                    try {
                        // The SDK tag is the circle's tag name with a fixed prefix, e.g. tag name
                        // "abc" gives "疯蜜_abc".
                        HJSDK.setTagName(String.format("疯蜜_%s" , tagName));
                        // User id and token come from the session; the last two arguments are
                        // passed as null.
                        HJSDK.startLive(getActivity(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                                FMWession.getInstance().getToken(), null, null);
                    } catch (HjSdkException e) {
                        e.printStackTrace();
                        // An SDK failure is printed and shown as a generic start-failure toast
                        // instead of propagating.
                        ToastHelper.toastMessage(getActivity(), "直播启动失败");
                    }
                }
            }
        }
    }

    /**
     * Warning dialog asking the user to bind a phone; confirming dismisses it with its animation
     * and then opens the bind-phone screen.
     */
    private void showMsg() {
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
                }).setCancelText("取消").show();
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /*** 加载数据 ***/
    public void httpRequest(String id , int isLive) {
        // An isLive value of 1 gives the button its click handler and sends the list request. Any
        // other value sends no request, greys the button, labels it as unsupported and leaves it
        // without a handler.
        if(isLive == 1) {
            bt_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLive();
                }
            });
            request.setOnResponseListener(this);
            request.setCircle_id(id);
            request.setRequestType(3);
            request.executePost(false);
        }else {
            bt_live.setBackground(getResources().getDrawable(R.drawable.bg_video_start_shape_off));
            bt_live.setText("暂不支持直播");
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only a reply with status 0 and request type 3 updates this screen; other replies go no
        // further than the base class call above.
        if (response.getStatus() == 0 && response.getRequestType() == 3) {
            // The title carries the viewer count from exData, e.g. exData 12 gives "直播列表" plus
            // "(共12人在观看)", with gray and 0.9f passed to the span helper.
            tv_live_title.setText(SpannableUtils.getSpannableLatterStr(
                    "直播列表",
                    String.format("(共%s人在观看)" , response.getExData()),
                    getResourcesColor(R.color.gray),
                    0.9f));
            tagName = (String) response.getExData2();
            TableList tableList = (TableList) response.getData();
            // Clearing and refilling the adapter's own list keeps the adapter bound to it;
            // notifyDataSetChanged then redraws the grid.
            arrayList.clear();
            arrayList.addAll(tableList.getArrayList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*****GridView  Item  Click 事件****/
    class VideoOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same login gate as startLive: the login dialog opens when isLogin() returns true,
            // and the stream is opened only in the other case.
            if(FMWession.getInstance().isLogin()) UISkipUtils.loginDialog(getActivity());
            else {
                try {
                    // The grid position indexes arrayList directly, so the entry must be an
                    // FMVideoEntity; its content bundle is handed to the SDK.
                    FMVideoEntity info = (FMVideoEntity) arrayList.get(position);
                    HJSDK.watchLive(getActivity(),
                            String.valueOf(FMWession.getInstance().getLoginInfo().getId()) ,
                            FMWession.getInstance().getToken() , info.getContentBundle());
                } catch (HjSdkException e) {
                    e.printStackTrace();
                    // SDK errors show their own message; any other exception, such as a failed
                    // cast or a bad index, is only printed.
                    ToastHelper.toastMessage(getActivity(), e.getMessage());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
