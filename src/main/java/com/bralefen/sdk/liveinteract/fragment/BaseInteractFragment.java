/*
 * An abstract support-library Fragment that runs the interactive layer over a live room: the
 * comment list, the viewer avatar row, gift and fly-screen animations, praise hearts, the income
 * badge and sharing. onCreateView inflates the subclass layout, wires the views and managers, and
 * ends with start(), which registers for push group 1, joins the room and requests the live info.
 * Room pushes enter through onPush, are filtered by room and kicked users, and are posted to
 * mMainHandler; handleMessage then passes each one through handleChatBean's fixed chain of update
 * steps. ChatBeans from the event bus are taken only in replay mode and go to uiHandler instead.
 * onDestroy unregisters and calls cleanup, which leaves the room, resets counters and lists and
 * cancels the praise timer.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.SecurityJsonRequest;
import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FeedInfo;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.RoomJoiner;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.callback.PushCallback;
import com.bralefen.sdk.liveinteract.comment.CommentBeanFactory;
import com.bralefen.sdk.liveinteract.chat.ChatManager;
import com.bralefen.sdk.liveinteract.chat.GradualLayout;
import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;
import com.bralefen.sdk.liveinteract.fly.FlyCommentManager;
import com.bralefen.sdk.liveinteract.fly.FlyView;
import com.bralefen.sdk.liveinteract.fly.FlyViewManager;
import com.bralefen.sdk.liveinteract.gift.listener.AnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.listener.OnAnimItemClickListener;
import com.bralefen.sdk.liveinteract.gift.GiftAnimManager;
import com.bralefen.sdk.liveinteract.gift.GiftDimens;
import com.bralefen.sdk.liveinteract.gift.animation.EffectGiftView;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.OnOpenRedPackageListener;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.RedPacketGrabManager;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.NoticeAnimView;
import com.bralefen.sdk.liveinteract.gift.view.TuhaoEnterView;
import com.bralefen.sdk.liveinteract.ranklist.HostRankListFragmentsActivity;
import com.bralefen.sdk.liveinteract.ui.HeartImages;
import com.bralefen.sdk.liveinteract.ui.IncomeView;
import com.bralefen.sdk.liveinteract.ui.UserAvatarAdapter;
import com.bralefen.sdk.liveinteract.ui.VoteSurface;
import com.bralefen.sdk.liveinteract.user.DialogUserProfileManager;
import com.bralefen.sdk.liveinteract.user.KickUserListManager;
import com.bralefen.sdk.liveinteract.user.OnClickToSayListener;
import com.bralefen.sdk.liveinteract.user.ReportAuchorListener;
import com.bralefen.views.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself as the listener to gift views, the profile dialog and the gift
 * manager, and as the IHandler behind mMainHandler, so those callbacks all land on this instance.
 */
public abstract class BaseInteractFragment extends Fragment implements IHandler, PushCallback, AnimPauseListener, OnAnimItemClickListener, OnOpenRedPackageListener, OnClickToSayListener, ReportAuchorListener {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    private static final String TAG = "LiveInteractFragment";
    protected RelativeLayout mPartneLayout;

    /**
     * Supplies the session id when type 9 chats are forwarded to the partner callback; onPush
     * forwards only when both this and messageCallback are non-null.
     */
    protected PartnerMsgChannel mPartnerMsgChannel;
    // 根View
    protected ViewGroup mRootView;

    private RelativeLayout rootLayout;
    // 观众头像列表控件
    protected HorizontalListView mUserLayout;
    // 用户列表
    public final List<AuthorBean> mUserList = new ArrayList<AuthorBean>();
    // 主播信息
    protected AuthorBean mAuthorBean = new AuthorBean();
    // SN
    protected String mSN = "";
    // LiveId
    protected String mRelateId = "";
    // 直播间说
    protected String livingContent = "";
    //观众列表适配器
    protected UserAvatarAdapter mListAdapterUserListRecycleView;
    //土豪进场动画
    protected TuhaoEnterView mTuhaoEnterView;
    //星光飞梭view 1
    private LeftGiftAnimView leftGiftView1;
    //星光飞梭view 2
    private LeftGiftAnimView leftGiftView2;
    //系统水平通知
    protected NoticeAnimView mNoticeAnimView;
    //中等礼物view
    private BigGiftAnimView bigGiftView;
    //星光飞梭+高级礼物的管理者
    GiftAnimManager giftManager;
    //高级礼物
    private EffectGiftView effectGiftView;
    //飞屏管理者
    FlyViewManager flyManager;
    //红包
    RedPacketGrabManager redPackage;
    //评论输入框
    protected EditFragment mEmojiedit;
    //底部栏
    private RelativeLayout bottomLayout;

    /**
     * Loaded in onCreateView and used only by animateBottomLayout.
     */
    private Animation bottomPushUpOut;
    private Animation bottomPushUpIn;

    //观看人数
    protected int watches;
    // 点赞次数
    protected int praiseNum;
    // 播放界面显示评论
    public boolean isShowComment = true;
    /**
     * Holds one uid per heart still to draw. updatePraise appends to it and each msgPraiseHeart
     * message removes the head. Being copy-on-write, it can be read and changed from different
     * threads without ConcurrentModificationException.
     */
    final CopyOnWriteArrayList<String> praiseQueue = new CopyOnWriteArrayList<>();
    //顶部观看人数栏
    private RelativeLayout watchesTopLayout;
    //收入
    IncomeView incomeView;
    //feed
    FeedInfo feedInfo;
    //右边TopView属性动画
    private ViewPropertyAnimator watchesTopAnimator;
    private VoteSurface voteSurface;
    /**
     * handleMessage reposts this message after every run, so a single send starts a repeating
     * share tip.
     */
    protected final int MSG_SHARE_REMEND = 1236;
    //分享提示倒计时
    protected final long SHARE_REMEND_DELAY = 5 * 60 * 1000;
    //界面类型
    int fragmentType = TYPE_NONE;
    /**
     * fragmentType
     */
    protected static final int TYPE_LIVE = 0;
    protected static final int TYPE_LIVEPLAY = 1;
    protected static final int TYPE_REPLAY = 2;
    protected static final int TYPE_NONE = -1;
    public ChatManager mChatManager;
    //总收入
    protected long mTotalIncome;
    private GradualLayout commentListView;

    protected DialogUserProfileManager mDialogUserProfileManager;

    protected PartnerCustomMessageCallback messageCallback;

    /**
     * Messages sent here reach handleMessage through the IHandler this fragment implements.
     */
    protected final WeakHandler mMainHandler = new WeakHandler(this);
    /**
     * Reads the keys "sn", "liveId" and "content". It must run before onCreateView, because
     * start() at the end of onCreateView skips joining and fetching when mRelateId is empty.
     */
    public void setInfo(Bundle bundle) {
        mSN = bundle.getString("sn");
        mRelateId = bundle.getString("liveId");
        livingContent = bundle.getString("content");

    }

    /**
     * What value of the chat-push message, posted from onPush and handled by handleChatBean.
     */
    private final int msgChatPush = 1234;
    /**
     * What value of a heart message; each one draws the head of praiseQueue.
     */
    private final int msgPraiseHeart = 1235;

    /**
     * Ordering applied to the list after a logged-in user enters in updateUserList.
     */
    private final UserSorter userSorter = new UserSorter();

    /**
     * Synchronized so adding, removing and copying can happen from different threads;
     * notifyInvokeClose iterates a copy.
     */
    private final Set<LiveInteractListener> listeners = Collections.synchronizedSet(new HashSet<LiveInteractListener>());

