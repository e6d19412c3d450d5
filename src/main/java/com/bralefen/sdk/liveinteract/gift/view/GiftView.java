/*
 * Shows the gift panel in a live room: it loads the gift list into pages of ten, tracks the user's
 * balance and sends the selected gift to the server. Host code sets the feed id, anchor uid, type
 * and callback, then calls showGiftPanel with a receiver. The pager reports picks through
 * onGiftSelected, which fills the shared sendState. The send and burst buttons then call sendGift,
 * which checks the balance and posts the request. Gifts that allow repeat sending are grouped into
 * a series that stays open while sends come within three seconds, and a burst countdown runs while
 * the series is open.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.scroll.VisibilityListener;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.ApiListener;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.RequestSuccessListener;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.SecurityJsonRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.bean.Wallet;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletCache;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyAndroid;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.liveinteract.gift.GiftDimens;
import com.bralefen.sdk.liveinteract.gift.GiftListCache;
import com.bralefen.sdk.liveinteract.gift.bean.GiftSendState;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogManager;
import com.bralefen.sdk.user.LoginAndRegisterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the pager's selection and reset listener, so pager events
 * land directly in onGiftSelected, onGiftDeselected and onReset.
 */
public class GiftView extends RelativeLayout
        implements View.OnClickListener, GiftPagerView.GiftSelectListener, GiftPagerView.ResetSelectListener {


    /**
     * Set in init, replaced by setContext and nulled by destroy; isContextGone casts it to
     * Activity, so it must be an Activity while the panel is in use.
     */
    Context context = null;
    /**
     * Set by destroy and cleared by setContext; while true, isContextGone reports the panel as
     * unusable.
     */
    private boolean destroyed = false;
    /**
     * Only values 1 and 2 change behaviour: they choose the recharge path, whether red packets are
     * limited to the anchor, and which uid goes into a repeat id.
     */
    private int giftType = 1;// 礼物币类型
    /**
     * The pager is given these same lists; updateGiftPages clears and refills them in place and
     * then hands them to the pager again.
     */
    private List<List<GiftBean>> giftPages = null;
    private String feedId;
    private int watcherCount;
    GiftPagerView pagerView = null;
    ViewPagerDotIndicator dotIndicator = null;
    /**
     * Last known balance, filled from the wallet cache and then from the server; sendGift refuses
     * to send when it is zero or below the gift price.
     */
    AtomicLong balance = new AtomicLong(0L);
    TextView balanceText;
    TextView sendButton;
    GiftBurstView burstView;
    private RedPacketDialogManager redPacketDialog;
    private AuthorBean receiver;

    private String anchorUid = "";

    private CustomDialog noBalanceDialog = null;

    /**
     * Becomes true only inside the load callback, so both init and showGiftPanel retry the load
     * until one succeeds.
     */
    boolean giftListReady = false;
    /**
     * Set after each successful send.
     */
    boolean hasSent = false;

    /**
     * Holds the currently selected gift and the open repeat series: repeatId, repeatNum and the
     * time of the last send.
     */
    GiftSendState sendState = new GiftSendState();

    /**
     * Non-null only while a burst countdown runs; onReset and a change of gift finish it by hand.
     */
    private CountDownTimer countDownTimer = null;

    GiftCallBack callback = null;
    private VisibilityListener scrollController = null;

    private ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;
    private Animation sendShakeAnimation = null;
    private Animation burstAnimation = null;

    public GiftView(Context context) {
        super(context);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setContext(Context ctx) {
        this.context = ctx;
        // Clears the destroyed flag, so a view on which destroy was called can be used again after
        // a new context is given.
        destroyed = false;
    }

    private void init(Context c) {
        this.context = c;
        // Hidden by default; becomes visible only when showAnimator starts.
        setBackgroundResource(android.R.color.transparent);

        inflate(c, R.layout.live_interact_layout_gift, this);
        View rechargeLayout = findViewById(R.id.layout_recharge);//充值按钮
        balanceText = (TextView) findViewById(R.id.tv_text_num);//礼物额
        pagerView = (GiftPagerView) findViewById(R.id.gift_pager_view);
        dotIndicator = (ViewPagerDotIndicator) findViewById(R.id.indicator);
        // Both the dot shape and the empty 0/0 state must be set before the pager reports its
        // first page.
        dotIndicator.setIndicatorShape(GiftDimens.getIndicatorDotSize() / 2, GiftDimens.getIndicatorDotSize() * 2);
        dotIndicator.setCurrentIndexAndCount(0, 0);

        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setEnabled(false);
        burstView = (GiftBurstView) findViewById(R.id.circle_burst_view);
        burstView.setOnClickListener(this);

        rechargeLayout.setOnClickListener(this);// 点击充值
        sendButton.setOnClickListener(this);// 点击发送

        // Two empty pages give the pager something to lay out before the gift list arrives;
        // updateGiftPages adds more pages if the list needs them.
        giftPages = new ArrayList<List<GiftBean>>(2);
        giftPages.add(new ArrayList<GiftBean>());
        giftPages.add(new ArrayList<GiftBean>());
        pagerView.setPages(giftPages);
        pagerView.setGiftCallBack(this);
        pagerView.setResetSelectGiftCallBack(this);
        pagerView.setIndicatorSelectedCallback(indicatorCallback);

        // Clicks that reach the root view rather than a child fall to the last branch of onClick
        // and close the panel.
        setOnClickListener(this);

        setVisibility(View.INVISIBLE);
        initAnimations();
        // Starts the gift list load and the balance refresh as soon as the view is built, so both
        // may be ready before the panel is first shown.
        getGiftList();
        refreshBalance();

        // Registering once allows onEventMainThread to receive ChargeResult events; destroy undoes
        // this.
        if (!EventBusFacade.isRegistered(GiftView.this)) {
            EventBusFacade.register(GiftView.this);
        }
    }

    final boolean isContextGone() {
        // Reports the panel as unusable after destroy, with no context, or while the activity is
        // finishing.
        return destroyed || context == null || ((Activity) context).isFinishing();
    }

    /**
     * The checks run in order: a missing receiver uid, a gone context, a logged-out user (who is
     * sent to login), and a receiver equal to the user. Any of these stops the method before the
     * receiver is stored.
     */
    public void showGiftPanel(AuthorBean receiver) {
        if (receiver == null || TextUtils.isEmpty(receiver.uid)) {
            return;
        }

        if (isContextGone()) {
            return;
        }

        if (!UserUtils.isLogin()) {
            context.startActivity(new Intent(context, LoginAndRegisterActivity.class));
            return;
        }

        if (TextUtils.equals(UserUtils.getUserId(), receiver.uid)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "不能给自己送礼物哦");
            return;
        }

        this.receiver = receiver;
        if (!giftListReady) {
            getGiftList();
        }
        // Only a hidden panel is animated in; for one already open, only the receiver and the gift
        // list are updated.
        if (getVisibility() != VISIBLE) {
            refreshBalance();
            showAnimator.start();
            if (callback != null) {
                callback.onGiftCleared();
            }
        }
    }

    private void initAnimations() {
        // Slides the panel up from its full height to its resting place; showListener makes it
        // visible as soon as the slide starts.
        showAnimator = ObjectAnimator.ofFloat(GiftView.this,
                "translationY", GiftDimens.getPanelHeight(), 0);
        showAnimator.setDuration(100);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addListener(showListener);

        // The slide down is shorter than the slide up; hideListener hides the panel and resets the
        // send state only when it ends.
        hideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, GiftDimens.getPanelHeight());
        hideAnimator.setDuration(50);
        hideAnimator.addListener(hideListener);

        // Scales to 80% and back around the centre; CycleInterpolator(1) makes it one
        // shrink-and-return pulse over 260 ms.
        sendShakeAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sendShakeAnimation.setInterpolator(new CycleInterpolator(1));
        sendShakeAnimation.setDuration(260);

        // Same pulse as the send shake, kept as a separate instance for the burst view.
        burstAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        burstAnimation.setInterpolator(new CycleInterpolator(1));
        burstAnimation.setDuration(260);
    }

    public void hidePanel() {
        // Checks for INVISIBLE rather than VISIBLE, so a panel in any other state is animated out
        // as well.
        if (getVisibility() != INVISIBLE) {
            hideAnimator.start();
        }
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
        }
    }

    public boolean isPanelShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onReset() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called first to hide the
        // burst view and bring the send button back.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Empties the series and the selection, so the next send needs a fresh pick and starts a
        // new repeat id.
        sendState.gift = null;
        sendState.lastSendTime = 0L;
        sendState.giftId = "";
        sendState.repeatNum = 0;
        sendState.repeatId = "";

        sendButton.setEnabled(false);
    }

    @Override
    public void onGiftSelected(GiftBean gift) {
        if (gift != null) {
            // A red packet pick opens the red packet dialog instead of filling the send state; the
            // send button is left as it was.
            if (gift.isRedPacket()) {
                showRedPacket(receiver);
            } else if (gift.isGift()) {
                if (isContextGone()) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "直播已结束，无法送礼物");
                    hidePanel();
                    return;
                }
                if (TextUtils.isEmpty(feedId)) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "直播间信息获取失败，请稍后重试");
                    return;
                }
                // The world gift hint is shown at most three times per install; the preference
                // keeps the count across sessions.
                if (gift.isWorldGift()) {
                    int count = PreferenceManager.getInt("w_g_t_t_t", 0);
                    if (count < 3) {
                        count++;
                        PreferenceManager.setInt("w_g_t_t_t", count);
                        ToastUtils.showCustomToast(AppConfig.getAppContext(), "此礼物为世界礼物(折损50%)，赠送所有直播间广播", false);
                    }
                }
                sendButton.setEnabled(true);
                // Picking the same gift again keeps the open series and its count. Picking a
                // different gift ends the countdown and starts a new repeat id with a count of 0.
                if (!TextUtils.equals(sendState.giftId, gift.giftid)) {
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    sendState.giftId = gift.giftid;
                    sendState.gift = gift;
                    sendState.repeatId = buildRepeatId();
                    sendState.repeatNum = 0;
                    sendState.lastSendTime = 0L;
                }
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), "暂不支持的礼物类型，请升级到最新版！");
            }
        }
    }

    @Override
    public void onGiftDeselected() {
        sendButton.setEnabled(false);
    }

    /**
     * 开红包
     */
    private void showRedPacket(AuthorBean receiver) {
        if (TextUtils.isEmpty(feedId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "正在获取直播信息中，请稍后重试");
            return;
        }
        // The dialog manager needs a FragmentActivity; any other context silently opens nothing.
        if (isContextGone() || !(context instanceof FragmentActivity)) {
            return;
        }
        this.receiver = receiver;
        redPacketDialog = new RedPacketDialogManager((FragmentActivity) context, feedId);
        redPacketDialog.setWatcherCount(watcherCount);
        redPacketDialog.setOnCloseListener(new RedPacketDialogManager.OnCloseListener() {// 监听事件
            @Override
            public void onClose() {
                if (callback != null) {
                    callback.onPanelDismissed();
                }
            }
        });
        // For types other than 2, red packets go only to the anchor, and the click event is logged
        // even when the toast refuses. Type 2 shows the dialog with no receiver check.
        if (giftType != 2) {
            if (!TextUtils.equals(anchorUid, this.receiver.uid)) {//只能给主播送红包
                ToastUtils.showShort(AppConfig.getAppContext(), "亲，只能给主播送红包哦");
            } else {
                redPacketDialog.show(this.receiver, giftType);
            }
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_readpacket_click");//统计调用
        } else {
            redPacketDialog.show(this.receiver, giftType);
        }
    }

    public String buildRepeatId() {
        String receiverUid = giftType == 2 ? UserUtils.getUserId() : anchorUid;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append((int) (Math.random() * 10));
        }
        return "@" + UserUtils.getUserId()
                + receiverUid
                + feedId + System.currentTimeMillis()
                + sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_recharge) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "payment_btn_click");//充值
            gotoRecharge();
        } else if (id == R.id.circle_burst_view) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_burst_click");//连击
            sendGift(v);
            // Restarts the pulse on every burst tap, even one that ends in a refusal, because
            // sendGift only shakes the send button.
            v.clearAnimation();
            v.startAnimation(burstAnimation);
        } else if (id == R.id.tv_send) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_click");//发送礼物
            sendGift(v);
        } else {// GiftView整个的点击事件
            // Reached when the tap lands on the panel's own background, outside every child that
            // has its own listener.
            hidePanel();
        }
    }

    final void gotoRecharge() {
        // For types other than 1 and 2 the recharge button does nothing.
        if (giftType == 1) {
            PayHelper.gotoPaymentActivity(context);
        } else if (giftType == 2) {
            showRechargeTipDialog();// 显示主播充值提示
        }
    }

    public void setCurrentWatcherCount(int count) {
        this.watcherCount = count;
        // Forwards the new count to an open red packet dialog as well, so it does not show a stale
        // number.
        if (redPacketDialog != null) {
            redPacketDialog.setWatcherCount(this.watcherCount);
        }
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setType(int type) {
        this.giftType = type;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    private void getGiftList() {
        // giftListReady is set only after a successful load, so the check in showGiftPanel
        // starts another load if the earlier one failed.
        if (!giftListReady) {
            GiftListCache.getInstance().loadGiftList(new ApiListener() {
                @Override
                public void onApiSuccess(Object data) {
                    giftListReady = true;
                    updateGiftPages((List<GiftBean>) data);
                }
            });
        }
    }

    /**
     * Splits the list into pages of ten and refills the shared page lists in place. For example,
     * 23 gifts give 23/10 = 2 plus 1 for the remainder of 3, so three pages of 10, 10 and 3. A
     * third list is added because only two exist at first.
     */
    private void updateGiftPages(List<GiftBean> giftList) {
        boolean empty = giftList.size() == 0;
        final int GIFT_PER_PAGE = 10;
        // An empty result clears every existing page but keeps the page lists themselves.
        if (empty) {
            int listCount = giftPages.size();
            for (int i = 0; i < listCount; i++) {
                List<GiftBean> tmpList = giftPages.get(i);
                if (tmpList != null) {
                    tmpList.clear();
                }
            }
            pagerView.setPages(giftPages);
        } else {
            int pageCount = giftList.size() / GIFT_PER_PAGE
                    + (giftList.size() % GIFT_PER_PAGE > 0 ? 1 : 0);
            if (pageCount > giftPages.size()) {
                for (int i = giftPages.size(); i < pageCount; i++) {
                    giftPages.add(new ArrayList<GiftBean>());
                }
            }
            // Only the first pageCount lists are refilled; any list beyond them is left as it is.
            for (int i = 0; i < pageCount; i++) {
                List<GiftBean> pageList = new ArrayList<GiftBean>(GIFT_PER_PAGE);
                for (int j = 0; j < GIFT_PER_PAGE; j++) {
                    // The bounds check ends the last page early, so a partial page holds only the
                    // remaining gifts.
                    if (i * GIFT_PER_PAGE + j < giftList.size()) {
                        pageList.add(giftList.get(i * GIFT_PER_PAGE + j));
                    } else {
                        break;
                    }
                }
                giftPages.get(i).clear();
                giftPages.get(i).addAll(pageList);
            }
            pagerView.setPages(giftPages);
        }
    }

    /**
     * Runs a three-second countdown in 100 ms steps; the burst view shows the remaining time in
     * tenths of a second, and the send button is hidden until it ends.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(3000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 2950 ms left shows 29 and 50 ms left shows 0.
                burstView.setText(millisUntilFinished / 100 + "");// 十分秒
            }

            @Override
            public void onFinish() {
                burstView.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            }
        };

        burstView.setVisibility(View.VISIBLE);
        // The first tick comes only after the timer starts, so the full 30 is set here by hand.
        burstView.setText("30");
        sendButton.setVisibility(View.GONE);

        countDownTimer.start();
    }

    /**
     * Checks, in order, the feed id, a selected gift, and the balance against the gift price; each
     * refusal shakes the send button and stops before any request.
     */
    private void sendGift(View v) {
        if (TextUtils.isEmpty(feedId)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "直播间信息获取失败，请稍后重试");
            playSendShake(v);
            return;
        }
        if (TextUtils.isEmpty(sendState.giftId) || sendState.gift == null) {
            ToastUtils.showShort(AppConfig.getAppContext(), "请选中礼物");
            playSendShake(v);
            return;
        }

        if (balance.get() == 0 || sendState.gift.getPrice() > balance.get()) {
            showNoBalanceDialog();
            playSendShake(v);
            return;
        }
        // Gifts without repeat sending get the shake as a tap feedback even when the send goes
        // ahead.
        if (!sendState.gift.isSupportRepeatSendGift()) {
            playSendShake(v);
        }
        sendGiftRequest(sendState.gift);
    }

    /**
     * Only the send button shakes; the burst view has its own pulse in onClick.
     */
    private void playSendShake(View v) {
        if (v != null && v.getId() == R.id.tv_send) {
            v.clearAnimation();
            v.startAnimation(sendShakeAnimation);
        }
    }

    /**
     * Posts the send request with the sender, receiver, feed id, gift id and a dcsn of user id +
     * receiver uid + millis. For repeat gifts it first moves the series forward. If building the
     * JSON throws, the stack trace is printed and the request is still sent.
     */
    private void sendGiftRequest(final GiftBean gb) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sender", UserUtils.getUserId());
        params.put("receiver", receiver.uid);
        params.put("feedid", feedId);
        params.put("giftid", gb.giftid);// 礼物ID
        params.put("dcsn", UserUtils.getUserId() + receiver.uid + System.currentTimeMillis());
        try {
            JSONObject giftJson = new JSONObject();
            // The gift's display properties travel inside giftjson under "property"; the effect
            // flags are added only when they equal 1.
            giftJson.put("repeatGift", sendState.gift.repeatGift());
            int t = sendState.gift.effectGift();
            if (t == 1) {
                giftJson.put("effectGift", t);
            }
            t = sendState.gift.effectPngGift();
            if (t == 1) {
                giftJson.put("effectPngGift", t);
            }
            GiftPropertyBean property = sendState.gift.property;
            if (property != null) {
                GiftPropertyAndroid pa = property.property_android;
                if (pa != null) {
                    giftJson.put("property_android", pa.toJSON());
                }
                pa = property.property_ios;
                if (pa != null) {
                    giftJson.put("property_ios", pa.toJSON());
                }
            }

            JSONObject extDataJson = new JSONObject();
            // A send more than three seconds after the last one starts a new series. For example,
            // sends at 0, 1000 and 2500 ms carry counts 1, 2 and 3 under one id, and a send at
            // 6000 ms gets a new id and count 1. The first send always starts a series because
            // lastSendTime begins at 0.
            if (sendState.gift.isSupportRepeatSendGift()) {
                long now = System.currentTimeMillis();
                if (now - sendState.lastSendTime > 3000L) {
                    sendState.repeatNum = 1;
                    sendState.repeatId = buildRepeatId();
                } else {
                    sendState.repeatNum += 1;
                }
                sendState.lastSendTime = now;
                extDataJson.put("repeatId", sendState.repeatId);
                extDataJson.put("repeatNum", sendState.repeatNum);
                startCountdown();
            }
            extDataJson.put("property", giftJson);
            params.put("giftjson", extDataJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The values for this send are captured before the request, because later taps may change
        // sendState before this response arrives.
        final int repeatNum = sendState.repeatNum;
        final String repeatId = sendState.repeatId;

        Map<String, String> data = new HashMap<String, String>();
        // 调用
        data.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendGift, data);

        // 请求
        SecurityJsonRequest request = new SecurityJsonRequest(url,
                new RequestSuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A missing errno is read as -1 and handled as a failure.
                        int errno = response.optInt("errno", -1);
                        if (errno == 0) {
                            hasSent = true;
                            // buildChatBean reads the current sendState.repeatId, which a later
                            // series may already have replaced; the captured id is written back so
                            // the message matches the request.
                            ChatBean chat = buildChatBean(gb, repeatNum, 0);
                            if (chat.giftInfo.isSupportRepeatSendGift()) {
                                chat.giftInfo.relativeInfo.repeatId = repeatId;
                            }
                            if (callback != null) {
                                callback.onGiftSent(gb, repeatNum, "", chat);
                                // The room shows the sender's own gift from this local message;
                                // the server tells only the others.
                                callback.onChatMessage(chat);
                            }
                            // Fetches the balance from the server after the gift has been paid
                            // for; chat.balance above still holds the value from before the send.
                            getAccount();
                        } else if (errno == 1224) {
                            showNoBalanceDialog();
                        } else {
                            ToastUtils.showShort(AppConfig.getAppContext(), "礼物赠送失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, int errno, String msg) {
                        // The request passes a refusal (errno not 0) here instead of to onResponse.
                        if (errno == 1224) {
                            showNoBalanceDialog();
                        } else {
                            ToastUtils.showShort(AppConfig.getAppContext(), "礼物赠送失败");
                        }
                    }
                }
        );

        // Every parameter, including the giftjson string, goes through addSecurityPostParameter
        // rather than the URL, which carries only the "f" value.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object values = entry.getValue();
            request.addSecurityPostParameter(key, values);
        }
        HttpClient.addRequest(request);
    }

    /**
     * Receives ChargeResult events through the event bus registered in init, and fetches the
     * balance again after a charge.
     */
    public void onEventMainThread(ChargeResult result) {
        getAccount();
    }

    /**
     * Shows the cached balance at once and then asks the server for the current one; a negative
     * cached value is stored but not shown.
     */
    private void refreshBalance() {
        balance.set(WalletCache.getBalance(UserUtils.getUserId()));
        if (balance.get() >= 0 && balanceText != null) {//获取账号余额
            balanceText.setText(String.valueOf(balance.get()));
        }
        getAccount();
    }

    // 获取余额
    private void getAccount() {
        // Only a successful non-null response changes the balance; there is no failure handler, so
        // the old value stays on error.
        HttpClient.addRequest(new ModelRequest<Wallet>(
                HttpConstant.WALLET.getWallet,
                new RequestSuccessListener<Wallet>() {
                    @Override
                    public void onResponse(Wallet result) {
                        if (result != null) {// 获取余额
                            balance.set(result.balance);
                            // Only a non-negative balance is saved back to the cache and shown on
                            // screen.
                            if (balance.get() >= 0 && balanceText != null) {// 当监听到请求返回结果后重新设置值
                                PayHelper.saveBalance(balance.get(), UserUtils.getUserId());
                                balanceText.setText(String.valueOf(balance.get()));
                            }
                        }
                    }

                }));
    }

    /**
     * Builds the chat message that the room shows for the user's own gift. The sender and
     * anchorBean are both set to the current user, and the receiver is the one stored by
     * showGiftPanel. Repeat data is filled only for gifts that allow repeat sending.
     */
    final ChatBean buildChatBean(GiftBean gb, int repeatNum, int type) {
        ChatBean chat = new ChatBean();
        chat.type = type;
        chat.sender = AuthorBean.createFromUser();
        chat.anchorBean = chat.sender;
        chat.receiver = receiver;
        chat.giftInfo = gb.copyBean();
        chat.balance = balance.get();
        // 礼物信息
        GiftBean g = chat.giftInfo;
        g.relativeInfo = new GiftRelativeInfo();
        g.relativeInfo.property = g.property;
        if (g.isSupportRepeatSendGift()) {
            g.relativeInfo.repeatId = sendState.repeatId;
            g.relativeInfo.repeatNum = repeatNum;
        }
        return chat;
    }

    public void showNoBalanceDialog() {
        if (context == null) {
            return;
        }
        // Keeps at most one dialog alive; onDismiss nulls it, so the next call builds a new one
        // and logs the event again.
        if (noBalanceDialog == null) {
            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_show_no_enough_dialog");//充值统计次数
            noBalanceDialog = new CustomDialog(context, R.style.hj_ui_CustomDialog,
                    R.layout.live_interact_dialog_no_enough_balance);
            noBalanceDialog.setCanceledOnTouchOutside(false);
            noBalanceDialog.setDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    noBalanceDialog = null;
                }
            });
            noBalanceDialog.show();
        } else {
            if (!noBalanceDialog.isShowing()) {
                noBalanceDialog.show();
            }
        }
    }

    /**
     * Builds a new dialog on each call; closing it also closes the gift panel.
     */
    public void showRechargeTipDialog() {
        CustomDialog dialog = new CustomDialog(context, R.style.hj_ui_CustomDialog,
                R.layout.live_interact_dialog_auchor_recharge_tip);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hidePanel();
            }
        });
        dialog.show();
    }

    /**
     * Hiding the panel also dismisses an open red packet dialog before the reference is dropped.
     * The empty feed id and the destroyed flag then make later sends and picks refuse until
     * setContext and setFeedId are called again.
     */
    public void destroy() {
        hidePanel();
        if (redPacketDialog != null) {
            redPacketDialog = null;
        }
        if (EventBusFacade.isRegistered(GiftView.this)) {
            EventBusFacade.unregister(GiftView.this);
        }
        feedId = "";
        destroyed = true;
        context = null;
    }

    public void setOnGiftCallBack(GiftCallBack cb) {
        this.callback = cb;
    }

    public void setScrollController(VisibilityListener ctrl) {
        this.scrollController = ctrl;
    }

    private Animator.AnimatorListener showListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    private Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Resets the send state only after the slide ends, so the panel hides fully before its
            // selection is cleared.
            setVisibility(INVISIBLE);
            onReset();
            if (callback != null) {
                callback.onPanelDismissed();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    private GiftPagerView.IndicatorChangeListener indicatorCallback =
            new GiftPagerView.IndicatorChangeListener() {
                @Override
                public void onIndicatorChanged(int current, int count) {
                    // Mirrors the pager's page index and page count onto the dots.
                    dotIndicator.setCurrentIndexAndCount(current, count);
                }
            };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the panel pauses the scroll controller until the gesture ends. A down also
        // hides it, and an up shows it again; a cancel resumes it without making it visible.
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollController.setVisible(false);
                    scrollController.setPaused(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollController.setPaused(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.setPaused(false);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.setVisible(true);
                    scrollController.setPaused(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pauses and resumes the scroll controller the same way as dispatchTouchEvent, without
        // changing its visibility; interception itself is left to the superclass.
        if (scrollController != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollController.setPaused(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollController.setPaused(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollController.setPaused(false);
                    break;
                case MotionEvent.ACTION_UP:
                    scrollController.setPaused(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Host hooks for the panel. onGiftSent and onChatMessage fire after each successful send, with
     * an empty dcsn. onPanelDismissed fires after the hide animation or when the red packet dialog
     * closes. onGiftCleared fires each time a hidden panel is shown.
     */
    public interface GiftCallBack {

        public void onGiftMessageSent(ChatBean bean);

        public void onGiftSent(GiftBean gb, int sendNumber, String dcsn, ChatBean m);

        public void onPanelDismissed();

        public void onChatMessage(ChatBean chat);

        public void onGiftCleared();

    }

}
