/*
 * Shows a translucent share panel pinned to the top of the screen by adding it straight to the
 * window manager, and shares to WeChat chat or WeChat Moments through ShareSDK. One lazily created
 * instance keeps the panel view, the isShown flag and the last share parameters. showPopupWindow
 * inflates and adds the view only while not shown, and hidePopupWindow removes it. A tap on the
 * background or on any wired button, or the back key, hides the panel first. The two WeChat
 * buttons then pick a title, build fresh ShareParams from the static content, url and logo fields,
 * and send them to the platform mapped from a position.
 */
package com.prilafen.fmb.mvc.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;

public class FMWindowUtils implements View.OnClickListener {
    private View mView = null;

    private WindowManager mWindowManager = null;

    private Context mContext = null;

    /**
     * Set before the view is added and cleared only after removeView, so a second show call cannot
     * add the panel twice and a hide call on a closed panel does nothing.
     */
    private boolean isShown = false;

    public static FMWindowUtils self;

    //这些是全局设置的参数，请自己定义
    public static String content = "分享自疯蜜(10万美少妇生活方式直播)";
    /**
     * When empty, initShareParams uses logo2 as the share image instead.
     */
    public static String logo = "";
    public static String url = "";
    /**
     * A title replaces the current one only when StringUtils.isEmpty reports it non-empty;
     * otherwise the previous title is kept.
     */
    public static String wechatMomentsTitle = " ";
    public static String wechatTitle = " ";

    //这个地址用于图片分享
    private final static String logo2 = "https://mmbiz.qlogo.cn/mmbiz/NodBD9g2VjiaBy2fqByYiaj7jxClzUxbMWQt6Pu6zTvlnBVZmicDEzN9NLqsevQ2ojxpibep60y1LL1Wtu5icLCltmQ/0?wx_fmt=png";
    /**
     * Carries over between shares: whichever WeChat title was last copied in stays until another
     * replaces it.
     */
    private String title = " ";
    /**
     * Passed unchanged to ShareParams.setShareType on every share.
     */
    private int shareType = 4;
    private Platform.ShareParams shareParams;

    public static FMWindowUtils getInstance() {
        if (self == null) {
            return self = new FMWindowUtils();
        }else {
            return self;
        }
    }

    public void showPopupWindow() {

        if (!isShown) {
            isShown = true;
            // Uses the application context because the panel window is not tied to any activity.
            mContext = FMBApplication.getContext();
            mWindowManager = (WindowManager) mContext.getSystemService("window");
            mView = setUpView();
            // A tap anywhere on the panel outside the wired buttons closes it.
            mView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hidePopupWindow();
                }
            });

            RelativeLayout rl_msg =  (RelativeLayout) mView.findViewById(R.id.rl_msg);

            // The view must be focusable to receive key events, or the back-key listener set in
            // setUpView never fires.
            mView.setFocusable(true);
            mView.setFocusableInTouchMode(true);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.alpha = 0.8f;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;  // 设置弹出窗口的大小
            params.gravity = Gravity.TOP;

            mWindowManager.addView(mView, params);

        }
    }

    public void hidePopupWindow() {
        if (isShown) {
            if (mView != null) {
                mWindowManager.removeView(mView);
                isShown = false;
            }
        }
    }

    private View setUpView() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_share_view, null);
        // All four buttons route to onClick below, which hides the panel before anything else.
        popView.findViewById(R.id.other_cancel).setOnClickListener(this);
        popView.findViewById(R.id.tv_wechat).setOnClickListener(this);
        popView.findViewById(R.id.tv_wechat_moments).setOnClickListener(this);
        popView.findViewById(R.id.app_widget).setOnClickListener(this);
        // The back key hides the panel and returns true to consume the event; any other key
        // returns false and passes on.
        popView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDelege = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        hidePopupWindow();
                        isDelege = true;
                        break;
                    }

                }
                return isDelege;

            }
        });
        return popView;
    }

    private void sharePlatform(int position) {
        // Rebuilds the parameters before each share, so changes to the static fields or the title
        // since the last share are picked up.
        this.initShareParams();
        Platform plat = null;
        // Positions other than 0 and 1 map to an empty platform name.
        plat = ShareSDK.getPlatform(mContext, getPlatform(position));
        // 执行图文分享
        plat.share(shareParams);
    }

    public void initShareParams() {

        Platform.ShareParams shareParams = null;
        shareParams = new Platform.ShareParams();
        shareParams.setShareType(shareType);
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setUrl(url);
        if(StringUtils.isEmpty(logo)){
            shareParams.setImageUrl(logo2);
        }else{
            shareParams.setImageUrl(logo);
        }
        this.shareParams = shareParams;
    }

    private String getPlatform(int position) {
        String platform = "";
        switch (position) {
            case 0:
                platform = "Wechat";
                break;
            case 1:
                platform = "WechatMoments";
                break;
            default:
                break;
        }
        return platform;
    }

    public void onClick(View v) {
        // other_cancel and app_widget reach only this hide call; no case below matches them.
        hidePopupWindow();
        switch (v.getId()) {
            case R.id.tv_wechat:
                if(!StringUtils.isEmpty(wechatTitle)){
                    title = wechatTitle;
                }
                sharePlatform(0);
                break;
            case R.id.tv_wechat_moments:
                if(!StringUtils.isEmpty(wechatMomentsTitle)) {
                    title = wechatMomentsTitle;
                }
                sharePlatform(1);
                break;
        }
    }

    /**
     * These setters write static fields, so a value set here is seen by every later share,
     * whatever instance is used.
     */
    public void setWechatTitle(String wechatTitle) {
        this.wechatTitle = wechatTitle;
    }

    public void setWechatMomentsTitle(String wechatMomentsTitle) {
        this.wechatMomentsTitle = wechatMomentsTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