    public boolean addListener(LiveInteractListener l) {
        // Returns false for null or for a listener already present, so each listener is notified
        // at most once per close.
        return l != null && !listeners.contains(l) && listeners.add(l);
    }

    public boolean removeListener(LiveInteractListener l) {
        return listeners.remove(l);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first so that a second onCreate does not register twice; onDestroy mirrors the
        // check when unregistering.
        if (!EventBusFacade.isRegistered(this)) {
            EventBusFacade.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Read once per view creation, so a callback installed on SDKCore later is not seen until
        // the view is rebuilt.
        messageCallback = SDKCore.getInstance().mPartnerCustomMessageCallback;
        // Inflated without a parent; Fragment attaches the returned view to the container itself.
        mRootView = (ViewGroup) inflater.inflate(getLayoutId(), null);
        commentListView = (GradualLayout) mRootView.findViewById(R.id.play_comment_listview);
        // The comment list view is owned by ChatManager from here on; item taps go to
        // chatItemClickListener.
        mChatManager = new ChatManager(getActivity(), commentListView);
        mChatManager.setItemClickListener(chatItemClickListener);
        Button layoutClose = (Button) mRootView.findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(clickListener);

        incomeView = (IncomeView) mRootView.findViewById(R.id.layout_income);
        incomeView.setOnClickListener(clickListener);
        // The global showPocketView switch can still keep the income view hidden; see
        // setPocketVisible.
        setPocketVisible(true);
        mUserLayout = (HorizontalListView) mRootView.findViewById(R.id.user_horizonl_list_layout);
        // The avatar adapter is set up only when the layout has the horizontal list.
        if (mUserLayout != null) {
            initUserListAdapter(getActivity(), mUserList);
        }
        initFlyViews(mRootView);

        rootLayout = (RelativeLayout) mRootView.findViewById(R.id.root_view);
        // Adds the heart surface to rootLayout, so it must come after rootLayout is found.
        onMuteToggle();
        // A tap on empty space posts message 104, which handleMessage turns into
        // onShowCommentEdit(false): the edit tools close and the top bar slides back. The bean put
        // in obj is not read by that case.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ChatBean chatbean = new ChatBean();
                chatbean.text = "";
                Message message = mMainHandler.obtainMessage();
                message.what = 104;
                message.obj = chatbean;
                mMainHandler.sendMessage(message);
            }
        });
        watchesTopLayout = (RelativeLayout) mRootView.findViewById(R.id.watches_top_layout);
        bottomLayout = (RelativeLayout) mRootView.findViewById(R.id.play_bottom_layout);
        // Uses the application context, so the animations do not keep the activity alive.
        bottomPushUpIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.live_interact_bottom_push_up_in);
        bottomPushUpOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.live_interact_bottom_push_up_out);

        watchesTopLayout = (RelativeLayout) mRootView.findViewById(R.id.watches_top_layout);
        // One animator is kept and reused by onLoadingChanged for every slide of the top bar.
        watchesTopAnimator = watchesTopLayout.animate();

        // Builds giftManager right away; ensureGiftViews later rebuilds only if it is null.
        initGiftViews(mRootView);

        giftView = (GiftView) mRootView.findViewById(R.id.gift_view);
        giftView.setContext(getActivity());

        // Resolves mNoticeAnimView from getAnimNoticeId(); -1 means the subclass layout has no
        // notice view.
        onCompletion();
        // Runs last because start() and initByRelateID use the views and managers found above.
        start(getActivity());
        return mRootView;
    }

    /**
     * Called from checkTuhaoEnter: on the first rich-user entry push, finds the entry view by the
     * subclass id and gives it a click listener. The null guard makes the lookup happen once, and
     * -1 means no such view.
     */
    private void onRenderStart() {
        if (getTuhaoEnterId() != -1 && mTuhaoEnterView == null) {
            mTuhaoEnterView = (TuhaoEnterView) rootLayout.findViewById(getTuhaoEnterId());
            mTuhaoEnterView.setTuhaoClickListener(new TuhaoEnterClickListener(this));
        }
    }

    private void onCompletion() {
        if (getAnimNoticeId() != -1 && mNoticeAnimView == null) {
            mNoticeAnimView = (NoticeAnimView) rootLayout.findViewById(getAnimNoticeId());
        }
    }

    /**
     * Sets up both left gift slots, the big gift view with its effect view, and the manager's
     * margins. top adds 5 dp to the base bottom margin; for example, at density 3 with a base of
     * 100 px it becomes 115 px. That value goes into the bottom slot of setMargins for the first
     * left view.
     */
    private void initGiftViews(final View rootView) {
        Context context = getActivity();
        leftGiftView1 = (LeftGiftAnimView) rootView.findViewById(R.id.left_anim_view_1);
        leftGiftView1.setOnAnimItemClickListener(this);

        leftGiftView2 = (LeftGiftAnimView) rootView.findViewById(R.id.left_anim_view_2);
        leftGiftView2.setOnAnimItemClickListener(this);


        bigGiftView = (BigGiftAnimView) rootView.findViewById(R.id.big_gift_anim_view);

        effectGiftView = (EffectGiftView) rootView.findViewById(R.id.effectView);
        bigGiftView.setEffectGiftView(effectGiftView);

        // The manager owns the two left slots and the big gift view.
        giftManager = new GiftAnimManager(leftGiftView1, leftGiftView2, bigGiftView);

        int left = context.getResources().getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_margin_left);
        int top = GiftDimens.getBaseBottomMargin() + DensityUtil.dip2px(context, 5f);
        int bottom = context.getResources().getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_keyboard_margin_bottom);
        giftManager.setMargins(left, top , bottom);
        // Pauses report back to onBigGiftPause, which is empty here.
        giftManager.setPauseListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftGiftView1.getLayoutParams();

        params.setMargins(left, 0, 0, top);
        leftGiftView1.setLayoutParams(params);
    }

    /**
     * Finds the EditFragment view on the first call and hands it mMainHandler, so comment and
     * keyboard messages reach handleMessage. The text argument is passed to setFeipingInfo;
     * initByRelateID passes the user id. While the view is not found, each call looks it up again
     * and prefetches fly-screen info again.
     */
    private void showEmojiEdit(String text) {
        if (mEmojiedit == null) {
            mEmojiedit = (EditFragment) rootLayout.findViewById(R.id.frag_emojiedit);
            if (mEmojiedit != null) {
                mEmojiedit.setHandlerAndText(mMainHandler, null);
                if (mAuthorBean != null) {
                    mEmojiedit.setFeipingInfo(mRelateId, text, UserUtils.getUserId());
                }
            }
            FlyCommentManager.getInstance().prefetch();
        }
    }

    /**
     * Use TYPE_LIVE, TYPE_LIVEPLAY or TYPE_REPLAY before pushes arrive, since routing of pushes
     * depends on it.
     */
    public void setFragmentType(final int type) {
        fragmentType = type;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus, runs cleanup, then destroys the gift view.
        super.onDestroy();

        if (EventBusFacade.isRegistered(this)) {
            EventBusFacade.unregister(this);
        }
        cleanup();
        if (giftView != null){
            giftView.destroy();
            giftView = null;
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onViewClick(final View v) {
    }


    /**
     * Reads feedInfo.device and location, so feedInfo must already be set.
     * mDialogUserProfileManager stays null if the fragment has no activity.
     */
    public void onClickHostView() {
        String device = feedInfo.device;
        initDialogProfileManager();
        mDialogUserProfileManager.showDialogForUserLookAtHost(mAuthorBean.uid, mAuthorBean.getVerifiedName(), device, feedInfo.location);
        mDialogUserProfileManager.setLivedid(mRelateId);
    }

    /**
     * Opens the rank list for the host's uid.
     */
    void onClickIncome() {
        Intent i = new Intent(getActivity(), HostRankListFragmentsActivity.class);
        i.putExtra("uid", mAuthorBean.uid);
        getActivity().startActivity(i);
    }

    /**
     * Created lazily, once. userProfileFrom is applied only here, so setUserProfileFrom after the
     * first dialog does not change the existing manager.
     */
    protected void initDialogProfileManager() {
        if (mDialogUserProfileManager == null) {

            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                mDialogUserProfileManager = new DialogUserProfileManager(fragmentActivity);
                mDialogUserProfileManager.setFromWhere(userProfileFrom);
                mDialogUserProfileManager.setOnClickToSayListener(this);
                mDialogUserProfileManager.setReportAuchorListener(this);
            }

        }
    }

    /**
     * Pushes the room and host to the gift view and calls initOtherViews again on every tap. The
     * fly button price is shown only once FlyCommentManager reports ready.
     */
    public void onClickCommentButton() {
        if (mEmojiedit != null) {
            if (mAuthorBean != null) {
                setFeedAndAnchor(mRelateId, mAuthorBean.uid);
                initOtherViews(mRelateId, mAuthorBean.uid);
            }

            if (FlyCommentManager.getInstance().isFlyReady()) {
                mEmojiedit.setFlyButtonByAmount(FlyCommentManager.getInstance().getAmount());
            }
            mEmojiedit.setToolLayoutVisible(true);
        }

    }

    /**
     * Same as onClickCommentButton, but also raises the keyboard.
     */
    public void onClickCommentButtonWithShow() {
        if (mEmojiedit != null) {
            onClickCommentButton();
            mEmojiedit.showKeyboard();
        }
    }


    int indexForPraiseAnimation = 0;

    /**
     * Opens the gift panel only when feedInfo, the live id and the host uid are all known;
     * otherwise the tap does nothing.
     */
    public void onClickPresentGift() {
        if (feedInfo != null && !TextUtils.isEmpty(mRelateId) && mAuthorBean != null && !TextUtils.isEmpty(mAuthorBean.uid)) {
            if (giftView != null) {
                giftView.showGiftPanel(mAuthorBean);
            }
        }
    }


    /**
     * Flips isShowComment and applies it; see showComment for what else changes.
     */
    public void onClickHideComment() {
        isShowComment = !isShowComment;
        showComment(isShowComment);
    }

    /**
     * Stops with a toast when feedInfo is missing, because the default bundle built by
     * onHideCommentClick reads feedInfo.title and image.
     */
    public void onClickShare(final Activity activity) {
        if (feedInfo == null) {
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_notice_video_snapshot_failed_for_share);
            return;
        }
        onClickShare(activity, onHideCommentClick());
    }


    /**
     * A null data bundle is replaced by the default one built from the room, host and user.
     * Without a ShareActionCallback on SDKCore nothing happens.
     */
    public void onClickShare(final Activity activity, Bundle data) {
        if (data == null) {
            data = onHideCommentClick();
        }
        ShareActionCallback shareActionCallback = SDKCore.getInstance().mShareActionCallback;
        if (shareActionCallback != null) {
            shareActionCallback.onCustomShare(activity, data, new EmptyPartnerResultCallback(this));
        }
    }

    /**
     * Tells every registered LiveInteractListener to close.
     */
    void onClickClose() {
        notifyInvokeClose();
    }
    /**
     * Builds the share bundle with the keys liveID, sn, type, title, cover, authorUID, authorNick
     * and UID.
     */
    private Bundle onHideCommentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("liveID", mRelateId);
        bundle.putString("sn", mSN);
        bundle.putInt("type", getLiveTypeValue());
        bundle.putString("title", feedInfo.title);
        bundle.putString("cover", feedInfo.image);
        bundle.putString("authorUID", mAuthorBean.uid);
        bundle.putString("authorNick", mAuthorBean.nickname);
        bundle.putString("UID", UserUtils.getUserId());
        return bundle;
    }

    /**
     * @return 合作方判断的直播类型
     */
    protected int getLiveTypeValue() {
        // Default when a subclass does not override it.
        return -1;
    }




    // 在右下角添加点赞飘心的view
    private void onMuteToggle() {
        if (rootLayout != null && voteSurface == null) {
            voteSurface = new VoteSurface(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 140), DensityUtil.dip2px(getActivity(), 200));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, DensityUtil.dip2px(getActivity(), -16), DensityUtil.dip2px(getActivity(), 52));
            voteSurface.setLayoutParams(params);
            rootLayout.addView(voteSurface);
            voteSurface.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The top bar (host card and viewers) slides back in (true) or out of the way (false), as
     * when the gift panel opens.
     */
    void onHeadStatusChange(boolean show) {
        // show true maps to onLoadingChanged(false), which resets translationY to 0; false slides
        // the bar up.
        onLoadingChanged(!show);
    }

    // 点赞飘心的view显示或隐藏
    void onPraiseViewStatusChange(boolean show) {
        // INVISIBLE keeps the surface's layout space while hidden.
        if (voteSurface != null) {
            voteSurface.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Once the live info is in: the viewer count and likes it gave are shown as a push of them
     * would show them.
     */
    void initHeadAndWatchViews(String relateId, String authorUid) {
        // Reuses the push path with a made-up type 8 bean carrying the current watches and
        // praiseNum. Because updateOnlinePeople only raises values, the counts stay as they are
        // and the call mainly hands watches to giftView.
        ChatBean counts = new ChatBean();
        counts.type = 8;
        counts.roomId = relateId;
        counts.watches = watches;
        counts.total = praiseNum;
        updateOnlinePeople(counts);
    }

    /**
     * The room's host is known: the gift panel and the viewers list are told.
     */
    void notifyDataChanged(String authorUid) {
        // Refreshes the gift view's host and the avatar row.
        setFeedAndAnchor(mRelateId, authorUid);
        if (mListAdapterUserListRecycleView != null) {
            mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
    }

    // 评论发送成功，收起键盘和输入框
    void onSendDanmuSuccess(ViewGroup rootView) {
        // Hides the keyboard, then posts 104 so the tool layout closes and the top bar returns
        // through handleMessage.
        if (mEmojiedit != null) {
            mEmojiedit.setKeyboardVisible(false);
        }
        mMainHandler.sendEmptyMessage(104);
    }

    // 发送失败后重新进房的次数
    int giftCount = 0;

    /**
     * The adapter keeps the same list instance it is given, which is why later changes only need
     * notifyDataSetChanged.
     */
    private void initUserListAdapter(final Context context, final List<AuthorBean> mAuthorBeanList) {
        mListAdapterUserListRecycleView = new UserAvatarAdapter(context, mAuthorBeanList);
        if (mUserLayout != null) {
            mUserLayout.setAdapter(mListAdapterUserListRecycleView);
            mUserLayout.setOnItemClickListener(new UserItemClickListener(this));
        }
    }

    /**
     * Type 103 is a local entry line for the given user, added to the comment list only.
     */
    private void addEnterComment(AuthorBean anchorBean) {
        if (mChatManager != null) {
            ChatBean chatBean = new ChatBean();
            chatBean.liveid = mRelateId;
            chatBean.type = 103;
            chatBean.anchorBean = anchorBean;
            mChatManager.addCommentData(chatBean);
        }
    }
    /**
     * Each tap draws one heart locally and counts it, but only if the heart surface exists. The
     * first counted tap while logged in adds one entry comment for the current user. The network
     * report is batched: the first logged-in tap schedules delayedPraiseTask in 2 s, and later
     * taps in that window only raise praiseCount, so 5 taps within 2 s send one request with
     * num=5. Taps made while logged out are still counted and go out with the next batch.
     */
    protected void onClickPraise() {
        onMuteToggle();
        if (voteSurface != null){
            voteSurface.addHeart(HeartImages.getHeart(GlobalFunctions.getHeartType(UserUtils.getUserId(), mRelateId)));
            praiseCount++;
            if (!firstPraiseSent) {
                firstPraiseSent = true;
                if (UserUtils.isLogin()) {
                    addEnterComment(AuthorBean.createFromUser());
                }
            }
        }
        if (UserUtils.isLogin() && !praiseCheckPending) {
            praiseCheckPending = true;
            mMainHandler.postDelayed(delayedPraiseTask, 2000);
        }
    }
    /**
     * Sends nothing without a live id or with a count of zero or less; the count goes as the num
     * parameter.
     */
    void onSendPraiseClick(int praiseCount) {
        if (!TextUtils.isEmpty(mRelateId) && praiseCount > 0) {

            Map<String, String> params = new HashMap<>();
            params.put("liveid", mRelateId);
            params.put("num", String.valueOf(praiseCount));
            String formatUrlByMethod = HttpUtils.formatUrlByMethod(HttpConstant.FEED.praiseFeed, params);
            HttpClient.addRequest(new ModelRequest<>(formatUrlByMethod,new PraiseRequestListener(this)));
        }
    }

    /**
     * 显示用户信息对话框
     */
    void onChatRoomItemClick(final String uid, final String nickName) {
        if (mAuthorBean != null && !TextUtils.isEmpty(mAuthorBean.uid)) {
            initDialogProfileManager();
            if (mAuthorBean.uid.equals(UserUtils.getUserId())) {
                // 主播
                mDialogUserProfileManager.setKickUserListener(new KickSuccessListener(this));
                mDialogUserProfileManager.showDialogForHostLookAtUser(uid, nickName, mRelateId);
            } else if (mAuthorBean.uid.equals(uid)) {
                // 主播自己的用户信息对话框
                mDialogUserProfileManager.showDialogForUserLookAtHost(mAuthorBean.uid, mAuthorBean.getVerifiedName(), feedInfo.device, feedInfo.location);
            } else {
                // 其他用户的信息对话框
                mDialogUserProfileManager.showDialogForUserLookAtUser(uid, nickName);
            }
        }
    }


    // 只有回放界面处理本房间的消息
    public synchronized void onEventMainThread(final ChatBean chatBean) {
        LogUtils.d(TAG, "onEventMainThread:chatBean:", chatBean);
        if (fragmentType != TYPE_REPLAY) {
            return;
        }
        // Obtained before the room filter; on the early returns below the message is never sent.
        Message msg = uiHandler.obtainMessage();
        msg.what = chatBean.type;
        LogUtils.d(TAG, "onEventMainThread:chatBean:", chatBean, "roomId:", chatBean.roomId, "mRelateId:", mRelateId);
        if (!TextUtils.equals(chatBean.roomId, mRelateId)) {
            return;
        }
        switch (chatBean.type) {
            case 9:
            case 17:
            case 18:
            case 41:
                msg.obj = chatBean;
                break;
            case 10:
                for (AuthorBean authorBean : mUserList) {
                    if (TextUtils.equals(authorBean.uid, chatBean.anchorBean.uid)) {
                        return;
                    }
                }
                msg.arg1 = 1;
                mUserList.add(0, chatBean.anchorBean);
                if (mUserList.size() > 50) {
                    mUserList.remove(mUserList.size() - 1);
                }
                msg.obj = chatBean;
                break;
            case 14:
                mUserList.clear();
                mUserList.addAll(chatBean.audiences);
                msg.arg1 = 1;
                break;
            case 16:
                for (AuthorBean clientBean : mUserList) {
                    if (clientBean.uid.equals(chatBean.anchorBean.uid) && mUserLayout != null) {
                        msg.arg1 = 1;
                        // The loop breaks right after removing, so the for-each iterator is not
                        // advanced over the changed list.
                        mUserList.remove(clientBean);
                        break;
                    }
                }
                break;
            default:
                break;
        }
        // This is sent even for types that set neither obj nor arg1, such as unmatched types.
        uiHandler.sendMessage(msg);
    }



    /**
     * Linear scan by uid; -1 when the uid is absent.
     */
    private int indexOfUser(final String uid, List<AuthorBean> users) {
        for (int index = 0; index < users.size(); index++) {
            if (users.get(index).uid.equals(uid)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * The avatar row is refreshed only when a user was actually removed.
     */
    void removeUser(String uid) {
        int index = indexOfUser(uid, mUserList);
        if (index != -1) {
            mUserList.remove(index);
            if (mListAdapterUserListRecycleView != null) {
                mListAdapterUserListRecycleView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化飞屏控件
     *
     * @param rootView 根view
     */
    private void initFlyViews(final View rootView) {
        // Built once, from the two FlyView slots in the layout; a null root leaves flyManager
        // null.
        if (flyManager == null) {
            if (rootView == null) {
                return;
            }
            FlyView flyView1 = (FlyView) rootView.findViewById(R.id.fly_view_1);
            FlyView flyView2 = (FlyView) rootView.findViewById(R.id.fly_view_2);

            List<FlyView> flyViews = new ArrayList<>();
            flyViews.add(flyView1);
            flyViews.add(flyView2);
            flyManager = new FlyViewManager(flyViews);
        }
    }

    /**
     * With a live id set: joins the room, prepares the comment editor, requests the live info and
     * pushes the room and host to the gift view.
     */
    protected void initByRelateID() {
        if (!TextUtils.isEmpty(mRelateId)) {
            joinRoom();
            showEmojiEdit(UserUtils.getUserId());
            fetchLiveInfo(mRelateId);
            if (mAuthorBean != null) {
                setFeedAndAnchor(mRelateId, mAuthorBean.uid);
                initOtherViews(mRelateId, mAuthorBean.uid);
            }
        }
    }

    /**
     * Registers for push group 1, the same group onPush accepts. With a non-empty live id,
     * setFeedAndAnchor and initOtherViews run twice here: once inside initByRelateID and once
     * below. Subclass initOtherViews must therefore handle repeated calls.
     */
    public void start(final Context context) {

        PushManager.getInstance().registerCallback(1, this);

        if (mChatManager != null) {
            mChatManager.startGuibing();
        }

        initByRelateID();


        if (mAuthorBean != null) {
            setFeedAndAnchor(mRelateId, mAuthorBean.uid);
            initOtherViews(mRelateId, mAuthorBean.uid);
        }

        if (mUserLayout != null) {
            mUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加点赞的动画
     *
     * @param anchorUid 点赞人的uid
     * @param num       点赞人的次数
     */
    private void sendHeartAnimations(String anchorUid, final int num) {
        // Makes sure the surface exists, then adds num hearts, each drawn with the heart type for
        // that uid in this room.
        onMuteToggle();
        if (voteSurface != null) {
            for (int i = 0; i < num; i++) {
                voteSurface.addHeart(HeartImages.getHeart(GlobalFunctions.getHeartType(anchorUid, mRelateId)));
            }
        }
    }


    /**
     * Taps counted since the last praise request; reset by delayedPraiseTask.
     */
    int praiseCount = 0;
    //是否是第一次点赞
    private boolean firstPraiseSent = false;
    // 点赞请求延时2秒合并发送
    boolean praiseCheckPending = false;
    /**
     * Runs on mMainHandler's thread. It clears the pending flag first so the next tap can schedule
     * a new batch, sends the count when positive, and resets it.
     */
    private final Runnable delayedPraiseTask = new Runnable() {
        @Override
        public void run() {
            praiseCheckPending = false;
            if (praiseCount > 0) {
                onSendPraiseClick(praiseCount);
            }
            praiseCount = 0;
        }
    };

    // 定时器定时点赞队列
    private Timer praiseTimer;
    private TimerTask praiseTimerTask = null;

    /**
     * Starts a timer that fires every 100 ms after a 100 ms delay and keeps running until cleanup
     * cancels it. A cancelled TimerTask cannot be scheduled again, so cleanup nulls both fields
     * and a later call builds fresh ones.
     */
    protected void startPraiseTimer() {
        if (praiseTimerTask == null) {
            praiseTimerTask = new PraiseTimerTask(this);
        }

        if (praiseTimer == null) {
            praiseTimer = new Timer();
            praiseTimer.schedule(praiseTimerTask, 100, 100);
        }
    }


    /**
     * Unregistering the push callback comes first so no push is handled during teardown. The list
     * is cleared without notifying the adapter.
     */
    private void cleanup() {
        PushManager.getInstance().unRegisterCallback(1, this);

        if (mChatManager != null) {
            mChatManager.clear();
        }

        leaveRoom();

        if (flyManager != null) {
            flyManager.release();
        }
        watches = 0;
        setPocketVisible(false);

        mTotalIncome = 0;

        mUserList.clear();

        if (mEmojiedit != null) {
            mEmojiedit.setKeyboardVisible(false);
        }


        praiseQueue.clear();
        if (praiseTimerTask != null) {
            praiseTimerTask.cancel();
            praiseTimerTask = null;
        }

        if (praiseTimer != null) {
            praiseTimer.cancel();
            praiseTimer = null;
        }
    }

    @Override
    public void onPush(final int group, final Object chat) {
        final int GROUP_DANMU = 1;
        if (GROUP_DANMU == group && chat != null && chat instanceof ChatBean) {
            if (mChatManager != null) {
                ChatBean chatBean = (ChatBean) chat;
                switch (chatBean.action) {
                    case 1:
                        joinRoom();
                        break;
                }


                if (isOtherRoom(chatBean.roomId)) {
                    return;
                }

                // Type 68 notices are shown unless the current user sent this gift to this room's
                // host.
                if (chatBean.type == 68) {
                    LogUtils.d(TAG, "receive, chatBean:" + chatBean);
                    if (chatBean != null && chatBean.sender != null && chatBean.receiver != null && chatBean.giftInfo != null) {
                        if (mNoticeAnimView != null) {
                            if (mAuthorBean != null && TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid)
                                    && UserUtils.getUserId().equals(chatBean.sender.uid)) {
                                return;
                            }
                            mNoticeAnimView.showNotice(chatBean, false);
                        }
                    }
                }

                // Type 10 entries from the current user or a kicked user return here, so they
                // never reach the handler. Other entries may trigger the rich-user banner.
                if (chatBean.type == 10) {
                    if (TextUtils.equals(chatBean.anchorBean.uid, UserUtils.getUserId())
                            || KickUserListManager.getInstance().contains(chatBean.anchorBean.uid)) {
                        return;
                    }
                    checkTuhaoEnter(chatBean);
                } else if (chatBean.type == 9) {

                    // Chats from kicked users are dropped completely, not just hidden.
                    if (KickUserListManager.getInstance().contains(chatBean.anchorBean.uid)) {
                        return;
                    }

                    if (messageCallback != null && mPartnerMsgChannel != null) {
                        PartnerMessage message = toPartnerMessage(chatBean);
                        if (message != null) {
                            messageCallback.onSDKMessage(mPartnerMsgChannel.getSessionID(), message);
                        }
                    }
                }

                // Red packets (type 35) reach the handler only when the SDK allows red packet
                // comments or this is the live screen. Every other type that got this far is
                // posted as msgChatPush.
                if (chatBean.type != 35 || SDKCore.getInstance().showRedpackComment
                        || fragmentType == TYPE_LIVE) {
                    Message msg = mMainHandler.obtainMessage();
                    msg.what = msgChatPush;
                    msg.obj = chatBean;
                    mMainHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Returns null unless the bean is a type 9 chat with a sender. Otherwise it builds message
     * 2001 with the sender name, sender id and text. A JSONException is only printed, and the
     * message is still built from the keys already put.
     */
    private PartnerMessage toPartnerMessage(ChatBean chatBean) {
        LogUtils.d(TAG, "chatToPartnerMsg, chatBean:" + chatBean);
        PartnerMessage partnerMessage = null;
        if (chatBean != null && chatBean.anchorBean != null && chatBean.type == 9) {
            JSONObject json = new JSONObject();
            try {
                json.put("chat_type", "chat");
                json.put("chat_sender_name", chatBean.anchorBean.nickname);
                json.put("chat_sender_id", chatBean.anchorBean.uid);
                json.put("chat_content", chatBean.text);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            partnerMessage = new PartnerMessage(2001, json);
        }
        return partnerMessage;
    }

    /**
     * 土豪进场
     */
    protected void checkTuhaoEnter(final ChatBean chatBean) {

        if (chatBean != null) {
            onRenderStart();

            if (chatBean != null && chatBean.anchorBean != null) {
                if (chatBean.anchorBean.getTuHaoMedal() > 1 && !chatBean.anchorBean.isOfficial()) {
                    if (mTuhaoEnterView != null) {
                        LogUtils.d(TAG, "土豪进场了");
                        mTuhaoEnterView.showEnter(chatBean);
                    }

                }
            }
        }
    }

    /**
     * Every push goes through all steps in this order, and each step filters on the type itself.
     * Subclasses hook in before and after through the two protected methods.
     */
    private void handleChatBean(final ChatBean chatBean) {
        if (chatBean != null) {
            beforeHandlePushEvent(chatBean);
            addChatComment(chatBean);
            addFlyGift(chatBean);
            updateOnlinePeople(chatBean);
            updateIncome(chatBean);
            updateUserList(chatBean);
            updatePraise(chatBean);
            updateGiftEffects(chatBean);
            afterHandlePushEvent(chatBean);
        }
    }

    /**
     * Empty hook run before the built-in steps.
     */
    protected void beforeHandlePushEvent(final ChatBean chatBean) {}

    /**
     * A type 3 push resets the notice view's shown flag.
     */
    protected void afterHandlePushEvent(final ChatBean chatBean) {
        switch (chatBean.type) {
            case 3:
                LogUtils.d(TAG, "afterHandlePushEvent");
                if (mNoticeAnimView != null) {
                    mNoticeAnimView.setNoticeShown(false);
                }
                break;
        }
    }

    /**
     * Adds one uid per like: a push with num 3 queues the same uid three times and yields three
     * hearts. The timer is started if it is not running yet.
     */
    protected void updatePraise(final ChatBean chatBean) {
        if (chatBean.type == 8 && !isOtherRoom(chatBean.roomId)) {
            for (int count = 0; count < chatBean.num; count++) {
                praiseQueue.add(chatBean.anchorBean.uid);
            }
            startPraiseTimer();
        }
    }

    /**
     * 添加礼物
     */
    private void updateGiftEffects(final ChatBean chatBean) {
        // Types 9, 17, 18 and 41 animate only red packet beans of redBean type 3. Type 29 with
        // subAction share_heart becomes a share gift from the sender to the current user.
        int type = chatBean.type;
        switch (type) {
            case 9:
            case 17:
            case 18:
            case 41:

                LogUtils.d(TAG, "updateGift 1 chatBean = " + chatBean.toString());
                if (chatBean.redBean != null) {
                    if (chatBean.redBean.type == 3) {
                        LogUtils.d(TAG, "updateGift 1");
                        giftManager.addGift(chatBean);
                    }
                }
                break;
            case 29:
                LogUtils.d(TAG, "updateGift 2 chatBean = " + chatBean.toString());
                if (TextUtils.equals(chatBean.subAction, "share_heart")) {
                    if (chatBean.sender != null) {
                        ensureGiftViews();
                        if (giftManager != null) {
                            LogUtils.d(TAG, "updateGift 2");
                            giftManager.addGift(GiftAnimManager.createShareGift(chatBean.sender, AuthorBean.createFromUser()));
                        }
                    }
                }
                break;
            case 30:
                LogUtils.d(TAG, "updateGift 3 chatBean = " + chatBean.toString());
                if (chatBean.sender != null && chatBean.receiver != null && chatBean.giftInfo != null) {

                    // When the current user is both this room's anchor and the receiver, both
                    // blocks below run, but the gift is queued only by the first. isSelfSender is
                    // checked before the gift is queued.
                    if (mAuthorBean != null && TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid)) {
                        LogUtils.d(TAG, "updateGift 3");
                        if (incomeView != null && !UserUtils.getUserId().equals(chatBean.sender.uid)) {
                            addIncome(chatBean.receiver_income_p, false);
                        }
                        ensureGiftViews();
                        if (giftManager != null && !giftManager.isSelfSender(chatBean)) {
                            giftManager.addGift(chatBean);
                        }
                    }
                    // When the current user is the receiver, the wallet balance is taken from the
                    // push. The gift is queued here only if the block above did not already queue
                    // it.
                    if (TextUtils.equals(UserUtils.getUserId(), chatBean.receiver.uid)) {
                        WalletManager.setBalance(UserUtils.getUserId(), chatBean.receiverBalance);
                        ensureGiftViews();
                        if (giftManager != null && !giftManager.isSelfSender(chatBean)
                                && (mAuthorBean == null || !TextUtils.equals(mAuthorBean.uid, chatBean.receiver.uid))) {
                            giftManager.addGift(chatBean);
                        }
                    }
                }
                break;
            // Red packets are queued only when redBean.type is 3.
            case 35:
                LogUtils.d(TAG, "updateGift 4 chatBean = " + chatBean.toString());
                if (chatBean.redBean != null) {
                    LogUtils.d(TAG, "updateGift 4");
                    ensureGiftViews();
                    if (chatBean.redBean.type == 3) {
                        if (giftManager != null) {
                            giftManager.addGift(chatBean);
                        }
                    }
                }
                break;
        }
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null room id is not treated as another room
     * while mRelateId is also null.
     */
    private boolean isOtherRoom(String roomId) {
        return !TextUtils.equals(roomId, mRelateId);
    }

    /**
     * true slides the top bar up by its own height over 100 ms, and false brings it back to 0.
     * Before layout the height is 0, so the bar does not move.
     */
    private void onLoadingChanged(boolean shouldLoading) {
        if (shouldLoading) {
            watchesTopAnimator.translationY(-watchesTopLayout.getHeight());
            watchesTopAnimator.setDuration(100);
            watchesTopAnimator.start();
        } else {
            watchesTopAnimator.translationY(0);
            watchesTopAnimator.setDuration(100);
            watchesTopAnimator.start();
        }
    }

    /**
     * Opening the editor hides the top bar, moves the gift slots to the raised margins, makes sure
     * the gift views exist and shows the tool layout; closing reverses the first and last of
     * these.
     */
    protected void onShowCommentEdit(boolean showCommentEdit) {
        onLoadingChanged(showCommentEdit);
        if (giftManager != null) {
            if (showCommentEdit) {
                giftManager.applyRaisedMargins();
            } else {
                giftManager.applyNormalMargins();
            }
        }
        if (showCommentEdit) {
            ensureGiftViews();
        }
        if (mEmojiedit != null) {
            mEmojiedit.setToolLayoutVisible(showCommentEdit);
        }
    }

    private RoomJoiner roomJoiner;

    /**
     * The joiner is created with the first live id; later joins pass the current mRelateId.
     */
    protected void joinRoom() {
        if (!TextUtils.isEmpty(mRelateId)) {
            if (roomJoiner == null) {
                roomJoiner = new RoomJoiner(mRelateId);
            }
            roomJoiner.join(mRelateId);
        }
    }

    /**
     * Does nothing if the room was never joined.
     */
    private void leaveRoom() {
        if (roomJoiner != null) {
            roomJoiner.leave();
        }
    }

    /**
     * Empty hook called first by showComment.
     */
    protected void showCommentViews(boolean show) {

    }

    /**
     * The avatar row follows show alone, while the comment list, income, hearts, fly screen and
     * gifts also require isKeepHidingCommentAndGift() to be false. The gift manager is cleared on
     * every call, so queued gift animations are dropped.
     */
    protected void showComment(final boolean show) {
        showCommentViews(show);

        if (mUserLayout != null) {
            mUserLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        if (show && !isKeepHidingCommentAndGift()) {
            commentListView.setVisibility(View.VISIBLE);
            setPocketVisible(true);
            if (voteSurface != null) {
                voteSurface.setVisibility(View.VISIBLE);
            }
            if (giftManager != null) {
                giftManager.setEnabled(true);
            }
        } else {
            commentListView.setVisibility(View.INVISIBLE);
            if (mEmojiedit != null) {
                mEmojiedit.setKeyboardVisible(false);
                mEmojiedit.setToolLayoutVisible(false);
            }
            setPocketVisible(false);
            if (voteSurface != null) {
                voteSurface.setVisibility(View.INVISIBLE);
            }
            if (giftView != null) {
                giftView.hidePanel();
            }
        }

        if (flyManager != null) {
            flyManager.setShown(show && !isKeepHidingCommentAndGift());
        }

        setTuhaoVisible(show);
        setNoticeVisible(show);

        ensureGiftViews();
        if (giftManager != null) {
            giftManager.clear();
            giftManager.setEnabled(show && !isKeepHidingCommentAndGift());
        }
    }

    /**
     * Type 29 is listed only when it has an audience description, which replaces its text. Type 30
     * is skipped when the sender is empty or is the current user. The other listed types are added
     * unchanged, and unlisted types never reach the comment list.
     */
    private void addChatComment(final ChatBean chatBean) {
        if (chatBean != null && mChatManager != null) {
            switch (chatBean.type) {
                case 9:
                case 10:
                case 17:
                case 18:
                case 29:
                case 30:
                case 35:
                case 36:
                case 41:
                case 42:

                    if (chatBean.type == 29) {
                        if (!TextUtils.isEmpty(chatBean.audience_describe)) {
                            chatBean.text = chatBean.audience_describe;
                            mChatManager.addCommentData(chatBean);
                        }
                    } else if (chatBean.type == 30) {
                        if (TextUtils.isEmpty(chatBean.sender.uid) || chatBean.sender.uid.equalsIgnoreCase(UserUtils.getUserId())) {
                            break;
                        }
                        mChatManager.addCommentData(chatBean);
                    } else {
                        mChatManager.addCommentData(chatBean);
                    }
                    break;
            }
        }
    }

    /**
     * Only chats of type 9 or 36 that carry a gift comment fly; flyManager.contains keeps the same
     * bean from flying twice.
     */
    private void addFlyGift(final ChatBean chatBean) {
        if (flyManager != null && chatBean != null) {
            final int type = chatBean.type;
            if ((type == 9 || type == 36)) {
                if (chatBean.giftComment > 0) {
                    if (!flyManager.contains(chatBean)) {
                        flyManager.add(chatBean);
                    }
                }
            }
        }
    }

    /**
     * This push path has no size cap and sorts after each logged-in entry, while the event-bus
     * path inserts at the head and caps at 50.
     */
    private void updateUserList(final ChatBean chatBean) {
        if (chatBean == null) {
            return;
        }

        int type = chatBean.type;
        switch (type) {
            case 10:
                boolean hasEntered = false;
                for (AuthorBean authorBean : mUserList) {
                    if (TextUtils.equals(authorBean.uid, chatBean.anchorBean.uid)) {
                        hasEntered = true;
                        break;
                    }
                }

                if (hasEntered) {
                    return;
                }
                // Logged-in entrants trigger a re-sort with userSorter; guests are appended at the
                // end without sorting.
                if (chatBean.anchorBean != null && !chatBean.anchorBean.isYouke) {
                    mUserList.add(chatBean.anchorBean);
                    Collections.sort(mUserList, userSorter);
                } else {
                    mUserList.add(chatBean.anchorBean);
                }
                break;
            case 16:
                for (AuthorBean authorBean : mUserList) {
                    // An entry with no uid, or a bean without a user, ends the whole update here
                    // without refreshing the adapter.
                    if (authorBean == null || TextUtils.isEmpty(authorBean.uid) || chatBean.anchorBean == null) return;
                    if (authorBean.uid.equals(chatBean.anchorBean.uid) && mUserLayout != null) {
                        // Breaking right after the removal keeps the for-each iterator from
                        // touching the changed list.
                        mUserList.remove(authorBean);
                        break;
                    }
                }
                break;
            case 14:
                mUserList.clear();
                mUserList.addAll(chatBean.audiences);
                break;
            // Other types return here, so the adapter is refreshed only for 10, 14 and 16.
            default:
                return;
        }
        if (mListAdapterUserListRecycleView != null) {
            mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the largest of the current watches, the push's watches and its member count. For
     * example, 120, 100 and 130 give 130. praiseNum likewise only rises. The result is passed to
     * the gift view.
     */
    public void updateOnlinePeople(final ChatBean chatBean) {
        if (chatBean != null) {
            int type = chatBean.type;
            switch (type) {
                case 8:
                case 9:
                case 10:
                case 14:
                case 16:
                case 17:
                case 18:
                case 41:
                case 42:
                    if (watches < chatBean.watches) {
                        watches = chatBean.watches;
                    }

                    if (watches < chatBean.memberCount) {
                        watches = chatBean.memberCount;
                    }
                    if (chatBean.total > praiseNum) {

                        praiseNum = chatBean.total;
                    }
                    if (giftView != null){
                        giftView.setCurrentWatcherCount(watches);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs for every type 30 gift in this room, whoever receives it. updateGiftEffects may call
     * addIncome for the same push too, and since addIncome keeps a maximum, the repeat does not
     * change the total.
     */
    private void updateIncome(final ChatBean chatBean) {
        if (chatBean != null) {
            if (chatBean.type == 30) {
                addIncome(chatBean.receiver_income_p, false);
            }
        }
    }

    /**
     * Keeps the larger value: a total of 500 stays 500 when 300 arrives, and becomes 800 when 800
     * arrives. incomeView must already be found, so call this only after onCreateView.
     */
    void addIncome(long income, boolean setPocketVisible) {
        if (mTotalIncome < income) {
            mTotalIncome = income;
        }
        incomeView.setIncome(mTotalIncome);

        if (setPocketVisible) {
            setPocketVisible(true);
        }
    }

    /**
     * 获得Feed的直播间信息
     */
    private void fetchLiveInfo(String relateId) {
        // The listener is given the relate id so it can tie the response to the requested room.
        if (!TextUtils.isEmpty(relateId)) {
            String liveInfoUrl = getLiveInfoUrl(relateId);
            HttpClient.addRequest(new ModelRequest<>(liveInfoUrl,new LiveInfoRequestListener(this, relateId)));
        }
    }

    /**
     * Appends the relate id with '&'; for id 42 the result is getFeed followed by &relateid=42.
     * Subclasses may override the URL.
     */
    protected String getLiveInfoUrl(String relateId) {
        String format = "%s&relateid=%s";
        String infoUrl = String.format(format, HttpConstant.FEED.getFeed, relateId);
        LogUtils.d(TAG, "getLiveInfoUrl:liveInfoUrl:", infoUrl);
        return infoUrl;
    }

    /**
     * Layout inflated in onCreateView. It must hold every view id looked up there.
     */
    protected abstract int getLayoutId();

    /**
     * Called from start, initByRelateID and onClickCommentButton, so it may run several times for
     * the same room.
     */
    public abstract void initOtherViews(String liveId,String remoteId);

    /**
     * Empty hook for a loaded live info; onGetLiveInfoFailure below is its counterpart for errors.
     */
    protected void onGetLiveInfo(FocusInfo focusInfo) {
    }

    protected void onGetLiveInfoFailure(HttpError error, int errno, String errmsg) {
    }

    /**
     * The token goes both in the URL and as a secured post parameter next to the user id.
     */
    void requestPocketInfo(String uid) {

        Map<String, String> params = new HashMap<>();
        params.put("token", UserUtils.getUserToken());
        params.put("f", AppConstants.ES_FROM);
        String formatUrlByMethod = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getUserPocket, params);

        SecurityJsonRequest request = new SecurityJsonRequest(formatUrlByMethod,new PocketInfoRequestListener(this));
        request.addSecurityPostParameter("userid",uid);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        HttpClient.addRequest(request);
    }


    /**
     * 过滤评论的空字符
     */
    private void sendComment(String comment_content, int type) {
        // Logged-out users get no feedback. Text is trimmed and line breaks are removed, and a
        // comment that is empty before or after that gets a toast.
        if (UserUtils.isLogin()) {
            if (comment_content != null && comment_content.length() > 0) {
                comment_content = GlobalFunctions.removeReturnChar(comment_content.trim());
                if (comment_content != null && comment_content.length() > 0) {
                    postComment(comment_content, type);
                } else {
                    ToastUtils.showShort(getActivity(), "评论不能为空");
                }
            } else {
                ToastUtils.showShort(getActivity(), "评论不能为空");
            }
        }
    }

    /**
     * 发送评论，type为250时发送飞屏
     */
    private void postComment(String comment_content, int type) {

        // Type 250 is a paid fly-screen comment. It is refused while the fly info is not ready,
        // when the balance is below the price (balance 90 against price 100 opens the no-balance
        // dialog), and above 20 characters (21 gets a toast). Only fly comments send the gift id.
        if (!TextUtils.isEmpty(comment_content)) {
            if (type == 250) {
                if (!FlyCommentManager.getInstance().isFlyReady()) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "正在获取弹幕信息中，请稍后重试!");
                    return;
                }
                long balance = WalletManager.getBalance(UserUtils.getUserId());
                long price = FlyCommentManager.getInstance().getAmount();
                if (balance < price) {
                    giftView.showNoBalanceDialog();

                    return;
                }
                if (!TextUtils.isEmpty(comment_content) && comment_content.length() > 20) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "超出字数限制啦～");
                    return;
                }
            }

            final ChatBean chatBean = CommentBeanFactory.createComment(mRelateId, comment_content);

            ModelRequest request = new ModelRequest<>(1, HttpConstant.FEED.commentFeed,new SendDanmuRequestListener(this, chatBean, type));
            request.addPostParameter("liveid", mRelateId);
            request.addPostParameter("content", comment_content);
            request.addPostParameter("token", UserUtils.getUserToken());
            if (type == 250) {
                request.addPostParameter("gift", FlyCommentManager.getInstance().getFlyId());
            }
            HttpClient.addRequest(request);
        }
    }


    /**
     * Both listeners hold this fragment and are created with it.
     */
    private final ChatManager.ItemClickListener chatItemClickListener = new ChatBeanListener(this);
    protected final View.OnClickListener clickListener = new ButtonClickListener(this);


    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case msgChatPush:
                handleChatBean((ChatBean) msg.obj);
                break;
            case msgPraiseHeart:
                if (praiseQueue.size() > 0) {
                    // Draws one heart per message, from the head of the queue.
                    sendHeartAnimations(praiseQueue.get(0), 1);
                    praiseQueue.remove(0);
                }
                break;
            case 101:

                sendComment((String) msg.obj, msg.arg1);
                break;
            //隐藏栏
            case 104:
                onShowCommentEdit(false);
                break;
            //显示留言栏
            case 105:
                onShowCommentEdit(true);
                break;
            case MSG_SHARE_REMEND:
                sendShareTip();
                // Reschedules itself, so the tip repeats every SHARE_REMEND_DELAY until the
                // message is removed.
                mMainHandler.sendEmptyMessageDelayed(MSG_SHARE_REMEND, SHARE_REMEND_DELAY);
                break;
        }
    }

    /**
     * 在评论区插入主播小助手的分享提示
     */
    private void sendShareTip() {
        // Type 102 is a local tip line; it is shown only in this client's comment list.
        ChatBean chatBean = new ChatBean();
        chatBean.type = 102;
        chatBean.text = "主播小助手  分享给好友，为主播加油助威吧～";
        if (mChatManager != null) {
            mChatManager.addCommentData(chatBean);
        }
    }

    /**
     * Empty here; subclasses may override.
     */
    @Override
    public void onAvatarViewClick(View avatar, final AuthorBean audience) {

    }


    /**
     * Clears any running animation before starting the new one. The visibility change comes right
     * after the start, so the slide still plays.
     */
    private void animateBottomLayout(boolean show) {
        if (bottomLayout != null) {
            if (show) {
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(bottomPushUpIn);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.clearAnimation();
                bottomLayout.startAnimation(bottomPushUpOut);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Gives the gift view the room, the host and the gift callback; it is called again whenever
     * the host may have changed.
     */
    private void setFeedAndAnchor(final String relateId, final String anchorUid) {
        if (giftView != null) {
            giftView.setFeedId(relateId);
            giftView.setAnchorUid(anchorUid);
            giftView.setOnGiftCallBack(giftCallback);
        }
    }

    /**
     * Default profile source; it reaches the dialog manager only when the manager is created.
     */
    private int userProfileFrom = DialogUserProfileManager.FROM_LIVING;

    /**
     * Returns true when the press was used: an open gift panel is closed first, then a shown emoji
     * panel. false lets the host activity handle it.
     */
    public boolean onBackPressed() {
        if (giftView != null&&giftView.isPanelShowing()) {
            giftView.hidePanel();
            return true;
        } else if (mEmojiedit != null) {
            if (mEmojiedit.isEmojiShown()) {
                mEmojiedit.dismissIfShown();
                return true;
            }

        }
        return false;
    }

    //添加礼物相关监听
    private final GiftView.GiftCallBack giftCallback = new GiftEventListener(this);

    /**
     * 确保所有礼物动画view都已获取并初始化
     */
    final void ensureGiftViews() {
        // Rebuilds the left slots, big gift view, manager and margins when giftManager is null and
        // the root view exists; otherwise it does nothing.
        if (giftManager == null && mRootView != null) {
            leftGiftView1 = (LeftGiftAnimView) mRootView.findViewById(R.id.left_anim_view_1);
            leftGiftView1.setOnAnimItemClickListener(this);

            leftGiftView2 = (LeftGiftAnimView) mRootView.findViewById(R.id.left_anim_view_2);
            leftGiftView2.setOnAnimItemClickListener(this);

            bigGiftView = (BigGiftAnimView) mRootView.findViewById(R.id.big_gift_anim_view);

            effectGiftView = (EffectGiftView) mRootView.findViewById(R.id.effectView);
            bigGiftView.setEffectGiftView(effectGiftView);

            giftManager = new GiftAnimManager(leftGiftView1, leftGiftView2, bigGiftView);

            int left = getResources().getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_margin_left);
            int top = GiftDimens.getBaseBottomMargin() + DensityUtil.dip2px(getActivity(), 5f);
            int bottom = getResources().getDimensionPixelOffset(R.dimen.hj_ui_hit_gift_keyboard_margin_bottom);
            giftManager.setMargins(left, top, bottom);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftGiftView1.getLayoutParams();

            params.setMargins(left, 0, 0, top);
            leftGiftView1.setLayoutParams(params);

        }
    }

    /**
     * Shows or hides the fly-screen views directly, without checking isKeepHidingCommentAndGift.
     */
    void onFlyScreenStatusChange(final boolean show) {
        if (flyManager != null) {
            flyManager.setShown(show);
        }
    }

    public void notifyInvokeClose() {
        // Iterates a copy, so a listener may remove itself inside onInvokeClose.
        for (LiveInteractListener listener : new HashSet<LiveInteractListener>(listeners)) {
            if (listener != null) {
                listener.onInvokeClose();
            }
        }
    }

    /**
     * Receives the messages built in onEventMainThread, so replay events are handled apart from
     * the live push path.
     */
    private Handler uiHandler = new ChatMessageHandler(this);

    /**
     * 拆红包 加收入
     */
    @Override
    public void onOpenRedPackage(long incomeP, long redpid) {
        // The red packet income is offered as a new total, and the income view is shown.
        addIncome(incomeP, true);
    }

    /**
     * Takes effect only if called before the first profile dialog is created.
     */
    public void setUserProfileFrom(int where) {
        userProfileFrom = where;
    }

    @Override
    public void onBigGiftPause() {
    }

    protected void addComment(ChatBean comment) {
        // mChatManager exists only after onCreateView, so this must not be called earlier.
        mChatManager.addCommentData(comment);
    }


    /**
     * 运营开关，隐藏视频下方的收益view
     */
    private void setPocketVisible(boolean state) {
        // When the global switch is off, the income view stays GONE whatever state is passed.
        if (!SDKCore.getInstance().showPocketView) {
            incomeView.setVisibility(View.GONE);
        } else {
            incomeView.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否一直隐藏评论和礼物
     */
    protected boolean isKeepHidingCommentAndGift() {
        // Never true on the live screen. On other screens it is true unless the SDK enables
        // comments in playback; for example, TYPE_REPLAY with the switch off gives true.
        return fragmentType != TYPE_LIVE && !SDKCore.getInstance().showCommentViewInLivePlay;
    }

    private void setTuhaoVisible(final boolean show) {
        if (mTuhaoEnterView != null) {
            mTuhaoEnterView.setShown(show);
        }
    }

    /**
     * Passes the flag to the notice view only when the subclass layout has one.
     */
    private void setNoticeVisible(boolean show) {
        LogUtils.d(TAG, "showAdvancedGiftView:show:", show);
        if (mNoticeAnimView != null) {
            mNoticeAnimView.setNoticeShown(show);
        }
    }

    @Override
    public void onDetach() {
        // Releases the rich-user banner and the notice view; both are found lazily, so either may
        // be null here.
        super.onDetach();
        if (mTuhaoEnterView != null) {
            mTuhaoEnterView.release();
        }
        if (mNoticeAnimView != null) {
            mNoticeAnimView.release();
        }
    }

    /**
     * Found in onCreateView and set to null in onDestroy, so callers check it first.
     */
    private GiftView giftView;


    /**
     * Returns -1 when the layout has no notice view; onCompletion then skips the lookup.
     */
    protected abstract int getAnimNoticeId();

    /**
     * Returns -1 when the layout has no rich-user entry view; onRenderStart then skips the lookup.
     */
    protected abstract int getTuhaoEnterId();

}
