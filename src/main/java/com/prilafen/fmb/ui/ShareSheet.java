/*
 * Bottom sheet that offers several share targets for one title, description, link and icon. Every
 * constructor first builds the popup from share_dialog and wires its buttons to this class, then
 * stores the share content. show anchors the popup to the bottom of either a given view's window
 * or an activity's decor view. A button click closes the popup and passes the stored content to
 * RefineitShareLib, picking the target by the clicked view's id.
 */
package com.prilafen.fmb.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.velmenex.share.library.RefineitShareLib;

import java.util.ArrayList;

public class ShareSheet implements View.OnClickListener {
    Context mContext;

    PopupWindow mPopupWindow;

    String title, description, url;
    Bitmap icon;

    /**
     * Leaves title, description, url and icon null; they are passed to the share calls unchanged.
     */
    public ShareSheet(Context context) {
        this.mContext = context;
        initPopupWindow();
    }

    public ShareSheet(Context context, String title, String description, String url, Bitmap icon) {
        this.mContext = context;
        initPopupWindow();
        this.mContext = context;
        this.title = title;
        this.description = description;
        this.url = url;
        this.icon = icon;
    }

    public ShareSheet(Context context, String title, String description, String url) {
        this.mContext = context;
        initPopupWindow();
        this.mContext = context;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);
        // The last argument makes the popup focusable so it receives key events and outside
        // touches.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);

        // 设置PopupWindow以外的部分可点击
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so touches outside can dismiss the popup; this one has no
        // bitmap and draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_action_sheet);
        // Focus in touch mode lets the content view take key events such as back while the sheet
        // is open.
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        init(view);
    }

    private void init(View view) {
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechatmoments).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        // cancel has no case in onClick, so its only effect is the dismiss done there.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
    }

    public void show(View view) {
        // Does nothing while already visible, so repeated calls do not open a second window.
        if (mPopupWindow != null && !mPopupWindow.isShowing())
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void show(Activity activity) {
        if (mPopupWindow != null && !mPopupWindow.isShowing())
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so every button, including cancel, closes the sheet.
        mPopupWindow.dismiss();
        // Falls back to the launcher icon when none was given, and keeps it for later clicks.
        if (icon == null)
            icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        switch (v.getId()) {
            case R.id.wechat:
                // 微信分享
                RefineitShareLib.getInstance().shareWeChatWeb(mContext, false, this.title, this.description, url, icon);
                break;
            case R.id.wechatmoments:
                // 朋友圈
                RefineitShareLib.getInstance().shareWeChatWeb(mContext, true, this.title, this.description, url, icon);
                break;
            case R.id.qq:
                // QQ好友
                RefineitShareLib.getInstance().shareQQ(mContext, this.title, url, this.description, null);
                break;
            case R.id.qzone:
                // QQ空间
                ArrayList<String> imglist = new ArrayList<String>();
                imglist.add(FmbEnvironment.SERVER + "/fmb-onlinestore/images/bg-red-envelope-011.jpg");
                // This target gets a one-item list holding a fixed image address rather than the
                // icon bitmap.
                RefineitShareLib.getInstance().shareQQZone(mContext, this.title, url, this.description, imglist);
                break;
            case R.id.sina:
                // 新浪微博
                RefineitShareLib.getInstance().shareSinaWeb((Activity) mContext, this.title, this.description, icon, icon, url);
                break;
            default:
                break;
        }
    }
}
