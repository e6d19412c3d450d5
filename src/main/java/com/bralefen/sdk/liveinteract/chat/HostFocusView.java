/*
 * A header card for a live host. It shows the host's name, avatar and verified badge from a
 * FocusInfo, plus a time text and a follow button. Taps on the avatar, name or time go to an
 * OnHostFocusClickListener. A follow tap sends a follow request through UserHttpManager and hides
 * the button, or opens the login screen when no user is logged in. hideHandler's messages 0 and 1
 * are cancelled on follow and on detach, so none of them is delivered afterwards.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.user.LoginAndRegisterActivity;
import com.bralefen.sdk.user.UserHttpManager;
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class HostFocusView extends RelativeLayout implements View.OnClickListener {
    private TextView timeText;
    private TextView captionText;
    private RoundedImageView avatarView;

    private OnHostFocusClickListener clickListener;
    private LinearLayout followLayout;
    private Context context;
    private FocusInfo focusInfo;
    private final int timeoutMs = 30000;
    private final int intervalMs = 10000;
    private final int maxRetries = 3;
    private int followCount = 0;
    private Handler hideHandler = new HostFocusHandler(this);

    public HostFocusView(Context context) {
        super(context);
        init(context);
    }

    public HostFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HostFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor. It inflates the layout into this view and keeps the context,
     * which the follow tap uses to start the login activity.
     */
    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.live_interact_comment_host_focus, this);
        setBackgroundResource(R.drawable.hj_ui_host_bg);
        timeText = (TextView) findViewById(R.id.text_host_time);
        timeText.setOnClickListener(this);
        captionText = (TextView) findViewById(R.id.text_host_icon);
        captionText.setOnClickListener(this);
        avatarView = (RoundedImageView) findViewById(R.id.img_icon);
        avatarView.setOnClickListener(this);
        followLayout = (LinearLayout) findViewById(R.id.text_host_follow);
        followLayout.setOnClickListener(this);
    }

    /**
     * Keeps the info for the follow tap and showFocusTip, then binds it. A null info, or one
     * without an author, leaves the current views unchanged.
     */
    public void setData(FocusInfo data) {
        this.focusInfo = data;
        bindFocusInfo(data);
    }

    /**
     * These setters skip the call when the child view is null.
     */
    public void setCaptionBg(int resId) {
        if (captionText != null) {
            captionText.setBackgroundResource(resId);
        }
    }

    public void setCaptionTitle(String text) {
        if (captionText != null) {
            captionText.setText(text);
        }
    }

    public void setTime(String text) {
        if (timeText != null) {
            timeText.setText(text);
        }
    }

    public void setTimeColor(int color) {
        if (timeText != null) {
            timeText.setTextColor(color);
        }
    }

    private void bindFocusInfo(FocusInfo data) {
        if (data == null || data.author == null) {
            return;
        }
        setCaptionTitle(data.author.getVerifiedName());
        ImageHelper.displayImage(data.author.avatar, avatarView);
        avatarView.setVerified(data.author.getVerifiedType());
    }

    /**
     * Resets the name, and sets the avatar to the default head with no badge. focusInfo is kept,
     * so the follow tap and showFocusTip still use the old host.
     */
    public void clear() {
        setCaptionTitle("");
        avatarView.setImageResource(R.drawable.hj_ui_head_default);
        avatarView.setVerified(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_icon || id == R.id.text_host_icon || id == R.id.text_host_time) {
            if (clickListener != null) {
                clickListener.onHostHeadClick();
            }
        } else if (id == R.id.text_host_follow) {
            // Pending hide messages are dropped and the button is hidden at once. The request
            // passes the author uid and feed relateid, with no callback.
            if (UserUtils.isLogin()) {
                hideHandler.removeMessages(0);
                hideHandler.removeMessages(1);
                followLayout.setVisibility(View.GONE);
                UserHttpManager.getInstance().followUser(focusInfo.author.uid, focusInfo.feed.relateid, null);
            } else {
                // Starts the login screen from the view's context.
                Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public void setOnHostFocusClickListener(OnHostFocusClickListener onHostFocusClickListener) {
        clickListener = onHostFocusClickListener;
    }

    public void showFocusTip(boolean followed) {
        // The button is hidden when there is no host info, when the host is the logged-in user, or
        // when followed is true. In the remaining case followed is false; it is written into the
        // author record and the button's visibility is left as it was.
        if (focusInfo == null || focusInfo.author == null || UserUtils.getUserId().equals(focusInfo.author.uid)
                || followed) {
            followLayout.setVisibility(View.GONE);
        } else {
            focusInfo.author.followed = followed;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending messages 0 and 1 so the handler does not act on this view after it leaves
        // the window.
        hideHandler.removeMessages(0);
        hideHandler.removeMessages(1);
    }
}
