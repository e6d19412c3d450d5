/*
 * Drives the interactive layer over a replay: play and pause, seeking, remaining-time text,
 * praise, share, the full-screen toggle, the host card and an end-of-replay finish view.
 * ReplayManager calls it back as a listener. Buffering, progress and error callbacks are posted to
 * ReplayMessageHandler so their view work runs on that handler's thread, while replay info, render
 * start and completion are handled directly. Playback goes through playerControl, which the
 * activity sets and clears. Helper classes read and write the package-private state:
 * playerControl, subtitleManager, isPlaying, progress and watchTimeRecorder.
 */
package com.bralefen.sdk.liveplay.replay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.HostFocusView;
import com.bralefen.sdk.liveinteract.chat.OnHostFocusClickListener;
import com.bralefen.sdk.liveinteract.fragment.BaseInteractFragment;
import com.bralefen.sdk.liveinteract.replay.ReplayControlView;
import com.bralefen.sdk.liveinteract.replay.ReplayManagerListener;
import com.bralefen.sdk.liveinteract.replay.SubtitleManager;
import com.bralefen.sdk.liveinteract.replay.WatchTimeRecorder;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;
import com.bralefen.sdk.liveplay.finish.OnFinishListener;
import com.bralefen.sdk.liveplay.manager.PlayerControl2;
import com.bralefen.sdk.liveplay.manager.PlaybackListener;
import com.bralefen.sdk.liveplay.manager.ReplayListener;
import com.bralefen.sdk.liveplay.manager.ReplayManager;
import com.bralefen.sdk.user.UserManager;

import java.util.Locale;

/**
 * 描述：回放界面
 */
public class ReplayInteractFragment extends BaseInteractFragment implements ReplayManagerListener, PlaybackListener, ReplayListener {
    /**
     * These what codes must equal the literal cases in ReplayMessageHandler.handleMessage.
     */
    private final int MSG_USER_LIST = 1003;
    private final int MSG_CHAT_LIST = 1004;
    private final int MSG_BUFFERING = 1005;
    private final int MSG_PROGRESS = 1006;
    private final int MSG_ERROR = 1008;
    private TextView shareButton;
    private Button playButton;
    private TextView fullScreenButton;
    private SeekBar seekBar;
    private TextView voteTotalView;
    private RelativeLayout interactRoot;
    private HostFocusView hostFocusView;
    private LiveFinishView finishView;
    private TextView progressText;
    private ReplayControlView playControlView;
    /**
     * Null until ReplayActivity supplies it, and null again after the activity is destroyed, so
     * every use checks it first.
     */
    PlayerControl2 playerControl;

    /**
     * Created only when replay info with a play URL arrives while nothing is playing; released and
     * set to null in onDestroy.
     */
    SubtitleManager subtitleManager;
    boolean isPlaying = false;
    /**
     * Last reported play position in milliseconds; play resumes from it, and an error resets it to
     * 0.
     */
    int progress = 0;
    private boolean fullScreen;
    private boolean praised;
    /**
     * False means the next play-button press pauses, true means it resumes; the value flips on
     * every press.
     */
    private boolean playbackToggled;

    WatchTimeRecorder watchTimeRecorder;

    /**
     * Built on the thread that constructs the fragment, and that thread's looper runs the posted
     * updates.
     */
    private final Handler messageHandler = new ReplayMessageHandler(this);
    private final OnFinishListener finishListener = new ReplayFinishListener(this);
    private final OnHostFocusClickListener hostFocusClickListener = new ReplayHostFocusClickListener(this);
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new ReplaySeekListener(this);

    public ReplayInteractFragment() {
    }

    public void setPlayerControl(PlayerControl2 playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    protected int getAnimNoticeId() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_liveplay_fragment_replayinteract;
    }

