/*
 * Runs the interactive overlay of a live play screen: the host card, the share, comment, gift and
 * clear-screen buttons, an activity label, and a finish view that replaces the overlay when the
 * live ends. The base class delivers live info, push events and clicks through the overridden
 * hooks. LivePlayManager delivers playback events through PlaybackListener. Partner messages
 * arrive on a LivePlayPartnerChannel that is created in onCreateView, registered with
 * messageCallback when playback completes, and destroyed in onDestroy. SDKCore flags also decide
 * whether the share and gift buttons can appear at all.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.HostFocusView;
import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.label.LiveActivityLabelView;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.finish.OnFinishListener;
import com.bralefen.sdk.liveplay.manager.LivePlayManager;
import com.bralefen.sdk.liveplay.manager.PlaybackListener;

/**
 * 直播互动UI部分
 */
public class LivePlayInteractFragment extends BaseInteractFragment
    implements PlaybackListener {

    private static final String TAG = LivePlayInteractFragment.class.getSimpleName();

    private HostFocusView hostView;

    private Button shareButton;
    private Button commentButton;
    private Button giftButton;

    private Button hideCommentButton;
    private ViewPropertyAnimator hideCommentAnimator;
    private RelativeLayout interactLayout;
    private View rootView;
    private LiveFinishView finishView;

    /**
     * setPocketVisible clears this when sharing is disabled; after that the clear-screen button no
     * longer slides.
     */
    private boolean animateHideComment = true;
    /**
     * Both listeners are created once per fragment and hold a reference to it, so callbacks from
     * the finish view and the host view come back here.
     */
    private final OnFinishListener finishListener = new LiveFinishCloseListener(this);

    private final OnHostFocusClickListener hostFocusListener
        = new HostFocusClickHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.hj_liveplay_fragment_liveinteract;
    }

    @Override
    protected int getLiveTypeValue() {
        // Returns live type 0; the secret-live gate in LivePlayActivity is given type 1.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayoutId. rootView is stored before the
        // null check, so it always matches what the base returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view;

        setFragmentType(TYPE_LIVEPLAY);
        if (view == null) {
            return null;
        }
        hostView = (HostFocusView) view.findViewById(R.id.play_host);
        hostView.setOnClickListener(clickListener);
        hostView.setOnHostFocusClickListener(hostFocusListener);

        shareButton = (Button) view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(clickListener);

        commentButton = (Button) view.findViewById(R.id.btn_comment);
        commentButton.setOnClickListener(clickListener);

        giftButton = (Button) view.findViewById(R.id.btn_present_gift);
        giftButton.setOnClickListener(clickListener);
        // Applies the SDKCore gift flag right away, so a disabled gift button is GONE from the
        // first frame.
        showFlyViews(true);

        hideCommentButton = (Button) view.findViewById(R.id.btn_hide_comment);
        hideCommentButton.setOnClickListener(clickListener);
        // The animator is fetched once and reused by animateBottomLayout, so each show or hide
        // call retargets the same animation.
        hideCommentAnimator = hideCommentButton.animate();

        interactLayout = (RelativeLayout) view.findViewById(R.id.root_interact);

        finishView = (LiveFinishView) view.findViewById(R.id.root_finish_view);
        finishView.setFinishViewListener(finishListener);

        // 直播有时间限制
        mMainHandler.sendEmptyMessageDelayed(1236, 5 * 60 * 1000);

        activityLabelView = (LiveActivityLabelView) view.findViewById(R.id.activity_label_view);
        activityLabelView.init();
        labelText = (TextView) view.findViewById(R.id.label_text);
        labelText.setVisibility(View.GONE);
        // The channel's session id is the creation time in milliseconds; onCompletion and
        // onDestroy use it to address this channel through messageCallback.
        mPartnerMsgChannel = new LivePlayPartnerChannel(this, System.currentTimeMillis());

        // This must run after hideCommentButton is bound, because the disabled-share branch edits
        // that button's layout params.
        setPocketVisible(true);
        showComment(true);
        return view;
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
     * Both views are bound in onCreateView. labelText is package-visible so that
     * LivePlayPartnerChannel can update it.
     */
    private LiveActivityLabelView activityLabelView = null;
    TextView labelText = null;


    /**
     * Points the label view at the host uid and the current live id, then fetches its data; before
     * onCreateView has bound the view, this does nothing.
     */
    private void showEmojiEdit(String id) {
        if (activityLabelView != null) {
            activityLabelView.setAuchorUid(id);
            activityLabelView.setLiveId(mRelateId);
            activityLabelView.getInformation(false);
        }
    }

    @Override
    protected void showCommentViews(boolean show) {
        // INVISIBLE rather than GONE keeps the host card's space in the layout while the screen is
        // cleared.
        hostView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        setPocketVisible(show);
        // Even when shown, the comment button stays hidden while isKeepHidingCommentAndGift holds;
        // e.g. show true with keep-hiding true gives INVISIBLE.
        commentButton.setVisibility(show && !isKeepHidingCommentAndGift() ? View.VISIBLE : View.INVISIBLE);

        Log.d("BRALEFEN_DEBUG", "showCommentViews " + (show && !isKeepHidingCommentAndGift()));
        showFlyViews(show);

        hideCommentButton.setBackgroundResource(show ? R.drawable.hj_ui_btn_live_clear_screen_op_selector
                : R.drawable.hj_ui_btn_live_clear_screen_selector);
        if (activityLabelView != null) {
            activityLabelView.setVisiableShow(show);
        }
        if (labelText != null) {
            // This branch reads isShowComment rather than the show argument, and it only reveals
            // the label when the label already holds text, so an empty label never appears.
            if (!isShowComment) {
                labelText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(labelText.getText())) {
                    labelText.setVisibility(View.VISIBLE);
                }
            }
        }
        // The clear-screen button slides last, after its background has been swapped to the
        // matching selector.
        animateBottomLayout(show);
    }

    @Override
    public void updateOnlinePeople(ChatBean bean) {
        super.updateOnlinePeople(bean);
        if (hostView != null) {
            // Runs after super, so it reads watches as the base update left it; e.g. 120 is shown
            // as the number followed by the people suffix.
            hostView.setTime(String.valueOf(watches) + "人");
        }
    }

    @Override
    protected String getLiveInfoUrl(String relateId) {
        // Joins the relate id onto the feed URL with an ampersand; e.g. relate id 42 yields the
        // feed URL followed by &relateid=42.
        String liveInfoUrl = String.format("%s&relateid=%s", HttpConstant.FEED.getFeed, relateId);
        LogUtils.d(TAG, "getLiveInfoUrl:liveInfoUrl:", liveInfoUrl);
        return liveInfoUrl;
    }

    @Override
    protected void onGetLiveInfo(FocusInfo focusInfo) {
        // Null info, or a host view not yet created, drops the result. Otherwise the host card is
        // filled, its follow tip reflects whether the author is followed, and the info goes to
        // LivePlayManager with the current relate id.
        if (focusInfo != null && hostView != null) {
            hostView.setData(focusInfo);
            hostView.showFocusTip(focusInfo.author.followed);
            hostView.setVisibility(View.VISIBLE);
            LivePlayManager.getInstance().onGetLiveInfo(focusInfo, mRelateId);
        }

    }

    @Override
    protected void onGetLiveInfoFailure(HttpError httpError, int errno, String errmsg) {
        // Failures go straight to LivePlayManager without changing the UI.
        LivePlayManager.getInstance().onGetLiveInfoFailure(httpError, errno, errmsg);
    }

    @Override
    public void initOtherViews(String liveId, String authorId) {
        // Only the author id is used here; the label view takes the live id from mRelateId
        // instead.
        showEmojiEdit(authorId);
    }

    @Override
    protected void onShowCommentEdit(boolean isShow) {
        super.onShowCommentEdit(isShow);
        // While the editor is open, the comment, share, gift and clear-screen buttons are all
        // hidden. Closing it restores them, except the comment button while keep-hiding applies.
        commentButton.setVisibility(isShow || isKeepHidingCommentAndGift() ? View.INVISIBLE : View.VISIBLE);
        setPocketVisible(!isShow);
        showFlyViews(!isShow);
        hideCommentButton.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Skipped entirely once animateHideComment is false, that is, after sharing was disabled and
     * the clear-screen button was pinned to the right.
     */
    private void animateBottomLayout(boolean show) {
        if (animateHideComment) {
            if (show) {
                hideCommentAnimator.translationX(0);
                hideCommentAnimator.setDuration(200);
                hideCommentAnimator.start();
            } else {
                // Hiding slides the button right by its width plus its right margin; e.g. 48 px
                // wide with a 16 px margin moves it 64 px.
                hideCommentAnimator
                    .translationX(hideCommentButton.getWidth() + ((RelativeLayout.LayoutParams) hideCommentButton.getLayoutParams()).rightMargin);
                hideCommentAnimator.setDuration(200);
                hideCommentAnimator.start();
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.btn_comment) {//弹评论框
            onClickCommentButtonWithShow();
        } else if (v.getId() == R.id.btn_present_gift) {//送礼
            onClickPresentGift();
        } else if (v.getId() == R.id.btn_hide_comment) {//隐藏评论
            onClickHideComment();
        } else if (v.getId() == R.id.play_host) {//点击头像
            onClickHostView();
        }
    }


    /**
     * The overlay and the finish view are toggled together, so exactly one of them is visible.
     * Author info is filled only when switching to the finish view.
     */
    private void updateFinishView(boolean isFinish, AuthorBean author, int watchNum) {
        interactLayout.setVisibility(isFinish ? View.GONE : View.VISIBLE);
        if (isFinish) {
            finishView.showAuthorInfo(author, watchNum);
        }
        finishView.setVisibility(isFinish ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onCompletion() {
        // Without a message callback or a partner channel, there is nothing to hand the completion
        // to.
        if (messageCallback == null || mPartnerMsgChannel == null) {
            return;
        }

        // Registers the partner channel with the host app under the live, viewer and author ids.
        messageCallback.onCreateLivePlayChannel(mRelateId,
                UserUtils.getUserId(), mAuthorBean.getUid(), mPartnerMsgChannel);
        // The partner layout is requested only while none exists. If the callback supplies one, it
        // is added to the root and the interact overlay is hidden.
        if (mPartneLayout == null) {
            this.mPartneLayout = messageCallback.onGetPartnerCustomizedView(mPartnerMsgChannel.getSessionID(), mRootView);
            if (mPartneLayout != null) {
                interactLayout.setVisibility(View.INVISIBLE);
                mRootView.addView(mPartneLayout);
            }
        }
    }

    @Override
    public void onProgressChanged(int duration, int position) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The loading flag drives the finish view directly: true shows it with the last author and
        // watcher count, and false returns to the overlay.
        updateFinishView(isLoading, mAuthorBean, watches);
    }

    @Override
    public void onClickToSay(String who) {
        // Prefills the editor with a mention and a trailing space, e.g. who = abc gives "@abc ",
        // before opening the comment box.
        if (mEmojiedit != null) {
            mEmojiedit.setEditTextText("@" + who + " ");
        }
        onClickCommentButton();
    }

    @Override
    public void report(String liveid) {
        new ReportDialog(getActivity(), liveid).show();
    }

    @Override
    protected void afterHandlePushEvent(ChatBean msgBean) {
        // Type 3 switches to the finish view with the current author and watcher count.
        switch (msgBean.type) {
            case 3:
                updateFinishView(true, mAuthorBean, watches);
                break;
            case 37:
                // For type 37, an anchor uid equal to the current user finishes the whole
                // activity. Otherwise the user list is refreshed and the message is added to the
                // chat as a comment.
                if (UserUtils.getUserId().equals(msgBean.anchorBean.uid)) {
                    getActivity().finish();
                    break;
                }
                if (mListAdapterUserListRecycleView != null) {
                    mListAdapterUserListRecycleView.notifyDataSetChanged();
                }
                if (mChatManager != null) {
                    mChatManager.addCommentData(msgBean);
                }
                break;

        }
    }

    private void showFlyViews(boolean show) {
        // The SDKCore flag overrides show: a disabled gift button is GONE, never merely INVISIBLE.
        if (!SDKCore.getInstance().showGiftView) {
            giftButton.setVisibility(View.GONE);
        } else {
            giftButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setPocketVisible(boolean show) {
        // With sharing disabled, the share button is removed and the clear-screen button is pinned
        // to the parent's right edge. Its slide animation is then off for the life of this
        // fragment, since nothing sets the flag back.
        if (!SDKCore.getInstance().showShareButton) {
            shareButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams hideCommentButtonLayoutParams = (RelativeLayout.LayoutParams) hideCommentButton.getLayoutParams();
            hideCommentButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            hideCommentButton.setLayoutParams(hideCommentButtonLayoutParams);
            animateHideComment = false;
        } else {
            shareButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The label view is reset first. The partner channel is then destroyed by its session id,
        // but only when both the callback and the channel exist.
        super.onDestroy();
        if (activityLabelView != null) {
            activityLabelView.reset();
        }
        if (messageCallback == null || mPartnerMsgChannel == null) {
            return;
        }
        messageCallback.onDestroyChannel(mPartnerMsgChannel.getSessionID());
    }
}
