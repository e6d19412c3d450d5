/*
 * Builds the home "hot" tab: a banner carousel plus three grids of activities, live items and
 * circles, all filled from network responses. onReload sends an index request and a banner
 * request. Every reply comes back to onSuccess, which uses the request type to tell them apart: 1
 * is the banner, 2 is the index lists and 3 is the user's circle list. The fragment keeps its own
 * lists and passes them to the adapters once, so later data is loaded by refilling those same
 * lists and notifying the adapters. Tapping the title bar's right image opens a popup menu whose
 * buttons all go to onClick. Banner taps go to onItemClick, which routes by poster type.
 */
package com.prilafen.fmb.mvc.ui.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.FMHostEntity;
import com.prilafen.fmb.mvc.api.data.IndexListEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.AdvertisementListRequest;
import com.prilafen.fmb.mvc.api.http.request.IndexRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserCircleListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmHotAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.gridview.HeaderGridView;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowsInfo;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowsWiget;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class FMHotFragment extends FMBaseScrollFragment implements View.OnClickListener, PictureBrowsWiget.OnBannerItemClickListener {
    private NavigationView navigationView;
    /**
     * Holds the most recently shown menu, because showDialog creates a new PopupWindow on each
     * call; onClick dismisses it when it is not null.
     */
    private PopupWindow popupWindow;
    /**
     * Starts empty and is set only by a type 3 response, taken from the first circle's tag name.
     * While it is empty, each tap on the publish button sends another circle-list request.
     */
    private String tagName = "";
    /**
     * 图片轮播对象
     **/
    private PictureBrowsWiget pictureBrows;

    private FmHotAdapter mActivityAdapter;
    private FmHotAdapter circleAdapter;

    private HeaderGridView mActivityView;
    private HeaderGridView mLiveView;
    private HeaderGridView mCircleView;

    private FmHotAdapter mLiveAdapter;

    /**
     * Each list is handed to its adapter once in onActivityCreated. onSuccess later clears and
     * refills that same instance, so the adapters see new data after notifyDataSetChanged without
     * being rebuilt.
     */
    private ArrayList<Object> circleList = new ArrayList<>();
    private ArrayList<Object> activityList = new ArrayList<>();
    private ArrayList<Object> liveList = new ArrayList<>();
    /**
     * 轮播列表
     **/
    ArrayList<Object> arrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (attachToRoot is false); the fragment framework adds the
        // returned view to the container.
        return inflater.inflate(R.layout.include_navigation_refresh_scroll, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindRefreshScrollAdapter((RefreshScrollView) getView().findViewById(R.id.refresh_scroll), R.layout.include_fm_hot_centre, false);

        navigationView = (NavigationView) getView().findViewById(R.id.navigation_view);
        navigationView.setTitle(getResourcesStr(R.string.text_buttom_fmb_title));
        navigationView.showRightImage(R.drawable.fmb_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.loginDialog(getActivity());
                } else {
                    // The circle request only runs while no tag name is known. The menu is shown
                    // straight away without waiting for the reply, so the first tap may come
                    // before tagName is set.
                    if (StringUtils.isEmpty(tagName)) {
                        httpCircleRequest();
                    }
                    showDialog();
                }
            }
        });

        navigationView.hiddelBack();
        pictureBrows = (PictureBrowsWiget) getView().findViewById(R.id.picture_borow);

        //活动
        mActivityView = (HeaderGridView) getView().findViewById(R.id.gv_activity);
        mActivityView.setTitle(R.string.title_fm_hot_activity, R.drawable.icon_yellow_line);
        mActivityView.setNumColumns(2);
        mActivityView.setMoreClickListener("更多活动", (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" links do not open a screen from here; each one sends a ReceiverUtils
                // message, and whichever receiver is registered for that type acts on it.
                ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX_ACTIVITY, null);
            }
        }));
        mActivityAdapter = new FmHotAdapter(getActivity(), activityList);
        // Only the activity adapter gets this flag; the live and circle adapters keep their
        // default.
        mActivityAdapter.setFlg(true);
        mActivityView.bingAdapter(mActivityAdapter);

        //直播
        mLiveView = (HeaderGridView) getView().findViewById(R.id.gv_live);
        mLiveView.setTitle(R.string.title_fm_hot_live, R.drawable.icon_yellow_line);
        mLiveView.setNumColumns(3);
        mLiveView.setMoreClickListener("更多直播", (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX_LIVE, null);
            }
        }));
        mLiveAdapter = new FmHotAdapter(getActivity(), liveList);
        mLiveView.bingAdapter(mLiveAdapter);

        //社群
        mCircleView = (HeaderGridView) getView().findViewById(R.id.gv_circle);
        mCircleView.setmOnItemClickListener(new HeaderGridView.OnItemClickListener() {
            @Override
            public void onItemClick(PopupObject obj) {
                // obj.getWhat() is used directly as an index into circleList. It only matches the
                // tapped cell while circleList holds the same items the adapter last drew, which
                // holds because both share one list instance.
                FMHostEntity info = (FMHostEntity) circleList.get(obj.getWhat());

                UISkipUtils.startCircleDetailsActivity((Activity) getContext(), String.valueOf(info.getId()), info.getCircle_desc());
            }
        });
        mCircleView.setTitle(R.string.text_circle, R.drawable.icon_yellow_line);
        mCircleView.setNumColumns(3);
        mCircleView.setMoreClickListener("更多社群", (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX__CIRCLE, null);
            }
        }));
        circleAdapter = new FmHotAdapter(getActivity(), circleList);
        mCircleView.bingAdapter(circleAdapter);

        //图片轮播配置
        pictureBrows.setAutoPlaying(true);
        pictureBrows.setSkipLongTime(4);
        pictureBrows.setOneShot(false);
        pictureBrows.setPictureType(PictureBrowsWiget.PictureType.FIT_XY);
        pictureBrows.setDotsDrawable(R.drawable.slider_white_dots);
        pictureBrows.setOnBannerItemClickListener(this);

        startRefreshState();
    }

    /**
     * 轮播请求
     **/
    private void AdvertisementListRequest() {
        // Request type 1 is the tag onSuccess uses to recognise the banner reply; the index
        // request uses 2 and the circle request uses 3.
        AdvertisementListRequest listRequest = new AdvertisementListRequest();
        listRequest.setOnResponseListener(this);
        listRequest.setRequestType(1);
        listRequest.executePost(false);
    }

    /**
     * 首页列表请求
     **/
    private void indexRequest() {
        IndexRequest indexRequest = new IndexRequest();
        indexRequest.setOnResponseListener(this);
        indexRequest.setRequestType(2);
        indexRequest.executePost(false);
    }

    /**
     * 刷新请求
     **/
    public void onReload() {
        // The two requests run independently, and their replies may arrive in either order. Each
        // reply only updates its own views (banner or grids), so the order does not matter.
        indexRequest();
        AdvertisementListRequest();
    }

    /**
     * 加载更多请求
     **/
    public void loadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_input_bill:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                UISkipUtils.startFMBEditorPublishActivity(getActivity());

                break;
            case R.id.popup_new:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                UISkipUtils.startCreateCircleActivity(getActivity());

                break;
            case R.id.popup_live:
                // 直播
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                //前去设置直播标题
                UISkipUtils.startChooseTagActivity(getActivity());

                break;
            case R.id.popup_activity:
                // 活动
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                UISkipUtils.startNewActivity(getActivity(), "");
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A reply with a non-zero status is ignored for every request type, so the views keep
        // whatever data they showed before.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:
                    TableList tableList = (TableList) response.getData();

                    if (tableList != null && tableList.getArrayList() != null) {
                        // The list is cleared and refilled rather than replaced, keeping the same
                        // instance that was passed to the banner earlier.
                        arrayList.clear();
                        arrayList.addAll(tableList.getArrayList());
                        pictureBrows.setAdapterByObj(arrayList);
                        pictureBrows.setVisibility(View.VISIBLE);
                    } else {
                        // The banner is hidden when there is no data. A later response with
                        // banner data shows it again.
                        pictureBrows.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    IndexListEntity info = (IndexListEntity) response.getData();

                    if (info != null) {
                        // All three lists are emptied before any is refilled. A reply with null
                        // data skips this block, so the old grid contents stay on screen.
                        activityList.clear();
                        liveList.clear();
                        circleList.clear();

                        // Each adapter is notified right after its own list is filled, so each
                        // grid redraws with its new data.
                        activityList.addAll(info.getActivityList());
                        mActivityAdapter.notifyDataSetChanged();
                        circleList.addAll(info.getCircleList());
                        circleAdapter.notifyDataSetChanged();
                        liveList.addAll(info.getVideoList());
                        mLiveAdapter.notifyDataSetChanged();
                    }

                    break;
                case 3:
                    TableList circles = (TableList) response.getData();

                    if (circles != null && circles.getArrayList() != null && !circles.getArrayList().isEmpty()) {
                        // Only element 0 is read. An empty or missing list leaves tagName as it
                        // was, for example still "", so the next publish tap requests the circles
                        // again.
                        tagName = ((CircleInfoEntity) circles.getArrayList().get(0)).getTag_name();
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int position, View arg0) {
        List<PictureBrowsInfo> list = pictureBrows.getList();
        // position indexes the widget's own list, not arrayList. The two only line up because
        // setAdapterByObj was given arrayList.
        PictureBrowsInfo pictureBrowsInfo = list.get(position);

        // Banners whose foreign id is zero or negative ignore taps. Poster types other than 1 to 5
        // also do nothing.
        if (pictureBrowsInfo.getPoster_foreignId() > 0) {
            switch (pictureBrowsInfo.getPoster_type()) {
                case 1:
                    UISkipUtils.startCircleDetailsActivity(getActivity(), String.valueOf(pictureBrowsInfo.getPoster_foreignId()), pictureBrowsInfo.getTag_desc());
                    break;
                case 2:
                    UISkipUtils.startMainPageActivity((Activity) getContext(), pictureBrowsInfo.getPoster_foreignId(), null, null, 0L);
                    break;
                case 3:
                    UISkipUtils.startFMBDetailsActivity((Activity) getContext(), pictureBrowsInfo.getPoster_foreignId());
                    break;
                case 4:
                    if (FMWession.getInstance().isLogin()) {
                        UISkipUtils.loginDialog(getActivity());
                    } else {
                        try {
                            // Passes the session user id and token together with the banner's var1
                            // value. If the call throws HjSdkException, it is logged and a short
                            // failure message is shown instead.
                            HJSDK.watchLive(getActivity(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()), FMWession.getInstance().getToken(), pictureBrowsInfo.getVar1());
                        } catch (HjSdkException e) {
                            e.printStackTrace();
                            UISkipUtils.showMes(getActivity(), "观看失败");
                        }
                    }
                    break;
                case 5:
                    // Type 5 ignores the foreign id for navigation and opens the banner's
                    // poster_url in the in-app browser activity.
                    UISkipUtils.startFMBrowserActivity((Activity) getContext(), pictureBrowsInfo.getPoster_url(), null);
                    break;
            }
        }
    }

    private void showDialog() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels; // 屏幕宽度（像素）
        // A new popup view and new listeners are made on every call. All four buttons go to this
        // fragment's onClick, which dismisses the popup before navigating.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_icon_menu, null);
        // 按键事件
        popupView.findViewById(R.id.popup_input_bill).setOnClickListener(this);
        popupView.findViewById(R.id.popup_new).setOnClickListener(this);
        popupView.findViewById(R.id.popup_live).setOnClickListener(this);
        popupView.findViewById(R.id.popup_activity).setOnClickListener(this);
        // 创建一个PopupWindow
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        int px = 310;
        // The offset is in raw pixels measured from the left edge of navigationView. For example,
        // a 1080-pixel-wide screen gives xoff = 1080 - 310 = 770, so the menu sits 310 pixels from
        // the right edge whatever the screen density.
        int xoff = width - px;
        //设置popuwindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(navigationView, xoff, 0);
    }

    /**
     * 跳转直播
     *
     * @param tagName
     */
    private void startLive(String tagName) {
        if (FMWession.getInstance().getLoginInfo().getIs_bind_mobile() != 1) {
            showMsg();

            return;
        }

        try {
            // The flag is set before startLive and cleared again if the SDK throws.
            FMBApplication.RECORD_LIVE_STATUS = true;//开始录制
            HJSDK.setTagName(String.format("疯蜜_%s", tagName));//设置titile
            HJSDK.startLive(getActivity(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()), FMWession.getInstance().getToken(), null, null);//跳转页面

            FMBApplication.bralefen_image = FMWession.getInstance().getLoginInfo().getHead_pic() + "";//把镜像放到application
        } catch (HjSdkException e) {
            FMBApplication.RECORD_LIVE_STATUS = false;
            e.printStackTrace();
            UISkipUtils.showMes(getActivity(), "直播启动失败");
        }
    }

    /**
     * 提示对话框
     */
    private void showMsg() {
        DoubleContentDialog contentDialog = new DoubleContentDialog(getActivity());
        contentDialog.setMessage(getResourcesStr(R.string.video_bingphone_msg));
        contentDialog.setSecondMessage(R.string.video_bingphone_msg_second);
        contentDialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                if (obj.getWhat() == 1) {
                    UISkipUtils.startBindPhoneActivity(getActivity());
                }
            }
        });

        contentDialog.showPopupWindow();
    }

    private void httpCircleRequest() {
        // Type 3 routes the reply to the onSuccess branch that reads the first circle's tag name.
        UserCircleListRequest UserCircleListRequest = new UserCircleListRequest();
        UserCircleListRequest.setOnResponseListener(this);
        UserCircleListRequest.setRequestType(3);
        UserCircleListRequest.executePost(false);
    }

}