    @Override
    protected int getLiveTypeValue() {
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener gives this fragment the ReplayManagerListener role; the activity separately
        // adds it as a PlaybackListener.
        ReplayManager.getInstance().setListener(this);
        LogUtils.d("ReplayInteractFragment", "onCreate:mRelateId:", mRelateId);
        // mRelateId comes from the info the activity set before committing the fragment, so the
        // recorder is tied to this replay from its creation time.
        watchTimeRecorder = new WatchTimeRecorder(System.currentTimeMillis(), mRelateId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set before the null check, so the type is recorded even when the base class returns no
        // view.
        setFragmentType(TYPE_REPLAY);
        if (view == null) {
            return null;
        }
        hostFocusView = (HostFocusView) view.findViewById(R.id.play_host);
        hostFocusView.setOnClickListener(clickListener);
        hostFocusView.setOnHostFocusClickListener(hostFocusClickListener);

        playControlView = (ReplayControlView) view.findViewById(R.id.replay_control);
        playControlView.setVisibility(View.VISIBLE);
        progressText = playControlView.getProcessView();
        seekBar = playControlView.getSeekBar();
        // Seeks are applied only in ReplaySeekListener, when the finger lifts.
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        playButton = (Button) view.findViewById(R.id.replay_play);
        playButton.setOnClickListener(clickListener);
        fullScreenButton = (TextView) view.findViewById(R.id.replay_full);
        fullScreenButton.setOnClickListener(clickListener);
        shareButton = (TextView) view.findViewById(R.id.replay_forward);
        shareButton.setOnClickListener(clickListener);
        // Must run after shareButton is found, because setPocketVisible dereferences it.
        setPocketVisible(true);

        voteTotalView = (TextView) view.findViewById(R.id.replay_vote_total);
        voteTotalView.setOnClickListener(clickListener);

        interactRoot = (RelativeLayout) view.findViewById(R.id.root_interact);
        finishView = (LiveFinishView) view.findViewById(R.id.root_finish_view);
        finishView.setFinishViewListener(finishListener);
        // The channel is created here, but it is passed to messageCallback only in onRenderStart,
        // once the video renders.
        mPartnerMsgChannel = new ReplayPartnerMsgChannel(this, System.currentTimeMillis());
        setUserProfileFrom(3);
        showComment(true);
        return view;
    }

    /**
     * previous carries the buffering progress from the handler. Loading on shows the subtitle
     * loading state, and loading off clears it.
     */
    final void updateLoading(boolean loading, int previous) {
        if (loading) {
            animateBottomLayout(true);
            if (subtitleManager != null) {
                subtitleManager.setLoading(true);
            }
        } else {
            animateBottomLayout(false);
            if (subtitleManager != null) {
                subtitleManager.setLoading(false);
            }
        }
    }

    final void animateBottomLayout(final boolean loading) {
        if (subtitleManager != null) {
            subtitleManager.setLoading(loading);
        }
    }

    @Override
    protected void showCommentViews(boolean show) {
        if (hostFocusView != null) {
            hostFocusView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        setPocketVisible(show);
        // Unlike the other controls, the praise count becomes GONE rather than INVISIBLE, so it
        // gives up its layout space.
        voteTotalView.setVisibility(show ? View.VISIBLE : View.GONE);
        playButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        playControlView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void showComment(boolean show) {
        super.showComment(show);
        // Applied after the base call so that the user list stays hidden whatever the base class
        // set.
        mUserLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        // Same as in showComment: the user list is hidden again after the base start.
        mUserLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onGetLiveInfo(FocusInfo info) {
        LogUtils.d("ReplayInteractFragment", "onGetLiveInfo:info:", info);
    }

    @Override
    public void initOtherViews(String authorId, String startTime) {
    }


    /**
     * Toggles playback. Because playbackToggled starts false, the first press pauses, the next
     * resumes from the stored progress, and so on. The button artwork and the watch-time recording
     * follow the same state.
     */
    private void startHostRankList() {
        if (!playbackToggled) {
            if (playerControl != null) {
                playerControl.pause();
            }
            playButton.setBackgroundResource(R.drawable.hj_ui_replay_play_seletor);
            if (watchTimeRecorder != null) {
                watchTimeRecorder.onVideoPause();
            }
        } else {
            if (playerControl != null) {
                // Resumes from the last position the progress callback stored, for example 42000
                // after a tick that reported 42000.
                playerControl.start(progress);
            }
            playButton.setBackgroundResource(R.drawable.hj_ui_replay_pause_seletor);
            if (watchTimeRecorder != null) {
                watchTimeRecorder.onVideoRestart();
            }
        }
        playbackToggled = !playbackToggled;
    }

    @Override
    protected void onClickPraise() {
        // Praise counts only once. The flag can already be true from replay info, and in that case
        // the press only shows the already-praised toast.
        if (!praised) {
            praised = true;
            UserManager.getInstance().addFavorite(mRelateId);
            voteTotalView.setSelected(true);
        } else {
            ToastUtils.showShort(getActivity(), "您已经赞过！");
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.replay_play) {
            startHostRankList();
        } else if (view.getId() == R.id.replay_full) {
            // When fullScreen is true, showComment(false) hides comments and controls; pressing
            // again shows them.
            fullScreen = !fullScreen;
            showFlyViews(fullScreen);
        } else if (view.getId() == R.id.replay_forward) {
            onClickShare((Activity) view.getContext());
        } else if (view.getId() == R.id.replay_vote_total) {
            onClickPraise();
        }
    }

    private void showFlyViews(boolean hide) {
        showComment(!hide);
        // The button shows the hide-danmaku art while the views are hidden and the show-danmaku
        // art otherwise.
        fullScreenButton.setBackgroundResource(hide ?
                R.drawable.hj_ui_btn_live_hidedanmaku_selector :
                R.drawable.hj_ui_btn_live_showdanmaku_selector);
    }


    /**
     * progress is the total length and playProgress the position. Example: total 65000 and
     * position 5000 give 60 remaining seconds, shown as a minus sign followed by the TimeUtils
     * text. Total 65000 and position 64500 give 0 after integer division and show -00:00. A total
     * of 0 shows --.
     */
    final void updateProgress(int progress, int playProgress) {
        LogUtils.d("ReplayInteractFragment", "onProgressChange:total:", progress, "progress:", playProgress);
        this.progress = playProgress;
        // The max is set before the progress so that the new position is not clamped to the
        // previous maximum.
        seekBar.setMax(progress);
        seekBar.setProgress(playProgress);
        if (progress > 0) {
            int deltaSeconds = (progress - playProgress) / 1000;
            String deltaTime = deltaSeconds == 0 ? "00:00" : TimeUtils.getTimeBySplite(deltaSeconds, ":");
            progressText.setText(String.format(Locale.getDefault(), "-%s", deltaTime));
        } else {
            progressText.setText("--");
        }
    }

    @Override
    public void onBufferingUpdate(int state, int progress) {
        LogUtils.d("ReplayInteractFragment", "onBufferingUpdate:buffering:", state, "progress:", progress);
        // Posted rather than applied directly so that the view work runs on the handler's thread;
        // arg1 holds the state and arg2 the progress.
        Message message = messageHandler.obtainMessage();
        message.what = MSG_BUFFERING;
        message.arg1 = state;
        message.arg2 = progress;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        LogUtils.d("ReplayInteractFragment", "onSizeChanged:width:", width, "height:", height);
    }

    @Override
    public void onError(int code, long errorTime) {
        LogUtils.d("ReplayInteractFragment", "onError:i:", code, "l:", errorTime);
        // The reset for an error happens in ReplayMessageHandler under code 1008.
        messageHandler.sendEmptyMessage(MSG_ERROR);
    }


    @Override
    public void onReplayInfo(FocusInfo replayInfo, String uuid) {
        LogUtils.d("ReplayInteractFragment", "onGetReplayInfo:info:", replayInfo, "replayId:", uuid);

        // Nothing is applied until both the info and the views exist.
        if (replayInfo == null || hostFocusView == null) {
            return;
        }

        hostFocusView.setData(replayInfo);
        hostFocusView.showFocusTip(replayInfo.author.followed);
        hostFocusView.setVisibility(View.VISIBLE);
        praised = replayInfo.feed.favorited;
        if (praised) {
            voteTotalView.setSelected(true);
        }
        // The publish time is parsed with this exact pattern and passed to SubtitleManager as a
        // decimal string.
        long addTime = TimeUtils.getTime(replayInfo.feed.publishtime, "yyyy-MM-dd HH:mm:ss");
        String playUrl = replayInfo.feed.m3u8;
        LogUtils.d("ReplayInteractFragment", "onGetReplayInfo:addtime:", addTime, "playUrl:", playUrl, "mIsPlaying:", isPlaying);

        // A non-empty URL starts subtitles and watch timing only once; later info that arrives
        // while isPlaying is true only updates the host card and the praise state. An empty URL is
        // treated as an error.
        if (!TextUtils.isEmpty(playUrl)) {
            if (!isPlaying) {
                subtitleManager = new SubtitleManager(getActivity(), uuid, replayInfo.feed.subtitle_index, Long.toString(addTime));
                onCommentClick();
            }
        } else {
            messageHandler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * Marks playback as running and starts subtitle parsing and watch-time recording; only
     * onReplayInfo calls it, right after creating a new SubtitleManager.
     */
    private void onCommentClick() {
        isPlaying = true;
        if (null != subtitleManager) {
            subtitleManager.setPlaying(isPlaying);
            subtitleManager.startParseJob();
        }
        if (watchTimeRecorder != null) {
            watchTimeRecorder.onVideoStarted();
        }
    }

    @Override
    public void onRenderStart() {
        // The replay message channel opens only when both the callback and the channel from
        // onCreateView exist.
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onCreateReplayChannel(mRelateId, UserUtils.getUserId(), mAuthorBean.getUid(), mPartnerMsgChannel);
        }
    }

    @Override
    public void onCompletion() {
        // Replaces the interaction layer with the finish view, which shows the author and the
        // watch count.
        updateFinishView(true, mAuthorBean, watches);
    }

    @Override
    public void onProgressChanged(int total, int progress) {
        Message message = messageHandler.obtainMessage();
        message.what = MSG_PROGRESS;
        message.arg1 = total;
        message.arg2 = progress;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    private void updateFinishView(boolean visible, AuthorBean author, int watchCount) {
        // The two layers are exclusive: one is GONE whenever the other is visible.
        interactRoot.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            finishView.showAuthorInfo(author, watchCount);
        }
        finishView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickToSay(String uid) {
    }

    @Override
    public void report(String feedId) {
        new ReportDialog(getActivity(), feedId).show();
    }

    @Override
    public void onReceiveChatMessage(final ChatBean message) {
        // Null messages are dropped; all others go to the base push handling as type 1.
        if (message != null) {
            onPush(1, message);
        }
    }

    @Override
    protected void updatePraise(ChatBean message) {
    }

    private void setPocketVisible(boolean visibility) {
        // The SDK-wide flag overrides the requested visibility: when sharing is off, the button
        // stays GONE.
        if (!SDKCore.getInstance().showShareButton) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getTuhaoEnterId() {
        return -1;
    }

    @Override
    public void onDestroy() {
        // Teardown destroys the message channel, marks playback stopped, detaches from
        // ReplayManager, records the exit and releases subtitles. Setting subtitleManager to null
        // keeps handler messages that arrive later from touching the released manager.
        super.onDestroy();
        if (messageCallback != null && mPartnerMsgChannel != null) {
            messageCallback.onDestroyChannel(mPartnerMsgChannel.getSessionID());
        }
        isPlaying = false;
        ReplayManager.getInstance().setListener(null);
        if (watchTimeRecorder != null) {
            watchTimeRecorder.onExit();
        }
        if (subtitleManager != null) {
            subtitleManager.release();
            subtitleManager = null;
        }

    }


}
