/*
 * Broadcaster-side interaction overlay for a live session, built on BaseInteractFragment. It binds
 * the toolbar, viewer count, show/hide switch, flash and switch buttons, and label views.
 * Camera-related state comes from a LivePrepareCallback controller, which must be set before
 * onCreateView for the initial button visibility to apply. setInfo initialises the relate id,
 * refreshes the label view and registers the partner channel. After that, push events and partner
 * messages update the comments, viewer count and label text, while the base-class flag
 * isShowComment decides which controls are shown.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.label.LiveActivityLabelView;

import java.util.Locale;

public class LiveInteractFragment extends BaseInteractFragment implements LiveToolBarListener {
    /**
     * A single listener instance serves the show/hide switch and the flash and switch buttons.
     */
    private final View.OnClickListener clickListener
            = new InteractButtonClickListener(this);
    private View showHideView;
    /**
     * Controller set through setController. It may be null, so most uses check it first.
     */
    LivePrepareCallback controller;
    LiveActivityLabelView labelView;
    /**
     * Filled by partner message 1001. It starts GONE and is shown only while comments are visible
     * and its text is non-empty.
     */
    TextView labelText = null;
    View flashTopButton;
    private View switchTopButton;

    private TextView peopleNumText;
    private LiveToolBar toolBar;

    public void setController(LivePrepareCallback controller) {
        this.controller = controller;
    }

    @Override
    public void setInfo(Bundle bundle) {
        // The base class takes the bundle first, and the steps below run after it.
        super.setInfo(bundle);

        initByRelateID();
        refreshLabel(UserUtils.getUserId());

        // The channel exists only once onCreateView has built it, so a setInfo call before the
        // view exists skips registration.
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onCreateLiveChannel(mRelateId, UserUtils.getUserId(), mPartnerMsgChannel);
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setFragmentType(TYPE_LIVE);

        // If the base class returns no view, no widgets are bound and the partner channel stays
        // null, so setInfo and onDestroy later skip their channel calls.
        if (view != null) {
            toolBar = (LiveToolBar) view.findViewById(R.id.live_tool_bar);
            toolBar.setListener(this);
            peopleNumText = (TextView) view.findViewById(R.id.txt_people_num);
            showHideView = view.findViewById(R.id.show_hide_switch);
            showHideView.setOnClickListener(clickListener);
            flashTopButton = view.findViewById(R.id.btn_flash_top);
            flashTopButton.setOnClickListener(clickListener);
            switchTopButton = view.findViewById(R.id.btn_switch_top);
            switchTopButton.setOnClickListener(clickListener);
            labelView = (LiveActivityLabelView) view.findViewById(R.id.activity_label_view);
            labelView.init();
            labelText = (TextView) view.findViewById(R.id.label_text);
            // The label text stays hidden until a partner message supplies text.
            labelText.setVisibility(View.GONE);
            // init partner message channel
            mPartnerMsgChannel = new LivePartnerChannel(this, System.currentTimeMillis());
        }
        // With no controller yet, both buttons keep the visibility from the layout.
        if (controller != null && !controller.canStart() && switchTopButton != null) {
            switchTopButton.setVisibility(View.INVISIBLE);
        }
        if (controller != null && flashTopButton != null) {
            // For example, a ticket live makes the flash button INVISIBLE, and any other live
            // makes it VISIBLE.
            if (!controller.isTicketLive()) {
                flashTopButton.setVisibility(View.VISIBLE);
            } else {
                flashTopButton.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_live_interact_fragment;
    }

    @Override
    protected int getLiveTypeValue() {
        return 0;
    }

    @Override
    protected int getTuhaoEnterId() {
        return R.id.tuhao_enter_view;
    }

    @Override
    protected int getAnimNoticeId() {
        return R.id.notice_gift_anim_view;
    }

    /**
     * These three getters expose base-class counters, which LiveActivityListener reads when the
     * live ends.
     */
    public int getWatches() {
        return watches;
    }

    public long getIncome() {
        return mTotalIncome;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    @Override
    protected void showCommentViews(boolean isShow) {
        // Hiding makes every control INVISIBLE except the show/hide switch. Showing makes them
        // visible, and then the controller refines the switch and flash buttons.
        toolBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        peopleNumText.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        flashTopButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (isShow) {
            if (controller != null && controller.canStart()) {
                switchTopButton.setVisibility(View.VISIBLE);
            }
            // This overrides the unconditional VISIBLE above. With a null controller the flash
            // button stays VISIBLE. Example: isShow true, canStart false and isTicketLive true
            // leave the switch button as it was and make the flash button INVISIBLE.
            if (controller != null && !controller.isTicketLive()) {
                flashTopButton.setVisibility(View.VISIBLE);
            } else if (controller != null) {
                flashTopButton.setVisibility(View.INVISIBLE);
            }
        } else {
            switchTopButton.setVisibility(View.INVISIBLE);
            flashTopButton.setVisibility(View.INVISIBLE);
        }
        // The show/hide switch is the inverse of the other controls, so it is the only visible way
        // back once comments are hidden.
        showHideView.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        if (labelText != null) {
            // The label follows the isShowComment field, not isShow. Empty text leaves its
            // visibility unchanged.
            if (!isShowComment) {
                labelText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(labelText.getText())) {

                    labelText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 刷新动态标签
     *
     * @param uid 主播id
     */
    private void refreshLabel(String uid) {
        // Does nothing before onCreateView binds the label view. Otherwise it passes the
        // broadcaster id and the relate id, then requests information with false.
        if (labelView != null) {
            labelView.setAuchorUid(uid);
            labelView.setLiveId(mRelateId);
            labelView.getInformation(false);
        }
    }

    @Override
    public void initOtherViews(String relateUUID, String info) {

    }

    @Override
    protected void beforeHandlePushEvent(ChatBean bean) {
        // Types 10001, 37, 43 and 3 get extra handling before the base class handles the event.
        // 10001 joins the room, 37 and 43 add a comment, and 3 asks the controller to start live.
        // Other types do nothing here.
        switch (bean.type) {
            case 10001:
                joinRoom();
                break;
            case 37:
            case 43:
                addComment(bean);
                break;
            case 3:
                if (controller != null) {
                    controller.startLive();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void afterHandlePushEvent(ChatBean bean) {
        switch (bean.type) {
            case 10:
            case 16:
                // The viewer text is formatted from the current watches count with the default
                // locale, so 25 becomes "25人".
                String text = String.format(Locale.getDefault(), "%d人", watches);
                peopleNumText.setText(text);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShare(Activity activity) {
        onClickShare(activity, createShareBundle());
    }

    private Bundle createShareBundle() {
        Bundle bundle = new Bundle();
        // The share payload uses the current user's avatar as the cover and their nickname and id
        // as the author. livingContent is the title and type is 0.
        bundle.putString("liveID", mRelateId);
        bundle.putString("sn", mSN);
        bundle.putInt("type", 0);
        bundle.putString("title", livingContent);
        bundle.putString("cover", UserUtils.getUserAvatar());
        bundle.putString("authorNick", UserUtils.getUserNickname());
        bundle.putString("UID", UserUtils.getUserId());
        return bundle;
    }

    @Override
    public void onCommentClick() {
        onClickCommentButtonWithShow();
    }

    @Override
    public void onHideCommentClick() {
        // The label text gets the same handling as in showCommentViews, and the label view also
        // follows the new isShowComment value.
        onClickHideComment();
        if (labelText != null) {
            if (!isShowComment) {
                labelText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(labelText.getText())) {
                    labelText.setVisibility(View.VISIBLE);
                }
            }
        }
        if (labelView != null) {
            labelView.setVisiableShow(isShowComment);
        }
    }

    @Override
    public void onMuteToggle() {
        if (controller != null) {
            // The toolbar shows whatever controller.isMuted returns. This method keeps no mute
            // state of its own.
            boolean mute = controller.isMuted();
            toolBar.setMute(mute);
        }
    }

    @Override
    protected void onShowCommentEdit(boolean inTheMiddlePage) {
        super.onShowCommentEdit(inTheMiddlePage);

        // This path can only show the flash button, never hide it.
        if (controller != null && flashTopButton != null &&
                !controller.isTicketLive()) {
            flashTopButton.setVisibility(View.VISIBLE);
        }

        // The toolbar is hidden while the comment edit is on the middle page.
        toolBar.setVisibility(inTheMiddlePage ? View.INVISIBLE : View.VISIBLE);
    }

    public void sendPraiseRequest(int duration) {
        // Only a tick value of exactly 1 triggers the update, and other values are ignored. The
        // update is posted to the button so it runs later on the UI thread, and only if the
        // activity is not finishing.
        if (duration == 1) {
            if (getActivity() != null && !getActivity().isFinishing() &&
                    controller != null && flashTopButton != null) {
                flashTopButton.post(new FlashButtonUpdater(this));
            }
        }
    }

    @Override
    public void onClickToSay(String userid) {
        if (mEmojiedit != null) {
            // Prefills the edit box with a mention before opening comment input, so "u42" becomes
            // "@u42 ".
            mEmojiedit.setEditTextText("@" + userid + " ");
        }
        onClickCommentButton();
    }

    @Override
    public void report(String uid) {
        ReportDialog dialog = new ReportDialog(getActivity(), uid);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the channel by its session id after base cleanup. This is skipped if the
        // callback or the channel was never set.
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onDestroyChannel(mPartnerMsgChannel.getSessionID());
        }
    }
}
