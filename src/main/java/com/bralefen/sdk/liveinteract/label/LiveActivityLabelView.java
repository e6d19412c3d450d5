/*
 * Shows up to two clickable activity-label images for the current live room and opens the page
 * that a label links to. The host sets the anchor id and live id, then calls getInformation. That
 * sends a request whose LiveActivityLabelListener fills labelListBean, hasLabels and the image
 * slots, and onClick later reads labelListBean to choose the link. visibleFlag is a separate
 * show/hide switch from the host that is combined with hasLabels, and hiding wins even when labels
 * are loaded. reset clears the per-room state between rooms.
 */
package com.bralefen.sdk.liveinteract.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装的直播间活动标签
 *
 */
public class LiveActivityLabelView extends LinearLayout implements View.OnClickListener {
    /**
     * Fixed slots built in initView; the listener fills and shows them, and onClick tells them
     * apart by their resource ids.
     */
    ImageView firstLabelView, secondLabelView;
    String authorUid = "";
    private String liveId = "";
    boolean visibleFlag = true; //判断LiveActivityLabelView 是否显示的标志
    boolean hasLabels = false; //判断当前是否获取到标签
    boolean singleLabelMode = false; //标签单个显示模式
    LiveActivityLabelListBean labelListBean = null;  // 存放标签数组

    public LiveActivityLabelView(Context context) {
        super(context);
        initView(context);
    }

    public LiveActivityLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveActivityLabelView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.setOrientation(VERTICAL);
        // Clearing the children first means a repeated call leaves exactly two slots instead of
        // adding more.
        this.removeAllViews();
        firstLabelView = new ImageView(context);
        secondLabelView = new ImageView(context);
        firstLabelView.setId(R.id.name_live_label_one);
        secondLabelView.setId(R.id.name_live_label_two);
        firstLabelView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondLabelView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.hj_ui_live_activity_image_width);
        int imageHeight = getResources().getDimensionPixelSize(R.dimen.hj_ui_live_activity_image_height);
        // Each label gets its own LayoutParams object, so the topMargin set afterwards applies
        // only to the second label.
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        this.addView(firstLabelView, layoutParams);
        layoutParams = new LayoutParams(imageWidth, imageHeight);
        layoutParams.topMargin = DensityUtil.dip2px(context, 15f);
        this.addView(secondLabelView, layoutParams);

        // Both slots start hidden; only a successful label response makes them visible.
        firstLabelView.setVisibility(GONE);
        secondLabelView.setVisibility(GONE);
        // 设置标签的点击事件
        firstLabelView.setOnClickListener(this);
        secondLabelView.setOnClickListener(this);
    }

    public void init() {
        reset();
    }

    /**
     * Clears the per-room fields and hides the view; visibleFlag is not touched, so a hide
     * requested through setVisiableShow survives the reset.
     */
    public void reset() {
        authorUid = "";
        liveId = "";
        hasLabels = false;
        this.setVisibility(GONE);
        labelListBean = null;
        singleLabelMode = false;
    }

    public void setAuchorUid(String aid) {
        // In label-test mode a fixed anchor id replaces the given one, so both the label request
        // and the H5 link parameters use it.
        if (SDKCore.getInstance().isEnableLabelTest()) {
            authorUid = "27051553";
        } else {
            authorUid = aid;
        }
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * The view is shown only when it is allowed and labels are loaded; for example, with hasLabels
     * false, passing true still leaves it GONE until a response arrives.
     */
    public void setVisiableShow(boolean visiable) {
        this.visibleFlag = visiable;
        if (!this.visibleFlag) {
            this.setVisibility(GONE);
        } else {
            if (hasLabels) {
                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(GONE);
            }
        }
    }


    public void getInformation(boolean singleLabelMode) {
        // Without an anchor id, a live id or the SDK-wide showActivityLabel switch, no request is
        // sent and whatever is currently displayed stays as it is.
        if (TextUtils.isEmpty(authorUid) || TextUtils.isEmpty(liveId) || !SDKCore.getInstance().showActivityLabel) {
            LogUtils.d("ywl", "information=null");
            return;
        }
        // Stored before the request is sent, so the listener reads the mode chosen for this call.
        this.singleLabelMode = singleLabelMode;
        // Snapshot of the anchor id; the listener checks it against authorUid when the response
        // comes back.
        final String requestAuthorId = authorUid;
        Map<String, String> params = new HashMap<String, String>();
        params.put("author", requestAuthorId);
        params.put("relateid", "" + liveId);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.ACTIVITY.LiveIconLabel, params);
        HttpClient
                .addRequest(new ModelRequest<>(0, url,
                        new LiveActivityLabelListener(this, requestAuthorId)));
    }

    @Override
    public void onClick(View v) {
        if (isContextInvalid()) {
            return;
        }
        // With no loaded labels a click does nothing, for example after reset has cleared
        // labelListBean.
        if (labelListBean == null || labelListBean.list == null
                || labelListBean.list.size() == 0) {
            return;
        }
        List<LiveActivityLabelBean> labels = labelListBean.list;
        // Slot one opens entry 0 and slot two opens entry 1 if it exists; each click is also
        // reported to EventAgentWrapper with that label's url.
        if (v.getId() == R.id.name_live_label_one) {
            if (labels.size() > 0) {
                LiveActivityLabelBean lb = labels.get(0);
                if (SDKCore.isDebugMode()) {
                    Log.d("BRALEFEN_DEBUG", "start H5 url=" + lb.url);
                }
                jumpToLabelUrl(lb.url,lb.image);
                EventAgentWrapper.onLiveBusiness(AppConfig.getAppContext(), lb.url);
            }
        } else if (v.getId() == R.id.name_live_label_two) {
            if (labels.size() > 1) {
                LiveActivityLabelBean lb = labels.get(1);
                if (SDKCore.isDebugMode()) {
                    Log.d("BRALEFEN_DEBUG", "start H5 url=" + lb.url);
                }
                jumpToLabelUrl(lb.url,lb.image);
                EventAgentWrapper.onLiveBusiness(AppConfig.getAppContext(), lb.url);
            }
        }
    }

    /**
     * Links starting with "bralefen" are sent to the system as a VIEW intent, and a failure shows a
     * toast. Links starting with "http" open in the in-app H5 page. Anything else, or an empty
     * url, is ignored.
     */
    private void jumpToLabelUrl(String url,String image) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("bralefen")) {
                try {
                    // 跳转出去
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "跳转失败");
                }
            } else if (url.startsWith("http")) {
                // A url without '?' gets one, and each pair is then appended with a leading '&',
                // so "page" becomes "page?&authorId=A&liveId=L&userId=U"; a url that already has a
                // query just gets the three pairs appended.
                StringBuilder urlBuilder = new StringBuilder(url);
                if (!url.contains("?")) {
                    urlBuilder.append("?");
                }
                urlBuilder.append("&authorId=" + authorUid).append("&liveId=" + liveId).append
                        ("&userId=" + UserUtils.getUserId());
                LogUtils.d("ywl", urlBuilder.toString());
                if (SDKCore.isDebugMode()) {
                    Log.d("BRALEFEN_DEBUG", "checklabel url=" + urlBuilder.toString());
                }
                // 跳转去H5
                Intent intent = new Intent(getContext(), ActivityH5Inner.class);
                intent.putExtra("URL", urlBuilder.toString());
                // The label image and a true hidden_share flag are passed to ActivityH5Inner
                // together with the built url.
                intent.putExtra("image", image);
                intent.putExtra("hidden_share", true);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * A null context or a finishing Activity counts as invalid, and any other non-null context
     * counts as valid; clicks and request callbacks check this before touching the views.
     */
    final boolean isContextInvalid() {
        Context c = getContext();
        if (c == null) {
            return true;
        }
        if (c instanceof Activity) {
            return ((Activity) c).isFinishing();
        }
        return false;
    }

}
